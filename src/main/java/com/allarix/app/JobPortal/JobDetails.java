/*
 * Shows the full details of one job posting and lets the user switch between a job panel and a
 * company panel, email the contact or open the dialer. The data comes either from intent extras
 * handed over by a list page, or, for a notification launch, from a GET request by id whose
 * callback fills the views. The String fields are the shared state: onCreate or the fetch callback
 * writes them, and both copy them into the TextViews. Every opening also posts a "seen" report.
 * Both requests go through one lazily created Volley queue that onDestroy stops.
 */
package com.allarix.app.JobPortal;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.IdRes;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.ToggleButton;
import android.support.v7.widget.ToggleGroup;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.allarix.app.R;
import com.allarix.app.helper.AppSettings;
import com.allarix.app.helper.MyProgressDialog;
import com.allarix.app.helper.PreferenceManager;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The screen's only entry point is onCreate. The id read from the intent drives both the optional
 * fetch and the view report.
 */
public class JobDetails extends AppCompatActivity {
    Toolbar toolbar;
    PreferenceManager preferenceManager;
    MyProgressDialog dialog;

    TextView postid;
    TextView company_name, mobiletv, toolbar_title, contact_person, email_id, no_of_openings, minimum_qualification,
            job_address, job_requirements, interview_details, description;
    TextView job_category, job_location, job_title, gender_preference, monthly_in_hand_salary,
            Job_info_job_description, candidate_experience_needed;
    ImageView toolbar_back;

    LinearLayout job_details, company_details, lnemail, lnmobileno;
    ToggleGroup toggleGroup;
    ToggleButton toggleButton1, toggleButton2;

    /**
     * Values for one job, set in onCreate from the extras or in the fetch callback from the JSON
     * "data" object. They stay null when neither source supplies them.
     */
    String companyname, mobileno, contactperson, emailid, address,
            requirements, Job_info, interviewdetails, desc, openings, experience, category,
            location, title, gender, qualification, salary, post_id, isfav, seen;
    /**
     * Holds the "page_name" extra. Null means the extra was missing, and then no job data is
     * loaded.
     */
    String pagename = null;
    /**
     * Created on first use by getRequestQueue and stopped in onDestroy, so read it through that
     * method, not directly.
     */
    RequestQueue requestQueue;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        AppSettings settings = AppSettings.getInstance(this);
        // The theme is picked before setContentView because it must be in place before the layout
        // is inflated. A stored IS_PIN_SET flag selects AppTheme, otherwise AppThemejob.
        setTheme(settings.getBoolean(AppSettings.Key.IS_PIN_SET) ? R.style.AppTheme : R.style.AppThemejob);

        setContentView(R.layout.activity_job_details);

        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        preferenceManager = new PreferenceManager(this);

        dialog = new MyProgressDialog(JobDetails.this);

        // The calling page decides where the job details come from
        Intent i = getIntent();
        pagename = i.getStringExtra("page_name");


        // A page name outside the four known values is not null, so it skips the toast yet loads
        // nothing either.
        if (pagename != null) {
            if (pagename.equals("Notification")) {
                post_id = i.getStringExtra("item_id");
                // The request is asynchronous, so onCreate goes on at once and binds views while
                // the fields are still null; the callback overwrites them later.
                fetchjobbyid(post_id);
            }
            // The list pages pass every field as its own string extra, so no network call is
            // needed on this path.
            if (pagename.equals("Mainjob") || pagename.equals("MyPost") || pagename.equals("MyFav")) {

                Bundle extras = getIntent().getExtras();
                // Guards against an intent with no extras bundle; the fields then remain null.
                if (extras != null) {
                    companyname = extras.getString("company_name");
                    mobileno = extras.getString("mobile");
                    contactperson = extras.getString("contact_person");
                    emailid = extras.getString("email_id");
                    openings = extras.getString("no_of_openings");
                    category = extras.getString("job_category");
                    location = extras.getString("job_location");
                    title = extras.getString("job_title");
                    gender = extras.getString("gender_preference");
                    qualification = extras.getString("minimum_qualification");
                    salary = extras.getString("monthly_in_hand_salary");
                    address = extras.getString("job_address");
                    Job_info = extras.getString("Job_info_job_description");
                    requirements = extras.getString("job_requirements");
                    experience = extras.getString("candidate_experience_needed");
                    interviewdetails = extras.getString("interview_details");
                    desc = extras.getString("description");
                    // The job id arrives under "id" here but under "item_id" on the notification
                    // path. Either way it ends up in post_id.
                    post_id = extras.getString("id");
                    seen = extras.getString("seen");
                    isfav = extras.getString("isfav");
                }
            }

        } else {
            // The screen still builds with empty fields after this toast; the activity is not
            // finished.
            Toast.makeText(JobDetails.this, "Error", Toast.LENGTH_LONG).show();
        }
        job_category = (TextView) findViewById(R.id.job_category);
        job_location = (TextView) findViewById(R.id.job_location);
        job_title = (TextView) findViewById(R.id.jobtitle);
        gender_preference = (TextView) findViewById(R.id.prefgender);
        monthly_in_hand_salary = (TextView) findViewById(R.id.job_salary);
        Job_info_job_description = (TextView) findViewById(R.id.jobdesc);
        candidate_experience_needed = (TextView) findViewById(R.id.jobexp);

        company_name = (TextView) findViewById(R.id.company_name);

        mobiletv = (TextView) findViewById(R.id.mobile);
        contact_person = (TextView) findViewById(R.id.contact_person);
        email_id = (TextView) findViewById(R.id.email_id);
        no_of_openings = (TextView) findViewById(R.id.jobOpenings);
        minimum_qualification = (TextView) findViewById(R.id.minimum_qualification);

        job_address = (TextView) findViewById(R.id.job_address);
        job_requirements = (TextView) findViewById(R.id.job_requirements);
        interview_details = (TextView) findViewById(R.id.job_interviewD);
        description = (TextView) findViewById(R.id.description);

        postid = (TextView) findViewById(R.id.postid);

        toolbar_title = (TextView) findViewById(R.id.toolbar_title);
        toolbar_back = (ImageView) findViewById(R.id.toolbar_button_back);

        toggleGroup = (ToggleGroup) findViewById(R.id.groupExclusive);
        toggleButton1 = (ToggleButton) findViewById(R.id.buttonExclusive);
        toggleButton2 = (ToggleButton) findViewById(R.id.buttonNotExclusive);

        job_details = (LinearLayout) findViewById(R.id.job_details);
        company_details = (LinearLayout) findViewById(R.id.company_details);

        lnemail = (LinearLayout) findViewById(R.id.email);
        lnmobileno = (LinearLayout) findViewById(R.id.mobileno);

        // On the extras path these values are final. On the notification path they are
        // placeholders until the fetch succeeds.
        job_category.setText(category);
        job_location.setText(location);
        job_title.setText(title);
        // Three fields get a ":   " prefix so they read as label–value pairs, e.g. a salary of
        // "15000" shows as ":   15000".
        gender_preference.setText(":   " + gender);
        monthly_in_hand_salary.setText(":   " + salary);

        Job_info_job_description.setText(Job_info);
        candidate_experience_needed.setText(experience);
        company_name.setText(companyname);
        mobiletv.setText(mobileno);
        contact_person.setText(contactperson);

        email_id.setText(emailid);
        no_of_openings.setText(":   " + openings);
        minimum_qualification.setText(qualification);

        job_address.setText(address);
        job_requirements.setText(requirements);
        interview_details.setText(interviewdetails);
        description.setText(desc);
        // post_id is shown in its own TextView, in addition to being sent with the requests.
        postid.setText(post_id);
        toolbar_title.setText(title);

        // Reports a view for every opening, whatever page started it.
        ViewCount(post_id);
        // The custom back image closes the activity, which returns to whichever page opened it.
        toolbar_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        toggleGroup.setOnCheckedChangeListener(new ToggleGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(ToggleGroup group, @IdRes int[] checkedId) {
                // Only the first entry of the checked-id array is examined. When it equals
                // buttonExclusive the company panel is shown; any other value, including the other
                // button, shows the job panel.
                boolean isExclusive = (checkedId[0] == R.id.buttonExclusive);
                // Each branch sets both panels and both buttons, so exactly one panel is visible
                // and the active button gets the primary color with white text.
                if (isExclusive) {
                    job_details.setVisibility(View.GONE);
                    company_details.setVisibility(View.VISIBLE);
                    toggleButton1.setBackgroundColor(getResources().getColor(R.color.colorPrimaryjob));
                    toggleButton1.setTextColor(getResources().getColor(R.color.white));

                    toggleButton2.setBackgroundColor(getResources().getColor(R.color.white));
                    toggleButton2.setTextColor(getResources().getColor(R.color.black));

                } else {
                    job_details.setVisibility(View.VISIBLE);
                    company_details.setVisibility(View.GONE);
                    toggleButton1.setBackgroundColor(getResources().getColor(R.color.white));
                    toggleButton1.setTextColor(getResources().getColor(R.color.black));

                    toggleButton2.setBackgroundColor(getResources().getColor(R.color.colorPrimaryjob));
                    toggleButton2.setTextColor(getResources().getColor(R.color.white));

                }
            }
        });

        email_id.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // ACTION_SENDTO with a mailto URI limits the chooser to email apps. The recipient
                // is read from the TextView, so it reflects whichever source last filled it.
                Intent emailIntent = new Intent(Intent.ACTION_SENDTO);
                // The query part adds a fixed cc address to every message.
                emailIntent.setData(Uri.parse("mailto:" + email_id.getText().toString() + "?cc=support@jobportal.example"));
                startActivity(Intent.createChooser(emailIntent, "Send Email"));

            }
        });

        mobiletv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // ACTION_DIAL only opens the dialer with the number filled in; the user still has
                // to place the call.
                Intent callIntent = new Intent(Intent.ACTION_DIAL);
                callIntent.setData(Uri.parse("tel:" + mobiletv.getText().toString()));
                startActivity(callIntent);

            }
        });
    }

    // Loads a single job by its id and fills in the views
    private void fetchjobbyid(final String post_id) {
        // The progress dialog is dismissed in both the success and the error listener, so any
        // reply or failure closes it.
        dialog.show();

        Log.i("seen1", preferenceManager.getBase4() + "maharashtra/admin/index.php/api/job/fetch_by_id/" + post_id + "/" + preferenceManager.getID());

        // The URL ends with the job id and then preferenceManager.getID(), e.g.
        // ".../fetch_by_id/42/7" for job 42. It uses getBase4, while the view report uses
        // getBase1.
        StringRequest jobRequest = new StringRequest(Request.Method.GET, preferenceManager.getBase4() + "maharashtra/admin/index.php/api/job/fetch_by_id/" + post_id + "/" + preferenceManager.getID(),
                new Response.Listener<String>() {

                    @Override
                    public void onResponse(String response) {

                        try {
                            // The dialog is dismissed before parsing, so malformed JSON still
                            // closes it; that exception is only printed.
                            dialog.dismiss();
                            JSONObject jObject = new JSONObject(response);
                            String status = jObject.getString("status");
                            // Only a status of exactly "1" updates the screen. Any other status
                            // leaves the fields and views as onCreate set them, with no message.
                            if (status.equals("1")) {
                                JSONObject obj = new JSONObject(response).getJSONObject("data");

                                companyname = obj.getString("company_name");
                                mobileno = obj.getString("mobile");
                                contactperson = obj.getString("contact_person");
                                emailid = obj.getString("email_id");
                                openings = obj.getString("no_of_openings");
                                category = obj.getString("job_category");
                                // The server sends the location under "city", unlike the
                                // "job_location" extra key used by the list pages.
                                location = obj.getString("city");
                                title = obj.getString("job_title");
                                gender = obj.getString("gender_preference");
                                qualification = obj.getString("minimum_qualification");
                                salary = obj.getString("monthly_in_hand_salary");
                                address = obj.getString("job_address");
                                Job_info = obj.getString("Job_info_job_description");
                                requirements = obj.getString("job_requirements");
                                experience = obj.getString("candidate_experience_needed");
                                interviewdetails = obj.getString("interview_details");
                                desc = obj.getString("description");
                                seen = obj.getString("seen");
                                // getString throws when a key is absent, so one missing key stops
                                // the copy here and no views are updated. Fields assigned before
                                // it keep their new values.
                                isfav = obj.getString("is_favourite");

                                job_category.setText(category);
                                job_location.setText(location);
                                job_title.setText(title);
                                gender_preference.setText(":   " + gender);
                                monthly_in_hand_salary.setText(":   " + salary);

                                Job_info_job_description.setText(Job_info);
                                candidate_experience_needed.setText(experience);
                                company_name.setText(companyname);
                                // An empty mobile or email hides its whole row. Only this path
                                // changes those rows' visibility; the extras path leaves them as
                                // the layout has them.
                                if (mobileno.equals("")) {
                                    lnmobileno.setVisibility(View.GONE);
                                } else {
                                    mobiletv.setText(mobileno);
                                    lnmobileno.setVisibility(View.VISIBLE);
                                }

                                contact_person.setText(contactperson);
                                if (emailid.equals("")) {
                                    lnemail.setVisibility(View.GONE);
                                } else {
                                    email_id.setText(emailid);
                                    lnemail.setVisibility(View.VISIBLE);
                                }
                                no_of_openings.setText(":   " + openings);
                                minimum_qualification.setText(qualification);

                                job_address.setText(address);
                                job_requirements.setText(requirements);
                                interview_details.setText(interviewdetails);
                                description.setText(desc);
                                // post_id here is the method parameter, which holds the same id
                                // that onCreate passed in.
                                postid.setText(post_id);
                                toolbar_title.setText(title);

                            }

                        } catch (JSONException e1) {
                            e1.printStackTrace();
                        }


                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // Any Volley failure, including a timeout or an HTTP error status, lands
                        // here and is reported as a connection problem.
                        dialog.dismiss();
                        Toast.makeText(JobDetails.this, "Poor internet connection", Toast.LENGTH_SHORT).show();

                    }

                });

        // 5000 ms timeout, one retry, backoff multiplier 1. A silent server therefore gets two
        // 5-second attempts, about 10 seconds, before the error listener runs.
        jobRequest.setRetryPolicy(new DefaultRetryPolicy(5000,
                1, 1));
        // Requests share one RequestQueue per screen, which is stopped when the screen is destroyed.
        getRequestQueue().add(jobRequest);
    }

    /**
     * Posts a "seen" report for one job id, with no progress dialog. The reply is parsed only to
     * read its status, and the result is ignored.
     */
    private void ViewCount(final String postid) {


        Log.i("seen", preferenceManager.getBase1() + "maharashtra/admin/index.php/api/job/seen/" + postid);
        // The POST sends no body; the job id in the path is the only data sent.
        StringRequest stringRequest = new StringRequest(Request.Method.POST, preferenceManager.getBase1() + "maharashtra/admin/index.php/api/job/seen/" + postid,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        try {
                            JSONObject jObject = new JSONObject(response);
                            // The status value is discarded, so a failed report has no visible
                            // effect unless the request itself errors.
                            jObject.getString("status");

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {

                // Unlike the fetch, the failure toast here does not mention connectivity, and the
                // screen's content is unaffected.
                Toast.makeText(JobDetails.this, "Something went wrong", Toast.LENGTH_SHORT).show();

            }
        });

        // Same policy as the fetch: up to two 5-second attempts.
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(5000,
                1, 1));
        getRequestQueue().add(stringRequest);

    }

    /**
     * Creates the queue only on the first request, so both requests from one onCreate share a
     * single queue and its worker threads.
     */
    private RequestQueue getRequestQueue() {
        if (requestQueue == null) {
            requestQueue = Volley.newRequestQueue(JobDetails.this);
        }
        return requestQueue;
    }

    @Override
    protected void onDestroy() {
        // The null check skips stopping when no request was ever made. This is the case when no
        // page name was given and the id is null, since ViewCount still runs.
        if (requestQueue != null) {
            requestQueue.stop();
            // Clearing the field means any later getRequestQueue call would build a new queue
            // instead of adding to a stopped one.
            requestQueue = null;
        }
        super.onDestroy();
    }


}
