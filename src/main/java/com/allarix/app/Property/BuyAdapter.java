/*
 * Binds PropertyPojo listings to property_buy_card rows in a RecyclerView. onBindViewHolder fills
 * the text fields, picks a bedroom label or an area-only label, and loads photo1 with Glide while
 * a per-row progress bar is visible. When the photo value contains "null", both the image and the
 * progress bar are hidden instead. Tapping a row opens BuyDeatilActivity with the listing id read
 * back from the row's id TextView and page_name "buy". The constructor stores the caller's list by
 * reference, so the caller's changes and clear() act on the same list.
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

public class BuyAdapter extends RecyclerView.Adapter<BuyAdapter.MyViewHolder>{
    /**
     * The context this adapter was constructed with.
     */
    private Context context;
    /**
     * The initial empty list is replaced by the constructor's argument.
     */
    ArrayList<PropertyPojo> arrayList = new ArrayList<>();
    PreferenceManager preferenceManager;
    Intent shareIntent;
    String share_extra_data;
    public BuyAdapter(Context context, ArrayList<PropertyPojo> provider) {
        this.context = context;
        // Plain assignment, so the adapter and the caller share one list object.
        arrayList=provider;
        preferenceManager=new PreferenceManager(context);

    }


    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.property_buy_card, parent, false);
        return new BuyAdapter.MyViewHolder(view);

    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, int position) {
        PropertyPojo provider = arrayList.get(position);

        // The row's tag carries its PropertyPojo.
        holder.itemView.setTag(provider);
        holder.id.setText(provider.getId());
        holder.avail.setText("Available from "+provider.getAvail_from());
        holder.address.setText(provider.getAddress());
        // The photo URL is written into a TextView here and read back from it for the Glide load
        // below.
        holder.image_path.setText(provider.getPhoto1());
        holder.posted_on.setText("posted on "+provider.getCreated_on());
        holder.price.setText(provider.getPrice());
        // Example: bedrooms "2", area "900", unit "sqft" gives "2 Flat 900 sqft". Bedrooms "" or
        // the text "null" gives "Area 900 sqft" instead.
        if(provider.getBedrooms().equals("") || provider.getBedrooms().equals("null")){
            holder.bedroom_area.setText("Area "+provider.getArea()+ " "+provider.getUnit());
        }else {
            holder.bedroom_area.setText(provider.getBedrooms()+" Flat "+provider.getArea()+ " "+provider.getUnit());
        }

        // The check is a substring test, so any photo value containing "null" takes this branch,
        // not only the exact text.
        if (provider.getPhoto1().contains("null")) {
            holder.image.setVisibility(View.GONE);
            holder.progressBar.setVisibility(View.GONE);
        } else {

            holder.image.setVisibility(View.VISIBLE);
            holder.progressBar.setVisibility(View.VISIBLE);
            // Installs a process-wide VM policy, built from a builder with no options set, before
            // every image load.
            StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
            StrictMode.setVmPolicy(builder.build());
            holder.progressBar.setVisibility(View.VISIBLE);
            // The load uses the application context, so it is tied to the application and not to
            // an activity's lifecycle.
            Glide.with(context.getApplicationContext()).load(holder.image_path.getText().toString())
                    .listener(new RequestListener<String, GlideDrawable>() {
                        @Override
                        public boolean onException(Exception e, String model,
                                                   Target<GlideDrawable> target,
                                                   boolean isFirstResource) {
                            // Returning false leaves failure handling to Glide. The progress bar
                            // is hidden after a failed load.
                            holder.progressBar.setVisibility(View.GONE);
                            return false;
                        }

                        @Override
                        public boolean onResourceReady(GlideDrawable resource, String model,
                                                       Target<GlideDrawable> target,
                                                       boolean isFromMemoryCache,
                                                       boolean isFirstResource) {
                            // Returning false lets Glide put the drawable into the image view
                            // itself. This line only hides the progress bar.
                            holder.progressBar.setVisibility(View.GONE);
                            return false;
                        }
                    }).into(holder.image);
        }


        // The listener is set again on every bind. It reads the id from the holder at click time,
        // so a recycled holder sends the id of the row it currently shows.
        holder.container.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                Intent intent=new Intent(context, BuyDeatilActivity.class);
                intent.putExtra("id",holder.id.getText().toString());
                intent.putExtra("page_name","buy");
                context.startActivity(intent);
            }
        });
    }
    @Override
    public int getItemCount() {
        return arrayList.size();
    }
    /**
     * Returns the same count as getItemCount.
     */
    public int getCount() {
        return arrayList.size();
    }
    /**
     * Looks up each card's views once at creation, so binds reuse them instead of searching again.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {

        TextView price,bedroom_area,avail,address,posted_on,id,image_path;
        ImageView image;
        LinearLayout container;
        ProgressBar progressBar;
        public MyViewHolder(View itemView) {
            super(itemView);
            price = (TextView) itemView.findViewById(R.id.propertyprice);
            bedroom_area = (TextView) itemView.findViewById(R.id.bedroom_area);
            avail = (TextView) itemView.findViewById(R.id.avail);
            address = (TextView) itemView.findViewById(R.id.address);
            posted_on = (TextView) itemView.findViewById(R.id.posted_on);
            id = (TextView) itemView.findViewById(R.id.id);
            image_path = (TextView) itemView.findViewById(R.id.image_path);
            image = (ImageView) itemView.findViewById(R.id.image);
            progressBar =(ProgressBar) itemView.findViewById(R.id.progressBar);
            container =(LinearLayout) itemView.findViewById(R.id.container);

        }

    }
    public void clear() {
        // The size is captured before clearing, so the removed range covers every former row.
        // Clearing also empties the list the caller passed in.
        int size = arrayList.size();
        arrayList.clear();
        notifyItemRangeRemoved(0, size);
        notifyDataSetChanged();
    }

}
