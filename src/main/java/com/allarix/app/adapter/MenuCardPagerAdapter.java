/*
 * Binds menu card image addresses to RecyclerView cells. onCreateViewHolder inflates a cell and
 * caches its ImageView in MyViewHolder. onBindViewHolder loads the address with Glide and sets a
 * tap that opens FullImage with that address under "imgurl".
 */
package com.allarix.app.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.allarix.app.R;
import com.allarix.app.dashboard.FullImage;
import com.bumptech.glide.Glide;

import java.util.ArrayList;

/**
 * The menu card pages of a business in a horizontal list, one image URL each. Tapping a page opens
 * it full screen (FullImage). The list is the caller's own, kept by reference.
 */
public class MenuCardPagerAdapter extends RecyclerView.Adapter<MenuCardPagerAdapter.MyViewHolder> {
    Context context;
    ArrayList<String> arrayList;

    public MenuCardPagerAdapter(Context context, ArrayList<String> arrayList) {
        this.context = context;
        this.arrayList = arrayList;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.city_menu_card_item, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        // The address is captured at bind time, so a later tap opens what this cell shows even if
        // the list has changed since.
        final String url = arrayList.get(position);
        // default_banners shows while loading and when the load fails.
        Glide.with(context).load(url)
                .placeholder(R.drawable.default_banners)
                .error(R.drawable.default_banners)
                .into(holder.imageView);
        holder.imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(context, FullImage.class);
                i.putExtra("imgurl", url);
                context.startActivity(i);
            }
        });
    }

    /**
     * Gives the same count as getItemCount, for callers outside RecyclerView.
     */
    public int getCount() {
        return arrayList.size();
    }

    public void clear() {
        // The size is read before clearing, so the removal notice covers every old cell. This also
        // empties the caller's own list, because it is the same object.
        int size = arrayList.size();
        arrayList.clear();
        notifyItemRangeRemoved(0, size);
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return arrayList.size();
    }

    public static class MyViewHolder extends RecyclerView.ViewHolder {
        ImageView imageView;

        public MyViewHolder(View itemView) {
            super(itemView);
            imageView = (ImageView) itemView.findViewById(R.id.city_menu_card_image);
        }
    }
}
