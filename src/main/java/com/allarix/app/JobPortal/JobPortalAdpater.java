/*
 * Binds a list of job postings to RecyclerView cards, filling each card's text views from a
 * JobPortalPojo, reformatting its creation time, and wiring three actions: opening JobDetails with
 * the card's values as extras, sharing a plain-text summary, and toggling a favourite checkbox. A
 * favourite toggle posts the post id, the user id from PreferenceManager and a like/unlike pair as
 * URL path segments through a Volley queue created on first use, and updates the model's flag.
 * Several adapter fields are written by bind or click code and then read by the helper methods, so
 * each helper relies on its caller having set them first.
 */
package com.allarix.app.JobPortal;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.RetryPolicy;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.allarix.app.R;
import com.allarix.app.helper.PreferenceManager;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

public class JobPortalAdpater extends RecyclerView.Adapter<JobPortalAdpater.MyViewHolder>{

    /**
     * Backing list; the constructor replaces it with the caller's own list, so until setFilter
     * runs, clear() and any outside edits act on the same object.
     */
    ArrayList<JobPortalPojo> arrayList = new ArrayList<>();
    private Context context;
    private RequestQueue requestQueue;
    /**
     * Scratch state shared by all rows: userid is refreshed on every bind, while the post fields
     * and share_extra_data are set in click handlers just before sendfavtoserver or share reads
     * them.
     */
    String strDate,userid,postlike,postunlike,postid,share_extra_data;
    PreferenceManager preferenceManager;

    /**
     * preferenceManager is built once here and supplies the user id and the server base for every
     * row.
     */
    public JobPortalAdpater(Context context, ArrayList<JobPortalPojo> arrayList) {
        this.context=context;
        this.arrayList = arrayList;
        preferenceManager = new PreferenceManager(context);
    }

    @Override
    public JobPortalAdpater.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false so RecyclerView adds the card itself, while parent still supplies
        // the layout params.
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.activity_display_jobs,parent,false);
        JobPortalAdpater.MyViewHolder holder = new JobPortalAdpater.MyViewHolder(view);
        return holder;
    }

    /**
     * Returns the same count as getItemCount; getItem indexes the list directly and throws
     * IndexOutOfBoundsException outside 0 to size-1.
     */
    public int getCount() {

        return arrayList.size();
    }

    public JobPortalPojo getItem(int position) {

        return arrayList.get(position);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, int position) {
        final JobPortalPojo provider = arrayList.get(position);

        userid = preferenceManager.getID();

        holder.job_title.setText(provider.getJobTitle());
        holder.job_category.setText(provider.getJobCategory());
        holder.candidate_experience_needed.setText(provider.getCandidateExperience());
        // The prefixes become part of the displayed text, e.g. a salary of 15000 shows as " ₹
        // 15000", and the detail intent later copies these texts with the prefixes included.
        holder.gender_preference.setText(" | "+provider.getGenderPreference());
        holder.monthly_in_hand_salary.setText(" ₹ "+provider.getMonthlySalary());
        holder.job_location.setText(" "+provider.getJobLocation());
        holder.Job_info_job_description.setText(provider.getJobDescription());
        holder.company_name.setText(provider.getCompanyName());
        holder.mobile.setText(provider.getMobile());
        holder.contact_person.setText(provider.getContactPerson());
        holder.email_id.setText(provider.getEmailId());
        holder.no_of_openings.setText(provider.getnOpenings());
        holder.minimum_qualification.setText(provider.getMinimumQualification());
        holder.job_address.setText(provider.getJobAddress());
        holder.job_requirements.setText(provider.getJobRequirements());
        holder.interview_details.setText(provider.getInterviewDetails());
        holder.description.setText(provider.getDescription());
        holder.jobviews.setText(provider.getSeen()+" Views");
        // id and isfav are kept in the holder's views because the like and detail handlers read
        // them back from there rather than from the model.
        holder.id.setText(provider.getId());
        holder.isfav.setText(provider.getIsFav());

        strDate = arrayList.get(position).getCreatedOn();
        // The pattern yyyy-MM-dd HH:mm is reformatted as MMM dd, a month abbreviation in the
        // device's default locale followed by a two-digit day; a string that fails to parse only
        // prints the stack trace and leaves newDateStr null.
        SimpleDateFormat inputFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        String newDateStr = null;
        Date dateObj = null;
        try {
            dateObj = inputFormat.parse(strDate);
            SimpleDateFormat postFormater = new SimpleDateFormat("MMM dd");
            newDateStr = postFormater.format(dateObj);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        holder.postingdate.setText("Posted on "+newDateStr);

        // Tagging the item view with its model lets code holding only the view get back to the
        // row's JobPortalPojo.
        holder.itemView.setTag(provider);

        holder.share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Built from the card's displayed texts and stored in a field, because share()
                // takes no arguments and reads it from there.
                share_extra_data = "\n\n"+"Job Title : "+holder.job_title.getText().toString()+
                        "\n"+"Position  : "+holder.job_category.getText().toString()+
                        "\n"+"Salary  : "+holder.monthly_in_hand_salary.getText().toString()+
                        "\n"+"Location  : "+holder.job_location.getText().toString()+
                        "\n"+"Contact person  : "+holder.contact_person.getText().toString()+
                        "\n"+"To Get Job Details, Click On Given Link";
                share();
            }
        });


        // The listener is removed before setting the state, because a recycled holder still
        // carries the previous listener and setChecked would fire it, posting a favourite change
        // to the server merely because the row was bound.
        holder.likeButton.setOnCheckedChangeListener(null);
        // Values other than "1" or "0" leave the checkbox in whatever state the recycled view had.
        if(provider.getIsFav().equals("1")){
            holder.likeButton.setChecked(true);
        }else if(provider.getIsFav().equals("0")){
            holder.likeButton.setChecked(false);
        }

        holder.likeButton.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Checked sends like=1/unlike=0 and unchecked sends the reverse; the post id comes
                // from the bound id text, so it matches the current row.
                if(holder.likeButton.isChecked()) {
                    postid = holder.id.getText().toString();
                    postlike = "1";
                    postunlike = "0";
                    sendfavtoserver(postid, userid, postlike, postunlike, holder);
                }else {
                    postid = holder.id.getText().toString();
                    postlike = "0";
                    postunlike = "1";
                    sendfavtoserver(postid, userid, postlike, postunlike, holder);
                }
                // Updating the model keeps the checkbox correct when this row is rebound after
                // scrolling; it is set before the server replies.
                provider.setIsFav(postlike);
            }
        });

        holder.container.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Most extras are the card's displayed text, so monthly_in_hand_salary keeps the "
                // ₹ " prefix and seen ends in " Views"; gender_preference is read from the model
                // instead, without the " | " prefix.
                Intent intent = new Intent(context, JobDetails.class);
                intent.putExtra("company_name",holder.company_name.getText().toString());
                intent.putExtra("mobile",holder.mobile.getText().toString());
                intent.putExtra("contact_person",holder.contact_person.getText().toString());
                intent.putExtra("email_id",holder.email_id.getText().toString());
                intent.putExtra("no_of_openings",holder.no_of_openings.getText().toString());
                intent.putExtra("job_category",holder.job_category.getText().toString());
                intent.putExtra("job_location",holder.job_location.getText().toString());
                intent.putExtra("job_title",holder.job_title.getText().toString());
                intent.putExtra("gender_preference",provider.getGenderPreference());
                intent.putExtra("minimum_qualification",holder.minimum_qualification.getText().toString());
                intent.putExtra("monthly_in_hand_salary",holder.monthly_in_hand_salary.getText().toString());
                intent.putExtra("job_address",holder.job_address.getText().toString());
                intent.putExtra("Job_info_job_description",holder.Job_info_job_description.getText().toString());
                intent.putExtra("job_requirements",holder.job_requirements.getText().toString());
                intent.putExtra("candidate_experience_needed",holder.candidate_experience_needed.getText().toString());
                intent.putExtra("interview_details",holder.interview_details.getText().toString());
                intent.putExtra("description",holder.description.getText().toString());
                intent.putExtra("seen",holder.jobviews.getText().toString());
                intent.putExtra("id",holder.id.getText().toString());
                intent.putExtra("isfav",holder.isfav.getText().toString());
                intent.putExtra("page_name","Mainjob");
                // Started from the clicked view's context rather than the adapter's stored
                // context.
                v.getContext().startActivity(intent);

            }
        });
    }

    /**
     * Resolves each card view once by id so that binding does no lookups; any id missing from
     * activity_display_jobs leaves its field null.
     */
    public static class MyViewHolder extends RecyclerView.ViewHolder {

        LinearLayout container;
        CheckBox likeButton;
        ImageView share;

        TextView job_category;
        TextView job_location;
        TextView job_title;
        TextView gender_preference;
        TextView monthly_in_hand_salary;
        TextView Job_info_job_description;
        TextView candidate_experience_needed;
        TextView id,isfav;
        TextView company_name,mobile,contact_person,email_id,no_of_openings,minimum_qualification,job_address,job_requirements,interview_details,
        description,jobviews,postingdate;

        public MyViewHolder(View view) {
            super(view);

            container = (LinearLayout)view.findViewById(R.id.jobclick);
            likeButton = (CheckBox) view.findViewById(R.id.btn);
            share = (ImageView) view.findViewById(R.id.share);

            id = (TextView)view.findViewById(R.id.id);
            isfav = (TextView)view.findViewById(R.id.isfav);
            job_category = (TextView) view.findViewById(R.id.jobcategory);
            jobviews = (TextView) view.findViewById(R.id.jobview);
            job_location = (TextView) view.findViewById(R.id.joblocation);
            job_title = (TextView) view.findViewById(R.id.jobtitle);
            gender_preference = (TextView) view.findViewById(R.id.prefgender);
            monthly_in_hand_salary = (TextView) view.findViewById(R.id.jobsalary);
            Job_info_job_description = (TextView) view.findViewById(R.id.jobdesc);
            candidate_experience_needed = (TextView) view.findViewById(R.id.jobexp);
            company_name = (TextView) view.findViewById(R.id.company_name);
            mobile = (TextView) view.findViewById(R.id.mobile);
            contact_person = (TextView) view.findViewById(R.id.contact_person);
            email_id = (TextView) view.findViewById(R.id.email_id);
            no_of_openings = (TextView) view.findViewById(R.id.no_of_openings);
            minimum_qualification = (TextView) view.findViewById(R.id.minimum_qualification);
            job_address = (TextView) view.findViewById(R.id.job_address);

            job_requirements = (TextView) view.findViewById(R.id.job_requirements);
            interview_details = (TextView) view.findViewById(R.id.interview_details);
            description = (TextView) view.findViewById(R.id.description);
            postingdate = (TextView) view.findViewById(R.id.postingdate);

        }
    }

    /**
     * Sends the favourite toggle as a POST whose values are all URL path segments under the base
     * from getBase1(). On a network or HTTP error a short toast is shown; a reply is only parsed
     * for its status field and logged, and malformed JSON just prints a stack trace.
     */
    private void sendfavtoserver(String postid,String userid,final String postlike, String postunlike,final MyViewHolder holder) {

        Log.i("FavUrl",preferenceManager.getBase1()+"maharashtra/admin/index.php/api/job/favourite/"+postid+"/"+userid+"/"+postlike+"/"+postunlike);
        StringRequest stringRequest = new StringRequest(Request.Method.POST,preferenceManager.getBase1()+"maharashtra/admin/index.php/api/job/favourite/"+postid+"/"+userid+"/"+postlike+"/"+postunlike, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                Log.i("responsefav",response);

                try {
                    String status = new JSONObject(response).getString("status");
                    Log.i("fav",status);
                    if(status.equals("1")){
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Toast.makeText(context, "Something went wrong", Toast.LENGTH_SHORT).show();
            }
        });

        // Each attempt starts with a 5000 ms timeout; the retry count and backoff multiplier stay
        // at Volley's defaults, and the timeout grows by the multiplier on each retry.
        int socketTimeout = 5000;//5 seconds
        RetryPolicy policy = new DefaultRetryPolicy(socketTimeout, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT);
        stringRequest.setRetryPolicy(policy);
        // The queue is created on first use with the application context, so it holds no activity,
        // and is then reused for later toggles.
        if (requestQueue == null) {
            requestQueue = Volley.newRequestQueue(context.getApplicationContext());
        }
        requestQueue.add(stringRequest);

    }

    public void clear()
    {
        // size is captured before clearing because after clear() it would be 0 and the removal
        // range would be empty.
        final int size = arrayList.size();
        arrayList.clear();
        notifyItemRangeRemoved(0, size);
        notifyDataSetChanged();

    }

    @Override
    public int getItemCount() {
        return arrayList.size();
    }

    /**
     * Copies newList into a fresh list, so later changes to newList or to the previous list no
     * longer affect the adapter.
     */
    public void setFilter(ArrayList<JobPortalPojo> newList){
        arrayList = new ArrayList<>();
        arrayList.addAll(newList);
        notifyDataSetChanged();
    }

    private void share() {
        // Relies on share_extra_data having been set just before; the app name comes from
        // resources and a fixed install link closes the message.
        String shareBody = "\n\n"+"-sent from \'" + context.getResources().getString(R.string.app_name) + "\'" + "\n" + "Install it from Google Play:" + "\n" + "https://install.example/job-portal";
        Intent share = new Intent(android.content.Intent.ACTION_SEND);
        share.setType("text/plain");
        share.putExtra(android.content.Intent.EXTRA_SUBJECT, "CTZAPP Job Portal");
        share.putExtra(android.content.Intent.EXTRA_TEXT, share_extra_data+"\n"+shareBody);
        // NEW_TASK allows the chooser to start when context is not an Activity.
        share.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(Intent.createChooser(share, "CTZAPP Job Portal"));
    }
}
