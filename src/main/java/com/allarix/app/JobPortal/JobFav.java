/*
 * Shows the current user's favourite job posts in a RecyclerView. Each onResume calls
 * fill_Recycler, which GETs the favourites for the stored user id and turns each entry of the
 * "data" array into a JobPortalPojo. These are appended to arrayList, the list the adapter was
 * built with. fill_Recycler then switches between the list, an empty-state layout and a
 * network-error layout. On a network error, a snackbar that stays until dismissed offers a retry
 * that runs the same fetch again. The Volley queue is created on the first fetch and stopped in
 * onDestroy.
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

public class JobFav extends AppCompatActivity {
    RecyclerView recyclerView;
    RecyclerView.LayoutManager layoutmanager;
    MyProgressDialog pDialog;

    /**
     * Backing list passed to the adapter in onCreate. fill_Recycler appends to this same object,
     * so notifyDataSetChanged shows the new items.
     */
    ArrayList<JobPortalPojo> arrayList = new ArrayList<>();

    JobPortalFavAdpater adapter;
    LinearLayout no_post, net_error;
    /**
     * Cursor for the second loop in fill_Recycler. The first loop declares its own local i, which
     * hides this field.
     */
    int i;
    Toolbar toolbar;
    String userId;
    PreferenceManager preferenceManager;
    RequestQueue requestQueue;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppSettings settings = AppSettings.getInstance(this);
        setTheme(settings.getBoolean(AppSettings.Key.IS_PIN_SET) ?  R.style.AppTheme :R.style.AppThemejob);
        setContentView(R.layout.activity_job_fav);
        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        toolbar.setBackground(getResources().getDrawable(R.drawable.job_gradient));
        preferenceManager=new PreferenceManager(this);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle("My Fav Job");
        no_post = findViewById(R.id.no_post);
        net_error = findViewById(R.id.net_error);
        recyclerView = findViewById(R.id.jobrecyclerview);
        // The adapter is only created here. It is attached to the RecyclerView, along with the
        // layout manager, inside the success callback of fill_Recycler.
        adapter = new JobPortalFavAdpater(JobFav.this, arrayList);

    }

    /**
     * The local final dialog hides the pDialog field, so each call dismisses the dialog that it
     * showed.
     */
    private void fill_Recycler() {
        final MyProgressDialog pDialog = new MyProgressDialog(this);
        pDialog.show();
        // The user id from PreferenceManager is appended to the path, and the GET sends no body.
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.GET, preferenceManager.getBase4() + "maharashtra/admin/index.php/api/job/favourite_by_id//" + preferenceManager.getID(), null, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                pDialog.dismiss();

                try {
                    // This runs on every successful response, so the layout manager and adapter
                    // are attached again on each reload.
                    recyclerView.setHasFixedSize(true);
                    layoutmanager = new LinearLayoutManager(JobFav.this);
                    recyclerView.setLayoutManager(layoutmanager);
                    recyclerView.setAdapter(adapter);

                    // adapter.clear() is called before any new items are appended for this
                    // response.
                    adapter.clear();
                    JSONArray obj = response.getJSONArray("data");
                    String pid;
                    String pcompanyName;
                    String pmobile;
                    String pcontactPerson;
                    String pemailId;
                    String pnOpenings;
                    String pjobCategory;
                    String pjobLocation;
                    String pjobTitle;
                    String pgenderPreference;
                    String pminimumQualification;
                    String pmonthlySalary;
                    String pjobAddress;
                    String pJobDescription;
                    String pjobRequirements;
                    String pcandidateExperience;
                    String pinterviewDetails;
                    String pdescription;
                    String pcreatedBy;
                    String pcreatedOn;
                    String pisFav;
                    String pSeen;

                    // Each field is first copied into its own array, sized to the data array, so
                    // that slot i of every array holds entry i. A second pass then builds the
                    // objects.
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



                    // getString throws on any missing key and jumps to the catch. Objects are only
                    // built in the later loop, so one bad entry means nothing from this response
                    // is appended.
                    for (int i = 0; i < obj.length(); i++) {
                        JSONObject c = obj.getJSONObject(i);
                        pid = c.getString("id");
                        pcompanyName = c.getString("company_name");
                        pmobile = c.getString("mobile");
                        pcontactPerson = c.getString("contact_person");
                        pemailId = c.getString("email_id");
                        pnOpenings = c.getString("no_of_openings");
                        pjobCategory = c.getString("job_category");
                        pjobLocation = c.getString("city");
                        pjobTitle = c.getString("job_title");
                        pgenderPreference = c.getString("gender_preference");
                        pminimumQualification = c.getString("minimum_qualification");
                        pmonthlySalary = c.getString("monthly_in_hand_salary");
                        pjobAddress = c.getString("job_address");
                        pJobDescription = c.getString("Job_info_job_description");
                        pjobRequirements = c.getString("job_requirements");
                        pcandidateExperience = c.getString("candidate_experience_needed");
                        pinterviewDetails = c.getString("interview_details");
                        pdescription = c.getString("description");
                        pcreatedBy = c.getString("created_by");
                        pcreatedOn = c.getString("created_on");
                        pisFav = c.getString("is_favourite");
                        pSeen = c.getString("seen");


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
                    }

                    // Resets the field cursor. The enhanced for walks createdBy in index order, so
                    // i tracks the same position in every other array. For example, with two
                    // entries, stid is createdBy[0] while i is 0, then createdBy[1] while i is 1.
                    i = 0;
                    for (String stid : createdBy) {
                        JobPortalPojo dataProvider = new JobPortalPojo(id[i], companyName[i], mobile[i], contactPerson[i],
                                emailId[i], nOpenings[i], jobCategory[i], jobLocation[i], jobTitle[i], genderPreference[i],
                                minimumQualification[i], monthlySalary[i], jobAddress[i], JobDescription[i],
                                jobRequirements[i], candidateExperience[i], interviewDetails[i], description[i],
                                stid, createdOn[i], isFav[i] , Seen[i]);

                        arrayList.add(dataProvider);

                        i++;
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // This runs after the catch as well, so the visibility switch below still happens
                // after a parse failure, using whatever the list already held.
                adapter.notifyDataSetChanged();
                // An empty adapter shows the no_post layout; otherwise the list is shown. The
                // network-error layout is hidden in both cases.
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
                // On a network error, the list and the empty state are hidden and net_error is
                // shown. The indefinite snackbar stays until the user acts on it, and its retry
                // calls fill_Recycler, which shows a new progress dialog.
                pDialog.dismiss();
                net_error.setVisibility(View.VISIBLE);
                no_post.setVisibility(View.GONE);
                recyclerView.setVisibility(View.GONE);
                Log.i("error", String.valueOf(error));
                Snackbar snackbar = Snackbar.make(recyclerView, getResources().getString(R.string.No_Internet), Snackbar.LENGTH_INDEFINITE)
                        .setAction(getResources().getString(R.string.retry), new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                fill_Recycler();

                            }
                        });
                ColoredSnackbar.alert(snackbar).show();
                // The action text colour is set on the snackbar after show has been called.
                snackbar.setActionTextColor(Color.WHITE);

            }
        });

        // Creates the queue on the first fetch; every later fetch, including retries, reuses it.
        if (requestQueue == null) {
            requestQueue = Volley.newRequestQueue(this);
        }
        requestQueue.add(jsonObjectRequest);
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Reloading here means the list is fetched each time the activity returns to the
        // foreground, not only when it is first created.
        fill_Recycler();


    }

    @Override
    protected void onDestroy() {
        // Stopping the queue halts its dispatchers, so queued requests are not run after the
        // activity is destroyed.
        if (requestQueue != null) {
            requestQueue.stop();
        }
        super.onDestroy();
    }

}
