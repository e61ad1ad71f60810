/*
 * Fetches the events the saved user has marked as interested and shows them in a list. getmyevents
 * sends one Volley request, refills intrlist from the JSON reply, and then shows exactly one of
 * three panels: the list, the no-post panel or the network-error panel. intrlist is the same list
 * object the EventAdapter wraps, so each refill is seen by the list once notifyDataSetChanged
 * runs. Tapping a row opens EventDetails for that row's event, and a failed request offers a retry
 * that runs the whole fetch again. The request queue is built on the first fetch and is cancelled
 * and stopped in onDestroy.
 */
package com.allarix.app.events;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.allarix.app.R;
import com.allarix.app.adapter.EventAdapter;
import com.allarix.app.helper.ColoredSnackbar;
import com.allarix.app.helper.MyProgressDialog;
import com.allarix.app.helper.PreferenceManager;
import com.allarix.app.pojo.EventsPojo;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class InterestedFragment extends Fragment {
    /**
     * Shared with eventAdapter, so a row position in the ListView is also an index into this list.
     */
    ArrayList<EventsPojo> intrlist = new ArrayList<>();
    PreferenceManager preferenceManager;
    MyProgressDialog dialog;
    String user_id;
    ListView lst_intr_events;
    EventAdapter eventAdapter;
    String status, imageurl;
    LinearLayout no_post, net_error, frag_interest;
    /**
     * Sent to EventDetails as the "page_name" extra, so the details screen can tell it was opened
     * from this tab.
     */
    String pagename = "Interestedevent";
    RequestQueue requestQueue;
    private int mYear, mMonth, mDay, mHour, mMinute;


    public InterestedFragment() {
        // Required empty public constructor
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_interested, container, false);

        preferenceManager = new PreferenceManager(getActivity());
        // Read once per view creation, and it becomes part of the request URL.
        user_id = preferenceManager.getID();
        lst_intr_events = (ListView) view.findViewById(R.id.lst_intr_events);

        no_post = (LinearLayout) view.findViewById(R.id.no_post);
        net_error = (LinearLayout) view.findViewById(R.id.error);


        eventAdapter = new EventAdapter(getActivity(), intrlist);
        lst_intr_events.setAdapter(eventAdapter);


            // Runs every time the view is built, so each new instance of the fragment fetches
            // again.
            getmyevents();


        lst_intr_events.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                Intent intentEV = new Intent(getActivity(), EventDetails.class);
                // Position i works directly as an index here because the adapter is backed by
                // intrlist.
                intentEV.putExtra("event_id", intrlist.get(i).getEvent_id());
                intentEV.putExtra("page_name", pagename);
                startActivity(intentEV);


            }
        });

        return view;
    }

    private void getmyevents() {
        // Each call, including a retry, makes a new progress dialog, and both listeners dismiss
        // it.
        dialog = new MyProgressDialog(getActivity());
        dialog.show();
        Log.d("intesresd", preferenceManager.getBase1() + "maharashtra/admin/index.php/api/event/fetch_by_user_id/" + user_id+"/"+"interested") ;
        // The user id and the literal "interested" are added as path segments, so user id 42 ends
        // in "fetch_by_user_id/42/interested".
        StringRequest eventreq = new StringRequest(Request.Method.POST, preferenceManager.getBase1() + "maharashtra/admin/index.php/api/event/fetch_by_user_id/" + user_id+"/"+"interested", new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                dialog.dismiss();
                // Clearing first keeps a retry from duplicating rows, but rows parsed before a
                // JSONException stay in the list.
                intrlist.clear();
                try {
                    status = new JSONObject(response).getString("status");

                    // img_url is required even when status is not "1", so a reply without it
                    // throws and leaves the list empty.
                    imageurl = new JSONObject(response).getString("img_url");

                    // Only status "1" adds rows; any other value leaves intrlist empty.
                    if (status.equals("1")) {
                        JSONArray eventarray = new JSONObject(response).getJSONArray("data");
                        for (int i = 0; i < eventarray.length(); i++) {
                            JSONObject c = eventarray.getJSONObject(i);
                            EventsPojo eventdetails = new EventsPojo();
                            // Every key is read with getString, so a missing key throws and stops
                            // the loop, keeping only the earlier rows.
                            eventdetails.setEvent_id(c.getString("event_id"));
                            eventdetails.setEvent_name(c.getString("event_name"));
                            eventdetails.setEvent_category(c.getString("event_category_name"));
                            eventdetails.setEvent_contact(c.getString("event_contact"));
                            eventdetails.setEvent_email(c.getString("event_email"));
                            eventdetails.setEvent_website(c.getString("event_website"));
                            eventdetails.setEvent_date_new(c.getString("event_date_new"));
                            eventdetails.setEvent_time_new(c.getString("event_time_new"));
                            eventdetails.setEvent_end_date_new(c.getString("event_end_date_new"));
                            eventdetails.setEvent_end_time_new(c.getString("event_end_time_new"));
                            eventdetails.setEvent_detail(c.getString("event_detail"));
                            // The image URL joins img_url and the file name with a slash, so
                            // "base/img" and "a.jpg" give "base/img/a.jpg".
                            eventdetails.setEventimage(imageurl + "/" + c.getString("event_img1"));
                            eventdetails.setEvent_loc(c.getString("event_loc"));
                            eventdetails.setEvent_address(c.getString("event_address"));
                            eventdetails.setEvent_type(c.getString("event_type"));
                            intrlist.add(eventdetails);
                        }

                    }
                    if (status.equals("0")) {
                    }


                } catch (JSONException e) {
                    e.printStackTrace();
                }
               // Runs even after a parse failure; an empty adapter shows the no-post panel, and
               // net_error is hidden in both branches.
               if(eventAdapter.getCount()==0) {
                    no_post.setVisibility(View.VISIBLE);
                    net_error.setVisibility(View.GONE);
                    lst_intr_events.setVisibility(View.GONE);

                }else{

                   no_post.setVisibility(View.GONE);
                   net_error.setVisibility(View.GONE);
                   lst_intr_events.setVisibility(View.VISIBLE);

               }
                eventAdapter.notifyDataSetChanged();
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // On a network failure only the error panel is shown, and the Snackbar stays until
                // its retry action is pressed.
                dialog.dismiss();
                no_post.setVisibility(View.GONE);
                lst_intr_events.setVisibility(View.GONE);
                net_error.setVisibility(View.VISIBLE);
                Snackbar snackbar = Snackbar
                        .make(lst_intr_events,
                                getResources().getString(R.string.No_Internet),
                                Snackbar.LENGTH_INDEFINITE)
                        .setAction(getResources().getString(R.string.retry),
                                new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {

                                                    // Starts the whole fetch again; the queue is not
                                                    // null yet, so the new request joins the same queue.
                                                    getmyevents();

                                    }
                                });

                ColoredSnackbar.alert(snackbar).show();
                snackbar.setActionTextColor(Color.WHITE);
            }
        });
        // The RequestQueue is created on the first call and stopped in onDestroy.
        if (requestQueue == null) {
            requestQueue = Volley.newRequestQueue(getActivity());
        }
        requestQueue.add(eventreq);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (requestQueue != null) {
            // Requests still pending answer to no listener once the fragment is gone.
            requestQueue.cancelAll(request -> true);
            requestQueue.stop();
            requestQueue = null;
        }
    }

}
