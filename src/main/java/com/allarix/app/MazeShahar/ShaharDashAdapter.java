/*
 * Feeds a grid of tiles, each with a title and an image that Glide loads. The caller's list is
 * held itself, so the count, items and views follow it, and the item id is just the position.
 */
package com.allarix.app.MazeShahar;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.allarix.app.R;

import java.util.ArrayList;

/**
 * Grid of the Maze Shahar tiles: image and title. The list is kept by reference.
 */
public class ShaharDashAdapter extends BaseAdapter {
    private Context context;
    private ArrayList<ShaharPojo> arrayList;

    public ShaharDashAdapter(Context context, ArrayList<ShaharPojo> arrayList) {
        this.context = context;
        this.arrayList = arrayList;
    }

    @Override
    public int getCount() {
        return arrayList.size();
    }

    @Override
    public ShaharPojo getItem(int position) {
        return arrayList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Only a new tile is inflated; a recycled one keeps its layout and gets new text and a new
        // image.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.dashboard_icon, parent, false);
        }
        ShaharPojo pojo = arrayList.get(position);
        ((TextView) convertView.findViewById(R.id.title)).setText(pojo.getTitle());
        // The placeholder drawable shows while the tile's image loads.
        Glide.with(context).load(pojo.getImage()).placeholder(R.drawable.mapp).into((ImageView) convertView.findViewById(R.id.list_image));
        return convertView;
    }
}
