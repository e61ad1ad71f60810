/*
 * Binds chat posts from a list of ChatPojo items into RecyclerView rows and turns row actions
 * (like, favourite, comment, share, image view, delete) into Volley POST requests or activity
 * launches. onBindViewHolder fills each row's views from the model and attaches click and check
 * listeners. Those listeners call like, sendfavtoserver, deletePost or share, which write results
 * back into the row's views and into the ChatPojo stored as the row's tag. Several instance fields
 * (provider, userid, cityname, chatid, share_extra_data, postlike, postunlike) are shared by all
 * rows and rewritten on each bind or click. Listener code therefore reads the post id back from
 * the holder's own views.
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

/**
 * Adapter whose rows use the my_single_chat layout; one instance serves every row, so its mutable
 * fields hold whatever the last bind or click set.
 */
public class ChatMyAdapter extends RecyclerView.Adapter<ChatMyAdapter.MyViewHolder> {
    private Context context;
    /**
     * Backing list for the rows; the constructor stores the caller's list itself, while setFilter
     * swaps in a fresh copy.
     */
    ArrayList<ChatPojo> chatlist = new ArrayList<>();
    PreferenceManager preferenceManager;
    AlertDialog alertDialog;
    /**
     * Refreshed from PreferenceManager at the start of every bind; like and sendfavtoserver put
     * userid into request paths, and share puts cityname into the shared text.
     */
    String userid,cityname;
    /**
     * Last post id picked by a favourite toggle or a delete tap; deletePost receives it as a
     * parameter, so the dialog's YES uses the value current at that moment.
     */
    String chatid;
    /**
     * Model of the most recently bound row, not of any particular row; listeners added later in
     * onBindViewHolder read from the holder's views instead.
     */
    ChatPojo provider;
    /**
     * Sent as the "page_name" extra whenever SingleChat is opened from this adapter.
     */
    String page_name = "ViewChat";
    String strDate;
    /**
     * share_extra_data is filled by the share click handler just before share() reads it; postlike
     * and postunlike carry the "1"/"0" pair for the favourite request.
     */
    String share_extra_data,postlike,postunlike;

    /**
     * Builds a PreferenceManager on the given context once; every bind and request reads the user
     * id, city, base URL and comment-policy flag through it.
     */
    public ChatMyAdapter(Context c, ArrayList<ChatPojo> chatlist) {
        this.context = c;
        this.chatlist = chatlist;
        preferenceManager = new PreferenceManager(c);
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // Inflates without attaching (false) because the RecyclerView adds the row view itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.my_single_chat, parent, false);
        return new MyViewHolder(view);

    }


    /**
     * Gives the same size as getItemCount; RecyclerView itself only calls getItemCount.
     */
    public int getCount() {
        return chatlist.size();
    }

    /**
     * Fills one recycled row. The order matters: old check listeners are detached before the
     * checkboxes are set from the model, then fresh listeners are attached, so restoring state
     * never sends a request. Hidden TextViews keep the post id and image URL so later clicks can
     * read them from the row.
     */
    @Override
    public void onBindViewHolder(final MyViewHolder holder, int position) {

        // Re-read on every bind so the URLs built later carry the current user id.
        userid = preferenceManager.getID();
        cityname=preferenceManager.getCity();
        provider = chatlist.get(position);
        // The model is stored as the view's tag; the favourite and like callbacks later pull it
        // back to update is_favourite and likes in place.
        holder.itemView.setTag(provider);
        holder.tv_chat_id.setText(provider.getId());
        holder.tv_chat_title.setText(provider.getTitle());
        holder.tv_chat_content.setText(provider.getContent());
        holder.tv_chat_author.setText(provider.getAuthor());
        holder.tv_chat_image.setText(provider.getImage());
        // Stays null if parsing fails, and String.valueOf then shows the text "null" in the date
        // view.
        String newDateStr = null;
        strDate = provider.getComment_time();
        // Expects a comment_time such as "yyyy-MM-dd HH:mm" and re-emits it as "MMM dd yyyy",
        // month abbreviation from the default locale.
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        try {
            Date createdOn = dateFormat.parse(strDate);                //date string to date object
            SimpleDateFormat postFormater = new SimpleDateFormat("MMM dd yyyy");    //date format shown in the list
            newDateStr = postFormater.format(createdOn);                    //Date object to date formatted string
        } catch (ParseException e) {
            e.printStackTrace();
        }
        holder.tv_chat_date.setText(String.valueOf(newDateStr));
        // Like label: "0" hides the view, "1" gives "1 Like", any other value such as "7" gives "7
        // Likes". The counts are compared as strings, so "00" would not count as zero.
        if(provider.getLike().equals("0")){
            holder.tv_like_count.setVisibility(View.GONE);
        }
        else {
            holder.tv_like_count.setVisibility(View.VISIBLE);
            if (provider.getLike().equals("1"))
                holder.tv_like_count.setText(provider.getLike() + " Like");
            else holder.tv_like_count.setText(provider.getLike() + " Likes");
        }
        // Comment label follows the same split: "0" hides it, "1" gives "View 1 Comment", "5"
        // gives "View all 5 Comments". The label is also the tap target that opens the thread.
        if (provider.getComment_count().equals("0")) {
            holder.tv_comment_count.setVisibility(View.GONE);
        } else if ((provider.getComment_count()).equals("1")) {
            holder.tv_comment_count.setVisibility(View.VISIBLE);
            holder.tv_comment_count.setText("View " + provider.getComment_count() + " Comment");
        } else {
            holder.tv_comment_count.setVisibility(View.VISIBLE);
            holder.tv_comment_count.setText("View all " + provider.getComment_count() + " Comments");
        }
        // Detaching first matters because setChecked fires onCheckedChanged; with a recycled row's
        // old listener still attached, restoring the state would send a like or favourite request
        // for the wrong post.
        holder.like.setOnCheckedChangeListener(null);
        holder.fav.setOnCheckedChangeListener(null);
        // Only "1" and "0" are handled; any other value leaves the checkbox as the previous bound
        // row left it.
        if (provider.getIslike().equals("1")) {
            holder.like.setChecked(true);
        } else if (provider.getIslike().equals("0")) {
            {
                holder.like.setChecked(false);
            }
        }

        if (provider.getIs_favourite().equals("1")) {
            holder.fav.setChecked(true);
        } else if (provider.getIs_favourite().equals("0")) {
            {
                holder.fav.setChecked(false);
            }
        }
        // Any image value containing "null" (for example the literal "null") hides the picture;
        // otherwise the spinner shows until Glide reports success or failure.
        if(provider.getImage().contains("null")){
            holder.img_chatimg.setVisibility(View.GONE);
        }
        else{
            holder.img_chatimg.setVisibility(View.VISIBLE);
            holder.progressBar.setVisibility(View.VISIBLE);
            Glide.with(context).load(provider.getImage()).listener(new RequestListener<String, GlideDrawable>() {
                @Override
                public boolean onException(Exception e, String model, Target<GlideDrawable> target, boolean isFirstResource) {
                    // Returning false lets Glide apply its own failure handling. The progress bar
                    // is hidden on this path too.
                    holder.progressBar.setVisibility(View.GONE);
                    return false;
                }

                @Override
                public boolean onResourceReady(GlideDrawable resource, String model, Target<GlideDrawable> target, boolean isFromMemoryCache, boolean isFirstResource) {
                    // On success the spinner is hidden once the drawable is ready. Returning false lets
                    // Glide put the drawable into the view.
                    holder.progressBar.setVisibility(View.GONE);
                    return false;
                }
            }).into(holder.img_chatimg);
        }
        // setOnCheckedChangeListener keeps a single listener, so the one attached further down
        // replaces this one before any user tap can reach it.
        holder.like.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (holder.like.isChecked()) {
                    like(provider.getId(), "1", "0", holder.tv_chat_content, b, holder);
                } else {
                    like(provider.getId(), "0", "1", holder.tv_chat_content, b, holder);
                }
            }
        });
        holder.share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Builds the text from the row's own views at tap time and leaves it in the shared
                // field, which share() reads right after.
                share_extra_data ="\n\nTitle : " + holder.tv_chat_title.getText().toString() + "\nContent  : " + holder.tv_chat_content.getText().toString()+"\n" + holder.tv_chat_author.getText().toString();
                share();
            }
        });
        // Tapping the comment count and tapping the comment icon run the same flow. Once the
        // policy flag is stored, SingleChat opens directly with this row's id; otherwise a policy
        // dialog must be accepted first.
        holder.tv_comment_count.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (preferenceManager.getCommentPolicy()) {
                    Intent i = new Intent(context, SingleChat.class);
                    i.putExtra("page_name", page_name);
                    i.putExtra("chatid", holder.tv_chat_id.getText().toString());
                    context.startActivity(i);
                } else {
                    // The dialog view comes from chat_policy; only its checkbox decides the
                    // outcome, and the message view is looked up but not changed.
                    AlertDialog.Builder alert = new AlertDialog.Builder(context);
                    View mView = LayoutInflater.from(context).inflate(R.layout.chat_policy, null);
                    final CheckBox mCheckBox = (CheckBox) mView.findViewById(R.id.checkBox);
                    final TextView message = (TextView) mView.findViewById(R.id.message);
                    alert.setTitle("Policy Of Use");
                    alert.setView(mView);
                    alert.setNegativeButton("NO THANX", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            dialogInterface.dismiss();
                        }
                    });
                    // The flag is stored only when the box is ticked, so later taps skip the
                    // dialog. The builder's buttons close the dialog after the handler runs, so
                    // with the box unticked the warning snackbar shows and the dialog still
                    // closes.
                    alert.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            if (mCheckBox.isChecked()) {
                                preferenceManager.setCommentPolicy(true);
                                dialogInterface.dismiss();
                                Intent i1 = new Intent(context, SingleChat.class);
                                i1.putExtra("page_name", page_name);
                                i1.putExtra("chatid", holder.tv_chat_id.getText().toString());
                                context.startActivity(i1);
                            } else {
                                Snackbar snackbar = Snackbar.make(holder.ll, "Select checkbox to proceed !", Snackbar.LENGTH_LONG);
                                ColoredSnackbar.warning(snackbar).show();
                            }
                        }
                    });
                    AlertDialog mDialog = alert.create();
                    mDialog.show();
                }
            }
        });

        // Same policy gate as the comment count above, bound to the comment icon.
        holder.comment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (preferenceManager.getCommentPolicy()) {
                    Intent i = new Intent(context, SingleChat.class);
                    i.putExtra("page_name", page_name);
                    i.putExtra("chatid", holder.tv_chat_id.getText().toString());
                    context.startActivity(i);
                } else {
                    AlertDialog.Builder alert = new AlertDialog.Builder(context);
                    View mView = LayoutInflater.from(context).inflate(R.layout.chat_policy, null);
                    final CheckBox mCheckBox = (CheckBox) mView.findViewById(R.id.checkBox);
                    final TextView message = (TextView) mView.findViewById(R.id.message);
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
                                i1.putExtra("page_name", page_name);
                                i1.putExtra("chatid", holder.tv_chat_id.getText().toString());
                                context.startActivity(i1);
                            } else {
                                Snackbar snackbar = Snackbar.make(holder.ll, "Select checkbox to proceed !", Snackbar.LENGTH_LONG);
                                ColoredSnackbar.warning(snackbar).show();
                            }
                        }
                    });
                    AlertDialog mDialog = alert.create();
                    mDialog.show();
                }
            }
        });
        // The listener is also kept in holder.likeListener so the error path in like() can detach
        // it, undo the check state and attach it again. The post id comes from the row's hidden id
        // view, not the shared provider field.
        holder.like.setOnCheckedChangeListener(holder.likeListener = new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (holder.like.isChecked()) {
                    like(holder.tv_chat_id.getText().toString(), "1", "0", holder.tv_chat_content, b, holder);
                } else {
                    like(holder.tv_chat_id.getText().toString(), "0", "1", holder.tv_chat_content, b, holder);
                }
            }
        });

        // Favourite toggles send "1"/"0" when checked and "0"/"1" when unchecked. The tagged
        // model's is_favourite is set to the new value right away, before the server replies, and
        // the failure handler does not undo it.
        holder.fav.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (holder.fav.isChecked()) {
                    chatid = holder.tv_chat_id.getText().toString();
                    postlike = "1";
                    postunlike = "0";
                    sendfavtoserver(chatid, userid, postlike, postunlike);

                } else {
                    chatid = holder.tv_chat_id.getText().toString();
                    postlike = "0";
                    postunlike = "1";
                    sendfavtoserver(chatid, userid, postlike, postunlike);

                }
                ((ChatPojo) holder.itemView.getTag()).setIs_favourite(postlike);
            }
        });

        // Opens FullImage with the URL held in the row's hidden image TextView, which is the same
        // value Glide loaded.
        holder.img_chatimg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String imgurl = holder.tv_chat_image.getText().toString();
                Intent i = new Intent(context, FullImage.class);
                i.putExtra("imgurl", imgurl);
                context.startActivity(i);
            }
        });
        // Asks for confirmation first; only YES sends the delete request.
        holder.delete_chat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Captured into the shared field when the dialog opens and read again when YES is
                // tapped.
                chatid=holder.tv_chat_id.getText().toString();
                AlertDialog.Builder builder = new AlertDialog.Builder(context);
                builder.setTitle("Confirm");
                builder.setMessage("Are you sure?");
                builder.setPositiveButton("YES", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        deletePost(chatid,holder);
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
     * POSTs a delete for one post; the path is base URL, the chat_forum delete endpoint, the post
     * id, the fixed segment 8, then the current user id. A reply whose status is "1" only shows a
     * snackbar: the row stays in chatlist and on screen.
     */
    private void deletePost(final String chatid, final MyViewHolder holder) {
        Log.i("delete",preferenceManager.getBase1() + "maharashtra/admin/index.php/api/chat_forum/delete/" +chatid+"/8/" + preferenceManager.getID());
        StringRequest stringRequest = new StringRequest(Request.Method.POST, preferenceManager.getBase1() + "maharashtra/admin/index.php/api/chat_forum/delete/" + chatid+"/8/" + preferenceManager.getID(),
                new com.android.volley.Response.Listener<String>() {
                    @Override
                    public void onResponse(String s) {


                        try {
                            JSONObject jsonObject = new JSONObject(s);
                            // The status is read as a string, so only an exact "1" counts as
                            // success; a missing "status" key throws JSONException, which is only
                            // printed.
                            int success = jsonObject.getString("status").equals("1") ? 1 : 0;
                            if (success == 1) {
                                Snackbar snackbar = Snackbar.make(holder.ll, context.getResources().getString(R.string.postdelete), Snackbar.LENGTH_LONG);
                                ColoredSnackbar.confirm(snackbar).show();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }


                    }
                }, new com.android.volley.Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {

                // Network or HTTP failures show the Try_Again string resource as a short toast.
                Toast.makeText(context, context.getResources().getString(R.string.Try_Again), Toast.LENGTH_SHORT).show();

            }
        });

        // A 5000 ms first timeout with Volley's default retry count and backoff multiplier; the
        // same policy is used by all three request methods.
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(5000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        // All requests go through one shared queue built on the application context.
        SharedQueue.get(context).add(stringRequest);

    }

    /**
     * POSTs a favourite change built from post id, user id and the postlike/postunlike pair
     * ("1","0" to add, "0","1" to remove). The local model was already changed by the caller.
     */
    private void sendfavtoserver(String chatid, String userid, String postlike, String postunlike) {
        Log.i("fav",preferenceManager.getBase1() + "maharashtra/admin/index.php/api/chat_forum/favourite/" + chatid + "/" + userid + "/" + postlike + "/" + postunlike);
        StringRequest stringRequest = new StringRequest(Request.Method.POST, preferenceManager.getBase1() + "maharashtra/admin/index.php/api/chat_forum/favourite/" + chatid + "/" + userid + "/" + postlike + "/" + postunlike,
                new com.android.volley.Response.Listener<String>() {
                    @Override
                    public void onResponse(String s) {


                        try {
                            JSONObject jsonObject = new JSONObject(s);
                            // A success reply triggers nothing further; the checkbox and model
                            // already show the new state.
                            int success = jsonObject.getString("status").equals("1") ? 1 : 0;
                            if (success == 1) {
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }


                    }
                }, new com.android.volley.Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {

                // On failure only a toast appears; the checkbox and the model's is_favourite stay
                // as the user set them.
                Toast.makeText(context, "Something went wrong", Toast.LENGTH_SHORT).show();

            }
        });

        stringRequest.setRetryPolicy(new DefaultRetryPolicy(5000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        SharedQueue.get(context).add(stringRequest);

    }
    /**
     * Sends a plain-text ACTION_SEND through a chooser. The text is a fixed heading, the city from
     * preferences, the row text the click handler left in share_extra_data, and a footer.
     */
    private void share() {
        // Footer names the app through the app_name string resource followed by a fixed install
        // line.
        String default_extra_data = "\n\n-sent from '"+context.getResources().getString(R.string.app_name)+"'\nInstall it from Google Play:\n"+"https://goo.gl/Xpk1U7";
        Intent share = new Intent(Intent.ACTION_SEND);
        share.setType("text/plain");
        share.putExtra(Intent.EXTRA_SUBJECT, "let's talk" );
        share.putExtra(Intent.EXTRA_TEXT, "let's talk" + "\nCity :"+cityname+"\n" +share_extra_data +"\n"+default_extra_data);
        // NEW_TASK lets the chooser start even when the adapter's context is not an Activity.
        share.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(Intent.createChooser(share, "Share '"+"let's talk"+"'"));
    }
    /**
     * POSTs a like ("1","0") or unlike ("0","1") for post id, and on a success reply adjusts the
     * visible counter by one instead of reloading. The failure handler puts the checkbox back. The
     * v and checked parameters serve only as the snackbar anchor and are otherwise unused.
     */
    private void like(final String id, final String like, final String dislike, final View v, boolean checked, final MyViewHolder holder) {
        Log.i("like",preferenceManager.getBase1() + "maharashtra/admin/index.php/api/chat_forum/like/" + id + "/" + userid + "/" + like + "/" + dislike);
        StringRequest stringRequest = new StringRequest(Request.Method.POST, preferenceManager.getBase1() + "maharashtra/admin/index.php/api/chat_forum/like/" + id + "/" + userid + "/" + like + "/" + dislike,
                new com.android.volley.Response.Listener<String>() {
                    @Override
                    public void onResponse(String s) {


                        try {
                            JSONObject jsonObject = new JSONObject(s);
                            int success = jsonObject.getString("status").equals("1") ? 1 : 0;
                            if (success == 1) {
                                // The current count is parsed from the label's digits while it is
                                // visible, and taken as 0 while it is hidden; for example "12
                                // Likes" yields 12.
                                int likeCount = holder.tv_like_count.getVisibility() == View.VISIBLE ? Integer.parseInt(extractDigits((holder.tv_like_count).getText().toString())) : 0;
                                // Like path: 12 becomes 13 and shows "13 Likes"; from a hidden
                                // label 0 becomes 1 and shows "1 Like".
                                if (like.equals("1") && dislike.equals("0")) {

                                    likeCount++;
                                    holder.tv_like_count.setVisibility(View.VISIBLE);
                                    if (likeCount == 1)
                                        holder.tv_like_count.setText(likeCount + " Like");
                                    else
                                        holder.tv_like_count.setText(likeCount + " Likes");
                                }
                                // Unlike path: 2 becomes 1 and shows "1 Like"; 1 becomes 0, which
                                // hides the label while its text is set to "0 Likes".
                                if (like.equals("0") && dislike.equals("1")) {

                                    // The resulting digits and the like flag are then written to
                                    // the tagged model, so a later rebind shows the same count.
                                    likeCount--;
                                    if (likeCount == 0)
                                        holder.tv_like_count.setVisibility(View.GONE);
                                    if (likeCount == 1) {
                                        holder.tv_like_count.setVisibility(View.VISIBLE);
                                        holder.tv_like_count.setText(likeCount + " Like");
                                    } else
                                        holder.tv_like_count.setText(likeCount + " Likes");

                                }
                                ((ChatPojo) holder.itemView.getTag()).setLikes(extractDigits(holder.tv_like_count.getText().toString()), like);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }


                    }
                }, new com.android.volley.Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                // The snackbar is anchored to the content view passed in as v.
                Snackbar snackbar = Snackbar.make(v, "Something Went Wrong!", Snackbar.LENGTH_LONG);
                ColoredSnackbar.warning(snackbar).show();
                // The listener is detached while the checkbox is reverted so the revert does not
                // fire another like request; a failed like is unticked and a failed unlike is
                // ticked again.
                holder.like.setOnCheckedChangeListener(null);
                if (like.equals("1") && dislike.equals("0")) {
                    holder.like.setChecked(false);
                } else if (like.equals("0") && dislike.equals("1")) {
                    holder.like.setChecked(true);
                }
                // Reattaches the listener saved at bind time, so the next tap on this row is sent
                // to the server again.
                holder.like.setOnCheckedChangeListener(holder.likeListener);
                Toast.makeText(context,volleyError.getLocalizedMessage(),Toast.LENGTH_SHORT).show();
                Log.i("errrrror1",String.valueOf(volleyError));
                Log.i("errrrror2",String.valueOf(volleyError.getMessage()));
                Log.i("errrrror3",String.valueOf(volleyError.getLocalizedMessage()));
                Log.i("errrrror4",String.valueOf(volleyError.getStackTrace()));
                Log.i("errrrror5",String.valueOf(volleyError.getCause()));
            }
        });

        stringRequest.setRetryPolicy(new DefaultRetryPolicy(5000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        SharedQueue.get(context).add(stringRequest);
    }

    /**
     * Empties the backing list, which is the caller's own list when it came from the constructor.
     * It reports the removed range from the old size, then a full data change.
     */
    public void clear() {
        final int size = chatlist.size();
        chatlist.clear();
        // size was captured before clear(), so the range covers every row that was shown; with an
        // empty list the range has zero items.
        notifyItemRangeRemoved(0, size);
        notifyDataSetChanged();
    }

    /**
     * Keeps only digit characters in order: "View all 12 Comments" gives "12", and text with no
     * digits gives an empty string.
     */
    public String extractDigits(final String src) {
        final StringBuilder builder = new StringBuilder();
        for (int i = 0; i < src.length(); i++) {
            final char current = src.charAt(i);
            if (Character.isDigit(current)) {
                builder.append(current);
            }
        }
        return builder.toString();
    }

    /**
     * RecyclerView's row count, always the current size of chatlist.
     */
    @Override
    public int getItemCount() {
        return chatlist.size();
    }

    /**
     * Replaces the rows with a shallow copy of the given list. Later adds or removes on the
     * caller's list do not reach the adapter, but the ChatPojo objects are shared, so edits made
     * through row tags show up in both.
     */
    public void setFilter(ArrayList<ChatPojo> chatlist) {
        ArrayList<ChatPojo> chatlist1 = new ArrayList<>();
        // The copy keeps the argument's order, which becomes the row order.
        chatlist1.addAll(chatlist);
        this.chatlist = chatlist1;
        notifyDataSetChanged();
    }
    /**
     * Caches the row's views once per inflated layout so each bind skips findViewById.
     */
    public static class MyViewHolder extends RecyclerView.ViewHolder {
        /**
         * tv_chat_id and tv_chat_image hold the post id and image URL as text; click handlers read
         * them back to act on this row's post.
         */
        TextView tv_chat_id,tv_chat_title,tv_like_count,tv_comment_count,tv_chat_author,tv_chat_image;
        ExpandableTextView tv_chat_content;
        TextView tv_chat_date;
        CheckBox like,fav;
        /**
         * Set during bind to the active like listener; like() uses it to restore the listener
         * after reverting a failed request.
         */
        CompoundButton.OnCheckedChangeListener likeListener;
        ImageView comment,share,img_chatimg,delete_chat;
        LinearLayout ll;
        ProgressBar progressBar;

        public MyViewHolder(View itemView) {

            super(itemView);
            tv_chat_id = (TextView) itemView.findViewById(R.id.tv_chat_id);
            tv_chat_title = (TextView) itemView.findViewById(R.id.tv_chat_title);
            tv_chat_content= (ExpandableTextView) itemView.findViewById(R.id.tv_chat_content);
            tv_like_count= (TextView) itemView.findViewById(R.id.likes_count);
            tv_chat_author = (TextView) itemView.findViewById(R.id.tv_chat_author);
            tv_comment_count= (TextView) itemView.findViewById(R.id.comment_count);
            tv_chat_image = (TextView) itemView.findViewById(R.id.tv_chat_image);
            tv_chat_date = (TextView) itemView.findViewById(R.id.tv_chat_date);
            like=(CheckBox)itemView.findViewById(R.id.btn_chat_Like);
            fav=(CheckBox)itemView.findViewById(R.id.btn_chat_fav);
            comment=(ImageView)itemView.findViewById(R.id.btn_chat_comment);
            share=(ImageView)itemView.findViewById(R.id.btn_chat_share);
            img_chatimg=(ImageView)itemView.findViewById(R.id.img_chatimg);
            delete_chat= (ImageView) itemView.findViewById(R.id.chat_delete);
            ll=(LinearLayout)itemView.findViewById(R.id.container);
            progressBar=(ProgressBar)itemView.findViewById(R.id.progressBar);

        }
    }
}
