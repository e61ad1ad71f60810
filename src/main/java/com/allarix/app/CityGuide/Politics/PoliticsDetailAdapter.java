/*
 * Shows a list of CityPojo entries as cards with a photo, a name, a post, and an optional contact
 * number and link. onBindViewHolder picks the displayed name and post from the language setting,
 * shows or hides the contact and link views, and loads the photo with Glide. The share button is
 * wired only after the bitmap arrives; prepareShareIntent then writes that bitmap to a PNG through
 * getLocalBitmapUri and opens a chooser. The constructor keeps the caller's list object, so the
 * activity filling that list and this adapter's clear act on the same data.
 */
package com.allarix.app.CityGuide.Politics;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Environment;
import android.os.StrictMode;
import android.support.v4.content.FileProvider;
import android.support.v7.widget.RecyclerView;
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
import com.allarix.app.CityGuide.CityPojo;
import com.allarix.app.R;
import com.allarix.app.dashboard.FullImage;
import com.allarix.app.helper.ExpandableTextView;
import com.allarix.app.helper.PreferenceManager;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;

class PoliticsDetailAdapter extends RecyclerView.Adapter<PoliticsDetailAdapter.MyViewHolder> {

    private Context context;
    /**
     * The initial empty list is replaced by the constructor argument; getItemCount, getCount,
     * getItem and clear all read the caller's list.
     */
    ArrayList<CityPojo> arrayList = new ArrayList<>();
    /**
     * Both share fields are rebuilt on every share tap and only hold the most recent values.
     */
    Intent shareIntent;
    String share_extra_data;
    PreferenceManager preferenceManager;

    public PoliticsDetailAdapter(Context context, ArrayList<CityPojo> arrayList) {
        this.context = context;
        this.arrayList = arrayList;
        preferenceManager = new PreferenceManager(context);
    }

    public static class MyViewHolder extends RecyclerView.ViewHolder {
        /**
         * The bind step writes raw values into these views and reads some back later: p_imagePath
         * for the full-image click, p_contact for dialling and sharing, and the h/m variants as
         * the source for the chosen language.
         */
        TextView p_imagePath,p_nameh,p_namem,p_posth,p_postm,p_link;
        TextView p_name,p_post,p_contact;
        ProgressBar progressBar;
        CircleImageView circleImageView;
        ImageView share,call;
        ExpandableTextView description;

        public MyViewHolder(View view) {
            super(view);
            p_imagePath = (TextView) view.findViewById(R.id.p_imagePath);
            circleImageView = (CircleImageView) view.findViewById(R.id.profile);
            share = (ImageView) view.findViewById(R.id.share);
            call = (ImageView) view.findViewById(R.id.call);
            p_name = (TextView) view.findViewById(R.id.p_name);
            p_nameh = (TextView) view.findViewById(R.id.p_nameh);
            p_namem = (TextView) view.findViewById(R.id.p_namem);
            p_post = (TextView) view.findViewById(R.id.p_post);
            p_posth = (TextView) view.findViewById(R.id.p_posth);
            p_postm = (TextView) view.findViewById(R.id.p_postm);
            p_contact = (TextView) view.findViewById(R.id.p_contact);
            p_link = (TextView) view.findViewById(R.id.p_link);
            description = (ExpandableTextView) view.findViewById(R.id.description);
            progressBar = (ProgressBar) view.findViewById(R.id.progressBar);
        }
    }

    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.display_politics_details, parent, false);
        return new MyViewHolder(view);
    }

    /**
     * Returns the same value as getItemCount; the activity uses it to choose between the list and
     * the empty-state view.
     */
    public int getCount() {
        return arrayList.size();
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        final CityPojo provider = arrayList.get(position);
        holder.p_imagePath.setText(provider.getImage());
        holder.p_nameh.setText(provider.getNameh());
        holder.p_namem.setText(provider.getNamem());
        holder.p_posth.setText(provider.getPosth());
        holder.p_postm.setText(provider.getPostm());
        // "Marathi" uses the regional fields and "Hindi" uses the hindi fields; any other value
        // falls back to the plain name and post. Every choice goes through toTitleCase.
        if(preferenceManager.getLang().equals("Marathi")){
            holder.p_name.setText(toTitleCase(holder.p_namem.getText().toString()));
            holder.p_post.setText(toTitleCase(holder.p_postm.getText().toString()));
        }else if(preferenceManager.getLang().equals("Hindi")){
            holder.p_name.setText(toTitleCase(holder.p_nameh.getText().toString()));
            holder.p_post.setText(toTitleCase(holder.p_posth.getText().toString()));
        }else {
            holder.p_name.setText(toTitleCase(arrayList.get(position).getName()));
            holder.p_post.setText(toTitleCase(provider.getPost()));
        }


        // The contact is shown only when it is neither empty nor the literal text "null". The else
        // branch hides both views, because a recycled holder may still be visible from an earlier
        // row.
        if(!provider.getContact().equals("") && !provider.getContact().equals("null")){
            holder.p_contact.setVisibility(View.VISIBLE);
            holder.call.setVisibility(View.VISIBLE);
            holder.p_contact.setText(provider.getContact());
            holder.call.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent callIntent = new Intent(Intent.ACTION_DIAL);
                    // The number is read back from the displayed text. ACTION_DIAL opens the
                    // dialer with the number filled in and does not place the call.
                    callIntent.setData(Uri.parse("tel:" + holder.p_contact.getText().toString()));
                    context.startActivity(callIntent);
                }
            });
        }else {
            holder.p_contact.setVisibility(View.GONE);
            holder.call.setVisibility(View.GONE);
        }

        // The link uses the same empty-or-"null" test as the contact, and the view is hidden
        // otherwise.
        if(!provider.getLink().equals("") && !provider.getLink().equals("null")){
            holder.p_link.setVisibility(View.VISIBLE);
            holder.p_link.setText(provider.getLink());
        }else {
            holder.p_link.setVisibility(View.GONE);
        }

        // The listener is cleared first, so a recycled row cannot share the previous row's bitmap
        // while the new image loads, after a failed load, or when the row has no image.
        holder.share.setOnClickListener(null);
        if (!provider.getImage().equals("null") && !provider.getImage().equals("")) {
            holder.progressBar.setVisibility(View.VISIBLE);

            // This installs a VM policy built with no detections set, replacing any VM policy set
            // earlier in the process.
            StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
            StrictMode.setVmPolicy(builder.build());
            // asBitmap makes the callback receive a Bitmap that can be kept for sharing.
            // DiskCacheStrategy.ALL caches both the source and the resized result, and dontAnimate
            // sets the image without a transition.
            Glide.with(context).load(provider.getImage()).asBitmap().diskCacheStrategy(DiskCacheStrategy.ALL).dontAnimate().into(new BitmapImageViewTarget(holder.circleImageView) {
                @Override
                public void onResourceReady(final Bitmap bmp, GlideAnimation anim) {
                    holder.circleImageView.setImageBitmap(bmp);
                    holder.progressBar.setVisibility(View.GONE);
                    // The loaded bitmap is captured here, so sharing always uses the image that is
                    // currently shown.
                    holder.share.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            prepareShareIntent(bmp, holder);
                        }
                    });
                }

                @Override
                public void onLoadFailed(Exception e, Drawable errorDrawable) {
                    super.onLoadFailed(e, errorDrawable);
                    // On failure only the spinner is hidden; share keeps the null listener set
                    // above.
                    holder.progressBar.setVisibility(View.GONE);
                }
            });

                // The full-image screen receives the image URL stored in p_imagePath.
                holder.circleImageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        String imgurl = holder.p_imagePath.getText().toString();
                        Intent i = new Intent(context, FullImage.class);
                        i.putExtra("imgurl", imgurl);
                        context.startActivity(i);
                    }
                });
        } else {
            // Clearing cancels any load started for this view by an earlier bind, so a late result
            // cannot land on a row without an image.
            Glide.clear(holder.circleImageView);
            holder.circleImageView.setImageDrawable(null);
            holder.circleImageView.setOnClickListener(null);
            holder.progressBar.setVisibility(View.GONE);
        }

    }

    private void prepareShareIntent(final Bitmap bmp, final PoliticsDetailAdapter.MyViewHolder holder) {
        Uri bmpUri = getLocalBitmapUri(bmp);

        String extras = "\n\n-sent from '" + context.getResources().getString(R.string.app_name) +  "'\nInstall it from Google Play:\nhttps://goo.gl/Xpk1U7";
        // Name, post and contact are taken from the displayed views, so the shared text is in the
        // language chosen at bind time.
        share_extra_data = "\n\nName : " +holder.p_name.getText().toString()+ "\nPost : "+holder.p_post.getText().toString()+  "\nContact Number : "+holder.p_contact.getText().toString();
        shareIntent = new Intent();
        shareIntent.setAction(Intent.ACTION_SEND);
        shareIntent.putExtra(Intent.EXTRA_SUBJECT,"Politics");
        shareIntent.putExtra(Intent.EXTRA_TEXT,"Politics\nCity :"+preferenceManager.getCity()+"\n"+share_extra_data+"\n"+extras);
        shareIntent.putExtra(Intent.EXTRA_STREAM, bmpUri);
        shareIntent.setType("image/*");
        // This flag lets the receiving app read the content URI produced by FileProvider.
        shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        context.startActivity(Intent.createChooser(shareIntent, "Share"));
    }

    private Uri getLocalBitmapUri(Bitmap bmp) {
        Uri bmpUri = null;
        // The file goes in the app's external Pictures directory. It is named "share_image" plus
        // the current time in milliseconds, so each share writes a new file.
        File file = new File(context.getExternalFilesDir(Environment.DIRECTORY_PICTURES), "share_image" + System.currentTimeMillis() + ".png");
        try {
            FileOutputStream out = new FileOutputStream(file);
            // PNG is lossless, so the quality value of 90 is ignored.
            bmp.compress(Bitmap.CompressFormat.PNG, 90, out);
            try {
                out.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
            // getUriForFile throws IllegalArgumentException unless a provider with this authority
            // is configured to cover the file's directory.
            bmpUri = FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", file);
        } catch (FileNotFoundException e) {
            // If the file cannot be opened, the method returns null.
            e.printStackTrace();
        }
        return bmpUri;
    }

    public CityPojo getItem(int position) {
        return arrayList.get(position);
    }

    public void clear(){
        int size = arrayList.size();
        arrayList.clear();
        // Removal is reported for the old size, which is captured before clearing, and is then
        // followed by a full refresh.
        notifyItemRangeRemoved(0, size);
        notifyDataSetChanged();
    }

    /**
     * Title-cases each whitespace-separated word. The first non-whitespace character after
     * whitespace goes through Character.toTitleCase, later characters are lowercased, and
     * whitespace is kept as is. For example, "RAM  SHINDE" becomes "Ram  Shinde". Characters that
     * have no case are unchanged, and null returns null.
     */
    public static String toTitleCase(String str) {
        if (str == null) {
            return null;
        }
        boolean space = true;
        StringBuilder builder = new StringBuilder(str);
        final int len = builder.length();
        for (int i = 0; i < len; ++i) {
            char c = builder.charAt(i);
            if (space) {
                if (!Character.isWhitespace(c)) {
                    builder.setCharAt(i, Character.toTitleCase(c));
                    space = false;
                }
            } else if (Character.isWhitespace(c)) {
                space = true;
            } else {
                builder.setCharAt(i, Character.toLowerCase(c));
            }
        }
        return builder.toString();
    }

    @Override
    public int getItemCount() {
        return arrayList.size();
    }
}
