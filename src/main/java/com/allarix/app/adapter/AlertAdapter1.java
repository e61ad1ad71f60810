/*
 * Binds a paged list of alerts to a RecyclerView, where a null entry becomes a spinner row and
 * every other entry becomes an alert card. The constructor adds a scroll listener that asks the
 * registered OnLoadMoreListener for more rows when the last visible row comes within five of the
 * end. It then sets a loading flag, which blocks further requests until setLoaded is called. Each
 * card shows title, message, date and link, plus media chosen by content type: an auto-advancing
 * image slider for "1", a YouTube thumbnail for "2", or none. Taps on the card open other screens,
 * a video dialog or the system share sheet, and setFilter swaps in a copied list.
 */
package com.allarix.app.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.StrictMode;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.content.FileProvider;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.wooplr.spotlight.SpotlightView;
import com.allarix.app.JobPortal.MainJobPortal;
import com.allarix.app.R;
import com.allarix.app.dashboard.DashboardActivity;
import com.allarix.app.dashboard.FullImage;
import com.allarix.app.dashboard.OnLoadMoreListener;
import com.allarix.app.dindicator.MetroActivity;
import com.allarix.app.entertainment.EntertainmentActivity;
import com.allarix.app.entertainment.GamesActivity;
import com.allarix.app.helper.YouTubeFragment;
import com.allarix.app.horoscope.horoscope;
import com.allarix.app.news1.NewsActivity1;
import com.allarix.app.offer.Offers;
import com.allarix.app.pojo.AlertPojo;
import com.allarix.app.usefulllinks.DynamicTabActivity;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class AlertAdapter1 extends RecyclerView.Adapter {

    /**
     * Page counter for the slider auto-advance. It is static, so every slider row and every
     * instance of this adapter reads and increments the same value.
     */
    private static int currentPage = 0;
    /**
     * View type returned for non-null entries, which are inflated as alert cards.
     */
    private final int VIEW_ITEM = 1;
    /**
     * View type returned for null entries, which are inflated as progress rows.
     */
    private final int VIEW_PROG = 0;
    /**
     * Rows being shown; a null element stands for the loading footer. setFilter replaces the whole
     * reference.
     */
    private List<AlertPojo> alertList;
    private List<AlertPojo> selected;
    /**
     * Number of rows from the end that triggers a load-more request: with 20 items, the request
     * fires once the last visible position reaches 15, since 20 <= 15 + 5.
     */
    private int visibleThreshold = 5;
    private int lastVisibleItem, totalItemCount;
    /**
     * True from the moment a load-more request fires until setLoaded is called; while true,
     * scrolling requests nothing more.
     */
    private boolean loading;
    private OnLoadMoreListener onLoadMoreListener;
    private Context context;
    /**
     * Rebuilt by addBottomDots on every pager scroll callback; it holds the bullets of the last
     * pager that scrolled.
     */
    private TextView[] dots;
    /**
     * Image paths of the slider row bound most recently; the auto-advance runnable reads its size.
     */
    private ArrayList<String> mDrawables;

    /**
     * The RecyclerView must already have its layout manager set. Only a LinearLayoutManager gets
     * the load-more listener; with any other layout manager no requests are ever made.
     */
    public AlertAdapter1(List<AlertPojo> alerts, RecyclerView recyclerView, Context context) {
        alertList = alerts;
        this.context = context;
        selected = new ArrayList<>();
        if (recyclerView.getLayoutManager() instanceof LinearLayoutManager) {

            final LinearLayoutManager linearLayoutManager = (LinearLayoutManager) recyclerView
                    .getLayoutManager();

            recyclerView
                    .addOnScrollListener(new RecyclerView.OnScrollListener() {
                        @Override
                        public void onScrolled(RecyclerView recyclerView,
                                               int dx, int dy) {
                            super.onScrolled(recyclerView, dx, dy);

                            // Both values are recomputed on each scroll event, so the end check
                            // always uses the current item count, including rows just appended.
                            totalItemCount = linearLayoutManager.getItemCount();
                            lastVisibleItem = linearLayoutManager
                                    .findLastVisibleItemPosition();
                            if (!loading
                                    && totalItemCount <= (lastVisibleItem + visibleThreshold)) {
                                // End has been reached
                                if (onLoadMoreListener != null) {
                                    onLoadMoreListener.onLoadMore();
                                }
                                // The flag is set even when no listener is registered. After the
                                // end is reached once, no request is made until setLoaded clears
                                // it.
                                loading = true;
                            }
                        }
                    });
        }

    }

    @Override
    public int getItemViewType(int position) {
        // Callers append a null element to show the spinner row while more alerts load.
        return alertList.get(position) != null ? VIEW_ITEM : VIEW_PROG;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder vh;
        // Any view type other than VIEW_ITEM gets the progress layout.
        if (viewType == VIEW_ITEM) {
            View v = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.alert_list, parent, false);

            vh = new StudentViewHolder(v);
        } else {
            View v = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.progressbar, parent, false);

            vh = new ProgressViewHolder(v);
        }
        return vh;
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        // Progress rows fail this check and only get their bar set to indeterminate in the else
        // branch.
        if (holder instanceof StudentViewHolder) {
            final AlertPojo provider = alertList.get(position);

            ((StudentViewHolder) holder).img_alert.setVisibility(View.GONE);
            ((StudentViewHolder) holder).alert_play.setVisibility(View.GONE);
            ((StudentViewHolder) holder).progressBar.setVisibility(View.GONE);
            ((StudentViewHolder) holder).sliderView.setVisibility(View.GONE);
            // Holders are recycled, so the previous bind's slider timer is cancelled first.
            // Otherwise it would keep turning this pager on behalf of an older row.
            if (((StudentViewHolder) holder).swipeTimer != null) {
                ((StudentViewHolder) holder).swipeTimer.cancel();
                ((StudentViewHolder) holder).swipeTimer = null;
            }

            ((StudentViewHolder) holder).tv_alert_id.setText(provider.getId());
            ((StudentViewHolder) holder).tv_image_path.setText(provider.getImages());
            ((StudentViewHolder) holder).tv_image_path2.setText(provider.getImages2());
            ((StudentViewHolder) holder).tv_image_path3.setText(provider.getImages3());
            ((StudentViewHolder) holder).tv_image_path4.setText(provider.getImages4());
            ((StudentViewHolder) holder).tv_youtube_id.setText(provider.getOnlyimages());

            ((StudentViewHolder) holder).share.setOnClickListener(new View.OnClickListener() {
                // The listener captures the holder and provider of this bind, and ShareIntent
                // reads the holder's text views at click time.
                @Override
                public void onClick(View view) {
                    ShareIntent((StudentViewHolder) holder, provider);
                }
            });

            // Empty strings hide the field. getTitle, getMessage, getHyper_link and
            // getContent_type must be non-null, because equals is called on each of them.
            if (provider.getTitle().equals("")) {
                ((StudentViewHolder) holder).tv_alert_title.setVisibility(View.GONE);
            } else {
                ((StudentViewHolder) holder).tv_alert_title.setText(provider.getTitle());
                ((StudentViewHolder) holder).tv_alert_title.setVisibility(View.VISIBLE);
            }

            if (provider.getMessage().equals("")) {
                ((StudentViewHolder) holder).tv_alert_message.setVisibility(View.GONE);
            } else {
                ((StudentViewHolder) holder).tv_alert_message.setText(provider.getMessage());
                ((StudentViewHolder) holder).tv_alert_message.setVisibility(View.VISIBLE);
            }

            // The hidden tv_alert_url keeps the link for sharing, and tv_alert_viewmore is the
            // visible label, underlined by adding the flag to its existing paint flags.
            if (provider.getHyper_link().equals("")) {
                ((StudentViewHolder) holder).tv_alert_viewmore.setVisibility(View.GONE);
            } else {
                ((StudentViewHolder) holder).tv_alert_url.setText(provider.getHyper_link());
                ((StudentViewHolder) holder).tv_alert_viewmore.setVisibility(View.VISIBLE);
                ((StudentViewHolder) holder).tv_alert_viewmore.setPaintFlags(((StudentViewHolder) holder).tv_alert_viewmore.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
            }

            ((StudentViewHolder) holder).tv_alert_viewmore.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The link is read from alertList at the position captured when this row was
                    // bound, not from provider.
                    String url = alertList.get(position).getHyper_link();
                    Intent i = new Intent(context, MetroActivity.class);
                    i.putExtra("url", url);
                    context.startActivity(i);
                }
            });

            // Content type "1" is the image slider: only the slider container is shown, and the
            // single image view and play button stay hidden.
            if (provider.getContent_type().equals("1")) {
                ((StudentViewHolder) holder).img_alert.setVisibility(View.GONE);
                ((StudentViewHolder) holder).alert_play.setVisibility(View.GONE);
                ((StudentViewHolder) holder).progressBar.setVisibility(View.GONE);
                ((StudentViewHolder) holder).sliderView.setVisibility(View.VISIBLE);

                // The list is rebuilt for each slider row and kept in a field. The auto-advance
                // runnable reads the field, so it sees the images of the most recently bound slider.
                mDrawables = new ArrayList<>();

                // Only paths ending in .jpg, .jpeg or .png, in all lower or all upper case, are
                // added, so the slider has zero to four images in path order. The first path also
                // needs more than one character.
                if (isValidImagePath(((StudentViewHolder) holder).tv_image_path.getText().toString()))
                    if (((StudentViewHolder) holder).tv_image_path.getText().length() > 1)
                        mDrawables.add(((StudentViewHolder) holder).tv_image_path.getText().toString());

                // The second to fourth paths pass only the extension check before they are added.
                if (isValidImagePath(((StudentViewHolder) holder).tv_image_path2.getText().toString()))
                    mDrawables.add(((StudentViewHolder) holder).tv_image_path2.getText().toString());

                if (isValidImagePath(((StudentViewHolder) holder).tv_image_path3.getText().toString()))
                    mDrawables.add(((StudentViewHolder) holder).tv_image_path3.getText().toString());

                if (isValidImagePath(((StudentViewHolder) holder).tv_image_path4.getText().toString()))
                    mDrawables.add(((StudentViewHolder) holder).tv_image_path4.getText().toString());

                ItemPagerAdapter adapter = new ItemPagerAdapter(context, mDrawables);
                ((StudentViewHolder) holder).viewPager.setAdapter(adapter);

                // The spotlight hint is requested on every slider bind under the usage id
                // "images". The context passed to the adapter must be an Activity for this cast.
                showIntro(((StudentViewHolder) holder).viewPager, "images", "Tap to View", "You can swipe LEFT and RIGHT, And can zoom the image after tapping");

                ((StudentViewHolder) holder).viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                    @Override
                    public void onPageSelected(int position) {

                    }

                    @Override
                    public void onPageScrollStateChanged(int state) {

                    }

                    @Override
                    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                        // Dots are rebuilt on every scroll callback, using the index of the
                        // leftmost visible page, so the highlighted bullet changes as soon as a
                        // swipe crosses a page.
                        addBottomDots(position, holder);
                    }
                });

                // The Handler is created on the thread that binds rows, which is the main thread.
                // Update therefore runs where ViewPager.setCurrentItem may be called, and the
                // Timer thread only posts to it.
                final Handler handler = new Handler();
                final Runnable Update = new Runnable() {
                    public void run() {
                        // The counter wraps to 0 when it reaches or passes the image count. With
                        // three images the pager shows 0, 1, 2, 0, and so on.
                        if (currentPage >= mDrawables.size()) {
                            currentPage = 0;
                        }
                        ((StudentViewHolder) holder).viewPager.setCurrentItem(currentPage++, true);
                    }
                };

                // The timer is kept in the holder so that the next bind of this holder can cancel
                // it before starting a new one.
                Timer swipeTimer = new Timer();
                ((StudentViewHolder) holder).swipeTimer = swipeTimer;
                // The first advance comes five seconds after binding, then one every five seconds,
                // until the timer is cancelled.
                swipeTimer.schedule(new TimerTask() {
                    @Override
                    public void run() {
                        handler.post(Update);
                    }
                }, 5000, 5000);

            } else if (alertList.get(position).getContent_type().equals("2")) {
                ((StudentViewHolder) holder).img_alert.setVisibility(View.VISIBLE);
                ((StudentViewHolder) holder).alert_play.setVisibility(View.VISIBLE);
                ((StudentViewHolder) holder).progressBar.setVisibility(View.VISIBLE);
                ((StudentViewHolder) holder).sliderView.setVisibility(View.GONE);

                // The thumbnail URL is built from the video id in the hidden tv_youtube_id view
                // and asks for the largest still image.
                Glide.with(context).load("https://img.youtube.com/vi/" + ((StudentViewHolder) holder).tv_youtube_id.getText().toString() + "/maxresdefault.jpg").listener(new RequestListener<String, GlideDrawable>() {
                    @Override
                    public boolean onException(Exception e, String model, Target<GlideDrawable> target, boolean isFirstResource) {
                        ((StudentViewHolder) holder).progressBar.setVisibility(View.GONE);
                        // Returning false leaves Glide's own failure handling in place, so this
                        // listener only hides the spinner.
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(GlideDrawable resource, String model, Target<GlideDrawable> target, boolean isFromMemoryCache, boolean isFirstResource) {
                        ((StudentViewHolder) holder).progressBar.setVisibility(View.GONE);
                        // Returning false lets Glide set the drawable on img_alert as usual once
                        // the spinner is hidden.
                        return false;
                    }
                }).into(((StudentViewHolder) holder).img_alert);


            } else {
                ((StudentViewHolder) holder).img_alert.setVisibility(View.GONE);
                ((StudentViewHolder) holder).alert_play.setVisibility(View.GONE);
                ((StudentViewHolder) holder).progressBar.setVisibility(View.GONE);
                ((StudentViewHolder) holder).sliderView.setVisibility(View.GONE);
            }

            ((StudentViewHolder) holder).tv_alert_title.setText(provider.getTitle());
            ((StudentViewHolder) holder).tv_alert_message.setText(provider.getMessage());

            // The date string is expected in the yyyy-MM-dd HH:mm:ss pattern. It is shown as day,
            // short month name, year, hours and minutes, and the seconds are dropped.
            String alert_datetime = provider.getDate();
            DateFormat inputFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            DateFormat outputFormat = new SimpleDateFormat("dd MMM yyyy HH:mm");
            Date newnotifydatetime = null;
            try {
                newnotifydatetime = inputFormat.parse(alert_datetime);
            } catch (ParseException e) {
                e.printStackTrace();
            }
            // Unparseable dates are shown as received
            String stralertdttime = newnotifydatetime != null ? outputFormat.format(newnotifydatetime) : alert_datetime;
            ((StudentViewHolder) holder).tv_alert_datetime.setText(stralertdttime);

            ((StudentViewHolder) holder).img_alert.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Type "1" opens the first image path full screen in FullImage, passed as
                    // "imgurl".
                    if (provider.getContent_type().equals("1")) {

                        String imgurl = ((StudentViewHolder) holder).tv_image_path.getText().toString();
                        Intent i = new Intent(context, FullImage.class);
                        i.putExtra("imgurl", imgurl);
                        context.startActivity(i);
                    }

                    // Type "2" shows the video dialog, keyed by the video id and titled with the
                    // app name. The context must be a FragmentActivity for the cast.
                    if (provider.getContent_type().equals("2")) {

                        FragmentManager fm = ((FragmentActivity) context).getSupportFragmentManager();

                        YouTubeFragment nextFrag = new YouTubeFragment();
                        Bundle bundle = new Bundle();
                        bundle.putString("videoId", ((StudentViewHolder) holder).tv_youtube_id.getText().toString());
                        bundle.putString("Title", context.getResources().getString(R.string.app_name));
                        nextFrag.setArguments(bundle);

                        nextFrag.show(fm, "Youtube");
                    }

                }
            });

            ((StudentViewHolder) holder).ll.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The category string picks where a tap on the card goes. A null category does
                    // nothing.
                    String alertcat = alertList.get(position).getCategory();
                    Log.d("alertcat", String.valueOf(alertcat));

                    if (alertcat != null) {
                        switch (alertcat) {
                            case "0":
                            // Categories "0" and "1" only finish the current activity, returning
                            // to the screen below it.
                            case "1":
                                ((Activity) context).finish();
                                break;
                            case "2":
                                // Category "2" opens a view intent for a store page URL, handled
                                // by whatever app claims it.
                                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id="));
                                context.startActivity(intent);
                                break;
                            case "3":
                                Intent intent1 = new Intent(context, NewsActivity1.class);
                                // Categories "3" and "10" open the same news screen, with type "2"
                                // and "1" respectively and page name "useralerts".
                                intent1.putExtra("type", "2");
                                intent1.putExtra("page_name", "useralerts");
                                context.startActivity(intent1);
                                break;
                            case "4":
                                Intent intent2 = new Intent(context, Offers.class);
                                context.startActivity(intent2);
                                break;
                            case "5":
                                Intent intent3 = new Intent(context, horoscope.class);
                                context.startActivity(intent3);
                                break;
                            case "6":
                                Intent intent4 = new Intent(context, EntertainmentActivity.class);
                                context.startActivity(intent4);
                                break;
                            case "7":
                                Intent intent5 = new Intent(context, GamesActivity.class);
                                intent5.putExtra("key_type", "Games");
                                context.startActivity(intent5);
                                break;
                            // Categories "8" and "9", and also "12" and "13" through the default
                            // branch below, are handled separately. "8" and "9" do nothing.
                            case "8":
                                break;
                            case "9":
                                break;
                            case "10":
                                Intent intent7 = new Intent(context, NewsActivity1.class);
                                intent7.putExtra("type", "1");
                                intent7.putExtra("page_name", "useralerts");
                                context.startActivity(intent7);
                                break;
                            case "11":
                                Intent intent8 = new Intent(context, DynamicTabActivity.class);
                                intent8.putExtra("page_name", "useralerts");
                                context.startActivity(intent8);
                                break;
                            case "14":
                                Intent mainjobportal = new Intent(context, MainJobPortal.class);
                                context.startActivity(mainjobportal);
                                break;
                            // Any category without its own case starts the dashboard and finishes
                            // the current activity, so the dashboard replaces this screen.
                            default:
                                Intent intent10 = new Intent(context, DashboardActivity.class);
                                context.startActivity(intent10);
                                ((Activity) context).finish();
                                break;
                        }
                    }

                }
            });

        } else {
            ((ProgressViewHolder) holder).progressBar1.setIndeterminate(true);
        }
    }

    /**
     * The dots are rebuilt from the pager's adapter on every call, one white bullet per image, with the
     * current page's bullet in black. The length check keeps an empty image list from being
     * indexed. The page index must be below the image count.
     */
    private void addBottomDots(int currentPage, RecyclerView.ViewHolder holder) {
        // The bullet count comes from the pager's current adapter, so it matches the images of the
        // row this pager belongs to.
        dots = new TextView[((StudentViewHolder) holder).viewPager.getAdapter().getCount()];

        ((StudentViewHolder) holder).ll_dots.removeAllViews();
        for (int i = 0; i < dots.length; i++) {
            dots[i] = new TextView(context);
            dots[i].setText(Html.fromHtml("&#8226;"));
            dots[i].setTextSize(30);
            dots[i].setTextColor(Color.parseColor("#FFFFFF"));
            ((StudentViewHolder) holder).ll_dots.addView(dots[i]);
        }

        if (dots.length > 0)
            dots[currentPage].setTextColor(Color.parseColor("#000000"));
    }

    /**
     * The match is case-sensitive per suffix: ".Jpg" is rejected. An empty string ends with none
     * of these suffixes and returns false.
     */
    private boolean isValidImagePath(String url) {

        return url.endsWith(".jpg") || url.endsWith(".JPG") || url.endsWith(".jpeg") || url.endsWith(".JPEG") || url.endsWith(".png") || url.endsWith(".PNG");
    }

    /**
     * Builds a spotlight overlay around the given view: a title and description on a dark
     * translucent mask, closed by a touch or the back key. The context must be an Activity.
     */
    public void showIntro(View view, String usageId, String title, String desc) {
        new SpotlightView.Builder((Activity) context)
                .introAnimationDuration(400)
                .enableRevealAnimation(true)
                .performClick(true)
                .fadeinTextDuration(400)
                .headingTvColor(Color.parseColor("#e40046"))
                .headingTvSize(22)
                .headingTvText(title)
                .subHeadingTvColor(Color.parseColor("#ffffff"))
                .subHeadingTvSize(16)
                .subHeadingTvText(desc)
                .maskColor(Color.argb(200, 0, 0, 0))
                .target(view)
                .lineAnimDuration(400)
                .lineAndArcColor(Color.parseColor("#e40046"))
                .dismissOnTouch(true)
                .dismissOnBackPress(true)
                .enableDismissAfterShown(true)
                .usageId(usageId) //UNIQUE ID
                .show();

    }

    /**
     * Sharing depends on content type: "1" shares the first image plus text, "2" shares text with
     * a watch link built from the video id, and anything else shares text only.
     */
    private void ShareIntent(StudentViewHolder holder, AlertPojo provider) {
        if (provider.getContent_type().equals("1")) {
            // The thread policy is opened up on the thread that handles the click.
            if (Build.VERSION.SDK_INT > 9) {
                StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
                StrictMode.setThreadPolicy(policy);
            }

            // For image alerts, the first image is downloaded and decoded on a background thread
            // before sharing. On an IOException the error is printed and no share sheet appears.
            final String imagePath = holder.tv_image_path.getText().toString();
            // The download runs off the main thread. The stream is closed in finally even if
            // decoding throws.
            new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        URL url = new URL(imagePath);
                        InputStream in = url.openConnection().getInputStream();
                        final Bitmap image;
                        try {
                            image = BitmapFactory.decodeStream(in);
                        } finally {
                            in.close();
                        }
                        // decodeStream returns null for data it cannot decode, and then no share
                        // sheet appears.
                        if (image != null) {
                            ((Activity) context).runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    // The share is prepared back on the UI thread because it reads
                                    // the holder's views and starts an activity.
                                    prepareShareIntent(image, holder);
                                }
                            });
                        }
                    } catch (IOException e) {
                        System.out.println(e);
                    }
                }
            }).start();

        } else if (provider.getContent_type().equals("2")) {

            // The message body is the title, watch link, message and hidden link text, each on its
            // own line, with the app-name footer added below.
            String share_extra_data = "\n" + holder.tv_alert_title.getText().toString() +
                    "\n\n https://www.youtube.com/watch?v=" + holder.tv_youtube_id.getText().toString() +
                    "\n " + holder.tv_alert_message.getText().toString() +
                    "\n " + holder.tv_alert_url.getText().toString();
            String extras = "\n-sent from '" + context.getResources().getString(R.string.app_name) + "'\nInstall it from Google Play:\nhttps://link.example/app";
            Intent shareIntent = new Intent();
            shareIntent.setAction(Intent.ACTION_SEND);
            shareIntent.putExtra(Intent.EXTRA_SUBJECT, "Alert");
            shareIntent.putExtra(Intent.EXTRA_TEXT, "Alert" + "\n" + share_extra_data + "\n" + extras);
            shareIntent.setType("text/plain");
            context.startActivity(Intent.createChooser(shareIntent, "Share"));
        } else {
            // The text is the same as for videos, minus the watch link.
            String share_extra_data = "\n" + holder.tv_alert_title.getText().toString() +
                    "\n " + holder.tv_alert_message.getText().toString() +
                    "\n " + holder.tv_alert_url.getText().toString();
            String extras = "\n-sent from '" + context.getResources().getString(R.string.app_name) + "'\nInstall it from Google Play:\nhttps://link.example/app";
            Intent shareIntent = new Intent();
            shareIntent.setAction(Intent.ACTION_SEND);
            shareIntent.putExtra(Intent.EXTRA_SUBJECT, "Alert");
            shareIntent.putExtra(Intent.EXTRA_TEXT, "Alert" + "\n" + share_extra_data + "\n" + extras);
            shareIntent.setType("text/plain");
            context.startActivity(Intent.createChooser(shareIntent, "Share"));

        }

    }

    /**
     * The bitmap is written to a file first. The text is read from the holder's views at share
     * time, so a holder rebound in the meantime shares the newer row's text.
     */
    private void prepareShareIntent(Bitmap bmp, StudentViewHolder holder) {
        Uri bmpUri = getLocalBitmapUri(bmp);
        String share_extra_data = "\n" + holder.tv_alert_title.getText().toString() + "\n\n" +
                holder.tv_alert_message.getText().toString() +
                "\n " + holder.tv_alert_url.getText().toString();
        String extras = "\n-sent from '" + context.getResources().getString(R.string.app_name) + "'\nInstall it from Google Play:\nhttps://link.example/app";
        Intent shareIntent = new Intent();
        shareIntent.setAction(Intent.ACTION_SEND);
        shareIntent.putExtra(Intent.EXTRA_SUBJECT, "Alert");
        shareIntent.putExtra(Intent.EXTRA_TEXT, "Alert" + "\n" + share_extra_data + "\n" + extras);
        // If the bitmap could not be saved, bmpUri is null and the chooser is still started with a
        // null stream extra.
        shareIntent.putExtra(Intent.EXTRA_STREAM, bmpUri);
        shareIntent.setType("image/*");
        // The read grant lets the receiving app open the content URI from the FileProvider.
        shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        context.startActivity(Intent.createChooser(shareIntent, "Share"));

    }

    /**
     * Each share writes a new PNG to the app's external pictures directory, named with the current
     * time in milliseconds. The file is turned into a content URI whose authority is the package
     * name plus ".fileprovider". Returns null when the file cannot be opened.
     */
    private Uri getLocalBitmapUri(Bitmap bmp) {
        Uri bmpUri = null;
        File file = new File(context.getExternalFilesDir(Environment.DIRECTORY_PICTURES), "share_image" + System.currentTimeMillis() + ".png");
        try {
            FileOutputStream out = new FileOutputStream(file);
            // PNG is lossless, so compress ignores the quality value of 90.
            bmp.compress(Bitmap.CompressFormat.PNG, 90, out);
            try {
                out.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
            bmpUri = FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", file);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
        return bmpUri;
    }

    /**
     * Callers must call this after the requested rows arrive, or after a failed load, because no
     * further load-more request is made while loading stays true.
     */
    public void setLoaded() {
        loading = false;
    }

    @Override
    public int getItemCount() {
        // Includes any null footer entries, which render as progress rows.
        return alertList.size();
    }

    public void setOnLoadMoreListener(OnLoadMoreListener onLoadMoreListener) {
        this.onLoadMoreListener = onLoadMoreListener;
    }

    /**
     * Holds the single spinner of the loading footer row.
     */
    public static class ProgressViewHolder extends RecyclerView.ViewHolder {
        public ProgressBar progressBar1;

        public ProgressViewHolder(View v) {
            super(v);
            progressBar1 = (ProgressBar) v.findViewById(R.id.progressBar1);
        }
    }

    /**
     * Holds every view of an alert card, plus the slider timer started for its current bind.
     */
    public static class StudentViewHolder extends RecyclerView.ViewHolder {

        FloatingActionButton alert_play;
        TextView tv_alert_id, tv_alert_title, tv_alert_message, tv_alert_datetime, tv_alert_url, tv_alert_viewmore, tv_image_path, tv_image_path2, tv_image_path3, tv_image_path4, tv_youtube_id;
        ImageView alert_img, img_alert, share;
        ProgressBar progressBar;
        LinearLayout ll, ll_dots;
        ViewPager viewPager;
        RelativeLayout sliderView;
        /**
         * Non-null only while a slider row's auto-advance is running; onBindViewHolder cancels it
         * and clears it on the next bind.
         */
        Timer swipeTimer;

        public StudentViewHolder(View v) {
            super(v);

            ll = (LinearLayout) v.findViewById(R.id.l1);

            tv_alert_id = (TextView) v.findViewById(R.id.tv_alert_id);
            tv_alert_title = (TextView) v.findViewById(R.id.tv_alert_title);
            tv_alert_message = (TextView) v.findViewById(R.id.tv_alert_message);
            tv_alert_datetime = (TextView) v.findViewById(R.id.tv_alert_datetime);
            // The hidden link text lives in the view with id tv_url, and the visible "view more"
            // label is the view with id tv_alert_url.
            tv_alert_url = (TextView) v.findViewById(R.id.tv_url);
            tv_alert_viewmore = (TextView) v.findViewById(R.id.tv_alert_url);
            tv_image_path = (TextView) v.findViewById(R.id.tv_image_path);
            tv_image_path2 = (TextView) v.findViewById(R.id.tv_image_path2);
            tv_image_path3 = (TextView) v.findViewById(R.id.tv_image_path3);
            tv_image_path4 = (TextView) v.findViewById(R.id.tv_image_path4);
            tv_youtube_id = (TextView) v.findViewById(R.id.tv_youtube_id);

            img_alert = (ImageView) v.findViewById(R.id.img_alert);
            share = (ImageView) v.findViewById(R.id.share);

            alert_play = (FloatingActionButton) v.findViewById(R.id.alert_play);

            progressBar = (ProgressBar) v.findViewById(R.id.progressBar);

            viewPager = (ViewPager) v.findViewById(R.id.pager);
            ll_dots = (LinearLayout) v.findViewById(R.id.ll_dots);
            sliderView = (RelativeLayout) v.findViewById(R.id.sliderView);

        }

    }

    /**
     * The adapter keeps its own copy of newList, so later changes to the caller's list do not
     * reach the adapter until setFilter is called again. The loading flag is left as it was.
     */
    public void setFilter(ArrayList<AlertPojo> newList) {
        ArrayList<AlertPojo> newList1 = new ArrayList<>();
        newList1.addAll(newList);
        alertList = newList1;
        notifyDataSetChanged();
    }
}
