/*
 * Shows the top articles of one news source, whose key arrives as the "key" extra. onCreate loads
 * only when extras are present. fill_Recycler builds the request address from a fixed prefix, the
 * key and a fixed suffix, shows a progress dialog and adds the request to a queue it creates on
 * first use. On success the listener clears the adapter, parses the "articles" array into APIPojo
 * rows and toggles between the list and the empty-state text. On failure it dismisses the dialog
 * and shows a snackbar. onDestroy stops the queue.
 */
package com.allarix.app.news1;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;
import com.allarix.app.R;
import com.allarix.app.adapter.NewsAPIAdpater;
import com.allarix.app.helper.ColoredSnackbar;
import com.allarix.app.pojo.APIPojo;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class APINewsActivity extends AppCompatActivity {
    Toolbar toolbar;
    TextView noContacts_textView;
    RecyclerView recyclerView;
    ProgressDialog pDialog;
    NewsAPIAdpater adapter;
    RecyclerView.LayoutManager layoutmanager;
    ArrayList<APIPojo> arrayList = new ArrayList<>();
    /**
     * Stays null until read from the extras in onCreate.
     */
    String source=null;
    RequestQueue requestQueue;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_apinews);
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        noContacts_textView = (TextView) findViewById(R.id.noContacts_textView);
        recyclerView = (RecyclerView) findViewById(R.id.recyclerview);
        adapter = new NewsAPIAdpater(this, arrayList);
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            source = bundle.getString("key");
            // Without extras no request is made, so the screen keeps the visibility its layout
            // starts with.
            fill_Recycler(source);
        }
    }

        public void fill_Recycler(String source) {
            // The key is inserted as the source query value without URL-encoding, so keys such as
            // the hyphenated ones from EnglishAPINewsFragment go in exactly as given.
            String urlPrefix = "https://newsapi.org/v1/articles?source=";
            String urlSuffix = "&sortBy=top&apiKey=YOUR_NEWSAPI_KEY";
            // A new titled dialog is created on every call; the callbacks dismiss whichever one
            // the field holds when they run.
            pDialog = new ProgressDialog(this);
            pDialog.setTitle("NEWS");
            pDialog.setMessage("Loading NEWS...");
            pDialog.show();
            JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.GET, urlPrefix+source+urlSuffix, null, new Response.Listener<JSONObject>() {
                @Override
                public void onResponse(JSONObject response) {
                    // The dialog is dismissed before parsing, so it closes even if the JSON is
                    // malformed.
                    pDialog.dismiss();
                    try {
                        recyclerView.setHasFixedSize(true);
                        layoutmanager = new LinearLayoutManager(APINewsActivity.this);
                        recyclerView.setLayoutManager(layoutmanager);
                        recyclerView.setAdapter(adapter);
                        // Empties the adapter before the new articles are added, so a repeated
                        // load replaces rather than appends.
                        adapter.clear();
                        JSONArray obj = response.getJSONArray("articles");
                        String[] title = new String[obj.length()];
                        String[] description = new String[obj.length()];
                        String[] url = new String[obj.length()];
                        String[] urlToImage = new String[obj.length()];
                        String[] publishedAt = new String[obj.length()];

                        // A missing "articles" array, or any of the five keys missing in any
                        // article, throws JSONException before a single row is added.
                        for (int i = 0; i < obj.length(); i++) {
                            JSONObject c = obj.getJSONObject(i);
                            String ptitle=c.getString("title");
                            String pdescription=c.getString("description");
                            String purl=c.getString("url");
                            String purlToImage=c.getString("urlToImage");
                            String ppublishedAt=c.getString("publishedAt");
                            title[i] = ptitle;
                            description[i] = pdescription;
                            url[i] = purl;
                            urlToImage[i] = purlToImage;
                            publishedAt[i] = ppublishedAt;
                        }
                        // i indexes the parallel arrays in step with title.
                        int i = 0;
                        for (String stid : title) {
                            APIPojo dataProvider = new APIPojo(stid,description[i],url[i],urlToImage[i],publishedAt[i]);
                            arrayList.add(dataProvider);
                            i++;
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    // Zero articles, including after a parse failure, leads to the empty-state
                    // text instead of the list.
                    if (adapter.getCount() == 0) {
                        noContacts_textView.setVisibility(View.VISIBLE);
                        recyclerView.setVisibility(View.GONE);
                    } else {
                        noContacts_textView.setVisibility(View.GONE);
                        recyclerView.setVisibility(View.VISIBLE);
                    }
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                          // The failure path leaves view visibility untouched and offers no retry;
                          // the snackbar closes after its long duration.
                          pDialog.dismiss();
                    Snackbar snackbar = Snackbar.make(recyclerView, "No Internet Connection !", Snackbar.LENGTH_LONG);
                    ColoredSnackbar.alert(snackbar).show();
                }
            });
            // The queue is created on the first load only and shared by later calls.
            if (requestQueue == null) requestQueue = Volley.newRequestQueue(this);
            requestQueue.add(jsonObjectRequest);
        }

    @Override
    protected void onDestroy() {
        // Stopped before super.onDestroy; clearing the field means a later load would need a new
        // queue.
        if (requestQueue != null) {
            requestQueue.stop();
            requestQueue = null;
        }
        super.onDestroy();
    }
}
