/*
 * Lists the theaters showing one movie in the user's city on a chosen day, with a horizontal date
 * strip that reaches two months back and two months ahead. onCreate reads the movie id and name
 * from the intent extras, builds the strip, attaches a date listener and then loads today's date.
 * Each later tap formats the picked day as yyyy-MM-dd and calls fill_Recycler again. The success
 * listener rebuilds arrayList from the JSON. The error listener offers a retry that repeats the
 * same date's request. The request queue is created by the first load and stopped in onDestroy.
 */
package com.allarix.app.movies;

import android.graphics.Color;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.support.v4.content.ContextCompat;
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

import devs.mulham.horizontalcalendar.HorizontalCalendar;
import devs.mulham.horizontalcalendar.utils.HorizontalCalendarListener;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ShowsByMovieIdActivity extends AppCompatActivity {
    Toolbar toolbar;
    private HorizontalCalendar horizontalCalendar;
    /**
     * Bounds of the selectable range, both set relative to the current moment in onCreate.
     */
    private Calendar startDate, endDate;
    RecyclerView.LayoutManager layoutmanager;
    RecyclerView recyclerView;
    MovieShowsAdpater adapter;
    LinearLayout no_post;
    LinearLayout net_error;
    /**
     * Filled from the "movieid" and "moviename" extras. Without extras both stay null, and string
     * concatenation then puts the text null into the request path.
     */
    String movie_id, moviename;
    /**
     * Replaced on every load. The callbacks dismiss whatever dialog this field holds when they
     * run, which is not necessarily the one their own load opened.
     */
    MyProgressDialog pDialog;
    /**
     * Rows for the current date; the success listener appends to it after clearing the adapter.
     */
    ArrayList<MovieShowPojo> arrayList = new ArrayList<>();
    PreferenceManager preferenceManager;
    /**
     * Created by the first fill_Recycler call and reused by later calls until onDestroy stops it.
     */
    RequestQueue requestQueue;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shows_by_movie_id);
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // Supplies the base address and city id that fill_Recycler puts into the request path.
        preferenceManager=new PreferenceManager(this);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        // Fallback title; it is overwritten with the movie name below when extras are present.
        getSupportActionBar().setTitle("Shows");
        no_post=(LinearLayout)findViewById(R.id.no_post);
        net_error=(LinearLayout)findViewById(R.id.net_error);
        recyclerView=(RecyclerView)findViewById(R.id.recyclerview);
        adapter=new MovieShowsAdpater(this,arrayList);
        // Calendar.add rolls across year boundaries, so the range works the same in any month.
        // Opened in February, the strip starts in December of the previous year; opened in
        // November, it ends in January of the next year.
        endDate = Calendar.getInstance();
        endDate.add(Calendar.MONTH, 2);
        startDate = Calendar.getInstance();
        startDate.add(Calendar.MONTH, -2);
        Bundle extras=getIntent().getExtras();
        if(extras!=null){
            movie_id=extras.getString("movieid");
            moviename=extras.getString("moviename");
            getSupportActionBar().setTitle(moviename);
        }
        // Five dates fit on screen. Each cell shows the abbreviated month on top, the two-digit
        // day in the middle and the short weekday below, with today preselected.
        horizontalCalendar = new HorizontalCalendar.Builder(this, R.id.calendarView)
                .range(startDate, endDate)
                .datesNumberOnScreen(5)
                .configure()
                .formatTopText("MMM")
                .formatMiddleText("dd")
                .formatBottomText("EEE")
                .showTopText(true)
                .showBottomText(true)
                .textColor(Color.LTGRAY, Color.DKGRAY)
                .selectorColor(ContextCompat.getColor(this, R.color.colorPrimary))
                .end()
                .defaultSelectedDate(Calendar.getInstance())
                .build();
        // Every date selection triggers a fresh load for that day. The first load for today is
        // issued separately below, after this listener is attached.
        horizontalCalendar.setCalendarListener(new HorizontalCalendarListener() {
            @Override
            public void onDateSelected(Calendar date, int position) {
                // The pattern zero-pads, so the ninth of a month gives a day part of 09. This
                // matches the format the server path receives on the initial load.
                DateFormat outputFormat = new SimpleDateFormat("yyyy-MM-dd");
                Date selectedDate =date.getTime();
                String converteddate=outputFormat.format(selectedDate);
                fill_Recycler(converteddate);
            }
        });
        // Loads today's shows on open, using the device's current time and default time zone, in
        // the same format as the listener.
        DateFormat outputFormat = new SimpleDateFormat("yyyy-MM-dd");
        Date today = Calendar.getInstance().getTime();
        String converteddate = outputFormat.format(today);
        fill_Recycler(converteddate);
    }

    /**
     * Shows a progress dialog, GETs the shows for city, movie and date, and then shows exactly one
     * of the list, the "no posts" view or the network-error view. Each call creates a new dialog;
     * all calls share one request queue, stopped when the screen is destroyed.
     */
    private void fill_Recycler(String date) {
        pDialog = new MyProgressDialog(this);
        pDialog.show();
        Log.e("fetchmovieshows", preferenceManager.getBase1()+"maharashtra/admin/index.php/api/movies/shows/"+preferenceManager.getCityId()+"/"+movie_id+"/"+date);
        // The path is the base address, then the fixed API segment, then city id / movie id /
        // date. For example, city 3 and movie 17 give .../movies/shows/3/17/ followed by the
        // formatted date.
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.GET, preferenceManager.getBase1()+"maharashtra/admin/index.php/api/movies/shows/"+preferenceManager.getCityId()+"/"+movie_id+"/"+date, null, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                // The dialog is dismissed before parsing, so it closes even when parsing throws.
                pDialog.dismiss();
                try {
                    // The list is attached on every successful response, each time with a new
                    // layout manager.
                    recyclerView.setHasFixedSize(true);
                    layoutmanager = new LinearLayoutManager(ShowsByMovieIdActivity.this);
                    recyclerView.setLayoutManager(layoutmanager);
                    recyclerView.setAdapter(adapter);
                    // Drops the previous date's rows, so switching dates replaces the list instead
                    // of adding to it.
                    adapter.clear();
                    JSONArray obj = response.getJSONArray("data");
                    String img_url= response.getString("img_url")+"/";
                    // Seven parallel arrays sized to the response; one index ties together the
                    // fields of one theater.
                    String[] id = new String[obj.length()];
                    String[] theater_title = new String[obj.length()];
                    String[] theater_lat = new String[obj.length()];
                    String[] theater_log = new String[obj.length()];
                    String[] theater_address = new String[obj.length()];
                    String[] theater_description = new String[obj.length()];
                    String[] show_times = new String[obj.length()];
                    // Each field is read with getString, which throws JSONException for an absent
                    // key. One incomplete theater therefore aborts the parse before the second
                    // loop adds any row.
                    for (int i = 0; i < obj.length(); i++) {
                        JSONObject c = obj.getJSONObject(i);
                        String pid=c.getString("id");
                        String ptheater_title=c.getString("theater_title");
                        String ptheater_lat=c.getString("theater_lat");
                        String ptheater_log=c.getString("theater_log");
                        String ptheater_address=c.getString("theater_address");
                        String ptheater_description=c.getString("theater_description");
                        String pshow_times=c.getString("show_times");
                        id[i] = pid;
                        theater_title[i] = ptheater_title;
                        theater_lat[i] = ptheater_lat;
                        theater_log[i] = ptheater_log;
                        theater_address[i] = ptheater_address;
                        theater_description[i] = ptheater_description;
                        show_times[i] = pshow_times;
                    }
                    // Second pass zips the parallel arrays into one MovieShowPojo per theater,
                    // kept in response order.
                    int i = 0;
                    for (String stid : id) {
                        MovieShowPojo dataProvider = new MovieShowPojo(stid,theater_title[i],theater_lat[i],theater_log[i],theater_address[i],theater_description[i],show_times[i]);
                        arrayList.add(dataProvider);
                        i++;
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // A response with zero theaters shows the no-posts view; the network-error view is
                // hidden in both branches.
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
                // The failure path shows only the network-error view and an indefinite snackbar
                // that stays until its action is used.
                pDialog.dismiss();
                net_error.setVisibility(View.VISIBLE);
                no_post.setVisibility(View.GONE);
                recyclerView.setVisibility(View.GONE);
                Log.i("error", String.valueOf(error));
                Snackbar snackbar = Snackbar
                        .make(recyclerView, getResources().getString(R.string.No_Internet), Snackbar.LENGTH_INDEFINITE)
                        .setAction(getResources().getString(R.string.retry), new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                net_error.setVisibility(View.GONE);
                                // Retry hides the error view and re-requests the date captured by
                                // this call.
                                fill_Recycler(date);
                            }
                        });
                ColoredSnackbar.alert(snackbar).show();
                snackbar.setActionTextColor(Color.WHITE);
            }
        });
        // The queue is created lazily, so every fill_Recycler call after the first reuses it.
        if (requestQueue == null) {
            requestQueue = Volley.newRequestQueue(this);
        }
        requestQueue.add(jsonObjectRequest);
    }

    @Override
    protected void onDestroy() {
        // The null check also covers a screen destroyed before any load created the queue.
        // Clearing the field means a later load would build a new queue.
        if (requestQueue != null) {
            requestQueue.stop();
            requestQueue = null;
        }
        super.onDestroy();
    }
}
