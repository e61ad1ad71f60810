/*
 * Shows one card per property post from a list it shares with its caller, and lets the owner open,
 * activate, pause or delete each post. onBindViewHolder fills the card's text, loads the photo
 * with Glide, and colours the three toggle buttons from the post's status. It also wires the
 * clicks: the card opens the detail screen, the first two buttons call sendStatus with "1" or "0",
 * and the third asks for confirmation before deletePost. Both requests are POSTs whose URLs start
 * with a base from PreferenceManager, and both go through SharedQueue. A card changes colour only
 * after the server answers with status "1".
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
import com.allarix.app.Property.BuyDeatilActivity;
import com.allarix.app.Property.PropertyPojo;
import com.allarix.app.R;
import com.allarix.app.helper.PreferenceManager;
import com.allarix.app.helper.SharedQueue;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class BuyMypostAdapter extends RecyclerView.Adapter<BuyMypostAdapter.MyViewHolder> {

    /**
     * The constructor replaces this list with the caller's list object without copying it, so
     * clear() here also empties the fragment's list that the fragment then refills.
     */
    ArrayList<PropertyPojo> arrayList = new ArrayList<>();
    private Context context;
    public class MyViewHolder extends RecyclerView.ViewHolder {
        TextView price;
        TextView bedroom_area;
        TextView avail;
        TextView address,posted_on,id,image_path;

        ImageView image;
        ProgressBar progressBar;
        LinearLayout container;

        ToggleGroup toggleGroup;
        ToggleButton toggleButton1,toggleButton2,toggleButton3;


        public MyViewHolder(View view) {
            super(view);
            price = view.findViewById(R.id.propertyprice);
            bedroom_area = view.findViewById(R.id.bedroom_area);
            avail = view.findViewById(R.id.avail);
            address = view.findViewById(R.id.address);
            posted_on = view.findViewById(R.id.posted_on);
            id = view.findViewById(R.id.id);
            image_path = view.findViewById(R.id.image_path);
            image = view.findViewById(R.id.image);
            progressBar = view.findViewById(R.id.progressBar);
            container = view.findViewById(R.id.container);

            toggleGroup=view.findViewById(R.id.groupExclusive);
            toggleButton1=view.findViewById(R.id.buttonExclusive);
            toggleButton2=view.findViewById(R.id.buttonExclusive2);
            toggleButton3=view.findViewById(R.id.buttonNotExclusive);


        }
    }
    Intent shareIntent;
    /**
     * The context is later cast to Activity when a delete succeeds, so it must be an Activity; the
     * fragment passes getActivity().
     */
    public BuyMypostAdapter(Context c, ArrayList<PropertyPojo> arrdata) {
        super();
        context=c;
        this.arrayList =arrdata;

        preferenceManager = new PreferenceManager(c);
    }
    @Override
    public BuyMypostAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.property_buymypost_card, parent, false);

        return new BuyMypostAdapter.MyViewHolder(itemView);
    }
    String share_extra_data;
    @Override
    public void onBindViewHolder(BuyMypostAdapter.MyViewHolder holder, final int position) {
        // The post is stored as the row's tag so that sendStatus can tell which post the row
        // showed at the moment of the tap.
        PropertyPojo propertyPojo = arrayList.get(position);
        holder.itemView.setTag(propertyPojo);

        PropertyPojo dataProvider = arrayList.get(position);
        // The click handlers read the post id back from this TextView when they run, so a recycled
        // row always acts on the post it currently shows.
        holder.id.setText(dataProvider.getId());
        holder.avail.setText("Available from "+dataProvider.getAvail_from());
        holder.address.setText(dataProvider.getAddress());
        // The photo URL is held in a TextView, and the Glide call below reads it back from there.
        holder.image_path.setText(dataProvider.getPhoto1());
        holder.posted_on.setText("posted on "+dataProvider.getCreated_on());

        holder.price.setText(dataProvider.getPrice());
        // When bedrooms is empty or the text "null", only the area is shown: area "1200" and unit
        // "sq.ft" give "Area 1200 sq.ft". When bedrooms is "2 BHK", the same post shows "2 BHK
        // Flat 1200 sq.ft".
        if(dataProvider.getBedrooms().equals("") || dataProvider.getBedrooms().equals("null")) {

            holder.bedroom_area.setText("Area " + dataProvider.getArea() + " " + dataProvider.getUnit());
        }else{
            holder.bedroom_area.setText(dataProvider.getBedrooms() + " Flat " + dataProvider.getArea() + " " + dataProvider.getUnit());
        }
        // The fragment stores "null" for a blank photo and then prefixes the image base URL, so
        // contains() rather than equals() is what detects a post with no photo.
        if(!dataProvider.getPhoto1().contains("null")){
            holder.image.setVisibility(View.VISIBLE);
            holder.progressBar.setVisibility(View.VISIBLE);
            // A builder with no checks enabled yields a VM policy that detects nothing, and
            // setVmPolicy applies it to the whole process, not just this row.
            StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
            StrictMode.setVmPolicy(builder.build());

            holder.progressBar.setVisibility(View.VISIBLE);

            // Both listener callbacks hide the spinner whether the load succeeds or fails.
            // Returning false leaves Glide to put the result or its error handling into the
            // ImageView as usual.
            Glide.with( context.getApplicationContext()) .load(holder.image_path.getText().toString())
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
        }
        else{
            // With no photo, both the image and the spinner are hidden, so a recycled row does not
            // keep the previous post's picture.
            holder.image.setVisibility(View.GONE);
            holder.progressBar.setVisibility(View.GONE);

        }


            // The detail screen receives the post id plus page_name "buy".
            holder.container.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(context, BuyDeatilActivity.class);
                    intent.putExtra("id", holder.id.getText().toString());
                    intent.putExtra("page_name", "buy");
                    context.startActivity(intent);

                }
            });




        // Status "1" highlights the first button and "0" highlights the second, while the delete
        // button is always left white. Any other status value leaves all three buttons coloured as
        // they were before.
        if (dataProvider.getStatus().equals("1")){
            holder.toggleButton1.setBackgroundColor(context.getResources().getColor(R.color.colorPrimaryjob));
            holder.toggleButton1.setTextColor(context.getResources().getColor(R.color.white));
            holder.toggleButton2.setBackgroundColor(context.getResources().getColor(R.color.white));
            holder.toggleButton2.setTextColor(context.getResources().getColor(R.color.black));

            holder.toggleButton3.setBackgroundColor(context.getResources().getColor(R.color.white));
            holder.toggleButton3.setTextColor(context.getResources().getColor(R.color.black));
        }else if (dataProvider.getStatus().equals("0")){
            holder.toggleButton2.setBackgroundColor(context.getResources().getColor(R.color.colorPrimaryjob));
            holder.toggleButton2.setTextColor(context.getResources().getColor(R.color.white));
            holder.toggleButton1.setBackgroundColor(context.getResources().getColor(R.color.white));
            holder.toggleButton1.setTextColor(context.getResources().getColor(R.color.black));

            holder.toggleButton3.setBackgroundColor(context.getResources().getColor(R.color.white));
            holder.toggleButton3.setTextColor(context.getResources().getColor(R.color.black));

        }


        // Tapping only sends the request; sendStatus recolours the buttons after the server
        // confirms.
        holder.toggleButton1.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                sendStatus(holder.id.getText().toString(),"1",holder);

            }
        });



        holder.toggleButton2.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                sendStatus(holder.id.getText().toString(),"0",holder);

            }
        });

        // Deletion goes through a YES/NO dialog, and only YES calls deletePost. NO just dismisses
        // the dialog.
        holder.toggleButton3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                AlertDialog.Builder builder1 = new AlertDialog.Builder(context);
                builder1.setTitle("Confirm");
                builder1.setMessage("Are you sure?");

                builder1.setPositiveButton(
                        "YES",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                dialog.dismiss();

                                deletePost(holder.id.getText().toString());
                            }
                        });
                builder1.setNegativeButton(
                        "NO",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                dialog.dismiss();
                            }
                        });
                AlertDialog alert11 = builder1.create();
                alert11.show();

            }
        });
    }

    /**
     * The post id is part of the URL path and no form parameters are sent. When the reply has
     * status "1", the whole hosting activity is finished rather than this one row being removed.
     * Any other status value shows nothing, and a reply that is not JSON with a "status" key shows
     * "Something went wrong".
     */
    private void deletePost(final String id) {

        StringRequest stringRequest = new StringRequest(Request.Method.POST,
                preferenceManager.getBase1()+"maharashtra/admin/index.php/api/property/delete/sell/"+id,

                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        Log.i("responsefav", response);

                        try {
                            JSONObject jsonObject1 = new JSONObject(response);
                            String status = jsonObject1.getString("status");
                            Log.i("fav",status);
                            if (status.equals("1")){
                                Toast.makeText(context, "Delete", Toast.LENGTH_LONG).show();
                                ((Activity) context).finish();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            Toast.makeText(context, "Something went wrong", Toast.LENGTH_SHORT).show();
                        }

                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {

                        Toast.makeText(context, "Something went wrong", Toast.LENGTH_SHORT).show();

                    }
                });

        // The first attempt waits 5000 ms. With Volley's default multiplier of 1, the single
        // default retry then waits 5000 + 5000 × 1 = 10000 ms before the error listener runs.
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(
                5000,
                DefaultRetryPolicy.DEFAULT_MAX_RETRIES,DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));

        // Adding the StringRequest object into requestQueue.
        SharedQueue.get(context).add(stringRequest);
    }

    PreferenceManager preferenceManager;
    /**
     * Sends the table, id and new active flag as form parameters to the base4 URL. On a reply of
     * status "1", it stores the new status in the post and recolours the holder to match.
     */
    private void sendStatus(final String postid, final String poststatus, final MyViewHolder holder) {
        // The post the row shows at the tap; should the row show another post by the reply, it is
        // bound again from that post.
        final PropertyPojo post = (PropertyPojo) holder.itemView.getTag();
        StringRequest stringRequest =
                new StringRequest(Request.Method.POST,
                        preferenceManager.getBase4()+"maharashtra/admin/index.php/api/property/active",
                        new Response.Listener<String>() {
                            @Override
                            public void onResponse(String response) {
                                Log.i("responsefav", response);
                                try {
                                    JSONObject jsonObject1 = new JSONObject(response);
                                    String status = jsonObject1.getString("status");
                                    Log.i("fav",status);
                                    if (status.equals("1")){
                                        // The post's model is updated first, so any later bind of
                                        // that post draws the new state even if this holder is
                                        // reused.
                                        post.setStatus(poststatus);
                                        if (poststatus.equals("1")){
                                            Toast.makeText(context, "Post Activated", Toast.LENGTH_LONG).show();
                                            holder.toggleButton1.setBackgroundColor(context.getResources().getColor(R.color.colorPrimaryjob));
                                            holder.toggleButton1.setTextColor(context.getResources().getColor(R.color.white));
                                            holder.toggleButton2.setBackgroundColor(context.getResources().getColor(R.color.white));
                                            holder.toggleButton2.setTextColor(context.getResources().getColor(R.color.black));
                                            holder.toggleButton3.setBackgroundColor(context.getResources().getColor(R.color.white));
                                            holder.toggleButton3.setTextColor(context.getResources().getColor(R.color.black));

                                        }else{
                                            Toast.makeText(context, "Post Temporary InActivated", Toast.LENGTH_LONG).show();
                                            holder.toggleButton2.setBackgroundColor(context.getResources().getColor(R.color.colorPrimaryjob));
                                            holder.toggleButton2.setTextColor(context.getResources().getColor(R.color.white));
                                            holder.toggleButton1.setBackgroundColor(context.getResources().getColor(R.color.white));
                                            holder.toggleButton1.setTextColor(context.getResources().getColor(R.color.black));
                                            holder.toggleButton3.setBackgroundColor(context.getResources().getColor(R.color.white));
                                            holder.toggleButton3.setTextColor(context.getResources().getColor(R.color.black));

                                        }

                                        // The recolouring above painted the holder, which may now
                                        // show a different post. A full rebind repaints each row
                                        // from its own post's status.
                                        if (holder.itemView.getTag() != post) {
                                            notifyDataSetChanged();
                                        }
                                    }
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                    Toast.makeText(context, "Something went wrong", Toast.LENGTH_SHORT).show();
                                }

                            }
                        },
                        new Response.ErrorListener() {
                            @Override
                            public void onErrorResponse(VolleyError error) {

                                Toast.makeText(context, "Something went wrong", Toast.LENGTH_SHORT).show();

                            }
                        }) {
                    @Override
                    protected Map<String, String> getParams() throws AuthFailureError {
                        // Volley sends these as form-encoded body fields of the POST.
                        Map<String, String> params = new HashMap<String, String>();
                        params.put("table", "sell");
                        params.put("id", postid);
                        params.put("active", poststatus);


                        return params;
                    }

                };

        stringRequest.setRetryPolicy(new DefaultRetryPolicy(
                5000,
                DefaultRetryPolicy.DEFAULT_MAX_RETRIES,DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));

        // Adding the StringRequest object into requestQueue.
        SharedQueue.get(context).add(stringRequest);
    }

    @Override
    public int getItemCount() {
        return arrayList.size();
    }
    /**
     * Same count as getItemCount. The fragment reads it after filling the list to choose between
     * the empty view and the list.
     */
    public int getCount(){
        return arrayList.size();
    }
    public void clear() {

        // The size is read before clearing, because clear() makes it 0 and the range notice must
        // cover the rows that were removed.
        final int size = arrayList.size();
        arrayList.clear();
        notifyItemRangeRemoved(0, size);
        notifyDataSetChanged();
    }
}
