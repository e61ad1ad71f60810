/*
 * Shows the trains between two stations for today's date, fetched from a remote rail endpoint.
 * onCreate reads the "source" and "dest" extras, titles the toolbar with them and calls
 * fill_Recycler only when extras exist, so without them the list is never loaded. fill_Recycler
 * shows a progress dialog, formats today's date and queues a GET request on a Volley queue created
 * on first use. The success listener flattens each entry of the "trains" array into parallel
 * string arrays, zips them into TrainSearchPojo rows appended to arrayList, and toggles between
 * the list and the noData text by the adapter's count. The error listener dismisses the dialog and
 * shows a long snackbar.
 */
package com.allarix.app.CityGuide.train;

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
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;
import com.allarix.app.R;
import com.allarix.app.helper.ColoredSnackbar;
import com.allarix.app.helper.MyProgressDialog;
import com.allarix.app.helper.PreferenceManager;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TrainSearchActivity extends AppCompatActivity {
    RecyclerView recyclerView;
    TrainSearchAdapter adapter;
    Toolbar toolbar;
    RecyclerView.LayoutManager layoutmanager;
    MyProgressDialog pDialog;
    TextView noData;
    /**
     * Set from the intent extras and inserted as-is into the request URL path and the toolbar
     * title.
     */
    String source, dest;
   PreferenceManager preferenceManager;
    /**
     * Created in onCreate and handed to TrainSearchAdapter, which keeps this same reference, so
     * rows appended here are the rows the adapter counts until its setFilter swaps in a copy.
     */
    ArrayList<TrainSearchPojo> arrayList;
    RequestQueue requestQueue;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_train_search);

        arrayList = new ArrayList<>();
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setTitle("Trains");

        preferenceManager = new PreferenceManager(this);

        noData = (TextView) findViewById(R.id.noContacts_textView);
        recyclerView = (RecyclerView) findViewById(R.id.recyclerview);
        adapter = new TrainSearchAdapter(this, arrayList);

        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            source = bundle.getString("source");
            dest = bundle.getString("dest");
            // With source "A" and dest "B" the title reads "A -> B".
            getSupportActionBar().setTitle(source + " -> " + dest);

            fill_Recycler();
        }
    }

    public void fill_Recycler() {
        pDialog = new MyProgressDialog(this);
        pDialog.show();
        // Today in the device's default time zone, formatted as two-digit day, two-digit month and
        // four-digit year joined by hyphens. Locale.US keeps the digits ASCII whatever the device
        // language.
        String date = new SimpleDateFormat("dd-MM-yyyy", Locale.US).format(new Date());
        // The path places the source, then the destination, then the formatted date, each after
        // its own fixed segment.
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.GET, "https://api.railwayapi.com/v2/between/source/" + source + "/dest/" + dest + "/date/" + date + "/apikey/YOUR_API_KEY/", null,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        pDialog.dismiss();
                        try {
                            // The adapter and layout manager are attached on each successful
                            // response rather than in onCreate.
                            recyclerView.setHasFixedSize(true);

                            recyclerView.setAdapter(adapter);
                            layoutmanager = new LinearLayoutManager(TrainSearchActivity.this);
                            recyclerView.setLayoutManager(layoutmanager);

                            JSONArray obj = response.getJSONArray("trains");

                            // One array per field, each sized to the number of trains, with index
                            // i in every array describing the same train; the loop after parsing
                            // zips them into TrainSearchPojo rows.
                            String[] train_no = new String[obj.length()];
                            String[] train_name = new String[obj.length()];

                            String[] src_stn_name = new String[obj.length()];
                            String[] src_stn_time = new String[obj.length()];
                            String[] dest_stn_name = new String[obj.length()];
                            String[] dest_stn_time = new String[obj.length()];


                            String[] mon = new String[obj.length()];
                            String[] tue = new String[obj.length()];
                            String[] wed = new String[obj.length()];
                            String[] thus = new String[obj.length()];
                            String[] fri = new String[obj.length()];
                            String[] sat = new String[obj.length()];
                            String[] sun = new String[obj.length()];
                            String[] travel_time = new String[obj.length()];
                            String[] classes = new String[obj.length()];
                            JSONObject c;

                            for (int i = 0; i < obj.length(); i++) {
                                c = obj.getJSONObject(i);

                                String ptrain_no = c.getString("number");
                                String ptrain_name = c.getString("name");
                                // Station names come from nested "from_station" and "to_station"
                                // objects; if either is missing, getJSONObject throws and the
                                // whole response is dropped.
                                String psrc_stn_name = c.getJSONObject("from_station").getString("name");
                                String psrc_stn_time = c.getString("src_departure_time");
                                String pdest_stn_name = c.getJSONObject("to_station").getString("name");
                                String pdest_stn_time = c.getString("dest_arrival_time");

                                // Days are read by position, with index 0 as Monday through index
                                // 6 as Sunday. A "days" array shorter than seven entries throws
                                // JSONException and no train from this response is added.
                                JSONArray days = c.getJSONArray("days");
                                String pmon = days.getJSONObject(0).getString("runs");
                                String ptue = days.getJSONObject(1).getString("runs");
                                String pwed = days.getJSONObject(2).getString("runs");
                                String pthus = days.getJSONObject(3).getString("runs");
                                String pfri = days.getJSONObject(4).getString("runs");
                                String psat = days.getJSONObject(5).getString("runs");
                                String psun = days.getJSONObject(6).getString("runs");
                                String ptravel_time = c.getString("travel_time");

                                JSONArray Arrayclasses = c.getJSONArray("classes");
                                // Class codes are joined with a separator after each code, so
                                // codes "X" and "Y" give "X  |  Y  |  ", and an empty "classes"
                                // array gives an empty string.
                                String pclasses = "";
                                for (int i1 = 0; i1 < Arrayclasses.length(); i1++) {
                                    pclasses = pclasses+Arrayclasses.getJSONObject(i1).getString("code") + "  |  ";
                                }


                                train_no[i] = ptrain_no;
                                train_name[i] = ptrain_name;
                                src_stn_name[i] = psrc_stn_name;
                                src_stn_time[i] = psrc_stn_time;
                                dest_stn_name[i] = pdest_stn_name;
                                dest_stn_time[i] = pdest_stn_time;

                                mon[i] = pmon;
                                tue[i] = ptue;
                                wed[i] = pwed;
                                thus[i] = pthus;
                                fri[i] = pfri;
                                sat[i] = psat;
                                sun[i] = psun;
                                travel_time[i] = ptravel_time;
                                classes[i] = pclasses;
                            }
                            pDialog.dismiss();

                            // All parsing has completed at this point, so rows are appended only
                            // when every train parsed.
                            int i = 0;
                            for (String stid : train_no) {
                                TrainSearchPojo dataProvider = new TrainSearchPojo(stid,
                                        train_name[i],
                                        src_stn_name[i],
                                        src_stn_time[i],
                                        dest_stn_name[i],
                                        dest_stn_time[i],
                                        mon[i],
                                        tue[i],
                                        wed[i],
                                        thus[i],
                                        fri[i],
                                        sat[i],
                                        sun[i],
                                        travel_time[i], classes[i]);
                                arrayList.add(dataProvider);
                                i++;
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        // Placed after the catch so a parse failure still decides between the
                        // noData text and the list.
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
                // Unlike a successful response, the error path leaves the visibility of the list
                // and the noData text as it was and offers no retry.
                pDialog.dismiss();
                Snackbar snackbar = Snackbar.make(recyclerView, "No Internet Connection !", Snackbar.LENGTH_LONG);
                ColoredSnackbar.alert(snackbar).show();
                Log.d("Error.Responsefgh", error.toString());
            }
        }
        );
        // The queue is created once and reused if fill_Recycler runs again.
        if (requestQueue == null) {
            requestQueue = Volley.newRequestQueue(this);
        }
        requestQueue.add(jsonObjectRequest);
    }

    @Override
    protected void onDestroy() {
        if (requestQueue != null) {
            // stop halts the queue's dispatch threads before the activity is torn down; the null
            // lets a later call build a fresh queue.
            requestQueue.stop();
            requestQueue = null;
        }
        super.onDestroy();
    }
}
