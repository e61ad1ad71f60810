/*
 * Shows one offer's details in a collapsing-toolbar screen, filled from one of three sources
 * chosen by the "page_name" extra. With "offers" or no page name, the values come from intent
 * extras; with "Notification", the offer is fetched by id with a Volley POST, and the views are
 * filled in the response listener. Every optional section goes through pop, which shows a card
 * with its text or hides it. The source link reads the source field at click time, so it opens
 * whatever value the chosen path has stored by then. The request queue is created on the first
 * fetch and released in onDestroy.
 */
package com.allarix.app.offer;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.CardView;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.bumptech.glide.Glide;
import com.allarix.app.R;
import com.allarix.app.dindicator.MetroActivity;
import com.allarix.app.helper.PreferenceManager;

import org.json.JSONException;
import org.json.JSONObject;

public class OffersDetails extends AppCompatActivity {
    TextView text_menu, text_details, text_validity, text_location, text_redeem, text_cancellation, text_source,
            text_title, text_price, text_desc, text_save, text_newprice, text_tc;
    CardView card_menu, card_details, card_validity, card_location, card_redeem, card_cancellation, card_source,
            card_tc;
    /**
     * Raw offer values copied from extras, except location, which comes from the saved city in
     * preferences; source is also reassigned from the fetched response.
     */
    String menu, details, validity, location, redeem, cancellation, source, photo, title, price, save, desc,
            newprice, terms, offer_id;
    ImageView imageView;
    CollapsingToolbarLayout collapsingToolbarLayout;
    /**
     * Selects how the screen is filled; null sends onCreate to the extras-only branch that has no
     * terms section.
     */
    String pageName = null;
    PreferenceManager preferenceManager;
    RequestQueue requestQueue;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_offers_details);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        collapsingToolbarLayout = findViewById(R.id.collapsing_toolbar);
        preferenceManager = new PreferenceManager(this);
        collapsingToolbarLayout.setContentScrimColor(
                ContextCompat.getColor(this,R.color.colorPrimary));
       

        Intent intent = getIntent();
        pageName = intent.getStringExtra("page_name");
 
        card_menu = findViewById(R.id.menu);
        card_details = findViewById(R.id.details);
        card_validity = findViewById(R.id.validity);
        card_location = findViewById(R.id.location);
        card_redeem = findViewById(R.id.redeem);
        card_cancellation = findViewById(R.id.cancellation);
        card_source = findViewById(R.id.source);
        card_tc = findViewById(R.id.tc);
        imageView = findViewById(R.id.offer_ad);
        text_menu = findViewById(R.id.desc_menu);
        text_details = findViewById(R.id.desc_details);
        text_validity = findViewById(R.id.desc_validity);
        text_location = findViewById(R.id.desc_location);
        text_redeem = findViewById(R.id.desc_redeem);
        text_cancellation = findViewById(R.id.desc_cancellation);
        text_source = findViewById(R.id.desc_source);
        text_title = findViewById(R.id.title);
        text_newprice = findViewById(R.id.newprice);
        text_price = findViewById(R.id.price);
        text_save = findViewById(R.id.save);
        text_desc = findViewById(R.id.desc);
        text_tc = findViewById(R.id.desc_tc);
        
        // A page name other than "offers" or "Notification" fills nothing, so the views keep
        // whatever the layout gives them.
        if(pageName!=null){
            if (pageName.equals("offers")){
                Bundle extras = getIntent().getExtras();
                if(extras!=null){
                    menu = extras.getString("menu");
                    details = extras.getString("details");
                    validity = extras.getString("validity");
                    // Location is never taken from the intent, so every offer shows the user's
                    // stored city.
                    location = preferenceManager.getCity();
                    redeem = extras.getString("redeem");
                    cancellation = extras.getString("cancellation");
                    source = extras.getString("source");
                    photo= extras.getString("photo");
                    title = extras.getString("title");
                    newprice = extras.getString("newprice");
                    price = extras.getString("price");
                    save = extras.getString("save");
                    desc = extras.getString("desc");
                    terms = extras.getString("terms");

                    //set texts on the activity

                    collapsingToolbarLayout.setTitle(title);
                    text_title.setText(title);
                    text_newprice.setText(newprice);
                    text_price.setText(price);
                    // OR-ing the flag keeps the paint's existing flags and adds a strike-through,
                    // marking this as the old price next to newprice.
                    text_price.setPaintFlags(text_price.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                    text_save.setText(save);
                    text_desc.setText(desc);
                    text_tc.setText(terms);

                    // The image URL is the preference base plus a fixed uploads path plus the
                    // photo file name; the placeholder shows while loading and the same drawable
                    // replaces a failed load.
                    Glide.with(imageView.getContext())
                            .load(preferenceManager.getBase1()+"maharashtra/admin/uploads/offers/"+photo)
                            .placeholder(R.drawable.mapp)
                            .error(R.drawable.mapp)
                            .into(imageView);
                    imageView.setColorFilter(Color.argb(51, 51, 51, 51));

                    //show or hide each card depending on its value
                    pop(menu,card_menu,text_menu);
                    pop(details,card_details,text_details);
                    // Because of the " till :" prefix, pop never gets a null or empty string here,
                    // so the validity card is always shown, e.g. validity "31 Dec" displays " till
                    // :31 Dec".
                    pop(" till :"+validity,card_validity,text_validity);
                    pop(location,card_location,text_location);
                    pop(redeem,card_redeem,text_redeem);
                    pop(cancellation,card_cancellation,text_cancellation);
                    pop(source,card_source,text_source);
                    // Only this branch reads "terms", so only offers opened with page_name
                    // "offers" can show the terms card.
                    pop(terms,card_tc,text_tc);
                }
            }
            if(pageName.equals("Notification")){
                offer_id = intent.getStringExtra("item_id");
                // to display notification item data in details
                fetch_by_id(offer_id);
            }
        } else {
            // Same filling as the "offers" branch, but terms is never read and pop is never called
            // for the terms card, so text_tc and card_tc keep their layout state.
            Bundle extras = getIntent().getExtras();
            if(extras!=null){
                //fetch data passed through extras
                menu = extras.getString("menu");
                details = extras.getString("details");
                validity = extras.getString("validity");
                location = preferenceManager.getCity();
                redeem = extras.getString("redeem");
                cancellation = extras.getString("cancellation");
                source = extras.getString("source");
                photo= extras.getString("photo");
                title = extras.getString("title");
                newprice = extras.getString("newprice");
                price = extras.getString("price");
                save = extras.getString("save");
                desc = extras.getString("desc");

                //underline source str
                text_source.setPaintFlags(text_source.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);

                //set texts on the activity
                collapsingToolbarLayout.setTitle(title);
                text_title.setText(title);
                text_newprice.setText(newprice);
                text_price.setText(price);
                text_price.setPaintFlags(text_price.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                text_save.setText(save);
                text_desc.setText(desc);

                Glide.with(imageView.getContext())
                        .load(preferenceManager.getBase1()+"maharashtra/admin/uploads/offers/"+photo)
                        .placeholder(R.drawable.mapp)
                        .error(R.drawable.mapp)
                        .into(imageView);
                imageView.setColorFilter(Color.argb(51, 51, 51, 51));

                //show or hide each card depending on its value
                pop(menu,card_menu,text_menu);
                pop(details,card_details,text_details);
                pop(" till :"+validity,card_validity,text_validity);
                pop(location,card_location,text_location);
                pop(redeem,card_redeem,text_redeem);
                pop(cancellation,card_cancellation,text_cancellation);
                pop(source,card_source,text_source);
            }
        }

        //underline source str
        text_source.setPaintFlags(text_source.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);

        //on click source url will be open in metro activity
        text_source.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(OffersDetails.this,MetroActivity.class);
                intent.putExtra("url",source);
                startActivity(intent);
            }
        });
        
    }

    // method to fetch relevant notification item data
    private void fetch_by_id(final String offer_id) {
        // The offer id travels as the last path segment of the URL, not in a request body.
        final String OFFER_URL = preferenceManager.getBase1()+"maharashtra/admin/index.php/ws1/fetch_offers_by_id/"+offer_id;
        StringRequest offerreq = new StringRequest(Request.Method.POST, OFFER_URL,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        try {
                            // The response text is parsed separately for status, img_url and data;
                            // a missing key throws JSONException, which is only printed, and any
                            // views already set stay filled.
                            String status = new JSONObject(response).getString("status");
                            String img_url = new JSONObject(response).getString("img_url");
                            // Status "1" fills the screen and "0" shows a toast; any other status
                            // changes nothing.
                            if (status.equals("1")) {
                                JSONObject obj = new JSONObject(response).getJSONObject("data");
                                
                                text_title.setText(obj.getString("title"));
                                collapsingToolbarLayout.setTitle(obj.getString("title"));
                                text_desc.setText(obj.getString("short_description"));
                                text_price.setText(obj.getString("price"));
                                text_price.setPaintFlags(text_price.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                                text_newprice.setText(obj.getString("new_price"));
                                
                                // Unlike the extras paths, where the save text is passed
                                // ready-made, the saving is computed here: price "500" and
                                // new_price "350" give 150, shown as "Save ₹150". Both values must
                                // be whole-number strings for parseInt.
                                int oldPrice = Integer.parseInt(obj.getString("price")); 
                                int newPrice = Integer.parseInt(obj.getString("new_price")); 
                                int saving = oldPrice-newPrice;
                                text_save.setText("Save ₹"+String.valueOf(saving));
                                // Stored in the field so that the source click listener opens the
                                // fetched link.
                                source = obj.getString("source");

                                // This path builds the image link from the img_url returned by the
                                // server instead of the preference base used for extras.
                                String photolink = img_url+"/"+obj.getString("photo");
                                Glide.with(getApplicationContext())
                                    .load(photolink)
                                    .placeholder(R.drawable.mapp)
                                    .error(R.drawable.mapp)
                                    .into(imageView);
                                imageView.setColorFilter(Color.argb(51, 51, 51, 51));
                                
                                pop(obj.getString("menu"),card_menu,text_menu);
                                pop(obj.getString("details"),card_details,text_details);
                                pop(" till :"+obj.getString("validity"),card_validity,text_validity);
                                pop(obj.getString("location"),card_location,text_location);
                                pop(obj.getString("redeem"),card_redeem,text_redeem);
                                pop(obj.getString("cancellation"),card_cancellation,text_cancellation);
                                // No terms field is read from the response, so the terms card is
                                // left as the layout sets it.
                                pop(obj.getString("source"),card_source,text_source);
                              

                            }
                            if (status.equals("0")) {
                                Toast.makeText(OffersDetails.this,"No details found", Toast.LENGTH_LONG).show();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Every Volley failure, including a timeout after the retries, is reported with
                // this same message.
                Toast.makeText(OffersDetails.this,"Low internet connection", Toast.LENGTH_LONG).show();
            }
        });
        // Each attempt waits up to 5000 ms, using Volley's default retry count and backoff
        // multiplier.
        offerreq.setRetryPolicy(new DefaultRetryPolicy(5000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        // The request queue is created on the first fetch and stopped in onDestroy.
        if (requestQueue == null) {
            requestQueue = Volley.newRequestQueue(getApplicationContext());
        }
        // The request runs on Volley's threads; the listeners above are called later on the main
        // thread, after onCreate has returned.
        requestQueue.add(offerreq);
    }

    //close this activity on back
    @Override
    public void onBackPressed() {
        // Closes only this screen, with no extra handling beyond what the default back behaviour
        // would do.
        finish();
    }

    @Override
    protected void onDestroy() {
        if (requestQueue != null) {
            // Stopping the queue halts its dispatchers so no further queued requests are
            // processed; clearing the field means a later fetch would create a new queue.
            requestQueue.stop();
            requestQueue = null;
        }
        super.onDestroy();
    }

    //menu
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // No menu is inflated here; the call only defers to the base class.
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean ret;
        switch (item.getItemId()) {
            // Home/up is reported as handled but neither finishes nor navigates, so pressing it
            // leaves the screen in place.
            case android.R.id.home:
                ret =  true;
                break;
            default:
                ret = super.onOptionsItemSelected(item);
                break;
        }
        return ret;
    }

    //function to hide card when details n/a
    public void pop(String value,CardView cardView,TextView textView) {
        // A whitespace-only value counts as present and is shown, and a hidden card keeps its
        // previous text because setText runs only in the visible case.
        if (value == null || value.equals("")){
            cardView.setVisibility(View.GONE);
        }else{
            cardView.setVisibility(View.VISIBLE);
            textView.setText(value);
        }
    }
}
