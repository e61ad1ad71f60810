/*
 * Shows news headlines from a list of APIPojo in a RecyclerView. Each bound cell fills in the
 * title, description, publish date and a Glide-loaded picture, and its row opens MetroActivity
 * with the article's address under "url". The list is held by reference, so clear() empties the
 * caller's list as well.
 */
package com.allarix.app.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.allarix.app.R;
import com.allarix.app.dindicator.MetroActivity;
import com.allarix.app.pojo.APIPojo;

import java.util.ArrayList;

/**
 * Headlines of one source: title, description, date and picture. A tap opens the article in
 * MetroActivity.
 */
public class NewsAPIAdpater extends RecyclerView.Adapter<NewsAPIAdpater.Holder> {
    private Context context;
    private ArrayList<APIPojo> arrayList;

    public NewsAPIAdpater(Context context, ArrayList<APIPojo> arrayList) {
        this.context = context;
        this.arrayList = arrayList;
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.info_apinews_item, parent, false);
        return new Holder(v);
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        // The item is captured as final, so the tap listener opens the article this cell was bound
        // to. Rebinding the cell sets a new listener.
        final APIPojo provider = arrayList.get(position);
        holder.title.setText(provider.getTitle());
        holder.description.setText(provider.getDescription());
        // The publish date is shown exactly as the item gives it, with no parsing or formatting.
        holder.date.setText(provider.getPublishedAt());
        // The mapp drawable stands in while the picture loads and when the load fails.
        Glide.with(context).load(provider.getUrlToImage()).placeholder(R.drawable.mapp).error(R.drawable.mapp).into(holder.image);
        holder.ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(context, MetroActivity.class);
                intent.putExtra("url", provider.getUrl());
                context.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        return arrayList.size();
    }

    /**
     * Same count as getItemCount, for callers that ask from outside RecyclerView.
     */
    public int getCount() {
        return arrayList.size();
    }

    public void clear() {
        arrayList.clear();
        notifyDataSetChanged();
    }

    public static class Holder extends RecyclerView.ViewHolder {
        TextView title, description, date;
        ImageView image;
        LinearLayout ll;

        /**
         * Views are looked up once per holder, so binding does no findViewById.
         */
        public Holder(View view) {
            super(view);
            title = (TextView) view.findViewById(R.id.info_api_title);
            description = (TextView) view.findViewById(R.id.info_api_desc);
            date = (TextView) view.findViewById(R.id.info_api_date);
            image = (ImageView) view.findViewById(R.id.info_api_image);
            ll = (LinearLayout) view.findViewById(R.id.info_api_row);
        }
    }
}
