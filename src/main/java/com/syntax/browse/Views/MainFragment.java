/*
 * Home screen with three category tiles, a horizontal ad carousel and labels in English or Arabic.
 * Tapping a tile builds an argument bundle for a new MainCompanies and passes both to
 * AppController.listener, which must be set before any tap. Ads are read once from the ads node.
 * After the last ad is added, the adapter replaces the placeholder image, and with two or more ads
 * a Handler loop scrolls the carousel every five seconds until onDestroyView clears it. The
 * fragment registers as AppController.listen_fragment so that a language change elsewhere can
 * relabel the tiles through language_listen.
 */
package com.syntax.browse.Views;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.syntax.browse.Adapter.adsImagesAdapter;
import com.syntax.browse.Customs.LanguageListener;
import com.syntax.browse.Items.adds_items;
import com.syntax.browse.R;

import java.util.ArrayList;

public class MainFragment extends Fragment implements LanguageListener {

    TextView browse_text, company_text, medical_text;
    RelativeLayout browse, companies, medicals;
    View view;
    RecyclerView ads_recycler;
    ArrayList<adds_items> list;
    android.widget.ImageView imageView;

    /**
     * Index of the carousel item last scrolled to; setScrolled advances it and wraps it back to
     * the start.
     */
    int position = 0;
    /**
     * One handler holds every pending scroll, so a single removeCallbacksAndMessages call in
     * onDestroyView cancels them all.
     */
    Handler handler = new Handler();

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.main_view, container, false);
        browse_text = view.findViewById(R.id.browse_text);
        company_text = view.findViewById(R.id.company_text);
        medical_text = view.findViewById(R.id.medical_text);
        // Registered each time the view is made, so the newest home screen receives language
        // changes.
        AppController.listen_fragment = this;

        imageView = view.findViewById(R.id.image);
        list = new ArrayList<>();
        ads_recycler = view.findViewById(R.id.recycler);
        ads_recycler.setNestedScrollingEnabled(true);
        ads_recycler.setHasFixedSize(true);
        LinearLayoutManager horizontalLayoutManager
                = new LinearLayoutManager(view.getContext(), LinearLayoutManager.HORIZONTAL, false);
        ads_recycler.setLayoutManager(horizontalLayoutManager);

        browse = view.findViewById(R.id.browse);
        companies = view.findViewById(R.id.companies);
        medicals = view.findViewById(R.id.medical);

        browse.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                MainCompanies brows_work = new MainCompanies();
                Bundle bundle = new Bundle();
                // main_type names the database node that MainCompanies listens on, type is copied
                // onto each item it builds, and title and icon fill its header.
                bundle.putString("main_type", "browses");
                bundle.putString("type", "browse");
                bundle.putString("title", "Acme Studio");
                bundle.putInt("icon", R.drawable.browse);
                // The new fragment and its bundle go to whatever AppController.listener holds; the
                // bundle is not set as arguments here.
                AppController.listener.fragment_listen(bundle, brows_work);
            }
        });

        companies.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                MainCompanies brows_work = new MainCompanies();
                Bundle bundle = new Bundle();
                bundle.putString("main_type", "companies");
                bundle.putString("type", "company");
                bundle.putString("title", "Companies & Shops");
                bundle.putInt("icon", R.drawable.companies);
                AppController.listener.fragment_listen(bundle, brows_work);
            }
        });

        medicals.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                MainCompanies brows_work = new MainCompanies();
                Bundle bundle = new Bundle();
                bundle.putString("main_type", "medicals");
                bundle.putString("type", "medical");
                bundle.putString("title", "Hospitals & Clinics");
                bundle.putInt("icon", R.drawable.medical);
                AppController.listener.fragment_listen(bundle, brows_work);
            }
        });

        // Labels are set from the stored language before the ads start loading.
        setLangData();
        getAllAds();

        return view;
    }

    public void getAllAds() {
        FirebaseDatabase.getInstance().getReference().child("ads")
                .addListenerForSingleValueEvent(new ValueEventListener() {
                    @Override
                    public void onDataChange(DataSnapshot dataSnapshot) {
                        for (DataSnapshot child : dataSnapshot.getChildren()) {
                            adds_items item = new adds_items();
                            item.setPost_id(child.getKey());
                            item.setCompany_id(child.child("company_id").getValue(String.class));
                            item.setType(child.child("type").getValue(String.class));
                            item.setMain_type(child.child("main_type").getValue(String.class));
                            list.add(item);

                            // The adapter is set only when the list holds as many items as the
                            // snapshot has children, which is on the last iteration (with 3 ads,
                            // after the third add). An empty ads node never reaches this, so the
                            // placeholder image stays.
                            if (list.size() == dataSnapshot.getChildrenCount()) {
                                ads_recycler.setAdapter(new adsImagesAdapter(getContext(), view.getContext(), list));
                                ads_recycler.setVisibility(View.VISIBLE);
                                imageView.setVisibility(View.GONE);
                                // Auto-scroll is pointless with one ad, so it starts only when
                                // there are two or more, and only while this screen is shown.
                                if (list.size() != 1 && isAdded()) {
                                    setScrolled();
                                }
                            }
                        }
                    }

                    @Override
                    public void onCancelled(DatabaseError databaseError) {

                    }
                });
    }

    // Scrolls the ads carousel one item every 5 seconds, wrapping back to the start
    void setScrolled() {
        // Moving position to -1 makes the next increment land on 0. With 3 ads, the runs scroll to
        // 1, then 2, then position resets and the next run scrolls to 0.
        if (position == list.size() - 1) {
            position = -1;
        }
        // Each run schedules the next; onDestroyView removes the pending run, which ends the loop.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                position++;
                ads_recycler.smoothScrollToPosition(position);
                // Each run schedules the next, so the loop continues until its pending run is
                // removed.
                setScrolled();
            }
        }, 5000);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Passing null removes every pending run and message of this handler, which stops the
        // carousel loop.
        handler.removeCallbacksAndMessages(null);
    }

    @Override
    public void language_listen() {
        // Once a category or entry page has replaced this screen it is detached; the next home
        // screen reads the stored language when it is made.
        if (isAdded()) {
            setLangData();
        }
    }

    void setLangData() {
        // Only the exact value arabic switches the labels. A missing value or any other value
        // shows the English labels.
        SharedPreferences preferences = getContext().getSharedPreferences("browse", Context.MODE_PRIVATE);
        String language = preferences.getString("language", "english");
        if (language.equals("arabic")) {
            browse_text.setText("استوديو أكمي");
            company_text.setText("الشركات و المحلات");
            medical_text.setText("المستشفيات و العيادات");
        } else {
            browse_text.setText("Acme Studio");
            company_text.setText("Companies & Shops");
            medical_text.setText("Hospitals & Clinics");
        }
    }
}
