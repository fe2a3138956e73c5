package com.syntax.browse.Adapter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.storage.FirebaseStorage;
import com.squareup.picasso.Picasso;
import com.syntax.browse.R;
import com.syntax.browse.Views.AppController;
import com.syntax.browse.Views.ImageView;

/**
 * The pictures of one work, stored as type/company_id/id/1.jpg up to count.jpg; a tap opens the
 * picture full screen.
 */
public class ImagesAdapter extends RecyclerView.Adapter<ImagesAdapter.Holder> {

    Context context;
    String type, id, company_id;
    int count;

    public ImagesAdapter(Context context, String type, String id, String company_id, int count) {
        this.context = context;
        this.type = type;
        this.id = id;
        this.company_id = company_id;
        this.count = count;
    }

    /**
     * Shows the storage picture at path in image, with the loading placeholder until it arrives.
     */
    public static void load(final Context context, String path, final android.widget.ImageView image) {
        // Only success is handled. If the path has no picture, the view stays as it was.
        FirebaseStorage.getInstance().getReference().child(path).getDownloadUrl().addOnSuccessListener(new OnSuccessListener<Uri>() {
            @Override
            public void onSuccess(Uri uri) {
                // The placeholder appears only once the download URL is known, while the picture
                // itself loads.
                Picasso.with(context).load(uri.toString()).placeholder(R.drawable.loading).into(image);
            }
        });
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(parent.getContext()).inflate(R.layout.images_item, parent, false));
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        // Positions count from 0 and files from 1. With count 2, position 0 is 1.jpg and position
        // 1 is 2.jpg.
        final String path = type + "/" + company_id + "/" + id + "/" + (position + 1) + ".jpg";
        load(context, path, holder.image);
        holder.image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The context is the application's, so the activity needs a task of its own.
                Intent intent = new Intent(context, ImageView.class);
                // The url extra holds the storage path, not a web address. BrowseTest expects
                // company/3/7/1.jpg.
                intent.putExtra("url", path);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
            }
        });
        // The screen leaves its loading dialog open until the rows show.
        AppController.dialogDiss();
    }

    @Override
    public int getItemCount() {
        // The row count comes from count alone. Storage is not checked, so each position from 1 to
        // count is requested as a file.
        return count;
    }

    static class Holder extends RecyclerView.ViewHolder {

        android.widget.ImageView image;

        Holder(View view) {
            super(view);
            // The root of images_item is itself the ImageView, hence the cast. adsImagesAdapter
            // reuses this holder with the same layout.
            image = (android.widget.ImageView) view;
        }
    }
}
