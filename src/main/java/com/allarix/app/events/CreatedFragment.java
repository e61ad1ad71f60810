/*
 * Lists the events created by the current user, fetched with a POST to a user-specific endpoint,
 * and opens EventDetails for a tapped event. onCreateView binds the adapter to createdlist and
 * calls getmyevents. The success callback clears and refills that list, then shows either the list
 * or the no-post view. The error callback shows the error view with a retry action that repeats
 * the whole request. The Volley queue is created once, then cancelled and stopped in onDestroy.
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
import com.allarix.app.adapter.MyEventAdapter;
import com.allarix.app.helper.ColoredSnackbar;
import com.allarix.app.helper.MyProgressDialog;
import com.allarix.app.helper.PreferenceManager;
import com.allarix.app.pojo.EventsPojo;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CreatedFragment extends Fragment {
    ListView lst_created_events;
    /**
     * Shared by the adapter, the response callback that refills it and the click handler that
     * reads it by position.
     */
    ArrayList<EventsPojo> createdlist = new ArrayList<EventsPojo>();
    MyEventAdapter eventAdapter;
    PreferenceManager preferenceManager;
    /**
     * pagename is sent with every click, so EventDetails always receives Createdevent from this
     * screen.
     */
    String status, imageurl, pagename = "Createdevent";
    MyProgressDialog dialog;
    LinearLayout no_post, net_error, linear;
    RequestQueue requestQueue;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_created, container, false);
        preferenceManager = new PreferenceManager(getActivity());
        lst_created_events = (ListView) view.findViewById(R.id.lst_created_events);
        no_post = (LinearLayout) view.findViewById(R.id.no_post);
        net_error = (LinearLayout) view.findViewById(R.id.error);
        linear = (LinearLayout) view.findViewById(R.id.linear);
        eventAdapter = new MyEventAdapter(getActivity(), createdlist);
        lst_created_events.setAdapter(eventAdapter);
        // Called before the click listener is set. This is fine because the response arrives
        // later, on the main thread.
        getmyevents();
        lst_created_events.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                Intent intent = new Intent(getActivity(), EventDetails.class);
                intent.putExtra("event_id", createdlist.get(i).getEvent_id());
                intent.putExtra("page_name", pagename);
                startActivity(intent);

            }
        });
        return view;
    }

    private void getmyevents() {
        dialog = new MyProgressDialog(getActivity());
        dialog.show();
        Log.d("created", preferenceManager.getBase1() + "maharashtra/admin/index.php/api/event/fetch_by_user_id/" + preferenceManager.getID() + "/created");
        // The URL is built from base1, the user ID and the created suffix, the same string logged
        // just above.
        StringRequest eventreq = new StringRequest(Request.Method.POST, preferenceManager.getBase1() + "maharashtra/admin/index.php/api/event/fetch_by_user_id/" + preferenceManager.getID() + "/created", new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                dialog.dismiss();
                // Clearing first makes each successful response replace the list instead of adding
                // to it, including after a retry.
                createdlist.clear();
                try {
                    // getString throws when status or img_url is absent. Control then jumps to the
                    // catch below with the list still empty.
                    status = new JSONObject(response).getString("status");
                    imageurl = new JSONObject(response).getString("img_url");
                    // Example: status "1" with a data array of 3 events adds three items. Status
                    // "0" or any other value leaves the list empty, which shows the no-post view.
                    if (status.equals("1")) {
                        JSONArray eventarray = new JSONObject(response).getJSONArray("data");
                        for (int i = 0; i < eventarray.length(); i++) {
                            JSONObject c = eventarray.getJSONObject(i);
                            EventsPojo eventdetails = new EventsPojo();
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
                            // The image path is img_url and event_img1 joined by a slash.
                            eventdetails.setEventimage(imageurl + "/" + c.getString("event_img1"));
                            eventdetails.setEvent_loc(c.getString("event_loc"));
                            eventdetails.setEvent_address(c.getString("event_address"));
                            eventdetails.setEvent_type(c.getString("event_type"));
                            // A JSONException on a later event stops the loop but keeps the events
                            // already added.
                            createdlist.add(eventdetails);

                        }
                    } else if (status.equals("0")) {
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // Also reached after a JSON error, so a malformed response shows the no-post view
                // rather than the error view.
                if (eventAdapter.getCount() == 0) {
                    no_post.setVisibility(View.VISIBLE);
                    net_error.setVisibility(View.GONE);
                    lst_created_events.setVisibility(View.GONE);
                } else {
                    no_post.setVisibility(View.GONE);
                    net_error.setVisibility(View.GONE);
                    lst_created_events.setVisibility(View.VISIBLE);

                }
                eventAdapter.notifyDataSetChanged();
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Hides the list and no-post views and shows the error view together with an
                // indefinite snackbar.
                dialog.dismiss();
                no_post.setVisibility(View.GONE);
                lst_created_events.setVisibility(View.GONE);
                net_error.setVisibility(View.VISIBLE);
                Snackbar snackbar = Snackbar.make(lst_created_events, getResources().getString(R.string.No_Internet), Snackbar.LENGTH_INDEFINITE).setAction(getResources().getString(R.string.retry), new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Retrying opens a new dialog, and its results replace createdlist.
                        getmyevents();
                    }
                });
                ColoredSnackbar.alert(snackbar).show();
                snackbar.setActionTextColor(Color.WHITE);
            }
        });
        // Reused by retries and by later view creations of this fragment instance until onDestroy
        // clears it.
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
            // stop halts dispatching after the cancel. Setting it to null lets a later call build
            // a new queue.
            requestQueue.stop();
            requestQueue = null;
        }
    }
}
