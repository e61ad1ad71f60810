/*
 * Binds a list of rental PropertyPojo rows to property_rent_card views in a RecyclerView.
 * onBindViewHolder writes each listing's text into its card, including the id and the photo URL in
 * two TextViews that later steps read back. The photo loader takes its URL from image_path, and
 * the click handler takes the id from id before opening RentDeatilActivity. The adapter keeps a
 * reference to the caller's list, so clear() empties that same list.
 */
package com.allarix.app.Property;

import android.content.Context;
import android.content.Intent;
import android.os.StrictMode;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.allarix.app.R;
import com.allarix.app.helper.PreferenceManager;

import java.util.ArrayList;

public class RentAdapter extends RecyclerView.Adapter<RentAdapter.MyViewHolder> {
    /**
     * The initial empty list is replaced by the constructor's argument.
     */
    ArrayList<PropertyPojo> arrayList = new ArrayList<>();
    PreferenceManager preferenceManager;
    private Context context;
    Intent shareIntent;
    String share_extra_data;

    public class MyViewHolder extends RecyclerView.ViewHolder {


        TextView roomtype_furnishing, rent_depoite, avail, address, posted_on, id, image_path;
        ImageView image;
        ProgressBar progressBar;
        LinearLayout container;

        public MyViewHolder(View view) {
            super(view);
            roomtype_furnishing = (TextView) view.findViewById(R.id.roomtype_furnishing);
            rent_depoite = (TextView) view.findViewById(R.id.rent_depoite);
            avail = (TextView) view.findViewById(R.id.avail);
            address = (TextView) view.findViewById(R.id.address);
            posted_on = (TextView) view.findViewById(R.id.posted_on);
            id = (TextView) view.findViewById(R.id.id);
            image_path = (TextView) view.findViewById(R.id.image_path);
            image = (ImageView) view.findViewById(R.id.image);
            progressBar = (ProgressBar) view.findViewById(R.id.progressBar);
            container = (LinearLayout) view.findViewById(R.id.container);
        }
    }

    public RentAdapter(Context context, ArrayList<PropertyPojo> arrayList) {
        this.context = context;
        // Stores the caller's list reference. Later changes the caller makes to it appear only
        // after a notify call.
        this.arrayList = arrayList;
        preferenceManager = new PreferenceManager(context);
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.property_rent_card, parent, false);

        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, int position) {
        final PropertyPojo provider = arrayList.get(position);
        // The tag lets code holding the item view reach the whole row object.
        holder.itemView.setTag(provider);
        holder.id.setText(provider.getId());
        // String concatenation turns null into the text "null"; for example, a null avail_from
        // shows "Available from null".
        holder.avail.setText("Available from "+provider.getAvail_from());
        holder.address.setText(provider.getAddress());
        holder.image_path.setText(provider.getPhoto1());
        holder.posted_on.setText("posted on "+provider.getCreated_on());
        // For example, rent "5000" and deposite "10000" give "Rent-5000 | Deposite-10000".
        holder.rent_depoite.setText("Rent-"+provider.getRent()+" | Deposite-"+provider.getDeposite());
        // For example, roomtype "2BHK" and furnishing "Semi" give "2BHK Flat(Semi)".
        holder.roomtype_furnishing.setText(provider.getRoomtype()+" Flat("+provider.getFurnishing()+")");
        // the server sends the text "null" when there is no photo
        if(provider.getPhoto1().contains("null")){
            // Both branches set visibility explicitly because a recycled holder keeps the state
            // left by its previous item. Any photo1 containing the substring, not only the exact
            // text, takes this branch. A null photo1 throws at the contains call.
            holder.image.setVisibility(View.GONE);
            holder.progressBar.setVisibility(View.GONE);
        }else {
                holder.image.setVisibility(View.VISIBLE);
                holder.progressBar.setVisibility(View.VISIBLE);
                // This installs a VM policy built with no checks enabled, replacing the
                // process-wide VM policy on each bind that reaches this branch.
                StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
                StrictMode.setVmPolicy(builder.build());
                holder.progressBar.setVisibility(View.VISIBLE);
                // The URL is read back from image_path, which was set from photo1 a few lines
                // above, so it is the same value.
                Glide.with(context.getApplicationContext()).load(holder.image_path.getText().toString()).listener(new RequestListener<String, GlideDrawable>() {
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
                }).into(holder.image);
        }
        holder.container.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The id is read from the TextView at click time, so a recycled holder opens the
                // item currently bound to it, with page_name "rent".
                Intent intent = new Intent(context, RentDeatilActivity.class);
                intent.putExtra("id", holder.id.getText().toString());
                intent.putExtra("page_name", "rent");
                context.startActivity(intent);
            }
        });
     }


    @Override
    public int getItemCount() {
        return arrayList.size();
    }
    /**
     * Gives the same count as getItemCount.
     */
    public int getCount() {
        return arrayList.size();
    }
    public void clear() {
        // The size is captured first because after clearing it would be 0, making the removed
        // range empty.
        final int size = arrayList.size();
        arrayList.clear();
        notifyItemRangeRemoved(0, size);
        notifyDataSetChanged();
    }


}
