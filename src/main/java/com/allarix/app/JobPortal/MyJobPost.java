/*
 * Shows the job posts fetched for the user ID stored in PreferenceManager, and reloads them each
 * time the screen comes to the foreground. onCreate picks the theme, wires the toolbar and builds
 * the adapter over arrayList. onResume then calls fill_Recycler, which sends a Volley GET request.
 * The success callback parses the "data" array into JobPortalPojo rows and shows either the list
 * or the empty-state view. The failure callback shows the error view and a snackbar whose retry
 * calls fill_Recycler again, and the request queue shared by these calls is stopped in onDestroy.
 */
package com.allarix.app.JobPortal;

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

public class MyJobPost extends AppCompatActivity {
    RecyclerView.LayoutManager layoutmanager;
    RecyclerView recyclerView;
    LinearLayout no_post,net_error;
    JobMyPostAdpater adapter;
    /**
     * Backing list handed to the adapter in onCreate; fill_Recycler appends parsed rows to it and
     * then notifies the adapter.
     */
    ArrayList<JobPortalPojo> arrayList = new ArrayList<>();
    MyProgressDialog pDialog;
    PreferenceManager preferenceManager;
    String userId;
    Toolbar toolbar;
    /**
     * Index shared with the row-building loop in fill_Recycler, where it is reset to 0 before each
     * pass.
     */
    int i;
    private RequestQueue requestQueue;
    @Override

    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        AppSettings settings = AppSettings.getInstance(MyJobPost.this);
        // The theme must be set before setContentView inflates the layout; IS_PIN_SET selects
        // AppTheme, otherwise AppThemejob is used.
        if (settings.getBoolean(AppSettings.Key.IS_PIN_SET)) {
            setTheme(R.style.AppTheme);
        }else {
            setTheme(R.style.AppThemejob);

        }
        setContentView(R.layout.activity_my_job_post);
        preferenceManager=new PreferenceManager(this);
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle(getResources().getString(R.string.my_post));
        toolbar.setBackground(getResources().getDrawable(R.drawable.job_gradient));
        no_post=(LinearLayout)findViewById(R.id.no_post);
        net_error=(LinearLayout) findViewById(R.id.net_error);
        recyclerView = (RecyclerView) findViewById(R.id.jobrecyclerview);
        // The adapter is created here but attached to the RecyclerView only in a successful
        // response; no request is made here because onResume runs after onCreate and loads the
        // list.
        adapter = new JobMyPostAdpater(this,arrayList);

    }


    private void fill_Recycler() {
        // Held in a final local so each callback dismisses the dialog that its own request showed,
        // even if a retry has since put a new dialog in pDialog.
        final MyProgressDialog dialog = new MyProgressDialog(MyJobPost.this);
        pDialog = dialog;
        dialog.show();

        JsonObjectRequest jsonObjectRequest;
        // The URL is the stored base, then the endpoint path, then the stored user ID at the end;
        // no request body is sent.
        jsonObjectRequest = new JsonObjectRequest(Request.Method.GET,preferenceManager.getBase4()+"maharashtra/admin/index.php/api/job/fetch_by_user_id//" + preferenceManager.getID(), null, new Response.Listener<JSONObject>() {

            @Override
            public void onResponse(JSONObject response) {
                dialog.dismiss();

                JSONArray obj;
                try {
                    // The layout manager and adapter are set again on every response, so the list
                    // is wired after the first success no matter how often the screen reloads.
                    recyclerView.setHasFixedSize(true);
                    layoutmanager = new LinearLayoutManager(MyJobPost.this);
                    recyclerView.setLayoutManager(layoutmanager);
                    recyclerView.setAdapter(adapter);
                    // Called before any row from this response is appended, so the reset comes
                    // first and the new rows follow.
                    adapter.clear();
                    obj = response.getJSONArray("data");

                    // One parallel array per field, each sized to the number of entries; index i
                    // in every array describes the same post.
                    String[] id = new String[obj.length()];
                    String[] companyName = new String[obj.length()];
                    String[] mobile = new String[obj.length()];
                    String[] contactPerson = new String[obj.length()];
                    String[] emailId = new String[obj.length()];
                    String[] nOpenings = new String[obj.length()];
                    String[] jobCategory = new String[obj.length()];
                    String[] jobLocation = new String[obj.length()];
                    String[] jobTitle = new String[obj.length()];
                    String[] genderPreference = new String[obj.length()];
                    String[] minimumQualification = new String[obj.length()];
                    String[] monthlySalary = new String[obj.length()];
                    String[] jobAddress = new String[obj.length()];
                    String[] JobDescription = new String[obj.length()];
                    String[] jobRequirements = new String[obj.length()];
                    String[] candidateExperience = new String[obj.length()];
                    String[] interviewDetails = new String[obj.length()];
                    String[] description = new String[obj.length()];
                    String[] createdBy = new String[obj.length()];
                    String[] createdOn = new String[obj.length()];
                    String[] isFav = new String[obj.length()];
                    String[] Seen = new String[obj.length()];
                    String[] Active = new String[obj.length()];


                    // getString throws JSONException when a key is absent, which jumps to the
                    // catch; rows are built only after this loop, so a missing key in any entry
                    // means no row from this response is added.
                    for (int i = 0; i < obj.length(); i++) {
                        JSONObject c = obj.getJSONObject(i);

                        String pid = c.getString("id");
                        String pcompanyName = c.getString("company_name");
                        String pmobile = c.getString("mobile");
                        String pcontactPerson = c.getString("contact_person");
                        String pemailId = c.getString("email_id");
                        String pnOpenings= c.getString("no_of_openings");
                        String pjobCategory = c.getString("job_category");
                        String pjobLocation = c.getString("city");
                        String pjobTitle = c.getString("job_title");
                        String pgenderPreference = c.getString("gender_preference");
                        String pminimumQualification = c.getString("minimum_qualification");
                        String pmonthlySalary = c.getString("monthly_in_hand_salary");
                        String pjobAddress = c.getString("job_address");
                        String pJobDescription = c.getString("Job_info_job_description");
                        String pjobRequirements = c.getString("job_requirements");
                        String pcandidateExperience = c.getString("candidate_experience_needed");
                        String pinterviewDetails = c.getString("interview_details");
                        String pdescription = c.getString("description");
                        String pcreatedBy = c.getString("created_by");
                        String pcreatedOn = c.getString("created_on");
                        String pisFav = c.getString("is_favourite");
                        String pSeen = c.getString("seen");
                        String pActive = c.getString("active");



                        id[i] = pid;
                        companyName[i] = pcompanyName;
                        mobile[i] = pmobile;
                        contactPerson[i] = pcontactPerson;
                        emailId[i] = pemailId;
                        nOpenings[i] = pnOpenings;
                        jobCategory[i] = pjobCategory;
                        jobLocation[i] = pjobLocation;
                        jobTitle[i] = pjobTitle;
                        genderPreference[i] = pgenderPreference;
                        minimumQualification[i] = pminimumQualification;
                        monthlySalary[i] = pmonthlySalary;
                        jobAddress[i] = pjobAddress;
                        JobDescription[i] = pJobDescription;
                        jobRequirements[i] = pjobRequirements;
                        candidateExperience[i] = pcandidateExperience;
                        interviewDetails[i] = pinterviewDetails;
                        description[i] = pdescription;
                        createdBy[i] = pcreatedBy;
                        createdOn[i] = pcreatedOn;
                        isFav[i] = pisFav;
                        Seen[i] = pSeen;
                        Active[i] = pActive;

                    }

                    // This loop uses the field i, because the earlier loop variable exists only
                    // inside its own loop. It must start at 0 to track the position in createdBy:
                    // with 3 entries the loop builds rows for indexes 0, 1 and 2.
                    i = 0;
                    for (String stid : createdBy) {
                        // The created-by value comes from the loop variable stid; every other
                        // argument is read at the same index i.
                        JobPortalPojo dataProvider = new JobPortalPojo(id[i], companyName[i], mobile[i], contactPerson[i], emailId[i], nOpenings[i], jobCategory[i], jobLocation[i], jobTitle[i], genderPreference[i], minimumQualification[i], monthlySalary[i], jobAddress[i], JobDescription[i], jobRequirements[i], candidateExperience[i],interviewDetails[i],description[i],stid,createdOn[i],isFav[i],Seen[i],Active[i]);

                        arrayList.add(dataProvider);
                        i++;
                    }

                } catch (JSONException e) {
                    // A parse error is only logged, and control still falls through to the notify
                    // and visibility steps below.
                    e.printStackTrace();
                }

                adapter.notifyDataSetChanged();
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
                dialog.dismiss();

                // Any failed request shows the network-error layout and hides the list and the
                // empty-state view.
                net_error.setVisibility(View.VISIBLE);
                no_post.setVisibility(View.GONE);
                recyclerView.setVisibility(View.GONE);
                Log.i("error", String.valueOf(error));
                // The snackbar stays until it is dismissed; its retry action calls fill_Recycler,
                // which shows a new progress dialog and reuses the existing queue.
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

        // The Volley queue is created once and reused for every request of this screen.
        if (requestQueue == null) {
            requestQueue = Volley.newRequestQueue(this);
        }
        requestQueue.add(jsonObjectRequest);
    }
    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every return to the foreground, including the first start right after onCreate,
        // so the list is always refetched here.
        fill_Recycler();

    }

    @Override
    protected void onDestroy() {
        if (requestQueue != null) {
            // Stopping the queue halts its dispatchers when the screen is destroyed.
            requestQueue.stop();
        }
        super.onDestroy();
    }
}
