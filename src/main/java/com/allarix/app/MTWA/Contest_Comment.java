/*
 * Shows one contest post with its comments, lets the user like, dislike, share and comment on it,
 * and keeps those views in step with a remote API through Volley. onCreate binds the views and
 * reads the post id and contest name from the launching Intent, then starts two independent
 * requests: getcomments fills the comment list and fetchbyid fills the post header and wires the
 * like, share and image click handlers. The like state lives in text views (counts and "0"/"1"
 * flags) that like() and updateCountLike read and rewrite after each successful call. All requests
 * go through one lazily created queue that is stopped in onDestroy.
 */
package com.allarix.app.MTWA;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.StrictMode;
import android.support.design.widget.FloatingActionButton;
import android.support.design.widget.Snackbar;
import android.support.v4.content.FileProvider;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.RequestQueue;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.BitmapImageViewTarget;
import com.bumptech.glide.request.target.Target;
import com.allarix.app.R;
import com.allarix.app.adapter.CommentAdapter;
import com.allarix.app.dashboard.FullImage;
import com.allarix.app.helper.ColoredSnackbar;
import com.allarix.app.helper.ExpandableTextView;
import com.allarix.app.helper.MyProgressDialog;
import com.allarix.app.helper.PreferenceManager;
import com.allarix.app.helper.YouTubeFragment;
import com.allarix.app.pojo.ChatPojo;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Activity for a single contest entry; expects an "id" extra naming the post and a "contestname"
 * extra used as the first line of shared text.
 */
public class Contest_Comment extends AppCompatActivity {
    EditText et_comment;
    MyProgressDialog pDialog;
    ImageView btn_sendcomment;
    RecyclerView recyclerview_comments;
    RecyclerView.LayoutManager layoutmanager;
    CommentAdapter adapter;
    /**
     * Backing list handed to CommentAdapter in onCreate; getcomments appends one ChatPojo per
     * server comment to this same list, so the adapter and the list must stay paired.
     */
    ArrayList<ChatPojo> commentlist = new ArrayList<ChatPojo>();
    TextView tvid, tv_chat_image;
    TextView title, author, city;
    ImageView mtwaImage;
    /**
     * id comes from the Intent and is reused by every request; comment holds the last text taken
     * from the input box before it is sent.
     */
    String id, comment, contestname;
    Button btnlike, btndislike;
    /**
     * tvLike and tvDisLike hold the current counts as text, tvIsLike and tvIsDisLike hold this
     * user's "0" or "1" flags, and like() reads these views as its only state when deciding how to
     * adjust the counts.
     */
    TextView tvLike, tvDisLike, tvIsLike, tvIsDisLike, tvCountLike;
    FrameLayout f1;
    ImageView share;
    LinearLayout container;
    LinearLayout ll;
    PreferenceManager preferenceManager;
    LinearLayout no_comment_icons;
    ExpandableTextView content;
    FloatingActionButton fab;
    ProgressBar progressBar;
    /**
     * Created on first use by getRequestQueue and released in onDestroy.
     */
    private RequestQueue volleyQueue;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must contain every id looked up below; findViewById returns null for a
        // missing one and the later calls on that view would fail.
        setContentView(R.layout.activity_detail_contest);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // setDisplayHomeAsUpEnabled relies on the theme leaving no action bar of its own, because
        // setSupportActionBar must succeed for getSupportActionBar to be non-null.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle(R.string.comment);

        f1 = (FrameLayout) findViewById(R.id.f1);
        container = (LinearLayout) findViewById(R.id.container);

        et_comment = (EditText) findViewById(R.id.et_chatcomment);
        btn_sendcomment = (ImageView) findViewById(R.id.btn_sendcomment);
        recyclerview_comments = (RecyclerView) findViewById(R.id.recyclerview_comments);
        no_comment_icons = (LinearLayout) findViewById(R.id.no_comment_icons);

        tvid = (TextView) findViewById(R.id.mtwaID);
        title = (TextView) findViewById(R.id.mtwaTitle);
        city = (TextView) findViewById(R.id.city);
        content = (ExpandableTextView) findViewById(R.id.mtwaContent);
        author = (TextView) findViewById(R.id.mtwaAuthor);
        tv_chat_image = (TextView) findViewById(R.id.tv_chat_image);
        share = (ImageView) findViewById(R.id.share);
        btnlike = (Button) findViewById(R.id.btnLike);
        btndislike = (Button) findViewById(R.id.btnDisLike);
        ll = (LinearLayout) findViewById(R.id.ll);
        mtwaImage = (ImageView) findViewById(R.id.mtwaImage);
        fab = (FloatingActionButton) findViewById(R.id.fabplay);

        tvLike = (TextView) findViewById(R.id.tvLike);
        tvDisLike = (TextView) findViewById(R.id.tvDisLike);
        tvIsLike = (TextView) findViewById(R.id.tvIsLike);
        tvIsDisLike = (TextView) findViewById(R.id.tvIsDisLike);
        tvCountLike = (TextView) findViewById(R.id.tvCountLike);
        progressBar = (ProgressBar) findViewById(R.id.progressBar);

        Intent i = getIntent();
        // A missing extra leaves id null, and null is then concatenated into the request URLs as
        // the text "null".
        id = i.getStringExtra("id");
        contestname = i.getStringExtra("contestname");

        // The adapter is created before any request so getcomments can attach it and fill
        // commentlist when the response arrives.
        adapter = new CommentAdapter(this, commentlist);
        preferenceManager = new PreferenceManager(this);

        btn_sendcomment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only an exactly empty string is rejected; text made of spaces passes and is
                // sent.
                if (et_comment.getText().toString().equals("")) {
                    Snackbar snackbar=Snackbar.make(f1,getResources().getString(R.string.your_comment),Snackbar.LENGTH_LONG);
                    ColoredSnackbar.alert(snackbar).show();
                } else {
                    // Clears any error icon left on the field before the send goes out.
                    et_comment.setError(null);
                    comment = et_comment.getText().toString();
                    // Passes the stored name and number along with the post id and text; the
                    // request body itself is built in insertcomment's getParams.
                    insertcomment(id, comment, preferenceManager.getName(), preferenceManager.getNumber());

                }
            }
        });
        // The two loads run in parallel; each shows its own progress dialog and neither waits for
        // the other.
        getcomments(id);
        fetchbyid(id);
    }

    /**
     * Loads the post from a GET endpoint whose path ends in the post id and the user id, so the
     * returned is_like and is_dislike flags describe this user, then fills the header views and
     * attaches the click handlers that depend on the content type.
     */
    private void fetchbyid(final String post_id) {
        // A local dialog, separate from pDialog, so this load and getcomments can each dismiss
        // their own.
        final MyProgressDialog dialog = new MyProgressDialog(Contest_Comment.this);
        dialog.show();

        Log.i("mtwacoment", preferenceManager.getBase4() + "maharashtra/admin/index.php/api/contest/fetch_contest_by_id/" + post_id+"/"+preferenceManager.getID()
        );
        StringRequest contestreq = new StringRequest(com.android.volley.Request.Method.GET, preferenceManager.getBase4() + "maharashtra/admin/index.php/api/contest/fetch_contest_by_id/" + post_id+"/"+preferenceManager.getID(),
                new com.android.volley.Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        try {
                            // Dismissed before parsing so a malformed body still removes the
                            // dialog.
                            dialog.dismiss();

                            String status = new JSONObject(response).getString("status");
                            // The image base URL gets a trailing slash here so that the photo name
                            // can be appended directly when the full image URL is built below.
                            String img_baseurl = new JSONObject(response).getString("img_url") + "/";
                            // Any status other than "1" leaves the header views and click handlers
                            // untouched.
                            if (status.equals("1")) {

                                JSONObject obj = new JSONObject(response).getJSONObject("data");

                                String pid = obj.getString("id");
                                String ptitle = obj.getString("title");
                                String pcontent = obj.getString("content");
                                String plikes = obj.getString("likes");
                                String pdislikes = obj.getString("dislikes");
                                final String pcontent_type = obj.getString("content_type");
                                final String pphoto = obj.getString("photo");
                                // The value is discarded, but getString still throws when the key
                                // is absent, which sends control to the catch and skips all
                                // rendering below.
                                obj.getString("comment_count");
                                String pauthor = obj.getString("author");
                                String pislike = obj.getString("is_like");
                                String pisdislike = obj.getString("is_dislike");
                                String pcity_name = obj.getString("city_name");


                                // set fields value
                                fab.setVisibility(View.GONE);
                                tvid.setText(pid);
                                title.setText(ptitle);
                                content.setText(pcontent);
                                // The full image URL is kept in this text view so the image loader
                                // and the full-screen click handler both read the same value.
                                tv_chat_image.setText(img_baseurl + pphoto);
                                author.setText(getResources().getString(R.string.enterauthor) + " :" + pauthor);
                                btnlike.setText(plikes);
                                tvLike.setText(plikes);
                                btndislike.setText(pdislikes);
                                tvDisLike.setText(pdislikes);
                                tvIsLike.setText(pislike);
                                tvIsDisLike.setText(pisdislike);
                                city.setText("  " + pcity_name);

                                // Server counts arrive as strings; "0" hides the label, "1" gives
                                // "1 Like" and, for example, "7" gives "7 Likes", the same rule
                                // updateCountLike applies later.
                                if (plikes.equals("0")) {
                                    tvCountLike.setVisibility(View.GONE);

                                } else {
                                    tvCountLike.setVisibility(View.VISIBLE);

                                    if (plikes.equals("1")) {
                                        tvCountLike.setText(plikes + " Like");
                                    } else {
                                        tvCountLike.setText(plikes + " Likes");

                                    }
                                }

                                // Only the selected state is drawn here; when a flag is "0" the
                                // button keeps whatever icon the layout gives it.
                                if (tvIsLike.getText().toString().equals("1")) {
                                    btnlike.setCompoundDrawablesWithIntrinsicBounds(R.drawable.chat_liked, 0, 0, 0);
                                }
                                if (tvIsDisLike.getText().toString().equals("1")) {
                                    btndislike.setCompoundDrawablesWithIntrinsicBounds(R.drawable.chat_disliked, 0, 0, 0);

                                }

                                // The handlers are attached only after a successful load, so
                                // tapping like or dislike before the post arrives does nothing.
                                btnlike.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v)
                                    {
                                        // Sends like=1, dislike=0; the server result decides
                                        // whether the local counts change.
                                        like(id, "1", "0", "like");
                                    }
                                });

                                btndislike.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        // Sends like=0, dislike=1, the mirror of the like button.
                                        like(id, "0", "1", "dislike");

                                    }
                                });

                                // Type "2" treats photo as a video id: the play button is shown,
                                // the thumbnail is requested by that id, and sharing sends text
                                // only.
                                if (pcontent_type.equals("2")) {
                                    share.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View view) {
                                            Share();
                                        }
                                    });
                                    fab.setVisibility(View.VISIBLE);
                                    progressBar.setVisibility(View.VISIBLE);
                                    // Both listener callbacks return false so the library still
                                    // puts the loaded or error drawable into mtwaImage; they only
                                    // hide the spinner.
                                    Glide.with(Contest_Comment.this)
                                            .load("https://img.youtube.com/vi/" + pphoto + "/maxresdefault.jpg")
                                            .listener(new com.bumptech.glide.request.RequestListener<String, GlideDrawable>() {
                                                @Override
                                                public boolean onException(Exception e, String model, Target<GlideDrawable> target, boolean isFirstResource) {
                                                    progressBar.setVisibility(View.GONE);

                                                    return false;
                                                }

                                                @Override
                                                public boolean onResourceReady(GlideDrawable resource, String model, Target<GlideDrawable> target, boolean isFromMemoryCache, boolean isFirstResource) {
                                                    progressBar.setVisibility(View.GONE);
                                                    return false;
                                                }

                                            })
                                            .into(mtwaImage);

                                } else if (pphoto != null && !pphoto.equals("")) {
                                    Log.i("Contenttype1", pcontent_type);
                                    fab.setVisibility(View.GONE);
                                    progressBar.setVisibility(View.VISIBLE);
                                    // default VM policy, so file:// uris can be shared
                                    StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
                                    StrictMode.setVmPolicy(builder.build());
                                    // Loading as a bitmap lets the same Bitmap object be reused
                                    // for sharing once it arrives.
                                    Glide.with(Contest_Comment.this)
                                            .load(tv_chat_image.getText().toString())
                                            .asBitmap()
                                            .diskCacheStrategy(DiskCacheStrategy.ALL)
                                            .dontAnimate()
                                            .into(new BitmapImageViewTarget(mtwaImage) {
                                                @Override
                                                public void onResourceReady(final Bitmap bmp, GlideAnimation anim) {
                                                    mtwaImage.setImageBitmap(bmp);
                                                    progressBar.setVisibility(View.GONE);

                                                    // The share handler is attached only when the bitmap
                                                    // is ready, so for image posts the share icon does
                                                    // nothing until loading succeeds, and nothing at all
                                                    // if it fails.
                                                    share.setOnClickListener(new View.OnClickListener() {
                                                        @Override
                                                        public void onClick(View view) {
                                                            prepareShareIntent(bmp);

                                                        }
                                                    });
                                                }

                                                @Override
                                                public void onLoadFailed(Exception e, Drawable errorDrawable) {
                                                    // Calling the superclass keeps the target's normal
                                                    // failure handling for the view before the spinner
                                                    // is hidden.
                                                    super.onLoadFailed(e, errorDrawable);
                                                    progressBar.setVisibility(View.GONE);

                                                }
                                            });
                                }

                                // Types "1" and "2" open a full-screen image or a video dialog;
                                // any other type makes the tap do nothing.
                                mtwaImage.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        if (pcontent_type.equals("1")) {

                                            // Reads back the URL stored in tv_chat_image rather
                                            // than rebuilding it from the response.
                                            String imgurl = tv_chat_image.getText().toString();

                                            Intent i = new Intent(Contest_Comment.this, FullImage.class);
                                            i.putExtra("imgurl", imgurl);
                                            startActivity(i);
                                        }
                                        if (pcontent_type.equals("2")) {
                                            // The video dialog gets the id from photo and the app
                                            // name as its title.
                                            YouTubeFragment nextFrag = new YouTubeFragment();
                                            Bundle bundle = new Bundle();
                                            bundle.putString("videoId", pphoto);
                                            bundle.putString("Title", getResources().getString(R.string.app_name));
                                            nextFrag.setArguments(bundle);
                                            nextFrag.show(getSupportFragmentManager(), "Youtube");
                                        }
                                    }
                                });
                            }
                        } catch (JSONException e) {
                            // A parse failure only logs; the dialog is already dismissed and the
                            // screen stays empty.
                            e.printStackTrace();
                        }
                    }
                },
                new com.android.volley.Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {

                        // Network or server errors also dismiss the dialog so it never stays on
                        // screen.
                        dialog.dismiss();
                        Toast.makeText(Contest_Comment.this, "Poor internet connection", Toast.LENGTH_SHORT).show();
                    }
                });

        // Volley's DefaultRetryPolicy arguments are initial timeout in milliseconds (5000), retry
        // count and backoff multiplier; only the timeout differs from the defaults.
        contestreq.setRetryPolicy(new DefaultRetryPolicy(5000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        getRequestQueue().add(contestreq);
    }


    /**
     * Builds a plain-text share from the contest name, the user's city from preferences, and the
     * title, content and author currently shown, then opens the system chooser.
     */
    private void Share() {
        String share_extra_data = "\n\nTitle : " + title.getText().toString()
                + "\nContent  : " + content.getText().toString()
                + "\n" + author.getText().toString()
                + "\nTo Like My Post, Click On Given Link";

        String extras = "\n\n-sent from '" + getResources().getString(R.string.app_name) + "'\nInstall it from Google Play:\nhttps://install.example/app";

        Intent shareIntent = new Intent();
        shareIntent.setAction(Intent.ACTION_SEND);
        shareIntent.putExtra(Intent.EXTRA_SUBJECT, "CTZAPP Contest");
        shareIntent.putExtra(Intent.EXTRA_TEXT, contestname + "\nCity :" + preferenceManager.getCity() + "\n" + share_extra_data + "\n" + extras);
        shareIntent.setType("text/plain");
        // NEW_TASK is added to the intent handed to the chooser, not to the chooser intent itself.
        shareIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(Intent.createChooser(shareIntent, "CTZAPP Contest"));
    }

    /**
     * Same text as Share() plus the post image as a content URI; if writing the file failed,
     * bmpUri is null and the intent carries no stream.
     */
    private void prepareShareIntent(Bitmap bmp) {

        Uri bmpUri = getLocalBitmapUri(bmp);

        String share_extra_data = "\n\nTitle : " + title.getText().toString()
                + "\nContent  : " + content.getText().toString()
                + "\n" + author.getText().toString()
                + "\nTo Like My Post, Click On Given Link";

        String extras = "\n\n-sent from '" + getResources().getString(R.string.app_name) + "'\nInstall it from Google Play:\nhttps://install.example/app";

        Intent shareIntent = new Intent();
        shareIntent.setAction(Intent.ACTION_SEND);
        shareIntent.putExtra(Intent.EXTRA_SUBJECT, "CTZAPP Contest");
        shareIntent.putExtra(Intent.EXTRA_TEXT, contestname + "\nCity :" + preferenceManager.getCity() + "\n" + share_extra_data + "\n" + extras);
        shareIntent.putExtra(Intent.EXTRA_STREAM, bmpUri);
        shareIntent.setType("image/*");
        // Lets the receiving app read the FileProvider URI without holding storage permission of
        // its own.
        shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        startActivity(Intent.createChooser(shareIntent, "CTZAPP Contest"));
    }

    /**
     * Writes the bitmap to a new PNG in the app's external pictures directory and returns a
     * content URI for it, or null if the file could not be opened.
     */
    private Uri getLocalBitmapUri(Bitmap bmp) {
        Uri bmpUri = null;
        File file = new File(getExternalFilesDir(Environment.DIRECTORY_PICTURES),
                "share_image" + System.currentTimeMillis() + ".png");
        try {
            FileOutputStream out = new FileOutputStream(file);
            // PNG is lossless, so the quality value 90 has no effect on the output.
            bmp.compress(Bitmap.CompressFormat.PNG, 90, out);
            try {
                out.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
            // The authority must equal package name plus ".fileprovider" and match a provider the
            // app declares, and the directory must be one that provider exposes.
            bmpUri = FileProvider.getUriForFile(this, getPackageName() + ".fileprovider", file);

        } catch (FileNotFoundException e) {
            e.printStackTrace();

        }
        return bmpUri;
    }

    /**
     * Posts a vote whose URL carries the post id, user id and the two 0/1 flags, and on status "1"
     * adjusts the shown counts and icons locally instead of reloading the post.
     */
    private void like(final String postid, final String like, final String dislike, final String action) {

        StringRequest stringRequest = new StringRequest(com.android.volley.Request.Method.POST, preferenceManager.getBase5() + "maharashtra/admin/index.php/api/contest/like/" + postid + "/" + preferenceManager.getID() + "/" + like + "/" + dislike,

                new com.android.volley.Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        try {
                            // Counts and flags change only when the server reports success; a
                            // failure status leaves the screen as it was.
                            if (new JSONObject(response).getString("status").equals("1")) {

                                if (action.equals("like")) {
                                    // Switching from dislike to like: with 4 likes and 2 dislikes
                                    // and flags 0/1, the dislike count becomes 1 and the like
                                    // count 5, and the flags become 1/0 below.
                                    if (tvIsLike.getText().equals("0") && tvIsDisLike.getText().equals("1")) {
                                        btndislike.setCompoundDrawablesWithIntrinsicBounds(R.drawable.chat_dislike, 0, 0, 0);
                                        // Counts are parsed from the view text, so they must still
                                        // be plain integers as set by fetchbyid or an earlier
                                        // update.
                                        int dislikeCount = Integer.parseInt(tvDisLike.getText().toString());
                                        btndislike.setText(String.valueOf(--dislikeCount));
                                        tvDisLike.setText(String.valueOf(dislikeCount));

                                        btnlike.setCompoundDrawablesWithIntrinsicBounds(R.drawable.chat_liked, 0, 0, 0);
                                        int likeCount = Integer.parseInt(tvLike.getText().toString());
                                        btnlike.setText(String.valueOf(++likeCount));
                                        tvLike.setText(String.valueOf(likeCount));

                                    }
                                    // A first vote only raises the like count; if the user had
                                    // already liked, neither branch runs and the counts stay the
                                    // same.
                                    if (tvIsLike.getText().equals("0") && tvIsDisLike.getText().equals("0")) {
                                        btnlike.setCompoundDrawablesWithIntrinsicBounds(R.drawable.chat_liked, 0, 0, 0);
                                        int likeCount = Integer.parseInt(tvLike.getText().toString());
                                        btnlike.setText(String.valueOf(++likeCount));
                                        tvLike.setText(String.valueOf(likeCount));
                                    }
                                    // The flags are set after both checks so the second check
                                    // still sees the state from before this tap.
                                    tvIsLike.setText("1");
                                    tvIsDisLike.setText("0");
                                }

                                if (action.equals("dislike")) {

                                    // Switching from like to dislike: with 5 likes and 1 dislike
                                    // and flags 1/0, dislikes become 2 and likes 4.
                                    if (tvIsLike.getText().equals("1") && tvIsDisLike.getText().equals("0")) {
                                        btndislike.setCompoundDrawablesWithIntrinsicBounds(R.drawable.chat_disliked, 0, 0, 0);
                                        int dislikeCount = Integer.parseInt(tvDisLike.getText().toString());
                                        btndislike.setText(String.valueOf(++dislikeCount));
                                        tvDisLike.setText(String.valueOf(dislikeCount));

                                        btnlike.setCompoundDrawablesWithIntrinsicBounds(R.drawable.chat_like, 0, 0, 0);
                                        int likeCount = Integer.parseInt(tvLike.getText().toString());
                                        btnlike.setText(String.valueOf(--likeCount));
                                        tvLike.setText(String.valueOf(likeCount));

                                    }
                                    // A first dislike only raises the dislike count; an existing
                                    // dislike leaves both counts as they are.
                                    if (tvIsLike.getText().equals("0") && tvIsDisLike.getText().equals("0")) {
                                        btndislike.setCompoundDrawablesWithIntrinsicBounds(R.drawable.chat_disliked, 0, 0, 0);
                                        int dislikeCount = Integer.parseInt(tvDisLike.getText().toString());
                                        btndislike.setText(String.valueOf(++dislikeCount));
                                        tvDisLike.setText(String.valueOf(dislikeCount));
                                    }
                                    tvIsLike.setText("0");
                                    tvIsDisLike.setText("1");

                                }
                                // Rebuilds the "N Like(s)" label from the updated tvLike so it
                                // matches the button count.
                                updateCountLike();
                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                },
                new com.android.volley.Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // A network failure changes nothing locally, so the user can tap again.
                        Snackbar snackbar=Snackbar.make(f1, "Poor Internet!", Snackbar.LENGTH_LONG);
                        ColoredSnackbar.warning(snackbar).show();

                    }
                }) {
        };

        stringRequest.setRetryPolicy(new DefaultRetryPolicy(5000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        getRequestQueue().add(stringRequest);
    }

    /**
     * Fetches all comments for the post, turns each into a ChatPojo in server order, appends them
     * to commentlist, and then toggles between the list and the no-comments view.
     */
    private void getcomments(final String id) {
        // Stored in the field so insertcomment's refresh can create a new dialog here after its
        // own was dismissed.
        pDialog = new MyProgressDialog(this);
        pDialog.show();
        Log.i("fetchComment", preferenceManager.getBase1() + "maharashtra/admin/index.php/api/contest/fetch_coments_by_contest_id/" + id
        );
        // No retry policy is set here, so this request keeps Volley's default timeout and retries.
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(com.android.volley.Request.Method.GET, preferenceManager.getBase1() + "maharashtra/admin/index.php/api/contest/fetch_coments_by_contest_id/" + id, null, new com.android.volley.Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                pDialog.dismiss();
                try {

                    // The layout manager and adapter are attached on every response, so a refresh
                    // after posting reattaches the same adapter.
                    recyclerview_comments.setHasFixedSize(true);
                    layoutmanager = new LinearLayoutManager(Contest_Comment.this);
                    recyclerview_comments.setLayoutManager(layoutmanager);
                    recyclerview_comments.setAdapter(adapter);
                    // Clear the previous data in the list
                    adapter.clear();

                    // A missing "data" array throws and goes to the catch, which returns before
                    // the visibility toggle runs.
                    JSONArray obj = response.getJSONArray("data");
                    // Three arrays sized to the response hold the fields by index, so the second
                    // loop can pair them back up in the same order.
                    String[] authornames = new String[obj.length()];
                    String[] comments = new String[obj.length()];
                    String[] createdon = new String[obj.length()];

                    for (int i = 0; i < obj.length(); i++) {

                        JSONObject c = obj.getJSONObject(i);

                        String username = c.getString("user_name");
                        String comment = c.getString("comment");
                        String created_on = c.getString("created_on");

                        authornames[i] = username;
                        comments[i] = comment;
                        createdon[i] = created_on;


                    }

                    int i = 0;
                    // Walks authornames while i indexes the other two arrays; all three have the
                    // same length, so the indexes stay aligned.
                    for (String uname : authornames) {
                        ChatPojo dataProvider = new ChatPojo(uname, comments[i], createdon[i]);
                        commentlist.add(dataProvider);
                        i++;
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    Snackbar snackbar = Snackbar.make(recyclerview_comments, "Error while loading comments", Snackbar.LENGTH_LONG);
                    ColoredSnackbar.alert(snackbar).show();
                    return;
                }
                // A parse error returns above, so this only runs after a successful parse.
                if (adapter.getCount() == 0) {
                    no_comment_icons.setVisibility(View.VISIBLE);
                    recyclerview_comments.setVisibility(View.GONE);
                } else {
                    no_comment_icons.setVisibility(View.GONE);
                    recyclerview_comments.setVisibility(View.VISIBLE);
                }
            }
        }, new com.android.volley.Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // A failed load keeps whatever list or empty view was shown before.
                pDialog.dismiss();
                Snackbar snackbar=Snackbar.make(recyclerview_comments, "No Internet Connection !", Snackbar.LENGTH_LONG);
                ColoredSnackbar.alert(snackbar).show();

            }
        });

        getRequestQueue().add(jsonObjectRequest);
    }

    /**
     * Posts the comment as form fields and, on status "1", clears the input and reloads the whole
     * comment list from the server.
     */
    private void insertcomment(final String id, final String comment, final String name, final String number) {
        pDialog = new MyProgressDialog(this);
        pDialog.show();
        Log.i("comment", preferenceManager.getBase1() + "maharashtra/admin/index.php/api/contest/comment/");
        StringRequest stringRequest = new StringRequest(com.android.volley.Request.Method.POST, preferenceManager.getBase1() + "maharashtra/admin/index.php/api/contest/comment/",

                new com.android.volley.Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        // Dismissed before parsing so both the success and error paths remove the
                        // dialog.
                        pDialog.dismiss();
                        try {
                            if (new JSONObject(response).getString("status").equals("1")) {

                                Snackbar snackbar=Snackbar.make(f1, getResources().getString(R.string.commented), Snackbar.LENGTH_LONG);
                                ColoredSnackbar.confirm(snackbar).show();

                                // The input is cleared only after the server accepts the comment,
                                // so the text is kept on failure for another try.
                                et_comment.setText("");

                                adapter.clear();
                                adapter.notifyDataSetChanged();
                                // Reloading replaces the list with the server's copy, which
                                // includes the new comment and any posted by others.
                                getcomments(id);
                            } else {
                                Toast.makeText(Contest_Comment.this, "Error while sending", Toast.LENGTH_SHORT).show();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            Toast.makeText(Contest_Comment.this, "Error while sending", Toast.LENGTH_SHORT).show();
                        }
                    }
                },
                new com.android.volley.Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        pDialog.dismiss();
                        Snackbar snackbar=Snackbar.make(f1, "Low internet connection !", Snackbar.LENGTH_LONG);
                        ColoredSnackbar.warning(snackbar).show();
                    }
                }) {
            // Builds the POST form body from the post id, the comment text and the user id from
            // preferences.
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {

                Map<String, String> param = new HashMap<String, String>();
                param.put("contest_id", id);

                try {
                    // The text is URL-encoded as UTF-8 before it is placed in the map; UTF-8 is
                    // always supported by Java, so the catch is not reached in practice.
                    param.put("comment", URLEncoder.encode(comment, "UTF-8"));
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
                param.put("user_id",preferenceManager.getID());

                return param;
            }
        };

        // Same 5000 ms timeout policy as the other POST and the post fetch.
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(5000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        getRequestQueue().add(stringRequest);
    }

    /**
     * Creates the queue on first use with the application context so the queue does not hold a
     * reference to this activity; after onDestroy a later call would build a fresh one.
     */
    private RequestQueue getRequestQueue() {
        if (volleyQueue == null) {
            volleyQueue = Volley.newRequestQueue(getApplicationContext());
        }
        return volleyQueue;
    }

    /**
     * Shares the rule used in fetchbyid: "0" hides the label, "1" gives the singular and any other
     * text gets "Likes".
     */
    private void updateCountLike() {
        String likes = tvLike.getText().toString();
        if (likes.equals("0")) {
            tvCountLike.setVisibility(View.GONE);
        } else {
            tvCountLike.setVisibility(View.VISIBLE);
            tvCountLike.setText(likes + (likes.equals("1") ? " Like" : " Likes"));
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (volleyQueue != null) {
            // Stopping the queue halts its dispatchers so queued or in-flight requests deliver no
            // callbacks to views of a destroyed activity.
            volleyQueue.stop();
            volleyQueue = null;
        }
    }

}
