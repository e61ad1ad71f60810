/*
 * Binds each liker row: a name, a profile picture loaded by Glide into a circle view and, for rows
 * with a real photo, a tap that opens a dialog with a larger picture. The list is the one
 * LikesPage fills, so this adapter only reads it and clears it. onBindViewHolder writes the photo
 * URL into the image TextView and reads it back from there, both for the thumbnail load and inside
 * the click dialog.
 */
package com.allarix.app.chat;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.allarix.app.R;
import com.allarix.app.helper.PreferenceManager;
import com.allarix.app.pojo.ChatPojo;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;

class LikesPageAdapter extends RecyclerView.Adapter<LikesPageAdapter.MyViewHolder>{
    /**
     * Each adapter keeps the context passed to its own constructor.
     */
    private Context context;
    /**
     * Replaced in the constructor by the caller's list, so this initial empty list is discarded.
     */
    ArrayList<ChatPojo> arrayList = new ArrayList<>();
    /**
     * Holds the most recently bound item; each bind overwrites it.
     */
    ChatPojo provider;
    PreferenceManager preferenceManager;


    public LikesPageAdapter(Context context, ArrayList<ChatPojo> arrayList){

        this.context = context;
        this.arrayList = arrayList;
        preferenceManager = new PreferenceManager(context);

    }
    @Override
    public MyViewHolder onCreateViewHolder(final ViewGroup parent, int viewType) {

        // Inflating Layout
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.displaylikepaage, parent, false);
        return new MyViewHolder(view);
    }

    /**
     * Same value as getItemCount: the row count of the shared list.
     */
    public int getCount() {
        return arrayList.size();
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, int position) {
        // The item's slots are crossed over to views: getComment_time1, the liker's name, goes to
        // name; getComment, the photo URL, goes to image; getUsername, the user id, goes to id.
        provider = arrayList.get(position);
        holder.itemView.setTag(provider);
        holder.name.setText(provider.getComment_time1());
        holder.image.setText(provider.getComment());
        holder.id.setText(provider.getUsername());
        // Shown on every bind and hidden by either Glide callback, so it covers the picture until
        // the load ends in success or error.
        holder.progress_bar.setVisibility(View.VISIBLE);

        // Rows whose URL contains "null" get no listener. Since holders are recycled, a listener
        // set for an earlier row is cleared for them.
        if(!provider.getComment().contains("null")){
            holder.circleImageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    final AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(context);
                    LayoutInflater inflater = LayoutInflater.from(context);
                    final View dialogView = inflater.inflate(R.layout.profileclick, null);
                    ImageView profileimage = dialogView.findViewById(R.id.profileimage);
                    TextView name = dialogView.findViewById(R.id.name);
                    final ProgressBar progress_bar = dialogView.findViewById(R.id.progress_bar);

                    dialogBuilder.setView(dialogView);
                    // Name and URL are read from the holder's text views at tap time, so they
                    // match whatever row that holder shows then.
                    name.setText(holder.name.getText().toString());

                    Glide.with(context)
                            .load(holder.image.getText().toString())
                            .listener(new RequestListener<String, GlideDrawable>() {
                                @Override
                                public boolean onException(Exception e, String model, Target<GlideDrawable> target, boolean isFirstResource) {
                                    progress_bar.setVisibility(View.GONE);

                                    // Returning false in both callbacks lets Glide go on to show
                                    // the error drawable or the loaded image itself.
                                    return false;
                                }

                                @Override
                                public boolean onResourceReady(GlideDrawable resource, String model, Target<GlideDrawable> target, boolean isFromMemoryCache, boolean isFirstResource) {
                                    progress_bar.setVisibility(View.GONE);

                                    return false;
                                }
                            })
                            .error(R.drawable.profile1)
                            .into(profileimage);

                    final AlertDialog alertDialog = dialogBuilder.create();

                    alertDialog.setCanceledOnTouchOutside(true);
                    alertDialog.show();
                    // Set after show so the dialog's own layout appears without the default window
                    // background.
                    alertDialog.getWindow().setBackgroundDrawable(new
                            ColorDrawable(Color.TRANSPARENT));
                }
            });
        } else {
            holder.circleImageView.setOnClickListener(null);
        }

        // Failed loads, including the "/null" URLs LikesPage builds for missing photos, end with
        // the profile1 drawable.
        Glide.with(context)
                .load(holder.image.getText().toString())
                .listener(new RequestListener<String, GlideDrawable>() {
                    @Override
                    public boolean onException(Exception e, String model, Target<GlideDrawable> target, boolean isFirstResource) {
                        holder.progress_bar.setVisibility(View.GONE);

                        return false;
                    }

                    @Override
                    public boolean onResourceReady(GlideDrawable resource, String model, Target<GlideDrawable> target, boolean isFromMemoryCache, boolean isFirstResource) {
                        holder.progress_bar.setVisibility(View.GONE);

                        return false;
                    }
                })
                .error(R.drawable.profile1)
                .into(holder.circleImageView);
    }


    /**
     * Records the size before clearing so notifyItemRangeRemoved gets the removed range, e.g. 5
     * rows gives positions 0 to 4; notifyDataSetChanged then follows.
     */
    public void clear() {
        final int size = arrayList.size();
        arrayList.clear();
        notifyItemRangeRemoved(0, size);
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return arrayList.size();
    }


    public static class MyViewHolder extends RecyclerView.ViewHolder {

        TextView name, image,id;
        CircleImageView circleImageView;
        ProgressBar progress_bar;

        /**
         * Looks up the row's views once per holder so each bind only sets their contents.
         */
        public MyViewHolder(View itemView) {
            super(itemView);

            id = (TextView) itemView.findViewById(R.id.id);
            name = (TextView) itemView.findViewById(R.id.name);
            image = (TextView) itemView.findViewById(R.id.image);
            circleImageView = (CircleImageView) itemView.findViewById(R.id.profile);
            progress_bar = (ProgressBar) itemView.findViewById(R.id.progress_bar);
        }
    }
}
