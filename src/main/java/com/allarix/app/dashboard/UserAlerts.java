/*
 * Shows a city's alerts in a ListView and lets the user filter them by title from a search box in
 * the action bar. onCreate reads the user and city ids from PreferenceManager, binds an
 * AlertAdapter to myalertlist and starts load_data. load_data sends one Volley GET and fills
 * myalertlist from the response. The adapter and onQueryTextChange share myalertlist, and the
 * search narrows what the adapter shows without changing that list. On a network error a snackbar
 * offers a retry that calls load_data again.
 */
package com.allarix.app.dashboard;

import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.support.design.widget.Snackbar;
import android.support.v4.view.MenuItemCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.SearchView;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;
import com.allarix.app.R;
import com.allarix.app.adapter.AlertAdapter;
import com.allarix.app.helper.ColoredSnackbar;
import com.allarix.app.helper.MyProgressDialog;
import com.allarix.app.helper.PreferenceManager;
import com.allarix.app.pojo.AlertPojo;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class UserAlerts extends AppCompatActivity implements SearchView.OnQueryTextListener {
	String page_name = "useralerts";
	Toolbar toolbar;
	MyProgressDialog dialog;
	PreferenceManager preferenceManager;
	protected Handler handler;
	LinearLayout net_error, no_post;

	String user_id;
	String alertcat, alert_type, city_id, dist_id, state_id;

	String status, imageurl;

	ListView lst_alerts;
	AlertAdapter adapter;
	LinearLayout linear_alerts;

	/**
	 * Holds the parsed alerts. The adapter is built over this list in onCreate, and
	 * onQueryTextChange filters from it, so this list stays the unfiltered set.
	 */
	ArrayList<AlertPojo> myalertlist = new ArrayList<>();
	/**
	 * Created on the first load_data call, reused by its retries, and stopped in onDestroy.
	 */
	RequestQueue requestQueue;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_user_alerts);

		toolbar = (Toolbar) findViewById(R.id.toolbar);
		setSupportActionBar(toolbar);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		getSupportActionBar().setDisplayShowHomeEnabled(true);
		getSupportActionBar().setTitle(getResources().getString(R.string.alerts));

		linear_alerts = (LinearLayout)findViewById(R.id.linear_alerts);
		lst_alerts = (ListView)findViewById(R.id.lst_alerts);
		no_post = (LinearLayout) findViewById(R.id.no_post);
		net_error = (LinearLayout) findViewById(R.id.error);

		preferenceManager = new PreferenceManager(this);
		user_id = preferenceManager.getID();
		city_id = preferenceManager.getCityId();

		adapter = new AlertAdapter(UserAlerts.this, myalertlist);

		load_data();
	}
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.alert_option, menu);
		MenuItem menuItem = menu.findItem(R.id.search_alert);
		SearchView searchView = (SearchView) MenuItemCompat.getActionView(menuItem);
		// From here on, each edit in the search box calls onQueryTextChange on this activity.
		searchView.setOnQueryTextListener(this);
		return true;
	}
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		item.getItemId();
		return super.onOptionsItemSelected(item);
	}
	/**
	 * Shows a progress dialog, then queues a GET for city_id with the fixed path segments 10 and
	 * 1; both listeners dismiss the dialog. Each call, retries included, builds a new dialog.
	 */
	private void load_data() {
		dialog=new MyProgressDialog(UserAlerts.this);
		dialog.show();

		Log.e("alerturl", preferenceManager.getBase1()+"maharashtra/admin/index.php/notification_ws/alerts/"+city_id+"/10/1");
		JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(
				Request.Method.GET,
				preferenceManager.getBase1()+"maharashtra/admin/index.php/notification_ws/alerts/"+city_id+"/10/1",
				null,
				new Response.Listener<JSONObject>() {

					@Override
					public void onResponse(JSONObject response) {
						dialog.dismiss();
						try {
							// The adapter is bound when the response arrives, on the main thread
							// where Volley delivers it, and shows whatever myalertlist then holds.
							lst_alerts.setAdapter(adapter);

							status = response.getString("status");
							dialog.dismiss();
							// Any other status leaves the list and every panel as they were; only
							// the dialog is dismissed.
							if (status.equals("1")) {

								try {
									imageurl = response.getString("img_url");
									JSONArray alertarray = response.getJSONArray("data");

									// Reads items 0 through 4 and appends each one to myalertlist.
									// A JSONException from any of them is caught below, and the
									// items appended before it are kept.
									for (int i = 0; i < 5; i++) {
										JSONObject c = alertarray.getJSONObject(i);
										AlertPojo alert = new AlertPojo();
										alert.setId(c.getString("id"));
										alert.setTitle(c.getString("title"));
										alert.setMessage(c.getString("message"));
										alert.setImages(c.getString("images"));
										alert.setDate(c.getString("date"));
										alert.setCategory(c.getString("category"));
										alert.setContent_type(c.getString("content_type"));
										alert.setHyper_link(c.getString("hyper_link"));

										myalertlist.add(alert);
									}

								} catch (JSONException e) {
									e.printStackTrace();
								}

								// The empty panel depends on the adapter's count, so a caught
								// parse failure that appended nothing shows no_post, not
								// net_error.
								if (adapter.getCount() == 0) {
									no_post.setVisibility(View.VISIBLE);
									net_error.setVisibility(View.GONE);
									lst_alerts.setVisibility(View.GONE);
								} else {
									no_post.setVisibility(View.GONE);
									net_error.setVisibility(View.GONE);
									lst_alerts.setVisibility(View.VISIBLE);
								}
								adapter.notifyDataSetChanged();
							}
						} catch (JSONException e) {

							e.printStackTrace();
						}
					}
				},
				new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError error) {
						dialog.dismiss();
						net_error.setVisibility(View.VISIBLE);
						lst_alerts.setVisibility(View.GONE);
						// The snackbar stays until it is dismissed; its retry runs load_data again
						// on the same request queue.
						Snackbar snackbar = Snackbar.make(linear_alerts, getResources().getString(R.string.No_Internet), Snackbar.LENGTH_INDEFINITE).setAction(getResources().getString(R.string.retry), new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								load_data();
							}
						});
						ColoredSnackbar.alert(snackbar).show();
						snackbar.setActionTextColor(Color.WHITE);
					}
				});
		if (requestQueue == null) requestQueue = Volley.newRequestQueue(UserAlerts.this);
		requestQueue.add(jsonObjectRequest);
	}
	@Override
	public boolean onQueryTextSubmit(String query) {
		return false;
	}

	@Override
	public boolean onQueryTextChange(String newText) {
		// Lower-casing both the query and each title makes the match case-insensitive. An empty
		// query is contained in every title, so all alerts pass.
		newText = newText.toLowerCase();
		final ArrayList<AlertPojo> newList = new ArrayList<AlertPojo>();
		for(AlertPojo alertPojo : myalertlist){
			String title = alertPojo.getTitle().toLowerCase();
			if(title.contains(newText)){
				newList.add(alertPojo);
			}
		}
		adapter.setFilter(newList);
		return true;
	}

	@Override
	protected void onDestroy() {
		// The queue exists only once load_data has run; stopping it halts its dispatchers when the
		// activity goes away.
		if (requestQueue != null) {
			requestQueue.stop();
		}
		super.onDestroy();
	}
}
