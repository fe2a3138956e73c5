/*
 * Binds each work of an entry to a row of text, date and first picture, and turns a tap into a
 * WorksFocusDetails launch through the static open. adsImagesAdapter also calls open, so an ad and
 * a row open a post the same way. Each bind also closes the shared loading dialog in
 * AppController.
 */
package com.syntax.browse.Adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.syntax.browse.Items.AllBrowseWorksItems;
import com.syntax.browse.R;
import com.syntax.browse.Views.AppController;
import com.syntax.browse.Views.WorksFocusDetails;

import java.util.ArrayList;

/**
 * The works of one entry, each with its text, date and first picture; a tap opens its details.
 */
public class AllBrowseWorksAdapter extends RecyclerView.Adapter<AllBrowseWorksAdapter.Holder> {

    /**
     * Used both to load the pictures and to start the details activity from a tap.
     */
    Context context;
    /**
     * Held by reference, so the rows follow this list; getItemCount reads its size each time.
     */
    ArrayList<AllBrowseWorksItems> list;

    public AllBrowseWorksAdapter(Context context, ArrayList<AllBrowseWorksItems> list) {
        this.context = context;
        this.list = list;
    }

    /**
     * Opens WorksFocusDetails with every extra it reads. The context may be the application's, so
     * the activity gets a task of its own.
     */
    public static void open(Context context, AllBrowseWorksItems item) {
        Intent intent = new Intent(context, WorksFocusDetails.class);
        intent.putExtra("id", item.getId());
        // count is an Integer, so this call picks the Serializable overload; Bundle.getInt still
        // reads it back, as BrowseTest checks with 2.
        intent.putExtra("count", item.getCount());
        intent.putExtra("text", item.getText());
        intent.putExtra("date", item.getDate());
        intent.putExtra("type", item.getType());
        intent.putExtra("main_type", item.getMain_type());
        intent.putExtra("company_id", item.getCompany_id());
        intent.putExtra("company_name", item.getCompany_name());
        intent.putExtra("company_desc", item.getCompany_desc());
        intent.putExtra("url", item.getUrl());
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(parent.getContext()).inflate(R.layout.all_browse_works_item, parent, false));
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        final AllBrowseWorksItems item = list.get(position);
        holder.text.setText(item.getText());
        holder.date.setText(item.getDate());
        // The work's first picture, type/company_id/id/1.jpg; for type company, entry 3 and work 7
        // that is company/3/7/1.jpg.
        ImagesAdapter.load(context, item.getType() + "/" + item.getCompany_id() + "/" + item.getId() + "/1.jpg", holder.image);
        // Set on every bind, so a recycled row opens the item it now shows, not the one it held
        // before.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                open(context, item);
            }
        });
        // CompaniesWorks leaves its loading dialog open until the rows show.
        AppController.dialogDiss();
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    static class Holder extends RecyclerView.ViewHolder {

        android.widget.ImageView image;
        TextView text, date;

        Holder(View view) {
            super(view);
            image = view.findViewById(R.id.image);
            text = view.findViewById(R.id.text);
            date = view.findViewById(R.id.date);
        }
    }
}
