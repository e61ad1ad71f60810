/*
 * Lists the signed-in user's own sell posts in a grid. getmyposts posts the user id to the server,
 * parses each entry of data into an AdsPojo and appends it to the list the DeleteAdAdapter was
 * built on. It then switches between three states: grid, "no posts" and error. A failure shows an
 * indefinite snackbar whose retry action runs getmyposts again on the same queue. Tapping a post
 * opens DetailedProduct for that post's id.
 */
package com.allarix.app.buysell;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.LinearLayout;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.allarix.app.R;
import com.allarix.app.adapter.DeleteAdAdapter;
import com.allarix.app.helper.AppSettings;
import com.allarix.app.helper.ColoredSnackbar;
import com.allarix.app.helper.MyProgressDialog;
import com.allarix.app.helper.PreferenceManager;
import com.allarix.app.pojo.AdsPojo;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SellMyPost extends AppCompatActivity {
    PreferenceManager preferenceManager;
    LinearLayout no_post,net_error,l5;

    String status;
    /**
     * This same list instance is handed to the adapter, so appending to it and calling
     * notifyDataSetChanged is what refreshes the grid. Items are only ever appended.
     */
    ArrayList<AdsPojo> mypostslist=new ArrayList<>();
    DeleteAdAdapter adapter;
    String userid,imageurl;
    MyProgressDialog dialog;
    GridView grid_myposts;
    /**
     * Created on the first load and reused by later retries. onDestroy stops it.
     */
    RequestQueue requestQueue;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        AppSettings appSettings = AppSettings.getInstance(this);
        setTheme(appSettings.getBoolean(AppSettings.Key.IS_PIN_SET) ? R.style.AppTheme : R.style.AppTheme1);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sell_my_post);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        l5=(LinearLayout)findViewById(R.id.l5);
        grid_myposts=(GridView)findViewById(R.id.grid_myposts);
        no_post = (LinearLayout) findViewById(R.id.no_post);
        net_error=(LinearLayout) findViewById(R.id.error);
        preferenceManager = new PreferenceManager(this);
        userid=preferenceManager.getID();
        dialog= new MyProgressDialog(this);
        ActionBar ab=getSupportActionBar();
        if (ab!=null){
            ab.setDisplayHomeAsUpEnabled(true);
            ab.setTitle("My Posts");
        }

        toolbar.setBackground(getResources().getDrawable(R.drawable.buysell_gradient));
        toolbar.setTitleTextColor(getResources().getColor(R.color.white));

        // The adapter is attached while the list is still empty, before the request is queued.
        adapter = new DeleteAdAdapter(SellMyPost.this, mypostslist);
        grid_myposts.setAdapter(adapter);

        getmyposts();

        grid_myposts.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // No page_name extra is sent, so DetailedProduct reads the id from selectedid.
                Intent i=new Intent(SellMyPost.this,DetailedProduct.class);
                i.putExtra("selectedid",mypostslist.get(position).getId());
                startActivity(i);
            }
        });
    }

    private void getmyposts() {
        dialog.show();
        // The user id is the only path segment, for example my_sell/7. The request has no body.
        StringRequest postreq =new StringRequest(Request.Method.POST, preferenceManager.getBase3()+"maharashtra/admin/index.php/api/buysell/my_sell/" + userid, new Response.Listener<String>() {

            @Override
            public void onResponse(String response) {
                dialog.dismiss();
                try {
                    status = new JSONObject(response).getString("status");
                    // A status other than "1" appends nothing and falls through to the count
                    // check. On a first load that shows the "no posts" view.
                    if (status.equals("1")) {

                        imageurl = new JSONObject(response).getString("img_url");
                        JSONArray postarray = new JSONObject(response).getJSONArray("data");
                        // Entries are collected here and appended in one step after the loop.
                        ArrayList<AdsPojo> parsed = new ArrayList<>();

                        for (int i = 0; i < postarray.length(); i++) {
                            JSONObject c = postarray.getJSONObject(i);
                            AdsPojo mypost = new AdsPojo();
                            mypost.setId(c.getString("id"));
                            mypost.setName(c.getString("name"));
                            mypost.setTitle(c.getString("title"));
                            mypost.setMobile(c.getString("mobile"));
                            mypost.setLocation(c.getString("location"));
                            // photo1 is always prefixed with img_url, even when the name is empty,
                            // giving img_url + "/".
                            mypost.setPhoto1(imageurl + "/" + c.getString("photo1"));
                            mypost.setCategory(c.getString("category"));
                            mypost.setSub_category(c.getString("sub_category"));
                            mypost.setProduct_price(c.getString("product_price"));
                            mypost.setProduct_description(c.getString("product_description"));
                            mypost.setC_name(c.getString("c_name"));
                            mypost.setS_name(c.getString("s_name"));
                            mypost.setLocation_name(c.getString("location_name"));
                            parsed.add(mypost);
                        }
                        // The list starts empty, and a retry is offered only after a failed load
                        // that appended nothing. So a retry adds each post once rather than
                        // duplicating an earlier load.
                        mypostslist.addAll(parsed);
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                    showLoadError();
                    return;
                }
                // This runs only when the whole response was parsed, so no partial items are
                // added to the grid.
                adapter.notifyDataSetChanged();

                // The count comes from the adapter, so it reflects everything appended so far.
                // Zero shows the empty view and any posts show the grid, and both cases hide the
                // error view.
                if (adapter.getCount() == 0) {
                    no_post.setVisibility(View.VISIBLE);
                    net_error.setVisibility(View.GONE);
                    grid_myposts.setVisibility(View.GONE);
                } else {
                    no_post.setVisibility(View.GONE);
                    net_error.setVisibility(View.GONE);
                    grid_myposts.setVisibility(View.VISIBLE);

                }
            }
        },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        dialog.dismiss();
                        showLoadError();
                    }
                });
        if (requestQueue == null) {
            requestQueue = Volley.newRequestQueue(SellMyPost.this);
        }
        requestQueue.add(postreq);
    }

    @Override
    protected void onDestroy() {
        if (requestQueue != null) {
            requestQueue.stop();
        }
        super.onDestroy();
    }

    /**
     * Used for both network errors and JSON parse errors. It hides the grid and the empty view,
     * shows the error view, and keeps the snackbar up until its retry action is tapped.
     */
    private void showLoadError() {
        no_post.setVisibility(View.GONE);
        grid_myposts.setVisibility(View.GONE);
        net_error.setVisibility(View.VISIBLE);
        Snackbar snackbar =Snackbar.make(l5, getResources().getString(R.string.No_Internet), Snackbar.LENGTH_INDEFINITE)
                .setAction(getResources().getString(R.string.retry), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        getmyposts();
                    }
                });
        ColoredSnackbar.alert(snackbar).show();
        snackbar.setActionTextColor(Color.WHITE);
    }
}
