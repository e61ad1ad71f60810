/*
 * Binds a list of OfferPojo items to offer rows in a RecyclerView and opens OffersDetails when a
 * row is tapped. Each row loads the offer photo with Glide and shows the prices, the computed
 * saving and the other offer fields. The click listener reads its values back from the row's
 * TextViews rather than from the item. The adapter keeps the caller's list object, so clearData
 * and removeItem change that same list and notify the view of the removed positions.
 */
package com.allarix.app.offer;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.allarix.app.R;
import com.allarix.app.helper.PreferenceManager;

import java.util.ArrayList;

public class OfferAdapter extends RecyclerView.Adapter<OfferAdapter.Holder> {
    /**
     * The empty initializer is replaced in the constructor by the caller's list, which is shared,
     * not copied.
     */
    private ArrayList<OfferPojo> arraylist = new ArrayList<>();
    Context context;
    /**
     * Sent to OffersDetails as the "page_name" extra.
     */
    String PageName = "offers";

    public OfferAdapter(Context context, ArrayList<OfferPojo> arraylist) {
        this.context = context;
        this.arraylist = arraylist;
    }

    @Override
    public OfferAdapter.Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.offer, parent, false);
        Holder holder = new OfferAdapter.Holder(v);
        return holder;
    }

    /**
     * Same value as getItemCount; Offers calls it after parsing to decide whether to show the
     * no-offers toast.
     */
    public int getCount() {
        return arraylist.size();
    }

    @Override
    public void onBindViewHolder(final OfferAdapter.Holder holder, int position) {

        final OfferPojo offerPojo = arraylist.get(position);
        // The image URL is the preference base plus a fixed uploads path plus the photo file name;
        // the same drawable is shown while loading and on failure.
        Glide.with(holder.offer_image.getContext())
                .load(new PreferenceManager(context).getBase1()+"maharashtra/admin/uploads/offers/"+offerPojo.getPhoto())
                .placeholder(R.drawable.mapp)
                .error(R.drawable.mapp)
                .into(holder.offer_image);
        // Alpha 51 of 255 (about 20 percent) dark grey is laid over the image on every bind.
        holder.offer_image.setColorFilter(Color.argb(51,51,51,51));
        holder.offer_title.setText(offerPojo.getTitle());
        holder.offer_shortdesc.setText(offerPojo.getShort_description());
        holder.offer_newprice.setText("₹ "+ offerPojo.getNew_price());
        holder.offer_price.setText("₹ "+offerPojo.getPrice());
        // OR keeps the view's existing paint flags and adds strike-through to the old price.
        holder.offer_price.setPaintFlags(holder.offer_price.getPaintFlags()|Paint.STRIKE_THRU_TEXT_FLAG);
        // Both prices must parse as ints, e.g. price "500" and new_price "350" give "Save ₹150"; a
        // value such as "499.00" throws NumberFormatException during binding.
        holder.offer_save.setText("Save ₹"+String.valueOf(Integer.parseInt(offerPojo.getPrice())-Integer.parseInt(offerPojo.getNew_price())));
        // These fields go into the row's views mainly so the click listener below can read them
        // back as extras.
        holder.menu.setText(offerPojo.getMenu());
        holder.details.setText(offerPojo.getDetails());
        holder.validity.setText(offerPojo.getValidity());
        holder.location.setText(offerPojo.getLocation());
        holder.redeem.setText(offerPojo.getRedeem());
        holder.cancellation.setText(offerPojo.getCancellation());
        holder.source.setText(offerPojo.getSource());
        holder.photo.setText(offerPojo.getPhoto());
        holder.terms.setText(offerPojo.getTerms());

        // Extras are taken from the views' current text, so the prices arrive with their "₹ "
        // prefix and the saving as the full "Save ₹…" string.
        holder.container_rv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(context, OffersDetails.class);
                i.putExtra("page_name",PageName);
                i.putExtra("menu",holder.menu.getText());
                i.putExtra("details",holder.details.getText());
                i.putExtra("validity",holder.validity.getText());
                i.putExtra("location",holder.location.getText());
                i.putExtra("redeem",holder.redeem.getText());
                i.putExtra("cancellation",holder.cancellation.getText());
                i.putExtra("source",holder.source.getText());
                i.putExtra("photo",holder.photo.getText());
                i.putExtra("title",holder.offer_title.getText());
                i.putExtra("newprice",holder.offer_newprice.getText());
                i.putExtra("price",holder.offer_price.getText());
                i.putExtra("save",holder.offer_save.getText());
                i.putExtra("desc",holder.offer_shortdesc.getText());
                i.putExtra("terms",holder.terms.getText());
                // Started from the clicked view's context, not from the stored context field.
                v.getContext().startActivity(i);
            }
        });
    }

    /**
     * Removes index 0 once per original item, then sends a single range notification; an empty
     * list sends none.
     */
    public void clearData() {
        int size = arraylist.size();
        if (size > 0) {
            for (int i = 0; i < size; i++) {
                arraylist.remove(0);
            }
            notifyItemRangeRemoved(0, size);
        }
    }

    @Override
    public int getItemCount() {
        return arraylist.size();
    }

    /**
     * position must be within 0 to size minus 1, or remove throws IndexOutOfBoundsException before
     * any notification.
     */
    public void removeItem(int position) {
        arraylist.remove(position);
        notifyItemRemoved(position);
    }

    /**
     * Looks up each row view once when the row is created; all these ids must exist in
     * R.layout.offer, because onBindViewHolder uses them without null checks.
     */
    public static class Holder extends RecyclerView.ViewHolder {
        ImageView offer_image;
        TextView offer_title,offer_shortdesc,offer_newprice,offer_price,offer_save,menu,details,validity,location,redeem,cancellation,source,photo,terms;
        LinearLayout container_rv;

        public Holder(View itemView) {
            super(itemView);
            offer_image = (ImageView)itemView.findViewById(R.id.offer_image);
            offer_title = (TextView)itemView.findViewById(R.id.offer_title);
            offer_shortdesc = (TextView)itemView.findViewById(R.id.offer_shortdesc);
            offer_newprice = (TextView)itemView.findViewById(R.id.offer_newprice);
            offer_price = (TextView)itemView.findViewById(R.id.offer_price);
            offer_save = (TextView)itemView.findViewById(R.id.offer_save);
            menu = (TextView)itemView.findViewById(R.id.menu);
            details = (TextView)itemView.findViewById(R.id.details);
            validity = (TextView)itemView.findViewById(R.id.validity);
            location = (TextView)itemView.findViewById(R.id.location);
            redeem = (TextView)itemView.findViewById(R.id.redeem);
            cancellation = (TextView)itemView.findViewById(R.id.cancellation);
            source = (TextView)itemView.findViewById(R.id.source);
            photo = (TextView)itemView.findViewById(R.id.photo);
            terms = (TextView)itemView.findViewById(R.id.terms);
            container_rv = (LinearLayout) itemView.findViewById(R.id.container_rv);
        }
    }

}
