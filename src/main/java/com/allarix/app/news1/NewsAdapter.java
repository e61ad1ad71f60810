/*
 * Shows news items in a RecyclerView and routes a tap on a row to the right viewer. Each row binds
 * headline, place, date and an image loaded by Glide with a fallback drawable. The click handler
 * reads the item's video type and opens an embedded YouTube dialog, an external viewer, or
 * NewsDescriptionActivity with the item's fields as extras. The adapter keeps the caller's list
 * object itself, so removals here and additions by the caller act on the same list.
 */
package com.allarix.app.news1;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.allarix.app.R;
import com.allarix.app.helper.YouTubeFragment;

import java.util.ArrayList;

public class NewsAdapter extends RecyclerView.Adapter<NewsAdapter.Holder> {

    private ArrayList<NewsPojo> arraylist = new ArrayList<NewsPojo>();

    Context context;

    /**
     * Keeps the passed list by reference and then empties it, so the caller's list is cleared at
     * construction and any items the caller adds afterwards become this adapter's rows.
     */
    public NewsAdapter(Context ctx, ArrayList<NewsPojo> arraylist) {
        this.context=ctx;
        this.arraylist = arraylist;
        clearData();
    }

    @Override
    public NewsAdapter.Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.news_list_item, parent, false);
        return new Holder(v);
    }

    @Override
    public void onBindViewHolder(NewsAdapter.Holder holder, int position) {

        final NewsPojo provider = arraylist.get(position);
        holder.newsHeadline.setText(provider.getNewsHeadline());
        holder.newsPlace.setText(provider.getNewsPlace());
        holder.newsDate.setText(provider.getNewsDate());
        // The same drawable stands in while loading and when the image path fails to load.
        Glide.with(holder.newsPhoto.getContext()).load(provider.getNewsImagePath()).placeholder(R.drawable.mapp).error(R.drawable.mapp).into(holder.newsPhoto);


        holder.ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                // Video type "1" opens the in-app YouTube dialog, "2" hands the description text
                // as a URI to whatever app handles ACTION_VIEW, and every other value opens the
                // detail screen.
                if(provider.getVideotype().equals("1")){
                    // The video id is the text between the first and second "=", so "watch?v=abc"
                    // gives "abc". With no "=", the last path segment of the link is used instead.
                    String[]videoId=provider.getNewsDescription().split("=");
                    String id = videoId.length > 1 ? videoId[1] : Uri.parse(provider.getNewsDescription()).getLastPathSegment();

                    YouTubeFragment nextFrag= new YouTubeFragment();
                    Bundle bundle=new Bundle();
                    bundle.putString("videoId",id);
                    bundle.putString("Title",provider.getNewsHeadline());
                    nextFrag.setArguments(bundle);
                    // The context must be a FragmentActivity or this cast throws.
                    nextFrag.show(((FragmentActivity)context).getSupportFragmentManager(), "Youtube");
                }
                else if(provider.getVideotype().equals("2")){
                    context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(provider.getNewsDescription())));
                }
                else{
                    // These extra names match the keys NewsDescriptionActivity reads.
                    final Intent newsIntent = new Intent(context, NewsDescriptionActivity.class);
                    newsIntent.putExtra("headline", provider.getNewsHeadline());
                    newsIntent.putExtra("place", provider.getNewsPlace());
                    newsIntent.putExtra("date", provider.getNewsDate());
                    newsIntent.putExtra("description", provider.getNewsDescription());
                    newsIntent.putExtra("image", provider.getNewsImagePath());
                    newsIntent.putExtra("newsType", provider.getNewsType());
                    context.startActivity(newsIntent);

                }

            }
        });
    }

    /**
     * Removes index 0 once per item, so a list of 3 shrinks 3 → 2 → 1 → 0, and one range
     * notification then covers positions 0 to size-1.
     */
    public void clearData() {
        int size = this.arraylist.size();
        if (size > 0) {
            for (int i = 0; i < size; i++) {
                this.arraylist.remove(0);
            }
            this.notifyItemRangeRemoved(0, size);
        }
    }

    @Override
    public int getItemCount() {
        return arraylist.size();
    }

    /**
     * notifyItemRemoved lets the rows after this position shift up by one without rebinding the
     * whole list.
     */
    public void removeItem(int position) {
        arraylist.remove(position);
        notifyItemRemoved(position);
    }

    public static class Holder extends RecyclerView.ViewHolder {

        /**
         * Field initializers run after super(itemView) in the constructor, so itemView is already
         * set when these lookups execute.
         */
        TextView newsHeadline = (TextView) itemView.findViewById(R.id.news_headline);
        TextView newsPlace = (TextView) itemView.findViewById(R.id.news_place);
        TextView newsDate = (TextView) itemView.findViewById(R.id.news_date);
        ImageView newsPhoto = (ImageView) itemView.findViewById(R.id.news_photo);
        LinearLayout ll = (LinearLayout)itemView.findViewById(R.id.ll);


        public Holder(View itemView) {
            super(itemView);

        }
    }


}
