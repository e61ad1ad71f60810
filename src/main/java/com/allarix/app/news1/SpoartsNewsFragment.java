/*
 * Fetches the sports news list as JSON and shows it in a RecyclerView, or an empty-state TextView
 * when there is nothing to show. Each time the view is created, fetchNews shows a progress dialog
 * and queues a POST request. The success listener attaches a fresh adapter over the shared
 * arrayList, then fills that list from "results" when "success" is "1". The error listener shows
 * the empty view with a no-connection message. The Volley queue is created lazily, shared by later
 * fetches, and cancelled and stopped in onDestroy.
 */
package com.allarix.app.news1;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;
import com.allarix.app.R;
import com.allarix.app.helper.PreferenceManager;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Fields carry the views and the list between onCreateView, the Volley callbacks and onDestroy,
 * which run at different times.
 */
public class SpoartsNewsFragment extends Fragment {
    View rootview;
    RecyclerView rvNews;
    TextView  empty_view;
    PreferenceManager preferenceManager;
    RecyclerView.Adapter adapter;
    /**
     * The same list object is handed to each NewsAdapter, so items added to it in onResponse are
     * the items that adapter holds.
     */
    ArrayList<NewsPojo> arrayList = new ArrayList<NewsPojo>();
    RecyclerView.LayoutManager layoutmanager;
    ProgressDialog pDialog;
    RequestQueue requestQueue;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // The layout must contain rvNews and empty_view, because both callbacks use the results of
        // these lookups without null checks.
        rootview = inflater.inflate(R.layout.fragment_international_news, container, false);
        rvNews = (RecyclerView) rootview.findViewById(R.id.rvNews);
        empty_view = (TextView) rootview.findViewById(R.id.empty_view);
        preferenceManager = new PreferenceManager(getActivity());

        // Runs every time the view is created. arrayList is a field, but the NewsAdapter built for
        // each reply empties it before the fetched items are added, so they are not appended again.
        fetchNews();
        return rootview;
    }

    private void fetchNews() {
        // A new dialog is made per fetch; both listeners dismiss it, so it stays up until Volley
        // answers one way or the other.
        pDialog = new ProgressDialog(getActivity());
        pDialog.setMessage("Loading...");
        pDialog.show();
        // POST with a null body to a fixed URL whose query selects sports; a reply that is not a
        // JSON object is delivered to the error listener instead.
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.POST, "http://www.newsportal.example/masterpanel/ws/master_news.php?type=Sports", null, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                // Dismissed before parsing so the dialog closes even if a JSONException is thrown
                // below.
                pDialog.dismiss();
                Log.i("responsere", String.valueOf(response));
                try {
                    // The adapter and layout manager are attached before "success" is checked, so
                    // the list is set up on every parsed reply and the failure branch only hides
                    // it.
                    adapter = new NewsAdapter(getContext(),arrayList);
                    rvNews.setHasFixedSize(true);
                    layoutmanager = new LinearLayoutManager(getActivity());
                    rvNews.setLayoutManager(layoutmanager);
                    rvNews.setAdapter(adapter);

                    // getString coerces the value to text, so both 1 and "1" match; a missing key
                    // throws and skips to the catch.
                    String success = response.getString("success");
                    if(success.equals("1")) {
                        rvNews.setVisibility(View.VISIBLE);
                        empty_view.setVisibility(View.GONE);
                        JSONArray obj = response.getJSONArray("results");
                        // Parallel arrays, one slot per result: index i in every array belongs to
                        // the same news item.
                        String[] path = new String[obj.length()];
                        String[] headline = new String[obj.length()];
                        String[] place = new String[obj.length()];
                        String[] date = new String[obj.length()];
                        String[] desc = new String[obj.length()];
                        String[] news_type = new String[obj.length()];
                        String[] url_type = new String[obj.length()];
                        for (int i = 0; i < obj.length(); i++) {
                            JSONObject c = obj.getJSONObject(i);
                            // Each of these keys is required; one missing key throws, aborts the
                            // loop, and the second loop never runs, so no items from this reply
                            // are added.
                            String ppath = c.getString("news_image_path");
                            String pheadline = c.getString("news_headline");
                            String pplace = c.getString("news_place");
                            String pdate = c.getString("news_date");
                            String pdesc = c.getString("news_description");
                            String pnews_type = c.getString("news_type");
                            String purl_type = c.getString("url_type");

                            path[i] = ppath;
                            headline[i] = pheadline;
                            place[i] = pplace;
                            date[i] = pdate;
                            desc[i] = pdesc;
                            news_type[i] = pnews_type;
                            url_type[i] = purl_type;
                        }
                        // Second pass over the arrays: path.length sets the count and counter
                        // indexes them, e.g. 3 results give counter 0, 1, 2 and three NewsPojo
                        // objects.
                        int counter = 0;
                        for (String temp : path) {
                            NewsPojo dataProvider = new NewsPojo(path[counter], headline[counter], place[counter], date[counter], desc[counter], news_type[counter], url_type[counter]);
                            arrayList.add(dataProvider);
                            counter++;
                        }
                    }else {
                        // Any success value other than "1" shows empty_view with whatever text the
                        // layout gives it.
                        rvNews.setVisibility(View.GONE);
                        empty_view.setVisibility(View.VISIBLE);
                    }
                } catch (JSONException e) {
                    // JSON errors are only logged; the views stay as they were set before the
                    // throw.
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error)
            {
                // Reached on network failures, HTTP error statuses and unparsable replies alike,
                // and all of them show the same message.
                pDialog.dismiss();
                rvNews.setVisibility(View.GONE);
                empty_view.setVisibility(View.VISIBLE);
                empty_view.setText("No Internet Connection....");
            }
        });
        // One queue per fragment, made on the first fetch and stopped in onDestroy.
        if (requestQueue == null) requestQueue = Volley.newRequestQueue(getActivity());
        // Volley runs the request off the main thread and calls the listeners back on the main
        // thread.
        requestQueue.add(jsonObjectRequest);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (requestQueue != null) {
            // Requests still pending answer to no listener once the fragment is gone.
            requestQueue.cancelAll(request -> true);
            requestQueue.stop();
            // Cleared so a later fetch builds a new queue rather than adding to a stopped one.
            requestQueue = null;
        }
    }
}
