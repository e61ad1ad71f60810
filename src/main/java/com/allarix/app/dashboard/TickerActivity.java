/*
 * Shows a list of ticker items for the saved city. onCreate builds the adapter over arrayList and
 * calls fill_Recycler, which makes a GET to the fetch_ticker path under base1 followed by
 * getCityId. Each entry in the reply's data array becomes a TickerPojo whose image address is
 * img_url plus that entry's photo name. The request queue is created on first use and stopped in
 * onDestroy.
 */
package com.allarix.app.dashboard;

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
import com.allarix.app.adapter.TickerAdapter;
import com.allarix.app.helper.ColoredSnackbar;
import com.allarix.app.helper.MyProgressDialog;
import com.allarix.app.helper.PreferenceManager;
import com.allarix.app.pojo.TickerPojo;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TickerActivity extends AppCompatActivity {

    Toolbar toolbar;
    TickerAdapter adapter;
    ArrayList<TickerPojo> arrayList = new ArrayList<>();
    PreferenceManager preferenceManager;
    TextView noData;
    RecyclerView recyclerView;
    RecyclerView.LayoutManager layoutmanager;
    MyProgressDialog pDialog;
    /**
     * Created on the first fill_Recycler call, reused by later calls, and stopped in onDestroy.
     */
    RequestQueue requestQueue;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ticker);

        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setTitle(getResources().getString(R.string.ticker));

        preferenceManager = new PreferenceManager(this);
        noData = findViewById(R.id.noContacts_textView);
        recyclerView = findViewById(R.id.recyclerview);
        adapter = new TickerAdapter(this, arrayList);
        fill_Recycler();
    }

    public void fill_Recycler() {
        pDialog = new MyProgressDialog(this);
        pDialog.show();

        String ticker_fetch_link = "maharashtra/admin/index.php/api/other/fetch_ticker/";
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.GET, preferenceManager.getBase1()+ticker_fetch_link + preferenceManager.getCityId(), null, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                pDialog.dismiss();
                try {
                    // The adapter and a new LinearLayoutManager are attached only once a reply
                    // arrives, so the list has no layout manager until then.
                    recyclerView.setHasFixedSize(true);
                    recyclerView.setAdapter(adapter);

                    layoutmanager = new LinearLayoutManager(TickerActivity.this);
                    recyclerView.setLayoutManager(layoutmanager);

                    JSONArray obj = response.getJSONArray("data");
                    String img_url = response.getString("img_url");
                    // Three parallel arrays, all sized to the data array's length. Slot i of each
                    // holds the fields of the same entry.
                    String[] id = new String[obj.length()];
                    String[] title = new String[obj.length()];
                    String[] photo = new String[obj.length()];
                    for (int i = 0; i < obj.length(); i++) {
                        JSONObject c = obj.getJSONObject(i);
                        String pid = c.getString("id");
                        String ptitle = c.getString("title");
                        String pphoto = c.getString("photo");
                        // An empty photo becomes the text "null". With an img_url of "a/", that
                        // entry's image address becomes "a/null".
                        if (pphoto.equals("")) {
                            pphoto = "null";
                        }
                        id[i] = pid;
                        title[i] = ptitle;
                        photo[i] = pphoto;
                    }
                    // Pairs each id with the title and photo at the same index to build the rows.
                    int i = 0;
                    for (String stid : id) {
                        TickerPojo dataProvider = new TickerPojo(stid, title[i], img_url + photo[i]);
                        // Rows are appended and the list is never cleared, so a second
                        // fill_Recycler call adds its rows after the existing ones.
                        arrayList.add(dataProvider);
                        i++;
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    Snackbar snackbar = Snackbar
                            .make(recyclerView, getResources().getString(R.string.Try_Again), Snackbar.LENGTH_LONG);
                    ColoredSnackbar.alert(snackbar).show();
                    // On a parse failure the method returns before the empty-state check, so both
                    // views keep their current visibility.
                    return;
                }
                // Shows the empty-state text instead of the list when the adapter reports no rows.
                if (adapter.getCount() == 0) {
                    noData.setVisibility(View.VISIBLE);
                    recyclerView.setVisibility(View.GONE);
                } else {
                    noData.setVisibility(View.GONE);
                    recyclerView.setVisibility(View.VISIBLE);
                }
            }

        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                pDialog.dismiss();
                Snackbar snackbar = Snackbar
                        .make(recyclerView, "No Internet Connection !", Snackbar.LENGTH_LONG);
                ColoredSnackbar.alert(snackbar).show();
            }
        });
        if (requestQueue == null) requestQueue = Volley.newRequestQueue(this);
        requestQueue.add(jsonObjectRequest);
    }

    @Override
    protected void onDestroy() {
        // Halts the queue's dispatcher threads. The check is needed because the queue is only
        // created once fill_Recycler has run.
        if (requestQueue != null) {
            requestQueue.stop();
        }
        super.onDestroy();
    }
}
