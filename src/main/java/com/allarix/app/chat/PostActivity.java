/*
 * Collects a title, a body and an optional photo, checks that neither text is blank, then sends
 * them as one multipart POST to the chat forum insert endpoint, with the city and user ids kept in
 * PreferenceManager. The picked photo is kept in the bitmap field: onActivityResult writes it and
 * getByteData reads it when the post is sent. A status of "1" closes the screen. Any other reply
 * leaves the screen open with a retry message. The request queue is made on the first post and
 * stopped in onDestroy.
 */
package com.allarix.app.chat;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.Volley;
import com.allarix.app.R;
import com.allarix.app.helper.AppSettings;
import com.allarix.app.helper.ColoredSnackbar;
import com.allarix.app.helper.MyProgressDialog;
import com.allarix.app.helper.PhotoPick;
import com.allarix.app.helper.PreferenceManager;
import com.allarix.app.helper.VolleyMultipartRequest;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Writes a new chat forum post for the user's city, with an optional photo. ViewChat, which
 * started it, fetches its list again when it comes back to the front.
 */
public class PostActivity extends AppCompatActivity {
    private static final int PICK_IMAGE_REQUEST = 1;
    PreferenceManager preferenceManager;
    LinearLayout container;
    EditText et_chat_title, et_chat_content;
    ImageView img_chat_photo;
    Bitmap bitmap;
    RequestQueue requestQueue;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        AppSettings settings = AppSettings.getInstance(this);
        // The theme is set before super.onCreate and setContentView, so the views inflate with it.
        setTheme(settings.getBoolean(AppSettings.Key.IS_PIN_SET) ? R.style.AppTheme : R.style.AppTheme3);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chat_post);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle(R.string.chatforum);
        toolbar.setBackground(getResources().getDrawable(R.drawable.chat_gradient));
        preferenceManager = new PreferenceManager(this);

        container = (LinearLayout) findViewById(R.id.chat_post_container);
        et_chat_title = (EditText) findViewById(R.id.et_chat_title);
        et_chat_content = (EditText) findViewById(R.id.et_chat_content);
        img_chat_photo = (ImageView) findViewById(R.id.img_chat_photo);

        img_chat_photo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                PhotoPick.choose(PostActivity.this, PICK_IMAGE_REQUEST);
            }
        });

        Button post = (Button) findViewById(R.id.btn_chat_post);
        post.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Trimming makes whitespace-only input count as empty, but getParams sends the
                // untrimmed text.
                if (et_chat_title.getText().toString().trim().equals("") || et_chat_content.getText().toString().trim().equals("")) {
                    Snackbar snackbar = Snackbar.make(container, "Write a title and your post", Snackbar.LENGTH_LONG);
                    ColoredSnackbar.warning(snackbar).show();
                } else {
                    insertPost();
                }
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick or an empty result leaves the current bitmap and preview as they are.
        if (requestCode == PICK_IMAGE_REQUEST && resultCode == RESULT_OK && data != null && data.getData() != null) {
            // The returned bitmap replaces the field that getByteData reads, so the last photo
            // picked is the one posted.
            bitmap = PhotoPick.show(this, data, img_chat_photo, bitmap);
        }
    }

    /**
     * Shows a progress dialog and queues the request; every listener below dismisses the dialog
     * first, whichever way the request ends.
     */
    private void insertPost() {
        final MyProgressDialog loading = new MyProgressDialog(PostActivity.this);
        loading.show();
        VolleyMultipartRequest request = new VolleyMultipartRequest(Request.Method.POST, preferenceManager.getBase1() + "maharashtra/admin/index.php/api/chat_forum/insert/",
                new Response.Listener<NetworkResponse>() {
                    @Override
                    public void onResponse(NetworkResponse response) {
                        loading.dismiss();
                        try {
                            // The body is decoded with the platform default charset. A non-JSON
                            // body or a missing "status" key lands in the catch and gets the same
                            // message as a non-"1" status.
                            String status = new JSONObject(new String(response.data)).getString("status");
                            if (status.equals("1")) {
                                Toast.makeText(PostActivity.this, "Posted", Toast.LENGTH_LONG).show();
                                finish();
                            } else {
                                Snackbar snackbar = Snackbar.make(container, getResources().getString(R.string.Try_Again), Snackbar.LENGTH_LONG);
                                ColoredSnackbar.alert(snackbar).show();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            Snackbar snackbar = Snackbar.make(container, getResources().getString(R.string.Try_Again), Snackbar.LENGTH_LONG);
                            ColoredSnackbar.alert(snackbar).show();
                        }
                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        loading.dismiss();
                        Log.i("chatpost", String.valueOf(error));
                        // Any Volley error, including a timeout or an error status from the
                        // server, is reported with the No_Internet message.
                        Snackbar snackbar = Snackbar.make(container, getResources().getString(R.string.No_Internet), Snackbar.LENGTH_LONG);
                        ColoredSnackbar.alert(snackbar).show();
                    }
                }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<>();
                params.put("title", et_chat_title.getText().toString());
                params.put("content", et_chat_content.getText().toString());
                params.put("city", preferenceManager.getCityId());
                params.put("user_id", preferenceManager.getID());
                return params;
            }

            @Override
            protected Map<String, DataPart> getByteData() {
                Map<String, DataPart> params = new HashMap<>();
                // With no photo picked, the map is empty and the post goes out with the text
                // fields only. The file name is the current time in milliseconds with ".png".
                if (bitmap != null) {
                    params.put("photo", new DataPart(System.currentTimeMillis() + ".png", PhotoPick.png(bitmap)));
                }
                return params;
            }
        };
        // A 10000 ms timeout with zero retries means a slow upload goes straight to
        // onErrorResponse instead of being sent a second time.
        request.setRetryPolicy(new DefaultRetryPolicy(10000, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        // The queue is made on the first post and reused for any later attempt from the same
        // screen.
        if (requestQueue == null) requestQueue = Volley.newRequestQueue(this);
        requestQueue.add(request);
    }

    @Override
    protected void onDestroy() {
        // The queue is null if nothing was posted. Otherwise stopping it ends its dispatcher
        // threads along with the screen.
        if (requestQueue != null) requestQueue.stop();
        super.onDestroy();
    }
}
