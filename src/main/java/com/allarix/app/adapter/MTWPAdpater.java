/*
 * Binds a list of MTWAPojo posts into RecyclerView rows and handles each row's like, dislike,
 * share and comment taps. onBindViewHolder copies the post into the row's views, including tvLike,
 * tvDisLike, tvIsLike and tvIsDisLike, which carry the counts and the user's current vote flags,
 * and then wires the click listeners. A like or dislike tap sends a POST through SharedQueue. When
 * the response has status "1", like() adjusts the counts and icons from those flag views and
 * writes them back into the post stored as the row's tag. A share tap fills the share_extra_data
 * field and then calls share(), which reads it, while a comment tap opens Contest_Comment once the
 * comment policy has been accepted.
 */
package com.allarix.app.adapter;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.design.widget.Snackbar;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.allarix.app.MTWA.Contest_Comment;
import com.allarix.app.R;
import com.allarix.app.helper.ColoredSnackbar;
import com.allarix.app.helper.ExpandableTextView;
import com.allarix.app.helper.PreferenceManager;
import com.allarix.app.helper.SharedQueue;
import com.allarix.app.pojo.MTWAPojo;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class MTWPAdpater extends RecyclerView.Adapter<MTWPAdpater.MyViewHolder> {
    private Context context;
    /**
     * The constructor stores the caller's list object itself, so clear() also empties the caller's
     * list; setFilter replaces it with a new list instead.
     */
    ArrayList<MTWAPojo> arrayList = new ArrayList<>();
    PreferenceManager preferenceManager;

    /**
     * Built by the share click listener right before share() runs, so it always holds the text of
     * the row tapped last.
     */
    String share_extra_data;


    public MTWPAdpater(Context context, ArrayList<MTWAPojo> arrayList) {
        this.context = context;
        this.arrayList = arrayList;
        preferenceManager = new PreferenceManager(context);

    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.mtwa, parent, false);
        return new MyViewHolder(view);
    }

    /**
     * Extra accessors beside the RecyclerView contract; getCount returns the same value as
     * getItemCount.
     */
    public int getCount() {
        return arrayList.size();
    }

    public MTWAPojo getItem(int position) {
        return arrayList.get(position);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        // The post is kept as the row's tag so that like() can write the updated votes back into
        // whichever post this view shows when the response arrives.
        final MTWAPojo provider = arrayList.get(position);
        holder.itemView.setTag(provider);
        holder.id.setText((provider.getId()));
        holder.title.setText(provider.getTitle());
        holder.comment.setText("  " + provider.getComment_count());
        holder.content.setText(provider.getContent());
        holder.author.setText(context.getResources().getString(R.string.enterauthor) + " :" + provider.getAuthor());
        holder.like.setText((provider.getLike()));
        holder.tvLike.setText((provider.getLike()));
        holder.dislike.setText(provider.getDislikes());
        holder.tvDisLike.setText(provider.getDislikes());
        // The flags are "1" when the user has already liked or disliked this post; the icons below
        // and the like() response handler read the vote state from these views rather than from
        // the post.
        holder.tvIsLike.setText(provider.getIslike());
        holder.tvIsDisLike.setText(provider.getIsdislike());

        // Any value other than "1", including an empty string, shows the unselected icon.
        if (holder.tvIsLike.getText().toString().equals("1")) {
            holder.like.setCompoundDrawablesWithIntrinsicBounds(R.drawable.chat_liked, 0, 0, 0);
        } else {
            holder.like.setCompoundDrawablesWithIntrinsicBounds(R.drawable.chat_like, 0, 0, 0);
        }
        if (holder.tvIsDisLike.getText().toString().equals("1")) {
            holder.dislike.setCompoundDrawablesWithIntrinsicBounds(R.drawable.chat_disliked, 0, 0, 0);
        } else {
            holder.dislike.setCompoundDrawablesWithIntrinsicBounds(R.drawable.chat_dislike, 0, 0, 0);
        }

        holder.like.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The id and getAdapterPosition() are read at tap time, not captured at bind time,
                // because the holder may have been rebound or moved since; the "1" and "0"
                // arguments become the like and dislike path segments.
                like(holder.id.getText().toString(), "1", "0", holder.content, holder.getAdapterPosition(), "like", holder);
            }

        });
        holder.dislike.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Same request with the flags reversed: like "0", dislike "1".
                like(holder.id.getText().toString(), "0", "1", holder.content, holder.getAdapterPosition(), "dislike", holder);
            }

        });

        holder.share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Taken from the views rather than the post, so the author line already includes
                // the localized prefix added during binding.
                share_extra_data = "\n\nTitle : " + holder.title.getText().toString() + "\nContent  : " + holder.content.getText().toString() + "\n" + holder.author.getText().toString() + "\nTo Like My Post, Click On Given Link";
                share();
            }
        });

        holder.comment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Once the policy has been accepted, the comment screen opens directly; otherwise
                // the dialog below must be confirmed with the checkbox ticked, which saves the
                // acceptance so later taps skip the dialog.
                if (preferenceManager.getCommentPolicy()) {
                    String id = holder.id.getText().toString();
                    Intent i = new Intent(context, Contest_Comment.class);
                    i.putExtra("id", id);
                    i.putExtra("contestname", "Shabd Tumche Vyaspith Amche");
                    context.startActivity(i);

                } else {
                    AlertDialog.Builder mBuilder = new AlertDialog.Builder(context);
                    View mView = LayoutInflater.from(context).inflate(R.layout.chat_policy, null);
                    final CheckBox mCheckBox = (CheckBox) mView.findViewById(R.id.checkBox);
                    final LinearLayout layout = (LinearLayout) mView.findViewById(R.id.container);
                    TextView mMessage = (TextView) mView.findViewById(R.id.message);

                    mBuilder.setTitle("Policy Of Use");
                    mBuilder.setView(mView);

                    mBuilder.setNegativeButton("NO THANX", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            dialogInterface.dismiss();
                        }
                    });

                    mBuilder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            // Pressing OK without ticking the checkbox opens nothing and only
                            // shows a warning snackbar anchored on the row's ll layout.
                            if (mCheckBox.isChecked()) {
                                preferenceManager.setCommentPolicy(true);
                                dialogInterface.dismiss();
                                String id = holder.id.getText().toString();
                                Intent intent = new Intent(context, Contest_Comment.class);
                                intent.putExtra("id", id);
                                intent.putExtra("contestname", "Shabd Tumche Vyaspith Amche");
                                context.startActivity(intent);
                            } else {
                                Snackbar snackbar = Snackbar.make(holder.ll, "Select checkbox to proceed !", Snackbar.LENGTH_LONG);
                                ColoredSnackbar.warning(snackbar).show();
                            }
                        }
                    });
                    AlertDialog mDialog = mBuilder.create();
                    mDialog.show();
                }
            }
        });
    }

    /**
     * Sends the vote as URL path segments: base URL, post id, current user id, then the like and
     * dislike flags, e.g. ".../like/42/7/1/0" for a like tap on post 42 by user 7. v only anchors
     * the network-error snackbar, pos is saved to preferences on success, and action picks which
     * branch of the response handler updates the row.
     */
    private void like(final String postid, final String like, final String dislike, final View v, final int pos, final String action, final MTWPAdpater.MyViewHolder holder) {
        int socketTimeout = 5 * 1000;
        String url = preferenceManager.getBase5() + "maharashtra/admin/index.php/api/contest/like/" + postid + "/" + preferenceManager.getID() + "/" + like + "/" + dislike;

        StringRequest stringRequest = new StringRequest(Request.Method.POST,
                url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        try {
                            JSONObject obj = new JSONObject(response);
                            String status = obj.getString("status");
                            if (status.equals("1")) {

                                // Saved before the id check below, so the position is stored even
                                // when the row now shows another post.
                                preferenceManager.setWTMAPos(pos);
                                // While the request was in flight the holder may have been rebound
                                // to a different post; comparing ids leaves that other post's
                                // counts untouched.
                                if (!postid.equals(holder.id.getText().toString())) {
                                    return;
                                }

                                if (action.equals("like")) {
                                    // Switching from a dislike to a like: with 10 likes, 3
                                    // dislikes and flags 0/1 the row becomes 11 and 2. With flags
                                    // 1/0 (already liked) neither branch runs and the counts stay
                                    // the same.
                                    if (holder.tvIsLike.getText().equals("0") && holder.tvIsDisLike.getText().equals("1")) {
                                        int val;
                                        holder.dislike.setCompoundDrawablesWithIntrinsicBounds(R.drawable.chat_dislike, 0, 0, 0);
                                        val = Integer.parseInt(holder.tvDisLike.getText().toString());
                                        val--;
                                        holder.dislike.setText(String.valueOf(val));
                                        holder.tvDisLike.setText(String.valueOf(val));

                                        holder.like.setCompoundDrawablesWithIntrinsicBounds(R.drawable.chat_liked, 0, 0, 0);
                                        val = Integer.parseInt(holder.tvLike.getText().toString());
                                        val++;
                                        holder.like.setText(String.valueOf(val));
                                        holder.tvLike.setText(String.valueOf(val));

                                    }

                                    // First vote on this post: only the like count rises, e.g. 10
                                    // becomes 11.
                                    if (holder.tvIsLike.getText().equals("0") && holder.tvIsDisLike.getText().equals("0")) {
                                        int val;
                                        holder.like.setCompoundDrawablesWithIntrinsicBounds(R.drawable.chat_liked, 0, 0, 0);
                                        val = Integer.parseInt(holder.tvLike.getText().toString());
                                        val++;
                                        holder.like.setText(String.valueOf(val));
                                        holder.tvLike.setText(String.valueOf(val));
                                    }
                                    // The flags are written only after both checks, so each check
                                    // tests the state from before this response.
                                    holder.tvIsLike.setText("1");
                                    holder.tvIsDisLike.setText("0");
                                }

                                if (action.equals("dislike")) {
                                    // Switching from a like to a dislike: 11 likes and 2 dislikes
                                    // with flags 1/0 become 10 and 3.
                                    if (holder.tvIsLike.getText().equals("1") && holder.tvIsDisLike.getText().equals("0")) {
                                        int val;
                                        holder.dislike.setCompoundDrawablesWithIntrinsicBounds(R.drawable.chat_disliked, 0, 0, 0);
                                        val = Integer.parseInt(holder.tvDisLike.getText().toString());
                                        val++;
                                        holder.dislike.setText(String.valueOf(val));
                                        holder.tvDisLike.setText(String.valueOf(val));

                                        holder.like.setCompoundDrawablesWithIntrinsicBounds(R.drawable.chat_like, 0, 0, 0);
                                        val = Integer.parseInt(holder.tvLike.getText().toString());
                                        val--;
                                        holder.like.setText(String.valueOf(val));
                                        holder.tvLike.setText(String.valueOf(val));
                                    }

                                    // First vote on this post: only the dislike count rises.
                                    if (holder.tvIsLike.getText().equals("0") && holder.tvIsDisLike.getText().equals("0")) {
                                        int val;
                                        holder.dislike.setCompoundDrawablesWithIntrinsicBounds(R.drawable.chat_disliked, 0, 0, 0);
                                        val = Integer.parseInt(holder.tvDisLike.getText().toString());
                                        val++;
                                        holder.dislike.setText(String.valueOf(val));
                                        holder.tvDisLike.setText(String.valueOf(val));
                                    }
                                    // The flags end as 0/1; the counts and flags are then copied
                                    // into the tagged post so that a later rebind of this row
                                    // shows the new values.
                                    holder.tvIsLike.setText("0");
                                    holder.tvIsDisLike.setText("1");
                                }
                                ((MTWAPojo) holder.itemView.getTag()).setVotes(holder.tvLike.getText().toString(), holder.tvDisLike.getText().toString(), holder.tvIsLike.getText().toString(), holder.tvIsDisLike.getText().toString());
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // Any Volley failure, including a timeout once the retries are used up,
                        // shows a warning and leaves the row unchanged.
                        Snackbar snackbar = Snackbar.make(v, "Poor Internet!", Snackbar.LENGTH_LONG);
                        ColoredSnackbar.warning(snackbar).show();
                    }
                }
        ) {
        };
        // Each attempt waits up to 5000 ms, with Volley's default retry count and backoff
        // multiplier.
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(
                socketTimeout,
                DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT)); // 1 means no backoff multiplier
        // Both callbacks run after this method has returned, which is why the response handler
        // rechecks the holder's post id.
        SharedQueue.get(context).add(stringRequest);
    }

    /**
     * The removal is reported with the size taken before clearing; with an empty list this reports
     * a range of zero items.
     */
    public void clear() {
        int size = arrayList.size();
        arrayList.clear();
        notifyItemRangeRemoved(0, size);
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return arrayList.size();
    }

    /**
     * The items are copied into a fresh list, so later changes to newList do not affect the
     * adapter and the previous list object is left as it was.
     */
    public void setFilter(ArrayList<MTWAPojo> newList) {
        arrayList = new ArrayList<>();
        arrayList.addAll(newList);
        notifyDataSetChanged();
    }

    /**
     * Looks up the row's views once per inflated row; the four count and flag text views hold the
     * vote state that like() reads and rewrites.
     */
    public static class MyViewHolder extends RecyclerView.ViewHolder {
        TextView id, title, comment, author, tvLike, tvDisLike, tvIsLike, tvIsDisLike;
        ExpandableTextView content;
        ImageView share;
        Button like, dislike;

        LinearLayout ll;

        public MyViewHolder(View itemView) {
            super(itemView);
            id = (TextView) itemView.findViewById(R.id.mtwaID);
            title = (TextView) itemView.findViewById(R.id.mtwaTitle);
            content = (ExpandableTextView) itemView.findViewById(R.id.mtwaContent);
            author = (TextView) itemView.findViewById(R.id.mtwaAuthor);
            share = (ImageView) itemView.findViewById(R.id.share);
            comment = (TextView) itemView.findViewById(R.id.comment);
            like = (Button) itemView.findViewById(R.id.btnLike);
            dislike = (Button) itemView.findViewById(R.id.btnDisLike);
            tvLike = (TextView) itemView.findViewById(R.id.tvLike);
            tvDisLike = (TextView) itemView.findViewById(R.id.tvDisLike);
            tvIsLike = (TextView) itemView.findViewById(R.id.tvIsLike);
            tvIsDisLike = (TextView) itemView.findViewById(R.id.tvIsDisLike);
            ll = (LinearLayout) itemView.findViewById(R.id.ll);
        }
    }

    /**
     * Sends plain text through an ACTION_SEND chooser: the contest title, the city from
     * preferences, share_extra_data and a footer with the app name. FLAG_ACTIVITY_NEW_TASK lets
     * startActivity run when the adapter's context is not an Activity.
     */
    private void share() {
        String extras = "\n\n-sent from '" + context.getResources().getString(R.string.app_name) + "'\nInstall it from Google Play:\nhttps://goo.gl/Xpk1U7";

        Intent sharingIntent = new Intent(Intent.ACTION_SEND);
        sharingIntent.setType("text/plain");
        sharingIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, "Shabd Tumche Vyaspith Amche");
        sharingIntent.putExtra(android.content.Intent.EXTRA_TEXT, "Shabd Tumche Vyaspith Amche" + "\n" + "City :" + preferenceManager.getCity() + "\n" + share_extra_data + "\n" + extras);
        sharingIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        context.startActivity(Intent.createChooser(sharingIntent, "Share 'Shabd Tumche Vyaspith Amche'"));
    }


}
