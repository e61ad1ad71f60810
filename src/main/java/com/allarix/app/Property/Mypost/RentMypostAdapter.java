/*
 * Binds each rent post in a shared list to a card that shows its room type, furnishing, rent,
 * deposit, availability, address, posting date and photo, and lets the owner change the post from
 * that card. Tapping the card opens the detail screen for the post's id. The first two toggle
 * buttons post an active flag of "1" or "0" and recolour the three buttons once the server answers
 * with status "1". The third asks for confirmation and then posts a delete request. The holder's
 * itemView tag holds the bound post, so a late reply can tell whether the row still shows the post
 * it was sent for.
 */
package com.allarix.app.Property.Mypost;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.StrictMode;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.ToggleButton;
import android.support.v7.widget.ToggleGroup;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.allarix.app.Property.PropertyPojo;
import com.allarix.app.Property.RentDeatilActivity;
import com.allarix.app.R;
import com.allarix.app.helper.PreferenceManager;
import com.allarix.app.helper.SharedQueue;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class RentMypostAdapter extends RecyclerView.Adapter<RentMypostAdapter.MyViewHolder> {
    private Context context;
    /**
     * Holds the views of one card, looked up once per inflated view and reused each time the row
     * is bound to another post.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {
        TextView roomtype_furnishing;
        TextView rent_depoite, avail, address,  posted_on,id,image_path;
        ImageView image;
        ProgressBar progressBar;
        LinearLayout container;
        ToggleGroup toggleGroup;
        /**
         * Only one of the first two buttons is drawn in the highlight colour, matching the post's
         * status; the third button is always drawn white.
         */
        ToggleButton toggleButton1,toggleButton2,toggleButton3;


        public MyViewHolder(View itemView) {
            super(itemView);
            roomtype_furnishing = (TextView) itemView.findViewById(R.id.roomtype_furnishing);
            rent_depoite = (TextView) itemView.findViewById(R.id.rent_depoite);
            avail = (TextView) itemView.findViewById(R.id.avail);
            address = (TextView) itemView.findViewById(R.id.address);
            posted_on = (TextView) itemView.findViewById(R.id.posted_on);
            id = (TextView) itemView.findViewById(R.id.id);
            image_path = (TextView) itemView.findViewById(R.id.image_path);
            image = (ImageView) itemView.findViewById(R.id.image);
            progressBar = (ProgressBar) itemView.findViewById(R.id.progressBar);
            container = (LinearLayout) itemView.findViewById(R.id.container);

            toggleGroup = (ToggleGroup) itemView.findViewById(R.id.groupExclusive);
            toggleButton1=(ToggleButton) itemView.findViewById(R.id.buttonExclusive);
            toggleButton2=(ToggleButton) itemView.findViewById(R.id.buttonExclusive2);
            toggleButton3=(ToggleButton) itemView.findViewById(R.id.buttonNotExclusive);


        }
    }

    /**
     * Replaced by the constructor, so the list in use is always the one the caller passed in.
     */
    ArrayList<PropertyPojo> arrayList = new ArrayList<>();

    PreferenceManager preferenceManager;
    Intent shareIntent;
    String share_extra_data;

    public RentMypostAdapter(Context context, ArrayList<PropertyPojo> arrayList) {
        this.context = context;
        // Shares the caller's list rather than copying it, so rows the fragment adds to or clears
        // from its list are what this adapter counts and binds.
        this.arrayList = arrayList;
        preferenceManager=new PreferenceManager(context);
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflates with attachToRoot false because the RecyclerView attaches the row itself.
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.property_mppostrent_card, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, int position) {
        final PropertyPojo dataProvider = arrayList.get(position);
        // Tags the row with its post; sendStatus reads this tag at tap time and compares it again
        // when the reply arrives.
        holder.itemView.setTag(dataProvider);
        holder.id.setText(dataProvider.getId());
        holder.avail.setText("Available from " + dataProvider.getAvail_from());
        holder.address.setText(dataProvider.getAddress());
        // The photo URL is kept in this TextView and read back below as the Glide load source, so
        // the image always follows the text set here.
        holder.image_path.setText(dataProvider.getPhoto1());
        holder.posted_on.setText("posted on " + dataProvider.getCreated_on());
        holder.rent_depoite.setText("Rent-" + dataProvider.getRent() + " | " + "Deposite-" + dataProvider.getDeposite());
        holder.roomtype_furnishing.setText(dataProvider.getRoomtype() + " Flat" + "(" + dataProvider.getFurnishing() + ")");


        // The fragment stores "null" for a missing photo and then prefixes the image base URL,
        // e.g. "base/" + "null" gives "base/null", which still contains "null" and hides both
        // image and spinner. Any path containing that substring is hidden the same way.
        if (dataProvider.getPhoto1().contains("null")) {
            holder.image.setVisibility(View.GONE);
            holder.progressBar.setVisibility(View.GONE);

        } else {
            // Both views are made visible again because a recycled holder may have been hidden by
            // an earlier post without a photo.
            holder.image.setVisibility(View.VISIBLE);
            holder.progressBar.setVisibility(View.VISIBLE);
            StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
            // Installs a VM policy built with no detections, which replaces any VM-policy checks
            // set earlier for the process.
            StrictMode.setVmPolicy(builder.build());


            holder.progressBar.setVisibility(View.VISIBLE);
            // Loads with the application context so the request is not tied to a single activity.
            // Both listener callbacks hide the spinner and return false, so Glide still places the
            // image or handles the failure itself.
            Glide.with(context.getApplicationContext())
                    .load(holder.image_path.getText().toString())
                    .listener(new RequestListener<String, GlideDrawable>() {
                        @Override
                        public boolean onException(Exception e, String model, Target<GlideDrawable> target, boolean isFirstResource) {
                            holder.progressBar.setVisibility(View.GONE);
                            return false;
                        }

                        @Override
                        public boolean onResourceReady(GlideDrawable resource, String model, Target<GlideDrawable> target, boolean isFromMemoryCache, boolean isFirstResource) {

                            holder.progressBar.setVisibility(View.GONE);
                            return false;
                        }
                    })
                    .into(holder.image);
        }//end of else part


        holder.container.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The id comes from the holder's text at click time, which is the post the row
                // shows when tapped, not necessarily the one bound when this listener was created.
                Intent intent = new Intent(context, RentDeatilActivity.class);
                intent.putExtra("id", holder.id.getText().toString());
                intent.putExtra("page_name", "rent");
                context.startActivity(intent);

            }
        });


        // Statuses other than "1" and "0" leave the buttons' colours unchanged, so a recycled row
        // keeps the colours of the post it showed before.
        if(dataProvider.getStatus().equals("1")){


            holder.toggleButton1.setBackgroundColor(context.getResources().getColor(R.color.colorPrimaryjob));
            holder.toggleButton1.setTextColor(context.getResources().getColor(R.color.white));
            holder.toggleButton2.setBackgroundColor(context.getResources().getColor(R.color.white));
            holder.toggleButton2.setTextColor(context.getResources().getColor(R.color.black));
            holder.toggleButton3.setBackgroundColor(context.getResources().getColor(R.color.white));
            holder.toggleButton3.setTextColor(context.getResources().getColor(R.color.black));
        }else if(dataProvider.getStatus().equals("0")){


            holder.toggleButton2.setBackgroundColor(context.getResources().getColor(R.color.colorPrimaryjob));
            holder.toggleButton2.setTextColor(context.getResources().getColor(R.color.white));
            holder.toggleButton1.setBackgroundColor(context.getResources().getColor(R.color.white));
            holder.toggleButton1.setTextColor(context.getResources().getColor(R.color.black));
            holder.toggleButton3.setBackgroundColor(context.getResources().getColor(R.color.white));
            holder.toggleButton3.setTextColor(context.getResources().getColor(R.color.black));
        }

        holder.toggleButton1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {



                // Requests activation; the buttons change colour only after the server confirms,
                // not on tap.
                sendStatus(holder.id.getText().toString(),"1",holder);

            }
        });

        holder.toggleButton2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {



                sendStatus(holder.id.getText().toString(),"0",holder);

            }
        });


        //delete post
        holder.toggleButton3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The delete request is sent only when the user presses YES; NO just closes the
                // dialog.
                AlertDialog.Builder builder = new AlertDialog.Builder(context);
                builder.setTitle("Confirm");
                builder.setMessage("Are you sure?");

                builder.setPositiveButton("YES", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();

                        deletePost(holder.id.getText().toString());

                    }
                });

                builder.setNegativeButton("NO", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });

                AlertDialog alert = builder.create();
                alert.show();
            }
        });

    }


    /**
     * Posts a delete for one rent post, with the id appended to the URL path. A reply with status
     * "1" shows a toast and finishes the hosting screen, so the context given to the adapter must
     * be an Activity. Any other status shows nothing, and an unparsable reply or network error
     * shows a generic toast.
     */
    private void deletePost(final String id) {

        StringRequest stringRequest = new StringRequest(Request.Method.POST, preferenceManager.getBase1() + "maharashtra/admin/index.php/api/property/delete/rent/"+id,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        Log.i("responsefav", response);
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            String status = jsonObject.getString("status");

                            Log.i("fav", status);
                            // Only status "1" counts as a successful delete.
                            if (status.equals("1")) {
                                Toast.makeText(context, "Delete", Toast.LENGTH_LONG).show();
                                ((Activity)context).finish();

                            }
                        } catch (JSONException e) {

                            e.printStackTrace();
                            Toast.makeText(context, "Something went wrong", Toast.LENGTH_SHORT).show();
                        }
                    }
                }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                Toast.makeText(context, "Something went wrong", Toast.LENGTH_SHORT).show();
            }
        });

        //5 second timeout, one retry, no backoff multiplier
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(5000, 1, 1.0f));

        // adding request to queue
        SharedQueue.get(context).add(stringRequest);


    }

    /**
     * Posts the new active flag for one post and, on a reply with status "1", stores the flag in
     * the post and recolours the row's buttons to match.
     */
    private void sendStatus(final String postid, final String poststatus, final MyViewHolder holder) {
        // The post the row shows at the tap; should the row show another post by the reply, it is
        // bound again from that post.
        final PropertyPojo post = (PropertyPojo) holder.itemView.getTag();


        StringRequest stringRequest = new StringRequest(Request.Method.POST, preferenceManager.getBase4() + "maharashtra/admin/index.php/api/property/active",
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        Log.i("responsefav", response);
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            String status = jsonObject.getString("status");

                            Log.i("fav", status);
                            if (status.equals("1")) {
                                // Updates the post itself, so any later rebind draws the buttons
                                // from the confirmed status.
                                post.setStatus(poststatus);
                                // Highlights the first button for "1" and the second for any other
                                // value sent, which from the buttons is only "0".
                                if(poststatus.equals("1")){
                                    Toast.makeText(context,"Post Activated",Toast.LENGTH_LONG).show();
                                    holder.toggleButton1.setBackgroundColor(context.getResources().getColor(R.color.colorPrimaryjob));
                                    holder.toggleButton1.setTextColor(context.getResources().getColor(R.color.white));
                                    holder.toggleButton2.setBackgroundColor(context.getResources().getColor(R.color.white));
                                    holder.toggleButton2.setTextColor(context.getResources().getColor(R.color.black));
                                    holder.toggleButton3.setBackgroundColor(context.getResources().getColor(R.color.white));
                                    holder.toggleButton3.setTextColor(context.getResources().getColor(R.color.black));


                                }else{
                                    Toast.makeText(context,"Post Temporary InActivated",Toast.LENGTH_LONG).show();
                                    holder.toggleButton2.setBackgroundColor(context.getResources().getColor(R.color.colorPrimaryjob));
                                    holder.toggleButton2.setTextColor(context.getResources().getColor(R.color.white));
                                    holder.toggleButton1.setBackgroundColor(context.getResources().getColor(R.color.white));
                                    holder.toggleButton1.setTextColor(context.getResources().getColor(R.color.black));
                                    holder.toggleButton3.setBackgroundColor(context.getResources().getColor(R.color.white));
                                    holder.toggleButton3.setTextColor(context.getResources().getColor(R.color.black));

                                }

                                // The buttons just recoloured belong to the holder, not the post.
                                // If the row was rebound in the meantime, e.g. post A is tapped,
                                // the row is scrolled and rebound to post B, and then A's reply
                                // arrives, the tag is B, not A. Rebinding every row restores B's
                                // colours from B's own status.
                                if (holder.itemView.getTag() != post) {
                                    notifyDataSetChanged();
                                }
                            }
                        } catch (JSONException e) {

                            e.printStackTrace();
                            Toast.makeText(context, "Something went wrong", Toast.LENGTH_SHORT).show();
                        }
                    }
                }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                Toast.makeText(context, "Something went wrong", Toast.LENGTH_SHORT).show();
            }
        }) {
            // Sent as form fields: the table name "rent", the post id and the new active flag.
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                //Adding parameters to request

                Map<String, String> params = new HashMap<>();
                params.put("table", "rent");
                params.put("id", postid);
                params.put("active", poststatus);

                //returning parameter
                return params;
            }
        };

        //5 second timeout, one retry, no backoff multiplier
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(5000, 1, 1.0f));

        // adding request to queue
        SharedQueue.get(context).add(stringRequest);


    }


    @Override
    public int getItemCount() {
        // Reads the shared list, so it reflects whatever the fragment has added or cleared.
        return arrayList.size();
    }

    /**
     * Returns the same count as getItemCount; the fragment uses it to choose between the list and
     * the empty panel.
     */
    public int getCount() {
        return arrayList.size();
    }

    public void clear() {
        // The size must be read before clearing, because after clear() the list reports zero and
        // no range would be announced as removed.
        final int size = arrayList.size();
        arrayList.clear();
        notifyItemRangeRemoved(0, size);
        notifyDataSetChanged();

    }


}
