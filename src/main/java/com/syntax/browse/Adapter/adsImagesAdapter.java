/*
 * Fills the home carousel with one picture per ad. On a tap it rebuilds the full work record from
 * two database reads, then opens it through AllBrowseWorksAdapter.open. Rows reuse ImagesAdapter's
 * holder and the images_item layout, and the holder takes the layout's root view as the picture.
 * Each bind closes the shared loading dialog.
 */
package com.syntax.browse.Adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.syntax.browse.Items.AllBrowseWorksItems;
import com.syntax.browse.Items.adds_items;
import com.syntax.browse.R;
import com.syntax.browse.Views.AppController;

import java.util.ArrayList;

/**
 * The home screen's ads carousel: each ad shows the first picture of its post, and a tap opens that
 * post in WorksFocusDetails.
 */
public class adsImagesAdapter extends RecyclerView.Adapter<ImagesAdapter.Holder> {

    Context context, mContext;
    ArrayList<adds_items> list;

    /**
     * Pictures load with context; posts open from mContext.
     */
    public adsImagesAdapter(Context context, Context mContext, ArrayList<adds_items> list) {
        this.context = context;
        this.mContext = mContext;
        this.list = list;
    }

    @Override
    public ImagesAdapter.Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The holder casts the inflated root to an ImageView, so images_item must keep an
        // ImageView at its root.
        return new ImagesAdapter.Holder(LayoutInflater.from(parent.getContext()).inflate(R.layout.images_item, parent, false));
    }

    @Override
    public void onBindViewHolder(ImagesAdapter.Holder holder, int position) {
        final adds_items ad = list.get(position);
        // Same first-picture path as a works row: ad 8 of entry 3 under type company loads
        // company/3/8/1.jpg.
        ImagesAdapter.load(context, ad.getType() + "/" + ad.getCompany_id() + "/" + ad.getPost_id() + "/1.jpg", holder.image);
        holder.image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                openPost(ad);
            }
        });
        AppController.dialogDiss();
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * Reads the post (type/company_id/post_id), then its entry (main_type/company_id), and opens
     * the post as a tap on it in the entry's works list would.
     */
    void openPost(final adds_items ad) {
        final DatabaseReference reference = FirebaseDatabase.getInstance().getReference();
        reference.child(ad.getType()).child(ad.getCompany_id()).child(ad.getPost_id()).addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(final DataSnapshot post) {
                // The entry read starts only once the post has arrived, so both snapshots are in
                // hand when the item is built; that is why post is final.
                reference.child(ad.getMain_type()).child(ad.getCompany_id()).addListenerForSingleValueEvent(new ValueEventListener() {
                    @Override
                    public void onDataChange(DataSnapshot company) {
                        AllBrowseWorksItems item = new AllBrowseWorksItems();
                        item.setId(ad.getPost_id());
                        // The work's own fields come from the post snapshot. The entry's name, url
                        // and text come from the entry snapshot, and its text becomes
                        // company_desc. For ad 8 this gives text New stock, count 1 and company
                        // name Shop.
                        item.setCount(post.child("count").getValue(Integer.class));
                        item.setText(post.child("text").getValue(String.class));
                        item.setDate(post.child("date").getValue(String.class));
                        item.setType(ad.getType());
                        item.setMain_type(ad.getMain_type());
                        item.setCompany_id(ad.getCompany_id());
                        item.setCompany_name(company.child("name").getValue(String.class));
                        item.setUrl(company.child("url").getValue(String.class));
                        item.setCompany_desc(company.child("text").getValue(String.class));
                        AllBrowseWorksAdapter.open(mContext, item);
                    }

                    // If either read is cancelled, nothing opens and no error is shown.
                    @Override
                    public void onCancelled(DatabaseError databaseError) {

                    }
                });
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {

            }
        });
    }
}
