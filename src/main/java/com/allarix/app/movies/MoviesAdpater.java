/*
 * Binds each movie record to a row of the movie list and starts that row's picture load and tap
 * actions. onBindViewHolder copies the record's fields into the holder's text views, and the click
 * handlers later read the id, photo path and trailer id back from those views, so a tap acts on
 * whatever movie the row shows at that moment. A row with a trailer id shows a video thumbnail and
 * opens the trailer dialog, while a row without one loads the poster and opens it full size. The
 * constructor keeps the caller's list itself, so clear() also empties the caller's list until
 * setFilter swaps in a private copy.
 */
package com.allarix.app.movies;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.StrictMode;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.AppCompatRatingBar;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.BitmapImageViewTarget;
import com.bumptech.glide.request.target.Target;
import com.allarix.app.R;
import com.allarix.app.dashboard.FullImage;
import com.allarix.app.helper.PreferenceManager;
import com.allarix.app.helper.YouTubeFragment;

import java.util.ArrayList;

@SuppressWarnings("ALL")
public class MoviesAdpater extends RecyclerView.Adapter<MoviesAdpater.MyViewHolder> {
    /**
     * Holds the caller's list itself, not a copy, until setFilter replaces it with one.
     */
    ArrayList<MoviePojo> arrayList = new ArrayList<>();
    String share_extra_data;
    PreferenceManager preferenceManager;
    /**
     * Used for Glide loads and to start activities; the trailer dialog also casts it to
     * FragmentActivity, so it must be one for those taps to work.
     */
    private Context context;

    public MoviesAdpater(Context context, ArrayList<MoviePojo> arrayList) {
        this.context = context;
        this.arrayList = arrayList;
        preferenceManager = new PreferenceManager(context);
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.movie_icon, parent, false);
        return new MyViewHolder(view);
    }

    /**
     * Gives the same value as getItemCount; the fragment calls it to choose between the empty
     * panel and the list.
     */
    public int getCount() {
        return arrayList.size();
    }

    /**
     * Throws IndexOutOfBoundsException for any position outside zero to size minus one.
     */
    public MoviePojo getItem(int position) {
        return arrayList.get(position);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, int position) {
        final MoviePojo provider = arrayList.get(position);

        // Holders are recycled and onLoadFailed hides the picture, so each bind makes it visible
        // again before choosing what to load.
        holder.imageView.setVisibility(View.VISIBLE);

        // These views double as per-row storage: the handlers below read the id, title, photo path
        // and trailer id back from them rather than from provider.
        holder.movie_id.setText(provider.getId());
        holder.tvMovieTitle.setText(provider.getMovie_title());
        holder.tvMovieLang.setText(provider.getMovie_language_title());
        holder.tvMovieDesc.setText(provider.getMovie_description());
        holder.image_path.setText(provider.getMovie_photo());
        holder.youtube_id.setText(provider.getMovie_trailer());
        // The rating text must parse as a float, such as "4.5"; a non-numeric value throws
        // NumberFormatException and a null one throws NullPointerException, both from inside the
        // bind.
        holder.ratingBar.setRating(Float.parseFloat(provider.getMovie_rating()));

        holder.container.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Tapping anywhere in the row container opens the shows for this movie, with the
                // id and title read from the row's views at tap time.
                Intent intent = new Intent(context, ShowsByMovieIdActivity.class);
                intent.putExtra("movieid", holder.movie_id.getText().toString());
                intent.putExtra("moviename", holder.tvMovieTitle.getText().toString());
                context.startActivity(intent);
            }
        });


        // An empty trailer id selects the poster branch; any other value is treated as a video id
        // for the thumbnail branch.
        if (holder.youtube_id.getText().equals("")) {
            holder.play.setVisibility(View.GONE);
            // The fragment builds the path as the image base plus the photo name, so a missing
            // photo leaves the text "null" in it and no load is started. A recycled row drops the
            // previous movie's load, picture, click action and spinner.
            if (holder.image_path.getText().toString().contains("null")) {
                Glide.clear(holder.imageView);
                holder.imageView.setImageDrawable(null);
                holder.imageView.setOnClickListener(null);
                holder.progressBar.setVisibility(View.GONE);
            } else {
                holder.progressBar.setVisibility(View.VISIBLE);
                // Installing a VmPolicy from an empty builder turns off StrictMode VM checks for
                // the whole process, not just for this load.
                StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
                StrictMode.setVmPolicy(builder.build());
                // Caches both the downloaded and the resized bitmap on disk and skips the fade, so
                // a later bind can show the cached poster at once; the custom target stops the
                // spinner on both outcomes.
                Glide.with(context).load(holder.image_path.getText().toString()).asBitmap().diskCacheStrategy(DiskCacheStrategy.ALL)
                        .dontAnimate()
                        .into(new BitmapImageViewTarget(holder.imageView) {
                            @Override
                            public void onResourceReady(Bitmap bmp, GlideAnimation anim) {
                                holder.imageView.setImageBitmap(bmp);
                                holder.progressBar.setVisibility(View.GONE);
                            }

                            @Override
                            public void onLoadFailed(Exception e, Drawable errorDrawable) {
                                super.onLoadFailed(e, errorDrawable);
                                holder.progressBar.setVisibility(View.GONE);
                                holder.imageView.setVisibility(View.GONE);
                            }
                        });
                // Opens the poster full size; the trailer branch below installs its own handler on
                // the same view, so a recycled row never keeps this one.
                holder.imageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        final String imgurl = holder.image_path.getText().toString();
                        Intent i = new Intent(context, FullImage.class);
                        i.putExtra("imgurl", imgurl);
                        context.startActivity(i);
                    }
                });
            }
        } else {
            // All three are forced visible because a recycled holder may still carry a poster
            // row's state, including an image hidden after a failed load.
            holder.play.setVisibility(View.VISIBLE);
            holder.progressBar.setVisibility(View.VISIBLE);
            holder.imageView.setVisibility(View.VISIBLE);
            // The thumbnail comes from the YouTube image host by video id; for an id "abc" the
            // address ends in "/vi/abc/maxresdefault.jpg".
            Glide.with(context).load("https://img.youtube.com/vi/" + holder.youtube_id.getText().toString() + "/maxresdefault.jpg")
                    .listener(new RequestListener<String, GlideDrawable>() {
                        @Override
                        public boolean onException(Exception e, String model, Target<GlideDrawable> target, boolean isFirstResource) {
                            holder.progressBar.setVisibility(View.GONE);
                            return false;
                        }

                        @Override
                        public boolean onResourceReady(GlideDrawable resource, String model, Target<GlideDrawable> target, boolean isFromMemoryCache, boolean isFirstResource) {
                            holder.progressBar.setVisibility(View.GONE);
                            return false;
                        }
                    }).into(holder.imageView);

            // The play button and the thumbnail below open the same dialog, tagged "Youtube", with
            // the app name as its title argument.
            holder.play.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    YouTubeFragment nextFrag = new YouTubeFragment();
                    Bundle bundle = new Bundle();
                    bundle.putString("videoId", holder.youtube_id.getText().toString());
                    bundle.putString("Title", context.getResources().getString(R.string.app_name));
                    nextFrag.setArguments(bundle);
                    // The cast throws ClassCastException unless the adapter was built with a
                    // FragmentActivity as its context.
                    nextFrag.show(((FragmentActivity) context).getSupportFragmentManager(), "Youtube");
                }
            });

            holder.imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    YouTubeFragment nextFrag = new YouTubeFragment();
                    Bundle bundle = new Bundle();
                    bundle.putString("videoId", holder.youtube_id.getText().toString());
                    bundle.putString("Title", context.getResources().getString(R.string.app_name));
                    nextFrag.setArguments(bundle);
                    nextFrag.show(((FragmentActivity) context).getSupportFragmentManager(), "Youtube");
                }
            });

        }

    }

    @Override
    public int getItemCount() {
        return arrayList.size();
    }

    /**
     * Replaces the data with a copy of the given list, so later changes to the caller's list, or
     * to the old list, no longer reach the adapter; then redraws every row.
     */
    public void setFilter(ArrayList<MoviePojo> arrayList) {
        this.arrayList = new ArrayList<MoviePojo>();
        this.arrayList.addAll(arrayList);
        notifyDataSetChanged();
    }

    /**
     * Looks up the row's views once per inflated row so every later bind reuses the references; an
     * id missing from the layout leaves its field null.
     */
    public static class MyViewHolder extends RecyclerView.ViewHolder {
        TextView movie_id, tvMovieTitle, image_path, tvMovieDesc, tvMovieLang, youtube_id;
        ImageView imageView;
        LinearLayout container;
        AppCompatRatingBar ratingBar;
        ProgressBar progressBar;
        FloatingActionButton play;
        RelativeLayout layout;

        public MyViewHolder(View view) {
            super(view);
            container = (LinearLayout) view.findViewById(R.id.container);
            movie_id = (TextView) view.findViewById(R.id.movie_id);
            youtube_id = (TextView) view.findViewById(R.id.youtube_id);
            tvMovieTitle = (TextView) view.findViewById(R.id.tvMovieTitle);
            tvMovieLang = (TextView) view.findViewById(R.id.tvMovieLang);
            tvMovieDesc = (TextView) view.findViewById(R.id.tvMovieDesc);
            image_path = (TextView) view.findViewById(R.id.image_path);
            imageView = (ImageView) view.findViewById(R.id.imageView);
            progressBar = (ProgressBar) view.findViewById(R.id.progressBar);
            ratingBar = (AppCompatRatingBar) view.findViewById(R.id.ratingBar);
            play = (FloatingActionButton) view.findViewById(R.id.play);
            layout = (RelativeLayout) view.findViewById(R.id.relative);

        }
    }

    private void share() {
        String extras = "\n\n-sent from '" + context.getResources().getString(R.string.app_name) + "'\nInstall it from Google Play:\n" +
                "https://goo.gl/Xpk1U7";

        Intent sharingIntent = new Intent(Intent.ACTION_SEND);
        sharingIntent.setType("text/plain");
        sharingIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, "CTZAPP Government Job Portal");
        sharingIntent.putExtra(android.content.Intent.EXTRA_TEXT, share_extra_data + "\n" + extras);
        sharingIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(Intent.createChooser(sharingIntent, "CTZAPP Government Job Portal"));
    }

    /**
     * Empties the list in place, so before any setFilter call this also empties the fragment's
     * list. The size is read first because the removal notice needs the count from before the
     * clear.
     */
    public void clear() {
        final int size = arrayList.size();
        arrayList.clear();
        notifyItemRangeRemoved(0, size);
        notifyDataSetChanged();
    }


}
