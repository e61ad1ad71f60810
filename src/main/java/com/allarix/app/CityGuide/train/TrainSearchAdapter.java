/*
 * Binds TrainSearchPojo rows to train_search item views in a RecyclerView. The constructor keeps
 * the caller's list by reference, so rows the activity appends are what getItemCount and getCount
 * report. setFilter replaces that reference with a new copy, after which the caller's list is
 * detached. onBindViewHolder fills the text fields and styles the seven day labels by each day's
 * value. MyViewHolder looks up every child view once per inflated item, so binding does no view
 * lookups.
 */
package com.allarix.app.CityGuide.train;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.allarix.app.R;
import com.allarix.app.helper.PreferenceManager;

import java.util.ArrayList;

public class TrainSearchAdapter extends RecyclerView.Adapter<TrainSearchAdapter.MyViewHolder> {
    /**
     * Static, so all instances share it and each constructor overwrites it; storing the
     * application context keeps the static field from holding an Activity.
     */
    private static Context context;
    String share_extra_data;
    PreferenceManager preferenceManager;
    /**
     * The initial empty list is replaced at once by the constructor's argument.
     */
    ArrayList<TrainSearchPojo> arrayList = new ArrayList<>();

    public TrainSearchAdapter(Context context, ArrayList<TrainSearchPojo> arrayList1) {
        TrainSearchAdapter.context = context.getApplicationContext();
        // Stores the caller's list itself, not a copy, so clear() here also empties the activity's
        // list.
        this.arrayList = arrayList1;
        preferenceManager = new PreferenceManager(context);
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = (LayoutInflater.from(parent.getContext())).inflate(R.layout.train_search, parent, false);
        return new MyViewHolder(view);
    }

    /**
     * Same size as getItemCount but without logging; callers use it for their empty-state checks.
     */
    public int getCount() {
        return arrayList.size();
    }

    public TrainSearchPojo getItem(int position) {
        return arrayList.get(position);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {
        final TrainSearchPojo provider = arrayList.get(position);
        holder.tvTrainNumber.setText(provider.getTrain_no());
        holder.tvTrainName.setText(provider.getTrain_name());
        holder.tvSrcName.setText(provider.getSrc_stn_name());
        holder.tvSrcTime.setText(provider.getSrc_stn_time());
        holder.tvDestName.setText(provider.getDest_stn_name());
        holder.tvDestTime.setText(provider.getDest_stn_time());
        // A travel time of "05:30" shows as "Travel time :05:30 Hrs".
        holder.tvTravelTime.setText("Travel time :" + provider.getTravel_time() + " Hrs");

        // Running days in white, others greyed out and struck through
        if (provider.getMon().equals("Y")) {
            holder.tvMon.setTextColor(Color.WHITE);
            // Both branches set the flag explicitly because holders are recycled; the & ~ mask
            // removes a strike left by a row bound earlier whose day was not "Y". The match is
            // case-sensitive, so any value other than exactly "Y" counts as not running.
            holder.tvMon.setPaintFlags(holder.tvMon.getPaintFlags() & ~Paint.STRIKE_THRU_TEXT_FLAG);
        } else {
            holder.tvMon.setTextColor(Color.GRAY);
            holder.tvMon.setPaintFlags(holder.tvMon.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        }
        if (provider.getTue().equals("Y")) {
            holder.tvTue.setTextColor(Color.WHITE);
            holder.tvTue.setPaintFlags(holder.tvTue.getPaintFlags() & ~Paint.STRIKE_THRU_TEXT_FLAG);
        } else {
            holder.tvTue.setTextColor(Color.GRAY);
            holder.tvTue.setPaintFlags(holder.tvTue.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        }
        if (provider.getWed().equals("Y")) {
            holder.tvWed.setTextColor(Color.WHITE);
            holder.tvWed.setPaintFlags(holder.tvWed.getPaintFlags() & ~Paint.STRIKE_THRU_TEXT_FLAG);
        } else {
            holder.tvWed.setTextColor(Color.GRAY);
            holder.tvWed.setPaintFlags(holder.tvWed.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        }
        if (provider.getThus().equals("Y")) {
            holder.tvThus.setTextColor(Color.WHITE);
            holder.tvThus.setPaintFlags(holder.tvThus.getPaintFlags() & ~Paint.STRIKE_THRU_TEXT_FLAG);
        } else {
            holder.tvThus.setTextColor(Color.GRAY);
            holder.tvThus.setPaintFlags(holder.tvThus.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        }
        if (provider.getFri().equals("Y")) {
            holder.tvFri.setTextColor(Color.WHITE);
            holder.tvFri.setPaintFlags(holder.tvFri.getPaintFlags() & ~Paint.STRIKE_THRU_TEXT_FLAG);
        } else {
            holder.tvFri.setTextColor(Color.GRAY);
            holder.tvFri.setPaintFlags(holder.tvFri.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        }
        if (provider.getSat().equals("Y")) {
            holder.tvSat.setTextColor(Color.WHITE);
            holder.tvSat.setPaintFlags(holder.tvSat.getPaintFlags() & ~Paint.STRIKE_THRU_TEXT_FLAG);
        } else {
            holder.tvSat.setTextColor(Color.GRAY);
            holder.tvSat.setPaintFlags(holder.tvSat.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        }
        if (provider.getSun().equals("Y")) {
            holder.tvSun.setTextColor(Color.WHITE);
            holder.tvSun.setPaintFlags(holder.tvSun.getPaintFlags() & ~Paint.STRIKE_THRU_TEXT_FLAG);
        } else {
            holder.tvSun.setTextColor(Color.GRAY);
            holder.tvSun.setPaintFlags(holder.tvSun.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        }

        // The classes string arrives already joined with separators by the activity.
        holder.tvClasses.setText(provider.getClasses());
    }

    public void clear() {
        // The size is taken before clearing so the removal notice covers the old range; four rows
        // give notifyItemRangeRemoved(0, 4).
        int size = arrayList.size();
        arrayList.clear();
        notifyItemRangeRemoved(0, size);
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        Log.i("ididid", String.valueOf(arrayList.size()));
        return arrayList.size();
    }

    public void setFilter(ArrayList<TrainSearchPojo> newList) {
        // A new list is filled from newList, so later changes to newList or to the activity's list
        // do not reach the adapter.
        arrayList = new ArrayList<>();
        arrayList.addAll(newList);
        notifyDataSetChanged();
    }


    /**
     * Holds the child views of one train_search item, found once when the view is inflated.
     */
    public static class MyViewHolder extends RecyclerView.ViewHolder {
        TextView tvTrainNumber, tvTrainName, tvSrcName, tvSrcTime, tvDestName, tvDestTime, tvMon, tvTue, tvWed, tvThus, tvFri, tvSat, tvSun, tvTravelTime, tvClasses;

        public MyViewHolder(View itemView) {
            super(itemView);
            tvTrainNumber = (TextView) itemView.findViewById(R.id.tvTrainNumber);
            tvTrainName = (TextView) itemView.findViewById(R.id.tvTrainName);
            tvSrcName = (TextView) itemView.findViewById(R.id.tvSrcName);
            tvSrcTime = (TextView) itemView.findViewById(R.id.tvSrcTime);
            tvDestName = (TextView) itemView.findViewById(R.id.tvDestName);
            tvDestTime = (TextView) itemView.findViewById(R.id.tvDestTime);
            tvMon = (TextView) itemView.findViewById(R.id.tvMon);
            tvTue = (TextView) itemView.findViewById(R.id.tvTue);
            tvWed = (TextView) itemView.findViewById(R.id.tvWed);
            tvThus = (TextView) itemView.findViewById(R.id.tvThus);
            tvFri = (TextView) itemView.findViewById(R.id.tvFri);
            tvSat = (TextView) itemView.findViewById(R.id.tvSat);
            tvSun = (TextView) itemView.findViewById(R.id.tvSun);
            tvTravelTime = (TextView) itemView.findViewById(R.id.tvTravelTime);
            tvClasses = (TextView) itemView.findViewById(R.id.tvClasses);
        }
    }
}
