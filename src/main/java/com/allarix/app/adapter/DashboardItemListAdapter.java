/*
 * Feeds a grid of dashboard tiles from a list of DashboardItemObject, and each cell shows the
 * item's icon (a drawable resource id) above its name. The list is held by reference, so the grid
 * follows the caller's changes after notifyDataSetChanged().
 */
package com.allarix.app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.allarix.app.R;
import com.allarix.app.pojo.DashboardItemObject;

import java.util.ArrayList;

/**
 * The dashboard grid: one tile a DashboardItemObject, its icon over its label.
 */
public class DashboardItemListAdapter extends BaseAdapter {
    Context context;
    ArrayList<DashboardItemObject> itemList;

    public DashboardItemListAdapter(Context context, ArrayList<DashboardItemObject> itemList) {
        this.context = context;
        this.itemList = itemList;
    }

    @Override
    public int getCount() {
        return itemList.size();
    }

    @Override
    public Object getItem(int position) {
        return itemList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are just positions, so they are not stable when the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled cell keeps its inflated layout, and the icon and label below are set again
        // for every position.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.core_dashboard_item, parent, false);
        }
        ImageView icon = (ImageView) convertView.findViewById(R.id.core_tile_icon);
        TextView name = (TextView) convertView.findViewById(R.id.core_tile_name);
        icon.setImageResource(itemList.get(position).getImage());
        name.setText(itemList.get(position).getName());
        return convertView;
    }
}
