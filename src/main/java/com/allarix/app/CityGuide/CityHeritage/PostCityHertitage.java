/*
 * Collects a heritage entry (three titles, three descriptions, an optional YouTube link, two
 * picked places and one image) and posts it to the server as a multipart request. onCreate binds
 * the views and wires the click handlers: the two location fields open the place picker under
 * separate request codes, the image view offers camera or gallery, and submit validates before
 * calling doInsert. onActivityResult stores the picked coordinates, addresses and decoded bitmap
 * in fields that doInsert's getParams and getByteData read later. The camera output URI survives
 * activity recreation through the saved instance state.
 */
package com.allarix.app.CityGuide.CityHeritage;

import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.design.widget.Snackbar;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.util.Patterns;
import android.view.View;
import android.webkit.URLUtil;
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
import com.android.volley.ServerError;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.HttpHeaderParser;
import com.android.volley.toolbox.Volley;
import com.google.android.gms.common.GooglePlayServicesNotAvailableException;
import com.google.android.gms.common.GooglePlayServicesRepairableException;
import com.google.android.gms.location.places.Place;
import com.google.android.gms.location.places.ui.PlacePicker;
import com.allarix.app.R;
import com.allarix.app.helper.ColoredSnackbar;
import com.allarix.app.helper.FloatingTextButton;
import com.allarix.app.helper.MyProgressDialog;
import com.allarix.app.helper.PreferenceManager;
import com.allarix.app.helper.Validation;
import com.allarix.app.helper.VolleyMultipartRequest;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Expects the launching intent to carry the extras sub_id and main_id, which are sent as sub_cat
 * and category; without extras both stay null and the toolbar title is not replaced.
 */
public class PostCityHertitage extends AppCompatActivity {
    Toolbar toolbar;
    String sub_id,main_id;
    Validation validation;
    PreferenceManager preferenceManager;
    EditText et_title,et_titlehindi,et_titleregional,et_descriptionhindi,et_description,et_descriptionregional,et_youtube,et_picklocation,et_streetview;
    ImageView imageView;

    /**
     * These request codes differ from PLACE_PICKER1 and PLACE_PICKER2 (1001, 1002), so
     * onActivityResult can tell all four result sources apart by requestCode alone.
     */
    private static final int CAMERA_REQUEST = 101;
    private static final int PICK_IMAGE_REQUEST = 102;

    /**
     * The MediaStore entry that the camera writes the full-size photo into; the CAMERA_REQUEST
     * result decodes from this field rather than from the returned intent.
     */
    private Uri imageUri;
    /**
     * Set by either the gallery or the camera result; null means no image has been chosen yet, and
     * submit refuses to post while it is null.
     */
    Bitmap bitmap;
    MyProgressDialog pDialog;
    LinearLayout container;
    private RequestQueue requestQueue;

    FloatingTextButton submit;
    int PLACE_PICKER1=1001 , PLACE_PICKER2=1002;
    /**
     * The first pair and address1 come from the location picker, the second pair and address2 from
     * the street view picker; each stays null until its picker returns RESULT_OK.
     */
    Double latitude1,longitude1,latitude2,longitude2;
    String address1,address2;

    /**
     * The dialog reports the tapped item's position, which indexes this array to decide between
     * camera and gallery.
     */
    final CharSequence[] imagechoice = {"Camera", "Gallery"};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The activity can be destroyed while the camera app is in front; restoring the URI here
        // lets the later CAMERA_REQUEST result still find the photo.
        if (savedInstanceState != null) {
            imageUri = savedInstanceState.getParcelable("imageUri");
        }
        setContentView(R.layout.activity_post_city_hertitage);
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        et_title  = (EditText) findViewById(R.id.et_title);
        et_titlehindi  = (EditText) findViewById(R.id.et_titlehindi);
        et_titleregional  = (EditText) findViewById(R.id.et_titleregional);
        et_descriptionhindi  = (EditText) findViewById(R.id.et_descriptionhindi);
        et_description  = (EditText) findViewById(R.id.et_description);
        et_descriptionregional  = (EditText) findViewById(R.id.et_descriptionregional);
        et_youtube  = (EditText) findViewById(R.id.et_youtube);
        et_picklocation  = (EditText) findViewById(R.id.et_picklocation);
        et_streetview  = (EditText) findViewById(R.id.et_streetview);
        imageView  = (ImageView) findViewById(R.id.imageView);
        submit = (FloatingTextButton)findViewById(R.id.btn_Submit);
        container = (LinearLayout)findViewById(R.id.container);
        Bundle bundle = getIntent().getExtras();
        if(bundle != null){
            sub_id =  bundle.getString("sub_id");
            main_id =  bundle.getString("main_id");
            // The title is only replaced when extras were supplied, so a bare launch keeps the
            // layout's default title.
            getSupportActionBar().setTitle("Post City Heritage");
        }
        validation = new Validation();
        preferenceManager = new PreferenceManager(this);
        et_picklocation.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The picker opens only when fine location permission is already granted;
                // otherwise the tap does nothing, because no permission request is made here.
                if (ContextCompat.checkSelfPermission(PostCityHertitage.this, android.Manifest.permission.ACCESS_FINE_LOCATION)
                        == PackageManager.PERMISSION_GRANTED) {
                    PlacePicker.IntentBuilder intentBuilder = new PlacePicker.IntentBuilder();
                    try {
                        Intent intent = intentBuilder.build(PostCityHertitage.this);
                        // PLACE_PICKER1 routes the result to et_picklocation and the latitude1,
                        // longitude1 and address1 fields.
                        startActivityForResult(intent, PLACE_PICKER1);
                    } catch (GooglePlayServicesRepairableException e) {
                        e.printStackTrace();
                        Toast.makeText(PostCityHertitage.this, "Google Play services need an update", Toast.LENGTH_LONG).show();
                    } catch (GooglePlayServicesNotAvailableException e) {
                        e.printStackTrace();
                        Toast.makeText(PostCityHertitage.this, "Google Play services not available", Toast.LENGTH_LONG).show();
                    }

                }
            }
        });
        et_streetview.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ContextCompat.checkSelfPermission(PostCityHertitage.this, android.Manifest.permission.ACCESS_FINE_LOCATION)
                        == PackageManager.PERMISSION_GRANTED) {
                    PlacePicker.IntentBuilder intentBuilder = new PlacePicker.IntentBuilder();
                    try {
                        Intent intent = intentBuilder.build(PostCityHertitage.this);
                        // PLACE_PICKER2 routes the result to et_streetview and the second
                        // coordinate pair, so the two pickers never overwrite each other.
                        startActivityForResult(intent, PLACE_PICKER2);
                    } catch (GooglePlayServicesRepairableException e) {
                        e.printStackTrace();
                        Toast.makeText(PostCityHertitage.this, "Google Play services need an update", Toast.LENGTH_LONG).show();
                    } catch (GooglePlayServicesNotAvailableException e) {
                        e.printStackTrace();
                        Toast.makeText(PostCityHertitage.this, "Google Play services not available", Toast.LENGTH_LONG).show();
                    }

                }
            }
        });
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                final AlertDialog.Builder alert = new AlertDialog.Builder(PostCityHertitage.this);
                alert.setTitle("Select Type");
                // Passing -1 preselects no item; tapping an item starts the chosen source at once
                // and closes the dialog.
                alert.setSingleChoiceItems(imagechoice, -1, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        if (imagechoice[i] == "Camera") {
                            ContentValues values = new ContentValues();
                            values.put(MediaStore.Images.Media.TITLE, "New Picture");
                            values.put(MediaStore.Images.Media.DESCRIPTION, "From your Camera");
                            // An empty MediaStore row is inserted first so the camera has a
                            // content URI to write to, and the URI is kept in the field for the
                            // result handler.
                            imageUri = getContentResolver().insert(
                                    MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
                            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                            intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
                            startActivityForResult(intent, CAMERA_REQUEST);
                            dialogInterface.dismiss();
                        } else if (imagechoice[i] == "Gallery") {
                            Intent intent = new Intent();
                            intent.setType("image/*");
                            intent.setAction(Intent.ACTION_GET_CONTENT);
                            startActivityForResult(Intent.createChooser(intent, "Select Picture"), PICK_IMAGE_REQUEST);
                            dialogInterface.dismiss();
                        }
                    }
                });
                alert.show();
            }
        });
        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The flag starts true and every failed check clears it, but all checks still run,
                // so every error is shown in one pass.
                boolean flag=true;
                // The three titles are checked as a group: if any one is blank, all three get the
                // error, so a blank Hindi title alone still marks the English and regional fields.
                if(validation.isBlank(et_title)||validation.isBlank(et_titlehindi)|| validation.isBlank(et_titleregional)) {
                    et_title.setError(getResources().getString(R.string.empty));
                    et_titlehindi.setError(getResources().getString(R.string.empty));
                    et_titleregional.setError(getResources().getString(R.string.empty));
                    flag = false;
                }else {
                    et_title.setError(null);
                    et_titlehindi.setError(null);
                    et_titleregional.setError(null);
                }

                // The descriptions follow the same all-or-nothing rule as the titles.
                if(validation.isBlank(et_description)||validation.isBlank(et_descriptionhindi)|| validation.isBlank(et_descriptionregional)) {
                    et_description.setError(getResources().getString(R.string.empty));
                    et_descriptionhindi.setError(getResources().getString(R.string.empty));
                    et_descriptionregional.setError(getResources().getString(R.string.empty));
                    flag = false;
                }else {
                    et_description.setError(null);
                    et_descriptionregional.setError(null);
                    et_descriptionhindi.setError(null);
                }

                // Street view is optional; an empty field skips the URL check entirely.
                if(!et_streetview.getText().toString().equals(""))
                {
                    if(URLUtil.isValidUrl(et_streetview.getText().toString())&&validation.isValidUrl(et_streetview)) {
                        et_streetview.setError("Enter Valid Url");
                        flag = false;
                    }
                    else
                    {
                        et_streetview.setError(null);
                    }
                }

                if(!et_youtube.getText().toString().equals("")){

                    if(et_youtube.getText().toString().contains("youtu")&&
                            Patterns.WEB_URL.matcher(et_youtube.getText().toString()).matches()){
                        et_youtube.setError(null);
                    }else {
                        et_youtube.setError("Enter Valid Youtube");
                        flag = false;
                    }
                }
                // An image is required, and unlike the text fields its error appears in a snackbar
                // on the container.
                if(bitmap == null){
                    flag = false;
                    Snackbar snackbar = Snackbar
                            .make(container,"Select image", Snackbar.LENGTH_LONG);
                    ColoredSnackbar.alert(snackbar).show();
                }
                // doInsert runs only if no check above cleared the flag.
                if(flag){
                    doInsert();
                }
            }
        });
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saves the camera target URI so the restore in onCreate can bring it back after
        // recreation.
        outState.putParcelable("imageUri", imageUri);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A successful pick stores the address and coordinates and shows them in the field as "lat
        // , lng", for example "18.52 , 73.85"; a cancelled pick leaves the previous values.
        if(requestCode == PLACE_PICKER1) {
            if (resultCode == RESULT_OK) {
                Place place = PlacePicker.getPlace(this, data);
                address1 = String.format("%s", place.getAddress());
                latitude1 = place.getLatLng().latitude;
                longitude1 = place.getLatLng().longitude;
                et_picklocation.setText(latitude1 + " , " + longitude1);
            }
        }else {
            super.onActivityResult(requestCode, resultCode, data);
        }
        if(requestCode == PLACE_PICKER2) {
            if (resultCode == RESULT_OK) {
                Place place = PlacePicker.getPlace(this, data);
                address2 = String.format("%s", place.getAddress());
                latitude2 = place.getLatLng().latitude;
                longitude2 = place.getLatLng().longitude;
                et_streetview.setText(latitude2 + " , " + longitude2);
            }
        }else {
            super.onActivityResult(requestCode, resultCode, data);
        }
        // The gallery result carries the image URI in the intent data; if decoding throws, bitmap
        // keeps whatever it held before.
        if (requestCode == PICK_IMAGE_REQUEST && resultCode == RESULT_OK && data != null && data.getData() != null) {
            Uri filePath = data.getData();
            try {
                bitmap = MediaStore.Images.Media.getBitmap(getContentResolver(), filePath);
                imageView.setImageBitmap(bitmap);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        // The camera result is read from imageUri because the photo was written there; the toast
        // appears only when no bitmap has been loaded at all, since a failed decode leaves an
        // earlier image in place.
        if (requestCode == CAMERA_REQUEST && resultCode == RESULT_OK) {
            try {
                bitmap = MediaStore.Images.Media.getBitmap(getContentResolver(), imageUri);
                imageView.setImageBitmap(bitmap);
            } catch (IOException e) {
                e.printStackTrace();
            }
            if(bitmap == null){
                Toast.makeText(getApplicationContext(), "The image data could not be decoded", Toast.LENGTH_LONG).show();
            }
        }
    }


    private void doInsert() {
        // The dialog cannot be cancelled, so input is blocked until one of the two listeners below
        // dismisses it.
        pDialog = new MyProgressDialog(this);
        pDialog.setCancelable(false);
        pDialog.show();
        // The endpoint path is appended to the base URL held by PreferenceManager.
        VolleyMultipartRequest volleyMultipartRequest = new VolleyMultipartRequest(Request.Method.POST,  preferenceManager.getBase1()+ "maharashtra/admin/index.php/api/city_profile/insert", new Response.Listener<NetworkResponse>() {
            @Override
            public void onResponse(NetworkResponse response) {
                pDialog.dismiss();
                JSONObject obj = null;
                try {
                    // The body is parsed as JSON: status "0" shows a failure snackbar, status "1"
                    // shows a success snackbar, and any other status or a parse error only
                    // dismisses the dialog.
                    obj = new JSONObject(new String(response.data));
                    String status = obj.getString("status");
                    if (status.equals("0")) {
                        Snackbar snackbar = Snackbar
                                .make(container, "Sorry, Something Went Wrong !", Snackbar.LENGTH_LONG);
                        ColoredSnackbar.alert(snackbar).show();
                    }
                    if (status.equals("1")) {
                        // The indefinite snackbar keeps the screen open until the user taps OK,
                        // which finishes the activity.
                        Snackbar snackbar = Snackbar
                                .make(container, getResources().getString(R.string.forapproval), Snackbar.LENGTH_INDEFINITE)
                                .setAction(getResources().getString(R.string.ok_link), new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        finish();
                                    }
                                });
                        ColoredSnackbar.confirm(snackbar).show();
                        snackbar.setActionTextColor(Color.WHITE);

                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                pDialog.dismiss();
                // For server errors with a body, the decoded body is logged using the charset from
                // the response headers; every error, whatever its kind, shows the same
                // connectivity message.
                NetworkResponse response = error.networkResponse;
                if (error instanceof ServerError && response != null) {
                    try {
                        String res = new String(response.data,
                                HttpHeaderParser.parseCharset(response.headers, "utf-8"));
                        Log.e("errrror", res);

                    } catch (UnsupportedEncodingException e1) {
                        // Couldn't properly decode data to string
                        e1.printStackTrace();
                    }
                }

                Snackbar snackbar = Snackbar
                        .make(container, "Low internet connectivity!", Snackbar.LENGTH_LONG);

                ColoredSnackbar.alert(snackbar).show();
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                // The titles and descriptions are percent-encoded as UTF-8 with URLEncoder, so
                // "Shaniwar Wada" is sent as "Shaniwar+Wada", while the link and street view text
                // go as typed.
                Map<String, String> param = new HashMap<>();
                try {
                    param.put("city",preferenceManager.getCityId());
                    param.put("title", URLEncoder.encode(et_title.getText().toString(), "UTF-8"));
                    param.put("hindi_title",URLEncoder.encode(et_titlehindi.getText().toString(), "UTF-8"));
                    param.put("regional_title",URLEncoder.encode(et_titleregional.getText().toString(), "UTF-8"));
                    param.put("description",URLEncoder.encode(et_description.getText().toString(), "UTF-8"));
                    param.put("regional_description",URLEncoder.encode(et_descriptionregional.getText().toString(), "UTF-8"));
                    param.put("hindi_description",URLEncoder.encode(et_descriptionhindi.getText().toString(), "UTF-8"));
                    param.put("street_view",et_streetview.getText().toString());
                    param.put("position","");
                    param.put("category",main_id);
                    param.put("sub_cat",sub_id);
                    param.put("youtube",et_youtube.getText().toString());
                    param.put("city",preferenceManager.getCityId());
                    param.put("district","10");
                    param.put("state","1");
                    param.put("hindi_position","");
                    param.put("regional_position","");
                    param.put("contact","");
                    param.put("link","");
                    // coordinate1 carries latitude and coordinate2 longitude from the first
                    // picker; street_view_lat and street_view_log carry the second picker's pair.
                    param.put("coordinate2",String.valueOf(longitude1));
                    param.put("coordinate1",String.valueOf(latitude1));
                    param.put("street_view_lat",String.valueOf(latitude2));
                    param.put("street_view_log",String.valueOf(longitude2));
                    param.put("location1",address1);

                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
                return param;
            }
            @Override
            protected Map<String, DataPart> getByteData() {
                Map<String, DataPart> params = new HashMap<>();
                // The current time in milliseconds becomes the upload file name, for example
                // "12345.png", and the photo part is only added when a bitmap is present.
                long imagename = System.currentTimeMillis();
                if(bitmap != null){
                    params.put("photo", new DataPart(imagename + ".png", getFileDataFromDrawable(bitmap)));
                }
                return params;
            }
        };
        // Each attempt waits up to 10 seconds before retrying, with Volley's default retry count
        // and backoff multiplier.
        volleyMultipartRequest.setRetryPolicy(new DefaultRetryPolicy(10000,
                DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));

        // The request queue is created on the first submission, reused afterwards and stopped in
        // onDestroy.
        if (requestQueue == null) {
            requestQueue = Volley.newRequestQueue(this);
        }
        requestQueue.add(volleyMultipartRequest);
    }


    /**
     * Encodes the bitmap as PNG into memory for the multipart body; PNG is lossless, so the
     * quality value of 100 has no effect on the output.
     */
    private byte[] getFileDataFromDrawable(Bitmap bitmap) {
        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, byteArrayOutputStream);
        return byteArrayOutputStream.toByteArray();
    }

    @Override
    protected void onDestroy() {
        // The queue is null when nothing was submitted; stopping it keeps its dispatchers from
        // delivering callbacks that would touch this activity's views after destruction.
        if (requestQueue != null) {
            requestQueue.stop();
        }
        super.onDestroy();
    }
}
