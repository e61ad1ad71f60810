/*
 * Shows a list of ads through a BaseAdapter and lets the user narrow it with a text query. Two
 * list fields share the data. Adsarraylist holds every ad, and Adsarraylistfiltered holds the rows
 * actually counted, returned and drawn. getView fills a cached ViewHolder for each row, loads the
 * first photo with Glide and wires two taps: the contact number opens the dialer and the row opens
 * DetailedProduct. getFilter, setFilter and updateData replace one or both lists and then ask the
 * list to redraw.
 */
package com.allarix.app.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.allarix.app.R;
import com.allarix.app.buysell.DetailedProduct;
import com.allarix.app.pojo.AdsPojo;

import java.util.ArrayList;
import java.util.List;

public class NewAdAdapter extends BaseAdapter implements Filterable {
    /**
     * Passed as the page_name extra whenever a row opens DetailedProduct.
     */
    String
            pagename = "Adfragment";
    /**
     * Full set of ads that a query searches; filtering reads this list but does not change it.
     */
    private ArrayList<AdsPojo> Adsarraylist;
    private Context context;
    /**
     * Rows currently shown; it is the same list object as Adsarraylist whenever no query narrows
     * it.
     */
    private List<AdsPojo> Adsarraylistfiltered;
    private LayoutInflater l_Inflater;

    /**
     * Both fields start as the caller's own list, not a copy, so until setFilter replaces it,
     * updateData clears and refills that caller-owned list.
     */
    public NewAdAdapter(Context context, ArrayList<AdsPojo> results) {
        this.context = context;
        Adsarraylist = results;
        Adsarraylistfiltered = results;
        l_Inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return Adsarraylistfiltered.size();
    }

    @Override
    public Object getItem(int position) {
        return Adsarraylistfiltered.get(position);
    }

    /**
     * The position doubles as the id, so a row's id changes when a query reorders or removes rows
     * before it.
     */
    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final ViewHolder holder;
        // Views are inflated and looked up only for a new row; the holder is stored as the view's
        // tag and read back when the list hands over a recycled view.
        if (convertView == null) {
            convertView = l_Inflater.inflate(R.layout.ad_item, null);
            holder = new ViewHolder();
            holder.ad_photo1 = (ImageView) convertView.findViewById(R.id.ad_photo1);
            holder.tv_buysell_id = (TextView) convertView.findViewById(R.id.tv_buysell_id);
            holder.tv_adtitle = (TextView) convertView.findViewById(R.id.tv_adtitle);
            holder.tv_imgurl = (TextView) convertView.findViewById(R.id.tv_imgurl1);
            holder.tv_price = (TextView) convertView.findViewById(R.id.tv_price);
            holder.tv_category_id = (TextView) convertView.findViewById(R.id.tv_category_id);
            holder.tv_category = (TextView) convertView.findViewById(R.id.tv_category);
            holder.tv_subcategory = (TextView) convertView.findViewById(R.id.tv_subcategory);
            holder.tv_subcategory_id = (TextView) convertView.findViewById(R.id.tv_subcategory_id);
            holder.tv_lstcontactno = (TextView) convertView.findViewById(R.id.tv_lstcontactno);
            holder.r1 = (RelativeLayout) convertView.findViewById(R.id.r1);
            holder.tv_sell_locationname = (TextView) convertView.findViewById(R.id.tv_sell_locationname);
            holder.tv_sell_locid = (TextView) convertView.findViewById(R.id.tv_sell_locid);
            holder.progressBar = (ProgressBar) convertView.findViewById(R.id.progressBar);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }


        // Every field is set on each call because a recycled view still shows the previous row's
        // values.
        holder.tv_adtitle.setText(Adsarraylistfiltered.get(position).getTitle());
        holder.tv_buysell_id.setText(Adsarraylistfiltered.get(position).getId());
        // The price gets a Rs. prefix, so a price of 500 appears as Rs. 500.
        holder.tv_price.setText("Rs. " + Adsarraylistfiltered.get(position).getProduct_price());
        holder.tv_category.setText(Adsarraylistfiltered.get(position).getC_name());
        holder.tv_category_id.setText(Adsarraylistfiltered.get(position).getCategory());
        holder.tv_subcategory.setText(Adsarraylistfiltered.get(position).getS_name());
        holder.tv_subcategory_id.setText(Adsarraylistfiltered.get(position).getSub_category());
        holder.tv_imgurl.setText(Adsarraylistfiltered.get(position).getPhoto1());
        holder.tv_lstcontactno.setText(Adsarraylistfiltered.get(position).getMobile());

        // A location stored as the literal text null is shown as a dash instead of that word.
        if (Adsarraylistfiltered.get(position).getLocation_name().equals("null")) {
            holder.tv_sell_locationname.setText("-");
        } else {
            holder.tv_sell_locationname.setText(Adsarraylistfiltered.get(position).getLocation_name());
        }

        holder.tv_sell_locid.setText(Adsarraylistfiltered.get(position).getLocation());

        // The spinner is shown for every load and hidden by the listener below once the load
        // succeeds or fails.
        holder.progressBar.setVisibility(View.VISIBLE);

        Glide.with(context)
                .load(Adsarraylistfiltered.get(position).getPhoto1())
                .listener(new RequestListener<String, GlideDrawable>() {
                    @Override
                    public boolean onException(Exception e, String model, Target<GlideDrawable> target, boolean isFirstResource) {
                        holder.progressBar.setVisibility(View.GONE);
                        // Returning false in both callbacks lets Glide still place the loaded
                        // image, or apply its own failure handling, on the ImageView.
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(GlideDrawable resource, String model, Target<GlideDrawable> target, boolean isFromMemoryCache, boolean isFirstResource) {
                        holder.progressBar.setVisibility(View.GONE);
                        return false;
                    }
                })
                .into(holder.ad_photo1);

        holder.tv_lstcontactno.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The number is read back from the TextView, which was set from getMobile() in
                // this bind; ACTION_DIAL opens the dialer with the number filled in and places no
                // call.
                String cont = holder.tv_lstcontactno.getText().toString();
                Intent callIntent = new Intent(Intent.ACTION_DIAL);
                callIntent.setData(Uri.parse("tel:" + cont));
                context.startActivity(callIntent);
            }
        });


        // The context must be an Activity, since the click casts it to finish the current screen
        // before starting DetailedProduct with the ad id under selectedid.
        holder.r1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                ((Activity) context).finish();
                Intent intent = new Intent(context, DetailedProduct.class);
                intent.putExtra("selectedid", Adsarraylistfiltered.get(position).getId());
                intent.putExtra("page_name", pagename);
                context.startActivity(intent);
            }

        });

        return convertView;
    }

    @Override
    public Filter getFilter() {
        // Results are written to Adsarraylistfiltered, which getCount(), getItem() and getView()
        // read, while Adsarraylist keeps every row.
        return new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence charSequence) {

                // performFiltering runs on the Filter's worker thread, and publishResults then
                // applies its result on the UI thread.
                String charString = charSequence.toString();
                if (charString.isEmpty()) {
                    Adsarraylistfiltered = Adsarraylist;
                } else {
                    ArrayList<AdsPojo> filteredList = new ArrayList<>();
                    // Category names are compared in lower case, so the query car matches Cars;
                    // the location name is checked with contains against the query exactly as
                    // typed.
                    for (AdsPojo row : Adsarraylist) {
                        // match on category name or location name
                        if (row.getC_name().toLowerCase().contains(charString.toLowerCase()) || row.getLocation_name().contains(charSequence)) {
                            filteredList.add(row);
                        }
                    }
                    Adsarraylistfiltered = filteredList;
                }
                FilterResults filterResults = new FilterResults();
                filterResults.values = Adsarraylistfiltered;
                return filterResults;
            }

            @Override
            protected void publishResults(CharSequence charSequence, FilterResults filterResults) {
                // The cast holds because performFiltering stores either Adsarraylist or a new
                // ArrayList, both of type ArrayList.
                Adsarraylistfiltered = (ArrayList<AdsPojo>) filterResults.values;
                notifyDataSetChanged();
            }
        };
    }


    /**
     * Replaces the full list with a fresh copy of newList and shows all of it, dropping any query
     * result.
     */
    public void setFilter(ArrayList<AdsPojo> newList) {
        Adsarraylist = new ArrayList<>();
        Adsarraylist.addAll(newList);
        Adsarraylistfiltered = Adsarraylist;
        notifyDataSetChanged();
    }

    /**
     * Unlike setFilter, this refills the existing full-list object in place, so anything else
     * holding that list sees the new contents.
     */
    public void updateData(ArrayList<AdsPojo> Adsarraylist) {
        this.Adsarraylist.clear();
        this.Adsarraylist.addAll(Adsarraylist);
        Adsarraylistfiltered = this.Adsarraylist;
        notifyDataSetChanged();
    }

    class ViewHolder {
        ImageView ad_photo1;
        TextView tv_buysell_id, tv_adtitle, tv_price, tv_category, tv_subcategory, tv_subcategory_id, tv_category_id, tv_imgurl, tv_lstcontactno, tv_sell_locationname, tv_sell_locid;
        RelativeLayout r1;
        ProgressBar progressBar;
    }
}
