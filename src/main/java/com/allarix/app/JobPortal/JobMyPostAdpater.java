/*
 * Shows the signed-in user's own job posts in a RecyclerView and sends each row action to the
 * server through Volley. onBindViewHolder fills a row from a JobPortalPojo, tags the row view with
 * that object, and attaches listeners for the like checkbox, the share icon, the activate,
 * deactivate and delete buttons, and a tap that opens JobDetails. Each action builds a POST URL
 * from the base URL held by PreferenceManager plus path segments, and all requests go through one
 * lazily built RequestQueue. The adapter's fields userid, share_extra_data and strDate are
 * overwritten on every bind or click, and the listeners read them later.
 */
package com.allarix.app.JobPortal;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.ToggleButton;
import android.support.v7.widget.ToggleGroup;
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
import com.android.volley.toolbox.Volley;
import com.allarix.app.R;
import com.allarix.app.helper.PreferenceManager;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Adapter over a mutable list of posts. The constructor keeps the caller's list, while setFilter
 * swaps in a private copy.
 */
class JobMyPostAdpater extends RecyclerView.Adapter<JobMyPostAdpater.MyViewHolder> {

    /**
     * Used for inflating resources, starting activities and showing toasts. deletePost casts it to
     * Activity, so it must be an Activity for a delete to finish the screen.
     */
    private Context context;
    /**
     * The empty list here is replaced by the constructor before any use.
     */
    ArrayList<JobPortalPojo> arrayList = new ArrayList<>();
    /**
     * Fields shared by every row. userid is reloaded on each bind, and postlike and postunlike are
     * rewritten on each like toggle before they are sent.
     */
    String userid, postid, postlike, postunlike;
    /**
     * share_extra_data is set by the share click and read by share(); strDate holds the creation
     * date of the row bound last.
     */
    String share_extra_data, strDate;
    /**
     * Supplies the logged-in user id and the base URL that every request path is appended to.
     */
    PreferenceManager preferenceManager;
    AlertDialog alertDialog;
    /**
     * Created on first use by getRequestQueue and then reused by all three request methods.
     */
    private RequestQueue requestQueue;

    /**
     * Builds the queue only once, from the application context, so later calls return the same
     * queue.
     */
    private RequestQueue getRequestQueue() {
        if (requestQueue == null) {
            requestQueue = Volley.newRequestQueue(context.getApplicationContext());
        }
        return requestQueue;
    }

    // Provide a suitable constructor (depends on the kind of data used)
    public JobMyPostAdpater(Context context, ArrayList<JobPortalPojo> arrayList) {
        // Kept per adapter instance.
        this.context = context;
        // Stored by reference, so clear() empties the caller's own list until setFilter replaces
        // it with a copy.
        this.arrayList = arrayList;
        preferenceManager = new PreferenceManager(context);

    }


    // Create new views (invoked by the layout manager)
    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.display_my_jobs, parent, false);
        return new MyViewHolder(view);
    }

    /**
     * Same value as getItemCount. RecyclerView calls neither this nor getItem itself.
     */
    public int getCount() {
        return arrayList.size();
    }

    /**
     * Throws IndexOutOfBoundsException for a position outside the list, as ArrayList.get does.
     */
    public JobPortalPojo getItem(int position) {
        return arrayList.get(position);
    }


    // Replace the contents of a view (invoked by the layout manager)
    @Override
    public void onBindViewHolder(final MyViewHolder holder, int position) {
        // - get element from your dataset at this position
        // - replace the contents of the view with that element
        final JobPortalPojo

                provider = arrayList.get(position);


        // Read again on every bind into the shared field, so the like listener sends whatever id
        // was stored at the latest bind.
        userid = preferenceManager.getID();

        holder.job_title.setText(provider.getJobTitle());
        holder.job_category.setText(provider.getJobCategory());
        holder.candidate_experience_needed.setText(provider.getCandidateExperience());
        // The prefixes on this line and the next two become part of the view text, and the details
        // tap and the share text copy that text as shown.
        holder.gender_preference.setText(" | " + provider.getGenderPreference());
        holder.monthly_in_hand_salary.setText(" ₹ " + provider.getMonthlySalary());
        holder.job_location.setText(" " + provider.getJobLocation());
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

        // Shows the count with a " Views" suffix, and the details tap passes this suffixed text as
        // "seen".
        holder.jobviews.setText(provider.getSeen() + " Views");
        // The post id is kept in a view so the click listeners can read it back from the holder at
        // click time.
        holder.id.setText(provider.getId());

        strDate = arrayList.get(position).getCreatedOn();

        // The stored value must match "yyyy-MM-dd HH:mm". It is reformatted to "MMM dd", a short
        // month name in the default locale followed by a two-digit day.
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");

        String newDateStr = null;
        try {
            Date createdOn = dateFormat.parse(strDate);
            SimpleDateFormat postFormater = new SimpleDateFormat("MMM dd");
            newDateStr = postFormater.format(createdOn);
        } catch (ParseException e) {
            e.printStackTrace();
        }

        holder.postingdate.setText("Posted on " + newDateStr);

        // sendStatus reads this tag back to learn which post the row showed when a status button
        // was pressed.
        holder.itemView.setTag(provider);


        // The old listener is removed before setChecked, because a recycled holder still carries
        // the listener of its previous row. Without this, restoring the checked state would fire
        // it and send a favourite request for a post the user never touched.
        holder.likeButton.setOnCheckedChangeListener(null);
        // Only "1" and "0" are handled. Any other value leaves the checkbox as the recycled holder
        // had it.
        if (provider.getIsFav().equals("1")) {
            holder.likeButton.setChecked(true);
        } else if (provider.getIsFav().equals("0")) {
            holder.likeButton.setChecked(false);
        }
        // The active button is drawn in the primary job colour with white text, and the other two
        // in white with black text. A value other than "1" or "0" keeps the recycled holder's
        // colours.
        if (provider.getActive().equals("1")) {
            holder.toggleButton1.setBackgroundColor(context.getResources().getColor(R.color.colorPrimaryjob));
            holder.toggleButton1.setTextColor(context.getResources().getColor(R.color.white));
            holder.toggleButton2.setBackgroundColor(context.getResources().getColor(R.color.white));
            holder.toggleButton2.setTextColor(context.getResources().getColor(R.color.black));
            holder.toggleButton3.setBackgroundColor(context.getResources().getColor(R.color.white));
            holder.toggleButton3.setTextColor(context.getResources().getColor(R.color.black));

        } else if (provider.getActive().equals("0")) {
            holder.toggleButton2.setBackgroundColor(context.getResources().getColor(R.color.colorPrimaryjob));
            holder.toggleButton2.setTextColor(context.getResources().getColor(R.color.white));
            holder.toggleButton1.setBackgroundColor(context.getResources().getColor(R.color.white));
            holder.toggleButton1.setTextColor(context.getResources().getColor(R.color.black));
            holder.toggleButton3.setBackgroundColor(context.getResources().getColor(R.color.white));
            holder.toggleButton3.setTextColor(context.getResources().getColor(R.color.black));
        }

        // Fires on user taps only, since it is attached after the checked state has been restored.
        holder.likeButton.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {

                // A checked box sends like "1" and unlike "0", so the path ends
                // ".../favourite/{id}/{userid}/1/0". Unchecking sends ".../0/1".
                if (holder.likeButton.isChecked()) {

                    postlike = "1";
                    postunlike = "0";

                    sendfavtoserver(holder.id.getText().toString(), userid, postlike, postunlike);

                } else {
                    postlike = "0";
                    postunlike = "1";
                    sendfavtoserver(holder.id.getText().toString(), userid, postlike, postunlike);
                }
                // The model is updated at once, whatever the server replies, so a rebind after
                // scrolling shows the new state.
                provider.setIsFav(postlike);

            }
        });


        holder.share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // The text is taken from the row's views, so the salary keeps its rupee prefix.
                // The field must be set before share() is called, because share() reads it.
                share_extra_data = "\n\nTitle : " + holder.job_title.getText().toString() + "\nPosition  : "
                        + holder.job_category.getText().toString() + "\nSalary  : " + holder.monthly_in_hand_salary.getText().toString()
                        + "\nLocation  : " + holder.job_location.getText().toString() + "\nContact person  : " +

                        holder.contact_person.getText().toString()+"\nTo Get Job Details, Click On Given Link";
                share();

            }
        });


        holder.toggleButton1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // "1" becomes the last path segment and marks the post active on success.
                final String poststatus = "1";
                sendStatus(holder.id.getText().toString(), poststatus, holder);

            }
        });
        holder.toggleButton2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // "0" marks the post inactive. The recolouring happens only in the reply handler.
                final String poststatus = "0";
                sendStatus(holder.id.getText().toString(), poststatus, holder);

            }
        });
        holder.toggleButton3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Deleting needs a confirmation. Only YES reaches deletePost, and NO just closes
                // the dialog.
                AlertDialog.Builder builder = new AlertDialog.Builder(context);

                //Setting message manually and performing action on button click
                builder.setTitle("Confirm");
                builder.setMessage("Are you sure?");
                builder.setPositiveButton("YES", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        // The id is read from the holder when YES is pressed, not when the dialog
                        // opened.
                        deletePost(holder.id.getText().toString());
                    }
                });
                builder.setNegativeButton("NO", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });

                //Creating dialog box
                AlertDialog alert = builder.create();
                alert.show();
            }
        });

        holder.container.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Most extras are copied from the row's TextViews, so they carry the display
                // prefixes. Gender is taken from the model instead, because its view text starts
                // with " | ".
                Intent intent = new Intent(context, JobDetails.class);
                intent.putExtra("company_name", holder.company_name.getText().toString());
                intent.putExtra("mobile", holder.mobile.getText().toString());
                intent.putExtra("contact_person", holder.contact_person.getText().toString());
                intent.putExtra("email_id", holder.email_id.getText().toString());
                intent.putExtra("no_of_openings", holder.no_of_openings.getText().toString());
                intent.putExtra("job_category", holder.job_category.getText().toString());
                intent.putExtra("job_location", holder.job_location.getText().toString());
                intent.putExtra("job_title", holder.job_title.getText().toString());
                intent.putExtra("gender_preference", provider.getGenderPreference());
                intent.putExtra("minimum_qualification", holder.minimum_qualification.getText().toString());
                intent.putExtra("monthly_in_hand_salary", holder.monthly_in_hand_salary.getText().toString());
                intent.putExtra("job_address", holder.job_address.getText().toString());
                intent.putExtra("Job_info_job_description", holder.Job_info_job_description.getText().toString());
                intent.putExtra("job_requirements", holder.job_requirements.getText().toString());
                intent.putExtra("candidate_experience_needed", holder.candidate_experience_needed.getText().toString());
                intent.putExtra("interview_details", holder.interview_details.getText().toString());
                intent.putExtra("description", holder.description.getText().toString());

                intent.putExtra("seen", holder.jobviews.getText().toString());
                intent.putExtra("id", holder.id.getText().toString());
                // Tells JobDetails that it was opened from the user's own posts.
                intent.putExtra("page_name", "MyPost");

                // Started from the clicked view's context, not from the adapter's stored context.
                view.getContext().startActivity(intent);

            }
        });
    }


    /**
     * On a reply with status "1", the current screen is finished and MyJobPost is started again,
     * so the list is reloaded instead of removing the row in place. Any other status changes
     * nothing, and a JSON error only prints a trace.
     */
    private void deletePost(String postid) {

        StringRequest stringRequest =
                new StringRequest(Request.Method.POST, preferenceManager.getBase4() + "maharashtra/admin/index.php/api/job/delete/" + postid,
                        new Response.Listener<String>() {
                            @Override
                            public void onResponse(String response) {
                                Log.i("responsefav", response);
                                try {

                                    JSONObject obj = new JSONObject(response);
                                    String status = obj.getString("status");

                                    Log.i("fav", status);

                                    if (status.equals("1")) {

                                        Toast.makeText(context, "Delete", Toast.LENGTH_LONG).show();
                                        ((Activity) context).finish();
                                        Intent intent = new Intent(context, MyJobPost.class);
                                        context.startActivity(intent);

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

        // Volley's DefaultRetryPolicy adds timeout times multiplier on each retry. With a 5000 ms
        // start, the default single retry and multiplier 1, a second try waits up to 10000 ms
        // before the error listener runs.
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(
                5000,
                DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));

        // One RequestQueue is shared by every request from this adapter.
        getRequestQueue().add(stringRequest);
    }


    /**
     * Sets the post's active flag through the URL path, "1" for active and "0" for inactive. The
     * buttons on the given row are recoloured only after the server answers status "1", so a
     * failed request leaves the colours unchanged. The post is the one the row shows at the call;
     * should the row show another post by the reply, it is bound again from that post.
     */
    private void sendStatus(String postid, final String poststatus, final MyViewHolder holder) {
        // Captured before sending, so the reply handler updates the post that was pressed even if
        // the holder is rebound meanwhile.
        final JobPortalPojo post = (JobPortalPojo) holder.itemView.getTag();

        StringRequest stringRequest =
                new StringRequest(Request.Method.POST, preferenceManager.getBase4() + "maharashtra/admin/index.php/api/job/active/" + postid + "/" + poststatus,
                        new Response.Listener<String>() {
                            @Override
                            public void onResponse(String response) {
                                Log.i("responsefav", response);
                                try {

                                    JSONObject obj = new JSONObject(response);
                                    String status = obj.getString("status");

                                    Log.i("fav", status);


                                    if (status.equals("1")) {
                                        // The model is changed before the holder is recoloured, so
                                        // any rebind, including the one below, draws the new
                                        // state.
                                        post.setActive(poststatus);
                                        if (poststatus.equals("1")) {

                                            Toast.makeText(context, "Post Activated", Toast.LENGTH_LONG).show();
                                            holder.toggleButton1.setBackgroundColor(context.getResources().getColor(R.color.colorPrimaryjob));
                                            holder.toggleButton1.setTextColor(context.getResources().getColor(R.color.white));
                                            holder.toggleButton2.setBackgroundColor(context.getResources().getColor(R.color.white));
                                            holder.toggleButton2.setTextColor(context.getResources().getColor(R.color.black));
                                            holder.toggleButton3.setBackgroundColor(context.getResources().getColor(R.color.white));
                                            holder.toggleButton3.setTextColor(context.getResources().getColor(R.color.black));

                                        } else {

                                            Toast.makeText(context, "Post Temporary InActivated", Toast.LENGTH_LONG).show();
                                            holder.toggleButton2.setBackgroundColor(context.getResources().getColor(R.color.colorPrimaryjob));
                                            holder.toggleButton2.setTextColor(context.getResources().getColor(R.color.white));
                                            holder.toggleButton1.setBackgroundColor(context.getResources().getColor(R.color.white));
                                            holder.toggleButton1.setTextColor(context.getResources().getColor(R.color.black));
                                            holder.toggleButton3.setBackgroundColor(context.getResources().getColor(R.color.white));
                                            holder.toggleButton3.setTextColor(context.getResources().getColor(R.color.black));

                                        }
                                        // A holder recycled during the request now shows another
                                        // post but has just been painted with this post's colours.
                                        // A full rebind repaints every visible row from its own
                                        // model.
                                        if (holder.itemView.getTag() != post) {
                                            notifyDataSetChanged();
                                        }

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

        stringRequest.setRetryPolicy(new DefaultRetryPolicy(
                5000,
                DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));

        getRequestQueue().add(stringRequest);
    }

    /**
     * Only an error toast on network failure reaches the user. A status "1" reply takes no further
     * action, and other replies are just logged.
     */
    private void sendfavtoserver(String postid, String userid, String postlike, String postunlike) {

        StringRequest stringRequest =
                new StringRequest(Request.Method.POST, preferenceManager.getBase4() + "maharashtra/admin/index.php/api/job/favourite/" + postid + "/" + userid + "/" + postlike + "/" + postunlike,
                        new Response.Listener<String>() {
                            @Override
                            public void onResponse(String response) {
                                Log.i("responsefav", response);
                                try {

                                    JSONObject obj = new JSONObject(response);
                                    String status = obj.getString("status");

                                    Log.i("fav", status);

                                    if (status.equals("1")) {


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

        stringRequest.setRetryPolicy(new DefaultRetryPolicy(
                5000,
                DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));

        getRequestQueue().add(stringRequest);
    }

    /**
     * The size is taken before clearing, because afterwards it is zero and the removed range would
     * be empty.
     */
    public void clear() {
        final int size = arrayList.size();
        arrayList.clear();
        notifyItemRangeRemoved(0, size);
        // A full refresh follows the range notice, so every observer redraws from the now empty
        // list.
        notifyDataSetChanged();

    }


    // Return the size of your dataset (invoked by the layout manager)
    @Override
    public int getItemCount() {
        // RecyclerView asks for this count to decide how many rows to bind.
        return arrayList.size();
    }

    // Provide a reference to the views for each data item
    // Complex data items may need more than one view per item, and
    // you provide access to all the views for a data item in a view holder
    public static class MyViewHolder extends RecyclerView.ViewHolder {
        LinearLayout container;
        CheckBox likeButton;
        ToggleButton toggleButton1, toggleButton2, toggleButton3;


        ImageView share;
        ToggleGroup toggleGroup;

        /**
         * All of these are filled in onBindViewHolder, and several are read back by the listeners,
         * so their text must stay in the bound form.
         */
        TextView job_category, jobviews, job_location, job_title, gender_preference, monthly_in_hand_salary, Job_info_job_description,
                candidate_experience_needed, company_name, mobile,
                contact_person, email_id, no_of_openings, minimum_qualification, job_address,
                job_requirements, interview_details, description,
                id, postingdate;


        public MyViewHolder(View itemView) {
            super(itemView);

            // The row's clickable area that opens JobDetails.
            container = (LinearLayout) itemView.findViewById(R.id.jobclick);
            likeButton = (CheckBox) itemView.findViewById(R.id.btn);
            share = (ImageView) itemView.findViewById(R.id.share);
            // A TextView holding the post id that every action reads back.
            id = (TextView) itemView.findViewById(R.id.id);

            toggleGroup = (ToggleGroup) itemView.findViewById(R.id.groupExclusive);
            // The first two buttons set the post active and inactive, and the third one deletes.
            // Their colours are set by code, not by the group.
            toggleButton1 = (ToggleButton) itemView.findViewById(R.id.buttonExclusive);
            toggleButton2 = (ToggleButton) itemView.findViewById(R.id.buttonExclusive2);
            toggleButton3 = (ToggleButton) itemView.findViewById(R.id.buttonNotExclusive);

            job_category = (TextView) itemView.findViewById(R.id.jobcategory);
            jobviews = (TextView) itemView.findViewById(R.id.jobview);
            job_location = (TextView) itemView.findViewById(R.id.joblocation);
            job_title = (TextView) itemView.findViewById(R.id.jobtitle);
            gender_preference = (TextView) itemView.findViewById(R.id.prefgender);
            monthly_in_hand_salary = (TextView) itemView.findViewById(R.id.jobsalary);
            Job_info_job_description = (TextView) itemView.findViewById(R.id.jobdesc);
            candidate_experience_needed = (TextView) itemView.findViewById(R.id.jobexp);

            company_name = (TextView) itemView.findViewById(R.id.company_name);
            mobile = (TextView) itemView.findViewById(R.id.mobile);
            contact_person = (TextView) itemView.findViewById(R.id.contact_person);
            email_id = (TextView) itemView.findViewById(R.id.email_id);
            no_of_openings = (TextView) itemView.findViewById(R.id.no_of_openings);
            minimum_qualification = (TextView) itemView.findViewById(R.id.minimum_qualification);
            job_address = (TextView) itemView.findViewById(R.id.job_address);
            job_requirements = (TextView) itemView.findViewById(R.id.job_requirements);
            interview_details = (TextView) itemView.findViewById(R.id.interview_details);
            description = (TextView) itemView.findViewById(R.id.description);
            postingdate = (TextView) itemView.findViewById(R.id.postingdate);


        }


    }


    // Replaces the shown list with a copy of the given one
    public void setFilter(ArrayList<JobPortalPojo> newList) {
        // A new list object, so later changes to newList do not show here, and clear() after this
        // point no longer empties the caller's list.
        arrayList = new ArrayList<>();
        arrayList.addAll(newList);
        // A full refresh, since the old and new lists may differ anywhere.
        notifyDataSetChanged();
    }


    /**
     * Combines the row text from the last share click and a fixed footer.
     */
    private void share() {
        // The footer is added below the row text that the last share click stored in
        // share_extra_data.
        String extras = "\n\n-sent from '" + context.getResources().getString(R.string.app_name) + "'\nInstall it from Google Play:\n" + "https://app.example/install";

        Intent shareIntent = new Intent(Intent.ACTION_SEND);
        shareIntent.setType("text/plain");
        shareIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, "CTZAPP Job Portal");
        shareIntent.putExtra(android.content.Intent.EXTRA_TEXT, share_extra_data + "\n" + extras);
        // Needed when the context is not an Activity, because starting an activity from another
        // context requires a new task.
        shareIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // Opens the system chooser so the user picks the app that receives the plain text.
        context.startActivity(Intent.createChooser(shareIntent, "CTZAPP Job Portal'"));

    }
}
