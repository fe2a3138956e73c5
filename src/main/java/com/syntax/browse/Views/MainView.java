/*
 * Hosts the main screen: a drawer layout whose content area, R.id.fragment, switches between a
 * MainFragment and MainCompanies fragments that are configured through Bundle arguments. On its
 * first launch it prompts for an exemption from battery optimization and for overlay permission,
 * and records in the "BROWSE" preferences that the prompts have run. It stores itself in
 * AppController.listen_drawer and AppController.listener. SettingsView calls language_listen on
 * the first to relabel the drawer, and fragment_listen lets a caller swap the content fragment.
 * The first back press returns to MainFragment, and a second press within 2000 ms finishes the
 * activity.
 */
package com.syntax.browse.Views;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.PowerManager;
import android.provider.Settings;
import android.support.design.widget.NavigationView;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.syntax.browse.Customs.FragmentListener;
import com.syntax.browse.Customs.LanguageListener;
import com.syntax.browse.R;

public class MainView extends AppCompatActivity implements FragmentListener, LanguageListener {

    NavigationView navigationView;
    /**
     * Drawer entries bound in setupDrawer. setLangData writes their text, so it must not run
     * before they are bound.
     */
    TextView browse, company, medical, browse_magazine, medical_magazine;
    DrawerLayout drawer;
    /**
     * Set by the first back press and cleared by a Runnable posted for 2000 ms later. While it is
     * true, the next back press finishes the activity.
     */
    boolean backPressedOnce = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_drawer_view);

        // Ask once for battery and overlay permissions
        Log.e("res_val", "true" + getSharedPreferences("BROWSE", MODE_PRIVATE).getBoolean("login_draw_data_data", false));
        // Every branch below writes true under this key, so the prompts appear only while the flag
        // is still unset. In practice that is the first launch. Below API 23 the flag is written
        // without any prompt.
        if (!getSharedPreferences("BROWSE", MODE_PRIVATE).getBoolean("login_draw_data_data", false)) {
            Log.e("res_val", "true here");
            if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                Log.e("res_val", "true hereeeee");
                // show() does not block. The overlay dialog below is shown straight after this
                // one, so both can be on screen at the same time.
                AlertDialog.Builder batteryDialog = new AlertDialog.Builder(MainView.this);
                batteryDialog.setTitle("قبول استخدام البطارية");
                batteryDialog.setMessage("عليك السماح للتطبيق باستخدام البطارية اثناء غلق التطبيق لعرض الاشعارات");
                batteryDialog.setIcon(android.R.drawable.ic_dialog_alert);
                batteryDialog.setPositiveButton("موافق", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Intent intent = new Intent();
                        // If the app is already exempt, it opens the general optimization settings
                        // list. Otherwise it asks for this package directly, using a package: URI.
                        PowerManager powerManager = (PowerManager) getSystemService(Context.POWER_SERVICE);
                        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                            if (powerManager.isIgnoringBatteryOptimizations(getPackageName())) {
                                intent.setAction(Settings.ACTION_IGNORE_BATTERY_OPTIMIZATION_SETTINGS);
                            } else {
                                intent.setAction(Settings.ACTION_REQUEST_IGNORE_BATTERY_OPTIMIZATIONS);
                                intent.setData(Uri.parse("package:" + getPackageName()));
                            }
                        }
                        startActivity(intent);
                    }
                }).setNegativeButton("الغاء", null).show();

                // Settings.canDrawOverlays exists only from API 23, which the enclosing check
                // guarantees. The flag is written before the dialog appears, so declining it does
                // not bring the prompt back.
                if (!Settings.canDrawOverlays(MainView.this)) {
                    Log.e("res_val", "true bs");
                    getSharedPreferences("BROWSE", MODE_PRIVATE).edit()
                            .putBoolean("login_draw_data_data", true).apply();
                    AlertDialog.Builder dialog = new AlertDialog.Builder(MainView.this);
                    dialog.setTitle("قبول عرض الاشعارات");
                    dialog.setMessage("عليك السماح للتطبيق بعرض الاشعارات اثناء استخدام تطبيقات الاخرى");
                    dialog.setIcon(android.R.drawable.ic_dialog_alert);
                    dialog.setPositiveButton("موافق", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            Intent overlayIntent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION,
                                    Uri.parse("package:" + getPackageName()));
                            // Opens the system overlay-permission page for this package with
                            // request code 22.
                            startActivityForResult(overlayIntent, 22);
                        }
                    }).setNegativeButton("الغاء", null).show();
                } else {
                    getSharedPreferences("BROWSE", MODE_PRIVATE).edit()
                            .putBoolean("login_draw_data_data", true).apply();
                }
            } else {
                getSharedPreferences("BROWSE", MODE_PRIVATE).edit()
                        .putBoolean("login_draw_data_data", true).apply();
            }
        }

        // Lets SettingsView reach this activity's language_listen after the stored language
        // changes.
        AppController.listen_drawer = this;

        // Each creation starts with a new MainFragment in the content container, replacing
        // whatever the container held.
        MainFragment fragment = new MainFragment();
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.replace(R.id.fragment, fragment);
        transaction.commit();

        // Exposes this activity, as a FragmentListener, through AppController.listener.
        AppController.listener = this;
        navigationView = findViewById(R.id.navigation);
        navigationView.setBackgroundColor(Color.TRANSPARENT);
        drawer = findViewById(R.id.drawer_layout);
        // Passes 0 for both the open and the close description resources. syncState matches the
        // toggle's indicator to the drawer's current state.
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(this, drawer, 0, 0);
        drawer.addDrawerListener(toggle);
        toggle.syncState();

        ImageView menu = findViewById(R.id.menu);
        menu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The drawer is anchored at the end edge, so every open and close call in this
                // class uses Gravity.END.
                drawer.openDrawer(Gravity.END);
            }
        });

        // Must run after setContentView. It looks up views from that layout and ends by calling
        // setLangData, which sets their text.
        setupDrawer();
    }

    /**
     * Binds the drawer views and gives each one a click handler. Each of the five category entries
     * closes the drawer and replaces the content with a new MainCompanies. Its Bundle carries
     * main_type, type, title and icon, and only those values differ between entries; browse, for
     * example, sends main_type "browses" with type "browse". Settings and about open their own
     * activities.
     */
    private void setupDrawer() {
        browse = findViewById(R.id.drawer_browse);
        company = findViewById(R.id.drawer_companies);
        medical = findViewById(R.id.drawer_medical);
        browse_magazine = findViewById(R.id.drawer_browse_magazine);
        medical_magazine = findViewById(R.id.drawer_medical_magazine);
        LinearLayout like_container = findViewById(R.id.like_container);

        ImageView settings = findViewById(R.id.setting);
        ImageView about = findViewById(R.id.info);

        browse.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                drawer.closeDrawer(Gravity.END);
                MainCompanies companies = new MainCompanies();
                Bundle bundle = new Bundle();
                bundle.putString("main_type", "browses");
                bundle.putString("type", "browse");
                bundle.putString("title", "Browse Media&Design");
                bundle.putInt("icon", R.drawable.browse);

                companies.setArguments(bundle);

                FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
                transaction.replace(R.id.fragment, companies);
                transaction.commit();
            }
        });

        company.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                drawer.closeDrawer(Gravity.END);
                MainCompanies companies = new MainCompanies();
                Bundle bundle = new Bundle();
                bundle.putString("main_type", "companies");
                bundle.putString("type", "company");
                bundle.putString("title", "Companies & Shops");
                bundle.putInt("icon", R.drawable.companies);

                companies.setArguments(bundle);

                FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
                transaction.replace(R.id.fragment, companies);
                transaction.commit();
            }
        });

        like_container.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                drawer.closeDrawer(Gravity.END);
                Uri uri = Uri.parse("https://www.facebook.com/examplepage/");
                try {
                    ApplicationInfo applicationInfo = getPackageManager().getApplicationInfo("com.facebook.katana", 0);
                    if (applicationInfo.enabled) {
                        uri = Uri.parse("fb://facewebmodal/f?href=" + "https://www.facebook.com/examplepage/");
                    }
                } catch (PackageManager.NameNotFoundException ignored) {
                }

                // ACTION_VIEW goes to whichever app handles the chosen URI scheme.
                startActivity(new Intent(Intent.ACTION_VIEW, uri));
            }
        });

        medical.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MainCompanies companies = new MainCompanies();
                Bundle bundle = new Bundle();
                bundle.putString("main_type", "medicals");
                bundle.putString("type", "medical");
                bundle.putString("title", "Hospitals & Clinics");
                bundle.putInt("icon", R.drawable.medical);

                companies.setArguments(bundle);
                // This entry closes the drawer after building its arguments rather than before,
                // which changes nothing in the result.
                drawer.closeDrawer(Gravity.END);
                FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
                transaction.replace(R.id.fragment, companies);
                transaction.commit();
            }
        });

        browse_magazine.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                drawer.closeDrawer(Gravity.END);
                MainCompanies companies = new MainCompanies();
                Bundle bundle = new Bundle();
                // Same pattern as browse, but with the magazine keys; the drawable is shared with
                // the browse entry.
                bundle.putString("main_type", "browse_magazines");
                bundle.putString("type", "browse_magazine");
                bundle.putString("title", "Browse Magazine");
                bundle.putInt("icon", R.drawable.browse);

                companies.setArguments(bundle);

                FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
                transaction.replace(R.id.fragment, companies);
                transaction.commit();
            }
        });

        medical_magazine.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                drawer.closeDrawer(Gravity.END);
                MainCompanies companies = new MainCompanies();
                Bundle bundle = new Bundle();
                // Same pattern as medical, with the magazine keys and the medical drawable.
                bundle.putString("main_type", "medical_magazines");
                bundle.putString("type", "medical_magazine");
                bundle.putString("title", "Medical Magazine");
                bundle.putInt("icon", R.drawable.medical);

                companies.setArguments(bundle);

                FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
                transaction.replace(R.id.fragment, companies);
                transaction.commit();
            }
        });

        about.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                drawer.closeDrawer(Gravity.END);
                startActivity(new Intent(MainView.this, AboutView.class));
            }
        });

        settings.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                drawer.closeDrawer(Gravity.END);
                startActivity(new Intent(MainView.this, SettingsView.class));
            }
        });

        // Labels are set once here. Later changes arrive through language_listen.
        setLangData();
    }

    @Override
    public void onBackPressed() {
        // A second press while the flag is still set finishes the activity. It does not step back
        // through any fragment history.
        if (backPressedOnce) {
            finish();
        } else {
            // The first press always swaps in a new MainFragment, even if one is already showing,
            // then closes the drawer and sets the exit flag.
            MainFragment fragment = new MainFragment();
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            transaction.replace(R.id.fragment, fragment);
            transaction.commit();
            drawer.closeDrawer(Gravity.END);
            backPressedOnce = true;
            Toast.makeText(this, "إضغط مرة أخري للخروج", Toast.LENGTH_SHORT).show();
            // This resets the flag after 2000 ms. The Handler uses the main looper, so
            // backPressedOnce is only touched on the UI thread.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    backPressedOnce = false;
                }
            }, 2000);
        }

    }

    @Override
    public void fragment_listen(Bundle bundle, Fragment fragment) {
        fragment.setArguments(bundle);

        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();

        transaction.replace(R.id.fragment, fragment);
        transaction.commit();
    }

    @Override
    public void language_listen() {
        setLangData();
    }

    void setLangData() {
        // Reads "language" from the lowercase "browse" preferences, which are a different file
        // from the "BROWSE" one used in onCreate. Any value other than "arabic", including the
        // default "english" when the key is missing, gives English labels.
        if (getSharedPreferences("browse", MODE_PRIVATE).getString("language", "english").equals("arabic")) {
            // Arabic drawer labels
            browse.setText("بيراوز للدعاية و الإعلان");
            company.setText("الشركات و المحلات");
            medical.setText("المستشفيات و العيادات");
            browse_magazine.setText("مجلة بيراوز");
            medical_magazine.setText("مجلة طبية");
        } else {
            browse.setText("Browse Media&Design");
            company.setText("Companies & Shops");
            medical.setText("Hospitals & Clinics");
            browse_magazine.setText("Browse Magazin");
            medical_magazine.setText("Medical Magazin");
        }

    }
}
