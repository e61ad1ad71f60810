/*
 * Shows a list of ticker items in a RecyclerView, each row with an id, a title, an optional image
 * loaded by Glide, and a share button. Binding first wires the share button to a text-only share.
 * When the image finishes loading, that listener is swapped for one that writes the bitmap to a
 * PNG file and shares it through a FileProvider URI with the same text. The adapter holds the
 * caller's list by reference until setFilter swaps in its own copy, and clear empties whichever
 * list it currently holds.
 */
package com.allarix.app.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Environment;
import android.os.StrictMode;
import android.support.v4.content.FileProvider;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.BitmapImageViewTarget;
import com.allarix.app.R;
import com.allarix.app.helper.PreferenceManager;
import com.allarix.app.pojo.TickerPojo;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;

public class TickerAdapter extends RecyclerView.Adapter<TickerAdapter.MyViewHolder>{

    ArrayList<TickerPojo> arrayList=new ArrayList<>();

    String share_extra_data;
    private Context context;
    PreferenceManager preferenceManager;
    /**
     * Keeps the caller's list object itself, so later changes to it, whether by the caller or by
     * clear here, are seen by both sides; the empty list the field starts with is discarded.
     */
    public TickerAdapter(Context c, ArrayList<TickerPojo> arrayList)
    {
        this.context = c;
        this.arrayList = arrayList;
        preferenceManager = new PreferenceManager(context);
    }

    /**
     * Looks up the row views once per inflated ticker layout, so binding only sets their values.
     */
    public static class MyViewHolder extends RecyclerView.ViewHolder
    {
        TextView ticker_id;
        TextView tvTicker;
        ImageView ivTicker;
        ProgressBar progressBar;
        ImageView share;
        RelativeLayout relative_ticker;

        public MyViewHolder(View itemView) {
            super(itemView);
            ticker_id = itemView.findViewById(R.id.ticker_id);
            tvTicker = itemView.findViewById(R.id.tvTicker);
            ivTicker = itemView.findViewById(R.id.ivTicker);
            progressBar = itemView.findViewById(R.id.progressBar);
            share = itemView.findViewById(R.id.share);
            relative_ticker=itemView.findViewById(R.id.relative_ticker);
        }
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v= LayoutInflater.from(parent.getContext()).inflate(R.layout.ticker,parent,false);
        MyViewHolder vh=new MyViewHolder(v);
        return vh;
    }

    /**
     * getCount and getItem are not RecyclerView callbacks; they read the same list as getItemCount
     * and throw IndexOutOfBoundsException for a position outside it.
     */
    public int getCount() {
        return arrayList.size();
    }

    public TickerPojo getItem(int position) {
        return arrayList.get(position);
    }
    @Override
    public void onBindViewHolder(final MyViewHolder holder, int position) {
        final TickerPojo provider = arrayList.get(position);
        holder.ticker_id.setText(provider.getId());
        holder.tvTicker.setText(provider.getTitle());
        // Replaces the process-wide VM policy with one built from an empty builder, so no VM
        // checks stay active; this runs again on every bind.
        StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
        StrictMode.setVmPolicy(builder.build());
        // Text-only sharing is the default, so a row whose image is hidden, still loading or
        // failed can still be shared.
        holder.share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ShareIntent(holder);
            }
        });
        // The test is a substring match, so any photo value containing "null" anywhere hides the
        // image block, not only the literal "null"; a null photo would throw here.
        if (provider.getPhoto().contains("null")) {
            holder.relative_ticker.setVisibility(View.GONE);
            // A load still pending from the row's previous image would set its share listener.
            Glide.clear(holder.ivTicker);

        }else {
            holder.relative_ticker.setVisibility(View.VISIBLE);
            // asBitmap makes Glide deliver a Bitmap that can be kept for sharing; ALL caches both
            // the source and the resized image on disk, and dontAnimate stops recycled rows from
            // fading in.
            Glide.with(context).load(provider.getPhoto())
                    .asBitmap().diskCacheStrategy(DiskCacheStrategy.ALL).dontAnimate().into(new BitmapImageViewTarget(holder.ivTicker) {
                @Override
                public void onResourceReady(Bitmap bmp, GlideAnimation anim) {
                    holder.ivTicker.setImageBitmap(bmp);
                    holder.progressBar.setVisibility(View.GONE);
                    // Overrides the text-only listener set above; from now on this row shares the
                    // captured bitmap together with its title.
                    holder.share.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            prepareShareIntent(bmp, holder);
                        }
                    });
                }
                // On failure only the spinner is hidden, and the share button keeps the text-only
                // listener.
                @Override
                public void onLoadFailed(Exception e, Drawable errorDrawable) {
                    super.onLoadFailed(e, errorDrawable);
                    holder.progressBar.setVisibility(View.GONE);
                }
            });
        }
    }

    /**
     * Empties the list the adapter holds, which is the caller's own list until setFilter has run;
     * the size is read first because the removal notice needs the count from before clearing.
     */
    public void clear() {
        final int size = arrayList.size();
        arrayList.clear();
        notifyItemRangeRemoved(0, size);
        notifyDataSetChanged();
    }

    /**
     * Builds the text as "Ticker", a blank line, the row title read from the view, then the
     * sign-off with the app name and install link; for example, the title "Gold up" gives
     * "Ticker\n\nGold up\n\n\n-sent from '…".
     */
    private void ShareIntent(MyViewHolder holder) {

        String share_extra_data = "\n" + holder.tvTicker.getText().toString() + "\n";
        String extras = "\n-sent from '" + context.getResources().getString(R.string.app_name) + "'\nInstall it from Google Play:\n" + "https://app.example/install";

        Intent shareIntent = new Intent();
        shareIntent.setAction(Intent.ACTION_SEND);
        shareIntent.putExtra(Intent.EXTRA_SUBJECT, "Ticker");
        shareIntent.putExtra(Intent.EXTRA_TEXT, "Ticker" + "\n" + share_extra_data + "\n" + extras);
        shareIntent.setType("text/plain");
        context.startActivity(Intent.createChooser(shareIntent, "Share"));
    }
    @Override
    public int getItemCount() {
        // Logs the size on every call, and RecyclerView calls this often during layout.
        Log.i("ididid", String.valueOf(arrayList.size()));
        return arrayList.size();
    }

    /**
     * Runs on the click, so the PNG is written on the main thread before the chooser opens; the
     * text gets one more blank line after the title than the text-only share does.
     */
    private void prepareShareIntent(Bitmap bmp, MyViewHolder holder) {
        Uri bmpUri = getLocalBitmapUri(bmp);
        String share_extra_data = "\n" + holder.tvTicker.getText().toString() + "\n" + "\n";
        String extras = "\n-sent from '" + context.getResources().getString(R.string.app_name) + "'\nInstall it from Google Play:\n" + "https://app.example/install";

        Intent shareIntent = new Intent();
        shareIntent.setAction(Intent.ACTION_SEND);
        shareIntent.putExtra(Intent.EXTRA_SUBJECT, "Ticker");
        shareIntent.putExtra(Intent.EXTRA_TEXT, "Ticker" + "\n" + share_extra_data + "\n" + extras);
        // bmpUri is null when the file could not be opened, and the intent is still sent with that
        // extra.
        shareIntent.putExtra(Intent.EXTRA_STREAM, bmpUri);
        shareIntent.setType("image/*");
        // Grants the chosen app read access to the content URI; without it the receiver cannot
        // open the FileProvider file.
        shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        context.startActivity(Intent.createChooser(shareIntent, "Share"));
    }

    /**
     * This writes the bitmap as PNG into the app's external Pictures directory. Each share
     * overwrites the same file. Android ignores the quality argument for
     * PNG. The method returns null when the file cannot be opened.
     */
    private Uri getLocalBitmapUri(Bitmap bmp) {
        Uri bmpUri = null;
        File file = new File(context.getExternalFilesDir(Environment.DIRECTORY_PICTURES), "share_image.png");
        FileOutputStream out = null;
        try {
            out = new FileOutputStream(file);
            bmp.compress(Bitmap.CompressFormat.PNG, 90, out);
            try {
                out.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
            // getUriForFile needs a FileProvider declared under the authority of the package name
            // plus ".fileprovider", with paths covering this directory; otherwise it throws
            // IllegalArgumentException, which is not caught here.
            bmpUri = FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", file);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
        return bmpUri;
    }

    /**
     * Copies newList into a fresh list, so later edits to newList, or to the list given at
     * construction, no longer reach the adapter.
     */
    public void setFilter( ArrayList <TickerPojo> newList)
    {
        arrayList=new ArrayList<>();
        arrayList.addAll(newList);
        notifyDataSetChanged();
    }
}
