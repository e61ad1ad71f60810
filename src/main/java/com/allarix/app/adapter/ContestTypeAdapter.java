package com.allarix.app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.allarix.app.R;
import com.allarix.app.pojo.EnglishNewsPojo;

import java.util.ArrayList;

/**
 * Contest types of the city: name and picture. The list
 * is the caller's: the caller fills it and calls notifyDataSetChanged().
 */
public class ContestTypeAdapter extends BaseAdapter {
    private Context context;
    private ArrayList<EnglishNewsPojo> list;
    private LayoutInflater l_Inflater;

    public ContestTypeAdapter(Context context, ArrayList<EnglishNewsPojo> list) {
        this.context = context;
        this.list = list;
        l_Inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = l_Inflater.inflate(R.layout.info_name_image_item, parent, false);
        }
        TextView name = (TextView) convertView.findViewById(R.id.info_item_name);
        ImageView image = (ImageView) convertView.findViewById(R.id.info_item_image);
        name.setText(list.get(position).getName());
        Glide.with(context).load(list.get(position).getImage()).placeholder(R.drawable.mapp).error(R.drawable.mapp).into(image);
        return convertView;
    }
}
