/*
 * Shows a paged list of alerts fetched as JSON with Volley, with a title search in the action bar.
 * onCreate wires the RecyclerView and AlertAdapter1 to the shared alertList and starts
 * fill_Recycler for the first page. When the adapter reports a scroll to the end, a null
 * placeholder row is shown for two seconds, and then fill_Recycler1 appends the page numbered by
 * counter. Both loaders parse the response's "data" array into AlertPojo items and add them to
 * alertList, which the adapter displays and onQueryTextChange filters. All requests go through one
 * lazily created RequestQueue, which onDestroy stops.
 */
package com.allarix.app.dashboard;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.support.design.widget.Snackbar;
import android.support.v4.view.MenuItemCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.ActionMode;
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

public class DashboardNotification extends AppCompatActivity implements SearchView.OnQueryTextListener {
    private AlertAdapter1 mAdapter;
    private android.support.v7.widget.LinearLayoutManager mLayoutManager;
    /**
     * Shared backing list: the adapter displays it, both loaders append to it, load-more
     * temporarily holds a null placeholder at its end, and the search filters it.
     */
    private List<AlertPojo> alertList;
    private RecyclerView mRecyclerView;
    private Toolbar toolbar;
    private TextView tvEmptyView;
    PreferenceManager preferenceManager;
    /**
     * Only used to delay the next-page request after the placeholder row appears.
     */
    protected Handler handler;
    Activity activity = this;

    /**
     * Alternative views to the list: no_post is shown when the first page yields no items, and
     * net_error when the first request or its parsing fails.
     */
    LinearLayout no_post, net_error;

    ActionMode actionMode;

    /**
     * Page number put in the fourth path segment of the alerts URL by fill_Recycler1. It starts at
     * 2 because fill_Recycler always requests page 1, and it only advances after a page parses, so
     * a retry asks for the same page again.
     */
    int counter = 2;
    RequestQueue requestQueue;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dashboard_notification);
        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setTitle(getResources().getString(R.string.trending));
        tvEmptyView = findViewById(R.id.empty_view);
        no_post = findViewById(R.id.no_post);
        net_error = findViewById(R.id.error);
        mRecyclerView = findViewById(R.id.my_recycler_view);
        alertList = new ArrayList<>();
        preferenceManager = new PreferenceManager(this);
        handler = new Handler();
        // The request is asynchronous and Volley delivers its callback on the main thread after
        // onCreate returns, so mAdapter, created below, exists by the time the response handler
        // uses it.
        fill_Recycler();
        mRecyclerView.setHasFixedSize(true);
        mLayoutManager = new android.support.v7.widget.LinearLayoutManager(this);
        mRecyclerView.setLayoutManager(mLayoutManager);
        mAdapter = new AlertAdapter1(alertList, mRecyclerView, this);
        mRecyclerView.setAdapter(mAdapter);

        mAdapter.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // The null entry is the placeholder row shown while the next page is pending;
                // onQueryTextChange skips such entries.
                alertList.add(null);
                mAdapter.notifyItemInserted(alertList.size() - 1);
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        //remove progress item
                        alertList.remove(alertList.size() - 1);
                        // After the removal, size() equals the index the placeholder had: with 10
                        // items, adding the null gives size 11 at index 10, and removing it brings
                        // size back to 10, the removed position.
                        mAdapter.notifyItemRemoved(alertList.size());
                        //load the next page
                        fill_Recycler1();
                    }
                }, 2000);
            }
        });
    }

    private void fill_Recycler() {

        final MyProgressDialog dialog = new MyProgressDialog(this);
        dialog.show();

        // Logs the same URL that is requested below, with the first page fixed at 1 where
        // fill_Recycler1 uses counter.
        Log.e("tendingnot", preferenceManager.getBase1() + "maharashtra/admin/index.php/notification_ws/alerts/" + preferenceManager.getCityId() + "/10/1/1/1");

        com.android.volley.toolbox.JsonObjectRequest jsonObjectRequest = new com.android.volley.toolbox.JsonObjectRequest(Request.Method.GET, preferenceManager.getBase1() + "maharashtra/admin/index.php/notification_ws/alerts/" + preferenceManager.getCityId() + "/10/1/1/1", null, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                try {
                    dialog.dismiss();
                    mRecyclerView.setHasFixedSize(true);
                    mLayoutManager = new android.support.v7.widget.LinearLayoutManager(DashboardNotification.this);
                    mRecyclerView.setLayoutManager(mLayoutManager);
                    // Re-attaching the adapter makes the RecyclerView read alertList again. This
                    // stands in for a notify call, since this method never tells the adapter which
                    // rows were added.
                    mRecyclerView.setAdapter(mAdapter);
                    JSONArray obj = response.getJSONArray("data");
                    // Each image field is a name relative to img_url, so a "/" is appended once
                    // here and prefixed to every image field below. The plain images value is also
                    // passed unprefixed.
                    String url = response.getString("img_url") + "/";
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

                    // getString throws JSONException when a key is missing. Because items are only
                    // added to alertList after this loop finishes, one bad entry drops the whole
                    // page and nothing from it is shown.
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

                    int i = 0;
                    // The id array's length drives this loop, so index i stays aligned across all
                    // the parallel arrays filled above.
                    for (String stid : id) {
                        AlertPojo dataProvider = new AlertPojo(stid, title[i], message[i],
                                url + images[i], url + images2[i], url + images3[i], url + images4[i], images[i], date[i], category[i], content_type[i], hyper_link[i]);
                        alertList.add(dataProvider);

                        i++;
                    }

                    // The check is on the whole list, not only on this response, so no_post only
                    // appears when nothing at all has been loaded.
                    if (alertList.isEmpty()) {
                        mRecyclerView.setVisibility(View.GONE);
                        no_post.setVisibility(View.VISIBLE);
                        net_error.setVisibility(View.GONE);
                    } else {
                        mRecyclerView.setVisibility(View.VISIBLE);
                        no_post.setVisibility(View.GONE);
                        net_error.setVisibility(View.GONE);
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                    net_error.setVisibility(View.VISIBLE);
                    no_post.setVisibility(View.GONE);
                    mRecyclerView.setVisibility(View.GONE);
                    Snackbar snackbar = Snackbar.make(mRecyclerView, getResources().getString(R.string.No_Internet), Snackbar.LENGTH_INDEFINITE)
                            .setAction(getResources().getString(R.string.retry), new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    // A retry runs the whole first-page load again, including its
                                    // progress dialog.
                                    fill_Recycler();
                                }
                            });
                    ColoredSnackbar.alert(snackbar).show();
                    snackbar.setActionTextColor(Color.WHITE);
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {

                // Network or HTTP failure. The dialog is dismissed here as well, because the
                // success handler's dismiss never runs on this path.
                dialog.dismiss();
                net_error.setVisibility(View.VISIBLE);
                mRecyclerView.setVisibility(View.GONE);

                Snackbar snackbar = Snackbar.make(mRecyclerView, getResources().getString(R.string.No_Internet), Snackbar.LENGTH_INDEFINITE)
                        .setAction(getResources().getString(R.string.retry), new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                fill_Recycler();
                            }
                        });
                ColoredSnackbar.alert(snackbar).show();
                snackbar.setActionTextColor(Color.WHITE);
            }
        });
        // Volley holds the request until its response or error listener runs. Neither listener is
        // called synchronously from add().
        getRequestQueue().add(jsonObjectRequest);
    }

    /**
     * Loads page counter and appends it to alertList. This is called from the load-more callback
     * after the placeholder row has been removed.
     */
    private void fill_Recycler1() {

        // Logs the same URL that is requested below for the current counter.
        Log.e("tendingnot1", preferenceManager.getBase1() + "maharashtra/admin/index.php/notification_ws/alerts/" + preferenceManager.getCityId() + "/10/1/" + counter + "/1");

        com.android.volley.toolbox.JsonObjectRequest jsonObjectRequest = new com.android.volley.toolbox.JsonObjectRequest(Request.Method.GET, preferenceManager.getBase1() + "maharashtra/admin/index.php/notification_ws/alerts/" + preferenceManager.getCityId() + "/10/1/" + counter + "/1", null, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                try {

                    JSONArray obj = response.getJSONArray("data");
                    // As in fill_Recycler, the image names are joined to img_url with a single
                    // "/".
                    String url = response.getString("img_url") + "/";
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

                    int i = 0;
                    for (String stid : id) {
                        AlertPojo dataProvider = new AlertPojo(stid, title[i], message[i],
                                url + images[i], url + images2[i], url + images3[i], url + images4[i], images[i], date[i], category[i], content_type[i], hyper_link[i]);
                        alertList.add(dataProvider);

                        i++;
                    }
                    // Advancing only after the whole page has parsed means a failed page keeps its
                    // number for the next attempt.
                    counter++;
                    // The new rows are the last id.length entries. For example, 10 existing items
                    // plus 10 new gives a size of 20, so the range starts at 10 with a count of
                    // 10. An empty page notifies a range of count 0.
                    mAdapter.notifyItemRangeInserted(alertList.size() - id.length, id.length);
                    // Clears the adapter's loading state so the next scroll to the end can trigger
                    // onLoadMore again.
                    mAdapter.setLoaded();

                } catch (JSONException e) {
                    e.printStackTrace();
                    // Loading is reset even when parsing fails, so scrolling to the end can ask
                    // for the same page again. The list itself is left unchanged.
                    mAdapter.setLoaded();
                    Snackbar snackbar = Snackbar.make(mRecyclerView, getResources().getString(R.string.Try_Again), Snackbar.LENGTH_LONG);
                    ColoredSnackbar.alert(snackbar).show();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {

                Snackbar snackbar = Snackbar.make(mRecyclerView, getResources().getString(R.string.No_Internet), Snackbar.LENGTH_INDEFINITE)
                        .setAction(getResources().getString(R.string.retry), new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                // Retries the page for the current counter, which was not advanced
                                // by the failed attempt.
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
        getMenuInflater().inflate(R.menu.alert_option, menu);
        MenuItem menuItem = menu.findItem(R.id.search_alert);
        // The search action's view comes from the alert_option menu, and this activity receives
        // its text changes.
        SearchView searchView = (SearchView) MenuItemCompat.getActionView(menuItem);

        searchView.setOnQueryTextListener(this);

        // Returning true makes the inflated menu visible.
        return true;
    }

    @Override
    public boolean onQueryTextSubmit(String query) {
        // Returning false lets SearchView run its default submit action. Filtering happens as the
        // text changes, not on submit.
        return false;
    }

    /**
     * Case-insensitive substring match on the title, over every page loaded so far. An empty query
     * matches every title, because contains("") is always true, so clearing the search brings back
     * the full list. The load-more's null row is passed over.
     */
    @Override
    public boolean onQueryTextChange(String newText) {
        newText = newText.toLowerCase();
        ArrayList<AlertPojo> newList = new ArrayList<>();
        for (AlertPojo alertPojo : alertList) {
            if (alertPojo == null) {
                continue;
            }
            // Lower-casing both the title and the query makes the match case-insensitive.
            String title = alertPojo.getTitle().toLowerCase();
            if (title.contains(newText)) {
                newList.add(alertPojo);
            }
        }
        // The filtered copy goes to the adapter, and alertList itself is left whole, so a later,
        // broader query can still find every loaded item.
        mAdapter.setFilter(newList);
        return true;
    }

    /**
     * Builds the single queue on first use and reuses it for every page request.
     */
    private RequestQueue getRequestQueue() {
        if (requestQueue == null) {
            requestQueue = Volley.newRequestQueue(this);
        }
        return requestQueue;
    }

    @Override
    protected void onDestroy() {
        // Stopping the queue halts its dispatchers, so no queued request is started after the
        // activity is destroyed. The null check covers a queue that was never created.
        if (requestQueue != null) {
            requestQueue.stop();
        }
        super.onDestroy();
    }
}
