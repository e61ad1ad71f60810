/*
 * Binds each VendorPojo to a row of the dash_vendor_view layout, showing its name, phone,
 * sub-category and creation date. The adapter holds the caller's list itself, not a copy, so the
 * count and rows follow that list. clear() empties that shared list and notifies the view.
 */
package com.allarix.app.dashboard.customer;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.allarix.app.R;

import java.util.ArrayList;

/**
 * Rows of the vendor dashboard's tabs: the users who viewed the vendor's contact or banner. A tap
 * on the phone number dials it.
 */
public class CustomerDashAdapter extends RecyclerView.Adapter<CustomerDashAdapter.MyViewHolder> {

    ArrayList<VendorPojo> arrayList;
    private Context context;

    public CustomerDashAdapter(Context context, ArrayList<VendorPojo> arrayList) {
        this.context = context;
        this.arrayList = arrayList;
    }

    /**
     * Looks up the four text views once per inflated row, so binding only sets their text.
     */
    public static class MyViewHolder extends RecyclerView.ViewHolder {
        TextView name, phone, category, date;

        public MyViewHolder(View itemView) {
            super(itemView);
            name = itemView.findViewById(R.id.dash_view_name);
            phone = itemView.findViewById(R.id.dash_view_phone);
            category = itemView.findViewById(R.id.dash_view_category);
            date = itemView.findViewById(R.id.dash_view_date);
        }
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.dash_vendor_view, parent, false);
        return new MyViewHolder(v);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        final VendorPojo provider = arrayList.get(position);
        holder.name.setText(provider.getName());
        holder.phone.setText(provider.getPhone());
        holder.category.setText(provider.getSubCategoryName());
        holder.date.setText(provider.getCreatedOn());
        // The listener is set again on every bind because holders are recycled across positions;
        // the captured provider is the row now shown.
        holder.phone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // ACTION_DIAL opens the dialer with the number filled in and leaves placing the
                // call to the user.
                Intent callIntent = new Intent(Intent.ACTION_DIAL);
                callIntent.setData(Uri.parse("tel:" + provider.getPhone()));
                context.startActivity(callIntent);
            }
        });
    }

    public int getCount() {
        return arrayList.size();
    }

    @Override
    public int getItemCount() {
        return arrayList.size();
    }

    public void clear() {
        // The size is read before clearing, because after clear() it is 0 and the removal range
        // would be empty.
        final int size = arrayList.size();
        arrayList.clear();
        notifyItemRangeRemoved(0, size);
        notifyDataSetChanged();
    }
}
