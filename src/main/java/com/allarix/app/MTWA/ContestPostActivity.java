/*
 * Lets a user post an entry to a contest through a form whose fields depend on the content type
 * passed in. onCreate reads the extras, hides the photo picker unless the type is "1" and hides
 * the video link field unless it is "2", and prefills the author with the saved name. A picked
 * photo comes back through onActivityResult into the held bitmap. Tapping post checks the fields
 * required for the type; if all pass, doInsert sends one multipart POST and reports the server's
 * status in a snackbar.
 */
package com.allarix.app.MTWA;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.design.widget.Snackbar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.Volley;
import com.allarix.app.R;
import com.allarix.app.helper.ColoredSnackbar;
import com.allarix.app.helper.FloatingTextButton;
import com.allarix.app.helper.MyProgressDialog;
import com.allarix.app.helper.PhotoPick;
import com.allarix.app.helper.PreferenceManager;
import com.allarix.app.helper.Validation;
import com.allarix.app.helper.VolleyMultipartRequest;

import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Posts an entry to one contest type (extras "id", "name" and "type", the content type: "1" a
 * photo, "2" a YouTube video, "3" text only). The entry goes live after admin approval.
 */
public class ContestPostActivity extends AppCompatActivity {
    /**
     * onActivityResult matches this code to recognise the image picker's answer.
     */
    private static final int PICK_IMAGE_REQUEST = 1;
    PreferenceManager preferenceManager;
    String id, name, type;
    EditText etTitle, etContent, etAuthor, etVideo;
    ImageView postImage;
    Button btnPickImage;
    FloatingTextButton btnPost;
    LinearLayout container;
    /**
     * The chosen photo, which stays null until a pick succeeds; for the photo type, posting is
     * blocked while it is null.
     */
    Bitmap bitmap;
    /**
     * Made on the first post and reused for later ones; onDestroy stops it.
     */
    private RequestQueue requestQueue;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_contest_post);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        preferenceManager = new PreferenceManager(this);
        Intent i = getIntent();
        id = i.getStringExtra("id");
        name = i.getStringExtra("name");
        // String.valueOf turns a missing extra into the text "null", so the type comparisons below
        // never throw; such a screen hides both the picker and the video field and checks only the
        // title and the author.
        type = String.valueOf(i.getStringExtra("type"));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle(name);

        container = (LinearLayout) findViewById(R.id.container);
        etTitle = (EditText) findViewById(R.id.etTitle);
        etContent = (EditText) findViewById(R.id.etContent);
        etAuthor = (EditText) findViewById(R.id.etAuthor);
        etVideo = (EditText) findViewById(R.id.etVideo);
        postImage = (ImageView) findViewById(R.id.postImage);
        btnPickImage = (Button) findViewById(R.id.btnPickImage);
        btnPost = (FloatingTextButton) findViewById(R.id.btnPost);
        // The author field starts with the saved user name and stays editable.
        etAuthor.setText(preferenceManager.getName());

        // Only the photo type shows the picker, only the video type the link field.
        if (!type.equals("1")) {
            postImage.setVisibility(View.GONE);
            btnPickImage.setVisibility(View.GONE);
        }
        if (!type.equals("2")) {
            etVideo.setVisibility(View.GONE);
        }

        btnPickImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                startActivityForResult(intent, PICK_IMAGE_REQUEST);
            }
        });

        final Validation validation = new Validation();
        btnPost.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Every check runs even after one fails, so all the faulty fields are marked at
                // once.
                boolean ret = true;
                if (validation.isBlank(etTitle)) {
                    etTitle.setError(getResources().getString(R.string.empty));
                    ret = false;
                }
                if (validation.isBlank(etAuthor)) {
                    etAuthor.setError(getResources().getString(R.string.empty));
                    ret = false;
                }
                // Text content is required only for the text type; the other types may leave it
                // empty.
                if (type.equals("3") && validation.isBlank(etContent)) {
                    etContent.setError(getResources().getString(R.string.empty));
                    ret = false;
                }
                // A video link counts only if getYouTubeId finds an id in it.
                if (type.equals("2") && getYouTubeId(etVideo.getText().toString()).equals("error")) {
                    etVideo.setError("Enter a YouTube link");
                    ret = false;
                }
                if (type.equals("1") && bitmap == null) {
                    Snackbar snackbar = Snackbar.make(container, "Select a photo", Snackbar.LENGTH_LONG);
                    ColoredSnackbar.warning(snackbar).show();
                    ret = false;
                }
                if (ret) {
                    doInsert();
                }
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick returns no data, so the current photo is kept.
        if (requestCode == PICK_IMAGE_REQUEST && resultCode == RESULT_OK && data != null && data.getData() != null) {
            // The previous bitmap is handed to PhotoPick.show, and its result becomes the held
            // photo.
            bitmap = PhotoPick.show(this, data, postImage, bitmap);
        }
    }

    @Override
    public boolean onSupportNavigateUp() {
        finish();
        return true;
    }

    @Override
    protected void onDestroy() {
        if (requestQueue != null) {
            requestQueue.stop();
        }
        super.onDestroy();
    }

    /** The video id of a YouTube link, or "error" when the text holds none. */
    private String getYouTubeId(String youTubeUrl) {
        // The lookbehind needs youtu.be/, watch?v=, /videos/ or embed/ right before the id, which
        // then runs up to the first #, & or ?; for example, watch?v=abc123&t=5 yields abc123.
        Matcher matcher = Pattern.compile("(?<=youtu.be/|watch\\?v=|/videos/|embed\\/)[^#\\&\\?]*").matcher(youTubeUrl);
        return matcher.find() ? matcher.group() : "error";
    }

    private void doInsert() {
        final MyProgressDialog dialog = new MyProgressDialog(this);
        // The user cannot dismiss the dialog, so it stays until the response or error callback
        // dismisses it.
        dialog.setCancelable(false);
        dialog.show();
        VolleyMultipartRequest request = new VolleyMultipartRequest(Request.Method.POST, preferenceManager.getBase5() + "maharashtra/admin/index.php/api/contest/add_contest",
                new Response.Listener<NetworkResponse>() {
                    @Override
                    public void onResponse(NetworkResponse response) {
                        dialog.dismiss();
                        try {
                            // Only status "1" counts as accepted and any other value shows a
                            // generic failure; a reply that is not JSON with a status field ends
                            // in the catch.
                            String status = new JSONObject(new String(response.data)).getString("status");
                            if (status.equals("1")) {
                                // The confirmation stays until OK is tapped, and OK closes the
                                // screen.
                                Snackbar snackbar = Snackbar.make(container, getResources().getString(R.string.forapproval), Snackbar.LENGTH_INDEFINITE).setAction(getResources().getString(R.string.ok_link), new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        finish();
                                    }
                                });
                                ColoredSnackbar.confirm(snackbar).show();
                                snackbar.setActionTextColor(Color.WHITE);
                            } else {
                                Snackbar snackbar = Snackbar.make(container, "Sorry, Something Went Wrong !", Snackbar.LENGTH_LONG);
                                ColoredSnackbar.alert(snackbar).show();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            Snackbar snackbar = Snackbar.make(container, getResources().getString(R.string.sww), Snackbar.LENGTH_LONG);
                            ColoredSnackbar.warning(snackbar).show();
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Network and server errors get the same warning, and the form keeps its input for
                // another try.
                dialog.dismiss();
                Log.i("contestpost", String.valueOf(error));
                Snackbar snackbar = Snackbar.make(container, getResources().getString(R.string.sww), Snackbar.LENGTH_LONG);
                ColoredSnackbar.warning(snackbar).show();
            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<>();
                params.put("contest_type", id);
                params.put("content_type", type);
                params.put("city", preferenceManager.getCityIdForContacts());
                params.put("user", preferenceManager.getID());
                params.put("title", etTitle.getText().toString());
                params.put("content", etContent.getText().toString());
                params.put("author", etAuthor.getText().toString());
                if (type.equals("2")) {
                    params.put("photo", getYouTubeId(etVideo.getText().toString()));
                }
                return params;
            }

            @Override
            protected Map<String, DataPart> getByteData() {
                Map<String, DataPart> params = new HashMap<>();
                // The file part is added only for the photo type with a chosen bitmap; it is named
                // with the current time in milliseconds plus a .png suffix.
                if (type.equals("1") && bitmap != null) {
                    params.put("photo", new DataPart(System.currentTimeMillis() + ".png", PhotoPick.png(bitmap)));
                }
                return params;
            }
        };
        // A 10 second timeout with one retry; Volley grows the timeout by the multiplier, so the
        // retry waits 20 seconds.
        request.setRetryPolicy(new DefaultRetryPolicy(10000, 1, 1.0f));
        if (requestQueue == null) {
            requestQueue = Volley.newRequestQueue(this);
        }
        requestQueue.add(request);
    }
}
