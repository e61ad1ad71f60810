/*
 * Lists government job notices that are fetched from the server when the screen is created.
 * onCreate sets the theme and toolbar, builds the adapter over arrayList and calls fill_Recycler,
 * which sends a Volley GET to the fetch_gov_jobs endpoint under the stored base URL. The success
 * callback reads the "data" array and the "img_url" prefix, builds one GovtJobPortalPojo per entry
 * and shows either the list or the empty view. A failure shows the error view and a snackbar whose
 * retry sends the request again, and onDestroy stops the shared queue and releases it.
 */
package com.allarix.app.JobPortal.govtjobs;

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
import com.allarix.app.helper.AppSettings;
import com.allarix.app.helper.ColoredSnackbar;
import com.allarix.app.helper.MyProgressDialog;
import com.allarix.app.helper.PreferenceManager;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GovtJobPortal extends AppCompatActivity {
   Toolbar toolbar;
    RecyclerView.LayoutManager layoutmanager;
    RecyclerView recyclerView;
    LinearLayout no_post,net_error;
    GovtJobPortalAdpater adapter;
    /**
     * Backing list given to the adapter; each successful response appends its parsed rows here.
     */
    ArrayList<GovtJobPortalPojo> arrayList = new ArrayList<>();
    MyProgressDialog pDialog;PreferenceManager preferenceManager;
    private RequestQueue requestQueue;
    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        AppSettings settings = AppSettings.getInstance(GovtJobPortal.this);
        // The theme has to be chosen before setContentView inflates the layout.
        if (settings.getBoolean(AppSettings.Key.IS_PIN_SET)) {
            setTheme(R.style.AppTheme);
        }else {
            setTheme(R.style.AppThemejob);

        }
        setContentView(R.layout.activity_govt_job_portal);
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        preferenceManager=new PreferenceManager(this);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setTitle(getResources().getString(R.string.govt_JobPortal));
        toolbar.setBackground(getResources().getDrawable(R.drawable.job_gradient));
        no_post=(LinearLayout)findViewById(R.id.no_post);
        net_error=(LinearLayout) findViewById(R.id.net_error);
        recyclerView = (RecyclerView) findViewById(R.id.jobrecyclerview);
        adapter = new GovtJobPortalAdpater(this,arrayList);
        // Loads once for each creation; coming back to the screen without recreating it does not
        // reload the list.
        fill_Recycler();
    }


    private void fill_Recycler() {
        // The dialog is kept in pDialog, and both callbacks dismiss whatever dialog that field
        // holds when they run.
        pDialog = new MyProgressDialog(GovtJobPortal.this);
        pDialog.show();
        Log.e("govtjoburl",preferenceManager.getBase4()+"maharashtra/admin/index.php/api/job/fetch_gov_jobs");
        JsonObjectRequest jsonObjectRequest;
        jsonObjectRequest = new JsonObjectRequest(Request.Method.GET,preferenceManager.getBase4()+"maharashtra/admin/index.php/api/job/fetch_gov_jobs", null, new Response.Listener<JSONObject>() {

            @Override
            public void onResponse(JSONObject response) {
                pDialog.dismiss();

                JSONArray obj;
                try {
                    recyclerView.setHasFixedSize(true);
                    layoutmanager = new LinearLayoutManager(GovtJobPortal.this);
                    recyclerView.setLayoutManager(layoutmanager);
                    recyclerView.setAdapter(adapter);
                    adapter.clear();
                    obj = response.getJSONArray("data");
                    // A trailing slash is added so each photo name can be joined directly: a
                    // prefix P and a photo name a.jpg give the image string P/a.jpg. A missing
                    // img_url throws before any entry is parsed.
                    String img_url = response.getString("img_url")+"/";

                    String[] id = new String[obj.length()];
                    String[] jobTitle = new String[obj.length()];
                    String[] JobDescription = new String[obj.length()];
                    String[] jobpic = new String[obj.length()];
                    String[] createdOn = new String[obj.length()];
                    String[] pdflink = new String[obj.length()];
                    String[] applylink = new String[obj.length()];



                    // Declared outside the loop so the row-building loop below can reset it to 0
                    // and reuse it as its index.
                    int i;
                    // A missing key in any entry throws JSONException and jumps to the catch; no
                    // row is added from this response, because rows are built only after this
                    // loop.
                    for (i = 0; i < obj.length(); i++) {
                        JSONObject c = obj.getJSONObject(i);

                        String pid = c.getString("id");
                        String pjobTitle = c.getString("title");
                        String pJobDescription = c.getString("description");
                        String pjobpic = c.getString("photo");
                        String pcreatedOn = c.getString("created_on");
                        String ppdflink = c.getString("pdf_link");
                        String papplylink = c.getString("apply_link");




                        id[i] = pid;
                        jobTitle[i] = pjobTitle;
                        JobDescription[i] = pJobDescription;
                        jobpic[i] = pjobpic;
                        createdOn[i] = pcreatedOn;
                        pdflink[i] = ppdflink;
                        applylink[i] = papplylink;

                    }

                    i = 0;
                    for (String stid : id) {
                        // The argument order differs from the parsing order: the joined image
                        // string comes third and the description fourth.
                        GovtJobPortalPojo dataProvider = new GovtJobPortalPojo(stid, jobTitle[i],img_url+jobpic[i],JobDescription[i],createdOn[i],pdflink[i],applylink[i]);

                        arrayList.add(dataProvider);
                        i++;
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // Only one of the three views stays visible: the empty-state layout when the
                // adapter reports no items, otherwise the list.
                if(adapter.getCount()==0){
                    no_post.setVisibility(View.VISIBLE);
                    net_error.setVisibility(View.GONE);
                    recyclerView.setVisibility(View.GONE);

                }else {
                    no_post.setVisibility(View.GONE);
                    net_error.setVisibility(View.GONE);
                    recyclerView.setVisibility(View.VISIBLE);

                }
            }

        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                pDialog.dismiss();

                // Any failed request shows the network-error layout and hides the list and the
                // empty-state view.
                net_error.setVisibility(View.VISIBLE);
                no_post.setVisibility(View.GONE);
                recyclerView.setVisibility(View.GONE);
                Log.i("error", String.valueOf(error));
                // The snackbar stays until it is dismissed; its retry action calls fill_Recycler,
                // which shows a new dialog and reuses the queue.
                Snackbar snackbar = Snackbar.make(recyclerView, getResources().getString(R.string.No_Internet), Snackbar.LENGTH_INDEFINITE)
                        .setAction(getResources().getString(R.string.retry), new View.OnClickListener() {

                            @Override
                            public void onClick(View view) {
                                fill_Recycler();
                            }
                        });
                ColoredSnackbar.alert(snackbar).show();
                snackbar.setActionTextColor(Color.WHITE);

            }
        });

        // One Volley queue is created on first use and shared by later calls.
        if (requestQueue == null) {
            requestQueue = Volley.newRequestQueue(this);
        }
        requestQueue.add(jsonObjectRequest);
    }

    @Override
    protected void onDestroy() {
        if (requestQueue != null) {
            requestQueue.stop();
            // Clearing the field after stop means a later fill_Recycler call would build a new
            // queue rather than add to the stopped one.
            requestQueue = null;
        }
        super.onDestroy();
    }

}
