/*
 * Shows one work item's details from the launching Intent's extras: company name, description,
 * logo, link, text, date and a vertical list of images. The logo's download URL is fetched
 * asynchronously from Firebase Storage and loaded with Picasso. ImagesAdapter fills the image list
 * from the type, id, company_id and count extras. Tapping the link opens it through
 * newFacebookIntent.
 */
package com.syntax.browse.Views;

import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.storage.FirebaseStorage;
import com.squareup.picasso.Picasso;
import com.syntax.browse.Adapter.ImagesAdapter;
import com.syntax.browse.R;

public class WorksFocusDetails extends AppCompatActivity {

    RecyclerView recyclerView ;
    ImageView back, logo;
    TextView text, date,name,desc,url;
    Bundle bundle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.works_focus_details);
        // Only an exact "english" gets the English wait message, and any other stored value gets
        // the Arabic one. MainView.setLangData uses the inverse test on "arabic".
        if(getSharedPreferences("browse",MODE_PRIVATE).getString("language","english").equals("english")){
            AppController.dialogShow(this,"please wait ...");
        }else {
            AppController.dialogShow(this,"جاري التحميل ...");
        }

        // Every field below is filled from this bundle, so the launching intent must carry extras.
        bundle = getIntent().getExtras();

        back = findViewById(R.id.back);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
                // Called after finish so the exit uses these slide animations instead of the
                // default.
                overridePendingTransition(R.anim.slide_in_left,R.anim.slide_out_right);
            }
        });

        recyclerView = findViewById(R.id.recycler);
        recyclerView.setNestedScrollingEnabled(true);
        // Promises RecyclerView that adapter changes do not resize it, which lets it skip full
        // relayouts.
        recyclerView.setHasFixedSize(true);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this,LinearLayoutManager.VERTICAL,false);
        recyclerView.setLayoutManager(layoutManager);

        //init
        name = findViewById(R.id.name);
        desc = findViewById(R.id.desc);
        logo = findViewById(R.id.logo);

        url = findViewById(R.id.url);
        // ORs in the underline flag, so the existing paint flags are kept.
        url.setPaintFlags(url.getPaintFlags()| Paint.UNDERLINE_TEXT_FLAG);

        url.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Uses the view's current text, which is the url extra set further down.
                startActivity(newFacebookIntent(url.getText().toString()));
            }
        });

        text = findViewById(R.id.text);
        date = findViewById(R.id.date);

        url.setText(bundle.getString("url"));
        // The path is main_type/company_id/company_id.jpg; for example, main_type "browses" with
        // company_id "7" resolves to browses/7/7.jpg. The result arrives asynchronously, after
        // onCreate has returned.
        FirebaseStorage.getInstance().getReference()
                .child(bundle.getString("main_type") + "/" + bundle.getString("company_id"))
                .child(bundle.getString("company_id") + ".jpg")
                .getDownloadUrl().addOnSuccessListener(new OnSuccessListener<Uri>() {
            @Override
            public void onSuccess(Uri uri) {
                // The placeholder drawable shows until Picasso finishes the download.
                Picasso.with(WorksFocusDetails.this).load(uri.toString())
                        .placeholder(R.drawable.loading2).into(logo);
            }
        }).addOnFailureListener(new OnFailureListener() {
            @Override
            public void onFailure(@NonNull Exception e) {

            }
        });
        name.setText(bundle.getString("company_name"));
        desc.setText(bundle.getString("company_desc"));

        text.setText(bundle.getString("text"));
        date.setText(bundle.getString("date"));
        // getInt returns 0 for count when that extra is absent.
        ImagesAdapter adapter = new ImagesAdapter(getApplicationContext(), bundle.getString("type"),
                bundle.getString("id"), bundle.getString("company_id"),bundle.getInt("count"));
        recyclerView.setAdapter(adapter);
    }

    public  Intent newFacebookIntent(String url) {
        Uri uri = Uri.parse(url);
        try {
            ApplicationInfo applicationInfo = getPackageManager().getApplicationInfo("com.facebook.katana", 0);
            if (applicationInfo.enabled) {
                uri = Uri.parse("fb://facewebmodal/f?href=" + url);
            }
        } catch (PackageManager.NameNotFoundException ignored) {
        }
        return new Intent(Intent.ACTION_VIEW, uri);
    }
}
