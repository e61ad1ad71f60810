/*
 * Shows the favourite buy/sell ads for the stored user id in a grid. onCreate picks a theme from
 * the PIN setting, binds the views and an adapter over myfavlist, then calls getmyfavlist.
 * getmyfavlist posts to the favourites endpoint through a Volley queue that is created once and
 * reused. The response listener parses the JSON into AdsPojo rows, appends them to the shared
 * list, and uses the adapter's count to choose between the grid, the empty view and the error
 * panel. Network and parse failures both go through showLoadError, whose retry action calls
 * getmyfavlist again, and onDestroy stops the queue.
 */
package com.allarix.app.buysell;

import android.graphics.Color;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.GridView;
import android.widget.LinearLayout;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.allarix.app.R;
import com.allarix.app.adapter.NewAdAdapter;
import com.allarix.app.helper.AppSettings;
import com.allarix.app.helper.ColoredSnackbar;
import com.allarix.app.helper.MyProgressDialog;
import com.allarix.app.helper.PreferenceManager;
import com.allarix.app.pojo.AdsPojo;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SellMyfavorite extends AppCompatActivity {
    /**
     * The adapter and the response listener share this list, so it keeps the rows from every
     * successful fetch of this activity instance.
     */
    ArrayList<AdsPojo> myfavlist = new ArrayList<>();
    GridView grid_myfavlist;
    MyProgressDialog dialog;
    PreferenceManager preferenceManager;
    /**
     * userid is read once in onCreate and reused on every retry. status and imageurl hold the last
     * parsed response: imageurl prefixes each row's photo path, and status decides whether the
     * data array is read.
     */
    String userid,imageurl,status;
    NewAdAdapter adapter;
    /**
     * no_post is the empty view and net_error the error panel. l6 is the view the error Snackbar
     * attaches to.
     */
    LinearLayout no_post,l6,net_error;
    /**
     * This is null until the first getmyfavlist call and is stopped in onDestroy.
     */
    RequestQueue requestQueue;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // A set PIN gives AppTheme and an unset one gives AppTheme1.
        AppSettings appSettings = AppSettings.getInstance(this);
        boolean isPinSet = appSettings.getBoolean(AppSettings.Key.IS_PIN_SET);
        int style = R.style.AppTheme1;
        if (isPinSet) {
            style = R.style.AppTheme;
        }
        setTheme(style);
        // setTheme runs before super.onCreate and setContentView so the layout is inflated with
        // the chosen style.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sell_myfavorite);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        dialog = new MyProgressDialog(SellMyfavorite.this);
        grid_myfavlist = findViewById(R.id.grid_myfavlist);
        no_post=findViewById(R.id.no_post);
        net_error=findViewById(R.id.error);
        l6=findViewById(R.id.l6);
        preferenceManager=new PreferenceManager(SellMyfavorite.this);
        // A user id that changes while this screen is open is not picked up, because the request
        // URL is built from this cached value.
        userid=preferenceManager.getID();

        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setTitle("My favorites");
        }
        toolbar.setBackground(getResources().getDrawable(R.drawable.buysell_gradient));
        toolbar.setTitleTextColor(getResources().getColor(R.color.white));


        // The adapter wraps myfavlist itself, so rows added to that list show up after
        // notifyDataSetChanged.
        adapter=new NewAdAdapter(this,myfavlist);
        grid_myfavlist.setAdapter(adapter);
        getmyfavlist();
    }
    private void getmyfavlist() {
        // The same dialog instance is shown on each fetch, and both the success and the error
        // callbacks dismiss it.
        dialog.show();

        // The user id is appended to the URL path, and the POST carries no body parameters. Volley
        // runs both callbacks on the main thread, so they can touch views directly.
        StringRequest postreq=new StringRequest(Request.Method.POST, preferenceManager.getBase3()+ "maharashtra/admin/index.php/api/buysell/my_favourite/"+userid, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                dialog.dismiss();
                try {
                    // Both status and img_url must be present. If either is missing, a
                    // JSONException skips all parsing and the error panel is shown.
                    status=new JSONObject(response).getString("status");
                    imageurl=new JSONObject(response).getString("img_url");

                    // Any status other than "1" adds no rows but still reaches the visibility
                    // check. For example, status "0" on a first load leaves the count at 0 and
                    // shows no_post.
                    if (status.equals("1")){
                        JSONArray postarray=new JSONObject(response).getJSONArray("data");
                        ArrayList<AdsPojo> parsed = new ArrayList<>();
                        for (int i=0; i<postarray.length(); i++){
                            JSONObject c=postarray.getJSONObject(i);
                            AdsPojo myfav=new AdsPojo();
                            myfav.setId(c.getString("id"));
                            myfav.setName(c.getString("name"));
                            myfav.setTitle(c.getString("title"));
                            myfav.setMobile(c.getString("mobile"));
                            myfav.setLocation(c.getString("location"));
                            // The full image URL is the response's img_url, a slash, then the
                            // row's file name. For example, img_url "base" and photo1 "p.jpg" give
                            // "base/p.jpg".
                            myfav.setPhoto1(imageurl+"/"+c.getString("photo1"));
                            myfav.setCategory(c.getString("category"));
                            myfav.setSub_category(c.getString("sub_category"));
                            myfav.setProduct_price(c.getString("product_price"));
                            myfav.setProduct_description(c.getString("product_description"));
                            myfav.setC_name(c.getString("c_name"));
                            myfav.setS_name(c.getString("s_name"));
                            myfav.setLocation_name(c.getString("location_name"));

                            // Rows are appended and the list is not cleared first. They are
                            // added only once the whole response has been parsed.
                            parsed.add(myfav);

                        }
                        myfavlist.addAll(parsed);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    showLoadError();
                    return;
                }

                // This runs only when the whole response was parsed, so no partial rows are
                // added to the grid.
                adapter.notifyDataSetChanged();
                // If the count is 0, only the empty view is shown. Otherwise only the grid is
                // shown, and the error panel is hidden in both cases.
                if (adapter.getCount()==0){
                    no_post.setVisibility(View.VISIBLE);
                    net_error.setVisibility(View.GONE);
                    grid_myfavlist.setVisibility(View.GONE);
                }else{
                    no_post.setVisibility(View.GONE);
                    net_error.setVisibility(View.GONE);
                    grid_myfavlist.setVisibility(View.VISIBLE);

                }

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // A Volley error of any kind, such as a timeout or a server error status, gets the
                // same error panel and Retry Snackbar as a parse failure.
                dialog.dismiss();
                showLoadError();
            }
        });
        // One RequestQueue is created on the first call and reused for every retry.
        if (requestQueue == null) {
            requestQueue = Volley.newRequestQueue(this);
        }
        requestQueue.add(postreq);
    }

    @Override
    protected void onDestroy() {
        // This is null if getmyfavlist never ran. Stopping the queue halts its dispatchers, so
        // queued requests are not sent after the activity is gone.
        if (requestQueue != null) {
            requestQueue.stop();
        }
        super.onDestroy();
    }

    private void showLoadError() {
        // The grid and the empty view are both hidden, so only the error layout is visible.
        no_post.setVisibility(View.GONE);
        grid_myfavlist.setVisibility(View.GONE);
        net_error.setVisibility(View.VISIBLE);

        // The Snackbar stays until it is dismissed or its action is tapped. Retry calls
        // getmyfavlist again, which shows the dialog and reuses the existing queue.
        Snackbar snackbar= Snackbar.make(l6,getResources().getString(R.string.No_Internet), Snackbar.LENGTH_INDEFINITE).setAction(getResources().getString(R.string.retry), new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getmyfavlist();
            }
        });
        ColoredSnackbar.alert(snackbar).show();
        // The action colour is set on the Snackbar after it has been shown.
        snackbar.setActionTextColor(Color.WHITE);
    }
}
