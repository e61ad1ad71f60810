/*
 * Collects an offer from a form and posts it, with an optional photo, as a multipart POST.
 * onCreate binds the views and sets the listeners. Choosing an image launches the camera or a
 * picker, and onActivityResult decodes the result into the shared bitmap field. The submit button
 * runs the field checks and calls addOffer only if they all pass. addOffer builds a Volley
 * multipart request whose overrides read the form text and the bitmap when Volley asks for them.
 * imageUri is saved across recreation. requestQueue is created lazily and stopped in onDestroy.
 */
package com.allarix.app.offer;

import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.design.widget.Snackbar;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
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
import com.allarix.app.R;
import com.allarix.app.helper.ColoredSnackbar;
import com.allarix.app.helper.DateDialog;
import com.allarix.app.helper.FloatingTextButton;
import com.allarix.app.helper.MyProgressDialog;
import com.allarix.app.helper.PreferenceManager;
import com.allarix.app.helper.Validation;
import com.allarix.app.helper.VolleyMultipartRequest;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class PostOffer extends AppCompatActivity {
    /**
     * Request codes that onActivityResult uses to tell a camera result from a gallery result.
     */
    private static final int CAMERA_REQUEST = 101;
    private static final int PICK_IMAGE_REQUEST = 102;
    Toolbar toolbar;
    Validation validation;
    EditText ettitle, etnumber, etemail, etdesc,etcostprice, etsellingprice, etpercentage, etstartdate, etvalidity, eteedeem, etmenu,etdetails, etthingstoremember, etcancellationpolicy,ettc;
    ImageView img;
    EditText etWebsite;
    FloatingTextButton btn;
    LinearLayout container;
    PreferenceManager preferenceManager;
    /**
     * Labels for the image source dialog, where the clicked index `which` selects the label.
     */
    final CharSequence[] imagechoice = {"Camera", "Gallery"};
    /**
     * Stays null until an image is decoded, and getByteData attaches a photo only when it is
     * non-null. It is recycled and cleared when the user confirms a successful post.
     */
    private Bitmap bitmap = null;
    /**
     * MediaStore entry the camera app writes the full-size photo into. It is read back in
     * onActivityResult.
     */
    private Uri imageUri;
    /**
     * Progress dialog shown while a submission is in flight, created anew on each addOffer call.
     */
    private MyProgressDialog dialog;
    /**
     * Set only by the percentage focus listener, as parsed prices and the derived discount.
     */
    Float cp, sp, profit, profitper;
    /**
     * Created on the first submission and reused after that. onDestroy stops it and sets it back
     * to null.
     */
    RequestQueue requestQueue;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The activity can be recreated while the camera app is in front. Restoring the Uri lets
        // the camera branch of onActivityResult still find the photo.
        if (savedInstanceState != null) {
            imageUri = savedInstanceState.getParcelable("imageUri");
        }
        setContentView(R.layout.activity_post_offer);
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle("Post Offers");
        validation = new Validation();
        preferenceManager = new PreferenceManager(PostOffer.this);
        ettitle = (EditText) findViewById(R.id.ettitle);
        etnumber = (EditText) findViewById(R.id.etnumber);
        etemail = (EditText) findViewById(R.id.etemail);
        etWebsite = (EditText) findViewById(R.id.etWebsite);
        etdesc = (EditText) findViewById(R.id.etdesc);
        etcostprice = (EditText) findViewById(R.id.etcostprice);
        etsellingprice = (EditText) findViewById(R.id.etsellingprice);
        etpercentage = (EditText) findViewById(R.id.etpercentage);
        etstartdate = (EditText) findViewById(R.id.etstartdate);
        etvalidity = (EditText) findViewById(R.id.etvalidity);
        eteedeem = (EditText) findViewById(R.id.eteedeem);
        etmenu = (EditText) findViewById(R.id.etmenu);
        etdetails = (EditText) findViewById(R.id.etdetails);
        etthingstoremember = (EditText) findViewById(R.id.etthingstoremember);
        etcancellationpolicy = (EditText) findViewById(R.id.etcancellationpolicy);
        img = (ImageView) findViewById(R.id.img);
        ettc = (EditText) findViewById(R.id.ettc);
        btn = (FloatingTextButton) findViewById(R.id.btn);
        container=(LinearLayout)findViewById(R.id.container);
        // Both date fields open the same DateDialog, which receives the tapped field as its view.
        etstartdate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DateDialog newFragment;
                String datetype = "events";
                newFragment = new DateDialog(v, datetype);
                FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
                newFragment.show(ft, "date_picker");
            }
        });
        etvalidity.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DateDialog newFragment;
                String datetype = "events";
                newFragment = new DateDialog(v, datetype);
                FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
                newFragment.show(ft, "date_picker");
            }
        });
        img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AlertDialog.Builder alert = new AlertDialog.Builder(PostOffer.this);
                alert.setTitle("Select Type");
                // -1 leaves no item preselected, so the first tap on an item runs this handler.
                alert.setSingleChoiceItems(imagechoice, -1, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Inserting an empty MediaStore row first yields a content Uri. Passing it
                        // as EXTRA_OUTPUT makes the camera store the full image there instead of
                        // returning a small thumbnail in the result intent.
                        if (imagechoice[which] == "Camera") {
                            ContentValues values = new ContentValues();
                            values.put(MediaStore.Images.Media.TITLE, "New Picture");
                            values.put(MediaStore.Images.Media.DESCRIPTION, "From your Camera");
                            imageUri = getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
                            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                            intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
                            startActivityForResult(intent, CAMERA_REQUEST);
                            // `dialog` here is the DialogInterface parameter of this handler, not
                            // the progress dialog field, so this closes the choice list.
                            dialog.dismiss();
                        } else if (imagechoice[which] == "Gallery") {
                            Intent intent = new Intent();
                            intent.setType("image/*");
                            intent.setAction(Intent.ACTION_GET_CONTENT);
                            startActivityForResult(Intent.createChooser(intent, "Select Picture"), PICK_IMAGE_REQUEST);
                            dialog.dismiss();
                        }
                    }
                });
                alert.show();
            }
        });

        // Runs on both gaining and losing focus, because hasFocus is not checked. Example: cost
        // 200 and selling 150 give profit 50 and profitper (50 / 200) * 100 = 25.0, so the field
        // shows "25.0 %".
        etpercentage.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // Prices may still be empty or not numeric
                try {
                    cp = Float.valueOf(etcostprice.getText().toString());
                    sp = Float.valueOf(etsellingprice.getText().toString());
                } catch (NumberFormatException e) {
                    // Leaves the percentage text as it is when either price is empty or not
                    // numeric.
                    return;
                }
                // When the selling price is equal to or above the cost, nothing is computed and
                // any text the user typed stays.
                if (sp < cp) {
                    profit = cp - sp;
                    profitper = (profit / cp) * 100;
                    etpercentage.setText(profitper + " %");
                }
            }
        });
        // Every check runs even after one fails, so each bad field shows its error. The last check
        // that calls requestFocus decides where focus lands.
        btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                boolean x = true;
                if (validation.isBlank(ettitle)) {
                    ettitle.requestFocus();
                    ettitle.setError(getResources().getString(R.string.empty));
                    x = false;
                }
                // Number and email are optional: empty clears any old error, and non-empty text
                // must pass its validator.
                if (etnumber.getText().toString().equals("")) {
                    etnumber.setError(null);
                } else if (!validation.isValidPhone(etnumber)) {
                    etnumber.requestFocus();
                    etnumber.setError("Invalid Number");
                    x = false;
                }
                if (etemail.getText().toString().equals("")) {
                    etemail.setError(null);
                } else if (!validation.isValidMail(etemail)) {
                    etemail.requestFocus();
                    etemail.setError("Invalid Email Format");
                    x = false;
                }
                // The website is optional but, if given, must pass both URLUtil and Validation.
                // Its error does not request focus.
                if (validation.isBlank(etWebsite)) {
                    etWebsite.setError(null);
                } else if (URLUtil.isValidUrl(etWebsite.getText().toString()) && validation.isValidUrl(etWebsite)) {
                    etWebsite.setError(null);
                } else {
                    etWebsite.setError("Hint : https://www.sample-site.example");
                    x = false;
                }
                if (validation.isBlank(etdesc)) {
                    etdesc.requestFocus();
                    etdesc.setError(getResources().getString(R.string.empty));
                    x = false;
                }

                // The prices are only checked for being non-blank, not for being numeric.
                if (validation.isBlank(etcostprice)) {
                    etcostprice.requestFocus();
                    etcostprice.setError(getResources().getString(R.string.empty));
                    x = false;
                }
                if (validation.isBlank(etsellingprice)) {
                    etsellingprice.requestFocus();
                    etsellingprice.setError(getResources().getString(R.string.empty));
                    x = false;
                }


                // x stays true only if no check above failed.
                if (x) {
                    addOffer();
                }
            }
        });

    }


    private void addOffer() {
        // Not cancelable, so the form is blocked until the success or error listener dismisses it.
        dialog = new MyProgressDialog(PostOffer.this);
        dialog.setCancelable(false);
        dialog.show();
        // The endpoint is the base from preferences plus a fixed path.
        VolleyMultipartRequest volleyMultipartRequest = new VolleyMultipartRequest(Request.Method.POST, preferenceManager.getBase1()+"maharashtra/admin/index.php/api/offers/insert", new Response.Listener<NetworkResponse>() {
            @Override
            public void onResponse(NetworkResponse response) {
                dialog.dismiss();
                try {
                    // The body is decoded with the platform default charset. A body that is not
                    // JSON prints a stack trace and shows the failure message.
                    JSONObject obj = new JSONObject(new String(response.data));
                    // A missing "status" key throws JSONException and shows the failure snackbar.
                    // A status other than "0" or "1" just dismisses the dialog and shows nothing.
                    String status = obj.getString("status");
                    if(status.equals("0")){
                        Snackbar snackbar1 = Snackbar.make(container, "Sorry, Something Went Wrong !", Snackbar.LENGTH_LONG);
                        ColoredSnackbar.alert(snackbar1).show();
                    }
                    if(status.equals("1")){
                        // LENGTH_INDEFINITE keeps the approval message until OK is tapped. OK
                        // frees the bitmap memory and closes the screen.
                        Snackbar snackbar = Snackbar.make(container, getResources().getString(R.string.forapproval), Snackbar.LENGTH_INDEFINITE)
                                .setAction(getResources().getString(R.string.ok_link), new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        if (bitmap != null) {
                                            bitmap.recycle();
                                        }
                                        bitmap = null;
                                        finish();
                                    }
                                });
                        ColoredSnackbar.confirm(snackbar).show();
                        snackbar.setActionTextColor(Color.WHITE);
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                    Snackbar snackbar1 = Snackbar.make(container, "Sorry, Something Went Wrong !", Snackbar.LENGTH_LONG);
                    ColoredSnackbar.alert(snackbar1).show();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                dialog.dismiss();
                NetworkResponse networkResponse = error.networkResponse;
                // Only a ServerError with a response body is logged, decoded with the response
                // charset or UTF-8 by default. Every error, whatever its cause, ends in the same
                // connectivity snackbar.
                if (error instanceof ServerError && networkResponse != null) {
                    try {
                        String res = new String(networkResponse.data, HttpHeaderParser.parseCharset(networkResponse.headers, "utf-8"));
                        Log.e("errrror", res);
                    } catch (UnsupportedEncodingException e1) {
                        // Couldn't properly decode data to string
                        e1.printStackTrace();
                    }
                }
                Snackbar snackbar = Snackbar.make(container, "Low internet connectivity!", Snackbar.LENGTH_LONG);
                ColoredSnackbar.alert(snackbar).show();
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                // Every form field is sent even when empty. state, dist and sub_district are fixed
                // values, while city, loc and created_by come from preferences.
                Map<String, String> params = new HashMap<>();
                params.put("title", ettitle.getText().toString());
                params.put("short_description", etdesc.getText().toString());
                params.put("price", etcostprice.getText().toString());

                params.put("number", etnumber.getText().toString());
                params.put("new_price", etsellingprice.getText().toString());
                params.put("menu", etmenu.getText().toString());
                params.put("email", etemail.getText().toString());
                params.put("terms", ettc.getText().toString());
                params.put("details", etdetails.getText().toString());
                params.put("validity", etvalidity.getText().toString());
                params.put("redeem", eteedeem.getText().toString());
                params.put("remember", etthingstoremember.getText().toString());
                params.put("cancellation", etcancellationpolicy.getText().toString());
                params.put("source", "");
                params.put("state", "1");
                params.put("dist", "10");
                params.put("sub_district", "10");
                params.put("city", preferenceManager.getCityId());
                params.put("loc", preferenceManager.getLocationId());
                params.put("hyper_link", etWebsite.getText().toString());
                // This is the raw field text, which may carry the " %" suffix written by the focus
                // listener.
                params.put("percent", etpercentage.getText().toString());
                params.put("start_date", etstartdate.getText().toString());
                params.put("address", "");
                params.put("created_by", preferenceManager.getID());

                return params;
            }

            /*
             *pass files using below method
             * */
            @Override
            protected Map<String, DataPart> getByteData() {
                Map<String, DataPart> params = new HashMap<>();
                // The current time in milliseconds names the file. The ".png" suffix matches the
                // format used in getFileDataFromDrawable.
                long imagename = System.currentTimeMillis();
                if (bitmap != null) {
                    params.put("photo", new DataPart(imagename + ".png", getFileDataFromDrawable(bitmap)));
                }

                return params;
            }
        };

        // 10000 ms timeout, one retry, multiplier 1.0. Volley's DefaultRetryPolicy adds timeout ×
        // multiplier on retry, so the second attempt waits 20000 ms and may send the POST a second
        // time.
        volleyMultipartRequest.setRetryPolicy(new DefaultRetryPolicy(
                10000,
                1,
                (float) 1.0));
        // The queue is created on the first submission, reused afterwards and stopped in
        // onDestroy.
        if (requestQueue == null) {
            requestQueue = Volley.newRequestQueue(PostOffer.this);
        }
        // The request is sent on Volley's worker threads, and both listeners are called back on
        // the main thread.
        requestQueue.add(volleyMultipartRequest);
    }

    /*
     * The method is taking the bitmap as argument
     * then it will return the byte[] array for the given bitmap
     * and we will send this byte[] array to the server
     * */
    private byte[] getFileDataFromDrawable(Bitmap bitmap) {
        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
        // PNG is lossless, so Bitmap.compress ignores the quality value of 80, and the whole
        // bitmap is encoded.
        bitmap.compress(Bitmap.CompressFormat.PNG, 80, byteArrayOutputStream);
        return byteArrayOutputStream.toByteArray();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Pairs with the restore in onCreate, so a pending camera capture keeps its target Uri.
        outState.putParcelable("imageUri", imageUri);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Needs a returned Uri. On IOException the trace is printed, and bitmap and the preview
        // keep any earlier image.
        if (requestCode == PICK_IMAGE_REQUEST && resultCode == RESULT_OK && data != null && data.getData() != null) {
            Uri filePath = data.getData();
            try {
                bitmap = MediaStore.Images.Media.getBitmap(getContentResolver(), filePath);
                img.setImageBitmap(bitmap);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        // The camera result intent is not read. The photo is loaded from the imageUri set before
        // launch.
        if (requestCode == CAMERA_REQUEST && resultCode == RESULT_OK) {
            try {
                bitmap = MediaStore.Images.Media.getBitmap(getContentResolver(), imageUri);
                img.setImageBitmap(bitmap);
            } catch (IOException e) {
                e.printStackTrace();
            }
            // A null bitmap means decoding failed and no earlier image was kept. If an earlier
            // image exists, it stays and no toast appears.
            if (bitmap == null) {
                Toast.makeText(getApplicationContext(), "The image data could not be decoded", Toast.LENGTH_LONG).show();
            }
        }
    }

    @Override
    protected void onDestroy() {
        // Stopping the queue ends its dispatchers, and clearing the field means a later addOffer
        // would build a new queue.
        if (requestQueue != null) {
            requestQueue.stop();
            requestQueue = null;
        }
        super.onDestroy();
    }
}
