/*
 * Fetches the current user's contest entries from a server with one GET request and lists them in
 * a RecyclerView. onCreate sets up the toolbar, finds the list, the empty panel and the error
 * panel, creates the adapter over arrayList and then calls fill_Recycler. On success the listener
 * rebuilds the items from the response's "data" array and shows either the list or the empty
 * panel. On failure it shows the error panel and a snackbar whose retry action calls fill_Recycler
 * again. onDestroy stops the request queue.
 */
package com.allarix.app.MTWA;

import android.graphics.Color;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;
import com.allarix.app.R;
import com.allarix.app.helper.ColoredSnackbar;
import com.allarix.app.helper.MyProgressDialog;
import com.allarix.app.helper.PreferenceManager;
import com.allarix.app.pojo.MTWAPojo;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MyContest extends AppCompatActivity {
    Toolbar toolbar;
    MyProgressDialog pDialog;
    /**
     * Handed to the adapter in onCreate and appended to by the success listener, so the adapter
     * and the activity work on the same list object.
     */
    ArrayList<MTWAPojo> arrayList = new ArrayList<MTWAPojo>();
    MyContestAdpater adapter;
    PreferenceManager preferenceManager;
    RecyclerView.LayoutManager layoutmanager;
    RecyclerView recyclerView;
    LinearLayout no_post,net_error;
    RequestQueue requestQueue;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_my_contest);
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        preferenceManager = new PreferenceManager(MyContest.this);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle(getResources().getString(R.string.my_post));
        no_post=(LinearLayout)findViewById(R.id.no_post);
        net_error=(LinearLayout)findViewById(R.id.net_error);
        recyclerView = (RecyclerView) findViewById(R.id.recyclerview);
        // The adapter must exist before fill_Recycler runs, because the success listener attaches
        // it to the RecyclerView and clears it.
        adapter = new MyContestAdpater(MyContest.this, arrayList);
        fill_Recycler();


    }

    /**
     * Each call opens its own progress dialog; the request queue is created once and reused.
     * The retry action calls this again, so repeated retries create new dialogs each time.
     */
    private void fill_Recycler() {
        pDialog = new MyProgressDialog(this);
        pDialog.show();
        // Logs the same URL that the request below builds, so a change to the path has to be made
        // in both places to keep the log accurate.
        Log.d("contesttt",preferenceManager.getBase5() + "maharashtra/admin/index.php/api/contest/fetch_my_contest/" + preferenceManager.getID() + "/" +"1");

        // The URL is the base from preferences, a fixed API path, the stored user ID and a
        // trailing "/1". The null body means the GET carries no payload.
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.GET, preferenceManager.getBase5() + "maharashtra/admin/index.php/api/contest/fetch_my_contest/" + preferenceManager.getID() + "/" +"1", null, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                pDialog.dismiss();
                try {

                    // These setup steps run on every successful response, so each retry installs a
                    // fresh LinearLayoutManager and re-sets the same adapter.
                    recyclerView.setHasFixedSize(true);

                    layoutmanager = new LinearLayoutManager(MyContest.this);
                    recyclerView.setLayoutManager(layoutmanager);
                    recyclerView.setAdapter(adapter);
                    // The saved position from preferences is applied before any item is added for
                    // this response.
                    layoutmanager.scrollToPosition(preferenceManager.getWTMAPos());
                    adapter.clear();

                     // getJSONArray throws JSONException if "data" is missing. The catch below
                     // then skips all item building, and the visibility check still runs.
                     JSONArray obj = response.getJSONArray("data");
                      // One trailing slash is appended, and this single url string is passed to
                      // every item built below.
                      String url = response.getString("img_url") + "/";

                    // Each of these arrays is sized to the entry count, and the same index refers
                    // to the same entry in all of them. For example, a "data" array of 3 entries
                    // gives arrays of length 3 filled at indexes 0 to 2.
                    String[] id = new String[obj.length()];
                    String[] title = new String[obj.length()];
                    String[] content = new String[obj.length()];
                    String[] likes = new String[obj.length()];
                    String[] dislikes = new String[obj.length()];
                    String[] content_type = new String[obj.length()];
                    String[] photo = new String[obj.length()];
                    String[] comment_count = new String[obj.length()];
                    String[] author = new String[obj.length()];
                    String[] islike = new String[obj.length()];
                    String[] isdislike = new String[obj.length()];
                    String[] city_name = new String[obj.length()];
                    String[] contest_type = new String[obj.length()];
                    String[] contest_type_title = new String[obj.length()];


                    for (int i = 0; i < obj.length(); i++) {
                        // Any missing key makes getString throw, which ends the loop. Items are
                        // only added in the second loop, so a single bad entry means no entry from
                        // this response is added.
                        JSONObject c = obj.getJSONObject(i);
                        String pid = c.getString("id");
                        String ptitle = c.getString("title");
                        String pcontent = c.getString("content");
                        String plikes = c.getString("likes");
                        String pdislikes = c.getString("dislikes");
                        String pcontent_type=c.getString("content_type");
                        String pcontest_type=c.getString("contest_type");
                        String pphoto= c.getString("photo");
                        String pcomment_count= c.getString("comment_count");
                        String pauthor= c.getString("author");
                        String pislike= c.getString("is_like");
                        String pisdislike= c.getString("is_dislike");
                        String pcity_name= c.getString("city_name");
                        String pcontest_type_title= c.getString("contest_type_title");

                        id[i] = pid;
                        title[i] = ptitle;
                        content[i] = pcontent;
                        likes[i] = plikes;
                        dislikes[i] = pdislikes;
                        content_type[i]=pcontent_type;
                        contest_type[i]=pcontest_type;
                        photo[i]=pphoto;
                        author[i]=pauthor;
                        comment_count[i]=pcomment_count;
                        islike[i]=pislike;
                        isdislike[i]=pisdislike;
                        city_name[i]=pcity_name;
                        contest_type_title[i]=pcontest_type_title;

                    }
                    int i = 0;
                    for (String stid : id) {
                        // The argument order differs from the order in which the arrays are
                        // declared. photo comes before author, content_type comes after isdislike,
                        // the shared url follows it, and contest_type is last. This order must
                        // match MTWAPojo's constructor.
                        MTWAPojo dataProvider = new MTWAPojo(stid, title[i], content[i], likes[i], dislikes[i], photo[i],author[i],islike[i],isdislike[i],content_type[i],url,comment_count[i],city_name[i],contest_type_title[i], contest_type[i]);

                        arrayList.add(dataProvider);
                        i++;
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // Sits outside the try, so it also decides visibility after a parse failure.
                if (adapter.getCount() == 0) {
                    no_post.setVisibility(View.VISIBLE);
                    net_error.setVisibility(View.GONE);
                    recyclerView.setVisibility(View.GONE);
                } else {
                    no_post.setVisibility(View.GONE);
                    net_error.setVisibility(View.GONE);
                    recyclerView.setVisibility(View.VISIBLE);
                }


            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                pDialog.dismiss();
                // Only the error panel stays visible; the list and the empty panel are hidden.
                net_error.setVisibility(View.VISIBLE);
                no_post.setVisibility(View.GONE);
                recyclerView.setVisibility(View.GONE);
                Log.i("error", String.valueOf(error));

                // LENGTH_INDEFINITE keeps the snackbar up until it is acted on or dismissed. Its
                // retry action re-runs the whole fetch, including a new progress dialog and a new
                // request on the same queue.
                Snackbar snackbar =
                        Snackbar.make(recyclerView, getResources().getString(R.string.No_Internet), Snackbar.LENGTH_INDEFINITE)
                                .setAction(getResources().getString(R.string.retry), new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        fill_Recycler();
                                    }
                                });
                ColoredSnackbar.alert(snackbar).show();
                // The action text color is set after show has already been called on the styled
                // snackbar.
                snackbar.setActionTextColor(Color.WHITE);
            }
        });
        // The queue is created lazily on the first fetch, so retries add to the same queue instead
        // of building new ones.
        if (requestQueue == null) {
            requestQueue = Volley.newRequestQueue(MyContest.this);
        }
        requestQueue.add(jsonObjectRequest);
    }

    @Override
    protected void onDestroy() {
        if (requestQueue != null) {
            // Guarded because the queue exists only once fill_Recycler has run. Stopping it halts
            // its dispatchers when the activity is destroyed.
            requestQueue.stop();
        }
        super.onDestroy();
    }
}
