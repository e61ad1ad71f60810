/*
 * Shows a city's alerts in a RecyclerView that loads more pages as the user scrolls, with title
 * search from the action bar. onCreate resets a preference with setNot(0), starts fill_Recycler
 * for the first page, and only then builds the adapter over alertList; the first response is
 * handled only after onCreate returns, so mAdapter is set by then. When the adapter reports a
 * load-more, a null placeholder row is appended; two seconds later it is removed and
 * fill_Recycler1 appends the next page. Both fetches share one lazily built request queue and
 * append to alertList, while counter holds the next page number.
 */
package com.allarix.app.dashboard;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.support.design.widget.Snackbar;
import android.support.v4.view.MenuItemCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;
import com.allarix.app.R;
import com.allarix.app.adapter.AlertAdapter1;
import com.allarix.app.helper.ColoredSnackbar;
import com.allarix.app.helper.MyProgressDialog;
import com.allarix.app.helper.PreferenceManager;
import com.allarix.app.pojo.AlertPojo;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class UserAlerts1 extends AppCompatActivity implements SearchView.OnQueryTextListener {
    Activity activity = this;
    private Toolbar toolbar;
    /**
     * Holds every loaded page in order, plus a null placeholder entry while a load-more is
     * pending. onQueryTextChange skips that null.
     */
    private List<AlertPojo> alertList;
    private RecyclerView mRecyclerView;
    private AlertAdapter1 mAdapter;
    private LinearLayoutManager mLayoutManager;
    PreferenceManager preferenceManager;
    protected Handler handler;
    LinearLayout no_post,net_error;
    private TextView tvEmptyView;
    /**
     * Next page number for fill_Recycler1. fill_Recycler always asks for page 1, so this starts at
     * 2. It rises by one only after a page parses without a JSONException, so a failed page is
     * asked for again under the same number.
     */
    int counter = 2;
    RequestQueue requestQueue;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_alerts1);

        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setTitle(getResources().getString(R.string.alerts));

        tvEmptyView = (TextView) findViewById(R.id.empty_view);
        no_post = (LinearLayout) findViewById(R.id.no_post);
        net_error = (LinearLayout) findViewById(R.id.error);

        mRecyclerView = (RecyclerView) findViewById(R.id.my_recycler_view);
        alertList = new ArrayList<>();
        preferenceManager = new PreferenceManager(this);
        // Created during onCreate, so it posts to the main thread; it delays the load-more fetch.
        handler = new Handler();

        preferenceManager.setNot(0);

        // Runs before mAdapter exists. This works because Volley delivers the response on the main
        // thread, which stays busy with onCreate until it returns.
        fill_Recycler();

        mRecyclerView.setHasFixedSize(true);
        mLayoutManager = new LinearLayoutManager(this);
        mRecyclerView.setLayoutManager(mLayoutManager);

        mAdapter = new AlertAdapter1(alertList,mRecyclerView,activity);
        mRecyclerView.setAdapter(mAdapter);
        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(mRecyclerView.getContext(), mLayoutManager.getOrientation());
        mRecyclerView.addItemDecoration(dividerItemDecoration);
        mAdapter.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // The null entry is a placeholder appended at the end. Notifying index size-1
                // makes the RecyclerView bind that new last row for the two-second wait.
                alertList.add(null);
                mAdapter.notifyItemInserted(alertList.size() - 1);

                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // Removes the last entry of alertList, notifies its former position,
                        // then requests page counter.
                        alertList.remove(alertList.size() - 1);
                        // Worked case: 10 alerts plus the placeholder make 11 entries. Removing
                        // index 10 leaves size 10, and 10 is the position notified.
                        mAdapter.notifyItemRemoved(alertList.size());
                        // load the next page
                        fill_Recycler1();

                    }
                }, 2000);
            }
        });
    }

    private void loadData() {
        for (int i = 1; i <= 20; i++) {
            alertList.add(new AlertPojo("Student " + i, "user" + i + "@mail.example","","","","","","","","","",""));
        }

    }
    /**
     * Loads page 1, the last path segment, for the city stored in preferences, behind a progress
     * dialog. It then decides which of the list, no_post and net_error is shown.
     */
    private void fill_Recycler() {
        final MyProgressDialog dialog = new MyProgressDialog(UserAlerts1.this);
        dialog.show();
        Log.e("alerturl", preferenceManager.getBase1()+"maharashtra/admin/index.php/notification_ws/alerts/"+preferenceManager.getCityId()+"/10/1/1");
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(
                Request.Method.GET,
                preferenceManager.getBase1()+"maharashtra/admin/index.php/notification_ws/alerts/"+preferenceManager.getCityId()+"/10/1/1",
                null,
                new Response.Listener<JSONObject>() {

                    @Override
                    public void onResponse(JSONObject response) {

                        try {
                            // Dismissed first so the dialog closes even if the parsing below
                            // throws.
                            dialog.dismiss();
                            mRecyclerView.setHasFixedSize(true);
                            // The layout manager is rebuilt and the adapter set again here,
                            // replacing the ones set in onCreate.
                            mLayoutManager = new LinearLayoutManager(UserAlerts1.this);
                            mRecyclerView.setLayoutManager(mLayoutManager);

                            mRecyclerView.setAdapter(mAdapter);

                            JSONArray obj = response.getJSONArray("data");
                            // The slash is appended here so that each image name below can be
                            // joined directly: an img_url of "img" and an images value of "a.jpg"
                            // give "img/a.jpg".
                            String url = response.getString("img_url")+"/";
                            // All fields are read into parallel arrays before any AlertPojo is
                            // built. A JSONException on any item abandons the whole page and
                            // leaves alertList unchanged.
                            String[] id = new String[obj.length()];
                            String[] title = new String[obj.length()];
                            String[] message = new String[obj.length()];
                            String[] images = new String[obj.length()];
                            String[] images2 = new String[obj.length()];
                            String[] images3 = new String[obj.length()];
                            String[] images4 = new String[obj.length()];
                            String[] date = new String[obj.length()];
                            String[] category = new String[obj.length()];
                            String[] content_type = new String[obj.length()];
                            String[] hyper_link = new String[obj.length()];

                            for (int i = 0; i < obj.length(); i++) {
                                JSONObject c = obj.getJSONObject(i);

                                String pid = c.getString("id");
                                String ptitle = c.getString("title");
                                String pmessage = c.getString("message");
                                String pimages = c.getString("images");
                                String pimages2 = c.getString("images2");
                                String pimages3 = c.getString("images3");
                                String pimages4 = c.getString("images4");
                                String pdate = c.getString("date");
                                String pcategory = c.getString("category");
                                String pcontent_type = c.getString("content_type");
                                String phyper_link = c.getString("hyper_link");

                                id[i] = pid;
                                title[i] = ptitle;
                                message[i] = pmessage;
                                images[i] = pimages;
                                images2[i] = pimages2;
                                images3[i] = pimages3;
                                images4[i] = pimages4;
                                date[i] = pdate;
                                category[i] = pcategory;
                                content_type[i] = pcontent_type;
                                hyper_link[i] = phyper_link;
                            }


                            // a walks the parallel arrays in step with the enhanced for over id.
                            int a = 0;
                            for (String stid : id) {
                                // The four image fields get the url prefix, while the eighth
                                // argument passes the first image name without it.
                                AlertPojo dataProvider = new AlertPojo(stid, title[a], message[a], url+images[a], url+images2[a], url+images3[a], url+images4[a], images[a], date[a], category[a], content_type[a], hyper_link[a]);
                                alertList.add(dataProvider);
                                a++;
                            }

                            // Because this is the first page, an empty data array leaves alertList
                            // empty and shows no_post.
                            if (alertList.isEmpty()) {
                                mRecyclerView.setVisibility(View.GONE);
                                no_post.setVisibility(View.VISIBLE);
                                net_error.setVisibility(View.GONE);
                            }  else{
                                mRecyclerView.setVisibility(View.VISIBLE);
                                no_post.setVisibility(View.GONE);
                                net_error.setVisibility(View.GONE);
                            }

                        } catch (JSONException e) {

                            e.printStackTrace();
                            // Any JSONException, such as a missing data or img_url key, shows
                            // net_error in place of the list, with no retry snackbar.
                            net_error.setVisibility(View.VISIBLE);
                            no_post.setVisibility(View.GONE);
                            mRecyclerView.setVisibility(View.GONE);
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // Unlike a parse failure, a network error also shows an indefinite
                        // snackbar whose retry runs fill_Recycler again with a new dialog; no_post
                        // is not touched here.
                        dialog.dismiss();
                        net_error.setVisibility(View.VISIBLE);
                        mRecyclerView.setVisibility(View.GONE);
                        Snackbar snackbar = Snackbar.make(mRecyclerView, getResources().getString(R.string.No_Internet), Snackbar.LENGTH_INDEFINITE).setAction(getResources().getString(R.string.retry), new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                fill_Recycler();
                            }
                        });
                        ColoredSnackbar.alert(snackbar).show();
                        snackbar.setActionTextColor(Color.WHITE);
                    }
                });
        getRequestQueue().add(jsonObjectRequest);
    }
    /**
     * Fetches page counter and appends it to alertList. There is no progress dialog, and on
     * error the items already loaded stay visible.
     */
    private void fill_Recycler1() {
        Log.e("alerturl1", preferenceManager.getBase1()+"maharashtra/admin/index.php/notification_ws/alerts/"+preferenceManager.getCityId()+"/10/1/"+counter);
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(
                Request.Method.GET,
                preferenceManager.getBase1()+"maharashtra/admin/index.php/notification_ws/alerts/"+preferenceManager.getCityId()+"/10/1/"+counter,
                null,
                new Response.Listener<JSONObject>() {

                    @Override
                    public void onResponse(JSONObject response) {

                        try {
                            JSONArray obj = response.getJSONArray("data");
                            String url = response.getString("img_url")+"/";
                            String[] id = new String[obj.length()];
                            String[] title = new String[obj.length()];
                            String[] message = new String[obj.length()];
                            String[] images = new String[obj.length()];
                            String[] images2 = new String[obj.length()];
                            String[] images3 = new String[obj.length()];
                            String[] images4 = new String[obj.length()];
                            String[] date = new String[obj.length()];
                            String[] category = new String[obj.length()];
                            String[] content_type = new String[obj.length()];
                            String[] hyper_link = new String[obj.length()];

                            for (int i = 0; i < obj.length(); i++) {
                                JSONObject c = obj.getJSONObject(i);

                                String pid = c.getString("id");
                                String ptitle = c.getString("title");
                                String pmessage = c.getString("message");
                                String pimages = c.getString("images");
                                String pimages2 = c.getString("images2");
                                String pimages3 = c.getString("images3");
                                String pimages4 = c.getString("images4");
                                String pdate = c.getString("date");
                                String pcategory = c.getString("category");
                                String pcontent_type = c.getString("content_type");
                                String phyper_link = c.getString("hyper_link");

                                id[i] = pid;
                                title[i] = ptitle;
                                message[i] = pmessage;
                                images[i] = pimages;
                                images2[i] = pimages2;
                                images3[i] = pimages3;
                                images4[i] = pimages4;
                                date[i] = pdate;
                                category[i] = pcategory;
                                content_type[i] = pcontent_type;
                                hyper_link[i] = phyper_link;
                            }


                            int a = 0;
                            for (String stid : id) {
                                AlertPojo dataProvider = new AlertPojo(stid, title[a], message[a], url+images[a], url+images2[a], url+images3[a], url+images4[a], images[a], date[a], category[a], content_type[a], hyper_link[a]);
                                alertList.add(dataProvider);
                                a++;
                            }
                            // Advanced only after the whole page has parsed, so the next load-more
                            // asks for the following page. A page with no items still advances it.
                            counter++;

                            // The new rows start where the old list ended: with 10 alerts before
                            // and 10 parsed, the size is 20 and positions 10 to 19 are inserted.
                            mAdapter.notifyItemRangeInserted(alertList.size() - id.length, id.length);
                            // Reached only on this success path; after a JSONException or a
                            // network error it is not called.
                            mAdapter.setLoaded();


                        } catch (JSONException e) {

                            // A parse failure here appends nothing, leaves counter unchanged and
                            // shows no message.
                            e.printStackTrace();
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        Snackbar snackbar = Snackbar.make(mRecyclerView, getResources().getString(R.string.No_Internet), Snackbar.LENGTH_INDEFINITE).setAction(getResources().getString(R.string.retry), new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Retries with counter unchanged, so the same page is asked for
                                // again.
                                fill_Recycler1();
                            }
                        });
                        ColoredSnackbar.alert(snackbar).show();
                        snackbar.setActionTextColor(Color.WHITE);
                    }
                });
        getRequestQueue().add(jsonObjectRequest);
    }
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.alert_option, menu);
        MenuItem menuItem = menu.findItem(R.id.search_alert);
        SearchView searchView = (SearchView) MenuItemCompat.getActionView(menuItem);
        // Registers this activity so that each edit in the search box calls onQueryTextChange.
        searchView.setOnQueryTextListener(this);
        return true;
    }
    @Override
    public boolean onQueryTextSubmit(String query) {
        // Returning false leaves the submit to the SearchView's default handling; filtering
        // already happens as the text changes.
        return false;
    }

    @Override
    public boolean onQueryTextChange(String newText) {
        // Case-insensitive substring match on the title across every loaded page, passing over
        // the load-more's null row. An empty query matches all entries. alertList itself is
        // never modified here.
        newText = newText.toLowerCase();
        final ArrayList<AlertPojo> newList = new ArrayList<AlertPojo>();
        for(AlertPojo alertPojo : alertList){
            if (alertPojo == null) {
                continue;
            }
            String title = alertPojo.getTitle().toLowerCase();
            if(title.contains(newText)){
                newList.add(alertPojo);
            }
        }
        mAdapter.setFilter(newList);
        return true;
    }

    /**
     * Builds the Volley queue on first use so that fill_Recycler, its retries and every
     * fill_Recycler1 call share one queue.
     */
    private RequestQueue getRequestQueue() {
        if (requestQueue == null) {
            requestQueue = Volley.newRequestQueue(this);
        }
        return requestQueue;
    }

    @Override
    protected void onDestroy() {
        // Stops the shared queue's dispatchers so that no further queued requests are processed
        // once the activity is destroyed.
        if (requestQueue != null) {
            requestQueue.stop();
        }
        super.onDestroy();
    }
}
