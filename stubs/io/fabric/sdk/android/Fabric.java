// Plain stand-in for Fabric, which no registry serves: crash reporting is a service not rebuilt here.
package io.fabric.sdk.android;

import android.content.Context;

public class Fabric {

    /**
     * Starts no kits, unlike Fabric.
     */
    public static void with(Context context, Object... kits) {
    }
}
