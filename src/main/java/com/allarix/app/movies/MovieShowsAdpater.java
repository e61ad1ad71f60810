/*
 * Shows a list of theatre showings in a RecyclerView, one inflated row per MovieShowPojo, and lets
 * the user open a details dialog for a row and, from its map image, launch map directions. Binding
 * copies every field of the pojo into the row's text views, including the coordinates; the dialog
 * and map handlers later read these views back instead of the pojo, so a row's hidden views carry
 * its data. The backing list can be replaced through setFilter or emptied through clear, and both
 * notify the view to redraw.
 */
package com.allarix.app.movies;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.allarix.app.R;
import com.allarix.app.helper.PreferenceManager;

import java.util.ArrayList;
import java.util.Locale;

public class MovieShowsAdpater extends RecyclerView.Adapter<MovieShowsAdpater.MyViewHolder> {

    private Context context;
    /**
     * The constructor stores the caller's list itself, not a copy, so until setFilter swaps it,
     * changes the caller makes to that list show up here, and clear empties the caller's list too.
     */
    ArrayList<MovieShowPojo> arrayList = new ArrayList<>();

    String share_extra_data;
    PreferenceManager preferenceManager;

    public MovieShowsAdpater(Context context, ArrayList<MovieShowPojo> arrayList) {
        this.context = context;
        this.arrayList = arrayList;
        preferenceManager = new PreferenceManager(context);
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflates against the parent for its layout params but with attachToRoot false, since
        // RecyclerView attaches the row itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.movie_show_icon, parent, false);
        return new MyViewHolder(view);
    }

    public int getCount() {
        return arrayList.size();
    }

    /**
     * Throws IndexOutOfBoundsException for a position outside the current list.
     */
    public MovieShowPojo getItem(int position) {
        return arrayList.get(position);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, int position) {

        // Every row view is filled on each bind, because recycled holders still show the previous
        // item's text.
        final MovieShowPojo provider = arrayList.get(position);
        holder.show_id.setText(provider.getId());
        holder.tvTheatreLat.setText(provider.getTheater_lat());
        holder.tvTheatreLog.setText(provider.getTheater_log());
        holder.tvTheatreAddress.setText(provider.getTheater_address());
        holder.tvTheatreDesc.setText(provider.getTheater_description());
        holder.tvTheatreTitle.setText(provider.getTheater_title());
        holder.tvTheatreShows.setText(provider.getShow_times());

        holder.container.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });

        holder.ivAboutTheatre.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(context);
                // The cast requires the adapter to have been built with an Activity as its
                // context; any other Context throws ClassCastException here when the icon is
                // tapped.
                LayoutInflater inflater = ((Activity) context).getLayoutInflater();
                final View dialogView = inflater.inflate(R.layout.about_theatre_icon, null);
                dialogBuilder.setView(dialogView);

                ImageView ivMap = (ImageView) dialogView.findViewById(R.id.ivMap);
                TextView tvTheatreName = (TextView) dialogView.findViewById(R.id.tvTheatreName);
                TextView tvTheatreAddress = (TextView) dialogView.findViewById(R.id.tvTheatreAddress);
                TextView tvTheatreDesc = (TextView) dialogView.findViewById(R.id.tvTheatreDesc);

                // Texts are taken from the row's views, which hold whatever was last bound to this
                // holder.
                tvTheatreName.setText(holder.tvTheatreTitle.getText().toString());
                tvTheatreAddress.setText(holder.tvTheatreAddress.getText().toString());
                tvTheatreDesc.setText(holder.tvTheatreDesc.getText().toString());

                ivMap.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        // A null field bound through setText shows as empty text, so it reaches
                        // here as "" and fails the check below.
                        String lat = holder.tvTheatreLat.getText().toString();
                        String log = holder.tvTheatreLog.getText().toString();
                        // directions need both coordinates to be set
                        if (lat.equals("") || lat.equals("0.000000") || lat.equals("null") || lat.equals("0")
                                || log.equals("") || log.equals("0.000000") || log.equals("null") || log.equals("0")) {

                            Toast.makeText(context, "Direction not Available", Toast.LENGTH_SHORT).show();

                        } else {

                            // Coordinates are inserted as given, with no rounding or reformatting,
                            // e.g. lat "17.5" and log "75.9" give daddr=17.5,75.9 followed by the
                            // label in brackets.
                            String uri = String.format(Locale.ENGLISH, "http://maps.google.com/maps?daddr=" + lat + "," + log + " (Where the party is at)");
                            Intent mapIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(uri));
                            // Limits the intent to the maps app package; if that package is not
                            // installed, startActivity throws ActivityNotFoundException.
                            mapIntent.setPackage("com.google.android.apps.maps");
                            context.startActivity(mapIntent);
                        }
                    }
                });

                // A new dialog is built and shown on every tap, each with its own inflated layout.
                AlertDialog alertDialog = dialogBuilder.create();
                alertDialog.show();
            }
        });
    }

    @Override
    public int getItemCount() {
        return arrayList.size();
    }

    /**
     * Looks up each row's views once when the row is inflated, so binding only has to set text.
     */
    public static class MyViewHolder extends RecyclerView.ViewHolder {

        LinearLayout container;

        TextView show_id,tvTheatreLat,tvTheatreLog,tvTheatreAddress,tvTheatreDesc,tvTheatreTitle,tvTheatreShows;
        ImageView ivAboutTheatre;

        public MyViewHolder(final View itemView) {
            super(itemView);

            container = (LinearLayout) itemView.findViewById(R.id.container);
            show_id = (TextView) itemView.findViewById(R.id.show_id);
            tvTheatreLat = (TextView) itemView.findViewById(R.id.tvTheatreLat);
            tvTheatreLog = (TextView) itemView.findViewById(R.id.tvTheatreLog);
            tvTheatreAddress = (TextView) itemView.findViewById(R.id.tvTheatreAddress);
            tvTheatreDesc = (TextView) itemView.findViewById(R.id.tvTheatreDesc);
            tvTheatreTitle = (TextView) itemView.findViewById(R.id.tvTheatreTitle);
            tvTheatreShows = (TextView) itemView.findViewById(R.id.tvTheatreShows);
            ivAboutTheatre = (ImageView) itemView.findViewById(R.id.ivAboutTheatre);
        }
    }

    /**
     * Copies newList into a fresh list, so later changes to newList or to the list given to the
     * constructor no longer affect the adapter, then redraws every row.
     */
    public void setFilter(ArrayList<MovieShowPojo> newList) {
        arrayList = new ArrayList<>();
        arrayList.addAll(newList);
        notifyDataSetChanged();
    }

    private void share() {

        String extras = "\n\n"+"-sent from '"+context.getResources().getString(R.string.app_name)+"'"+"\nInstall it from Google Play:"+"\nhttps://apps.example/install";

        Intent sharingIntent = new Intent(Intent.ACTION_SEND);
        sharingIntent.setType("text/plain");
        sharingIntent.putExtra(Intent.EXTRA_SUBJECT, "Acme Career Board");
        sharingIntent.putExtra(Intent.EXTRA_TEXT, share_extra_data+"\n"+extras);
        sharingIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(Intent.createChooser(sharingIntent, "Acme Career Board"));
    }

    public void clear() {
        // The size is read before clearing, since afterwards it would be 0 and the removal range
        // empty; with 3 items, rows 0 to 2 are reported removed.
        int size = arrayList.size();
        arrayList.clear();
        notifyItemRangeRemoved(0, size);
        notifyDataSetChanged();
    }
}
