/*
 * Shows one entry's page. Name and description come from the fragment arguments, and the logo is
 * fetched from Firebase Storage and drawn with Picasso. A list of the entry's works is read once
 * from the Realtime Database and handed to AllBrowseWorksAdapter. The arguments must carry name,
 * desc, id, type, main_type and url, and every work item copies these entry values next to its own
 * count, text and date. The shared AppController dialog is shown at the start and closed by the
 * database callback only when there are no works or the read is cancelled.
 */
package com.syntax.browse.Views;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.google.firebase.storage.FirebaseStorage;
import com.squareup.picasso.Picasso;
import com.syntax.browse.Adapter.AllBrowseWorksAdapter;
import com.syntax.browse.Items.AllBrowseWorksItems;
import com.syntax.browse.R;

import java.util.ArrayList;

public class CompaniesWorks extends Fragment {

    View view;
    Bundle bundle;
    /**
     * Fully qualified because the ImageView class in this package would otherwise shadow the
     * widget type.
     */
    android.widget.ImageView imageView;
    TextView name, desc, url;
    RecyclerView recyclerView;
    ArrayList<AllBrowseWorksItems> list;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.companies_view, container, false);
        SharedPreferences preferences = getContext().getSharedPreferences("browse", Context.MODE_PRIVATE);
        // The language defaults to english when none is saved; any other stored value gets the
        // Arabic message.
        String language = preferences.getString("language", "english");
        if (language.equals("english")) {
            AppController.dialogShow(view.getContext(), "please wait ...");
        } else {
            AppController.dialogShow(view.getContext(), "جاري التحميل ...");
        }

        // getArguments is used without a null check, so the fragment must be created with its
        // arguments set.
        bundle = getArguments();
        imageView = view.findViewById(R.id.logo);
        name = view.findViewById(R.id.name);
        desc = view.findViewById(R.id.desc);
        url = view.findViewById(R.id.url);
        name.setText(bundle.getString("name"));
        desc.setText(bundle.getString("desc"));

        // The logo path is main_type/id/id.jpg in Storage. The download URL is resolved first and
        // Picasso then loads from it, showing the loading drawable meanwhile. A failed lookup
        // leaves the view unchanged.
        FirebaseStorage.getInstance().getReference().child(bundle.getString("main_type")).child(bundle.getString("id")).child(bundle.getString("id") + ".jpg").getDownloadUrl().addOnSuccessListener(new OnSuccessListener<Uri>() {
            @Override
            public void onSuccess(Uri uri) {
                Picasso.with(view.getContext()).load(uri.toString()).placeholder(R.drawable.loading).into(imageView);
            }
        }).addOnFailureListener(new OnFailureListener() {
            @Override
            public void onFailure(@NonNull Exception e) {
            }
        });

        // set the recycler

        recyclerView = view.findViewById(R.id.recycler);
        recyclerView.setNestedScrollingEnabled(true);
        recyclerView.setHasFixedSize(true);
        LinearLayoutManager verticalLayoutManager
                = new LinearLayoutManager(view.getContext(), LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(verticalLayoutManager);
        list = new ArrayList<>();
        // Works live under type/id in the database. A single-value listener reads them once and
        // does not follow later changes.
        FirebaseDatabase.getInstance().getReference().child(bundle.getString("type")).child(bundle.getString("id")).addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                if (dataSnapshot.hasChildren()) {
                    for (DataSnapshot child : dataSnapshot.getChildren()) {
                        AllBrowseWorksItems item = new AllBrowseWorksItems();
                        item.setId(child.getKey());
                        item.setCount(child.child("count").getValue(Integer.class));
                        item.setText(child.child("text").getValue(String.class));
                        item.setDate(child.child("date").getValue(String.class));
                        // Entry-level values are copied into each work so the adapter has them per
                        // row without the bundle.
                        item.setType(bundle.getString("type"));
                        item.setMain_type(bundle.getString("main_type"));
                        item.setCompany_id(bundle.getString("id"));
                        item.setCompany_name(bundle.getString("name"));
                        item.setUrl(bundle.getString("url"));
                        item.setCompany_desc(bundle.getString("desc"));
                        list.add(item);
                    }
                    // The adapter is set once, after every child is added, so the list appears in
                    // one pass in the order the snapshot returns children.
                    recyclerView.setAdapter(new AllBrowseWorksAdapter(view.getContext().getApplicationContext(),list));
                } else {
                    // With no children there is nothing to list, so the dialog is closed here.
                    AppController.dialogDiss();
                }
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {
                AppController.dialogDiss();
            }
        });

        return view;
    }
}
