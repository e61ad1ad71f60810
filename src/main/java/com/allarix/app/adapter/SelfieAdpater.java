/*
 * Lists voting photos in a RecyclerView and sends a user's vote for one of them. Each bound cell
 * shows the photo's title and Glide-loaded image. Its vote button posts the photo id and the
 * stored user id to the vote address, which is preferenceManager's base1 plus votePath. The
 * server's JSON status decides which coloured Snackbar appears, anchored on the tapped button. The
 * public constructor uses the single-vote address, and the package-private one lets a subclass
 * name another.
 */
package com.allarix.app.adapter;

import android.content.Context;
import android.support.design.widget.Snackbar;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.bumptech.glide.Glide;
import com.allarix.app.R;
import com.allarix.app.helper.ColoredSnackbar;
import com.allarix.app.helper.PreferenceManager;
import com.allarix.app.helper.SharedQueue;
import com.allarix.app.pojo.SelfiePojo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/** Rows of the voting list (one vote in all): each photo with its title and a vote button. */
public class SelfieAdpater extends RecyclerView.Adapter<SelfieAdpater.MyViewHolder> {
    private Context context;
    private ArrayList<SelfiePojo> arrayList;
    private PreferenceManager preferenceManager;
    private String votePath;
    public SelfieAdpater(Context context, ArrayList<SelfiePojo> arrayList) {
        // Delegates with the single-vote address, so callers of one-vote rows pass no path.
        this(context, arrayList, "maharashtra/voting.php?checklike=1");
    }

    /** votePath: the address, under base1, that takes a vote (SelfieAdpater1 names its own). */
    SelfieAdpater(Context context, ArrayList<SelfiePojo> arrayList, String votePath) {
        this.context = context;
        this.arrayList = arrayList;
        this.votePath = votePath;
        // One PreferenceManager serves every vote and gives both the base address and the user id.
        preferenceManager = new PreferenceManager(context);
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.events_selfie_item, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, int position) {
        // provider and holder are final, so the click sends the id of the photo this cell was
        // bound to. Rebinding the cell sets a new listener.
        final SelfiePojo provider = arrayList.get(position);
        holder.title.setText(provider.getTitle());
        Glide.with(context).load(provider.getImageUrl()).into(holder.image);
        holder.vote.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                vote(provider.getId(), holder.vote);
            }
        });
    }

    @Override
    public int getItemCount() {
        return arrayList.size();
    }

    public void clear() {
        // The list is the caller's own object, so clearing it here empties the caller's list too,
        // and the view is then redrawn empty.
        arrayList.clear();
        notifyDataSetChanged();
    }

    /** Sends the user's vote for one photo; status "0" means the server already holds it. */
    private void vote(final String photoid, final View v) {
        // Volley calls getParams below when it builds the POST body at send time, so the user id
        // is read then and not when vote() is called.
        StringRequest stringRequest = new StringRequest(Request.Method.POST, preferenceManager.getBase1() + votePath,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        Log.i("vote", response);
                        try {
                            // A reply that is not JSON or has no "status" goes to the catch and
                            // shows the retry message.
                            String status = new JSONObject(response).getString("status");
                            // Only "1" counts as a new vote. Any other status, not only "0", shows
                            // the already-voted warning.
                            if (status.equals("1")) {
                                Snackbar snackbar = Snackbar.make(v, "Thank you for your vote !", Snackbar.LENGTH_LONG);
                                ColoredSnackbar.confirm(snackbar).show();
                            } else {
                                Snackbar snackbar = Snackbar.make(v, "You have already voted !", Snackbar.LENGTH_LONG);
                                ColoredSnackbar.warning(snackbar).show();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            Snackbar snackbar = Snackbar.make(v, "Something went wrong, please try again !", Snackbar.LENGTH_LONG);
                            ColoredSnackbar.alert(snackbar).show();
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Every Volley failure, including timeouts and server errors, shows this same
                // no-connection message.
                Snackbar snackbar = Snackbar.make(v, "No Internet Connection !", Snackbar.LENGTH_LONG);
                ColoredSnackbar.alert(snackbar).show();
            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<>();
                params.put("user_id", preferenceManager.getID());
                params.put("like", photoid);
                return params;
            }
        };
        // SharedQueue supplies the queue from the context, and this adapter keeps no queue of its
        // own.
        SharedQueue.get(context).add(stringRequest);
    }

    public static class MyViewHolder extends RecyclerView.ViewHolder {
        ImageView image;
        TextView title;
        Button vote;

        /**
         * Looks up the image, title and vote button once per holder, for reuse on every bind.
         */
        public MyViewHolder(View itemView) {
            super(itemView);
            image = (ImageView) itemView.findViewById(R.id.selfieImage);
            title = (TextView) itemView.findViewById(R.id.selfieTitle);
            vote = (Button) itemView.findViewById(R.id.selfieVote);
        }
    }
}
