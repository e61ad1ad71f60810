/*
 * Runs a five-step tabbed form for posting a property for sale and then uploads it. onCreate adds
 * the step fragments with positions 1 to 5. When the last step completes, onComplete copies thirty
 * string values from the shared extras into fields. It then calls insertData, which posts them as
 * one multipart request together with up to four photos taken from the same extras. Because
 * getParams reads those fields, they have to be set before insertData is called. The server's
 * "status" decides the outcome: "1" confirms and closes the screen after 1.5 s, and anything else
 * shows a retry message.
 */
package com.allarix.app.Property.post;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.support.design.widget.Snackbar;
import android.util.Log;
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
import com.github.fcannizzaro.materialstepper.AbstractStep;
import com.github.fcannizzaro.materialstepper.style.TabStepper;
import com.allarix.app.R;
import com.allarix.app.helper.ColoredSnackbar;
import com.allarix.app.helper.MyProgressDialog;
import com.allarix.app.helper.PreferenceManager;
import com.allarix.app.helper.VolleyMultipartRequest;

import java.io.ByteArrayOutputStream;
import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class SellActivity extends TabStepper {
    /**
     * Next position given to a step; starts at 1 and createFragment raises it by one after each
     * use.
     */
    private int i = 1;
    /**
     * Filled from the extras in onComplete and read by getParams; any key that no step stored
     * leaves its field null. chk1, chk2 and chkpostion are sent as seller_type, type and sub_type,
     * while the field named type goes out as area_type. LandDescp is sent as the description and
     * EntirePrice as the price.
     */
    String chkpostion, chk1, chk2, bedroom, bathroomCount, balconyCount, WashromIsAvail, Pantry, furnishing, AvailFrom, NoFloors, Parking, area, Location,Address,Pin,lat,lng, Agriculture, PricePerSqft, OtherCharges, maintananceCharge, StampDuty, NoBroker,type,unit,LandDescp,EntirePrice,chargesDuration,OnFloor;
    /**
     * Decoded photos; assigned only inside getByteData, right before each is re-encoded as PNG.
     */
    Bitmap bitmap1, bitmap2, bitmap3, bitmap4;
    /**
     * Source of the base URL and of the city and user ids added to every listing.
     */
    PreferenceManager preferenceManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // These stepper options are applied before super.onCreate at the end of the method, so the
        // stepper is built with them.
        setErrorTimeout(1500);
        setLinear(false);
        setTitle("Sell");
        setAlternativeTab(false);
        disabledTouch();
        showPreviousButton();


        preferenceManager = new PreferenceManager(this);

        // Positions follow the order of these calls: StepSell1 is 1 and StepSell5 is 5. StepSell2
        // and StepSell5 also appear in RentActivity.
        addStep(createFragment(new StepSell1()));
        addStep(createFragment(new StepSell2()));
        addStep(createFragment(new StepSell3()));
        addStep(createFragment(new StepSell4()));
        addStep(createFragment(new StepSell5()));

        // Finally call to render activity
        super.onCreate(savedInstanceState);

    }

    /**
     * Puts the current counter into the fragment's arguments under "position" and then increments
     * it. The first call stores 1, and the fifth stores 5 and leaves i at 6.
     */
    private AbstractStep createFragment(AbstractStep fragment) {
        Bundle b = new Bundle();
        b.putInt("position", i++);
        fragment.setArguments(b);
        return fragment;
    }


    /**
     * Copies each step's value out of the extras; getString returns null for a key no step stored,
     * and that null is later put into the request map. The extra "seller_type" lands in chk1,
     * while chk2 and chkpostion are read under their own names.
     */
    @Override
    public void onComplete() {
        chk1 = getExtras().getString("seller_type");
        chkpostion = getExtras().getString("chkpostion");
        chk2 = getExtras().getString("chk2");
        Location = getExtras().getString("Location");
        Address = getExtras().getString("Address");
        Pin = getExtras().getString("Pin");
        lat= getExtras().getString("lat");
        lng = getExtras().getString("lng");
        bedroom = getExtras().getString("bedroom");
        bathroomCount = getExtras().getString("bathroomCount");
        balconyCount = getExtras().getString("balconyCount");
        WashromIsAvail = getExtras().getString("WashromIsAvail");
        Pantry = getExtras().getString("Pantry");
        furnishing = getExtras().getString("furnishing");
        AvailFrom = getExtras().getString("AvailFrom");
        NoFloors = getExtras().getString("NoFloors");
        Parking = getExtras().getString("Parking");
        area = getExtras().getString("area");
        type = getExtras().getString("type");
        unit = getExtras().getString("unit");
        LandDescp = getExtras().getString("LandDescp");
        Agriculture = getExtras().getString("Agriculture");
        EntirePrice = getExtras().getString("EntirePrice");
        PricePerSqft = getExtras().getString("PricePerSqft");
        OtherCharges = getExtras().getString("OtherCharges");
        maintananceCharge = getExtras().getString("maintananceCharge");
        StampDuty = getExtras().getString("StampDuty");
        NoBroker = getExtras().getString("NoBroker");
        chargesDuration = getExtras().getString("chargesDuration");
        OnFloor = getExtras().getString("OnFloor");

        // Shows the maintenance charge value in a short toast just before the upload starts.
        Toast.makeText(SellActivity.this, maintananceCharge, Toast.LENGTH_SHORT).show();

        // insertData only queues the request, so super.onComplete runs before any response comes
        // back.
        insertData();
        super.onComplete();
    }


    /**
     * Creates a new request queue and progress dialog for each upload. The dialog stays
     * non-cancelable, so it remains on screen until one of the listeners dismisses it. Both
     * listeners also stop the queue, so it is not reused.
     */
    private void insertData() {
        final RequestQueue requestQueue = Volley.newRequestQueue(this);
        final MyProgressDialog loading = new MyProgressDialog(SellActivity.this);
        loading.setCancelable(false);

        loading.show();
        // The URL is the base address from preferences with a fixed path appended. The success
        // listener receives the raw NetworkResponse, and its body is turned into JSON below.
        VolleyMultipartRequest volleyMultipartRequest = new VolleyMultipartRequest(Request.Method.POST, preferenceManager.getBase3() + "maharashtra/admin/index.php/api/property/insert_sell",
                new Response.Listener<NetworkResponse>() {
                    @Override
                    public void onResponse(NetworkResponse response) {
                        // Runs before parsing, so the dialog closes and the queue stops even when
                        // the body cannot be parsed.
                        loading.dismiss();
                        requestQueue.stop();
                        try {

                            // A body that is not JSON, or that has no "status" field, ends in the
                            // catch. The catch prints the trace and shows the retry message, and the
                            // dialog is already dismissed by then.
                            JSONObject obj = new JSONObject(new String(response.data));
                            String responceStatus = obj.getString("status");
                            // Success means exactly the string "1"; any other value, such as "0",
                            // shows the retry snackbar.
                            if (responceStatus.equals("1")) {
                                Snackbar snackbar = Snackbar.make(SellActivity.this.getWindow().getDecorView().getRootView(), getResources().getString(R.string.forapproval), Snackbar.LENGTH_LONG);
                                ColoredSnackbar.confirm(snackbar).show();
                                // Waits 1500 ms before finishing so the confirmation snackbar is
                                // seen; the Handler posts to the current thread's looper.
                                new Handler().postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        finish();
                                    }
                                }, 1500);
                            } else {
                                Snackbar snackbar = Snackbar.make(SellActivity.this.getWindow().getDecorView().getRootView(), getResources().getString(R.string.Try_Again), Snackbar.LENGTH_LONG);
                                ColoredSnackbar.alert(snackbar).show();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            Snackbar snackbar = Snackbar.make(SellActivity.this.getWindow().getDecorView().getRootView(), getResources().getString(R.string.Try_Again), Snackbar.LENGTH_LONG);
                            ColoredSnackbar.alert(snackbar).show();
                        }

                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        Log.i("dsbgrgrg", String.valueOf(error));
                        // The response body is decoded and logged only for a ServerError that has
                        // a response. Its charset comes from the headers, with UTF-8 as the
                        // fallback. Other errors are logged only by their string form above.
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
                       // Shown for every failure, including server errors whose body was just
                       // logged.
                       Toast.makeText(getApplicationContext(), "Image Size Is Too Big Or Internet Connectivity Issue", Toast.LENGTH_SHORT).show();

                        loading.dismiss();
                        requestQueue.stop();
                    }
                }) {

            // Assembles the text part of the multipart body from the fields filled in onComplete.
            // state, district and sub_district always get the fixed values shown. city and
            // created_by are read from preferences each time this runs.
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> parameters = new HashMap<>();

                parameters.put("seller_type", chk1);
                parameters.put("type", chk2);
                parameters.put("sub_type", chkpostion);
                parameters.put("location_name", Location);
                parameters.put("lat", lat);
                // The longitude travels under the key "log", matching the rent upload.
                parameters.put("log", lng);
                parameters.put("address", Address);
                parameters.put("pin_code", Pin);
                parameters.put("bedrooms", bedroom);
                parameters.put("bathroom_count", bathroomCount);
                parameters.put("balcony", balconyCount);
                parameters.put("washroom", WashromIsAvail);
                parameters.put("pantry_cafeteria", Pantry);
                parameters.put("furnishing", furnishing);
                parameters.put("available_from", AvailFrom);
                parameters.put("no_of_floors", NoFloors);
                parameters.put("parking", Parking);
                parameters.put("area", area);
                parameters.put("area_type", type);
                // The field named OnFloor is sent as "on_floors", and NoFloors a few lines above
                // is sent as "no_of_floors".
                parameters.put("on_floors",OnFloor);
                parameters.put("area_unit", unit);
                parameters.put("description", LandDescp);
                parameters.put("agricultural", Agriculture);
                parameters.put("price", EntirePrice);
                parameters.put("price_per_sqft", PricePerSqft);
                parameters.put("other_charges", OtherCharges);
                parameters.put("stamp_duty", StampDuty);
                // maintenance_charges and maintenance_charges_duration go together:
                // chargesDuration carries the period for the charge amount.
                parameters.put("maintenance_charges", maintananceCharge);
                parameters.put("maintenance_charges_duration", chargesDuration);
                parameters.put("brokers", NoBroker);
                parameters.put("state" ,"1");
                parameters.put("district" ,"10");
                parameters.put("sub_district" ,"10");
                parameters.put("city" , preferenceManager.getCityId());
                parameters.put("created_by" , preferenceManager.getID());



                return parameters;
            }

            /*
             *pass files using below method
             * */
            @Override
            protected Map<String, DataPart> getByteData() {
                // Builds the file parts from the optional extras photo1 to photo4. A missing array
                // is skipped, so the map can hold anywhere from zero to four entries. Every photo
                // is decoded, re-encoded as PNG and named with one timestamp taken once per call
                // plus the same suffix.
                Map<String, DataPart> parameters = new HashMap<>();
                long imagename = System.currentTimeMillis();
                byte[] byteArray1 = getExtras().getByteArray("photo1");
                if (byteArray1 != null) {
                    bitmap1 = BitmapFactory.decodeByteArray(byteArray1, 0, byteArray1.length);
                    parameters.put("photo1", new DataPart(imagename + "dv.png", getFileDataFromDrawable(bitmap1)));
                }
                byte[] byteArray2 = getExtras().getByteArray("photo2");
                if (byteArray2 != null) {
                    bitmap2 = BitmapFactory.decodeByteArray(byteArray2, 0, byteArray2.length);
                    parameters.put("photo2", new DataPart(imagename + "dv.png", getFileDataFromDrawable(bitmap2)));
                }
                byte[] byteArray3 = getExtras().getByteArray("photo3");
                if (byteArray3 != null) {
                    bitmap3 = BitmapFactory.decodeByteArray(byteArray3, 0, byteArray3.length);
                    parameters.put("photo3", new DataPart(imagename + "dv.png", getFileDataFromDrawable(bitmap3)));
                }
                byte[] byteArray4 = getExtras().getByteArray("photo4");
                if (byteArray4 != null) {
                    bitmap4 = BitmapFactory.decodeByteArray(byteArray4, 0, byteArray4.length);
                    parameters.put("photo4", new DataPart(imagename + "dv.png", getFileDataFromDrawable(bitmap4)));
                }


                return parameters;
            }
        };

        //adding the request to volley

        volleyMultipartRequest.setRetryPolicy(new DefaultRetryPolicy(10000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        // Each attempt gets 10000 ms under the policy set just above. Volley's default single
        // retry with multiplier 1 lets the retry run for up to 20000 ms. The listeners fire once
        // the request succeeds or gives up.
        requestQueue.add(volleyMultipartRequest);
    }

    /**
     * Writes the bitmap as PNG into an in-memory stream and returns the bytes. Because PNG is
     * lossless, quality 100 does not change the result. The caller must pass a non-null bitmap.
     */
    public byte[] getFileDataFromDrawable(Bitmap bitmap) {
        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
        bitmap.compress(android.graphics.Bitmap.CompressFormat.PNG, 100, byteArrayOutputStream);
        return byteArrayOutputStream.toByteArray();
    }

}
