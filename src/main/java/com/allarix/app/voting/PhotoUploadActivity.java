package com.allarix.app.voting;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.design.widget.Snackbar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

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
import com.allarix.app.helper.VolleyMultipartRequest;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Uploads a photo to the voting list. The "type" extra says where the photo comes from: "cam"
 * opens the camera, "file" the gallery.
 */
public class PhotoUploadActivity extends AppCompatActivity {
    private static final int CAMERA_REQUEST = 1;
    private static final int GALLERY_REQUEST = 2;
    PreferenceManager preferenceManager;
    ImageView photo;
    EditText etTitle;
    FloatingTextButton btnUpload;
    LinearLayout container;
    Bitmap bitmap;
    RequestQueue requestQueue;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_photo_upload);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        preferenceManager = new PreferenceManager(this);
        container = (LinearLayout) findViewById(R.id.container);
        photo = (ImageView) findViewById(R.id.photo);
        etTitle = (EditText) findViewById(R.id.etTitle);
        btnUpload = (FloatingTextButton) findViewById(R.id.btnUpload);

        if (savedInstanceState != null) {
            bitmap = (Bitmap) getLastCustomNonConfigurationInstance();
            photo.setImageBitmap(bitmap);
        } else if ("cam".equals(getIntent().getStringExtra("type"))) {
            startActivityForResult(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), CAMERA_REQUEST);
        } else {
            startActivityForResult(new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI), GALLERY_REQUEST);
        }

        btnUpload.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (bitmap == null) {
                    Snackbar snackbar = Snackbar.make(container, "Select a photo", Snackbar.LENGTH_LONG);
                    ColoredSnackbar.warning(snackbar).show();
                } else {
                    upload();
                }
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode != RESULT_OK || data == null) {
            return;
        }
        if (requestCode == CAMERA_REQUEST && data.getExtras() != null) {
            bitmap = (Bitmap) data.getExtras().get("data");
        }
        if (requestCode == GALLERY_REQUEST && data.getData() != null) {
            bitmap = PhotoPick.show(this, data, photo, bitmap);
        }
        photo.setImageBitmap(bitmap);
    }

    @Override
    public boolean onSupportNavigateUp() {
        finish();
        return true;
    }

    private void upload() {
        final MyProgressDialog dialog = new MyProgressDialog(this);
        dialog.setCancelable(false);
        dialog.show();
        VolleyMultipartRequest request = new VolleyMultipartRequest(Request.Method.POST, preferenceManager.getBase1() + "maharashtra/voting.php?img_upload=1",
                new Response.Listener<NetworkResponse>() {
                    @Override
                    public void onResponse(NetworkResponse response) {
                        dialog.dismiss();
                        try {
                            String status = new JSONObject(new String(response.data)).getString("status");
                            if (status.equals("1")) {
                                Toast.makeText(PhotoUploadActivity.this, "Photo uploaded", Toast.LENGTH_LONG).show();
                                finish();
                            } else {
                                Snackbar snackbar = Snackbar.make(container, "Sorry, Something Went Wrong !", Snackbar.LENGTH_LONG);
                                ColoredSnackbar.alert(snackbar).show();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            Snackbar snackbar = Snackbar.make(container, "Sorry, Something Went Wrong !", Snackbar.LENGTH_LONG);
                            ColoredSnackbar.alert(snackbar).show();
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                dialog.dismiss();
                Log.i("photoupload", String.valueOf(error));
                Snackbar snackbar = Snackbar.make(container, "No Internet Connection !", Snackbar.LENGTH_LONG);
                ColoredSnackbar.alert(snackbar).show();
            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<>();
                params.put("user_id", preferenceManager.getID());
                params.put("title", etTitle.getText().toString());
                return params;
            }

            @Override
            protected Map<String, DataPart> getByteData() {
                Map<String, DataPart> params = new HashMap<>();
                params.put("image", new DataPart(System.currentTimeMillis() + ".png", PhotoPick.png(bitmap)));
                return params;
            }
        };
        request.setRetryPolicy(new DefaultRetryPolicy(10000, 1, 1.0f));
        if (requestQueue == null) {
            requestQueue = Volley.newRequestQueue(this);
        }
        requestQueue.add(request);
    }

    @Override
    protected void onDestroy() {
        if (requestQueue != null) {
            requestQueue.stop();
            requestQueue = null;
        }
        super.onDestroy();
    }

    @Override
    public Object onRetainCustomNonConfigurationInstance() {
        return bitmap;
    }
}
