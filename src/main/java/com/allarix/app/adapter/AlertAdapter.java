/*
 * Backs an Android list of alerts. getView fills a recycled or new alert_list row through a
 * ViewHolder, sets its texts, loads an image or video thumbnail with Glide, and wires clicks that
 * open a link page, a full-screen image or a video dialog. Two lists are kept: alertslist is the
 * full source, and alertlistfiltered is what getCount, getItem and getView read. The Filter from
 * getFilter narrows the source by title and swaps in the shown list. setFilter replaces the source
 * with a copy and shows all of it.
 */
package com.allarix.app.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v7.app.AlertDialog;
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
import com.allarix.app.dindicator.MetroActivity;
import com.allarix.app.helper.YouTubeFragment;
import com.allarix.app.pojo.AlertPojo;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class AlertAdapter extends BaseAdapter implements Filterable{

    /**
     * Overwritten on every getView call, so these hold only the title and message of the row bound
     * last.
     */
    String message,title;
    private Context context;
    private ArrayList<AlertPojo> alertslist;
    private LayoutInflater l_Inflater;
    private List<AlertPojo> alertlistfiltered;
    String alert_videoid,alert_type,alert_id,alertcat;
    AlertDialog alertDialog,alertDialog1;


    /**
     * Both lists start as the caller's list itself, not a copy, until filtering or setFilter
     * points them elsewhere.
     */
    public AlertAdapter(Context context, ArrayList<AlertPojo> results) {
        this.context = context;
        alertslist = results;
        alertlistfiltered = results;
        l_Inflater = LayoutInflater.from(context);
    }

    public int getCount() {
        return alertlistfiltered.size();
    }

    public Object getItem(int position) {
        return alertlistfiltered.get(position);
    }

    /**
     * The position doubles as the id, so an item's id changes when filtering moves it.
     */
    public long getItemId(int position) {
        return position;
    }

    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;// declare the view we'll use
        final AlertPojo provider = alertlistfiltered.get(position);
        // Views are inflated and looked up only when no recycled row is offered; recycled rows
        // reuse the ViewHolder stored as their tag.
        if (convertView == null)
        {

            convertView = l_Inflater.inflate(R.layout.alert_list, null);
            holder = new ViewHolder();
            holder.ll = (LinearLayout) convertView.findViewById(R.id.l1);
            holder.tv_alert_id = (TextView) convertView.findViewById(R.id.tv_alert_id);
            holder.tv_alert_title = (TextView) convertView.findViewById(R.id.tv_alert_title);
            holder.tv_alert_message = (TextView) convertView.findViewById(R.id.tv_alert_message);
            holder.tv_alert_datetime = (TextView) convertView.findViewById(R.id.tv_alert_datetime);
            holder.tv_alert_url = (TextView) convertView.findViewById(R.id.tv_url);
            // The view with ID tv_url holds the link text in tv_alert_url, while the view with ID
            // tv_alert_url becomes tv_alert_viewmore, the underlined link that gets the click
            // listener.
            holder.tv_alert_viewmore = (TextView) convertView.findViewById(R.id.tv_alert_url);
            holder.tv_image_path = (TextView) convertView.findViewById(R.id.tv_image_path);
            holder.img_alert = (ImageView) convertView.findViewById(R.id.img_alert);
            holder.alert_play = (FloatingActionButton) convertView.findViewById(R.id.alert_play);
            holder.progressBar = (ProgressBar) convertView.findViewById(R.id.progressBar);

            convertView.setTag(holder);
        }
        else
        {
            holder = (ViewHolder) convertView.getTag();
        }

        // A recycled row keeps the media views of the row it last showed, so all three are hidden
        // first and re-shown only by the content-type branches below.
        holder.img_alert.setVisibility(View.GONE);
        holder.alert_play.setVisibility(View.GONE);
        holder.progressBar.setVisibility(View.GONE);

        holder.tv_alert_id.setText(provider.getId());
        // The image path is kept in this view so the image click handler can read it back later.
        holder.tv_image_path.setText(provider.getImages());

        // An empty title or message hides its view; a null value would throw a
        // NullPointerException from equals.
        if(provider.getTitle().equals(""))
        {

            holder.tv_alert_title.setVisibility(View.GONE);
        }
        else{
            holder.tv_alert_title.setText(provider.getTitle());
            holder.tv_alert_title.setVisibility(View.VISIBLE);

        }
        if(provider.getMessage().equals(""))
        {

            holder.tv_alert_message.setVisibility(View.GONE);
        }
        else{
            holder.tv_alert_message.setText(provider.getMessage());
            holder.tv_alert_message.setVisibility(View.VISIBLE);

        }
        if(provider.getHyper_link().equals(""))
        {
            holder.tv_alert_viewmore.setVisibility(View.GONE);
        }
        else{

            holder.tv_alert_url.setText(provider.getHyper_link());
            holder.tv_alert_viewmore.setVisibility(View.VISIBLE);
            holder.tv_alert_viewmore.setPaintFlags(holder.tv_alert_viewmore.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);

        }

        // The listener is reattached on every bind and reads the link by position at click time,
        // from whichever list is shown then, and passes it to MetroActivity as the "url" extra.
        holder.tv_alert_viewmore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String url = alertlistfiltered.get(position).getHyper_link();
                Intent i = new Intent(context, MetroActivity.class);
                i.putExtra("url", url);
                context.startActivity(i);
            }
        });
        // Type "1" treats getImages as an image address. The progress bar shows until Glide
        // reports success or failure, and returning false lets Glide still put the image or error
        // into the target.
        if (provider.getContent_type().equals("1")) {

            holder.img_alert.setVisibility(View.VISIBLE);
            holder.alert_play.setVisibility(View.GONE);
            holder.progressBar.setVisibility(View.VISIBLE);
            Glide.with(context).load(provider.getImages()).listener(new RequestListener<String, GlideDrawable>() {
                @Override
                public boolean onException(Exception e, String model, Target<GlideDrawable> target, boolean isFirstResource) {

                    holder.progressBar.setVisibility(View.GONE);
                    return false;
                }

                @Override
                public boolean onResourceReady(GlideDrawable resource, String model, Target<GlideDrawable> target, boolean isFromMemoryCache, boolean isFirstResource) {

                    holder.progressBar.setVisibility(View.GONE);
                    return false;
                }
            }).into(holder.img_alert);
        }

        else if (alertlistfiltered.get(position).getContent_type().equals("2")) {

            // Type "2" treats getImages as a YouTube video id: its maxresdefault thumbnail is
            // loaded and the play button is shown over it.
            holder.img_alert.setVisibility(View.VISIBLE);
            holder.alert_play.setVisibility(View.VISIBLE);
            holder.progressBar.setVisibility(View.VISIBLE);
            Glide.with(context).load("https://img.youtube.com/vi/"+provider.getImages()+"/maxresdefault.jpg")
                    .listener(new RequestListener<String, GlideDrawable>() {
                        @Override
                        public boolean onException(Exception e, String model, Target<GlideDrawable> target, boolean isFirstResource) {

                            holder.progressBar.setVisibility(View.GONE);
                            return false;
                        }

                        @Override
                        public boolean onResourceReady(GlideDrawable resource, String model, Target<GlideDrawable> target, boolean isFromMemoryCache, boolean isFirstResource) {

                            holder.progressBar.setVisibility(View.GONE);
                            return false;
                        }
                    }).into(holder.img_alert);

        }
        else {
            // Any other content type shows no media at all.
            holder.img_alert.setVisibility(View.GONE);
            holder.alert_play.setVisibility(View.GONE);
            holder.progressBar.setVisibility(View.GONE);
        }

        // These set the texts again even when the views were hidden above, so the hidden views
        // still hold current values.
        title = alertlistfiltered.get(position).getTitle();
        holder.tv_alert_title.setText(title);

        message = alertlistfiltered.get(position).getMessage();
        holder.tv_alert_message.setText(message);

        String alert_datetime = alertlistfiltered.get(position).getDate();
        // Input must match "yyyy-MM-dd HH:mm:ss"; output uses "dd MMM yyyy HH:mm" in the default
        // locale and time zone.
        DateFormat inputFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        DateFormat outputFormat = new SimpleDateFormat("dd MMM yyyy HH:mm");
        // Stays null when parsing fails, which selects the raw-string fallback below.
        Date newnotifydatetime = null;
        try {
            newnotifydatetime = inputFormat.parse(alert_datetime);
        } catch (ParseException e) {
            e.printStackTrace();
        }

        // fall back to the raw value when the date could not be parsed
        String stralertdttime = newnotifydatetime != null ? outputFormat.format(newnotifydatetime) : alert_datetime;
        holder.tv_alert_datetime.setText(stralertdttime);
        holder.img_alert.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Type "1" opens FullImage with the stored path as "imgurl". Type "2" shows
                // YouTubeFragment as a dialog with the video id and app name, which needs the
                // context to be a FragmentActivity or the cast throws ClassCastException. Other
                // types do nothing.
                if (provider.getContent_type().equals("1")) {

                    String path = holder.tv_image_path.getText().toString();
                    Intent i = new Intent(context, FullImage.class);
                    i.putExtra("imgurl", path);
                    context.startActivity(i);

                }
                if (provider.getContent_type().equals("2")) {
                    YouTubeFragment nextFrag= new YouTubeFragment();
                    Bundle bundle = new Bundle();
                    bundle.putString("videoId", provider.getImages());
                    bundle.putString("Title", context.getResources().getString(R.string.app_name));
                    nextFrag.setArguments(bundle);
                    FragmentManager fragmentManager = ((FragmentActivity) context).
                            getSupportFragmentManager();
                    nextFrag.show(fragmentManager, "Youtube");

                }

            }



        });


        return convertView;
    }

    @Override
    public Filter getFilter() {

        // A new Filter is built per call. Android runs performFiltering on a worker thread and
        // publishResults on the UI thread.
        return new Filter() {
            @Override


            protected FilterResults performFiltering(CharSequence charSequence) {
                String charString = charSequence.toString();
                List<AlertPojo> result;
                // An empty query returns the source list itself. Otherwise, titles are matched as
                // case-insensitive substrings, keeping source order; for example, "rain" matches
                // "Heavy Rain Alert".
                if (charString.isEmpty()) {
                    result = alertslist;
                } else {
                    ArrayList<AlertPojo> filteredList = new ArrayList<>();
                    for (AlertPojo row : alertslist) {
                        if (row.getTitle().toLowerCase().contains(charString.toLowerCase())) {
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
                // The cast holds because both branches above yield an ArrayList;
                // notifyDataSetChanged then rebinds rows from the new list.
                alertlistfiltered = (ArrayList<AlertPojo>) filterResults.values;
                notifyDataSetChanged();
            }
        };
    }
    class ViewHolder {
        LinearLayout ll;
        TextView tv_alert_id,tv_alert_title,tv_alert_message,tv_alert_datetime,tv_alert_url,tv_alert_viewmore,tv_image_path;
        ImageView alert_img,img_alert;
        FloatingActionButton alert_play;
        ProgressBar progressBar;
    }

    /**
     * Copies newList into a fresh source list and shows all of it, dropping any active filter
     * result. Later changes to newList do not reach the adapter.
     */
    public void setFilter(ArrayList<AlertPojo> newList) {
        alertslist = new ArrayList<>();
        alertslist.addAll(newList);
        alertlistfiltered = alertslist;
        notifyDataSetChanged();
    }
}
