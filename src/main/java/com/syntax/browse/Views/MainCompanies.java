/*
 * Lists the entries of one category. The arguments name a database node (main_type), an item type,
 * a title and an icon resource. A child listener on that node turns each arriving child into an
 * AllCompaniesItems and rebuilds the adapter over the growing list, so entries appear one by one.
 * Later changes, removals or moves are not reflected. The listener stays attached while the view
 * exists and is detached in onDestroyView.
 */
package com.syntax.browse.Views;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.firebase.database.ChildEventListener;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.FirebaseDatabase;
import com.syntax.browse.Adapter.AllCompaniesAdapter;
import com.syntax.browse.Items.AllCompaniesItems;
import com.syntax.browse.R;

import java.util.ArrayList;

public class MainCompanies extends Fragment {

    View view;
    Bundle bundle;
    android.widget.ImageView icon;
    TextView title;
    RecyclerView recyclerView;
    ArrayList<AllCompaniesItems> list;
    /**
     * Kept so that onDestroyView can remove the exact listener that was attached.
     */
    ChildEventListener childListener;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.brows_works_view, container, false);
        bundle = getArguments();

        SharedPreferences preferences = getContext().getSharedPreferences("browse", Context.MODE_PRIVATE);
        String language = preferences.getString("language", "english");
        if (language.equals("english")) {
            AppController.dialogShow(view.getContext(), "please wait ...");
        } else {
            AppController.dialogShow(view.getContext(), "جاري التحميل ...");
        }

        title = view.findViewById(R.id.title);
        icon = view.findViewById(R.id.icon);
        title.setText(bundle.getString("title"));
        // The icon arrives as an int drawable resource id, which MainFragment supplies for each
        // tile.
        icon.setImageResource(bundle.getInt("icon"));

        recyclerView = view.findViewById(R.id.recycler);
        recyclerView.setNestedScrollingEnabled(true);
        recyclerView.setHasFixedSize(true);
        LinearLayoutManager verticalLayoutManager
                = new LinearLayoutManager(view.getContext(), LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(verticalLayoutManager);
        list = new ArrayList<>();
        // This child listener is removed again in onDestroyView, so no callback touches a detached
        // view.
        childListener = FirebaseDatabase.getInstance().getReference().child(bundle.getString("main_type")).addChildEventListener(new ChildEventListener() {
            @Override
            public void onChildAdded(DataSnapshot dataSnapshot, String s) {
                AllCompaniesItems item = new AllCompaniesItems();
                item.setId(dataSnapshot.getKey());
                item.setAbout(dataSnapshot.child("text").getValue(String.class));
                item.setType(bundle.getString("type"));
                item.setMain_type(bundle.getString("main_type"));
                // A missing count child would read as null, so entries without one are given 0.
                if (dataSnapshot.hasChild("count")) {
                    item.setCount(dataSnapshot.child("count").getValue(Integer.class));
                } else {
                    item.setCount(0);
                }
                item.setName(dataSnapshot.child("name").getValue(String.class));
                item.setUrl(dataSnapshot.child("url").getValue(String.class));

                list.add(item);
                // A new adapter is set for every added child, so the list redraws from scratch
                // each time. With 20 entries, this runs 20 times during the first load.
                recyclerView.setAdapter(new AllCompaniesAdapter(view.getContext().getApplicationContext(), list));
            }

            @Override
            public void onChildChanged(DataSnapshot dataSnapshot, String s) {

            }

            @Override
            public void onChildRemoved(DataSnapshot dataSnapshot) {

            }

            @Override
            public void onChildMoved(DataSnapshot dataSnapshot, String s) {

            }

            @Override
            public void onCancelled(DatabaseError databaseError) {
                // A cancelled listen, such as a denied read, closes the loading dialog.
                AppController.dialogDiss();
            }
        });

        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The reference is rebuilt from the same main_type argument, so it points at the node the
        // listener was attached to.
        FirebaseDatabase.getInstance().getReference().child(bundle.getString("main_type")).removeEventListener(childListener);
    }
}
