/*
 * Lists the cities that can be kept for offline use. On create it POSTs to a fetch_city endpoint
 * and writes each returned city into the local database through MyDBHandler.addCity, with "0" as
 * the third value. It then rebuilds the list from the database with showCities(). The list is
 * always read from the database, not from the response, so a failed request still shows cities
 * stored earlier. The RequestQueue is created lazily and stopped in onDestroy.
 */
package com.allarix.app.offline;

import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.allarix.app.R;
import com.allarix.app.adapter.OfflineCityListAdapter;
import com.allarix.app.database.MyDBHandler;
import com.allarix.app.helper.ColoredSnackbar;
import com.allarix.app.helper.MyProgressDialog;
import com.allarix.app.helper.PreferenceManager;
import com.allarix.app.pojo.OfflineCityListingPojo;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;

/**
 * The cities that can be kept offline. The district's cities are fetched and added to the local
 * city table; each row's switch then downloads or deletes that city's contacts.
 */
public class OfflineActivity extends AppCompatActivity {
    Toolbar toolbar;
    RecyclerView recyclerView;
    TextView noData;
    PreferenceManager preferenceManager;
    MyDBHandler dbHandler;
    OfflineCityListAdapter adapter;
    /**
     * The adapter holds this same list object. showCities therefore refills it in place and then
     * notifies the adapter; giving the field a new list would leave the adapter showing the old
     * one.
     */
    ArrayList<OfflineCityListingPojo> arrayList = new ArrayList<>();
    RequestQueue requestQueue;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_offline);
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setTitle(getResources().getString(R.string.offline));

        recyclerView = (RecyclerView) findViewById(R.id.recyclerview);
        noData = (TextView) findViewById(R.id.noContacts_textView);
        preferenceManager = new PreferenceManager(this);
        dbHandler = new MyDBHandler(this, null, null, 1);
        adapter = new OfflineCityListAdapter(this, arrayList);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);
        fetchCities();
    }

    private void fetchCities() {
        // Both the success and the error listener dismiss this dialog, so it closes however the
        // request ends.
        final MyProgressDialog dialog = new MyProgressDialog(this);
        dialog.show();
        Log.i("offlinecities", preferenceManager.getBase1() + "maharashtra/admin/index.php/ws1/fetch_city/" + 10);
        // The address is the base from preferences plus a fixed path ending in the constant 10,
        // and the request carries no parameters.
        StringRequest stringRequest = new StringRequest(Request.Method.POST, preferenceManager.getBase1() + "maharashtra/admin/index.php/ws1/fetch_city/" + 10,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        dialog.dismiss();
                        try {
                            // Expects an object whose "data" array holds objects with "id" and
                            // "name". A missing key or malformed body stops the loop at that item,
                            // and cities added before it stay in the database. The list is still
                            // shown afterwards.
                            JSONArray loc = new JSONObject(response).getJSONArray("data");
                            for (int i = 0; i < loc.length(); i++) {
                                JSONObject c = loc.getJSONObject(i);
                                dbHandler.addCity(c.getString("id"), c.getString("name"), "0");
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        showCities();
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                dialog.dismiss();
                // Offline: the cities already known are still listed.
                showCities();
                Snackbar snackbar = Snackbar.make(recyclerView, getResources().getString(R.string.No_Internet), Snackbar.LENGTH_LONG);
                ColoredSnackbar.alert(snackbar).show();
            }
        });
        // The queue is created once per activity and reused if fetchCities runs again.
        if (requestQueue == null) {
            requestQueue = Volley.newRequestQueue(this);
        }
        requestQueue.add(stringRequest);
    }

    @Override
    protected void onDestroy() {
        if (requestQueue != null) {
            // Stopping the queue halts its dispatchers, so no further requests are processed once
            // the activity is destroyed.
            requestQueue.stop();
            requestQueue = null;
        }
        super.onDestroy();
    }

    private void showCities() {
        arrayList.clear();
        arrayList.addAll(dbHandler.getCities());
        adapter.notifyDataSetChanged();
        // An empty database shows the no-data text in place of the list.
        if (arrayList.isEmpty()) {
            noData.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
        } else {
            noData.setVisibility(View.GONE);
            recyclerView.setVisibility(View.VISIBLE);
        }
    }
}
