/*
 * Collects up to four product photos and posts them, with the ad fields handed over in the
 * launching Intent, as one multipart request. Each ImageView slot starts a pick through PhotoPick
 * with its slot index as the request code, and onActivityResult stores the result at the same
 * index of photos. Submit requires slot 0. insertAd then sends the text fields from getParams and
 * every non-null bitmap as PNG from getByteData, and returns to BuySellActivity on status "1". The
 * request queue is made on the first send and stopped in onDestroy.
 */
package com.allarix.app.buysell;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.View;
import android.widget.Button;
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
 * Last step of selling: takes up to four photos of the product and posts them, with the details
 * SellDetails passed in its extras, as a new ad. The first photo is the one the lists show.
 */
public class SellImageActivity extends AppCompatActivity {
    PreferenceManager preferenceManager;
    LinearLayout container;
    /**
     * photoViews and photos are parallel arrays: index n holds the view and the picked bitmap of
     * photo n+1, which stays null until picked.
     */
    ImageView[] photoViews = new ImageView[4];
    Bitmap[] photos = new Bitmap[4];
    String adtitle, profilename, price, catid, subcatid, contact, shortdesc, type, locid;
    /**
     * The queue is made lazily by insertAd, so a screen that never submits builds no queue.
     */
    RequestQueue requestQueue;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        AppSettings settings = AppSettings.getInstance(this);
        // The theme is set before super.onCreate and setContentView, because a theme applied after
        // the views are inflated would not style them.
        setTheme(settings.getBoolean(AppSettings.Key.IS_PIN_SET) ? R.style.AppTheme : R.style.AppTheme2);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sell_image);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle("Add photos");
        toolbar.setBackground(getResources().getDrawable(R.drawable.buysell_gradient));
        toolbar.setTitleTextColor(getResources().getColor(R.color.white));
        preferenceManager = new PreferenceManager(this);
        container = (LinearLayout) findViewById(R.id.sell_image_container);

        // Each field is null when the launcher did not put that extra.
        Intent i = getIntent();
        adtitle = i.getStringExtra("adtitle");
        profilename = i.getStringExtra("profilename");
        price = i.getStringExtra("price");
        catid = i.getStringExtra("catid");
        subcatid = i.getStringExtra("subcatid");
        contact = i.getStringExtra("contact");
        shortdesc = i.getStringExtra("shortdesc");
        type = i.getStringExtra("type");
        locid = i.getStringExtra("locid");

        int[] ids = {R.id.sell_photo1, R.id.sell_photo2, R.id.sell_photo3, R.id.sell_photo4};
        // The ids array and the slot number line up, so view n, request code n and photos[n] all
        // refer to the same photo.
        for (int n = 0; n < 4; n++) {
            final int slot = n;
            photoViews[n] = (ImageView) findViewById(ids[n]);
            photoViews[n].setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The request code is the photo's slot.
                    PhotoPick.choose(SellImageActivity.this, slot);
                }
            });
        }

        Button submit = (Button) findViewById(R.id.btn_sell_submit);
        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only the first slot is required. The others may stay empty, and empty slots are
                // skipped when sending.
                if (photos[0] == null) {
                    Snackbar snackbar = Snackbar.make(container, "Add at least the first photo", Snackbar.LENGTH_LONG);
                    ColoredSnackbar.warning(snackbar).show();
                } else {
                    insertAd();
                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        // The queue exists only after a submit, and stopping it halts its dispatcher threads when
        // the screen goes away.
        if (requestQueue != null) requestQueue.stop();
        super.onDestroy();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Codes 0 to 3 are the photo slots. Any other request code, a cancelled pick or an empty
        // result leaves the slots as they are.
        if (requestCode >= 0 && requestCode < 4 && resultCode == RESULT_OK && data != null && data.getData() != null) {
            // The slot's current bitmap is passed in, and whatever PhotoPick.show returns becomes
            // the slot's bitmap, so picking a slot again replaces what it held.
            photos[requestCode] = PhotoPick.show(this, data, photoViews[requestCode], photos[requestCode]);
        }
    }

    private void insertAd() {
        final MyProgressDialog loading = new MyProgressDialog(SellImageActivity.this);
        // Both listeners dismiss the dialog as their first step, so every reply, good or failed,
        // closes it.
        loading.show();
        VolleyMultipartRequest request = new VolleyMultipartRequest(Request.Method.POST, preferenceManager.getBase3() + "maharashtra/admin/index.php/api/buysell/insert",
                new Response.Listener<NetworkResponse>() {
                    @Override
                    public void onResponse(NetworkResponse response) {
                        loading.dismiss();
                        try {
                            // The body is decoded with the platform default charset before it is
                            // parsed as JSON.
                            String status = new JSONObject(new String(response.data)).getString("status");
                            if (status.equals("1")) {
                                Toast.makeText(SellImageActivity.this, "Ad posted", Toast.LENGTH_LONG).show();
                                // The list under this screen is brought back to the front and
                                // rebuilt, so it shows the new ad.
                                Intent i = new Intent(SellImageActivity.this, BuySellActivity.class);
                                i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                startActivity(i);
                                finish();
                            } else {
                                // Any status other than "1" keeps the user on this screen with the
                                // photos still picked, so submit can be tapped again.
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
                        // A timeout also lands here and shows the no-internet message.
                        loading.dismiss();
                        Log.i("sellimage", String.valueOf(error));
                        Snackbar snackbar = Snackbar.make(container, getResources().getString(R.string.No_Internet), Snackbar.LENGTH_LONG);
                        ColoredSnackbar.alert(snackbar).show();
                    }
                }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<>();
                params.put("title", adtitle);
                params.put("name", profilename);
                params.put("mobile", contact);
                params.put("product_price", price);
                params.put("product_description", shortdesc);
                params.put("category", catid);
                params.put("sub_category", subcatid);
                // SellDetails lets the location and type steps pass unpicked (null): such a field
                // is left out of the form.
                params.put("location", locid);
                params.put("type", type);
                params.put("user_id", preferenceManager.getID());
                return params;
            }

            @Override
            protected Map<String, DataPart> getByteData() {
                Map<String, DataPart> params = new HashMap<>();
                // One timestamp names every file, and each file keeps its slot number. With the
                // clock at 1234 and photos in slots 0 and 2, the parts are photo1 as 1234_1.png
                // and photo3 as 1234_3.png.
                long imagename = System.currentTimeMillis();
                for (int n = 0; n < 4; n++) {
                    if (photos[n] != null) {
                        // Bitmaps are encoded to PNG bytes by PhotoPick.png only now, when Volley
                        // builds the body, not at pick time.
                        params.put("photo" + (n + 1), new DataPart(imagename + "_" + (n + 1) + ".png", PhotoPick.png(photos[n])));
                    }
                }
                return params;
            }
        };
        // The timeout is 10 seconds with zero retries, so the ad is sent once. A slow server ends
        // in the error listener and the post is not resent automatically.
        request.setRetryPolicy(new DefaultRetryPolicy(10000, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        if (requestQueue == null) requestQueue = Volley.newRequestQueue(this);
        requestQueue.add(request);
    }
}
