/*
 * Application class that starts Crashlytics through Fabric at launch. It holds static hooks that
 * screens share: listener fields they set and call, and one progress dialog that any screen opens
 * with dialogShow and closes with dialogDiss.
 */
package com.syntax.browse.Views;

import android.app.ProgressDialog;
import android.content.Context;
import android.support.multidex.MultiDexApplication;

import com.crashlytics.android.Crashlytics;
import com.syntax.browse.Customs.FragmentListener;
import com.syntax.browse.Customs.LanguageListener;

import io.fabric.sdk.android.Fabric;

public class AppController extends MultiDexApplication {

    public static FragmentListener listener;
    public static LanguageListener listen_fragment;
    public static LanguageListener listen_drawer;
    public static ProgressDialog dialog;


    public static void dialogShow(Context context, String message) {
        // Each call replaces the stored dialog, so dialogDiss closes only the most recent one.
        dialog = new ProgressDialog(context);
        dialog.setMessage(message);
        dialog.setCancelable(true);
        dialog.show();
    }

    public static void dialogDiss() {
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        Fabric.with(this, new Crashlytics());
    }

}
