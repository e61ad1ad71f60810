/*
 * Fills a ListView from a list of the user's EventsPojo events and lets the user delete one.
 * getView inflates a row or reuses one through its ViewHolder tag, fills it from the event at that
 * index, and attaches a delete button that asks for confirmation before deleteevent() posts the
 * deletion. On a "1" status the hosting Activity is finished and ViewEventActivity is started in
 * its place; any other status, or a network error, shows an error toast.
 */
package com.allarix.app.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.bumptech.glide.Glide;
import com.allarix.app.R;
import com.allarix.app.dashboard.FullImage;
import com.allarix.app.events.ViewEventActivity;
import com.allarix.app.helper.FloatingTextButton;
import com.allarix.app.helper.PreferenceManager;
import com.allarix.app.pojo.EventsPojo;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class MyEventAdapter extends BaseAdapter {
    private Context context;
    /**
     * The caller's list object itself, not a copy.
     */
    private ArrayList<EventsPojo> eventlist;
    private LayoutInflater inflater;
    /**
     * Created on the first delete from the application context and reused for later deletes.
     */
    private RequestQueue requestQueue;

    PreferenceManager preferenceManager;
    private Activity activity;

    String event_name, share_extra_data, user_id;
    /**
     * Id of the event last confirmed for deletion, read from the list at the moment Yes is
     * pressed.
     */
    String delevent;


    public MyEventAdapter(Context context, ArrayList<EventsPojo> results) {
        this.context = context;
        eventlist = results;
        inflater = LayoutInflater.from(context);
    }
    @Override
    public int getCount() {
        return eventlist.size();
    }

    @Override
    public Object getItem(int i) {
        return eventlist.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The item id is simply the position.
        return i;
    }

    /**
     * Stored as the row view's tag so that a recycled row can reuse its views without another
     * findViewById.
     */
    public static class ViewHolder {
        TextView tv_event_id;
        TextView tv_event_name;
        TextView tv_event_city;
        TextView tv_event_address;
        ImageView img_event;
        TextView tv_event_date;
        TextView tv_event_time;
        TextView tv_event_conducted_by;
        TextView tv_event_readmore;
        TextView tv_event_freepaid;

        FloatingTextButton btn_eventLike,btn_eventDisLike,btn_eventshare,btn_delete_event;

    }

    @Override
    public View getView(final int i, View view, ViewGroup viewGroup) {

       ViewHolder viewHolder;
        if (inflater == null) {
            inflater = (LayoutInflater) activity
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }

        // Only a new row is inflated, and preferenceManager is also created in this branch.
        if (view == null) {

            preferenceManager = new PreferenceManager(context);
            viewHolder = new ViewHolder();
            view = inflater.inflate(R.layout.my_event_list_item, viewGroup, false);
            viewHolder.tv_event_id = (TextView) view.findViewById(R.id.tv_event_id_my);
            viewHolder.tv_event_name = (TextView) view.findViewById(R.id.tv_event_name_my);
            viewHolder.tv_event_city = (TextView) view.findViewById(R.id.tv_event_city_my);
            viewHolder.tv_event_address = (TextView) view.findViewById(R.id.tv_event_address_my);
            viewHolder.img_event = (ImageView) view.findViewById(R.id.img_event_my);
            viewHolder.tv_event_date = (TextView) view.findViewById(R.id.tv_event_date_my);
            viewHolder.tv_event_time = (TextView) view.findViewById(R.id.tv_event_time_my);
            viewHolder.tv_event_freepaid = (TextView) view.findViewById(R.id.tv_event_freepaid_my);
            viewHolder.btn_delete_event=(FloatingTextButton) view.findViewById(R.id.btn_delete_event);


            view.setTag(viewHolder);

        } else {
            viewHolder = (ViewHolder) view.getTag();
        }

        // Reattached on every call, because a recycled row must delete the event at its current
        // index i, not the one it was first built for.
        viewHolder.btn_delete_event.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DialogInterface.OnClickListener dialogClickListener = new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        switch (which){
                            // Yes deletes the event at index i; No only closes the dialog.
                            case DialogInterface.BUTTON_POSITIVE:
                                //Yes button clicked
                                delevent = eventlist.get(i).getEvent_id();
                                deleteevent(delevent);
                                break;

                            case DialogInterface.BUTTON_NEGATIVE:
                                //No button clicked
                                dialog.dismiss();
                                break;
                        }
                    }
                };
                AlertDialog.Builder builder = new AlertDialog.Builder(context);
                builder.setMessage("Are you sure you want to delete the event?").setPositiveButton("Yes", dialogClickListener)
                        .setNegativeButton("No", dialogClickListener).show();

            }
        });
        viewHolder.tv_event_id.setText(eventlist.get(i).getEvent_id());
        viewHolder.tv_event_name.setText(eventlist.get(i).getEvent_name());
        viewHolder.tv_event_city.setText(eventlist.get(i).getEvent_loc());
        viewHolder.tv_event_address.setText(eventlist.get(i).getEvent_address());

        // Only the text before the first comma of the start date is shown: a value "A,B" appears
        // as "A - " followed by the end date. A value without a comma is shown whole.
        String[] eventdate=eventlist.get(i).getEvent_date_new().split(",");

        viewHolder.tv_event_date.setText(eventdate[0]+" - "+eventlist.get(i).getEvent_end_date_new());




        viewHolder.tv_event_time.setText(eventlist.get(i).getEvent_time_new()+" to "+eventlist.get(i).getEvent_end_time_new());

        String event_type=eventlist.get(i).getEvent_type();

        // Event types other than "Paid" or "Free" set no text here.
        if (event_type.equals("Paid")){
            viewHolder.tv_event_freepaid.setText("Tickets Available");
        }
        if (event_type.equals("Free")){
            viewHolder.tv_event_freepaid.setText("No Entry Fee");
        }

        // The same drawable is shown while the image loads and if loading fails; dontAnimate skips
        // the fade-in effect.
        Glide.with(context).load(eventlist.get(i).getEventimage()).placeholder(R.drawable.mapp).dontAnimate().error(R.drawable.mapp).into(viewHolder.img_event);

        // Tapping the image opens FullImage with that event's image URL.
        viewHolder.img_event.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent(context, FullImage.class);
                intent.putExtra("imgurl",eventlist.get(i).getEventimage());
                context.startActivity(intent);
            }
        });

        return view;
    }

    /**
     * The URL ends with the event id, the fixed segment 13 and the user id from preferences.
     * Requests go to getBase1(), while the like requests in the other adapter use getBase5().
     */
    private void deleteevent(String delevent) {
        PreferenceManager preferenceManager=new PreferenceManager(context);
        StringRequest delreq = new StringRequest(Request.Method.POST, preferenceManager.getBase1() + "maharashtra/admin/index.php/api/event/delete/" + delevent + "/13/" + preferenceManager.getID(), new Response.Listener<String>() {

            @Override
            public void onResponse(String response) {
                // status stays null when the body is not JSON or has no status field;
                // "1".equals(null) is false, so that case shows the error toast.
                String status = null;
                try {
                    JSONObject obj = new JSONObject(response);
                    status = obj.getString("status");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                if ("1".equals(status)) {
                    Toast.makeText(context, "Post deleted", Toast.LENGTH_LONG).show();
                    // On success the current screen is finished and ViewEventActivity is started;
                    // the finish step casts context to Activity, so this adapter must be built
                    // with an Activity context.
                    updateData(eventlist);
                    ((Activity)context).finish();
                    Intent i = new Intent(context, ViewEventActivity.class);
                    context.startActivity(i);

                } else {
                    Toast.makeText(context, "Error deleting post", Toast.LENGTH_LONG).show();
                }
            }
        }, new Response.ErrorListener() {

            // A network failure shows the error toast.
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                Toast.makeText(context, "Error deleting post", Toast.LENGTH_LONG).show();
            }
        });


        // Same lazy creation as the field describes, so several deletes share one queue.
        if (requestQueue == null) {
            requestQueue = Volley.newRequestQueue(context.getApplicationContext());
        }
        requestQueue.add(delreq);
    }

    /**
     * notifyDataSetChanged makes the ListView call getView again for its visible rows.
     */
    private void updateData(ArrayList<EventsPojo> eventlist) {
        this.eventlist.clear();
        this.eventlist.addAll(eventlist);
        notifyDataSetChanged();
    }
}
