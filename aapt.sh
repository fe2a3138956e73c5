#!/bin/bash
# Run by Maven (generate-sources) in the project folder. Unpacks the aars that Maven copied to
# target/aar: their classes go to target/classes (test-only ones to target/test-classes), since
# javac and Robolectric can't read classes inside an aar. Then aapt makes R for the app and for
# each library with resources, and target/resources.ap_, which Robolectric reads.
set -e
cd target
mkdir -p aar/x classes test-classes generated-sources/r
res=() packages=()
for aar in aar/main/*.aar aar/test/*.aar; do
    dir=aar/x/$(basename "$aar" .aar)
    unzip -qo "$aar" -d "$dir"
    out=classes; [[ $aar == aar/test/* ]] && out=test-classes
    unzip -qo "$dir/classes.jar" -d $out
    [[ -d $dir/res && $out == classes ]] && res+=(-S "$dir/res")
    [[ -s $dir/R.txt ]] && packages+=($(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml"))
done
aapt package -f -m --auto-add-overlay -M ../src/main/AndroidManifest.xml \
    -I /usr/share/android-framework-res/framework-res.apk -S ../src/main/res "${res[@]}" \
    -J generated-sources/r -F resources.ap_ --extra-packages "$(IFS=:; echo "${packages[*]}")"
