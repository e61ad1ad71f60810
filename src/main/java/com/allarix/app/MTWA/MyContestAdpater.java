/*
 * Binds a list of MTWAPojo contest posts into RecyclerView rows and handles each row's actions:
 * like and dislike votes, sharing as text or as an image, opening the full image or a video
 * dialog, opening comments behind a one-time policy agreement, and deleting the post.
 * onBindViewHolder fills a MyViewHolder and wires listeners that call like, deletePost, share and
 * prepareShareIntent. like and deletePost send Volley POST requests through SharedQueue, with base
 * URLs taken from PreferenceManager. The holder's tvLike, tvDisLike, tvIsLike and tvIsDisLike
 * views carry the vote state that like() reads, updates and copies back into the item tagged on
 * the row. share_extra_data is shared between the bind-time listeners and the share methods, and
 * is rebuilt right before each share.
 */
package com.allarix.app.MTWA;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.StrictMode;
import android.support.design.widget.FloatingActionButton;
import android.support.design.widget.Snackbar;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.FileProvider;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.BitmapImageViewTarget;
import com.bumptech.glide.request.target.Target;
import com.allarix.app.R;
import com.allarix.app.dashboard.FullImage;
import com.allarix.app.helper.ColoredSnackbar;
import com.allarix.app.helper.ExpandableTextView;
import com.allarix.app.helper.PreferenceManager;
import com.allarix.app.helper.SharedQueue;
import com.allarix.app.helper.YouTubeFragment;
import com.allarix.app.pojo.MTWAPojo;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Adapter over one list of MTWAPojo items; positions, counts and item lookups all go through
 * arrayList, which the constructor and setFilter can replace.
 */
public class MyContestAdpater extends RecyclerView.Adapter<MyContestAdpater.MyViewHolder> {

    /**
     * Each instance uses the context passed to its own constructor.
     * It must be a FragmentActivity: the video dialog casts it to one, and delete casts it to
     * Activity.
     */
    private Context context;
    AlertDialog alertDialog;
    /**
     * The constructor swaps this initial empty list for the caller's own list object, so clear()
     * empties the caller's list too until setFilter installs a private copy.
     */
    ArrayList<MTWAPojo> arrayList = new ArrayList<>();
    /**
     * share_extra_data holds the title, content and author block of the post being shared; both
     * share paths overwrite it before building their intent, so a value never carries over from
     * another row.
     */
    String contest_name, share_extra_data;
    String type;
    /**
     * Supplies the two API base URLs, the user id and city used in requests and share text, the
     * comment-policy flag, and stores the position of the last liked row.
     */
    PreferenceManager preferenceManager;

    /**
     * The list is stored by reference, not copied, and the preference helper is built once from
     * the same context.
     */
    public MyContestAdpater(Context context, ArrayList<MTWAPojo> arrayList) {
        this.context = context;
        this.arrayList = arrayList;
        preferenceManager = new PreferenceManager(context);
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated with attachToRoot false because RecyclerView attaches the row view itself.
        View view =
                LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.mycontest, parent, false);
        return new MyViewHolder(view);

    }


    /**
     * Returns the same size as getItemCount, for callers that use list-adapter style naming.
     */
    public int getCount() {

        return arrayList.size();
    }

    /**
     * Reads straight from the backing list, so a position outside 0 to size-1 throws
     * IndexOutOfBoundsException.
     */
    public MTWAPojo getItem(int position) {
        return arrayList.get(position);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        // provider is captured by every listener below, and the same object is set as the row tag
        // so like() can write updated votes back into it.
        final MTWAPojo provider = arrayList.get(position);
        holder.itemView.setTag(provider);
        // Hidden first on every bind; only the video branch shows it.
        holder.fab.setVisibility(View.GONE);

        holder.id.setText(provider.getId());
        holder.title.setText(provider.getTitle());
        // The comment count is shown after two leading spaces; clicking this view opens comments
        // further down.
        holder.comment.setText("  " + provider.getComment_count());
        holder.content.setText(provider.getContent());

        // The full image URL is the base URL plus the file name, so "base/" and "a.jpg" give
        // "base/a.jpg"; the image branch and the full-image click both read the URL back from this
        // view.
        holder.tv_chat_image.setText(provider.getImg_url() + provider.getImage());

        holder.author.setText(context.getResources().getString(R.string.enterauthor) + " :" + provider.getAuthor());
        // The like and dislike buttons show the counts, while tvLike, tvDisLike, tvIsLike and
        // tvIsDisLike keep the same counts and the user's vote flags as text for like() to read
        // and update.
        holder.like.setText(provider.getLike());
        holder.tvLike.setText(provider.getLike());
        holder.dislike.setText(provider.getDislikes());
        holder.tvDisLike.setText(provider.getDislikes());
        holder.tvIsLike.setText(provider.getIslike());
        holder.tvIsDisLike.setText(provider.getIsdislike());
        holder.city.setText("  " + provider.getCity_name());
        holder.contesttype.setText(" ( " + provider.getContest_type_title() + " ) ");
        // Only the exact text "1" picks the filled icon; "0", empty or any other value shows the
        // plain icon.
        if (holder.tvIsLike.getText().toString().equals("1"))
            holder.like.setCompoundDrawablesWithIntrinsicBounds(R.drawable.chat_liked, 0, 0, 0);
        else
            holder.like.setCompoundDrawablesWithIntrinsicBounds(R.drawable.chat_like, 0, 0, 0);

        if (holder.tvIsDisLike.getText().toString().equals("1"))
            holder.dislike.setCompoundDrawablesWithIntrinsicBounds(R.drawable.chat_disliked, 0, 0, 0);
        else
            holder.dislike.setCompoundDrawablesWithIntrinsicBounds(R.drawable.chat_dislike, 0, 0, 0);

        holder.like.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // getAdapterPosition is read at click time rather than the bound position, so a
                // row that moved reports its current place; it is RecyclerView.NO_POSITION (-1) if
                // the row was removed.
                like(provider.getId(), "1", "0", holder.content, holder.getAdapterPosition(), "like", holder);
            }
        });
        holder.dislike.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                like(provider.getId(), "0", "1", holder.content, holder.getAdapterPosition(), "dislike", holder);
            }
        });

        // Text-only share, assigned on every bind before the image load; the bitmap callback below
        // may swap it for the image share.
        holder.share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Read from the views at click time, so the text matches what the row currently
                // shows.
                share_extra_data = "\n\nTitle : " + holder.title.getText().toString() + "\nContent  : " + holder.content.getText().toString() + "\n" + holder.author.getText().toString() + "\nTo Like My Post, Click On Given Link";
                share();
            }
        });

        // Contest type "1" hides the image container; any other value shows it, and a null type
        // would throw NullPointerException from equals.
        if (provider.getContest_type().equals("1")) {
            holder.relativeLayout.setVisibility(View.GONE);
        } else {
            holder.relativeLayout.setVisibility(View.VISIBLE);
        }

        // Content type "2" treats the image field as a video id: the thumbnail comes from the
        // public YouTube image host, the play button is shown, and a tap opens the video dialog.
        if (provider.getContent_type().equals("2")) {


            holder.fab.setVisibility(View.VISIBLE);
            holder.progressBar.setVisibility(View.VISIBLE);
            Glide.with(context)
                    .load("https://img.youtube.com/vi/" + provider.getImage() + "/maxresdefault.jpg")
                    .listener(new RequestListener<String, GlideDrawable>() {
                        @Override
                        public boolean onException(Exception e, String model, Target<GlideDrawable> target, boolean isFirstResource) {
                            holder.progressBar.setVisibility(View.GONE);
                            // Returning false lets Glide carry on with its default handling, so
                            // the progress bar is hidden on both failure and success while Glide
                            // still sets the result into the view.
                            return false;
                        }

                        @Override
                        public boolean onResourceReady(GlideDrawable resource, String model, Target<GlideDrawable> target, boolean isFromMemoryCache, boolean isFirstResource) {
                            holder.progressBar.setVisibility(View.GONE);
                            return false;
                        }
                    })
                    .into(holder.mtwaImage);
        } else if (provider.getImage() != null && !provider.getImage().equals("")) {
            Log.i("Contenttype1", provider.getContent_type());
            holder.fab.setVisibility(View.GONE);
            holder.progressBar.setVisibility(View.VISIBLE);

            // Default VM policy so a file:// URI can be handed to the share chooser
            StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
            // setVmPolicy replaces the policy for the whole process, and it runs again on every
            // bind that takes this branch.
            StrictMode.setVmPolicy(builder.build());
            // Loaded as a Bitmap rather than a drawable so the decoded image can be kept and
            // written to a file when the user shares it.
            Glide.with(context)
                    .load(holder.tv_chat_image.getText().toString())
                    .asBitmap()
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .dontAnimate()
                    .into(new BitmapImageViewTarget(holder.mtwaImage) {
                        @Override
                        public void onResourceReady(final Bitmap bmp, GlideAnimation anim) {
                            // Overriding onResourceReady skips the parent's handling, so the
                            // bitmap is set on the view here by hand.
                            holder.mtwaImage.setImageBitmap(bmp);
                            holder.progressBar.setVisibility(View.GONE);
                            // Replaces the text-only share set earlier in this bind; a later
                            // rebind of the holder resets it to text before its own load finishes.
                            holder.share.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    prepareShareIntent(bmp,holder);
                                }
                            });
                        }

                        @Override
                        public void onLoadFailed(Exception e, Drawable errorDrawable) {
                            // The parent call still applies Glide's error drawable, if any, before
                            // the progress bar is hidden.
                            super.onLoadFailed(e, errorDrawable);
                            holder.progressBar.setVisibility(View.GONE);
                        }
                    });
        } else {
            // Cancels any load still pending from an earlier row bound to this recycled view, so
            // its image cannot land here after the drawable is cleared.
            Glide.clear(holder.mtwaImage);
            holder.mtwaImage.setImageDrawable(null);
            holder.progressBar.setVisibility(View.GONE);
        }

        // Content type "1" opens the full image and "2" opens the video; any other type makes the
        // tap do nothing.
        holder.mtwaImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (provider.getContent_type().equals("1")) {
                    String imgurl = holder.tv_chat_image.getText().toString();
                    Intent i = new Intent(context, FullImage.class);
                    i.putExtra("imgurl", imgurl);
                    context.startActivity(i);
                }

                if (provider.getContent_type().equals("2")) {
                    YouTubeFragment nextFrag = new YouTubeFragment();
                    Bundle bundle = new Bundle();
                    bundle.putString("videoId", provider.getImage());
                    bundle.putString("Title", context.getResources().getString(R.string.app_name));
                    nextFrag.setArguments(bundle);
                    // Needs the adapter's context to be a FragmentActivity to reach its fragment
                    // manager; the dialog is shown under the tag "Youtube".
                    nextFrag.show(((FragmentActivity) context).getSupportFragmentManager(), "Youtube");
                }
            }
        });

        holder.comment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Once the policy has been accepted, later taps go straight to the comment screen
                // with the post id and contest title.
                if (preferenceManager.getCommentPolicy()) {
                    String id = holder.id.getText().toString();
                    Intent i = new Intent(context, Contest_Comment.class);
                    i.putExtra("id", id);
                    i.putExtra("contestname", provider.getContest_type_title());
                    context.startActivity(i);
                } else {
                    AlertDialog.Builder alert = new AlertDialog.Builder(context);
                    final View mView = LayoutInflater.from(context).inflate(R.layout.chat_policy, null);
                    final CheckBox mCheckBox = (CheckBox) mView.findViewById(R.id.checkBox);

                    alert.setTitle("Policy Of Use");
                    TextView messageView = (TextView) mView.findViewById(R.id.message);
                    LinearLayout layout = (LinearLayout) mView.findViewById(R.id.container);
                    alert.setView(mView);
                    alert.setNegativeButton("NO THANX",
                            new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialogInterface, int i) {
                                    dialogInterface.dismiss();
                                }
                            });
                    alert.setPositiveButton("OK",
                            new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialogInterface, int i) {
                                    // AlertDialog buttons close the dialog after this callback, so
                                    // an unchecked box shows the warning and the user must tap
                                    // comment again.
                                    if (mCheckBox.isChecked()) {
                                        // The flag is saved before the comment screen opens, so
                                        // the policy dialog does not return on later taps.
                                        preferenceManager.setCommentPolicy(true);
                                        dialogInterface.dismiss();
                                        String id = holder.id.getText().toString();
                                        Intent intent = new Intent(context, Contest_Comment.class);
                                        intent.putExtra("id", id);
                                        intent.putExtra("contestname", provider.getContest_type_title());
                                        context.startActivity(intent);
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

        // Delete asks for confirmation first; only YES sends the request, using the id shown in
        // the row.
        holder.delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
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
     * Plain-text share: heading, city from preferences, the post block in share_extra_data, then
     * an app-name footer. FLAG_ACTIVITY_NEW_TASK allows the chooser to start even from a context
     * that is not an activity.
     */
    private void share() {
        final String extras = "\n\n-sent from '" + context.getResources().getString(R.string.app_name) + "'" +
                "\nInstall it from Google Play:\n" + "https://share.example/app";
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_SUBJECT, "Shabd Tumche Vyaspith Amche");
        intent.putExtra(Intent.EXTRA_TEXT, "Shabd Tumche Vyaspith Amche" + "\nCity :" + preferenceManager.getCity() + "\n" + share_extra_data + "\n" + extras);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(Intent.createChooser(intent, "Share 'Shabd Tumche Vyaspith Amche'"));
    }

    /**
     * Posts to base4 plus the contest delete path and the post id. Status "1" shows a toast,
     * finishes the current activity and starts MyContest again so the list is reloaded; any other
     * status shows the generic error text, a malformed reply is only logged, and a network failure
     * shows the no-network text.
     */
    private void deletePost(String id) {
        StringRequest stringRequest = new StringRequest(Request.Method.POST, preferenceManager.getBase4() + "maharashtra/admin/index.php/api/contest/delete/" + id,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            String status = jsonObject.getString("status");
                            if (status.equals("1")) {
                                Toast.makeText(context, "Deleted", Toast.LENGTH_LONG).show();
                                ((Activity) context).finish();
                                Intent intent = new Intent(context, MyContest.class);
                                context.startActivity(intent);
                            } else {
                                Toast.makeText(context, context.getResources().getString(R.string.sww), Toast.LENGTH_SHORT).show();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        Toast.makeText(context, context.getResources().getString(R.string.no_net), Toast.LENGTH_SHORT).show();
                    }
                });
        // With Volley's defaults of one retry and a backoff multiplier of 1, the first attempt
        // waits 5000 ms and the retry 5000 + 5000 × 1 = 10000 ms.
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(
                5000,
                DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        // Added to the request queue that SharedQueue returns for this context; the response
        // callbacks run on the main thread, where the toasts and activity calls are made.
        SharedQueue.get(context).add(stringRequest);
    }

    /**
     * Image share: the bitmap is written to a file and its URI attached as EXTRA_STREAM with read
     * permission. The text starts with the same heading as the subject.
     */
    private void prepareShareIntent(Bitmap bmp, MyViewHolder holder) {
        // The URI is null if the file could not be written, and the intent then carries a null
        // stream.
        Uri bmpUri = getLocalBitmapUri(bmp);
        share_extra_data = "\n\nTitle : " + holder.title.getText().toString() + "\nContent  : " + holder.content.getText().toString() + "\n" + holder.author.getText().toString() + "\nTo Like My Post, Click On Given Link";
        final String extras = "\n\n-sent from '" + context.getResources().getString(R.string.app_name) + "'" +
                "\nInstall it from Google Play:\n" + "https://share.example/app";
        Intent shareIntent = new Intent();
        shareIntent.setAction(Intent.ACTION_SEND);
        shareIntent.putExtra(Intent.EXTRA_SUBJECT, "CTZAPP Contest");
        // Same layout as the text share: heading, city, post block and footer, so a receiver that
        // drops the image still gets the text.
        shareIntent.putExtra(Intent.EXTRA_TEXT, "CTZAPP Contest" + "\nCity :" + preferenceManager.getCity() + "\n" + share_extra_data + "\n" + extras);
        shareIntent.putExtra(Intent.EXTRA_STREAM, bmpUri);
        shareIntent.setType("image/*");
        // The read grant lets the app chosen from the chooser open the FileProvider URI without
        // holding storage permission.
        shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        context.startActivity(Intent.createChooser(shareIntent, "CTZAPP Contest"));
    }

    private Uri getLocalBitmapUri(Bitmap bmp) {
        Uri bmpUri = null;
        // The timestamp in the name gives each share its own PNG in the app's external pictures
        // folder; earlier files are not removed here.
        File file = new File(context.getExternalFilesDir(Environment.DIRECTORY_PICTURES), "share_image" + System.currentTimeMillis() + ".png");
        try {
            FileOutputStream out = new FileOutputStream(file);
            // PNG is lossless, so Android ignores the quality value of 90 for this format.
            bmp.compress(Bitmap.CompressFormat.PNG, 90, out);
            try {
                out.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
            // FileProvider.getUriForFile throws IllegalArgumentException unless a provider with
            // the authority "<package>.fileprovider" covers this folder.
            bmpUri = FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", file);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
        return bmpUri;
    }
    /**
     * Votes through a POST whose path carries post id, user id and the two flags, so user 3 liking
     * post 7 ends in "/7/3/1/0". On status "1" the row is updated locally from its previous vote
     * state, without reloading the list.
     */
    private void like(final String postid, final String like, final String dislike, final View v, final int pos, final String action, final MyViewHolder holder) {
        StringRequest stringRequest = new StringRequest(Request.Method.POST, preferenceManager.getBase5() + "maharashtra/admin/index.php/api/contest/like/" + postid + "/" + preferenceManager.getID() + "/" + like + "/" + dislike,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            String status = jsonObject.getString("status");
                            if (status.equals("1")) {
                                // Saved before the id check, so the position is stored even when
                                // the holder has since moved to another post.
                                preferenceManager.setWTMAPos(pos);
                                // The holder may have been rebound to another post while the
                                // request was in flight; then nothing local is changed, including
                                // the original item's counts.
                                if (!postid.equals(holder.id.getText().toString())) {
                                    return;
                                }
                                // Update counters and icons locally from the previous like/dislike state
                                if (action.equals("like")) {
                                    // Switching from dislike to like: with 4 likes, 2 dislikes and
                                    // flags 0/1 the row becomes 5 likes, 1 dislike and flags 1/0.
                                    if (holder.tvIsLike.getText().equals("0") && holder.tvIsDisLike.getText().equals("1")) {
                                        holder.dislike.setCompoundDrawablesWithIntrinsicBounds(R.drawable.chat_dislike, 0, 0, 0);
                                        int dislikeCount = Integer.parseInt(holder.tvDisLike.getText().toString());
                                        dislikeCount--;
                                        holder.dislike.setText(String.valueOf(dislikeCount));
                                        holder.tvDisLike.setText(String.valueOf(dislikeCount));
                                        holder.like.setCompoundDrawablesWithIntrinsicBounds(R.drawable.chat_liked, 0, 0, 0);
                                        int likeCount = Integer.parseInt(holder.tvLike.getText().toString());
                                        likeCount++;
                                        holder.like.setText(String.valueOf(likeCount));
                                        holder.tvLike.setText(String.valueOf(likeCount));
                                    }
                                    // A first-time like only adds one to the likes; if the post
                                    // was already liked, neither branch runs and the counts stay
                                    // the same.
                                    if (holder.tvIsLike.getText().equals("0") && holder.tvIsDisLike.getText().equals("0")) {
                                        holder.like.setCompoundDrawablesWithIntrinsicBounds(R.drawable.chat_liked, 0, 0, 0);
                                        int likeCount = Integer.parseInt(holder.tvLike.getText().toString());
                                        likeCount++;
                                        holder.like.setText(String.valueOf(likeCount));
                                        holder.tvLike.setText(String.valueOf(likeCount));
                                    }
                                    holder.tvIsLike.setText("1");
                                    holder.tvIsDisLike.setText("0");
                                }
                                if (action.equals("dislike")) {
                                    // Switching from like to dislike: with 5 likes, 1 dislike and
                                    // flags 1/0 the row becomes 4 likes, 2 dislikes and flags 0/1.
                                    if (holder.tvIsLike.getText().equals("1") && holder.tvIsDisLike.getText().equals("0")) {
                                        holder.dislike.setCompoundDrawablesWithIntrinsicBounds(  R.drawable.chat_disliked, 0, 0, 0);
                                        int dislikeCount = Integer.parseInt(holder.tvDisLike.getText().toString());
                                        dislikeCount++;
                                        holder.dislike.setText(String.valueOf(dislikeCount));
                                        holder.tvDisLike.setText(String.valueOf(dislikeCount));
                                        holder.like.setCompoundDrawablesWithIntrinsicBounds(R.drawable.chat_like, 0, 0, 0);
                                        int likeCount = Integer.parseInt(holder.tvLike.getText().toString());
                                        likeCount--;
                                        holder.like.setText(String.valueOf(likeCount));
                                        holder.tvLike.setText(String.valueOf(likeCount));
                                    }
                                    // A first-time dislike only adds one to the dislikes; a repeat
                                    // dislike leaves both counts unchanged.
                                    if (holder.tvIsLike.getText().equals("0") && holder.tvIsDisLike.getText().equals("0")) {
                                        holder.dislike.setCompoundDrawablesWithIntrinsicBounds( R.drawable.chat_disliked, 0, 0, 0);
                                        int dislikeCount = Integer.parseInt(holder.tvDisLike.getText().toString());
                                        dislikeCount++;
                                        holder.dislike.setText(String.valueOf(dislikeCount));
                                        holder.tvDisLike.setText(String.valueOf(dislikeCount));
                                    }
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
                        // The warning is anchored on the row's content view that the click handler
                        // passed in.
                        Snackbar snackbar = Snackbar.make(v, "Poor Internet!", Snackbar.LENGTH_LONG);
                        ColoredSnackbar.warning(snackbar).show();
                    }
                }) {
        };
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(
                5000,
                DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        SharedQueue.get(context).add(stringRequest);
    }

    /**
     * The size is read before clearing because the list is empty afterwards; the range-removal
     * notice is followed by a full data-changed notice.
     */
    public void clear() {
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
     * Copies newList into a fresh list, so later changes to newList, or to the list first given to
     * the constructor, no longer reach the adapter.
     */
    public void setFilter(ArrayList<MTWAPojo> newList) {
        arrayList = new ArrayList<>();
        arrayList.addAll(newList);
        notifyDataSetChanged();
    }

    /**
     * Looks up every row view once per inflated row; the package-private fields are read and
     * written directly by the adapter's bind and vote code.
     */
    public static class MyViewHolder extends RecyclerView.ViewHolder {
        TextView id, title, city, author, tv_chat_image, comment, tvLike, tvDisLike, tvIsLike, tvIsDisLike, contesttype;
        ExpandableTextView content;
        ImageView delete, share, mtwaImage;
        Button like, dislike;
        LinearLayout ll;
        FloatingActionButton fab;
        ProgressBar progressBar;
        RelativeLayout relativeLayout;


        /**
         * Each cast must match the view type declared for that id in the row layout, or
         * construction throws ClassCastException.
         */
        public MyViewHolder(View itemView) {
            super(itemView);
            id = (TextView) itemView.findViewById(R.id.mtwaID);
            title = (TextView) itemView.findViewById(R.id.mtwaTitle);
            city = (TextView) itemView.findViewById(R.id.city);
            content = (ExpandableTextView) itemView.findViewById(R.id.mtwaContent);
            author = (TextView) itemView.findViewById(R.id.mtwaAuthor);
            tv_chat_image = (TextView) itemView.findViewById(R.id.tv_chat_image);
            contesttype = (TextView) itemView.findViewById(R.id.contesttype);
            share = (ImageView) itemView.findViewById(R.id.share);
            delete = (ImageView) itemView.findViewById(R.id.delete);
            like = (Button) itemView.findViewById(R.id.btnLike);
            dislike = (Button) itemView.findViewById(R.id.btnDisLike);
            ll = (LinearLayout) itemView.findViewById(R.id.ll);
            mtwaImage = (ImageView) itemView.findViewById(R.id.mtwaImage);
            comment = (TextView) itemView.findViewById(R.id.comment);
            fab = (FloatingActionButton) itemView.findViewById(R.id.fabplay);
            tvLike = (TextView) itemView.findViewById(R.id.tvLike);
            tvDisLike = (TextView) itemView.findViewById(R.id.tvDisLike);
            tvIsLike = (TextView) itemView.findViewById(R.id.tvIsLike);
            tvIsDisLike = (TextView) itemView.findViewById(R.id.tvIsDisLike);
            progressBar = (ProgressBar) itemView.findViewById(R.id.progressBar);
            relativeLayout = (RelativeLayout) itemView.findViewById(R.id.imagerelative);

        }
    }


}
