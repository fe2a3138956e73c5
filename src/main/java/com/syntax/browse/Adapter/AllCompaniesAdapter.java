/*
 * Binds each entry of one main_type to a row with its name and logo. A tap packs the entry's
 * fields into a Bundle and hands it, with a new CompaniesWorks, to AppController.listener, which
 * swaps the shown fragment. Each bind also closes the shared loading dialog.
 */
package com.syntax.browse.Adapter;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.syntax.browse.Items.AllCompaniesItems;
import com.syntax.browse.R;
import com.syntax.browse.Views.AppController;
import com.syntax.browse.Views.CompaniesWorks;

import java.util.ArrayList;

/**
 * The entries of one main_type, each with its name and logo; a tap opens the entry's works.
 */
public class AllCompaniesAdapter extends RecyclerView.Adapter<AllCompaniesAdapter.Holder> {

    Context context;
    /**
     * Held by reference; the row count is its size at each getItemCount.
     */
    ArrayList<AllCompaniesItems> list;

    public AllCompaniesAdapter(Context context, ArrayList<AllCompaniesItems> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(parent.getContext()).inflate(R.layout.all_companies_item, parent, false));
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        final AllCompaniesItems item = list.get(position);
        holder.name.setText(item.getName());
        // The logo is main_type/id/id.jpg, as CompaniesWorks reads it.
        ImagesAdapter.load(context, item.getMain_type() + "/" + item.getId() + "/" + item.getId() + ".jpg", holder.logo);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Bundle bundle = new Bundle();
                bundle.putString("name", item.getName());
                // The entry's about goes out under desc, which CompaniesWorks shows as the
                // description; BrowseTest checks this with the entry's text.
                bundle.putString("desc", item.getAbout());
                bundle.putString("main_type", item.getMain_type());
                bundle.putString("type", item.getType());
                bundle.putString("id", item.getId());
                bundle.putString("url", item.getUrl());
                // Built fresh on each tap, so each opened entry gets its own fragment and its own
                // arguments.
                AppController.listener.fragment_listen(bundle, new CompaniesWorks());
            }
        });
        // MainCompanies leaves its loading dialog open until the rows show.
        AppController.dialogDiss();
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    static class Holder extends RecyclerView.ViewHolder {

        android.widget.ImageView logo;
        TextView name;

        Holder(View view) {
            super(view);
            logo = view.findViewById(R.id.logo);
            name = view.findViewById(R.id.name);
        }
    }
}
