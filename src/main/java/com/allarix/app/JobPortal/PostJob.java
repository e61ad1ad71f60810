/*
 * Runs a job-posting form as an Android activity, whose category, city, qualification and
 * experience fields are filled by picking from lists fetched from the server on each tap. Each
 * fetch clears and refills a pair of parallel name and id lists, then opens a searchable
 * SpinnerDialog; the pick writes the name into the field and keeps the matching id, in a field or,
 * for the city, in preferenceManager. Gender comes from a fixed local dialog instead of the
 * server. Submit checks every field and, only if all pass, posts the values through one lazily
 * created Volley queue. That queue is stopped in onDestroy. The ids sent on submit exist only
 * after a pick from a fetched list.
 */
package com.allarix.app.JobPortal;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.ServerError;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.HttpHeaderParser;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.allarix.app.R;
import com.allarix.app.helper.AppSettings;
import com.allarix.app.helper.ColoredSnackbar;
import com.allarix.app.helper.FloatingTextButton;
import com.allarix.app.helper.MyProgressDialog;
import com.allarix.app.helper.PreferenceManager;
import com.allarix.app.helper.Validation;

import in.galaxyofandroid.spinerdialog.OnSpinerItemClick;
import in.galaxyofandroid.spinerdialog.SpinnerDialog;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PostJob extends AppCompatActivity {

    /**
     * Options for the gender dialog; the checked row index reads straight into this array, and the
     * chosen text itself, not an id, is sent as gender_preference.
     */
    final String[] itemsGender = new String[]{"Male", "Female", "Any"};
    EditText etJCName, etJPhoneNo, etJCPerson, etJEId, etJOpenings, etJCategory, etJLocation, etJTitle, etCPGender, etJQualification, etJSalary, etJAddress, etJDescription,
            etJRequirements, etJExperience, etJIDetails, etCDescription;
    LinearLayout container;
    /**
     * Server ids of the picked category, qualification and experience, set by the spinner
     * listeners; they stay null until the user picks from a fetched list and are read by getParams
     * at send time.
     */
    String jobCategoryindex, jobQualificationindex, jobExperienceindex;
    /**
     * Display names and their ids are kept as parallel lists: the name at index i belongs to the
     * id at index i of the matching _id list, so every fetch clears and fills both together. The
     * lists are refilled in place, never replaced, so they stay the same objects that were handed
     * to the SpinnerDialogs in onCreate.
     */
    ArrayList<String> jobCategory = new ArrayList<>();
    ArrayList<String> jobCategory_id = new ArrayList<>();
    ArrayList<String> location = new ArrayList<>();
    ArrayList<String> location_id = new ArrayList<>();
    ArrayList<String> jobExperience = new ArrayList<>();
    ArrayList<String> jobExperience_id = new ArrayList<>();
    ArrayList<String> jobQualification = new ArrayList<>();
    ArrayList<String> jobQualification_id = new ArrayList<>();
    /**
     * Progress dialog shared by the four fetch methods; each fetch assigns a new one and its
     * callbacks dismiss whatever this field holds at that moment.
     */
    MyProgressDialog dialog;
    /**
     * Created on first use by getQueue and stopped in onDestroy; all requests of this screen go
     * through it.
     */
    RequestQueue requestQueue;
    PreferenceManager preferenceManager;
    Validation validation;
    FloatingTextButton submit;
    Toolbar toolbar;
    SpinnerDialog spinnerDialogCategory;
    SpinnerDialog spinnerDialogLocation;
    SpinnerDialog spinnerDialogQualification;
    SpinnerDialog spinnerDialogExperience;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The theme is picked before super.onCreate and setContentView so the layout is inflated
        // with it: AppTheme when IS_PIN_SET is true, AppThemejob otherwise.
        AppSettings mAppSettings = AppSettings.getInstance(this);
        setTheme(mAppSettings.getBoolean(AppSettings.Key.IS_PIN_SET) ? R.style.AppTheme :R.style.AppThemejob);

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_post_job_old);
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // getSupportActionBar returns the toolbar set just above, so these calls act on it.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        toolbar.setBackground(getResources().getDrawable(R.drawable.job_gradient));
        getSupportActionBar().setTitle(getResources().getString(R.string.Post_Your_Job));
        etJCName = (EditText) findViewById(R.id.etCName);
        etJPhoneNo = (EditText) findViewById(R.id.etCPhone);
        etJCPerson = (EditText) findViewById(R.id.etCPerson);
        etJEId = (EditText) findViewById(R.id.etCEmail);
        etJOpenings = (EditText) findViewById(R.id.etCOpenings);
        etJCategory = (EditText) findViewById(R.id.etCJCategories);
        etJLocation = (EditText) findViewById(R.id.etCJLocation);
        etJTitle = (EditText) findViewById(R.id.etCJTitle);
        etCPGender = (EditText) findViewById(R.id.etGender);
        etJQualification = (EditText) findViewById(R.id.etJQualification);
        etJSalary = (EditText) findViewById(R.id.etCSalary);
        etJAddress = (EditText) findViewById(R.id.etCAddress);
        etJDescription = (EditText) findViewById(R.id.etJDescription);
        etJRequirements = (EditText) findViewById(R.id.etJRequirements);
        etJExperience = (EditText) findViewById(R.id.etJExperience);
        etJIDetails = (EditText) findViewById(R.id.etJIDetails);
        etCDescription = (EditText) findViewById(R.id.etCDescription);
        submit = (FloatingTextButton) findViewById(R.id.btnJobSubmit);
        container=(LinearLayout)findViewById(R.id.jobform);
        validation = new Validation();
        preferenceManager = new PreferenceManager(PostJob.this);


        //Fetch Job Category
        spinnerDialogCategory=new SpinnerDialog(PostJob.this,jobCategory,"Select or Search job Category");
        // The dialog is built over the jobCategory list object itself; it starts empty and is only
        // filled when fetchJCatgories succeeds.
        spinnerDialogCategory=new SpinnerDialog(PostJob.this,jobCategory,"Select or Search job Category",R.style.DialogAnimations_SmileWindow);
        // Every tap fetches the category list again instead of reusing an earlier result, so the
        // dialog only opens after a fresh successful reply.
        etJCategory.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                fetchJCatgories();
            }
        });
        spinnerDialogCategory.bindOnSpinerListener(new OnSpinerItemClick() {
            @Override
            public void onClick(String item, int position) {
                etJCategory.setText(item);
                // The picked name is mapped back to its id through the parallel lists; indexOf
                // returns the first match, so if two categories share a name the id of the first
                // one is kept.
                int index = jobCategory.indexOf(item);
                jobCategoryindex = jobCategory_id.get(index);
            }
        });

        //fetch jobLocation
        spinnerDialogLocation=new SpinnerDialog(PostJob.this,location,"Select or Search City");
        spinnerDialogLocation=new SpinnerDialog(PostJob.this,location,"Select or Search City",R.style.DialogAnimations_SmileWindow);
        etJLocation.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                fetchLocation();
            }
        });
        spinnerDialogLocation.bindOnSpinerListener(new OnSpinerItemClick() {
            @Override
            public void onClick(String item, int position) {
                etJLocation.setText(item);
                int index = location.indexOf(item);
                // Unlike the other pickers, the city id and name are stored in preferenceManager
                // rather than in a field, and getParams reads the id back from there when the job
                // is sent.
                preferenceManager.setLocationId(location_id.get(index));
                preferenceManager.setLocation(item);
            }
        });

        //Select Gender
        etCPGender.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The dialog opens with row 0 ("Male") already checked and no item listener, so
                // the choice is only read when OK is pressed.
                new AlertDialog.Builder(PostJob.this)
                        .setSingleChoiceItems(itemsGender, 0, null)
                        .setTitle("Select Gender")
                        .setPositiveButton("OK", new DialogInterface.OnClickListener() {

                            public void onClick(DialogInterface dialog, int whichButton) {
                                dialog.dismiss();
                                // Because a row is pre-checked, a row is always selected here;
                                // picking the second row gives position 1, and itemsGender[1] puts
                                // "Female" into the field.
                                int selectedPosition = ((AlertDialog) dialog).getListView().getCheckedItemPosition();
                                etCPGender.setText(itemsGender[selectedPosition]);
                            }
                        })
                        .show();
            }
        });

        //fetch qualification
        spinnerDialogQualification=new SpinnerDialog(PostJob.this,jobQualification,"Select or Search qualification");
        spinnerDialogQualification=new SpinnerDialog(PostJob.this,jobQualification,"Select or Search qualification",R.style.DialogAnimations_SmileWindow);
        etJQualification.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                fetchQualification();
            }
        });
        spinnerDialogQualification.bindOnSpinerListener(new OnSpinerItemClick() {
            @Override
            public void onClick(String item, int position) {
                etJQualification.setText(item);
                int index = jobQualification.indexOf(item);
                jobQualificationindex = jobQualification_id.get(index);
            }
        });


        //fetch Work Experience
        spinnerDialogExperience=new SpinnerDialog(PostJob.this,jobExperience,"Select or Search Work Experience");
        spinnerDialogExperience=new SpinnerDialog(PostJob.this,jobExperience,"Select or Search Work Experience",R.style.DialogAnimations_SmileWindow);
        etJExperience.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                fetchWorkexp();
            }
        });
        spinnerDialogExperience.bindOnSpinerListener(new OnSpinerItemClick() {
            @Override
            public void onClick(String item, int position) {
                etJExperience.setText(item);
                int index = jobExperience.indexOf(item);
                jobExperienceindex = jobExperience_id.get(index);
            }
        });


        //Insert New Job
        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // x becomes false on any failed check, but every check still runs, so each bad
                // field gets its own error mark. Each failure also calls requestFocus, so focus
                // ends on the last failing field in this order; with the company name and the
                // company description both empty, both show errors and focus lands on
                // etCDescription.
                boolean x = true;

                if (validation.isBlank(etJCName)) {
                    etJCName.requestFocus();
                    etJCName.setError("Cannot be Empty");
                    x = false;
                }
                // An empty email gets "Cannot be Empty"; only a non-empty one is tested for
                // format, and the else-if keeps it to a single message.
                if (etJEId.getText().toString().equals("")) {
                    etJEId.requestFocus();
                    etJEId.setError("Cannot be Empty");
                    x = false;
                } else if (!validation.isValidMail(etJEId)) {
                    etJEId.requestFocus();
                    etJEId.setError("Invalid Email Format");
                    x = false;
                }
                // The phone has no separate blank check; an empty number passes or fails by
                // isValidPhone alone.
                if (!validation.isValidPhone(etJPhoneNo)) {
                    etJPhoneNo.requestFocus();
                    etJPhoneNo.setError("Invalid Number");
                    x = false;
                }
                if (validation.isBlank(etJCPerson)) {
                    etJCPerson.requestFocus();
                    etJCPerson.setError("Cannot be Empty");
                    x = false;
                }
                if (validation.isBlank(etJOpenings)) {
                    etJOpenings.requestFocus();
                    etJOpenings.setError("Cannot be Empty");
                    x = false;
                }
                if (validation.isBlank(etJCategory)) {
                    etJCategory.requestFocus();
                    etJCategory.setError("Cannot be Empty");
                    x = false;
                }

                if (validation.isBlank(etJLocation)) {
                    etJLocation.requestFocus();
                    etJLocation.setError("Cannot be Empty");
                    x = false;
                }
                if (validation.isBlank(etJTitle)) {
                    etJTitle.requestFocus();
                    etJTitle.setError("Cannot be Empty");
                    x = false;
                }
                if (validation.isBlank(etCPGender)) {
                    etCPGender.requestFocus();
                    etCPGender.setError("Cannot be Empty");
                    x = false;
                }
                if (validation.isBlank(etJQualification)) {
                    etJQualification.requestFocus();
                    etJQualification.setError("Cannot be Empty");
                    x = false;
                }
                if (validation.isBlank(etJSalary)) {
                    etJSalary.requestFocus();
                    etJSalary.setError("Cannot be Empty");
                    x = false;
                }
                if (validation.isBlank(etJAddress)) {
                    etJAddress.requestFocus();
                    etJAddress.setError("Cannot be Empty");
                    x = false;
                }
                if (validation.isBlank(etJDescription)) {
                    etJDescription.requestFocus();
                    etJDescription.setError("Cannot be Empty");
                    x = false;
                }
                if (validation.isBlank(etJRequirements)) {
                    etJRequirements.requestFocus();
                    etJRequirements.setError("Cannot be Empty");
                    x = false;
                }
                if (validation.isBlank(etJExperience)) {
                    etJExperience.requestFocus();
                    etJExperience.setError("Cannot be Empty");
                    x = false;
                }
                if (validation.isBlank(etJIDetails)) {
                    etJIDetails.requestFocus();
                    etJIDetails.setError("Cannot be Empty");
                    x = false;
                }
                if (validation.isBlank(etCDescription)) {
                    etCDescription.requestFocus();
                    etCDescription.setError("Cannot be Empty");
                    x = false;
                }

                // The post is sent only when no check above failed; otherwise the error marks are
                // the only feedback.
                if (x) {
                    InsertPost();

                }
            }
        });
    }

    private void InsertPost() {
        // A local progress dialog, not the shared field, so a lookup fetch that reassigns the
        // field cannot change which dialog this request closes.
        final MyProgressDialog dialog = new MyProgressDialog(PostJob.this);
        dialog.show();

        // Sent as a POST to getBase4() plus the insert path; the form values travel as request
        // parameters built in getParams below.
        StringRequest stringRequest = new StringRequest(Request.Method.POST, preferenceManager.getBase4() + "maharashtra/admin/index.php/api/job/insert",
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        // Dismissed before parsing so the progress dialog closes whatever the
                        // reply holds.
                        dialog.dismiss();
                        Log.i("response1234", response);
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            String status = jsonObject.getString("status");
                            Log.i("status1234", status);
                            // Only the status "1" counts as success; any other value shows
                            // Try_Again. If the reply has no status or is not JSON, a
                            // JSONException is thrown, which is logged and also shows Try_Again.
                            if (status.equals("1")) {

                                // The indefinite snackbar stays until its action is pressed; the
                                // action opens MainJobPortal and finishes this activity, so back
                                // does not return to the filled form.
                                Snackbar snackbar = Snackbar.make(container, getResources().getString(R.string.forapproval), Snackbar.LENGTH_INDEFINITE).
                                        setAction(getResources().getString(R.string.ok_link), new View.OnClickListener() {
                                            @Override
                                            public void onClick(View v) {
                                                Intent intent = new Intent(PostJob.this, MainJobPortal.class);
                                                startActivity(intent);
                                                finish();
                                            }
                                        });
                                ColoredSnackbar.confirm(snackbar).show();
                                // The action text colour is set on the snackbar after it has been
                                // shown.
                                snackbar.setActionTextColor(Color.WHITE);
                            } else {
                                Snackbar snackbar = Snackbar.make(container, getResources().getString(R.string.Try_Again), Snackbar.LENGTH_LONG);
                                ColoredSnackbar.alert(snackbar).show();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            Snackbar snackbar = Snackbar.make(container, getResources().getString(R.string.Try_Again), Snackbar.LENGTH_LONG);
                            ColoredSnackbar.alert(snackbar).show();
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Every Volley failure, timeouts and server errors included, ends in the same
                // No_Internet warning; the steps below only add logging.
                dialog.dismiss();
                Log.i("Error.Response", String.valueOf(error));
                Log.i("dsbgrgrg", String.valueOf(error));
                NetworkResponse response = error.networkResponse;
                // For a server error that carries a body, the body is decoded with the charset
                // from the response headers, falling back to utf-8, and logged.
                if (error instanceof ServerError && response != null) {
                    try {
                        String res = new String(response.data, HttpHeaderParser.parseCharset(response.headers, "utf-8"));
                        Log.e("errrror", res);
                    } catch (UnsupportedEncodingException e1) {
                        // Couldn't properly decode data to string
                        e1.printStackTrace();
                    }
                }
                Snackbar snackbar = Snackbar.make(container, getResources().getString(R.string.No_Internet), Snackbar.LENGTH_LONG);
                ColoredSnackbar.warning(snackbar).show();
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> param = new HashMap<>();
                param.put("created_by", preferenceManager.getID());
                param.put("state", "1");
                param.put("district", "10");
                param.put("company_name", etJCName.getText().toString());
                param.put("mobile", etJPhoneNo.getText().toString());
                param.put("contact_person", etJCPerson.getText().toString());
                param.put("email_id", etJEId.getText().toString());
                param.put("no_of_openings", etJOpenings.getText().toString());
                param.put("job_category", jobCategoryindex);
                // The city is the location picked in this form, kept in preferenceManager.
                param.put("city", preferenceManager.getLocationId());
                param.put("job_title", etJTitle.getText().toString());
                param.put("gender_preference", etCPGender.getText().toString());
                param.put("minimum_qualification", jobQualificationindex);
                param.put("monthly_in_hand_salary", etJSalary.getText().toString());
                param.put("job_address", etJAddress.getText().toString());
                param.put("Job_info_job_description", etJDescription.getText().toString());
                param.put("job_requirements", etJRequirements.getText().toString());
                param.put("candidate_experience_needed", jobExperienceindex);
                param.put("interview_details", etJIDetails.getText().toString());
                param.put("description", etCDescription.getText().toString());
                return param;
            }

        };
        // 5000 ms timeout, one retry and backoff multiplier 1.0; Volley adds timeout times
        // multiplier before the retry, so the second attempt waits 5000 + 5000 = 10000 ms.
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(5000, 1, 1.0f));
        getQueue().add(stringRequest);

    }

    /**
     * Clears both city lists first so a new fetch does not add the same cities again after the
     * previous results.
     */
    private void fetchLocation() {
        location.clear();
        location_id.clear();

        // Replaces the shared dialog field; the callbacks below dismiss the dialog created here.
        dialog = new MyProgressDialog(PostJob.this);
        dialog.show();

        // Asks for the cities under the fixed segment "10" at getBase1(), while the other three
        // lookups use getBase4().
        StringRequest stringRequest = new StringRequest(Request.Method.POST, preferenceManager.getBase1() + "maharashtra/admin/index.php/ws1/fetch_city/" + "10",
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            JSONArray loc = jsonObject.getJSONArray("data");
                            // Each entry needs both "id" and "name"; a missing key throws
                            // JSONException and ends the loop, leaving the entries read before it
                            // in the lists.
                            for (int i = 0; i < loc.length(); i++) {
                                JSONObject c = loc.getJSONObject(i);
                                String id = c.getString("id");
                                String name = c.getString("name");
                                location_id.add(id);
                                location.add(name);
                            }

                            // Dismissed before the empty check so the progress dialog is gone
                            // whether a snackbar or the picker follows.
                            dialog.dismiss();
                            // An empty data array shows Try_Again rather than opening an empty
                            // picker.
                            if (location.isEmpty()) {

                                Snackbar snackbar = Snackbar.make(container, getResources().getString(R.string.Try_Again), Snackbar.LENGTH_LONG);
                                ColoredSnackbar.alert(snackbar).show();
                            } else {
                                spinnerDialogLocation.showSpinerDialog();
                            }

                        } catch (JSONException e) {
                            // A reply that is not JSON, lacks "data" or has a bad entry only
                            // closes the progress dialog; no message is shown.
                            e.printStackTrace();
                            dialog.dismiss();
                        }

                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Network and server failures close the progress dialog and show Try_Again; the
                // picker does not open.
                dialog.dismiss();

                Snackbar snackbar = Snackbar.make(container, getResources().getString(R.string.Try_Again), Snackbar.LENGTH_LONG);
                ColoredSnackbar.alert(snackbar).show();
            }
        });
        // Same policy as the post: 5000 ms, then one retry at 10000 ms.
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(5000, 1, 1.0f));
        getQueue().add(stringRequest);
    }

    /**
     * Works like fetchLocation, but over the category lists and the categories path at getBase4();
     * a success opens the category picker.
     */
    private void fetchJCatgories() {
        jobCategory.clear();
        jobCategory_id.clear();

        // Replaces the shared dialog field, which the callbacks below dismiss.
        dialog = new MyProgressDialog(PostJob.this);
        dialog.show();

        StringRequest stringRequest = new StringRequest(Request.Method.POST, preferenceManager.getBase4() + "maharashtra/admin/index.php/api/job/categories",
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            JSONArray loc = jsonObject.getJSONArray("data");
                            // Fills jobCategory_id and jobCategory in step, so an index from one
                            // list always finds its partner in the other.
                            for (int i = 0; i < loc.length(); i++) {
                                JSONObject c = loc.getJSONObject(i);
                                String id = c.getString("id");
                                String name = c.getString("name");
                                jobCategory_id.add(id);
                                jobCategory.add(name);
                            }

                            dialog.dismiss();
                            // No categories in the reply means Try_Again and no picker.
                            if (jobCategory.isEmpty()) {

                                Snackbar snackbar = Snackbar.make(container, getResources().getString(R.string.Try_Again), Snackbar.LENGTH_LONG);
                                ColoredSnackbar.alert(snackbar).show();
                            } else {
                                spinnerDialogCategory.showSpinerDialog();
                            }

                        } catch (JSONException e) {
                            // A malformed reply only closes the progress dialog, with no message.
                            e.printStackTrace();
                            dialog.dismiss();
                        }

                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Failures close the progress dialog and show Try_Again.
                dialog.dismiss();

                Snackbar snackbar = Snackbar.make(container, getResources().getString(R.string.Try_Again), Snackbar.LENGTH_LONG);
                ColoredSnackbar.alert(snackbar).show();
            }
        });
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(5000, 1, 1.0f));
        getQueue().add(stringRequest);
    }

    /**
     * Works like fetchLocation over the experience lists and the experience path; the id of the
     * later pick goes into jobExperienceindex.
     */
    private void fetchWorkexp() {
        jobExperience.clear();
        jobExperience_id.clear();

        // Replaces the shared dialog field, which the callbacks below dismiss.
        dialog = new MyProgressDialog(PostJob.this);
        dialog.show();

        StringRequest stringRequest = new StringRequest(Request.Method.POST, preferenceManager.getBase4() + "maharashtra/admin/index.php/api/job/experience",
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            JSONArray loc = jsonObject.getJSONArray("data");
                            // Fills jobExperience_id and jobExperience in step, so the picker
                            // listener can map a name back to its id.
                            for (int i = 0; i < loc.length(); i++) {
                                JSONObject c = loc.getJSONObject(i);
                                String id = c.getString("id");
                                String name = c.getString("name");
                                jobExperience_id.add(id);
                                jobExperience.add(name);
                            }

                            dialog.dismiss();
                            // No experience entries means Try_Again and no picker.
                            if (jobExperience.isEmpty()) {

                                Snackbar snackbar = Snackbar.make(container, getResources().getString(R.string.Try_Again), Snackbar.LENGTH_LONG);
                                ColoredSnackbar.alert(snackbar).show();
                            } else {
                                spinnerDialogExperience.showSpinerDialog();
                            }

                        } catch (JSONException e) {
                            // A malformed reply only closes the progress dialog.
                            e.printStackTrace();
                            dialog.dismiss();
                        }

                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Failures close the progress dialog and show Try_Again.
                dialog.dismiss();

                Snackbar snackbar = Snackbar.make(container, getResources().getString(R.string.Try_Again), Snackbar.LENGTH_LONG);
                ColoredSnackbar.alert(snackbar).show();
            }
        });
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(5000, 1, 1.0f));
        getQueue().add(stringRequest);
    }

    /**
     * Works like fetchLocation over the qualification lists and the qualification path; the id of
     * the later pick goes into jobQualificationindex.
     */
    private void fetchQualification() {
        jobQualification.clear();
        jobQualification_id.clear();

        // Replaces the shared dialog field, which the callbacks below dismiss.
        dialog = new MyProgressDialog(PostJob.this);
        dialog.show();

        StringRequest stringRequest = new StringRequest(Request.Method.POST, preferenceManager.getBase4() + "maharashtra/admin/index.php/api/job/qualification",
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            JSONArray loc = jsonObject.getJSONArray("data");
                            // Fills jobQualification_id and jobQualification in step; a bad entry
                            // stops the loop through the catch below.
                            for (int i = 0; i < loc.length(); i++) {
                                JSONObject c = loc.getJSONObject(i);
                                String id = c.getString("id");
                                String name = c.getString("name");
                                jobQualification_id.add(id);
                                jobQualification.add(name);
                            }

                            dialog.dismiss();
                            // No qualifications means Try_Again and no picker.
                            if (jobQualification.isEmpty()) {

                                Snackbar snackbar = Snackbar.make(container, getResources().getString(R.string.Try_Again), Snackbar.LENGTH_LONG);
                                ColoredSnackbar.alert(snackbar).show();
                            } else {
                                spinnerDialogQualification.showSpinerDialog();
                            }

                        } catch (JSONException e) {
                            // A malformed reply only closes the progress dialog.
                            e.printStackTrace();
                            dialog.dismiss();
                        }

                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Failures close the progress dialog and show Try_Again.
                dialog.dismiss();

                Snackbar snackbar = Snackbar.make(container, getResources().getString(R.string.Try_Again), Snackbar.LENGTH_LONG);
                ColoredSnackbar.alert(snackbar).show();
            }
        });
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(5000, 1, 1.0f));
        getQueue().add(stringRequest);
    }

    /**
     * Creates the queue on the first request and hands back the same one afterwards, so all five
     * request kinds share one queue.
     */
    private RequestQueue getQueue() {
        if (requestQueue == null) {
            requestQueue = Volley.newRequestQueue(PostJob.this);
        }
        return requestQueue;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The check covers a screen closed before any request was made, when no queue exists;
        // otherwise the queue's dispatchers are stopped so queued requests are not sent after the
        // activity is destroyed.
        if (requestQueue != null) {
            requestQueue.stop();
        }
    }

}
