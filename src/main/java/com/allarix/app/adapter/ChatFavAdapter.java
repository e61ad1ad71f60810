/*
 * Binds a list of chat posts to RecyclerView rows, filling each row's text, formatted date, like
 * and comment counts, like and favourite check boxes, and an optional image loaded with Glide.
 * Like and favourite taps build POST URLs from the preference base address and send them through a
 * shared Volley queue; replies update the row's label, the post kept in the row tag, or show a
 * snackbar. Comment taps open SingleChat once the stored comment policy flag is set, otherwise a
 * policy dialog must be accepted first. setFilter and clear replace or empty the list and refresh
 * the view.
 */
package com.allarix.app.adapter;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.design.widget.Snackbar;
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
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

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
import com.allarix.app.R;
import com.allarix.app.chat.SingleChat;
import com.allarix.app.dashboard.FullImage;
import com.allarix.app.helper.ColoredSnackbar;
import com.allarix.app.helper.ExpandableTextView;
import com.allarix.app.helper.PreferenceManager;
import com.allarix.app.helper.SharedQueue;
import com.allarix.app.pojo.ChatPojo;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

public class ChatFavAdapter extends RecyclerView.Adapter<ChatFavAdapter.MyViewHolder> {

    /**
     * Each adapter keeps the context passed to its own constructor.
     */
    private Context context;
    /**
     * These strings belong to the adapter, not to a row: userid and cityname are re-read on every
     * bind, share_extra_data is written by a share tap just before share() reads it, and chatid,
     * postlike and postunlike are overwritten by each favourite tap before being passed to
     * sendfavtoserver.
     */
    String share_extra_data, userid, postlike, postunlike, strDate, chatid, cityname;
    PreferenceManager preferenceManager;
    /**
     * The empty list is replaced by the constructor; setFilter later swaps in its own copy.
     */
    ArrayList<ChatPojo> chatlist = new ArrayList<>();
    /**
     * Points at whichever post was bound most recently, so listeners read their own row's post
     * from the item view tag instead of this field.
     */
    ChatPojo provider;
    AlertDialog alertDialog;
    /**
     * Sent as the "page_name" extra from both comment paths that open SingleChat.
     */
    String page_name = "ViewChat";

    /**
     * The caller's list is stored by reference, not copied, so items the caller adds appear once
     * it notifies the adapter. The preference manager is created once here and reused by every
     * bind and request.
     */
    public ChatFavAdapter(Context context, ArrayList<ChatPojo> chatlist) {
        this.context = context;
        this.chatlist = chatlist;
        preferenceManager = new PreferenceManager(context);
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // attachToRoot is false because the RecyclerView attaches the row itself.
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.single_chat, parent, false);
        return new MyViewHolder(v);
    }

    /**
     * Returns the same size as getItemCount.
     */
    public int getCount() {
        return chatlist.size();
    }

    public static class MyViewHolder extends RecyclerView.ViewHolder {
        TextView tv_chat_id, tv_chat_title, tv_chat_author, tv_chat_image, tv_like_count, tv_comment_count, tv_chat_date;
        ExpandableTextView tv_chat_content;
        CheckBox like, fav;
        /**
         * Set only by the like error handler around its own setChecked calls, so the like listener
         * can tell a restore from a user tap.
         */
        boolean restoringLike;
        ImageView comment, share, img_chatimg;
        LinearLayout ll;
        ProgressBar progressBar;

        public MyViewHolder(View view) {
            super(view);
            tv_chat_id = (TextView) view.findViewById(R.id.tv_chat_id);
            tv_chat_title = (TextView) view.findViewById(R.id.tv_chat_title);
            tv_chat_content = (ExpandableTextView) view.findViewById(R.id.tv_chat_content);
            tv_like_count = (TextView) view.findViewById(R.id.likes_count);
            tv_chat_author = (TextView) view.findViewById(R.id.tv_chat_author);
            tv_chat_image = (TextView) view.findViewById(R.id.tv_chat_image);
            tv_comment_count = (TextView) view.findViewById(R.id.comment_count);
            like = (CheckBox) view.findViewById(R.id.btn_chat_Like);
            fav = (CheckBox) view.findViewById(R.id.btn_chat_fav);
            comment = (ImageView) view.findViewById(R.id.btn_chat_comment);
            share = (ImageView) view.findViewById(R.id.btn_chat_share);
            tv_chat_date = (TextView) view.findViewById(R.id.tv_chat_date);
            img_chatimg = (ImageView) view.findViewById(R.id.img_chatimg);
            ll = (LinearLayout) view.findViewById(R.id.container);
            progressBar = (ProgressBar) view.findViewById(R.id.progressBar);

        }
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {

        // Read on every bind, so a changed user or city takes effect for rows bound afterwards;
        // userid goes into both the favourite and the like URLs.
        userid = preferenceManager.getID();
        cityname = preferenceManager.getCity();
        provider = chatlist.get(position);
        // The tag ties the view to its post so tap handlers and replies that arrive later update
        // the right post even after the provider field has moved on.
        holder.itemView.setTag(provider);
        holder.tv_chat_id.setText(provider.getId());
        holder.tv_chat_title.setText(provider.getTitle());
        holder.tv_chat_content.setText(provider.getContent());
        holder.tv_chat_author.setText(provider.getAuthor());
        holder.tv_chat_image.setText(provider.getImage());
        strDate = provider.getComment_time();

        // Turns text in "yyyy-MM-dd HH:mm" form into "MMM dd yyyy" form. If parsing fails,
        // newDateStr stays null and String.valueOf puts the text "null" on the label.
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");

        String newDateStr = null;
        try {
            Date createdOn = dateFormat.parse(strDate);
            SimpleDateFormat postFormater = new SimpleDateFormat("MMM dd yyyy");
            newDateStr = postFormater.format(createdOn);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        holder.tv_chat_date.setText(String.valueOf(newDateStr));

        // "0" hides the label but still sets "0 Likes", so like() can read a number from it later;
        // "1" gives "1 Like" and "5" gives "5 Likes".
        if(provider.getLike().equals("0")){
            holder.tv_like_count.setVisibility(View.GONE);
            holder.tv_like_count.setText(provider.getLike() + " Likes");
        } else {
            holder.tv_like_count.setVisibility(View.VISIBLE);
            if (provider.getLike().equals("1")) {
                holder.tv_like_count.setText(provider.getLike() + " Like");
            } else {
                holder.tv_like_count.setText(provider.getLike() + " Likes");
            }
        }

        // Example: "0" hides the label, "1" shows "View 1 Comment", "7" shows "View all 7
        // Comments".
        if (provider.getComment_count().equals("0")){
            holder.tv_comment_count.setVisibility(View.GONE);
        } else if (provider.getComment_count().equals("1")){
            holder.tv_comment_count.setVisibility(View.VISIBLE);
            holder.tv_comment_count.setText("View "+provider.getComment_count()+" Comment");
        } else {
            holder.tv_comment_count.setVisibility(View.VISIBLE);
            holder.tv_comment_count.setText("View all "+provider.getComment_count()+" Comments");
        }

        // Detach listeners of a recycled holder so restoring the state does not send requests
        holder.like.setOnCheckedChangeListener(null);
        holder.fav.setOnCheckedChangeListener(null);

        // Only "1" and "0" set the box; any other value leaves the checked state the recycled
        // holder already had.
        if (provider.getIslike().equals("1")) {
            holder.like.setChecked(true);
        } else if (provider.getIslike().equals("0")) {
            holder.like.setChecked(false);
        }

        if (provider.getIs_favourite().equals("1")){
            holder.fav.setChecked(true);
        } else if (provider.getIs_favourite().equals("0")){
            holder.fav.setChecked(false);
        }

        // Any image value containing "null" hides the image; otherwise the image and its progress
        // bar are shown until a Glide callback runs.
        if (provider.getImage().contains("null")) {
            holder.img_chatimg.setVisibility(View.GONE);
        } else {
            holder.img_chatimg.setVisibility(View.VISIBLE);
            holder.progressBar.setVisibility(View.VISIBLE);
            // The progress bar is hidden when the image is ready or fails to load. Returning false
            // from both callbacks lets Glide still set the target itself.
            Glide.with(context).load(provider.getImage()).listener(new RequestListener<String, GlideDrawable>() {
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
            }).into(holder.img_chatimg);
        }

        // Attached only after the restored state is set, so the bind itself never sends a like
        // request.
        holder.like.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

                // A restore from the like error handler must not send another request.
                if (holder.restoringLike) {
                    return;
                }
                // A checked box sends like "1" and dislike "0", an unchecked one "0" and "1"; the
                // content view is passed so the error snackbar has an anchor.
                if (holder.like.isChecked()) {
                    like(holder.tv_chat_id.getText().toString(), "1", "0",holder.tv_chat_content,isChecked,holder);
                } else {
                    like(holder.tv_chat_id.getText().toString(), "0", "1",holder.tv_chat_content,isChecked,holder);
                }
            }
        });

        holder.share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Built from the row's text at tap time and kept in a field because share() takes
                // no arguments.
                share_extra_data = "\n\nTitle : " + holder.tv_chat_title.getText().toString()
                        + "\nContent  : " + holder.tv_chat_content.getText().toString()
                        + "\n" + holder.tv_chat_author.getText().toString();
                share();
            }

        });

        holder.tv_comment_count.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Once accepted, the flag is stored in preferences, so later taps on any row go
                // straight to SingleChat.
                if (preferenceManager.getCommentPolicy()) {

                    Intent i = new Intent(context, SingleChat.class);
                    i.putExtra("page_name",page_name);
                    i.putExtra("chatid", holder.tv_chat_id.getText().toString());
                    context.startActivity(i);
                } else {

                    AlertDialog.Builder alert = new AlertDialog.Builder(context);
                    View mView = LayoutInflater.from(context).inflate(R.layout.chat_policy, null);
                    // The policy layout's check box is the only thing that lets the Ok button
                    // proceed.
                    final CheckBox mCheckBox = (CheckBox) mView.findViewById(R.id.checkBox);
                    TextView messageView = (TextView) mView.findViewById(R.id.message);
                    alert.setTitle("Policy Of Use");
                    alert.setView(mView);
                    alert.setNegativeButton("NO THANX", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            dialogInterface.dismiss();
                        }
                    });
                    alert.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            // Only a checked box stores the flag and opens the chat; otherwise a
                            // warning snackbar is shown on the row container.
                            if (mCheckBox.isChecked()) {
                                preferenceManager.setCommentPolicy(true);
                                dialogInterface.dismiss();
                                Intent i1 = new Intent(context, SingleChat.class);
                                i1.putExtra("page_name",page_name);
                                i1.putExtra("chatid", holder.tv_chat_id.getText().toString());
                                context.startActivity(i1);
                            } else {
                                Snackbar snackbar = Snackbar
                                        .make(holder.ll, "Select checkbox to proceed !", Snackbar.LENGTH_LONG);
                                ColoredSnackbar.warning(snackbar).show();
                            }

                        }
                    });

                    AlertDialog mDialog = alert.create();
                    mDialog.show();
                }
            }
        });

        // The comment icon repeats the same policy check and dialog as the comment count label.
        holder.comment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if (preferenceManager.getCommentPolicy()) {

                    Intent i = new Intent(context, SingleChat.class);
                    i.putExtra("page_name",page_name);
                    i.putExtra("chatid", holder.tv_chat_id.getText().toString());
                    context.startActivity(i);
                } else {

                    AlertDialog.Builder alert = new AlertDialog.Builder(context);
                    View mView = LayoutInflater.from(context).inflate(R.layout.chat_policy, null);
                    final CheckBox mCheckBox = (CheckBox) mView.findViewById(R.id.checkBox);
                    TextView messageView = (TextView) mView.findViewById(R.id.message);
                    alert.setTitle("Policy Of Use");
                    alert.setView(mView);
                    alert.setNegativeButton("NO THANX", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            dialogInterface.dismiss();
                        }
                    });
                    alert.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            if (mCheckBox.isChecked()) {
                                preferenceManager.setCommentPolicy(true);
                                dialogInterface.dismiss();
                                Intent i1 = new Intent(context, SingleChat.class);
                                i1.putExtra("page_name",page_name);
                                i1.putExtra("chatid", holder.tv_chat_id.getText().toString());
                                context.startActivity(i1);
                            } else {
                                Snackbar snackbar = Snackbar
                                        .make(holder.ll, "Select checkbox to proceed !", Snackbar.LENGTH_LONG);
                                ColoredSnackbar.warning(snackbar).show();
                            }

                        }
                    });

                    AlertDialog mDialog = alert.create();
                    mDialog.show();
                }
            }
        });

        // The favourite box has no restore guard; it always sends a request when its state changes
        // after binding.
        holder.fav.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

                // Checked sends "1" and "0", unchecked "0" and "1"; the id is taken from the
                // hidden id label of this row.
                if (holder.fav.isChecked()) {
                    chatid = holder.tv_chat_id.getText().toString();
                    postlike = "1";
                    postunlike = "0";
                    sendfavtoserver(chatid, userid, postlike, postunlike,holder);
                } else {
                    chatid = holder.tv_chat_id.getText().toString();
                    postlike = "0";
                    postunlike = "1";
                    sendfavtoserver(chatid, userid, postlike, postunlike,holder);
                }
                ((ChatPojo) holder.itemView.getTag()).setIs_favourite(postlike);
            }
        });

        // The image URL is read from the row's hidden image label, which onBindViewHolder filled
        // from the post.
        holder.img_chatimg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String imgurl = holder.tv_chat_image.getText().toString();
                Intent i = new Intent(context, FullImage.class);
                i.putExtra("imgurl", imgurl);
                context.startActivity(i);
            }
        });
    }

    /**
     * Appends chatid, userid, postlike and postunlike as path segments to the base address and
     * posts with no body. A reply status of "1" shows the added message, any other status the
     * removed message; a reply that is not JSON or lacks "status" is only printed, and a network
     * error shows a retry toast.
     */
    private void sendfavtoserver(final String chatid, final String userid, final String postlike, final String postunlike, final MyViewHolder holder) {
        Log.i("fav", "" + preferenceManager.getBase1() + "maharashtra/admin/index.php/api/chat_forum/favourite/" + chatid + "/" + userid + "/" + postlike + "/" + postunlike);
        StringRequest stringRequest = new StringRequest(Request.Method.POST, preferenceManager.getBase1() + "maharashtra/admin/index.php/api/chat_forum/favourite/" + chatid + "/" + userid + "/" + postlike + "/" + postunlike,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {

                        try {
                            final JSONObject jsonObject = new JSONObject(response);
                            if (jsonObject.getString("status").equals("1")) {

                                Snackbar snackbar = Snackbar
                                        .make(holder.ll, context.getResources().getString(R.string.addedtofav), Snackbar.LENGTH_LONG);
                                ColoredSnackbar.confirm(snackbar).show();
                            } else {
                                Snackbar snackbar = Snackbar
                                        .make(holder.ll, context.getResources().getString(R.string.removedtofav), Snackbar.LENGTH_LONG);
                                ColoredSnackbar.confirm(snackbar).show();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Toast.makeText(context, context.getResources().getString(R.string.Try_Again), Toast.LENGTH_SHORT).show();
            }
        });

        // 5000 ms timeout, one retry, multiplier 1f: Volley grows the timeout by timeout times
        // multiplier, so the retry waits 10000 ms.
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(5000, 1, 1f));
        SharedQueue.get(context).add(stringRequest);
    }

    private void share() {
        // Footer added after the shared post, carrying the app name from resources.
        String extras = "\n\n-sent from '" + context.getResources().getString(R.string.app_name) + "'\nInstall it from Google Play:\nhttps://shortlink.example/app";
        final Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_SUBJECT, "let's talk");
        // The city comes from the last bind, and share_extra_data from the share tap that called
        // this method.
        intent.putExtra(Intent.EXTRA_TEXT, "let's talk"
                + "\nCity :"+cityname
                + "\n"
                + share_extra_data
                + "\n"
                + extras);
        // NEW_TASK is added because the context may not be an Activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // Wrapping in a chooser lets the user pick a target app each time instead of a stored
        // default.
        context.startActivity(Intent.createChooser(intent, "Share 'let's talk'"));
    }

    /**
     * Sends the like or unlike request and, on status "1", recomputes the row's label from its own
     * digits rather than from the post, so repeated taps keep counting from what is shown. Any
     * other status leaves the label and post unchanged.
     */
    private void like(final String id, final String like, final String dislike, final View v, final boolean isChecked, final MyViewHolder holder) {

        Log.i("like", "" + preferenceManager.getBase1() + "maharashtra/admin/index.php/api/chat_forum/like/" + id + "/" + userid + "/" + like + "/" + dislike);
        StringRequest stringRequest = new StringRequest(Request.Method.POST, preferenceManager.getBase1() + "maharashtra/admin/index.php/api/chat_forum/like/" + id + "/" + userid + "/" + like + "/" + dislike,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {

                        try {
                            final JSONObject jsonObject = new JSONObject(response);
                            if (jsonObject.getString("status").equals("1")) {

                                // Reads the number back from the label, e.g. "3 Likes" gives 3.
                                int likeCount = Integer.parseInt(extractDigits(holder.tv_like_count.getText().toString()));

                                // A like adds one: "3 Likes" becomes "4 Likes", and a hidden "0
                                // Likes" becomes a visible "1 Like".
                                if (like.equals("1") && dislike.equals("0")) {

                                    likeCount++;
                                    holder.tv_like_count.setVisibility(View.VISIBLE);
                                    if (likeCount == 1) {
                                        holder.tv_like_count.setText(likeCount + " Like");
                                    } else {
                                        holder.tv_like_count.setText(likeCount + " Likes");
                                    }
                                }

                                // An unlike subtracts one: "2 Likes" becomes "1 Like", and "1
                                // Like" becomes 0, which hides the label but still writes "0
                                // Likes" in the else branch so the next parse finds a digit.
                                if (like.equals("0") && dislike.equals("1")) {

                                    likeCount--;
                                    if (likeCount == 0) {
                                        holder.tv_like_count.setVisibility(View.GONE);
                                    }
                                    if (likeCount == 1) {
                                        holder.tv_like_count.setVisibility(View.VISIBLE);
                                        holder.tv_like_count.setText(likeCount + " Like");
                                    } else {
                                        holder.tv_like_count.setText(likeCount + " Likes");
                                    }
                                }
                                ((ChatPojo) holder.itemView.getTag()).setLikes(extractDigits(holder.tv_like_count.getText().toString()), like);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Anchored to the content view passed in by the like listener.
                Snackbar snackbar = Snackbar
                        .make(v, "Something Went Wrong!", Snackbar.LENGTH_LONG);
                ColoredSnackbar.warning(snackbar).show();
                // Puts the box back to its state before the tap so it matches the server again.
                // The holder flag makes the like listener ignore this change.
                holder.restoringLike = true;
                // Sent "1"/"0" means the box was unchecked before the tap, so it is unchecked
                // again; "0"/"1" rechecks it.
                if (like.equals("1") && dislike.equals("0")) {
                    holder.like.setChecked(false);
                } else if (like.equals("0") && dislike.equals("1")) {
                    holder.like.setChecked(true);
                }
                holder.restoringLike = false;
                // Shows Volley's own message for the error, then logs the error and its message,
                // cause and stack in separate entries.
                Toast.makeText(context, error.getLocalizedMessage(), Toast.LENGTH_SHORT).show();
                Log.i("errrrror1", String.valueOf(error));
                Log.i("errrrror2", String.valueOf(error.getMessage()));
                Log.i("errrrror3", String.valueOf(error.getLocalizedMessage()));
                Log.i("errrrror4", String.valueOf(error.getStackTrace()));
                Log.i("errrrror5", String.valueOf(error.getCause()));
            }
        });

        // Same timing as the favourite request: 5000 ms first attempt, then one retry at 10000 ms.
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(5000, 1, 1f));
        SharedQueue.get(context).add(stringRequest);
    }

    /**
     * Empties the shared list in place, then sends a range removal for the old size and a full
     * change notice.
     */
    public void clear() {
        final int size = chatlist.size();
        chatlist.clear();
        notifyItemRangeRemoved(0, size);
        notifyDataSetChanged();
    }

    /**
     * Keeps only digit characters in order, e.g. "12 Likes" gives "12" and "View all 7 Comments"
     * gives "7"; text without digits gives an empty string.
     */
    public String extractDigits(final String src) {
        final StringBuilder builder = new StringBuilder();
        for (int i = 0; i < src.length(); i++) {
            final char c = src.charAt(i);
            if (Character.isDigit(c)) {
                builder.append(c);
            }
        }
        return builder.toString();
    }

    @Override
    public int getItemCount() {
        return chatlist.size();
    }

    /**
     * Copies the given items into a new list so later changes to the argument do not alter what
     * the adapter shows, then redraws every row.
     */
    public void setFilter(ArrayList<ChatPojo> chatlist) {
        ArrayList<ChatPojo> chatlist1 = new ArrayList<>();
        chatlist1.addAll(chatlist);
        this.chatlist = chatlist1;
        notifyDataSetChanged();
    }
}
