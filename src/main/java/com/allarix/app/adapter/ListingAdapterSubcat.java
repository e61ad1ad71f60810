/*
 * Binds SubMenuItemDetails into dashboard_icon rows and, on a tap, opens BussinessListingActivity
 * for the tapped sub-category, passing its name, its id as subid, and the fixed className
 * "Bussiness". Rows come only from the list last given to setFilter, because the constructor keeps
 * just the Context and the inflater, so getCount is zero until setFilter runs.
 */
package com.allarix.app.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.allarix.app.Listing.BussinessListingActivity;
import com.allarix.app.R;
import com.allarix.app.helper.PreferenceManager;
import com.allarix.app.pojo.SubMenuItemDetails;

import java.util.ArrayList;

public class ListingAdapterSubcat extends BaseAdapter {

    ArrayList<SubMenuItemDetails> arrayList = new ArrayList<>();
    String share_data;
    String share_extra_data;
    PreferenceManager preferenceManager;
    private static boolean isShowIntro = true;
    private static boolean isShowIntroProContact = true;
    private Context context;
    private LayoutInflater l_Inflater;
    private static int i = 0;


    public ListingAdapterSubcat(Context context, ArrayList<SubMenuItemDetails> arrayList) {
        this.context = context;
        l_Inflater = LayoutInflater.from(context);


    }


    @Override
    public int getCount() {
        return arrayList.size();

    }

    @Override
    public SubMenuItemDetails getItem(int position) {
        return arrayList.get(position);
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    public class MyViewHolder {
        TextView title, subid;
        ImageView list_image;
        LinearLayout thumbnail;

    }

    /**
     * Reuses the row's cached holder when the list passes back a recycled view, and inflates and
     * tags a new row only when convertView is null.
     */
    @Override
    public View getView(final int i, View convertView, ViewGroup viewGroup) {


        final MyViewHolder holder;
        if (convertView == null) {
            convertView = l_Inflater.inflate(R.layout.dashboard_icon, null);
            holder = new MyViewHolder();
            holder.title = (TextView) convertView.findViewById(R.id.title);
            holder.subid = (TextView) convertView.findViewById(R.id.subid);
            holder.list_image = (ImageView) convertView.findViewById(R.id.list_image);
            holder.thumbnail = (LinearLayout) convertView.findViewById(R.id.thumbnail);

            convertView.setTag(holder);


        } else {
            holder = (MyViewHolder) convertView.getTag();
        }


        holder.title.setText(arrayList.get(i).getName());

        holder.list_image.setImageResource(arrayList.get(i).getImage());
        // Rebound on each getView so that a recycled row opens the item now at position i; the
        // name and id are read from arrayList at click time, after any setFilter swap.
        holder.thumbnail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final Intent intent = new Intent(context, BussinessListingActivity.class);
                intent.putExtra("sub_name", arrayList.get(i).getName());
                intent.putExtra("className", "Bussiness");
                // The extra keeps whatever type getId returns, so the receiving screen must read
                // subid with the matching getter.
                intent.putExtra("subid", arrayList.get(i).getId());
                context.startActivity(intent);
            }
        });
        return convertView;
    }

    /**
     * Copies the caller's list and then notifies attached views. An empty list clears the rows,
     * and a null list throws from addAll.
     */
    public void setFilter(ArrayList<SubMenuItemDetails> newList) {
        arrayList = new ArrayList<>();
        arrayList.addAll(newList);
        notifyDataSetChanged();
    }
}
