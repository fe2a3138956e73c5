/*
 * Builds the about screen and wires three tappable rows. One opens a social page, using the
 * Facebook app when it is installed and enabled and the web address otherwise. One starts an email
 * draft to a fixed address, and one opens the dialer with a fixed number. Each listener builds its
 * own intent on tap, so the rows share no state.
 */
package com.syntax.browse.Views;

import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.TextView;

import com.syntax.browse.R;

public class AboutView extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.about_view);

        final String facebook = "https://www.facebook.com/AcmeStudioPage/";

        TextView fb = findViewById(R.id.facebook_text);
        // OR-ing in the underline flag keeps the label's existing paint flags and makes it look
        // like a link.
        fb.setPaintFlags(fb.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);

        findViewById(R.id.facebook_container).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The web address is the default: it is kept when the app lookup throws
                // NameNotFoundException, which is swallowed, or when the app is disabled.
                Uri uri = Uri.parse(facebook);
                try {
                    ApplicationInfo applicationInfo = getPackageManager().getApplicationInfo("com.facebook.katana", 0);
                    if (applicationInfo.enabled) {
                        uri = Uri.parse("fb://facewebmodal/f?href=" + facebook);
                    }
                } catch (PackageManager.NameNotFoundException ignored) {
                }
                startActivity(new Intent(Intent.ACTION_VIEW, uri));
            }
        });

        findViewById(R.id.email_container).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String[] emails = {"contact@acme-studio.example"};
                Intent i = new Intent(Intent.ACTION_SENDTO);
                i.setData(Uri.parse("mailto:")); // only email apps should handle this
                i.putExtra(Intent.EXTRA_EMAIL, emails);
                i.putExtra(Intent.EXTRA_SUBJECT, "");
                // resolveActivity returns null when no app handles mailto, and startActivity would
                // then throw, so the tap does nothing.
                if (i.resolveActivity(getPackageManager()) != null) {
                    startActivity(i);
                }
            }
        });

        findViewById(R.id.call_container).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(Intent.ACTION_DIAL);
                intent.setData(Uri.parse("tel:01000000000"));
                startActivity(intent);
            }
        });

    }
}
