/*
 * Binds a list of tour-guide places to RecyclerView rows showing an image, title, type, nearest
 * metro and its distance, address and description. Tapping a row opens TourGuideDescription with
 * that place's details in the Intent extras. setFilter replaces the shown list with a copy of a
 * new one and redraws every row.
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
import com.allarix.app.dashboard.tourguide.TourGuideDescription;
import com.allarix.app.pojo.TourGuidePojo;

import java.util.ArrayList;

public class TourGuideAdpater extends RecyclerView.Adapter<TourGuideAdpater.MyViewHolder> {


    ArrayList<TourGuidePojo> arrayList=new ArrayList<>();
    Context context;
    /**
     * Holds the caller's list itself rather than a copy until setFilter runs.
     */
    public TourGuideAdpater(Context context, ArrayList<TourGuidePojo> arrayList) {
        this.context = context;
        this.arrayList = arrayList;
    }
    public static class MyViewHolder extends RecyclerView.ViewHolder
    {
        ImageView placeImage;
        TextView placeTitle,placeType;
        TextView placeNearestMetro,placeNearestMetroDistance;
        TextView placeAddress;
        TextView placeDescription;
        LinearLayout container;

        public MyViewHolder(View itemView) {
            super(itemView);

            placeImage = itemView.findViewById(R.id.placeImage);
            placeTitle = itemView.findViewById(R.id.placeTitle);
            placeType = itemView.findViewById(R.id.placeType);
            placeNearestMetro = itemView.findViewById(R.id.placeNearestMetro);
            placeNearestMetroDistance = itemView.findViewById(R.id.placeNearestMetroDistance);
            placeAddress = itemView.findViewById(R.id.placeAddress);
            placeDescription = itemView.findViewById(R.id.placeDescription);
            container = itemView.findViewById(R.id.container);
        }
    }

    @Override
    public TourGuideAdpater.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View v= LayoutInflater.from(parent.getContext()).inflate(R.layout.tourguide,parent,false);
        MyViewHolder vh=new TourGuideAdpater.MyViewHolder(v);
        return vh;
    }

    @Override
    public void onBindViewHolder(final TourGuideAdpater.MyViewHolder holder, int position) {

        final TourGuidePojo provider = arrayList.get(position);
        // Loading with the image view's own context ties the request to that view's host; the same
        // drawable shows while loading and after a failed load.
        Glide.with(holder.placeImage.getContext())
                .load(provider.getImage())
                .placeholder(R.drawable.mapp)
                .error(R.drawable.mapp)
                .into(holder.placeImage);
        holder.placeTitle.setText(provider.getTitle());
        holder.placeType.setText(provider.getType());
        // Labels are added in code, so a metro "Central" shows as "Nearest metro: Central"; the
        // distance label has no space after its colon.
        holder.placeNearestMetro.setText("Nearest metro: "+provider.getNearestmetro());
        holder.placeNearestMetroDistance.setText("Distance from Nearest metro:"+provider.getDistance());
        holder.placeAddress.setText(provider.getAddress());
        holder.placeDescription.setText(provider.getDescription());
        // The listener captures provider for this position, and rebinding a recycled row sets a
        // new listener, so a click opens the place the row currently shows.
        holder.container.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i=new Intent(context, TourGuideDescription.class);
                // title, add and desc are put as CharSequence values read from the bound views,
                // while image, ns and distance are taken from the item itself.
                i.putExtra("image",provider.getImage());
                i.putExtra("title", holder.placeTitle.getText());
                i.putExtra("ns",provider.getNearestmetro());
                i.putExtra("distance",provider.getDistance());
                i.putExtra("add", holder.placeAddress.getText());
                i.putExtra("desc", holder.placeDescription.getText());
                // Starts from the clicked view's context, while the Intent itself was built with
                // the adapter's context field.
                v.getContext().startActivity(i);
            }
        });
    }

    @Override
    public int getItemCount() {
        return arrayList.size();
    }

    /**
     * Leaves context null and the list empty; the click handler builds its Intent from context, so
     * rows should be bound through the other constructor.
     */
    public TourGuideAdpater() {
    }

    /**
     * Copying means later changes to newList do not reach the adapter; notifyDataSetChanged
     * rebinds every visible row.
     */
    public void setFilter( ArrayList<TourGuidePojo> newList)
    {
        arrayList=new ArrayList<>();
        arrayList.addAll(newList);
        notifyDataSetChanged();
    }
}
