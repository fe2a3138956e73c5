/*
 * Full-screen viewer that takes a Storage path from the intent's url extra and resolves it to a
 * download URL. It then shows the image with Picasso while the shared progress dialog is up.
 */
package com.syntax.browse.Views;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.app.AppCompatActivity;

import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.storage.FirebaseStorage;
import com.squareup.picasso.Picasso;
import com.syntax.browse.R;

public class ImageView extends AppCompatActivity {

    /**
     * Fully qualified because this activity's own name, ImageView, hides the widget type in this
     * package.
     */
    android.widget.ImageView image;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.image_view);

        SharedPreferences preferences = getSharedPreferences("browse", Context.MODE_PRIVATE);
        // Any stored value other than english, the default, shows the Arabic loading message.
        String language = preferences.getString("language", "english");
        if (language.equals("english")) {
            AppController.dialogShow(ImageView.this, "please wait ...");
        } else {
            AppController.dialogShow(ImageView.this, "جاري التحميل ...");
        }
        image = findViewById(R.id.image);
        // The extras must exist and carry url, a path relative to the Storage root, because
        // getExtras is read without a null check.
        String url = getIntent().getExtras().getString("url");
        FirebaseStorage.getInstance().getReference().child(url).getDownloadUrl().addOnSuccessListener(new OnSuccessListener<Uri>() {
            @Override
            public void onSuccess(Uri uri) {
                Picasso.with(ImageView.this).load(uri.toString()).placeholder(R.drawable.loading).into(image);
                // The dialog closes when the download URL resolves, before Picasso finishes
                // loading, or when the lookup fails.
                AppController.dialogDiss();
            }
        }).addOnFailureListener(new OnFailureListener() {
            @Override
            public void onFailure(@NonNull Exception e) {
                AppController.dialogDiss();
            }
        });
    }
}
