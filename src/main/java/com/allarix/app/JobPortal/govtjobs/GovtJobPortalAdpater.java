/*
 * Shows government job postings in a RecyclerView, one card per GovtJobPortalPojo. Each card can
 * open an apply page, a PDF link, a full-size image or a share sheet. onBindViewHolder copies each
 * item's fields into the card's TextViews, including ones that only hold the links and image path,
 * and the click listeners read those views back at click time. The job image is loaded with Glide;
 * once it arrives, the share button switches from a text-only share to one that saves the bitmap
 * as a PNG and shares it through a FileProvider URI. share_extra_data is a single field shared by
 * all rows and is filled just before each share.
 */
package com.allarix.app.JobPortal.govtjobs;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.StrictMode;
import android.support.v4.content.FileProvider;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.BitmapImageViewTarget;
import com.allarix.app.R;
import com.allarix.app.dashboard.FullImage;
import com.allarix.app.dindicator.MetroActivity;
import com.allarix.app.helper.PreferenceManager;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;

public class GovtJobPortalAdpater extends RecyclerView.Adapter<GovtJobPortalAdpater.MyViewHolder> {
    /**
     * The rows shown; after construction this is the caller's own list, so clear() empties it for
     * the caller too, until setFilter swaps in a copy.
     */
    ArrayList<GovtJobPortalPojo> arrayList = new ArrayList<>();
    /**
     * The context passed to this adapter's constructor.
     */
    private Context context;
    PreferenceManager preferenceManager;
    /**
     * Share text built in each share click and read right after by share() or the image share; one
     * field serves all rows, so it holds whatever the last click wrote.
     */
    String share_extra_data;

    public GovtJobPortalAdpater(Context context, ArrayList<GovtJobPortalPojo> arrayList) {
        this.context = context;
        this.arrayList = arrayList;
        preferenceManager = new PreferenceManager(context);
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, final int viewType) {

        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.govtjobs, parent, false);

        return new MyViewHolder(view);
    }


    /**
     * Same value as getItemCount; RecyclerView itself calls getItemCount, not this method.
     */
    public int getCount() {
        return arrayList.size();
    }

    public GovtJobPortalPojo getItem(int position) {
        return arrayList.get(position);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {

        GovtJobPortalPojo provider = arrayList.get(position);
        holder.id.setText(provider.getId());
        holder.job_title.setText(provider.getJobTitle());
        holder.job_description.setText(provider.getJobDescription());
        holder.postingdate.setText(provider.getDate());
        // The links and image path are kept in the holder's TextViews so the click listeners below
        // read this item's values at click time, even after the holder is recycled and rebound.
        holder.image_path.setText(provider.getJobpic());
        holder.pdflink.setText(provider.getPdflink());
        holder.applylink.setText(provider.getApplylink());

        // An empty apply link hides the button; a null link ends up here too, because TextView
        // shows null as empty text.
        if(holder.applylink.getText().toString().equals("")){
            holder.tvApply.setVisibility(View.GONE);
        }else{
            holder.tvApply.setVisibility(View.VISIBLE);
            holder.tvApply.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent i = new Intent(context, MetroActivity.class);
                    i.putExtra("url", holder.applylink.getText().toString());
                    context.startActivity(i);
                }
            });
        }

        if(holder.pdflink.getText().toString().equals("")){
            holder.viewmore.setVisibility(View.GONE);
        }else{
            holder.viewmore.setVisibility(View.VISIBLE);
            holder.viewmore.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Hands the link to whatever app can view that URI, such as a browser.
                    Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(holder.pdflink.getText().toString()));
                    context.startActivity(browserIntent);
                }
            });
        }



        // The description was first set as raw text; here it is read back and parsed as HTML so
        // its tags render. The flag form only exists from Android N, so older versions use the
        // one-argument call.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            holder.job_description.setText(Html.fromHtml(holder.job_description.getText().toString(), Html.FROM_HTML_MODE_LEGACY));
        } else {
            holder.job_description.setText(Html.fromHtml(holder.job_description.getText().toString()));
        }
        holder.share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Reads the rendered description, so the shared text has the HTML tags already
                // stripped.
                share_extra_data =  "\n\nJob Title : " + holder.job_title.getText().toString() + "\nDescription  : " + holder.job_description.getText().toString();
                share();

            }
        });
        // Any pic string containing "null" counts as no image, and the holder's old image, spinner
        // and full-image click are cleared.
        if (!provider.getJobpic().contains("null")) {
            holder.progressBar.setVisibility(View.VISIBLE);
            StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
            StrictMode.setVmPolicy(builder.build());
            // DiskCacheStrategy.ALL caches both the downloaded source and the resized bitmap;
            // dontAnimate shows the bitmap without a fade.
            Glide.with(context)
                    .load(provider.getJobpic())
                    .asBitmap()
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .dontAnimate()
                    .into(new BitmapImageViewTarget(holder.imageView) {
                        // When the bitmap arrives, this replaces the text-only share
                        // listener set above, so sharing then includes the image.
                        @Override
                        public void onResourceReady(final Bitmap bmp, GlideAnimation anim) {
                            holder.imageView.setImageBitmap(bmp);
                            holder.progressBar.setVisibility(View.GONE);
                            holder.share.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    prepareShareIntent(bmp, holder);
                                }
                            });
                        }

                        @Override
                        public void onLoadFailed(Exception e, Drawable errorDrawable) {
                            // The spinner is hidden on failure, but the text-only share listener
                            // set above stays in place.
                            super.onLoadFailed(e, errorDrawable);
                            holder.progressBar.setVisibility(View.GONE);
                        }
                    });

            holder.imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // image_path holds provider.getJobpic() from the latest bind of this holder.
                    String imgurl = holder.image_path.getText().toString();
                    Intent i = new Intent(context, FullImage.class);
                    i.putExtra("imgurl", imgurl);
                    context.startActivity(i);

                }
            });
        } else {
            // Glide.clear cancels a load still running for this recycled holder, so a late bitmap
            // from an earlier item cannot land in this row.
            Glide.clear(holder.imageView);
            holder.imageView.setImageDrawable(null);
            holder.progressBar.setVisibility(View.GONE);
            holder.imageView.setOnClickListener(null);
        }
    }
    private void prepareShareIntent(Bitmap bmp, MyViewHolder holder) {

        Uri bmpUri = getLocalBitmapUri(bmp);
        final String extras = "\n\n-sent from '" + context.getResources().getString(R.string.app_name)+""+"'"+"\n"  + "Install it from Google Play:"+"\n"+"https://install.example/app";
        // Overwrites the shared field with Title/Content labels, not the Job Title/Description
        // labels used by the text-only share.
        share_extra_data = "\n\nTitle : " + holder.job_title.getText().toString() + "\nContent  : " + holder.job_description.getText().toString();
        Intent shareIntent = new Intent();
        shareIntent.setAction(Intent.ACTION_SEND);
        shareIntent.putExtra(Intent.EXTRA_SUBJECT, "Govt Jobs");
        shareIntent.putExtra(Intent.EXTRA_TEXT, "Job Portal -> Government Jobs"+"\n" + share_extra_data + "\n" + extras);
        shareIntent.putExtra(Intent.EXTRA_STREAM, bmpUri);
        shareIntent.setType("image/*");

        shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        context.startActivity(Intent.createChooser(shareIntent, "Share"));

    }
    /**
     * Writes the bitmap to a new PNG in the app's external Pictures folder, named with the current
     * time in milliseconds so each share gets its own file. Returns a content URI for it, or null
     * if the file cannot be opened.
     */
    private Uri getLocalBitmapUri(Bitmap bmp) {
        Uri bmpUri = null;

        File file = new File(context.getExternalFilesDir(Environment.DIRECTORY_PICTURES), "share_image" + System.currentTimeMillis() + ".png");

        try {
            FileOutputStream out = new FileOutputStream(file);
            // PNG is lossless, so the quality value 90 is ignored.
            bmp.compress(Bitmap.CompressFormat.PNG, 90, out);
            try {
                out.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
            // The authority must match the FileProvider authority the app declares, and the folder
            // must be one that provider exposes, or getUriForFile throws IllegalArgumentException.
            bmpUri = FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", file);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }

        return bmpUri;
    }

    public void clear() {
        // Size is read before clearing so the removed range is right; for example, 5 rows gives
        // notifyItemRangeRemoved(0, 5). notifyDataSetChanged then redraws everything.
        int size = this.arrayList.size();
        this.arrayList.clear();
        notifyItemRangeRemoved(0, size);
        notifyDataSetChanged();
    }


    /**
     * Looks up the card's views once per inflated layout, so each bind reuses them without
     * searching the view tree again.
     */
    public static class MyViewHolder extends RecyclerView.ViewHolder {

        TextView id, job_title,viewmore, job_description, postingdate,pdflink,tvApply,applylink, image_path;
        ImageView share;
        ImageView imageView;
        ProgressBar progressBar;

        public MyViewHolder(final View view) {
            super(view);
            share = view.findViewById(R.id.share);
            id = view.findViewById(R.id.job_id);
            job_title = view.findViewById(R.id.jobtitle);
            job_description = view.findViewById(R.id.jobdesc);
            postingdate = view.findViewById(R.id.postingdate);
            image_path = view.findViewById(R.id.image_path);
            viewmore = view.findViewById(R.id.viewmore);
            pdflink = view.findViewById(R.id.pdflink);
            tvApply = view.findViewById(R.id.tvApply);
            applylink = view.findViewById(R.id.applylink);
            imageView = view.findViewById(R.id.imageView);
            progressBar = view.findViewById(R.id.progressBar);

        }

    }

    @Override
    public int getItemCount() {
        return arrayList.size();
    }

    /**
     * Copies newList into a fresh list, so later changes to newList do not reach the adapter and
     * clear() no longer empties the caller's original list.
     */
    public void setFilter(ArrayList<GovtJobPortalPojo> newList) {
        arrayList = new ArrayList<>();
        arrayList.addAll(newList);
        notifyDataSetChanged();
    }
    /**
     * Text-only share of share_extra_data plus the app name and install link; share_extra_data
     * must be filled before this is called.
     */
    private void share() {
        String extras = "\n\n-sent from '" + context.getResources().getString(R.string.app_name)+""+"'"+"\n"  + "Install it from Google Play:"+"\n"+"https://install.example/app";
        Intent intent = new Intent(android.content.Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_SUBJECT, "CTZAPP Government Job Portal");
        intent.putExtra(Intent.EXTRA_TEXT,share_extra_data+"\n" + extras);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(Intent.createChooser(intent, "CTZAPP Government Job Portal"));
    }


}
