/*
 * Lets the user pick Arabic or English. Each button stores its choice under "language" in the
 * "browse" preferences, which MainView.setLangData and WorksFocusDetails read. It then notifies
 * the drawer and fragment listeners held in AppController, shows a confirmation toast and closes.
 */
package com.syntax.browse.Views;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Toast;

import com.syntax.browse.R;

public class SettingsView extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.language);

        findViewById(R.id.arabic).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // apply() updates the in-memory preferences at once, so the listeners called next
                // already read "arabic".
                getSharedPreferences("browse", MODE_PRIVATE).edit().putString("language", "arabic").apply();
                AppController.listen_drawer.language_listen();
                AppController.listen_fragment.language_listen();
                Toast.makeText(SettingsView.this, "تم تغيير لغة التطبيق للغة العربية", Toast.LENGTH_LONG).show();
                finish();
            }
        });

        findViewById(R.id.english).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same sequence as the Arabic button, with "english" as the stored value.
                getSharedPreferences("browse", MODE_PRIVATE).edit().putString("language", "english").apply();
                AppController.listen_drawer.language_listen();
                AppController.listen_fragment.language_listen();
                Toast.makeText(SettingsView.this, "App Language changed to English", Toast.LENGTH_LONG).show();
                finish();
            }
        });
    }
}
