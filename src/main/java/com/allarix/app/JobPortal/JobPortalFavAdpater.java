/*
 * Shows the user's favourite job posts in a RecyclerView, one card per JobPortalPojo, and lets
 * each card be unfavourited, shared or opened. onBindViewHolder fills a card's views and then
 * wires three handlers: the checkbox calls sendfavtoserver, the share icon builds share_extra_data
 * and then calls share, and a tap on the card opens JobDetails. The fields userid, postid,
 * postlike, postunlike, share_extra_data and strDate are shared by all cards and overwritten on
 * every bind or click, so each handler sets them just before it uses them. When the server answers
 * with status "1", the host Activity is finished and JobFav is started afresh.
 */
package com.allarix.app.JobPortal;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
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
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.allarix.app.R;
import com.allarix.app.helper.PreferenceManager;
import com.allarix.app.helper.SharedQueue;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Rows come from arrayList; setFilter replaces that list with a copy, while clear empties it in
 * place.
 */
class JobPortalFavAdpater extends RecyclerView.Adapter<JobPortalFavAdpater.MyViewHolder>
{
    /**
     * Must be an Activity: sendfavtoserver casts it in order to finish the screen, and share
     * starts its chooser from it.
     */
    private Context context;
    AlertDialog alertDialog;
    ArrayList<JobPortalPojo> arrayList = new ArrayList<>();
    PreferenceManager preferenceManager;
    /**
     * One set of values serves every row; a listener assigns postid, postlike and postunlike right
     * before calling sendfavtoserver, and userid is re-read from preferences on each bind.
     */
    String postid,postlike,postunlike,userid;
    /**
     * Written by the share click and read by share(), so share() is only called after this is set.
     */
    String share_extra_data;
    String strDate;


    /**
     * Keeps the caller's list object itself rather than a copy, so later edits to it appear after
     * a notify call.
     */
    public JobPortalFavAdpater(Context context, ArrayList<JobPortalPojo> arrayList) {
        this.context = context;
        this.arrayList = arrayList;
        preferenceManager = new PreferenceManager(context);
    }


    /**
     * The row layout is inflated without attaching it to parent, because RecyclerView attaches the
     * holder's view itself.
     */
    @Override
    public JobPortalFavAdpater.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // infalte the item Layout
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.activity_display_jobs,parent,false);
        JobPortalFavAdpater.MyViewHolder vh = new JobPortalFavAdpater.MyViewHolder(v);
        return vh;
    }

    /**
     * Returns the same value as getItemCount.
     */
    public int getCount() {
        return arrayList.size();
    }

    // getItem for the position
    public JobPortalPojo getItem(int position) {
        // Throws IndexOutOfBoundsException for a position outside 0 to size minus 1.
        return arrayList.get(position);
    }

    /**
     * Runs for every row shown and also when a holder is recycled, so it resets the checkbox state
     * and replaces every listener each time.
     */
    @Override
    public void onBindViewHolder(final JobPortalFavAdpater.MyViewHolder holder, final int position) {

        final JobPortalPojo provider = arrayList.get(position);

        userid = preferenceManager.getID();

        holder.job_title.setText(provider.getJobTitle());
        holder.job_category.setText(provider.getJobCategory());
        holder.candidate_experience_needed.setText(provider.getCandidateExperience());
        // The prefixes are stored in the views, and the share text and detail extras read them
        // back, e.g. salary "15000" is shown and later sent as " ₹ 15000".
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
        // A seen value of "12" is shown as "12 Views", and that whole text is what JobDetails
        // receives as "seen".
        holder.jobviews.setText(provider.getSeen()+" Views");
        holder.id.setText(provider.getId());

        strDate = arrayList.get(position).getCreatedOn();
        // Reformats a createdOn string in "yyyy-MM-dd HH:mm" form to a three-letter month and
        // two-digit day, using the default locale for both patterns; on a ParseException the trace
        // is printed and newDateStr stays null when it is joined into the label.
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        String newDateStr = null;
        try {
            Date date = dateFormat.parse(strDate);
            SimpleDateFormat postFormater = new SimpleDateFormat("MMM dd");
            newDateStr = postFormater.format(date);
        } catch (ParseException e) {
            e.printStackTrace();
        }

        holder.postingdate.setText("Posted on "+newDateStr);
        // Stores the bound pojo on the item view so that code holding only the view can get back
        // its row.
        holder.itemView.setTag(provider);

        //fetching job id
        postid =  holder.id.getText().toString();

        // Detaching the old listener first keeps the setChecked calls below from firing a recycled
        // row's handler and sending a favourite request during binding.
        holder.likeButton.setOnCheckedChangeListener(null);
        // Only "1" and "0" change the box; any other value leaves whatever state the recycled
        // holder had, and a null isFav throws NullPointerException.
        if(provider.getIsFav().equals("1"))
        {
            holder.likeButton.setChecked(true);
        }

        else if(provider.getIsFav().equals("0"))
        {
            holder.likeButton.setChecked(false);
        }

        //fav functionality
        holder.likeButton.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {

                // The id is read from this row's own TextView at click time, because the shared
                // postid may hold a different row's id after later binds.
                if(holder.likeButton.isChecked()) {

                    //fetching job id
                    postid =  holder.id.getText().toString();
                    postlike = "0";
                    postunlike = "1";
                    // Each change of the box sends a request whose path ends in the job id, the
                    // user id, then "0" and "1".
                    sendfavtoserver(postid,userid,postlike,postunlike);
                }
                else
                {
                    //unfav post
                    //fetching job id
                    postid =  holder.id.getText().toString();
                    postlike = "0";
                    postunlike = "1";
                    sendfavtoserver(postid,userid,postlike,postunlike);
                }

            }
        });

        //share the post
        holder.share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v)
            {
                // Built from the displayed texts, so prefixes carry over, e.g. the salary line
                // reads "Salary  :  ₹ 15000".
                share_extra_data = "\n\nTitle : "+holder.job_title.getText().toString()
                        +"\nPosition  : "+holder.job_category.getText().toString()
                        +"\nSalary  : "+holder.monthly_in_hand_salary.getText().toString()
                        +"\nLocation  : "+holder.job_location.getText().toString()
                        +"\nContact person  : "+holder.contact_person.getText().toString()
                        +"\nTo Get Job Details, Click On Given Link";

                share();
            }
        });


        // Opening the card passes every shown field to JobDetails as string extras.
        holder.container.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v)
            {
                Intent intent = new Intent(context,JobDetails.class);

                intent.putExtra("company_name",holder.company_name.getText().toString());
                intent.putExtra("mobile",holder.mobile.getText().toString());
                intent.putExtra("contact_person",holder.contact_person.getText().toString());
                intent.putExtra("email_id",holder.email_id.getText().toString());
                intent.putExtra("no_of_openings",holder.no_of_openings.getText().toString());
                intent.putExtra("job_category",holder.job_category.getText().toString());
                intent.putExtra("job_location",holder.job_location.getText().toString());
                intent.putExtra("job_title",holder.job_title.getText().toString());
                // Taken from the pojo instead of the view so that the " | " display prefix is not
                // passed on.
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
                intent.putExtra("page_name","MyFav");

                // Started from the clicked view's context, not the adapter's stored context.
                v.getContext().startActivity(intent);

            }
        });

    }

    /**
     * Posts to preferenceManager.getBase4() plus a fixed API path, then the four values as path
     * segments; e.g. job "42" and user "7" give ".../favourite/42/7/0/1", with no request body and
     * no escaping of the values.
     */
    private void sendfavtoserver(String postid, String userid, String postlike, String postunlike) {

        StringRequest stringRequest = new StringRequest(Request.Method.POST, preferenceManager.getBase4()+"maharashtra/admin/index.php/api/job/favourite/"+postid+"/"+userid+"/"+postlike+"/"+postunlike,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        Log.i("responsefav",response);

                        try
                        {
                            JSONObject object = new JSONObject(response);
                            // A reply with no "status" key throws JSONException, which the catch
                            // below only prints.
                            String status = object.getString("status");

                            Log.i("fav",status);

                            // Only status "1" has any effect; any other status is just logged.
                            // Finishing the screen casts context to Activity, so a non-Activity
                            // context throws ClassCastException here.
                            if(status.equals("1"))
                            {
                                //unfav post
                                Toast.makeText(context,"Removed from favourite",Toast.LENGTH_LONG).show();
                                ((Activity)context).finish();
                                Intent intent = new Intent(context,JobFav.class);
                                context.startActivity(intent);

                            }

                        }
                        catch(JSONException e)
                        {
                            e.printStackTrace();
                        }

                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // Runs on network failure, timeout or an error status code, after the
                        // retry policy below is used up.
                        Toast.makeText(context,"Something went wrong",Toast.LENGTH_SHORT).show();
                    }

                }

        );


        // Allows 5000 ms per attempt, with Volley's default retry count and backoff multiplier.
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(
                5000,
                DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));

        // One queue is shared by all requests.
        SharedQueue.get(context).add(stringRequest);
    }


    /**
     * The size is captured before clearing, because notifyItemRangeRemoved needs the count of rows
     * that were removed.
     */
    public void clear() {
        final int size = arrayList.size();
        arrayList.clear();
        notifyItemRangeRemoved(0, size);
        notifyDataSetChanged();
    }

    // provide a reference to the views for each data item
    // complex data items may need more than one view per item, and
    // you provide access to all the views for a data item in a view holder
    public static class MyViewHolder extends RecyclerView.ViewHolder
    {

        /**
         * Each field is a child of the inflated row, looked up once in the constructor so binding
         * never repeats findViewById.
         */
        LinearLayout container;
        TextView jobviews;
        TextView id,job_title,job_category,job_location;
        TextView gender_preference,monthly_in_hand_salary;
        TextView  Job_info_job_description,candidate_experience_needed;
        TextView  company_name, mobile, contact_person,email_id,no_of_openings,minimum_qualification,job_address,job_requirements,interview_details,description,postingdate;
        CheckBox likeButton;
        ImageView share;

        public MyViewHolder(View v)
        {
            super(v);

            container = (LinearLayout) v.findViewById(R.id.jobclick);
            // The checkbox that shows and toggles the favourite state.
            likeButton = (CheckBox) v.findViewById(R.id.btn);
            share = (ImageView)v.findViewById(R.id.share);
            id = (TextView) v.findViewById(R.id.id);
            job_category = (TextView) v.findViewById(R.id.jobcategory);
            jobviews = (TextView) v.findViewById(R.id.jobview);
            job_location= (TextView)v.findViewById(R.id.joblocation);
            job_title = (TextView) v.findViewById(R.id.jobtitle);
            gender_preference= (TextView)v.findViewById(R.id.prefgender);
            monthly_in_hand_salary = (TextView) v.findViewById(R.id.jobsalary);
            Job_info_job_description = (TextView) v.findViewById(R.id.jobdesc);
            candidate_experience_needed= (TextView)v.findViewById(R.id.jobexp);
            company_name= (TextView)v.findViewById(R.id.company_name);
            mobile= (TextView)v.findViewById(R.id.mobile);
            contact_person= (TextView)v.findViewById(R.id.contact_person);
            email_id= (TextView)v.findViewById(R.id.email_id);
            no_of_openings= (TextView)v.findViewById(R.id.no_of_openings);
            minimum_qualification= (TextView)v.findViewById(R.id.minimum_qualification);
            job_address= (TextView)v.findViewById(R.id.job_address);
            job_requirements= (TextView)v.findViewById(R.id.job_requirements);
            interview_details= (TextView)v.findViewById(R.id.interview_details);
            description= (TextView)v.findViewById(R.id.description);
            postingdate= (TextView)v.findViewById(R.id.postingdate);
        }
    }

    /**
     * RecyclerView asks this for the row count after each notify call.
     */
    @Override
    public int getItemCount() {
        return arrayList.size();
    }


    /**
     * Copies newList into a fresh list, so later changes to newList do not affect the rows shown.
     */
    public void setFilter(ArrayList<JobPortalPojo> newList)
    {
        arrayList = new ArrayList<>();
        arrayList.addAll(newList);
        notifyDataSetChanged();
    }

        /**
         * Sends share_extra_data followed by a fixed install note as plain text through the system
         * share chooser.
         */
        private void share() {

            String disclaimer = "\n\n-sent from '"+context.getResources().getString(R.string.app_name)+"'\nInstall it from " +
                    "Google Play:\n" +
                    "https://share.example/app";

            Intent share = new Intent(Intent.ACTION_SEND);
            share.setType("text/plain");
            share.putExtra(Intent.EXTRA_SUBJECT, "CTZAPP Job Portal");
            // The message is the text prepared by the share click, then the disclaimer.
            share.putExtra(Intent.EXTRA_TEXT, share_extra_data+"\n"+disclaimer);
            // The new-task flag lets startActivity work when context is not an Activity.
            share.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(Intent.createChooser(share, "CTZAPP Job Portal'"));
        }


}
