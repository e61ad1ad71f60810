/*
 * Shows a grid of titled images fetched from one remote endpoint. onCreate binds the toolbar,
 * grid, error view and banner, then calls fetchData, which attaches an adapter over the shared
 * pojos list and posts the request. On success, each element of the response's "data" array
 * becomes a ShaharPojo, and the grid or the error view is shown depending on whether the adapter
 * has any items. On failure, the list is emptied, the error view is shown and an indefinite
 * snackbar offers a retry that calls fetchData again. onDestroy stops the request queue.
 */
package com.allarix.app.MazeShahar;

import android.graphics.Color;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.allarix.app.R;
import com.allarix.app.helper.ColoredSnackbar;
import com.allarix.app.helper.MyProgressDialog;
import com.allarix.app.helper.PreferenceManager;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ShaharDash extends AppCompatActivity {
    Toolbar toolbar;
    GridView gridView;
    /**
     * Backing list shared with every adapter built in fetchData: successful responses append to it
     * and the error path empties it.
     */
    ArrayList<ShaharPojo> pojos = new ArrayList<>();
    ShaharDashAdapter adapter;
    LinearLayout error;
    PreferenceManager preferenceManager;
    ImageView banner;
    /**
     * Created by the first fetchData call, which onCreate makes, and reused by later calls;
     * onDestroy stops it only if it exists.
     */
    private RequestQueue requestQueue;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shahar_dash);
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // getSupportActionBar returns the toolbar only because setSupportActionBar ran on the line
        // above.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setTitle("MAZE SHAHAR");
        gridView = (GridView) findViewById(R.id.grid);
        error = (LinearLayout) findViewById(R.id.error);
        banner = (ImageView) findViewById(R.id.banner);
        preferenceManager = new PreferenceManager(this);

        // The fetch starts only after every view its callbacks touch has been bound.
        fetchData();

    }

    @Override
    protected void onDestroy() {
        if (requestQueue != null) {
            requestQueue.stop();
        }
        super.onDestroy();
    }

    private void fetchData() {
        // A new adapter is built on each call, including retries, but it always wraps the same
        // pojos list.
        adapter = new ShaharDashAdapter(this, pojos);
        gridView.setAdapter(adapter);
        // The dialog is dismissed in both the success and the error callback.
        final MyProgressDialog dialog = new MyProgressDialog(this);
        StringRequest stringRequest = new StringRequest(Request.Method.POST,
                "http://api.example/maharashtra/admin/index.php/api/city_profile/sub_categories/1/2", new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                Log.i("res", response);
                dialog.dismiss();
                try {
                    // If status or img_url is missing, a JSONException skips the loop and goes to
                    // the catch, but the visibility check below still runs. A status other than
                    // "1" adds nothing, so an empty list shows the error view.
                    String status = new JSONObject(response).getString("status");
                    String img_url = new JSONObject(response).getString("img_url");
                    if (status.equals("1")) {
                        JSONArray jsonArray = new JSONObject(response).getJSONArray("data");
                        for (int k=0; k<jsonArray.length();k++){
                            JSONObject jsonObject = jsonArray.getJSONObject(k);
                            ShaharPojo pojo = new ShaharPojo();
                            pojo.setTitle(jsonObject.getString("title"));
                            // The item's own img_url is appended to the top-level img_url prefix,
                            // so prefix P and item value a.png give P followed by a.png.
                            pojo.setImage(img_url+jsonObject.getString("img_url"));
                            pojos.add(pojo);
                        }
                    }
                } catch (JSONException e) {
                    // The exception is only logged. Items added before a malformed element stay in
                    // the list.
                    e.printStackTrace();
                }
                // With nothing parsed, the grid is hidden and the error view is shown.
                if(adapter.getCount()==0){
                    error.setVisibility(View.VISIBLE);
                    gridView.setVisibility(View.GONE);
                }else {
                    gridView.setVisibility(View.VISIBLE);
                    error.setVisibility(View.GONE);
                }
                // The adapter is notified after the visibility switch, so the grid redraws with
                // whatever items were appended.
                adapter.notifyDataSetChanged();
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                dialog.dismiss();
                Snackbar snackbar = Snackbar.make(gridView, getResources().getString(R.string.No_Internet), Snackbar.LENGTH_SHORT);
                ColoredSnackbar.alert(snackbar).show();
                gridView.setAdapter(adapter);
                // Emptying the shared list means a later retry starts from no items.
                pojos.clear();
                ShaharDash.this.error.setVisibility(View.VISIBLE);
                gridView.setVisibility(View.GONE);
                // This second snackbar stays until dismissed and carries the retry action. It is
                // shown after the short one.
                snackbar = Snackbar.make(gridView, getResources().getString(R.string.No_Internet), Snackbar.LENGTH_INDEFINITE)
                        .setAction(getResources().getString(R.string.retry), new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                // A retry re-enters fetchData, which builds a new adapter and adds
                                // a new request to the same queue.
                                fetchData();
                            }
                        });
                ColoredSnackbar.alert(snackbar).show();
                snackbar.setActionTextColor(Color.WHITE);
            }
        });
        // All fetches, including every retry, share one request queue.
        if (requestQueue == null) {
            requestQueue = Volley.newRequestQueue(ShaharDash.this);
        }
        requestQueue.add(stringRequest);
    }
}
