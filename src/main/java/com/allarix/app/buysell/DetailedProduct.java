/*
 * Shows one product fetched from the server by id, lets the user mark it as a favorite, share its
 * text, or dial its contact number, and cycles through its photos automatically. onCreate works
 * out the product id from the launching intent and binds the views. onCreateOptionsMenu then wires
 * the like button and starts the fetch. The fetch response fills the text views, sets the like
 * state, builds the photo URL list for the pager and starts the swipe timer. Like and unlike taps
 * post to a separate lazily created queue. onDestroy cancels the timer and stops that queue.
 */
package com.allarix.app.buysell;

import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.design.widget.FloatingActionButton;
import android.support.design.widget.Snackbar;
import android.support.v4.view.ViewPager;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.CardView;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.like.LikeButton;
import com.like.OnLikeListener;
import com.wooplr.spotlight.SpotlightView;
import com.allarix.app.R;
import com.allarix.app.adapter.ItemPagerAdapter;
import com.allarix.app.helper.AppSettings;
import com.allarix.app.helper.ColoredSnackbar;
import com.allarix.app.helper.MyProgressDialog;
import com.allarix.app.helper.PreferenceManager;

import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONException;
import org.json.JSONObject;

public class DetailedProduct extends AppCompatActivity {
    ItemPagerAdapter adapter;
    ViewPager productviewPager;
    PreferenceManager preferenceManager;
    StringRequest productreq;
    TextView tv_detail_title,tv_detail_price,tv_detail_desc,tv_detail_profilename,
            tv_detail_contact,tv_detail_subcategory,tv_detail_category,tv_detail_categoryname
            ,tv_detail_subcategoryname,tv_detail_location,tv_detail_location_id,tv_detail_type;
    /**
     * photoN hold the raw file names from the response and photourlN the full URLs built from
     * img_url. islike may first come from the intent, but the fetch response always overwrites it
     * before use.
     */
    String photo1,photo2,photo3,photo4,status=null,userid,imageurl=null,pagename=null,selectedid,
            postlike,postunlike,islike,photourl1,photourl2,photourl3,photourl4;
    MyProgressDialog dialog;
    /**
     * This is static, so every instance of this screen shares it and it keeps its value from one
     * opened product to the next. The Update runnable resets it to 0 when it reaches or passes the
     * photo count.
     */
    private static int currentPage = 0;
    LikeButton tg_fav;
    LinearLayout c1;
    CardView cardtype;
    /**
     * Created on the first like or unlike and reused for later ones, so repeated taps share one
     * queue. onDestroy stops it.
     */
    RequestQueue likeQueue;
    /**
     * At most one timer runs at a time: a new response cancels the previous timer before
     * scheduling another, and onDestroy cancels the last one.
     */
    Timer swipeTimer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        AppSettings appSettings = AppSettings.getInstance(this);
        // The theme must be set before super.onCreate and setContentView, because views inflated
        // earlier would keep the old theme.
        setTheme(appSettings.getBoolean(AppSettings.Key.IS_PIN_SET) ? R.style.AppTheme : R.style.AppTheme1);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_detailed_product);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        c1=(LinearLayout)findViewById(R.id.c1) ;
        dialog= new MyProgressDialog(this);
        ActionBar ab=getSupportActionBar();
        if (ab!=null){
            ab.setDisplayHomeAsUpEnabled(true);
            ab.setTitle("Product");
        }
        toolbar.setBackground(getResources().getDrawable(R.drawable.buysell_gradient));
        toolbar.setTitleTextColor(getResources().getColor(R.color.white));

        // The id source depends on page_name. "Adfragment" reads selectedid and islike,
        // "Notification" reads item_id, and no page_name reads selectedid. Any other page_name
        // leaves selectedid null, which is then concatenated into the fetch URL as the text
        // "null".
        Intent i=getIntent();
        pagename=i.getStringExtra("page_name");
        if (pagename != null) {
            if (pagename.equals("Adfragment")) {
                selectedid = i.getStringExtra("selectedid");
                islike=i.getStringExtra("islike");
            }
            if(pagename.equals("Notification")){
                selectedid=i.getStringExtra("item_id");
            }
        }else{
            selectedid = i.getStringExtra("selectedid");
        }

        preferenceManager = new PreferenceManager(this);
        preferenceManager.getCityId();

        // The user id goes into both the fetch and the favorite URLs as a path segment.
        userid=preferenceManager.getID();

        productviewPager = (ViewPager) findViewById(R.id.productviewPager);
        tv_detail_title = (TextView)findViewById(R.id.tv_detail_title);
        tv_detail_price = (TextView)findViewById(R.id.tv_detail_price);
        tv_detail_desc = (TextView)findViewById(R.id.tv_detail_desc);
        tv_detail_category = (TextView)findViewById(R.id.tv_detail_category);
        tv_detail_subcategory = (TextView)findViewById(R.id.tv_detail_subcategory);
        tv_detail_profilename = (TextView)findViewById(R.id.tv_detail_profilename);
        tv_detail_contact = (TextView)findViewById(R.id.tv_detail_contact);
        tv_detail_categoryname = (TextView)findViewById(R.id.tv_detail_categoryname);
        tv_detail_subcategoryname = (TextView)findViewById(R.id.tv_detail_subcategoryname);
        tv_detail_location = (TextView)findViewById(R.id.tv_detail_location);
        tv_detail_location_id = (TextView)findViewById(R.id.tv_detail_location_id);
        tv_detail_type=(TextView)findViewById(R.id.tv_detail_type) ;
        cardtype=(CardView)findViewById(R.id.cardtype) ;
        // The card is made visible before the request is queued (onCreateOptionsMenu). Only the
        // response can hide it again, when type is neither "1" nor "2".
        cardtype.setVisibility(View.VISIBLE);

        // The dial button and the contact text do the same thing. ACTION_DIAL only opens the
        // dialer with the number filled in and does not place the call. Until the response
        // arrives, the number is whatever text the layout holds.
        FloatingActionButton fab_call = (FloatingActionButton) findViewById(R.id.fab_call);
        fab_call.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String cont = tv_detail_contact.getText().toString();
                Intent callIntent = new Intent(Intent.ACTION_DIAL);
                callIntent.setData(Uri.parse("tel:" + cont));
                startActivity(callIntent);
            }
        });
        tv_detail_contact.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String cont = tv_detail_contact.getText().toString();
                Intent callIntent = new Intent(Intent.ACTION_DIAL);
                callIntent.setData(Uri.parse("tel:" + cont));
                startActivity(callIntent);
            }

        });
    }
        @Override
        public boolean onCreateOptionsMenu(Menu menu) {
        // This is the only place tg_fav is assigned. The fetch response calls tg_fav.setLiked, so
        // the fetch is queued here, once the menu exists.
        getMenuInflater().inflate(R.menu.menu_addtofav,menu);
        final MenuItem item=menu.findItem(R.id.fav);

        // The like button is the action view of the fav menu item, so it exists only after the
        // menu is inflated.
        LikeButton likeButton = (LikeButton) item.getActionView().findViewById(R.id.tg_fav);

        tg_fav= (LikeButton)likeButton.findViewById(R.id.tg_fav);
        // Each tap sends the opposite pair: liked posts "1","0" and unliked posts "0","1". The
        // toast appears at once and does not wait for the server, and a failed post does not
        // revert the button.
        tg_fav.setOnLikeListener(new OnLikeListener() {
            @Override
            public void liked(LikeButton likeButton) {
                postlike="1";
                postunlike="0";
                sendliketoserver(selectedid,userid,postlike,postunlike);
                Toast.makeText(DetailedProduct.this, "Added to favorite", Toast.LENGTH_LONG).show();
            }

            @Override
            public void unLiked(LikeButton likeButton) {
                postlike="0";
                postunlike="1";
                sendliketoserver(selectedid,userid,postlike,postunlike);
                Toast.makeText(DetailedProduct.this, "Removed from favorite", Toast.LENGTH_LONG).show();
            }
        });
        // The fetch is queued after tg_fav is assigned, so the response can call setLiked on it.
        fetchdatabyid(selectedid,userid);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId())
        {
            case R.id.share_post:
                // The shared text is read from the views as they currently are. Before the fetch
                // completes, it carries the layout's placeholder text.
                String title=tv_detail_title.getText().toString();
                String contact=tv_detail_contact.getText().toString();
                String locat=tv_detail_location.getText().toString();
                String personname=tv_detail_profilename.getText().toString();

                String extratext="\n\n"+"-sent from '"+getResources().getString(R.string.app_name)+"'"+
                        "\n"+"Install it from Google Play:"+"\n"+"https://goo.gl/Xpk1U7";
                Intent i1=new Intent(Intent.ACTION_SEND);
                i1.setType("text/plain");
                i1.putExtra(Intent.EXTRA_SUBJECT,getResources().getString(R.string.app_name)+"- "+"Smart Android App");
                i1.putExtra(Intent.EXTRA_TEXT,"Product : "+title+" \nContact : "+contact+" \n Location : "+locat+" \nContact Person : "+personname+" \n\n"+extratext);
                // NEW_TASK is added so the chooser can be started as a new task.
                i1.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(Intent.createChooser(i1, "Share product"));
                return true;

            default:

                return super.onOptionsItemSelected(item);
        }

    }

    /**
     * All values travel as URL path segments, for example favorite/42/7/1/0 for a like, and the
     * POST has no body. Whatever status comes back, the success path only dismisses the dialog.
     */
    private void sendliketoserver(String selectedid, String userid, String postlike, String postunlike) {
        dialog.show();
        StringRequest postreq =new StringRequest(Request.Method.POST, preferenceManager.getBase3()+"maharashtra/admin/index.php/api/buysell/favorite/" +selectedid+"/"+userid+"/"+postlike+"/"+postunlike, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                dialog.dismiss();

                try {
                    JSONObject jo = new JSONObject(response);
                    String status = jo.getString("status");

                    if (status.equals("1")) {

                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
        },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        dialog.dismiss();
                        Toast.makeText(DetailedProduct.this, "Something went wrong", Toast.LENGTH_SHORT).show();
                    }
                });
        // Each attempt times out after 5000 ms, with Volley's default retry count and backoff.
        postreq.setRetryPolicy(new DefaultRetryPolicy(5000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        if (likeQueue == null) {
            likeQueue = Volley.newRequestQueue(DetailedProduct.this);
        }
        likeQueue.add(postreq);
    }

    private void fetchdatabyid(String selectedid, final String userid) {
        dialog.show();
        Log.d("fetchbyid",preferenceManager.getBase3()+"maharashtra/admin/index.php/api/buysell/fetch_by_id/" + selectedid+"/"+userid);
        // The fetch uses a fresh queue on the application context, separate from likeQueue.
        productreq =new StringRequest(Request.Method.POST, preferenceManager.getBase3()+"maharashtra/admin/index.php/api/buysell/fetch_by_id/" +selectedid+"/"+userid, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                // The dialog is dismissed first, so it closes even when parsing fails. status and
                // img_url are read before the status check, so a response missing either field
                // counts as a parse error and nothing is shown.
                try {
                    dialog.dismiss();
                    JSONObject jo=new JSONObject(response);
                    String status=jo.getString("status");
                    String imgurl=new JSONObject(response).getString("img_url");
                    if (status.equals("1")){
                        JSONObject obj = new JSONObject(response).getJSONObject("data");

                        tv_detail_title.setText(obj.getString("title"));
                        tv_detail_profilename.setText(obj.getString("name"));
                        tv_detail_contact.setText(obj.getString("mobile"));
                        tv_detail_location_id.setText(obj.getString("location"));
                        tv_detail_category.setText(obj.getString("category"));
                        tv_detail_categoryname.setText(obj.getString("c_name"));
                        tv_detail_subcategory.setText(obj.getString("sub_category"));
                        tv_detail_subcategoryname.setText(obj.getString("s_name"));
                        tv_detail_location.setText(obj.getString("location_name"));
                        // The price is shown with a "Rs. " prefix, for example "250" becomes "Rs.
                        // 250".
                        tv_detail_price.setText("Rs. "+obj.getString("product_price"));
                        tv_detail_desc.setText(obj.getString("product_description"));

                        // Type "1" shows Old and "2" shows New. Any other value hides the whole
                        // card, and the label keeps its layout text.
                        String type=obj.getString("type");
                        if (type.equals("1")){
                            tv_detail_type.setText("Old");
                        }
                        else if (type.equals("2")){
                            tv_detail_type.setText("New");
                        }else {
                            cardtype.setVisibility(View.GONE);
                        }

                        // Only "1" and "0" change the button. Any other value leaves it in its
                        // current state.
                        islike=obj.getString("is_like");
                        if (islike.equals("1")) {
                            tg_fav.setLiked(true);
                        }else if (islike.equals("0")){
                            tg_fav.setLiked(false);
                        }

                        //Now get the photos
                        photo1 = obj.getString("photo1");
                        photo2 = obj.getString("photo2");
                        photo3 = obj.getString("photo3");
                        photo4 = obj.getString("photo4");
                        final ArrayList<String> mDrawables = new ArrayList<>();
                        // A photo is kept only if its trimmed name has more than one character, so
                        // "" or "-" is skipped and "a.jpg" becomes imgurl + "/a.jpg". Order
                        // follows photo1 to photo4, so the list holds between 0 and 4 URLs.
                        if(photo1.trim().length() > 1) {
                            photourl1=imgurl+"/"+ obj.getString("photo1");
                            mDrawables.add(photourl1);
                        }
                        if(photo2.trim().length() > 1) {
                            photourl2=imgurl+"/"+ obj.getString("photo2");
                            mDrawables.add(photourl2);
                        }
                        if(photo3.trim().length() > 1) {
                            photourl3=imgurl+"/"+ obj.getString("photo3");
                            mDrawables.add(photourl3);
                        }
                        if(photo4.trim().length() > 1) {
                            photourl4=imgurl+"/"+ obj.getString("photo4");
                            mDrawables.add(photourl4);
                        }

                        adapter = new ItemPagerAdapter(DetailedProduct.this,mDrawables);
                        productviewPager.setAdapter(adapter);
                        final Handler handler = new Handler();
                        // The runnable shows currentPage and then advances it, wrapping to 0 once
                        // it reaches the size. For 3 photos the pages go 0,1,2,0,… With no photos,
                        // each tick resets to 0 and asks for item 0.
                        final Runnable Update = new Runnable() {
                            public void run() {
                                if (currentPage >= mDrawables.size()) {
                                    currentPage = 0;
                                }
                                productviewPager.setCurrentItem(currentPage++, true);
                            }
                        };
                        // Cancelling first keeps a second response from leaving two timers moving
                        // the same pager.
                        if (swipeTimer != null) {
                            swipeTimer.cancel();
                        }
                        swipeTimer = new Timer();
                        // TimerTask runs on the timer's own thread. Its only job is to post Update
                        // through the handler, which was created on the main thread, because the
                        // ViewPager may only be changed there. The first swipe happens 2500 ms
                        // after the response, then every 2500 ms.
                        swipeTimer.schedule(new TimerTask() {

                            @Override
                            public void run() {
                                handler.post(Update);
                            }
                        }, 2500, 2500);
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        dialog.dismiss();
                        // On a network failure the dialog closes and an alert snackbar appears.
                        // The views keep their layout text.
                        Snackbar snackbar=Snackbar.make(c1, "Poor internet conection", Snackbar.LENGTH_LONG);
                        ColoredSnackbar.alert(snackbar).show();
                    }
                });
        productreq.setRetryPolicy(new DefaultRetryPolicy(5000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES , DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        Volley.newRequestQueue(getApplicationContext()).add(productreq);

    }

    @Override
    protected void onDestroy() {
        // Cancelling the timer stops further posts to the handler after the screen is destroyed.
        // Stopping likeQueue halts its dispatchers so queued favorite requests are no longer sent.
        if (swipeTimer != null) {
            swipeTimer.cancel();
        }
        if (likeQueue != null) {
            likeQueue.stop();
        }
        super.onDestroy();
    }


    /**
     * Builds a spotlight over the given pager with the fixed heading "title" and subheading
     * "desc". It can be dismissed by touch or back press, and images is passed as its usage id.
     */
    private void showIntro(final ViewPager productviewPager, String images, String heading, String subHeading) {
        new SpotlightView.Builder(this)
                .introAnimationDuration(400)
                .enableRevealAnimation(true)
                .performClick(true)
                .fadeinTextDuration(400)
                .headingTvColor(Color.parseColor("#e40046"))
                .headingTvSize(22)
                .headingTvText("title")
                .subHeadingTvColor(Color.parseColor("#ffffff"))
                .subHeadingTvSize(16)
                .subHeadingTvText("desc")
                .maskColor(Color.argb(200, 0, 0, 0))
                .target(productviewPager)
                .lineAnimDuration(400)
                .lineAndArcColor(Color.parseColor("#e40046"))
                .dismissOnTouch(true)
                .dismissOnBackPress(true)
                .enableDismissAfterShown(true)
                .usageId(images) //UNIQUE ID
                .show();
    }
}
