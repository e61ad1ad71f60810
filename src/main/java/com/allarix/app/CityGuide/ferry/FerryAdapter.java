/*
 * Shows ferry entries in a RecyclerView, one row per CityPojo, with its name as the title and its
 * description below it. The adapter holds the caller's list itself, so the rows follow that list
 * whenever it is notified. getCount and getItemCount both report that list's size.
 */
package com.allarix.app.CityGuide.ferry;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.allarix.app.CityGuide.CityPojo;
import com.allarix.app.R;

import java.util.ArrayList;

/**
 * Binds ferry entries (title and description) to R.layout.city_ferry_row. The list is the
 * fragment's own, kept by reference.
 */
public class FerryAdapter extends RecyclerView.Adapter<FerryAdapter.MyViewHolder> {
    Context context;
    ArrayList<CityPojo> arrayList;

    public FerryAdapter(Context context, ArrayList<CityPojo> arrayList) {
        this.context = context;
        this.arrayList = arrayList;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.city_ferry_row, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        // The title shows getName, which the three-argument CityPojo constructor fills from the
        // ferry title.
        CityPojo provider = arrayList.get(position);
        holder.title.setText(provider.getName());
        holder.description.setText(provider.getDesc());
    }

    public int getCount() {
        return arrayList.size();
    }

    public void clear() {
        // The size is read before clearing because afterwards it is zero, and the removal range
        // would then be empty.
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
        TextView title, description;

        public MyViewHolder(View itemView) {
            super(itemView);
            title = (TextView) itemView.findViewById(R.id.city_ferry_title);
            description = (TextView) itemView.findViewById(R.id.city_ferry_description);
        }
    }
}
