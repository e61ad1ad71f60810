/*
 * Binds contest posts (MTWAPojo) to RecyclerView rows and handles their actions: listing likers,
 * liking or disliking through a POST request, opening the full image or video, commenting behind a
 * one-time policy dialog, and sharing an image. On bind, each row's vote counts, vote flags,
 * content type and image URL are copied into TextViews. The click listeners and the network
 * callback read and rewrite those views rather than the model. After a successful vote, like()
 * writes the new values back into the row's MTWAPojo, found through the item view's tag, so a
 * later rebind keeps them.
 */
package com.allarix.app.adapter;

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
import com.allarix.app.MTWA.Contest_Comment;
import com.allarix.app.chat.LikesPage;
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

public class ContestAdpater extends RecyclerView.Adapter<ContestAdpater.MyViewHolder> {

    ArrayList<MTWAPojo> arrayList = new ArrayList<>();
    private Context context;
    /**
     * contest_name is passed to the comment screen and put at the head of the shared text.
     */
    String type, contest_name, share_extra_data;
    PreferenceManager preferenceManager;
    AlertDialog alertDialog;
    public ContestAdpater(Context context, ArrayList<MTWAPojo> arrayList, String type, String contest_name) {
        this.context = context;
        this.arrayList = arrayList;
        this.type = type;
        this.contest_name = contest_name;
        preferenceManager = new PreferenceManager(context);
    }


    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Create a new view.
        View view =
                LayoutInflater.from(parent.getContext()).inflate(R.layout.contest, parent, false);
        // Return a new holder instance.
        return new MyViewHolder(view);
    }

    /**
     * Holds the views of one contest row. id, tvLike, tvDisLike, tvIsLike, tvIsDisLike,
     * tv_contenttype and tv_chat_image also serve as per-row state that the listeners and like()
     * read back.
     */
    public static class MyViewHolder extends RecyclerView.ViewHolder {
        TextView id, title, author, city, comment, tv_chat_image, tv_contenttype, tvLike, tvDisLike, tvIsLike, tvIsDisLike, tvLikeCount;
        ImageView mtwaImage, share;
        com.allarix.app.helper.ExpandableTextView content;
        FloatingActionButton fab;
        Button like, dislike;
        LinearLayout ll;
        ProgressBar progressBar;
        RelativeLayout relpic;

        public MyViewHolder(View itemView) {
            super(itemView);
            id = (TextView) itemView.findViewById(R.id.mtwaID);
            title = (TextView) itemView.findViewById(R.id.mtwaTitle);
            tv_contenttype = (TextView) itemView.findViewById(R.id.tv_contenttype);
            tvLikeCount = (TextView) itemView.findViewById(R.id.tvLikeCount);
            city = (TextView) itemView.findViewById(R.id.city);
            content = (ExpandableTextView) itemView.findViewById(R.id.mtwaContent);
            author = (TextView) itemView.findViewById(R.id.mtwaAuthor);
            tv_chat_image = (TextView) itemView.findViewById(R.id.tv_chat_image);
            share = (ImageView) itemView.findViewById(R.id.share);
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
            relpic = (RelativeLayout) itemView.findViewById(R.id.relpic);
        }
    }

    /**
     * Returns the same count as getItemCount; RecyclerView itself only calls getItemCount.
     */
    public int getCount() {
        return arrayList.size();
    }

    public MTWAPojo getItem(int position) {
        return arrayList.get(position);
    }


    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position1) {

        // Row state lives in the TextViews filled here: id, counts, like flags, content type and
        // image URL. Listeners and like() read and change those views; like() then copies the votes
        // into provider, so a rebind shows them.
        final MTWAPojo provider = arrayList.get(position1);
        // Tags the row with the post bound now, so a vote response can update that same model when
        // it arrives.
        holder.itemView.setTag(provider);
        holder.id.setText(provider.getId());
        holder.title.setText(provider.getTitle());
        holder.comment.setText("  " + provider.getComment_count());
        holder.content.setText(provider.getContent());
        // Full image address: the getImg_url prefix joined with the getImage file name. The image
        // load and the FullImage screen read it back from this view.
        holder.tv_chat_image.setText(provider.getImg_url() + provider.getImage());
        holder.author.setText(context.getResources().getString(R.string.enterauthor) + " :" + provider.getAuthor());

        // The counts go both on the buttons and into tvLike and tvDisLike, which like() parses as
        // integers. tvIsLike and tvIsDisLike carry the user's vote and are compared with "1" and
        // "0".
        holder.like.setText(provider.getLike());
        holder.tvLike.setText(provider.getLike());
        holder.dislike.setText(provider.getDislikes());
        holder.tvDisLike.setText(provider.getDislikes());
        holder.tvIsLike.setText(provider.getIslike());
        holder.tvIsDisLike.setText(provider.getIsdislike());
        holder.tv_contenttype.setText(provider.getPosttype());
        holder.city.setText("  " + provider.getCity_name());


        // Resets the media views, cancels any image load still running for the post this recycled
        // holder showed before, and removes the old share action. Without this, an earlier image
        // or share target could appear on this row.
        holder.mtwaImage.setVisibility(View.GONE);
        holder.progressBar.setVisibility(View.GONE);
        holder.fab.setVisibility(View.GONE);
        Glide.clear(holder.mtwaImage);
        holder.share.setOnClickListener(null);

        // Example: "0" hides the count, "1" shows "1 Like", and "5" shows "5 Likes".
        if (provider.getLike().equals("0")) {
            holder.tvLikeCount.setVisibility(View.GONE);
        } else {
            holder.tvLikeCount.setVisibility(View.VISIBLE);
            if (provider.getLike().equals("1"))
                holder.tvLikeCount.setText(provider.getLike() + " Like");
            else
                holder.tvLikeCount.setText(provider.getLike() + " Likes");
        }
        // Reads the post id from the view at click time, so it follows whatever post the holder is
        // bound to then.
        holder.tvLikeCount.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, LikesPage.class);
                intent.putExtra("postid", holder.id.getText().toString());
                context.startActivity(intent);
            }
        });
        // Sets the like and dislike icons from the flags just written above: filled when the flag
        // reads "1", outline otherwise.
        if (holder.tvIsLike.getText().toString().equals("1"))
            holder.like.setCompoundDrawablesWithIntrinsicBounds(R.drawable.chat_liked, 0, 0, 0);
        else
            holder.like.setCompoundDrawablesWithIntrinsicBounds(R.drawable.chat_like, 0, 0, 0);
        if (holder.tvIsDisLike.getText().toString().equals("1"))
            holder.dislike.setCompoundDrawablesWithIntrinsicBounds(R.drawable.chat_disliked, 0, 0, 0);
        else
            holder.dislike.setCompoundDrawablesWithIntrinsicBounds(R.drawable.chat_dislike, 0, 0, 0);
        // The position is taken at click time with getAdapterPosition, which can be
        // RecyclerView.NO_POSITION while the row is being removed or laid out. A like sends flags
        // "1","0" and a dislike sends "0","1".
        holder.like.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                like(provider.getId(), "1", "0", holder.content, holder.getAdapterPosition(), "like", holder);
            }
        });
        holder.dislike.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                like(provider.getId(), "0", "1", holder.content, holder.getAdapterPosition(), "dislike", holder);

            }
        });
//content_type 1 for Image, 2 for Video, 3 for Text
        if (holder.tv_contenttype.getText().equals("1")) {
            // Image post: the image and spinner are shown, and the spinner hides once the load
            // succeeds or fails.
            holder.mtwaImage.setVisibility(View.VISIBLE);
            holder.fab.setVisibility(View.GONE);
            holder.progressBar.setVisibility(View.VISIBLE);
            // Replaces any earlier StrictMode VM policy with one built with no checks enabled.
            StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
            StrictMode.setVmPolicy(builder.build());
            // Loads a Bitmap so the decoded image can be handed to the share action. The share
            // listener is attached only when the bitmap is ready, so the share icon does nothing
            // while loading or after a failure.
            Glide.with(context)
                    .load(holder.tv_chat_image.getText().toString())
                    .asBitmap()
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .dontAnimate()
                    .into(new BitmapImageViewTarget(holder.mtwaImage) {
                        @Override
                        public void onResourceReady(final Bitmap bmp, GlideAnimation anim) {
                            holder.mtwaImage.setImageBitmap(bmp);
                            holder.progressBar.setVisibility(View.GONE);

                            holder.share.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    prepareShareIntent(bmp,holder);
                                }

                            });
                        }

                        @Override
                        public void onLoadFailed(Exception e, Drawable errorDrawable) {
                            // Calling super lets BitmapImageViewTarget put errorDrawable on the
                            // image view.
                            super.onLoadFailed(e, errorDrawable);
                            holder.progressBar.setVisibility(View.GONE);
                        }

                    });

        } else if (holder.tv_contenttype.getText().equals("2")) {
            // Video post: getImage holds the video id here, and the play button sits over a
            // thumbnail built from it.
            holder.fab.setVisibility(View.VISIBLE);
            holder.mtwaImage.setVisibility(View.VISIBLE);
            holder.progressBar.setVisibility(View.VISIBLE);
            String url = "https://img.youtube.com/vi/" + provider.getImage() + "/maxresdefault.jpg";
            Glide.with(context).load(url)
                    .listener(new RequestListener<String, GlideDrawable>() {
                        @Override
                        public boolean onException(Exception e, String model, Target<GlideDrawable> target, boolean isFirstResource) {
                            //progress bar configuration here
                            holder.progressBar.setVisibility(View.GONE);
                            // Returning false leaves Glide's default handling in place, which puts
                            // the result or the error into mtwaImage. This listener only hides the
                            // spinner.
                            return false;
                        }

                        @Override
                        public boolean onResourceReady(GlideDrawable resource, String model, Target<GlideDrawable> target, boolean isFromMemoryCache, boolean isFirstResource) {
                            //progress bar configuration here
                            holder.progressBar.setVisibility(View.GONE);
                            return false;
                        }
                    }).into(holder.mtwaImage);
        } else if (holder.tv_contenttype.getText().equals("3")) {
            // Text post: all media views stay hidden.
            holder.mtwaImage.setVisibility(View.GONE);
            holder.progressBar.setVisibility(View.GONE);
            holder.fab.setVisibility(View.GONE);
        } else {
            // For any other type text, a toast is shown and the media views stay hidden by the
            // reset above.
            Toast.makeText(context, "no content type", Toast.LENGTH_SHORT).show();
        }


        // Chooses what to open by getContent_type, not by the getPosttype text used for the branch
        // above. Type 1 opens FullImage with the stored URL, and type 2 shows YouTubeFragment with
        // the video id. The context must be a FragmentActivity for type 2, or the cast throws
        // ClassCastException.
        holder.mtwaImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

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
                    nextFrag.show(((FragmentActivity) context).getSupportFragmentManager(), "Youtube");

                }
            }
        });
        holder.comment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Once the policy has been accepted, a tap opens Contest_Comment directly with the
                // post id and contest name. Before that, a dialog asks for acceptance first.
                if (preferenceManager.getCommentPolicy()) {
                    String id = holder.id.getText().toString();
                    Intent i = new Intent(context, Contest_Comment.class);
                    i.putExtra("id", id);
                    i.putExtra("contestname", contest_name);
                    context.startActivity(i);
                } else {

                    final AlertDialog.Builder alert = new AlertDialog.Builder(context);
                    View mView = LayoutInflater.from(context).inflate(R.layout.chat_policy, null);

                    final CheckBox mCheckBox = (CheckBox) mView.findViewById(R.id.checkBox);

                    alert.setTitle("Policy Of Use");
                    TextView view = (TextView) mView.findViewById(R.id.message);
                    final LinearLayout layout = (LinearLayout) mView.findViewById(R.id.container);
                    alert.setView(mView);
                    alert.setNegativeButton("NO THANX", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            dialogInterface.dismiss();

                        }
                    });
                    // Add action buttons
                    alert.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            // Proceeding needs the box ticked. That saves the flag, so the dialog
                            // is not shown on later taps, and then opens the comment screen.
                            // Without the tick, only a warning snackbar appears on the row, and
                            // the dialog still closes because AlertDialog buttons dismiss it after
                            // their click.
                            if (mCheckBox.isChecked()) {
                                preferenceManager.setCommentPolicy(true);
                                dialogInterface.dismiss();
                                String id = holder.id.getText().toString();
                                Intent intent = new Intent(context, Contest_Comment.class);
                                intent.putExtra("id", id);
                                intent.putExtra("contestname", contest_name);
                                context.startActivity(intent);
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

    }

    /**
     * Saves the bitmap to a file, then builds a send intent. The text holds the contest name, the
     * saved city, and the title, content and author read from the row's views.
     * FLAG_GRANT_READ_URI_PERMISSION lets the receiving app open the content URI. If saving
     * failed, bmpUri is null and the stream extra carries null.
     */
    private void prepareShareIntent(Bitmap bmp, MyViewHolder holder) {

        Uri bmpUri = getLocalBitmapUri(bmp);
        share_extra_data = "\n\nTitle : " + holder.title.getText().toString() + "\nContent  : " + holder.content.getText().toString() + "\n" + holder.author.getText().toString() + "\nTo Like My Post, Click On Given Link";
        String extras = "\n\n-sent from '" + context.getResources().getString(R.string.app_name) + "'\n" + "Install it from Google Play:\n" + "https://link.example/install";
        Intent shareIntent = new Intent();
        shareIntent.setAction(Intent.ACTION_SEND);
        shareIntent.putExtra(Intent.EXTRA_SUBJECT, "CTZAPP Contest");
        shareIntent.putExtra(Intent.EXTRA_TEXT, contest_name + "\nCity :" + preferenceManager.getCity() + "\n" + share_extra_data + "\n" + extras);
        shareIntent.putExtra(Intent.EXTRA_STREAM, bmpUri);
        shareIntent.setType("image/*");
        shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        context.startActivity(Intent.createChooser(shareIntent, "CTZAPP Contest"));
    }

    /**
     * Writes a PNG named with the current time in milliseconds into the app's external pictures
     * folder, so every share creates a new file. PNG is lossless, so the quality value 90 has no
     * effect. The authority package name plus ".fileprovider" must match a FileProvider declared
     * for the app, or getUriForFile throws IllegalArgumentException. Returns null if the file
     * could not be opened.
     */
    private Uri getLocalBitmapUri(Bitmap bmp) {
        Uri bmpUri = null;
        File file = new File(context.getExternalFilesDir(Environment.DIRECTORY_PICTURES), "share_image" + System.currentTimeMillis() + ".png");
        FileOutputStream out = null;
        try {
            out = new FileOutputStream(file);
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
     * Sends the vote as path segments: post id, user id, like flag, dislike flag. For example, a
     * like on post 12 by user 7 ends in "/like/12/7/1/0". The row changes only when the JSON reply
     * has status "1". v is used only to anchor the error snackbar.
     */
    private void like(final String postid, final String like, final String dislike, final View v, final int pos, final String action, final MyViewHolder holder) {
        StringRequest stringRequest = new StringRequest(Request.Method.POST, preferenceManager.getBase5() + "maharashtra/admin/index.php/api/contest/like/" + postid + "/" + preferenceManager.getID() + "/" + like + "/" + dislike,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse (String response) {
                        try {

                            JSONObject jsonObject = new JSONObject(response);
                            if (jsonObject.getString("status").equals("1")) {
                                // The position is stored before the id check, so it is saved even
                                // when the row has moved on to another post.
                                preferenceManager.setWTMAPos(pos);
                                // While the request ran, the holder may have been rebound to
                                // another post. If its id text no longer matches, the views and
                                // both models are left untouched.
                                if (!postid.equals(holder.id.getText().toString())) {
                                    return;
                                }
                                if (action.equals("like")) {

                                    // Switching from dislike to like. Example: like 4, dislike 2
                                    // with flags 0/1 becomes like 5, dislike 1, and tvLikeCount
                                    // ends as "5" because the like count overwrites the dislike
                                    // count written just before. If the flags are already 1/0,
                                    // neither block runs, so a repeat tap changes no counts.
                                    if (holder.tvIsLike.getText().equals("0") && holder.tvIsDisLike.getText().equals("1")) {
                                        holder.dislike.setCompoundDrawablesWithIntrinsicBounds(R.drawable.chat_dislike, 0, 0, 0);
                                        int dislikeCount = Integer.parseInt(holder.tvDisLike.getText().toString());
                                        holder.dislike.setText(String.valueOf(--dislikeCount));
                                        holder.tvLikeCount.setText(String.valueOf(dislikeCount));
                                        holder.tvDisLike.setText(String.valueOf(dislikeCount));

                                        holder.like.setCompoundDrawablesWithIntrinsicBounds(R.drawable.chat_liked, 0, 0, 0);
                                        int likeCount = Integer.parseInt(holder.tvLike.getText().toString());
                                        holder.like.setText(String.valueOf(++likeCount));
                                        holder.tvLikeCount.setText(String.valueOf(likeCount));
                                        holder.tvLike.setText(String.valueOf(likeCount));
                                    }
                                    // First vote on this post: only the like count rises, e.g. 4
                                    // becomes 5.
                                    if (holder.tvIsLike.getText().equals("0") && holder.tvIsDisLike.getText().equals("0")) {
                                        holder.like.setCompoundDrawablesWithIntrinsicBounds(R.drawable.chat_liked, 0, 0, 0);
                                        int likeCount = Integer.parseInt(holder.tvLike.getText().toString());
                                        holder.like.setText(String.valueOf(++likeCount));
                                        holder.tvLikeCount.setText(String.valueOf(likeCount));
                                        holder.tvLike.setText(String.valueOf(likeCount));
                                    }
                                    holder.tvIsLike.setText("1");
                                    holder.tvIsDisLike.setText("0");
                                }
                                if (action.equals("dislike")) {
                                    // Switching from like to dislike. Example: like 5, dislike 1
                                    // with flags 1/0 becomes dislike 2, like 4, and tvLikeCount
                                    // shows "4". tvLikeCount keeps its visibility from bind, since
                                    // only its text changes here.
                                    if (holder.tvIsLike.getText().equals("1") && holder.tvIsDisLike.getText().equals("0")) {
                                        holder.dislike.setCompoundDrawablesWithIntrinsicBounds(R.drawable.chat_disliked, 0, 0, 0);
                                        int dislikeCount = Integer.parseInt(holder.tvDisLike.getText().toString());
                                        holder.dislike.setText(String.valueOf(++dislikeCount));
                                        holder.tvDisLike.setText(String.valueOf(dislikeCount));

                                        holder.like.setCompoundDrawablesWithIntrinsicBounds(R.drawable.chat_like, 0, 0, 0);
                                        int likeCount = Integer.parseInt(holder.tvLike.getText().toString());
                                        holder.like.setText(String.valueOf(--likeCount));
                                        holder.tvLikeCount.setText(String.valueOf(likeCount));
                                        holder.tvLike.setText(String.valueOf(likeCount));
                                    }
                                    // First vote on this post: only the dislike count rises, and
                                    // tvLikeCount keeps its text.
                                    if (holder.tvIsLike.getText().equals("0") && holder.tvIsDisLike.getText().equals("0")) {
                                        holder.dislike.setCompoundDrawablesWithIntrinsicBounds(R.drawable.chat_disliked, 0, 0, 0);
                                        int dislikeCount = Integer.parseInt(holder.tvDisLike.getText().toString());
                                        holder.dislike.setText(String.valueOf(++dislikeCount));
                                        holder.tvDisLike.setText(String.valueOf(dislikeCount));
                                    }
                                    holder.tvIsLike.setText("0");
                                    holder.tvIsDisLike.setText("1");
                                }
                                ((MTWAPojo) holder.itemView.getTag()).setVotes(holder.tvLike.getText().toString(), holder.tvDisLike.getText().toString(), holder.tvIsLike.getText().toString(), holder.tvIsDisLike.getText().toString());
                            }

                        } catch (JSONException e) {
                            // A reply that is not JSON or has no status field is only logged, and
                            // the row keeps its state.
                            e.printStackTrace();

                        }

                    }

                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse (VolleyError error){

                        // Runs when the request finally fails, after any retries. It shows a
                        // warning and changes no state.
                        Snackbar snackbar = Snackbar
                                .make(v, "Poor Internet!", Snackbar.LENGTH_LONG);
                        ColoredSnackbar.warning(snackbar).show();

                    }
                }) {
        };

        // Each attempt has a 5000 ms timeout, with Volley's default retry count and backoff
        // multiplier.
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(
                5000,
                DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));

        SharedQueue.get(context).add(stringRequest);
    }

    /**
     * Empties the held list in place, which is the caller's own list until setFilter runs. The
     * size is read first because it is zero after clear.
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
     * Copies newList into a fresh list, so later changes to the caller's list no longer reach this
     * adapter.
     */
    public void setFilter(ArrayList<MTWAPojo> newList) {
        arrayList = new ArrayList<>();
        arrayList.addAll(newList);
        notifyDataSetChanged();
    }


}
