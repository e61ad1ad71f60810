/*
 * Lists newspapers from a service whose address is built from PreferenceManager's base and the
 * fragment's "type" and "key" arguments. Tapping an entry opens MetroActivity with that entry's
 * link. onCreateView connects the ListView to an EnglishNewsAdapter over list and then calls
 * fetchData. fetchData clears list and queues a POST StringRequest. On status "1", the response
 * listener adds one EnglishNewsPojo per "data" element and notifies the adapter; other statuses
 * show no_post, and request errors show net_error. onDestroy stops and drops the queue.
 */
package com.allarix.app.news1;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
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
import com.allarix.app.adapter.EnglishNewsAdapter;
import com.allarix.app.dindicator.MetroActivity;
import com.allarix.app.helper.PreferenceManager;
import com.allarix.app.pojo.EnglishNewsPojo;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MarathiNewspaperFragment extends Fragment {

    PreferenceManager preferenceManager;
    ProgressDialog pDialog;
    View rootview;
    /**
     * no_post is shown when the service status is not "1", and net_error is shown when the request
     * itself fails.
     */
    LinearLayout no_post, net_error;
    ListView listView;
    EnglishNewsAdapter adapter2;
    /**
     * Shared by adapter2 and the click listener, so a tapped position indexes straight into it.
     */
    ArrayList<EnglishNewsPojo> list = new ArrayList<>();
    ProgressDialog dialog;
    String type, key;
    /**
     * Hold the values from the most recent response and persist across fetches on the same
     * instance.
     */
    String status = null;
    String imageurl = null;
    String page_name = null;
    RequestQueue requestQueue;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        rootview = inflater.inflate(R.layout.fragment_marathi_newspaper, container, false);
        listView = (ListView) rootview.findViewById(R.id.listview);
        no_post = (LinearLayout) rootview.findViewById(R.id.no_post);
        net_error = (LinearLayout) rootview.findViewById(R.id.net_error);
        preferenceManager = new PreferenceManager(getActivity());
        adapter2 = new EnglishNewsAdapter(getActivity(), list);

        listView.setAdapter(adapter2);
        // Starts with the list visible and the no-post panel hidden until a response decides
        // otherwise.
        no_post.setVisibility(View.GONE);
        listView.setVisibility(View.VISIBLE);

        // PreferenceManager and the adapter are built again over the same list; this second
        // adapter is the one the ListView keeps.
        preferenceManager = new PreferenceManager(getActivity());
        adapter2 = new EnglishNewsAdapter(getActivity(), list);
        listView.setAdapter(adapter2);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override

            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                Intent intent = new Intent(getActivity(), MetroActivity.class);
                // The key holds the entry's "link" value, set in fetchData.
                intent.putExtra("url", list.get(position).getKey());
                startActivity(intent);

            }
        });

        fetchData();
        return rootview;


    }

    private void fetchData() {
        // Clearing first keeps a repeated fetch from appending a second copy of the entries.
        list.clear();


        // getArguments() must be non-null and carry "type" and "key"; for type "a" and key "b" the
        // path ends in "fetch_news/a/b/0".
        Log.i("news",preferenceManager.getBase1()+"maharashtra/admin/index.php/news_ws/fetch_news/"+getArguments().getString("type")+"/"+getArguments().getString("key")+"/0");
        StringRequest req = new StringRequest(Request.Method.POST, preferenceManager.getBase1()+"maharashtra/admin/index.php/news_ws/fetch_news/"+getArguments().getString("type")+"/"+getArguments().getString("key")+"/0",

                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {

                        try {
                            // status is assigned before img_url is read. If img_url is missing,
                            // status can still be "1" and the list still fills. status is cleared
                            // first, so a failed parse does not reuse the previous response's status.
                            status = null;
                            status = new JSONObject(response).getString("status");
                            imageurl = new JSONObject(response).getString("img_url");
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        // The constant-first comparison is false for a null status, so a failed
                        // status parse goes to the no-post branch.
                        if ("1".equals(status)) {
                            try {
                                // Entries are added inside the loop, so a missing key in entry 3
                                // keeps entries 0 to 2 and drops the rest.
                                JSONArray newsarray = new JSONObject(response).getJSONArray("data");
                                for (int i = 0; i < newsarray.length(); i++) {
                                    final JSONObject c = newsarray.getJSONObject(i);
                                    EnglishNewsPojo newsdetails = new EnglishNewsPojo();
                                    newsdetails.setName(c.getString("name"));
                                    // With img_url "x" and photo "y.jpg" the image becomes
                                    // "x/y.jpg"; if img_url was absent, the previous imageurl is
                                    // reused.
                                    newsdetails.setImage(imageurl + "/" + c.getString("photo"));
                                    newsdetails.setKey(c.getString("link"));
                                    list.add(newsdetails);

                                }
                            } catch (JSONException e) {
                                e.printStackTrace();

                            }
                            // Called after the loop even when parsing stopped early, so any
                            // entries already added are displayed.
                            adapter2.notifyDataSetChanged();

                        } else {
                            // The list is hidden here and is made visible again only when
                            // onCreateView runs again.
                            no_post.setVisibility(View.VISIBLE);
                            net_error.setVisibility(View.GONE);
                            listView.setVisibility(View.GONE);

                        }


                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // The list's visibility is left unchanged, so net_error appears alongside
                        // whatever the list already shows.
                        net_error.setVisibility(View.VISIBLE);
                        no_post.setVisibility(View.GONE);
                        Log.i("error", String.valueOf(error));

                    }
                }

        );


        // Created on first use; onDestroy nulls it, so a later fetch builds a new one.
        if (requestQueue == null) requestQueue = Volley.newRequestQueue(getActivity());
        requestQueue.add(req);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (requestQueue != null) {
            // Stopping the queue halts its dispatch; nulling the field lets fetchData create a new
            // queue if the fragment is used again.
            requestQueue.stop();
            requestQueue = null;
        }
    }
}
