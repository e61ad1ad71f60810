/*
 * Shows events as list rows, binding one EventsPojo from the filtered list into a cached
 * ViewHolder with its name, place, date range, time range, entry label and an image loaded by
 * Glide. Tapping the image opens FullImage with the image URL, and tapping the row opens
 * EventDetails with the event id and the page name. eventlist holds all events and
 * eventlistfiltered the shown ones. The filter builds its result without touching either field
 * until publishResults, while clear and setFilter set the shown list back to the full one.
 */
package com.allarix.app.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.allarix.app.R;
import com.allarix.app.dashboard.FullImage;
import com.allarix.app.events.EventDetails;
import com.allarix.app.helper.FloatingTextButton;
import com.allarix.app.pojo.EventsPojo;

import java.util.ArrayList;
import java.util.List;

public class EventAdapter extends BaseAdapter implements Filterable {
    private Context context;
    /**
     * The full list that the filter always searches; at first it is the caller's list, not a copy.
     */
    private ArrayList<EventsPojo> eventlist;
    /**
     * The list actually shown; getCount, getItem and getView read only this one.
     */
    private List<EventsPojo> eventlistfiltered;
    private LayoutInflater inflater;
    private Activity activity;
    /**
     * Sent as the "page_name" extra with every row click.
     */
    String page_name = "ViewEvent";
    String event_name, user_id, share_extra_data;

    public EventAdapter(Context context, ArrayList<EventsPojo> results) {
        this.context = context;
        eventlist = results;
        eventlistfiltered = results;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return eventlistfiltered.size();
    }

    @Override
    public Object getItem(int i) {
        return eventlistfiltered.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(final int i, View view, ViewGroup viewGroup) {
        final ViewHolder viewHolder;
        if (inflater == null)
            inflater = (LayoutInflater) activity
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        if (view == null) {
            viewHolder = new ViewHolder();
            // Inflating with the parent and false gives the row its layout params without
            // attaching it.
            view = inflater.inflate(R.layout.event_list_item, viewGroup, false);
            viewHolder.tv_event_id = (TextView) view.findViewById(R.id.tv_event_id);
            viewHolder.tv_event_name = (TextView) view.findViewById(R.id.tv_event_name);
            viewHolder.tv_event_city = (TextView) view.findViewById(R.id.tv_event_city);
            viewHolder.tv_event_address = (TextView) view.findViewById(R.id.tv_event_address);
            viewHolder.tv_event_readmore = (TextView) view.findViewById(R.id.tv_event_readmore);
            viewHolder.img_event = (ImageView) view.findViewById(R.id.img_event);
            viewHolder.tv_event_date = (TextView) view.findViewById(R.id.tv_event_date);
            viewHolder.tv_event_time = (TextView) view.findViewById(R.id.tv_event_time);
            viewHolder.tv_event_freepaid = (TextView) view.findViewById(R.id.tv_event_freepaid);
            viewHolder.v1 = (LinearLayout) view.findViewById(R.id.v1);
            viewHolder.progressBar = (ProgressBar) view.findViewById(R.id.progressBar);
            view.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) view.getTag();
        }


        viewHolder.tv_event_id.setText(eventlistfiltered.get(i).getEvent_id());
        viewHolder.tv_event_name.setText(eventlistfiltered.get(i).getEvent_name());
        viewHolder.tv_event_city.setText(eventlistfiltered.get(i).getEvent_loc());
        viewHolder.tv_event_address.setText(eventlistfiltered.get(i).getEvent_address());

        // Keeps only the text before the first comma of the start date and joins it to the end
        // date: start "X,Y" and end "Z" give "X - Z". Without a comma, the whole start text is
        // used.
        String eventdate1 = eventlistfiltered.get(i).getEvent_date_new();
        String[] parts1 = eventdate1.split(",");
        String part1_date = parts1[0];
        String event_start_end_dt = part1_date + " - " + eventlistfiltered.get(i).getEvent_end_date_new();

        viewHolder.tv_event_date.setText(event_start_end_dt);

        viewHolder.tv_event_time.setText(eventlistfiltered.get(i).getEvent_time_new() + " to " + eventlistfiltered.get(i).getEvent_end_time_new());

        // Only "Paid" and "Free" set the label; any other value leaves whatever text a recycled
        // row already had.
        String event_type = eventlistfiltered.get(i).getEvent_type();
        if (event_type.equals("Paid")) {
            viewHolder.tv_event_freepaid.setText("Tickets Available");
        }
        if (event_type.equals("Free")) {
            viewHolder.tv_event_freepaid.setText("No Entry Fee");
        }

        // Shown before every load; either listener callback hides it, and returning false lets
        // Glide still set the image or error drawable.
        viewHolder.progressBar.setVisibility(View.VISIBLE);

        Glide.with(context).load(eventlistfiltered.get(i).getEventimage())
                .listener(new RequestListener<String, GlideDrawable>() {
                    @Override
                    public boolean onException(Exception e, String model, Target<GlideDrawable> target, boolean isFirstResource) {
                        viewHolder.progressBar.setVisibility(View.GONE);
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(GlideDrawable resource, String model, Target<GlideDrawable> target,
                                                   boolean isFromMemoryCache, boolean isFirstResource) {
                        viewHolder.progressBar.setVisibility(View.GONE);
                        return false;
                    }
                }).into(viewHolder.img_event);


        viewHolder.img_event.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, FullImage.class);
                intent.putExtra("imgurl", eventlistfiltered.get(i).getEventimage());
                context.startActivity(intent);
            }
        });

        viewHolder.v1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(context, EventDetails.class);
                intent.putExtra("event_id", eventlistfiltered.get(i).getEvent_id());
                intent.putExtra("page_name", page_name);
                context.startActivity(intent);

            }
        });


        return view;
    }

    /**
     * Empties the full list in place, which is the caller's list unless setFilter has replaced it,
     * and shows the empty result.
     */
    public void clear() {
        int size = eventlist.size();
        eventlist.clear();
        eventlistfiltered = eventlist;
        notifyDataSetChanged();
    }

    @Override
    public Filter getFilter() {
        return new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence charSequence) {

                // The event name is matched case-insensitively; the category name and location are
                // matched with the case typed. The result is kept local, so the fields change only
                // in publishResults.
                String charString = charSequence.toString();
                List<EventsPojo> result;

                if (charString.isEmpty()) {
                    result = eventlist;
                } else {
                    ArrayList<EventsPojo> filteredList = new ArrayList<>();
                    for (EventsPojo row : eventlist) {

                        if (row.getEvent_name().toLowerCase().contains(charString.toLowerCase()) || row.getEvent_category_name().contains(charSequence) || row.getEvent_loc().contains(charSequence)) {


                            filteredList.add(row);
                        }
                    }

                    result = filteredList;
                }

                FilterResults filterResults = new FilterResults();
                filterResults.values = result;
                return filterResults;
            }

            @Override
            protected void publishResults(CharSequence charSequence, FilterResults filterResults) {
                // Both branches store an ArrayList, so this cast holds.
                eventlistfiltered = (ArrayList<EventsPojo>) filterResults.values;
                notifyDataSetChanged();

            }
        };
    }

    /**
     * Copies newList into a fresh list that becomes both the full and the shown list, dropping any
     * active filter.
     */
    public void setFilter(ArrayList<EventsPojo> newList) {

        eventlist = new ArrayList<>();
        eventlist.addAll(newList);
        eventlistfiltered = eventlist;
        notifyDataSetChanged();

    }

    /**
     * Static, so it holds no reference to the adapter; it caches one row's views.
     */
    public static class ViewHolder {
        TextView tv_event_id, tv_event_conducted_by, tv_event_readmore;
        TextView tv_event_name, tv_event_city, tv_event_date, tv_event_time, tv_event_address, tv_event_freepaid;
        ImageView img_event;
        FloatingTextButton btn_eventLike, btn_eventDisLike, btn_eventshare;
        LinearLayout v1;
        ProgressBar progressBar;
    }


}
