/*
 * Turns a list of BankPojo records into grid cells, each showing a bank title and a logo loaded by
 * Glide, and opens a popup with phone numbers and a website when a cell's thumbnail is tapped.
 * getView copies each record's fields into the cell's views, some of which only store values, and
 * the click listener later reads those views rather than the list. The popup therefore reflects
 * whatever record the recycled cell was last bound to. The list passed to the constructor is
 * shared with the caller: clear() empties it in place and refreshes the grid. The context must be
 * an Activity, since the popup inflates its layout through one.
 */
package com.allarix.app.Bank;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.allarix.app.R;

import java.util.ArrayList;

public class BankGrid extends BaseAdapter {
    private LayoutInflater l_Inflater;
    private ArrayList<BankPojo> arrayList;
    private Context context;
    /**
     * Holds the most recently shown popup; each thumbnail tap replaces it with a newly built
     * dialog.
     */
    AlertDialog alertDialog;

    /**
     * Keeps a reference to results rather than a copy, so changes to that list by the caller, or
     * by clear(), appear after notifyDataSetChanged.
     */
    public BankGrid(Context context, ArrayList<BankPojo> results) {
        this.context = context;
        arrayList = results;
        l_Inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        // The row count comes straight from the shared list, which must not be null.
        return arrayList.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final ViewHolder holder;

        // Child views are inflated and looked up only for new cells; recycled cells reuse the
        // ViewHolder stored as their tag, which avoids repeated findViewById calls.
        if (convertView == null) {
            convertView = l_Inflater.inflate(R.layout.grid_bank, null);
            holder = new ViewHolder();
            holder.txt_itemName = (TextView) convertView.findViewById(R.id.title);
            holder.image_path = (TextView) convertView.findViewById(R.id.image_path);
            holder.progressBar = (ProgressBar) convertView.findViewById(R.id.progressBar);
            holder.itemImage = (ImageView) convertView.findViewById(R.id.list_image);
            holder.thumb = (LinearLayout) convertView.findViewById(R.id.thumbnail);
            ////////////////////popup
            holder.no1 = (TextView) convertView.findViewById(R.id.no1);
            holder.no2 = (TextView) convertView.findViewById(R.id.no2);
            holder.no3 = (TextView) convertView.findViewById(R.id.no3);
            holder.web = (TextView) convertView.findViewById(R.id.web);
            holder.bank = (TextView) convertView.findViewById(R.id.bank);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }


        // Every field is rebound on each call, because a recycled cell still carries the previous
        // record's values until these lines overwrite them.
        holder.txt_itemName.setText(arrayList.get(position).getBank_Title());
        holder.image_path.setText(arrayList.get(position).getBank_Logo());
        holder.no1.setText(arrayList.get(position).getBank_Tollfree());
        holder.no2.setText(arrayList.get(position).getBank_Balance_enquiry());
        holder.no3.setText(arrayList.get(position).getBank_Card_Tollfree());
        holder.web.setText(arrayList.get(position).getBank_Website());
        holder.bank.setText(arrayList.get(position).getBank());
        // The spinner is shown before each load and hidden by either listener callback, so it does
        // not stay visible after a success or a failure.
        holder.progressBar.setVisibility(View.VISIBLE);
        final ViewHolder holder1 = holder;
        Glide.with(context).
                load(holder.image_path.getText().toString())
                .listener(new RequestListener<String, GlideDrawable>() {
                    @Override
                    public boolean onException(Exception e, String model, Target<GlideDrawable> target, boolean isFirstResource) {
                        holder1.progressBar.setVisibility(View.GONE);
                        // Returning false lets Glide carry on with its normal handling, such as
                        // applying an error image, after the spinner is hidden.
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(GlideDrawable resource, String model, Target<GlideDrawable> target, boolean isFromMemoryCache, boolean isFirstResource) {
                        holder1.progressBar.setVisibility(View.GONE);
                        return false;
                    }
                })
                .into(holder.itemImage);

        // A new listener is set on every bind, replacing the one left from the cell's previous
        // record; it reads values from holder1's views at tap time, not from the list.
        holder.thumb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                android.support.v7.app.AlertDialog.Builder dialogBuilder = new android.support.v7.app.AlertDialog.Builder(context);

                dialogBuilder.setPositiveButton("ok", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {

                        dialogInterface.dismiss();

                    }
                });
                // The cast requires the adapter's context to be an Activity; any other Context
                // fails here with a ClassCastException when the thumbnail is tapped.
                View dialogView = ((Activity) context).getLayoutInflater().inflate(R.layout.bank_popup, null);

                TextView title = (TextView) dialogView.findViewById(R.id.title);
                TextView no1 = (TextView) dialogView.findViewById(R.id.no1);
                TextView no2 = (TextView) dialogView.findViewById(R.id.no2);
                TextView no3 = (TextView) dialogView.findViewById(R.id.no3);
                TextView web = (TextView) dialogView.findViewById(R.id.web);

                title.setText(holder1.bank.getText().toString());
                // Each line gets a fixed label prefix, so an empty value still shows its label,
                // for example "Tollfree Number : " with nothing after it.
                no1.setText("Tollfree Number : "+holder1.no1.getText().toString());
                no2.setText("Balance Enquiry : "+holder1.no2.getText().toString());
                no3.setText("Credit Card Tollfree : "+holder1.no3.getText().toString());
                web.setText("Website : "+holder1.web.getText().toString());

                // Only the balance-enquiry line is hidden when its stored text is empty; the other
                // three lines are always shown.
                if(holder1.no2.getText().toString().equals(""))
                {
                    no2.setVisibility(View.GONE);
                }


                no1.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // ACTION_DIAL opens the dialer with the number filled in but does not
                        // place the call; a stored value of 1800 becomes the URI tel:1800.
                        Intent callIntent = new Intent(Intent.ACTION_DIAL);
                        callIntent.setData(Uri.parse("tel:" + holder1.no1.getText().toString()));
                        context.startActivity(callIntent);
                    }
                });
                no2.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent callIntent = new Intent(Intent.ACTION_DIAL);
                        callIntent.setData(Uri.parse("tel:" + holder1.no2.getText().toString()));
                        context.startActivity(callIntent);
                    }
                });

                no3.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent callIntent = new Intent(Intent.ACTION_DIAL);
                        callIntent.setData(Uri.parse("tel:" + holder1.no3.getText().toString()));
                        context.startActivity(callIntent);
                    }
                });

                dialogBuilder.setView(dialogView);
                alertDialog = dialogBuilder.create();
                // Tapping outside the popup closes it, as does the ok button.
                alertDialog.setCanceledOnTouchOutside(true);

                alertDialog.show();
            }
        });

        return convertView;
    }

    /**
     * Empties the list the caller passed in, not a copy, then tells the attached view to redraw
     * with zero cells.
     */
    public void clear() {
        arrayList.clear();
        notifyDataSetChanged();
    }

    /**
     * Caches a cell's child views; image_path, no1 to no3, web and bank hold record values that
     * the image load and the popup read back.
     */
    class ViewHolder {
        TextView txt_itemName,bank, image_path, no1, no2, no3, web;
        ProgressBar progressBar;
        ImageView itemImage;
        LinearLayout thumb;
    }
}
