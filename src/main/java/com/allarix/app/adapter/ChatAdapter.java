/*
 * Binds chat forum posts from a list of ChatPojo items into RecyclerView rows and sends like and
 * favourite changes to a server. onBindViewHolder fills each row from one item, stores that item
 * as the row's tag and attaches the row's listeners. Those listeners read the post id back from
 * the row and call like or sendfavtoserver, which post to a URL built from
 * preferenceManager.getBase1() through the shared Volley queue and then update the row and its
 * tagged item. Sharing goes through share for posts without an image, and through
 * prepareShareIntent and getLocalBitmapUri for posts whose bitmap has loaded. Fields such as
 * userid, cityname, provider and share_extra_data are shared by all rows and are rewritten on each
 * bind or share tap.
 */
package com.allarix.app.adapter;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Environment;
import android.os.StrictMode;
import android.support.design.widget.Snackbar;
import android.support.v4.content.FileProvider;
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
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.BitmapImageViewTarget;
import com.allarix.app.R;
import com.allarix.app.chat.LikesPage;
import com.allarix.app.chat.SingleChat;
import com.allarix.app.dashboard.FullImage;
import com.allarix.app.helper.ColoredSnackbar;
import com.allarix.app.helper.ExpandableTextView;
import com.allarix.app.helper.PreferenceManager;
import com.allarix.app.helper.SharedQueue;
import com.allarix.app.pojo.ChatPojo;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Keeps the list from the constructor until setFilter swaps in a copy; getItemCount and getCount
 * both report that list's size.
 */
public class ChatAdapter extends RecyclerView.Adapter<ChatAdapter.MyViewHolder> {

    /**
     * The context passed to this adapter's constructor.
     */
    private Context context;
    /**
     * Written by the favourite listener just before it calls sendfavtoserver; postlike is then
     * also stored as the item's favourite flag.
     */
    String chatid;
    String postlike;
    String postunlike;
    /**
     * Reread from preferences on every bind, so the favourite listener sends the id from the
     * latest bind of any row.
     */
    String userid;
    /**
     * Item of the most recent bind only; listeners reach their own row's item through the row tag,
     * because this field moves on as other rows bind.
     */
    ChatPojo provider;
    String strDate;
    int from;
    ArrayList<ChatPojo> chatlist = new ArrayList<>();
    AlertDialog alertDialog;
    final CharSequence[] choice = {"Choose from Gallery Capture a photo"};
    /**
     * Post text for the next share, built from the tapped row's views just before share or
     * prepareShareIntent reads it.
     */
    String share_extra_data;
    Intent shareIntent;
    PreferenceManager preferenceManager;
    /**
     * Read from preferences on each bind and placed in the shared text after "City :".
     */
    String cityname;

    /**
     * Stores the caller's list itself rather than a copy, so the caller's later changes show after
     * a notify call.
     */
    public ChatAdapter(Context context, ArrayList<ChatPojo> chatlist) {
        this.context = context;
        this.chatlist = chatlist;
        preferenceManager = new PreferenceManager(context);
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself; the parent is passed
        // so the layout's size params are applied.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.single_chat, parent, false);
        return new MyViewHolder(view);
    }

    public int getCount() {
        return chatlist.size();
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, int position) {
        userid = preferenceManager.getID();
        cityname = preferenceManager.getCity();
        provider = chatlist.get(position);
        // The tag lets listeners update the item this row shows at tap time, since a recycled
        // holder is rebound to other items.
        holder.itemView.setTag(provider);

        // The id and image url go into the row's text views so click handlers read the values of
        // the item shown when tapped, not those of the bind that made the handler.
        holder.tv_chat_id.setText(provider.getId());
        holder.tv_chat_title.setText(provider.getTitle());
        holder.tv_chat_content.setText(provider.getContent());
        // The same text also goes into content, which is the view the share text reads from.
        holder.content.setText(provider.getContent());
        holder.tv_chat_author.setText(provider.getAuthor());
        holder.tv_chat_image.setText(provider.getImage());
        holder.tv_chat_date.setText(provider.getComment_time());
        //likes
        if (provider.getLike().equals("0")) {
            holder.tv_like_count.setVisibility(View.GONE);
            holder.tv_like_count.setText("");
        } else {
            holder.tv_like_count.setVisibility(View.VISIBLE);
            if (provider.getLike().equals("1")) {
                holder.tv_like_count.setText(provider.getLike() + " Like");
            } else {
                holder.tv_like_count.setText(provider.getLike() + " Likes");
            }

        }
        //Comments
        if (provider.getComment_count().equals("0")) {
            holder.tv_comment_count.setVisibility(View.GONE);
        } else if (provider.getComment_count().equals("1")) {
            holder.tv_comment_count.setVisibility(View.VISIBLE);
            holder.tv_comment_count.setText("View " + provider.getComment_count() + " Comment");
        } else {
            holder.tv_comment_count.setVisibility(View.VISIBLE);
            holder.tv_comment_count.setText("View all " + provider.getComment_count() + " Comments");
        }
        // Listeners are removed before the checked states are set, so restoring a recycled row's
        // checkboxes does not fire the previous listeners and send like or favourite requests.
        holder.like.setOnCheckedChangeListener(null);
        holder.fav.setOnCheckedChangeListener(null);
        //like checkbox
        if (provider.getIslike().equals("1")) {
            holder.like.setChecked(true);
        } else if (provider.getIslike().equals("0")) {
            holder.like.setChecked(false);
        }
        //favourite checkbox
        if (provider.getIs_favourite().equals("1")) {
            holder.fav.setChecked(true);
        } else if (provider.getIs_favourite().equals("0")) {
            holder.fav.setChecked(false);
        }

        //image
        if (provider.getImage().contains("null")) {
            holder.img_chatimg.setVisibility(View.GONE);
            // Cancels a load still pending from the row's previous image, which would set its share
            // listener, and hides that load's spinner.
            Glide.clear(holder.img_chatimg);
            holder.progressBar.setVisibility(View.GONE);
            //share
            holder.share.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    share_extra_data = "\n\nTitle : " + holder.tv_chat_title.getText().toString() + "\nContent  : " + holder.content.getText().toString() + "\nPost By  : " + holder.tv_chat_author.getText().toString();
                    share();
                }
            });
        } else {

            holder.img_chatimg.setVisibility(View.VISIBLE);
            holder.progressBar.setVisibility(View.VISIBLE);
            // Share is cleared until the bitmap arrives, so a tap while loading does nothing and
            // cannot share the picture of the row's previous item.
            holder.share.setOnClickListener(null);
            // Replaces the process-wide StrictMode VM policy with one that has no checks, each
            // time a row with an image binds.
            StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
            StrictMode.setVmPolicy(builder.build());

            // DiskCacheStrategy.ALL keeps both the downloaded source and the decoded result on
            // disk, so scrolling back to a row reloads from cache.
            Glide.with(context)
                    .load(provider.getImage())
                    .asBitmap()
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .dontAnimate()

                    .into(new BitmapImageViewTarget(holder.img_chatimg) {
                        @Override
                        public void onResourceReady(final Bitmap bmp, GlideAnimation anim) {
                            holder.img_chatimg.setImageBitmap(bmp);
                            holder.progressBar.setVisibility(View.GONE);
                            //share
                            holder.share.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    prepareShareIntent(bmp, holder);
                                }
                            });
                        }

                        @Override
                        public void onLoadFailed(Exception ex, Drawable drawable) {
                            // super shows Glide's error drawable; the share listener stays unset,
                            // so share does nothing for a failed image.
                            super.onLoadFailed(ex, drawable);
                            holder.progressBar.setVisibility(View.GONE);
                        }

                    });

        }
        //full image view
        holder.img_chatimg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The url comes from the row's text view, so the full-image screen gets the
                // current item's image even on a rebound row.
                String imgurl = holder.tv_chat_image.getText().toString();
                Intent i = new Intent(context, FullImage.class);
                i.putExtra("imgurl", imgurl);
                context.startActivity(i);
            }
        });

        //like
        holder.like.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (holder.restoringLike) {
                    return;
                }
                // Checked sends like with "1","0" and unchecked sends "0","1"; the user id is read
                // fresh from preferences at tap time.
                if (holder.like.isChecked()) {
                    like(holder.tv_chat_id.getText().toString(), "1", "0", preferenceManager.getID(), holder);
                } else {
                    like(holder.tv_chat_id.getText().toString(), "0", "1", preferenceManager.getID(), holder);
                }
            }
        });


        //viewcomment
        holder.tv_comment_count.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Once the policy is accepted it is stored, and later taps open the comments
                // directly without the dialog.
                if (preferenceManager.getCommentPolicy()) {
                    Intent i = new Intent(context, SingleChat.class);
                    i.putExtra("page_name", "ViewChat");
                    i.putExtra("chatid", holder.tv_chat_id.getText().toString());
                    context.startActivity(i);
                } else {
                    AlertDialog.Builder alert = new AlertDialog.Builder(context);
                    LayoutInflater inflater = LayoutInflater.from(context);
                    View mView = inflater.inflate(R.layout.chat_policy, null);
                    final CheckBox mCheckBox = (CheckBox) mView.findViewById(R.id.checkBox);
                    final TextView view1 = (TextView) mView.findViewById(R.id.message);
                    alert.setTitle("Policy Of Use");
                    alert.setView(mView);

                    alert.setNegativeButton("NO THANX", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            dialogInterface.dismiss();
                        }
                    });
                    // Buttons set through the builder close the dialog after their listener runs,
                    // so with the box unchecked only the snackbar shows on the row, the policy
                    // stays unset and the next tap shows the dialog again.
                    alert.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            if (mCheckBox.isChecked()) {
                                preferenceManager.setCommentPolicy(true);
                                dialogInterface.dismiss();
                                Intent i1 = new Intent(context, SingleChat.class);
                                i1.putExtra("page_name", "ViewChat");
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

        //viewcomment
        holder.comment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (preferenceManager.getCommentPolicy()) {
                    Intent i = new Intent(context, SingleChat.class);
                    i.putExtra("page_name", "ViewChat");
                    i.putExtra("chatid", holder.tv_chat_id.getText().toString());
                    context.startActivity(i);
                } else {
                    AlertDialog.Builder alert = new AlertDialog.Builder(context);
                    LayoutInflater inflater = LayoutInflater.from(context);
                    View mView = inflater.inflate(R.layout.chat_policy, null);
                    final CheckBox mCheckBox = (CheckBox) mView.findViewById(R.id.checkBox);
                    final TextView view1 = (TextView) mView.findViewById(R.id.message);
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
                                i1.putExtra("page_name", "ViewChat");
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


        //viewlikepage
        if (!provider.getLike().equals("0")) {
            holder.tv_like_count.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent i = new Intent(context, LikesPage.class);
                    i.putExtra("page_name", "ViewChat");
                    i.putExtra("postid", holder.tv_chat_id.getText().toString());
                    context.startActivity(i);
                }
            });
        }


        //favourite
        holder.fav.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                // The new state is sent to the server, and postlike is written into the tagged
                // item at once, before any reply, so a later rebind keeps the checkbox as tapped
                // whatever the request's outcome.
                if (holder.fav.isChecked()) {
                    chatid = holder.tv_chat_id.getText().toString();
                    postlike = "1";
                    postunlike = "0";
                    //MarkFavourite into Server
                    sendfavtoserver(chatid, userid, postlike, postunlike, holder);
                } else {
                    chatid = holder.tv_chat_id.getText().toString();
                    postlike = "0";
                    postunlike = "1";
                    //MarkFavourite into Server
                    sendfavtoserver(chatid, userid, postlike, postunlike, holder);
                }
                ((ChatPojo) holder.itemView.getTag()).setIs_favourite(postlike);
            }
        });

    }

    /**
     * Text-only share used for posts without an image; cityname comes from the latest bind.
     */
    private void share() {
        String extras = "\n\n-sent from '" + context.getResources().getString(R.string.app_name) + "'\nInstall it from Google Play:\nhttps://share.example/app";
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_SUBJECT, "Let's Talk");
        // share_extra_data is set by the text share listener just before this call.
        intent.putExtra(Intent.EXTRA_TEXT, "Let's Talk" + "\nCity :" + cityname + "\n" + share_extra_data + "\n" + extras);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(Intent.createChooser(intent, "Share"));
    }

    /**
     * Saves the bitmap to a file, attaches its content Uri as EXTRA_STREAM and grants read
     * permission so the chosen app can open it; if saving failed the stream extra is null and only
     * the text goes out.
     */
    private void prepareShareIntent(Bitmap bmp, final MyViewHolder holder) {
        Uri bmpUri = getLocalBitmapUri(bmp);
        share_extra_data = "\n\nTitle : " + holder.tv_chat_title.getText().toString() + "\nContent  : " + holder.content.getText().toString() + "\nPost By  : " + holder.tv_chat_author.getText().toString();
        String extras = "\n\n-sent from '" + context.getResources().getString(R.string.app_name) + "'\nInstall it from Google Play:\nhttps://share.example/app";
        shareIntent = new Intent();
        shareIntent.setAction(Intent.ACTION_SEND);
        shareIntent.putExtra(Intent.EXTRA_SUBJECT, "Let's Talk");
        shareIntent.putExtra(Intent.EXTRA_TEXT, "Let's Talk" + "\nCity :" + cityname + "\n" + share_extra_data + "\n" + extras);
        shareIntent.putExtra(Intent.EXTRA_STREAM, bmpUri);
        shareIntent.setType("image/*");
        shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        context.startActivity(Intent.createChooser(shareIntent, "Share"));

    }

    /**
     * PNG is lossless, so the quality value 90 has no effect. The timestamp in the name gives each
     * share tap its own file. The authority must match a FileProvider declared in the manifest,
     * otherwise getUriForFile throws IllegalArgumentException. A FileNotFoundException is logged
     * and null is returned.
     */
    private Uri getLocalBitmapUri(Bitmap bmp) {
        Uri bmpUri = null;
        // Store image in the app's external pictures directory
        File file = new File(context.getExternalFilesDir(Environment.DIRECTORY_PICTURES), "share_image" + System.currentTimeMillis() + ".png");
        try {
            FileOutputStream out = new FileOutputStream(file);
            bmp.compress(Bitmap.CompressFormat.PNG, 90, out);
            try {
                out.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
            bmpUri = FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", file);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
        return bmpUri;
    }

    /**
     * The state goes in the URL path, for example favourite/42/7/1/0 for user 7 marking post 42.
     * Status "1" shows the added message and any other status the removed one; a reply that is not
     * JSON is only logged, and on a network error a toast shows while the checkbox and item keep
     * the new state.
     */
    private void sendfavtoserver(String chatid, String userid, String postlike, String postunlike, final MyViewHolder holder) {
        Log.i("fav", preferenceManager.getBase1() + "maharashtra/admin/index.php/api/chat_forum/favourite/" + chatid + "/" + userid + "/" + postlike + "/" + postunlike);
        StringRequest stringRequest = new StringRequest(Request.Method.POST, preferenceManager.getBase1() + "maharashtra/admin/index.php/api/chat_forum/favourite/" + chatid + "/" + userid + "/" + postlike + "/" + postunlike, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    JSONObject obj = new JSONObject(response);
                    if (obj.getString("status").equals("1")) {
                        Snackbar snackbar2 = Snackbar.make(holder.ll, context.getResources().getString(R.string.addedtofav), Snackbar.LENGTH_LONG);
                        ColoredSnackbar.confirm(snackbar2).show();
                    } else {
                        Snackbar snackbar2 = Snackbar.make(holder.ll, context.getResources().getString(R.string.removedtofav), Snackbar.LENGTH_LONG);
                        ColoredSnackbar.confirm(snackbar2).show();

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
        // 5000 ms first timeout, with Volley's default retry count and backoff.
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(5000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        // All requests go through one shared request queue.
        SharedQueue.get(context).add(stringRequest);
    }

    /**
     * Sends a like (like "1", dislike "0") or an unlike ("0","1") for a post. On success it
     * adjusts the count shown in the row and the tagged item; on failure it puts the checkbox
     * back.
     */
    private void like(String id, final String like, final String dislike, String userid, final MyViewHolder holder) {
        Log.i("like", preferenceManager.getBase1() + "maharashtra/admin/index.php/api/chat_forum/like/" + id + "/" + userid + "/" + like + "/" + dislike);
        StringRequest stringRequest = new StringRequest(Request.Method.POST, preferenceManager.getBase1() + "maharashtra/admin/index.php/api/chat_forum/like/" + id + "/" + userid + "/" + like + "/" + dislike, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    JSONObject obj = new JSONObject(response);
                    if (obj.getString("status").equals("1")) {
                        // The count is read back from the row's text: "12 Likes" gives "12", and
                        // the empty text of a hidden count gives 0.
                        String digits = extractDigits(holder.tv_like_count.getText().toString());
                        // A post without likes may show no count text yet
                        int likeCount = digits.isEmpty() ? 0 : Integer.parseInt(digits);

                        // A like takes 12 to 13 and shows "13 Likes", or takes 0 to 1 and shows
                        // the view again with "1 Like".
                        if (like.equals("1") && dislike.equals("0")) {
                            likeCount++;
                            holder.tv_like_count.setVisibility(View.VISIBLE);
                            if (likeCount == 1) {
                                holder.tv_like_count.setText(likeCount + " Like");
                            } else {
                                holder.tv_like_count.setText(likeCount + " Likes");
                            }
                        }
                        // An unlike takes 2 to 1 and shows "1 Like", or takes 1 to 0, which hides
                        // the view and leaves its text "0 Likes".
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
                    // A reply that is not JSON or has no status is only logged; the row count
                    // stays unchanged while the checkbox stays as tapped.
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Snackbar snackbar = Snackbar.make(holder.ll, context.getResources().getString(R.string.Try_Again), Snackbar.LENGTH_LONG);
                ColoredSnackbar.warning(snackbar).show();
                // On failure the checkbox is put back to the state it had before the tap. The
                // holder flag makes the like listener ignore this change.
                holder.restoringLike = true;
                if (like.equals("1") && dislike.equals("0")) {
                    holder.like.setChecked(false);
                } else if (like.equals("0") && dislike.equals("1")) {
                    holder.like.setChecked(true);
                }
                holder.restoringLike = false;
            }
        });
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(5000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        SharedQueue.get(context).add(stringRequest);
    }


    /**
     * The size is taken before clearing so the removal notice covers every row that was shown.
     */
    public void clear() {
        final int size = chatlist.size();
        chatlist.clear();
        notifyItemRangeRemoved(0, size);
        notifyDataSetChanged();
    }

    /**
     * Keeps every digit character and drops the rest, so "1,234 Likes" becomes "1234" and text
     * without digits becomes the empty string.
     */
    public String extractDigits(final String in) {
        final StringBuilder out = new StringBuilder();
        for (int i = 0; i < in.length(); i++) {
            char c = in.charAt(i);
            if (Character.isDigit(c)) {
                out.append(c);
            }
        }
        return out.toString();
    }

    @Override
    public int getItemCount() {
        return chatlist.size();
    }

    /**
     * Looks up each row's views once, when the row is created; bind reuses them for every item the
     * row shows.
     */
    public static class MyViewHolder extends RecyclerView.ViewHolder {

        TextView tv_chat_id, tv_chat_title, content, tv_like_count, tv_chat_author, tv_chat_image, tv_comment_count, tv_chat_date;
        CheckBox like, fav;
        /**
         * True only while like's error handler restores the checkbox, so the like listener skips
         * that change.
         */
        boolean restoringLike;
        ImageView comment, share, img_chatimg;
        ExpandableTextView tv_chat_content;
        LinearLayout ll;
        ProgressBar progressBar;

        public MyViewHolder(View itemView) {
            super(itemView);
            tv_chat_id = (TextView) itemView.findViewById(R.id.tv_chat_id);
            tv_chat_title = (TextView) itemView.findViewById(R.id.tv_chat_title);
            content = (TextView) itemView.findViewById(R.id.content);
            tv_chat_content = (ExpandableTextView) itemView.findViewById(R.id.tv_chat_content);
            tv_like_count = (TextView) itemView.findViewById(R.id.likes_count);
            tv_chat_author = (TextView) itemView.findViewById(R.id.tv_chat_author);
            tv_chat_image = (TextView) itemView.findViewById(R.id.tv_chat_image);
            tv_comment_count = (TextView) itemView.findViewById(R.id.comment_count);
            tv_chat_date = (TextView) itemView.findViewById(R.id.tv_chat_date);
            like = (CheckBox) itemView.findViewById(R.id.btn_chat_Like);
            fav = (CheckBox) itemView.findViewById(R.id.btn_chat_fav);
            comment = (ImageView) itemView.findViewById(R.id.btn_chat_comment);
            share = (ImageView) itemView.findViewById(R.id.btn_chat_share);
            img_chatimg = (ImageView) itemView.findViewById(R.id.img_chatimg);
            ll = (LinearLayout) itemView.findViewById(R.id.container);
            progressBar = (ProgressBar) itemView.findViewById(R.id.progressBar);

        }
    }

    /**
     * Copies the given list, so later changes to the caller's list do not reach the adapter, then
     * redraws every row.
     */
    public void setFilter(ArrayList<ChatPojo> chatlist) {
        ArrayList<ChatPojo> chatlists = new ArrayList<>();
        chatlists.addAll(chatlist);
        this.chatlist = chatlists;
        notifyDataSetChanged();
    }

}
