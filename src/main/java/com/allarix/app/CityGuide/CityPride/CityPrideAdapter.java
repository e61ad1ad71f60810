/*
 * Binds Listing_Pojo rows into RecyclerView items and opens CityPrideDetails when a row is tapped.
 * It renders the list passed in and holds it by reference, so the owning activity can clear or
 * fill it, and getCount reports its size. onBindViewHolder copies each field into the holder's
 * TextViews and picks the Marathi, Hindi or default name and owner from the language in
 * PreferenceManager, title-casing them. It also loads the first image with Glide and builds the
 * detail Intent using the same language choice. MyViewHolder looks up each child view once per
 * inflated row.
 */
package com.allarix.app.CityGuide.CityPride;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.allarix.app.R;
import com.allarix.app.helper.PreferenceManager;
import com.allarix.app.pojo.Listing_Pojo;

import java.util.ArrayList;

class CityPrideAdapter extends RecyclerView.Adapter<CityPrideAdapter.MyViewHolder> {

    /**
     * Each adapter keeps the context it was built with. Glide and startActivity rely on it.
     * CityPride passes itself, an Activity, so starting an activity needs no extra flags.
     */
    private Context context;
    /**
     * The constructor replaces this with the caller's list, so the initial empty list is
     * discarded.
     */
    ArrayList<Listing_Pojo> arrayList = new ArrayList<Listing_Pojo>();
    /**
     * The language is read on every bind and every click, so a change in language takes effect for
     * rows bound after it.
     */
    PreferenceManager preferenceManager;
    public CityPrideAdapter(Context context, ArrayList<Listing_Pojo> arrayList) {
        this.context = context;
        this.arrayList = arrayList;

        preferenceManager=new PreferenceManager(context);
    }

    @Override
    public CityPrideAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // attachToRoot is false because RecyclerView attaches the row itself; parent is still
        // passed so the row's layout params are applied.
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.display_city_pride, parent, false);

        return new MyViewHolder(itemView);
    }

    /**
     * Returns the same value as getItemCount; the activity uses it to choose between the list and
     * the empty panel.
     */
    public int getCount() {
        return arrayList.size();
    }

    @Override
    public void onBindViewHolder(final CityPrideAdapter.MyViewHolder holder, int position) {

        final Listing_Pojo provider = arrayList.get(position);

        holder.id.setText(provider.getId());
        holder.isPro.setText(provider.getIsPro());
        holder.name.setText(provider.getName());
        holder.ownername.setText(provider.getOwnername());
        holder.address.setText(provider.getAddress());
        holder.service.setText(provider.getService());
        holder.desc.setText(provider.getDesc());
        holder.email.setText(provider.getEmail());
        holder.img1.setText(provider.getImg1());
        holder.img2.setText(provider.getImg2());
        holder.img3.setText(provider.getImg3());
        holder.img4.setText(provider.getImg4());
        holder.web.setText(provider.getWeb());
        holder.coord1.setText(provider.getCoord1());
        holder.coord2.setText(provider.getCoord2());

        holder.mname.setText(provider.getMname());
        holder.mowner.setText(provider.getMowner());
        holder.maddress.setText(provider.getMaddress());
        holder.mservices.setText(provider.getMservices());
        holder.mdesc.setText(provider.getMdesc());
        holder.mhours.setText(provider.getMhours());

        holder.hname.setText(provider.getHname());
        holder.howner.setText(provider.getHowner());
        holder.haddress.setText(provider.getHaddress());
        holder.hservices.setText(provider.getHservices());
        holder.hdesc.setText(provider.getHdesc());

        // Coordinates are shown as "lat,log"; for example, "18.5" and "73.8" give "18.5,73.8".
        holder.street_view.setText(provider.getStreet_view_lat() + "," + provider.getStreet_view_log());

        // Any value other than "Marathi" or "Hindi" falls back to the default-language fields.
        // Name and owner are read back from the TextViews just filled, so the heading matches that
        // text, title-cased.
        if (preferenceManager.getLang().equals("Marathi")) {
            holder.txt_bussinessName.setText(toTitleCase(holder.mname.getText().toString()));
            holder.txt_bussinessOwner.setText(toTitleCase(holder.mowner.getText().toString()));
        } else if (preferenceManager.getLang().equals("Hindi")) {
            holder.txt_bussinessName.setText(toTitleCase(holder.hname.getText().toString()));
            holder.txt_bussinessOwner.setText(toTitleCase(holder.howner.getText().toString()));
        } else {
            holder.txt_bussinessName.setText(toTitleCase(holder.name.getText().toString()));
            holder.txt_bussinessOwner.setText(toTitleCase(holder.ownername.getText().toString()));
        }


        // The image is loaded only when the stored value is neither empty nor the text "null". The
        // spinner is shown until Glide delivers the image or the load fails.
        if( !provider.getImg1().equals("") && !provider.getImg1().equals("null")) {
            holder.progressBar.setVisibility(View.VISIBLE);
            // Glide.with(context) ties the load to the activity's lifecycle.
            Glide.with(context)
                    .load(provider.getImg1())
                    .listener(new RequestListener<String, GlideDrawable>() {
                        @Override
                        public boolean onException(Exception e, String model, Target<GlideDrawable> target, boolean isFirstResource) {
                            holder.progressBar.setVisibility(View.GONE);
                            // Returning false lets Glide go on with its normal handling after the
                            // spinner is hidden, so the error state is still applied to imageView.
                            return false;
                        }

                        @Override
                        public boolean onResourceReady(GlideDrawable resource, String model, Target<GlideDrawable> target, boolean isFromMemoryCache, boolean isFirstResource) {
                            holder.progressBar.setVisibility(View.GONE);
                            // Returning false here likewise lets Glide place the loaded image into
                            // imageView itself.
                            return false;
                        }
                    })
                    .into(holder.imageView);
        } else {
            // Rows are recycled, so any pending load and the previous row's image are cleared
            // here. Otherwise an old picture could show on a row that has no image.
            Glide.clear(holder.imageView);
            holder.imageView.setImageDrawable(null);
            holder.progressBar.setVisibility(View.GONE);
        }
        // A new listener is set on each bind and captures this row's provider, so a recycled view
        // opens the listing it now shows.
        holder.container.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent i = new Intent(context, CityPrideDetails.class);

                i.putExtra("id", provider.getId());

                i.putExtra("contact1", provider.getContact1());
                i.putExtra("contact2", provider.getContact2());
                i.putExtra("email", provider.getEmail());
                i.putExtra("web", provider.getWeb());
                i.putExtra("coord1", provider.getCoord1());
                i.putExtra("coord2", provider.getCoord2());
                i.putExtra("img1", provider.getImg1());
                i.putExtra("img2", provider.getImg2());
                i.putExtra("img3", provider.getImg3());
                i.putExtra("img4", provider.getImg4());

                // Hours always come from getMhours, whatever the language. The language choice
                // below affects only name, owner, address, services and desc.
                i.putExtra("hours", provider.getMhours());
                i.putExtra("street_view_lat", provider.getStreet_view_lat());
                i.putExtra("street_view_log", provider.getStreet_view_log());

                if (preferenceManager.getLang().equals("Marathi")) {
                    i.putExtra("name", provider.getMname());
                    i.putExtra("owner", provider.getMowner());
                    i.putExtra("address", provider.getMaddress());
                    i.putExtra("services", provider.getMservices());
                    i.putExtra("desc", provider.getMdesc());
                } else if (preferenceManager.getLang().equals("Hindi")) {
                    i.putExtra("name", provider.getHname());
                    i.putExtra("owner", provider.getHowner());
                    i.putExtra("address", provider.getHaddress());
                    i.putExtra("services", provider.getHservices());
                    i.putExtra("desc", provider.getHdesc());
                } else {
                    i.putExtra("name", provider.getName());
                    i.putExtra("owner", provider.getOwnername());
                    i.putExtra("address", provider.getAddress());
                    i.putExtra("services", provider.getService());
                    i.putExtra("desc", provider.getDesc());
                }

                context.startActivity(i);
            }
        });
    }

    public Listing_Pojo getItem(int position) {
        // A position outside the list throws IndexOutOfBoundsException, as ArrayList.get does.
        return arrayList.get(position);

    }

    public void clear() {
        // The size is captured before clearing because it is 0 afterwards. Clearing here also
        // empties the activity's list, since both hold the same object.
        final int size = arrayList.size();
        arrayList.clear();
        notifyItemRangeRemoved(0, size);
        notifyDataSetChanged();
    }

    /**
     * Upper-cases the first character of each whitespace-separated word, lower-cases the rest and
     * keeps all whitespace as it is. For example, "hELLO  wORLD" becomes "Hello  World", and null
     * returns null.
     */
    public static String toTitleCase(final String str) {
        if (str == null) {
            return null;
        }

        // space starts true, so the first non-whitespace character is title-cased even after
        // leading spaces.
        boolean space = true;
        final StringBuilder builder = new StringBuilder(str);
        final int len = builder.length();

        for (int i = 0; i < len; ++i) {
            final char c = builder.charAt(i);
            if (space) {
                if (!Character.isWhitespace(c)) {
                    // Convert to title case and switch out of whitespace mode.
                    builder.setCharAt(i, Character.toTitleCase(c));
                    space = false;
                }
            } else if (Character.isWhitespace(c)) {
                // A whitespace character stays unchanged and turns title casing back on for the
                // next word.
                space = true;
            } else {
                // Characters inside a word after its first are lower-cased, so "McDONALD" becomes
                // "Mcdonald".
                builder.setCharAt(i, Character.toLowerCase(c));
            }
        }

        return builder.toString();
    }

    @Override
    public int getItemCount() {
        return arrayList.size();
    }

        /**
         * Finds every child view once, when a row is inflated, so onBindViewHolder only has to set
         * values on each bind.
         */
        public static class MyViewHolder extends RecyclerView.ViewHolder {
            TextView txt_bussinessName, txt_bussinessOwner;
            TextView id,isPro,name,ownername,address,service,desc,email,img1,img2,img3,img4,web,mname,mowner,maddress,mservices,mdesc,mhours,
                    hname,howner,haddress,hservices,hdesc,coord1,coord2,street_view;

            ImageView imageView;
            ProgressBar progressBar;
            RelativeLayout container;


            public MyViewHolder(View itemView) {
                super(itemView);

                container = (RelativeLayout) itemView.findViewById(R.id.container);
                txt_bussinessName = (TextView) itemView.findViewById(R.id.business_name);
                txt_bussinessOwner = (TextView) itemView.findViewById(R.id.owner_name);
                imageView = (ImageView) itemView.findViewById(R.id.imageView);
                progressBar = (ProgressBar) itemView.findViewById(R.id.progressBar);

                id=(TextView) itemView.findViewById(R.id.id);
                isPro=(TextView) itemView.findViewById(R.id.isPro);
                name=(TextView) itemView.findViewById(R.id.name);
                ownername=(TextView) itemView.findViewById(R.id.owner);
                address=(TextView) itemView.findViewById(R.id.address);
                service=(TextView) itemView.findViewById(R.id.service);
                desc=(TextView) itemView.findViewById(R.id.desc);
                email=(TextView) itemView.findViewById(R.id.email);
                img1=(TextView) itemView.findViewById(R.id.img1);
                img2=(TextView) itemView.findViewById(R.id.img2);
                img3=(TextView) itemView.findViewById(R.id.img3);
                img4=(TextView) itemView.findViewById(R.id.img4);
                web=(TextView) itemView.findViewById(R.id.web);

                coord1=(TextView) itemView.findViewById(R.id.coord1);
                coord2=(TextView) itemView.findViewById(R.id.coord2);

                mname=(TextView) itemView.findViewById(R.id.mname);
                mowner=(TextView) itemView.findViewById(R.id.mowner);
                maddress=(TextView) itemView.findViewById(R.id.maddress);
                mservices=(TextView) itemView.findViewById(R.id.mservices);
                mdesc=(TextView) itemView.findViewById(R.id.mdesc);
                mhours=(TextView) itemView.findViewById(R.id.mhours);

                hname=(TextView) itemView.findViewById(R.id.hname);
                howner=(TextView) itemView.findViewById(R.id.howner);
                haddress=(TextView) itemView.findViewById(R.id.haddress);
                hservices=(TextView) itemView.findViewById(R.id.hservices);
                hdesc=(TextView) itemView.findViewById(R.id.hdesc);

                street_view=(TextView) itemView.findViewById(R.id.street_view);
        }
    }
    }
