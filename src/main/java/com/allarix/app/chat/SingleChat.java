/*
 * Shows one chat-forum post with its comments, opened from a notification or from the chat list
 * with the post id in the intent. onCreate reads that id and starts two requests at once:
 * getcomments fills the comment list, and fetchbyid fills the post views, sets the like and
 * favourite boxes and attaches the tap handlers. Those handlers send like, favourite and comment
 * requests, and share the post as text or, once its photo has loaded, as an image with text. All
 * requests go through one lazily created Volley queue that onDestroy stops. Later handlers read
 * the post's id, title, content, author and photo URL back from the TextViews that fetchbyid
 * filled.
 */
package com.allarix.app.chat;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.StrictMode;
import android.support.design.widget.Snackbar;
import android.support.v4.content.FileProvider;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.BitmapImageViewTarget;
import com.allarix.app.R;
import com.allarix.app.adapter.CommentAdapter;
import com.allarix.app.dashboard.FullImage;
import com.allarix.app.helper.ColoredSnackbar;
import com.allarix.app.helper.ExpandableTextView;
import com.allarix.app.helper.MyProgressDialog;
import com.allarix.app.helper.PreferenceManager;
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
 * Activity for a single post; nearly all of its state lives in the view fields below, filled by
 * the network callbacks.
 */
public class SingleChat extends AppCompatActivity {

    /**
     * Parent layout used as the anchor for the comment, like and favourite snackbars.
     */
    FrameLayout f1;

    CheckBox chklike, chkfav;
    /**
     * True only while the like error handler reverts the like box, so the like listener ignores
     * that change.
     */
    boolean restoringLike;
    ImageView img_comment, share;
    TextView content;
    ExpandableTextView tv_chat_content;
    TextView tv_chat_title;

    TextView tv_chat_date;
    TextView tv_chat_id;
    ProgressBar progressBar;
    PreferenceManager preferenceManager;
    ImageView img_chatimg;
    TextView tv_chat_author, tv_chat_image;
    TextView tv_comment_count, tv_like_count;
    /**
     * Share text for the post, rebuilt by shareIntent and prepareShareIntent just before each
     * share.
     */
    String share_extra_data;
    //Comment
    EditText et_chatcomment;
    ImageView btn_sendcomment;
    /**
     * List given to the comment adapter at creation; getcomments appends one ChatPojo per fetched
     * comment.
     */
    ArrayList<ChatPojo> commentlist = new ArrayList<>();
    RecyclerView recyclerview_comments;
    LinearLayout no_comment_icons;
    RecyclerView.LayoutManager layoutmanager;
    CommentAdapter adapter;

    /**
     * pagename is the intent's "page_name" extra; chat_id is the post id taken from an extra
     * chosen by that name.
     */
    String pagename, chat_id;
    /**
     * Created on first use by getRequestQueue and released in onDestroy.
     */
    RequestQueue requestQueue;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Base setup must run before setContentView and the view lookups.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_single_chat);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle(R.string.comment);
        // The toolbar gets the chat gradient in place of its layout background.
        toolbar.setBackground(getResources().getDrawable(R.drawable.chat_gradient));

        tv_chat_id = (TextView) findViewById(R.id.tv_chat_id);
        tv_chat_title = (TextView) findViewById(R.id.tv_chat_title);
        content = (TextView) findViewById(R.id.content);
        tv_chat_content = (ExpandableTextView) findViewById(R.id.tv_chat_content);
        tv_like_count = (TextView) findViewById(R.id.likes_count);
        tv_chat_author = (TextView) findViewById(R.id.tv_chat_author);
        tv_chat_image = (TextView) findViewById(R.id.tv_chat_image);
        tv_comment_count = (TextView) findViewById(R.id.comment_count);
        tv_chat_date = (TextView) findViewById(R.id.tv_chat_date);
        chklike = (CheckBox) findViewById(R.id.btn_chat_Like);
        chkfav = (CheckBox) findViewById(R.id.btn_chat_fav);
        img_comment = (ImageView) findViewById(R.id.btn_chat_comment);
        share = (ImageView) findViewById(R.id.btn_chat_share);
        img_chatimg = (ImageView) findViewById(R.id.img_chatimg);
        progressBar = (ProgressBar) findViewById(R.id.progressBar);
        f1 = (FrameLayout) findViewById(R.id.f1);
        et_chatcomment = (EditText) findViewById(R.id.et_chatcomment);
        btn_sendcomment = (ImageView) findViewById(R.id.btn_sendcomment);
        recyclerview_comments = (RecyclerView) findViewById(R.id.recyclerview_comments);
        no_comment_icons = (LinearLayout) findViewById(R.id.no_comment_icons);
        // The adapter is built here but attached to the RecyclerView only when getcomments gets
        // its first response.
        adapter = new CommentAdapter(SingleChat.this, commentlist);

        preferenceManager = new PreferenceManager(this);

        Intent i = getIntent();
        pagename = i.getStringExtra("page_name");
        // Only "Notification" (id in "item_id") and "ViewChat" (id in "chatid") start loading. Any
        // other non-empty page name leaves the screen empty and shows no error. An empty name
        // shows the error toast.
        if (!pagename.equals("")) {
            if (pagename.equals("Notification")) {
                chat_id = i.getStringExtra("item_id");
                // The two requests are queued together, so the comments and the post details can
                // arrive in either order; each callback updates only its own views.
                getcomments(chat_id);
                fetchbyid(chat_id);
            }
            if (pagename.equals("ViewChat")) {
                chat_id = i.getStringExtra("chatid");
                getcomments(chat_id);
                fetchbyid(chat_id);
            }
        } else {
            Toast.makeText(SingleChat.this, "Error", Toast.LENGTH_LONG).show();
        }


        btn_sendcomment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Only an exactly empty field is rejected; whitespace-only text is sent as a
                // comment.
                if (et_chatcomment.getText().toString().equals("")) {
                    Snackbar snackbar = Snackbar.make(f1, getResources().getString(R.string.your_comment), Snackbar.LENGTH_LONG);
                    ColoredSnackbar.alert(snackbar).show();

                } else {
                    et_chatcomment.setError(null);
                    // The current chat_id is captured now. If no id was set in onCreate, the
                    // request is built with a null id.
                    insertcomment(chat_id, et_chatcomment.getText().toString(), preferenceManager.getName(), preferenceManager.getNumber());
                }
            }
        });


    }


    /**
     * Loads one post by id for the current user and fills the header views. It then wires the
     * favourite, share, comment, image and like handlers, all of which act on this post_id or on
     * the TextViews filled here. It runs once per onCreate, so each listener is attached once.
     */
    private void fetchbyid(final String post_id) {

        final MyProgressDialog dialog = new MyProgressDialog(SingleChat.this);
        dialog.show();
        // The logged URL is the same one requested below: the base from getBase4, the fetch_by_id
        // path, the post id and the user id.
        Log.i("letsstalkdetails", preferenceManager.getBase4() + "maharashtra/admin/index.php/api/chat_forum/fetch_by_id/" + post_id + "/" + preferenceManager.getID());
        StringRequest chatreq = new StringRequest(Request.Method.GET, preferenceManager.getBase4() + "maharashtra/admin/index.php/api/chat_forum/fetch_by_id/" + post_id + "/" + preferenceManager.getID(), new com.android.volley.Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {

                    // The dialog is dismissed before parsing, so a parse error still closes it
                    // before the error toast.
                    dialog.dismiss();
                    String status = new JSONObject(response).getString("status");
                    // img_url is read before status is checked, so a response without it throws
                    // here and shows the error toast, even when status is not "1".
                    String img_url = new JSONObject(response).getString("img_url");

                    // Any status other than "1" leaves the views empty and attaches no listeners,
                    // so the buttons do nothing.
                    if (status.equals("1")) {

                        JSONObject obj = new JSONObject(response).getJSONObject("data");
                        // every field is required; a missing one aborts the update
                        obj.getString("id");
                        obj.getString("title");
                        obj.getString("content");
                        // The count is kept as text; only "0" and "1" get special wording below.
                        String plikes = obj.getString("likes");
                        obj.getString("dislikes");
                        // The photo URL is built as img_url, a slash, and the photo name. For
                        // example, "base" and "a.jpg" give "base/a.jpg"; no photo gives "base/null",
                        // as in the lists.
                        String pphoto = img_url + "/" + (obj.getString("photo").trim().length() > 1 ? obj.getString("photo") : "null");
                        obj.getString("author");
                        final String pislike = obj.getString("is_like");
                        obj.getString("comment_count");
                        final String pis_favourite = obj.getString("is_favourite");
                        obj.getString("created_on");

                        tv_chat_id.setText(obj.getString("id"));
                        tv_chat_title.setText(obj.getString("title"));
                        tv_chat_content.setText(obj.getString("content"));
                        content.setText(obj.getString("content"));
                        tv_chat_author.setText(obj.getString("author"));
                        // The photo URL is kept in this TextView; the Glide load, full-image tap
                        // and comment screen all read it back from here.
                        tv_chat_image.setText(pphoto);
                        tv_chat_date.setText(obj.getString("created_on"));

                        // Worked cases: "0" hides the count, "1" shows "1 Like", and "7" shows "7
                        // Likes". The like handler later parses the digits back out of this text.
                        if (plikes.equals("0")) {
                            tv_like_count.setVisibility(View.GONE);
                        } else {
                            tv_like_count.setVisibility(View.VISIBLE);
                            if (plikes.equals("1")) {
                                tv_like_count.setText(plikes + " Like");
                            } else {
                                tv_like_count.setText(plikes + " Likes");
                            }
                        }

                        //handling like / favourite check states
                        if (pislike.equals("1")) {
                            chklike.setChecked(true);
                        } else if (pislike.equals("0")) {
                            chklike.setChecked(false);
                        }

                        // The favourite state is applied before its listener is attached below, so
                        // this setChecked sends no request.
                        if (pis_favourite.equals("1")) {
                            chkfav.setChecked(true);
                        } else if (pis_favourite.equals("0")) {
                            chkfav.setChecked(false);
                        }

                        // Every later change to the favourite box, by tap or by code, sends one
                        // favourite request. Checked sends like "1" and unlike "0"; unchecked
                        // sends the reverse.
                        chkfav.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                            @Override
                            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                                if (chkfav.isChecked()) {
                                    sendfavtoserver(post_id, preferenceManager.getID(), "1", "0");
                                } else {
                                    sendfavtoserver(post_id, preferenceManager.getID(), "0", "1");
                                }
                            }
                        });

                        // Any URL containing "null" counts as no photo, including the "base/null"
                        // built above. The image and spinner are hidden, and share sends text
                        // only.
                        if (pphoto.contains("null")) {
                            img_chatimg.setVisibility(View.GONE);
                            progressBar.setVisibility(View.GONE);

                            share.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    shareIntent();
                                }
                            });
                        } else {
                            img_chatimg.setVisibility(View.VISIBLE);
                            // The spinner stays visible until Glide reports success or failure.
                            progressBar.setVisibility(View.VISIBLE);

                            //Loading the post image
                            StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
                            // setVmPolicy replaces the whole current VM policy with one built with
                            // no detections enabled.
                            StrictMode.setVmPolicy(builder.build());
                            // The URL is read back from tv_chat_image, which holds pphoto at this
                            // point. The ALL disk cache strategy stores both the source and the
                            // decoded result.
                            Glide.with(SingleChat.this)
                                    .load(tv_chat_image.getText().toString())
                                    .asBitmap()
                                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                                    .dontAnimate()
                                    .into(new BitmapImageViewTarget(img_chatimg) {
                                        @Override
                                        public void onResourceReady(final Bitmap bmp, GlideAnimation anim) {
                                            img_chatimg.setImageBitmap(bmp);
                                            progressBar.setVisibility(View.GONE);
                                            // The image share is wired only after the bitmap
                                            // arrives, because prepareShareIntent writes that
                                            // bitmap to a file. Until then, and if the load fails,
                                            // share has no listener.
                                            share.setOnClickListener(new View.OnClickListener() {
                                                @Override
                                                public void onClick(View view) {
                                                    prepareShareIntent(bmp);
                                                }
                                            });
                                        }

                                        @Override
                                        public void onLoadFailed(Exception e, Drawable errorDrawable) {
                                            super.onLoadFailed(e, errorDrawable);
                                            // On failure the image view stays visible, with
                                            // whatever the target shows for an error.
                                            progressBar.setVisibility(View.GONE);
                                        }
                                    });

                        }

                        // The comment icon opens the post's comments screen with the post's fields.
                        img_comment.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                Intent i3 = new Intent(SingleChat.this, DetailChat.class);
                                i3.putExtra("page_name", "ViewChat");
                                // The extras are read from the views at tap time, so they match
                                // the post this request loaded.
                                i3.putExtra("chatid", tv_chat_id.getText().toString());
                                i3.putExtra("chattitle", tv_chat_title.getText().toString());
                                i3.putExtra("chatauthor", tv_chat_author.getText().toString());
                                i3.putExtra("chatcontent", content.getText().toString());
                                i3.putExtra("imageurl", tv_chat_image.getText().toString());
                                startActivity(i3);
                            }
                        });

                        // The full-image screen gets the same photo URL that Glide loaded.
                        img_chatimg.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {

                                String imgurl = tv_chat_image.getText().toString();
                                Intent i2 = new Intent(SingleChat.this, FullImage.class);
                                i2.putExtra("imgurl", imgurl);
                                startActivity(i2);

                            }
                        });

                        // The like listener is attached only after the stored like state is
                        // applied above, so restoring that state does not send a like request.
                        chklike.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                            @Override
                            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                                // Set only while the error handler in like() reverts the box, so
                                // the revert sends no second request.
                                if (restoringLike) {
                                    return;
                                }

                                if (chklike.isChecked()) {
                                    // Checked sends like "1" and dislike "0"; unchecked sends "0"
                                    // and "1". like() and its error handler branch on these exact
                                    // pairs.
                                    like(tv_chat_id.getText().toString(), "1", "0", preferenceManager.getID());
                                } else {
                                    like(tv_chat_id.getText().toString(), "0", "1", preferenceManager.getID());
                                }

                            }
                        });
                    }


                } catch (JSONException e) {
                    // Any missing key or malformed body lands here, with the dialog already
                    // dismissed above.
                    e.printStackTrace();
                    Toast.makeText(SingleChat.this, "Error", Toast.LENGTH_LONG).show();
                }
            }

        }, new com.android.volley.Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Network failure after the retry also dismisses the dialog, so it never stays
                // open.
                dialog.dismiss();
                Toast.makeText(SingleChat.this, "Poor internet connection", Toast.LENGTH_SHORT).show();


            }
        }


        );

        // With a 5000 ms timeout, one retry and the default multiplier of 1, the retry waits 5000
        // + 5000 × 1 = 10000 ms. The whole request can take about 15 s before the error listener
        // runs.
        chatreq.setRetryPolicy(new DefaultRetryPolicy(5000, 1, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));


        getRequestQueue().add(chatreq);

    }

    /**
     * Shares the post as plain text when it has no photo. The text is built from the title,
     * content and author views and the stored city.
     */
    private void shareIntent() {

        share_extra_data = "\n\nTitle : " + tv_chat_title.getText().toString() + "\n" +
                "Content  : " + content.getText().toString() + "\n" +
                "Post By  : " + tv_chat_author.getText().toString();
        // Footer added after the post details, naming the app from its string resource.
        String extras_data = "\n\n" + '-' + "sent from '" + getResources().getString(R.string.app_name) + "'\n" + "Install it from Google Play:\nhttps://app.example/install";
        Intent shareIntent = new Intent();
        shareIntent.setAction(Intent.ACTION_SEND);
        shareIntent.setType("text/plain");
        shareIntent.putExtra(Intent.EXTRA_SUBJECT, "Let's Talk");
        shareIntent.putExtra(Intent.EXTRA_TEXT, "Let's Talk" + "\n" + "City :" + preferenceManager.getCity() + "\n" + share_extra_data + "\n" + extras_data);
        // The chooser is started from this activity with the new-task flag on the inner send
        // intent.
        shareIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(Intent.createChooser(shareIntent, "Share"));

    }


    /**
     * Back finishes this screen and then opens the chat list, so back always lands on the chat
     * list, whatever screen opened this one.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
        Intent i = new Intent(SingleChat.this, ViewChat.class);
        startActivity(i);
    }


    /**
     * Sends a favourite or unfavourite for one post. Everything travels in the URL path: post id,
     * user id, and the two flags "1"/"0" or "0"/"1". No params are added to the POST body.
     */
    private void sendfavtoserver(String chatid, final String userid, String postlike, String postunlike) {

        Log.i("fav", preferenceManager.getBase1() + "maharashtra/admin/index.php/api/chat_forum/favourite/" + chatid + "/" + userid + "/" + postlike + "/" + postunlike);
        StringRequest stringRequest = new StringRequest(Request.Method.POST,
                preferenceManager.getBase1() + "maharashtra/admin/index.php/api/chat_forum/favourite/" + chatid + "/" + userid + "/" + postlike + "/" + postunlike, new com.android.volley.Response.Listener<String>() {
            @Override
            public void onResponse(String response) {

                try {
                    String status = new JSONObject(response).getString("status");
                    // Status "1" shows the "added" message; any other status shows the "removed"
                    // message, whichever way the box was changed.
                    if (status.equals("1")) {
                        Snackbar snackbar = Snackbar.make(f1, getResources().getString(R.string.addedtofav), Snackbar.LENGTH_LONG);
                        ColoredSnackbar.confirm(snackbar).show();
                    } else {
                        Snackbar snackbar = Snackbar.make(f1, getResources().getString(R.string.removedtofav), Snackbar.LENGTH_LONG);
                        ColoredSnackbar.confirm(snackbar).show();
                    }


                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, new com.android.volley.Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // On network failure the favourite box is not reverted, unlike the like box.
                Toast.makeText(SingleChat.this, getResources().getString(R.string.Try_Again), Toast.LENGTH_SHORT).show();

            }
        });

        stringRequest.setRetryPolicy(new DefaultRetryPolicy(5000, 1, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        getRequestQueue().add(stringRequest);
    }


    /**
     * Sends a like ("1","0") or an unlike ("0","1") for one post in the URL path. On success it
     * adjusts the visible count locally instead of fetching the post again, and on failure it puts
     * the box back.
     */
    private void like(String id, final String like, final String dislike, String userid) {

        Log.i("like", preferenceManager.getBase1() + "maharashtra/admin/index.php/api/chat_forum/like/" + id + "/" + userid + "/" + like + "/" + dislike);
        StringRequest stringRequest = new StringRequest(Request.Method.POST,
                preferenceManager.getBase1() + "maharashtra/admin/index.php/api/chat_forum/like/" + id + "/" + userid + "/" + like + "/" + dislike, new com.android.volley.Response.Listener<String>() {
            @Override
            public void onResponse(String response) {

                try {
                    String status = new JSONObject(response).getString("status");
                    if (status.equals("1")) {

                        // The current count is recovered from the label text. For example, "12
                        // Likes" gives "12" via extractDigits, so lc starts at 12.
                        String like_count = tv_like_count.getText().toString();
                        String currentString = extractDigits(like_count);
                        int lc = Integer.parseInt(currentString);    //Total like

                        // Like: "1 Like" becomes lc 2 and "2 Likes"; a hidden "0 Likes" becomes "1
                        // Like" and is shown again.
                        if (like.equals("1") && dislike.equals("0")) {
                            //Like
                            lc++;
                            tv_like_count.setVisibility(View.VISIBLE);
                            if (lc == 1) {
                                tv_like_count.setText(lc + " Like");
                            } else {
                                tv_like_count.setText(lc + " Likes");
                            }

                        }

                        // Unlike: "2 Likes" becomes "1 Like". At lc 0 the label is hidden but its
                        // text is still set to "0 Likes" by the else branch, which keeps it
                        // parseable for the next like.
                        if (like.equals("0") && dislike.equals("1")) {

                            //dislike
                            lc--;
                            if (lc == 0) {
                                tv_like_count.setVisibility(View.GONE);
                            }
                            if (lc == 1) {
                                tv_like_count.setVisibility(View.VISIBLE);
                                tv_like_count.setText(lc + " Like");
                            } else {
                                tv_like_count.setText(lc + " Likes");
                            }

                        }

                    }


                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, new com.android.volley.Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {

                Snackbar snackbar = Snackbar.make(f1, getResources().getString(R.string.Try_Again), Snackbar.LENGTH_LONG);
                ColoredSnackbar.warning(snackbar).show();
                // The check box is reverted to its state before the tap, because the server did
                // not record the change. The flag makes the like listener ignore this change.
                restoringLike = true;
                // The pair sent decides the revert: a failed like unchecks the box, and a failed
                // unlike checks it again.
                if (like.equals("1") && dislike.equals("0")) {
                    chklike.setChecked(false);
                } else if (like.equals("0") && dislike.equals("1")) {
                    chklike.setChecked(true);
                }
                restoringLike = false;
            }
        });

        // Same timing as the post fetch: a 5000 ms first try and one retry at 10000 ms.
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(5000, 1, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        getRequestQueue().add(stringRequest);
    }


    /**
     * Keeps every character for which Character.isDigit is true, in order, and drops the rest. For
     * example, "1 Like" gives "1" and "12 Likes" gives "12". Text with no digits gives an empty
     * string.
     */
    public String extractDigits(String src) {
        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < src.length(); i++) {
            char c = src.charAt(i);
            if (Character.isDigit(c)) {
                builder.append(c);
            }
        }
        return builder.toString();
    }


    /**
     * Shares the loaded photo plus the same text as shareIntent. The bitmap is first written to a
     * file and then offered through a content URI.
     */
    private void prepareShareIntent(Bitmap bmp) {

        // May be null when the file cannot be created; the intent is still built and sent.
        Uri bmpUri = getLocalBitmapUri(bmp);

        // shareIntent() fills this field the same way.
        share_extra_data = "\n\nTitle : " + tv_chat_title.getText().toString() + "\n" +
                "Content  : " + content.getText().toString() + "\n" +
                "Post By  : " + tv_chat_author.getText().toString();
        String extras_data = "\n\n" + '-' + "sent from '" + getResources().getString(R.string.app_name) + "'\n" + "Install it from Google Play:\nhttps://app.example/install";

        Intent shareIntent = new Intent();
        shareIntent.setAction(Intent.ACTION_SEND);
        shareIntent.putExtra(Intent.EXTRA_SUBJECT, "Let's Talk");
        shareIntent.putExtra(Intent.EXTRA_TEXT, "Let's Talk" + "\n" + "City :" + preferenceManager.getCity() + "\n" + share_extra_data + "\n" + extras_data);
        shareIntent.putExtra(Intent.EXTRA_STREAM, bmpUri);
        shareIntent.setType("image/*");
        // Lets the chosen receiver read the FileProvider URI without holding a storage permission.
        shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);

        startActivity(Intent.createChooser(shareIntent, "Share"));
    }


    /**
     * Writes the bitmap as a PNG into the app's external pictures directory and returns a
     * FileProvider content URI for it, or null if the file cannot be opened.
     */
    private Uri getLocalBitmapUri(Bitmap bmp) {
        Uri bmpUri = null;
        // The millisecond timestamp gives each share its own file name; earlier files are not
        // deleted here.
        File file = new File(getExternalFilesDir(Environment.DIRECTORY_PICTURES), "share_image" + System.currentTimeMillis() + ".png");
        FileOutputStream out;
        try {
            out = new FileOutputStream(file);
            // PNG is lossless, so the quality value 90 has no effect on the output.
            bmp.compress(Bitmap.CompressFormat.PNG, 90, out);
            try {
                out.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
            // FileProvider needs a provider declared with this authority, the package name plus
            // ".fileprovider", whose paths cover this directory.
            bmpUri = FileProvider.getUriForFile(this, getPackageName() + ".fileprovider", file);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }

        return bmpUri;
    }


    /**
     * Fetches every comment for the post and appends them to commentlist. It then shows either the
     * list or the no-comments icons. It runs once from onCreate and again after each successful
     * comment.
     */
    private void getcomments(String chat_id) {
        final MyProgressDialog pDialog = new MyProgressDialog(SingleChat.this);
        pDialog.show();

        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.GET, preferenceManager.getBase1() + "maharashtra/admin/index.php/api/chat_forum/fetch_comment/" + chat_id, null, new com.android.volley.Response.Listener<JSONObject>() {

            @Override
            public void onResponse(JSONObject response) {
                pDialog.dismiss();
                try {
                    // The list setup is repeated on each response, so a reload after a new comment
                    // replaces the layout manager and attaches the same adapter again.
                    recyclerview_comments.setHasFixedSize(true);
                    layoutmanager = new LinearLayoutManager(SingleChat.this);
                    recyclerview_comments.setLayoutManager(layoutmanager);
                    recyclerview_comments.setAdapter(adapter);
                    // The adapter is cleared before new rows are added, so a reload does not
                    // duplicate comments.
                    adapter.clear();
                    JSONArray obj = response.getJSONArray("data");

                    String authornames[] = new String[obj.length()];
                    String comments[] = new String[obj.length()];
                    String createdon[] = new String[obj.length()];

                    // First pass: each entry must have "username", "comment" and "comment_time1".
                    // A missing key aborts the whole load into the catch below.
                    for (int i = 0; i < obj.length(); i++) {
                        JSONObject c = obj.getJSONObject(i);

                        String username = c.getString("username");
                        String comment = c.getString("comment");
                        String commentdatetime = c.getString("comment_time1");

                        authornames[i] = username;
                        comments[i] = comment;
                        createdon[i] = commentdatetime;

                    }
                    // Second pass: the three arrays share an index, so authornames[i], comments[i]
                    // and createdon[i] form one ChatPojo. An empty "data" array adds nothing.
                    int i = 0;
                    for (String name : authornames) {

                        ChatPojo dataProvider = new ChatPojo(name, comments[i], createdon[i]);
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
                pDialog.dismiss();
                // Shown for any Volley error, including timeouts and server errors.
                Snackbar snackbar = Snackbar.make(recyclerview_comments, "No Internet Connection !", Snackbar.LENGTH_LONG);
                ColoredSnackbar.alert(snackbar).show();
            }
        });

        // This request keeps Volley's default retry policy, unlike the other requests here.
        getRequestQueue().add(jsonObjectRequest);
    }


    /**
     * Posts one comment for the post with the current user's id. On status "1" it clears the input
     * and the list and reloads the comments from the server.
     */
    private void insertcomment(final String chat_id, final String comment, final String commentername, final String comentermobile) {

        final MyProgressDialog pDialog = new MyProgressDialog(SingleChat.this);
        pDialog.show();
        StringRequest stringRequest = new StringRequest(Request.Method.POST,
                preferenceManager.getBase1() + "maharashtra/admin/index.php/api/chat_forum/comment", new com.android.volley.Response.Listener<String>() {
            @Override
            public void onResponse(String response) {

                pDialog.dismiss();

                try {
                    String status = new JSONObject(response).getString("status");

                    if (status.equals("1")) {
                        Snackbar snackbar = Snackbar.make(f1, getResources().getString(R.string.commented), Snackbar.LENGTH_LONG);
                        ColoredSnackbar.confirm(snackbar).show();
                        // Clearing the text means a second tap finds an empty field and shows the
                        // prompt instead of posting again.
                        et_chatcomment.setText("");
                        adapter.clear();
                        adapter.notifyDataSetChanged();
                        // getcomments shows its own dialog; this one was already dismissed above.
                        getcomments(chat_id);
                    } else {
                        Toast.makeText(SingleChat.this, "Error while sending", Toast.LENGTH_SHORT).show();
                    }


                } catch (JSONException e) {
                    e.printStackTrace();
                    Toast.makeText(SingleChat.this, "Error while sending", Toast.LENGTH_SHORT).show();
                }
            }

        }, new com.android.volley.Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {

                pDialog.dismiss();
                Snackbar snackbar = Snackbar.make(f1, "Low internet connection !", Snackbar.LENGTH_LONG);
                ColoredSnackbar.warning(snackbar).show();
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> param = new HashMap<>();
                param.put("post_id", chat_id);
                try {
                    param.put("comment", URLEncoder.encode(comment, "UTF-8"));
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
                param.put("user_id", preferenceManager.getID());

                return param;
            }
        };
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(5000, 1, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        getRequestQueue().add(stringRequest);
    }

    /**
     * Creates the queue on first use, so every request in this activity shares one queue and its
     * dispatcher threads.
     */
    private RequestQueue getRequestQueue() {
        if (requestQueue == null) {
            requestQueue = Volley.newRequestQueue(SingleChat.this);
        }
        return requestQueue;
    }

    @Override
    protected void onDestroy() {
        // Stopping the queue ends its dispatcher threads, and clearing the field means any later
        // call builds a new queue.
        if (requestQueue != null) {
            requestQueue.stop();
            requestQueue = null;
        }
        super.onDestroy();
    }
}
