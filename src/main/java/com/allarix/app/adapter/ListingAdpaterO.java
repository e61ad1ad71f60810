/*
 * Binds a list of ContactsOfflinePojo records to RecyclerView rows and reacts to taps on them.
 * Each record is first copied into the holder's raw TextViews. The visible name, owner and address
 * are then read back from the set chosen by PreferenceManager.getLang(): "Marathi", "Hindi", or
 * the default fields. Taps open the dialer, a map, MetroActivity, a share chooser, or ProActivity
 * for pro contacts. Static flags and a static count of constructed adapters are shared by every
 * instance, so each spotlight tip shows at most once per process, from whichever adapter binds a
 * matching row while the count is right.
 */
package com.allarix.app.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.wooplr.spotlight.SpotlightView;
import com.allarix.app.R;
import com.allarix.app.dashboard.ProActivity;
import com.allarix.app.dindicator.MetroActivity;
import com.allarix.app.helper.PreferenceManager;
import com.allarix.app.pojo.ContactsOfflinePojo;

import java.util.ArrayList;
import java.util.Locale;

public class ListingAdpaterO extends RecyclerView.Adapter<ListingAdpaterO.MyViewHolder> {

    /**
     * The context of this adapter, used by its click handlers and showIntro.
     */
    private Context context;
    /**
     * Static, so it is shared by every adapter in the process; it becomes false after the share
     * tip is shown once.
     */
    private static boolean isShowIntro = true;
    /**
     * Same as isShowIntro, but for the pro-contact tip; it also becomes false once shown.
     */
    private static boolean isShowIntroProContact = true;
    /**
     * Incremented by each constructor call and never decremented. Binding tests the current value:
     * the pro tip needs 1 and the share tip needs 2. For example, after the first adapter is built
     * the count is 1, so only the pro tip can fire; once a second is built it is 2, so only the
     * share tip can fire; from a third adapter on, neither fires.
     */
    private static int adapterCount = 0;
    /**
     * The constructor stores the caller's list itself, so clear() also empties that list;
     * setFilter replaces it with a fresh copy.
     */
    ArrayList<ContactsOfflinePojo> arrayList = new ArrayList<>();
    PreferenceManager preferenceManager;
    /**
     * Added to the share text as the category and passed to ProActivity as "sub_name".
     */
    String catname;

    /**
     * share_extra_data is written by a row's share click and read by shareBusiness, so it holds
     * the text of the last row whose share icon was tapped.
     */
    String share_data, share_extra_data;

    public ListingAdpaterO(Context context, ArrayList<ContactsOfflinePojo> arrayList, String catname) {
        this.context = context;
        this.arrayList = arrayList;
        preferenceManager = new PreferenceManager(context);
        this.catname = catname;
        // Counts this construction for the intro checks in onBindViewHolder.
        adapterCount++;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself; parent is still
        // passed so layout params from the row's root apply.
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.listing_icon, parent, false);
        return new MyViewHolder(itemView);
    }

    /**
     * Gives the same value as getItemCount.
     */
    public int getCount() {
        return this.arrayList.size();
    }


    /**
     * A position outside 0..size-1 throws IndexOutOfBoundsException from the list.
     */
    public ContactsOfflinePojo getItem(int position) {
        return this.arrayList.get(position);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {

        final ContactsOfflinePojo provider = arrayList.get(position);

        // Holders are recycled, so every view hidden or filled for an earlier record is first
        // reset to its default state here. Without this, a row bound after a pro or empty-field
        // row would keep that row's badge or hidden fields.
        holder.ivPro.setVisibility(View.GONE);
        holder.txt_bussinessName.setVisibility(View.VISIBLE);
        holder.txt_bussinessOwner.setVisibility(View.VISIBLE);
        holder.txt_bussinessAddress.setVisibility(View.VISIBLE);
        holder.txt_bussiness_website.setVisibility(View.VISIBLE);
        holder.imageViewaddress.setVisibility(View.VISIBLE);
        holder.txt_bussinessNumber.setVisibility(View.VISIBLE);
        holder.txt_bussinessNumberOptional.setVisibility(View.VISIBLE);
        holder.txt_bussinessName.setText("");
        holder.txt_bussinessOwner.setText("");
        holder.txt_bussinessAddress.setText("");
        holder.txt_bussinessNumber.setText("");
        holder.path_container.setVisibility(View.GONE);

        // The visible texts below are read back from these raw views (name, mname, hname and so
        // on), so these must be filled first.
        holder.id.setText(provider.getId());
        holder.isPro.setText(provider.getIs_pro());
        holder.name.setText(provider.getName());
        holder.ownername.setText(provider.getOwner());
        holder.address.setText(provider.getAddress());
        holder.service.setText(provider.getService());
        holder.desc.setText(provider.getDesc());
        holder.email.setText(provider.getEmail());
        holder.img1.setText(provider.getImg1());
        holder.img2.setText(provider.getImg2());
        holder.img3.setText(provider.getImg3());
        holder.img4.setText(provider.getImg4());
        holder.web.setText(provider.getWeb());
        holder.coord1.setText(provider.getC1());
        holder.coord2.setText(provider.getC2());

        holder.mname.setText(provider.getM_name());
        holder.mowner.setText(provider.getM_owner());
        holder.maddress.setText(provider.getM_address());
        holder.mservices.setText(provider.getM_service());
        holder.mdesc.setText(provider.getM_desc());
        holder.mhours.setText(provider.getHours());

        holder.hname.setText(provider.getH_name());
        holder.howner.setText(provider.getH_owner());
        holder.haddress.setText(provider.getH_address());
        holder.hservices.setText(provider.getH_service());
        holder.hdesc.setText(provider.getH_desc());

        // Joins the two street-view values with a comma, e.g. "18.52" and "73.85" give
        // "18.52,73.85".
        holder.street_view.setText(provider.getStreet_view_lat()+","+provider.getStreet_view_log());

        // The name is hidden only when all three language variants are empty. If the chosen
        // language's value is empty but another is not, the view stays visible with empty text;
        // e.g. with "Hindi" selected, h_name "" and name "Shop", the row shows a blank name.
        if (provider.getName().equals("") && provider.getM_name().equals("") && provider.getH_name().equals("")) {
            holder.txt_bussinessName.setVisibility(View.GONE);
        }else {
            // getLang() is compared exactly. Any other value, including an unset one, uses the
            // default fields.
            if (preferenceManager.getLang().equals("Marathi")){
                holder.txt_bussinessName.setText(holder.mname.getText().toString());
            }else if (preferenceManager.getLang().equals("Hindi")){
                holder.txt_bussinessName.setText(holder.hname.getText().toString());
            }else {
                holder.txt_bussinessName.setText(holder.name.getText().toString());
            }
        }

        if (provider.getOwner().equals("") && provider.getM_owner().equals("") && provider.getH_owner().equals("")) {
            holder.txt_bussinessOwner.setVisibility(View.GONE);
        }else {
            if (preferenceManager.getLang().equals("Marathi")){
                // The leading space is part of the text, so the share message also carries it.
                holder.txt_bussinessOwner.setText(" " + holder.mowner.getText().toString());
            }else if (preferenceManager.getLang().equals("Hindi")){
                holder.txt_bussinessOwner.setText(" " + holder.howner.getText().toString());
            }else {
                holder.txt_bussinessOwner.setText(" " + holder.ownername.getText().toString());
            }

        }

        // The address icon is hidden along with the text, since it belongs to the address line.
        if (provider.getAddress().equals("") && provider.getM_address().equals("") && provider.getH_address().equals("")) {
            holder.txt_bussinessAddress.setVisibility(View.GONE);
            holder.imageViewaddress.setVisibility(View.GONE);
        }else{
            if (preferenceManager.getLang().equals("Marathi")){
                holder.txt_bussinessAddress.setText(" " + holder.maddress.getText().toString());
            }else if (preferenceManager.getLang().equals("Hindi")){
                holder.txt_bussinessAddress.setText(" " + holder.haddress.getText().toString());
            }else {
                holder.txt_bussinessAddress.setText(" " + holder.address.getText().toString());
            }
        }

        if (provider.getNum1().equals("")) {
            holder.txt_bussinessNumber.setVisibility(View.GONE);
        } else {
            // The share tip is attached to this row's share icon. It fires at most once, and only
            // while exactly two adapters have been constructed.
            if (isShowIntro && adapterCount == 2) {
                showIntro(holder.share, "share", "Share & Call", "You can share this contact to your colleague!, and You can tap on contact number to make call");
                isShowIntro = false;
            }
            holder.txt_bussinessNumber.setText(" " + provider.getNum1());
        }

        // The listener is set even when the number is hidden; a GONE view receives no taps.
        // ACTION_DIAL opens the dialer with the number filled in and does not place the call
        // itself.
        holder.txt_bussinessNumber.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent callIntent = new Intent(Intent.ACTION_DIAL);
                callIntent.setData(Uri.parse("tel:"+provider.getNum1()));
                context.startActivity(callIntent);
            }
        });

        // The second number follows the same rule as the first: hidden when empty, prefixed with a
        // space otherwise.
        if (provider.getNum2().equals("")) {
            holder.txt_bussinessNumberOptional.setVisibility(View.GONE);
        } else {
            holder.txt_bussinessNumberOptional.setText(" " + provider.getNum2());
        }

        holder.txt_bussinessNumberOptional.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
               Intent callIntent = new Intent(Intent.ACTION_DIAL);
                callIntent.setData(Uri.parse("tel:"+provider.getNum2()));
                context.startActivity(callIntent);
            }
        });

        // The direction icon shows if either coordinate holds anything other than "", "0.000000",
        // "0" or "null". For example, C1 "0" and C2 "73.85" still show it; both "0" hide it.
        if ((!provider.getC1().equals("") &&!provider.getC1().equals("0.000000") &&!provider.getC1().equals("0") && !provider.getC1().equals("null"))||
                (!provider.getC2().equals("") &&!provider.getC2().equals("0.000000") &&!provider.getC2().equals("0") && !provider.getC2().equals("null"))){
            holder.imageViewDirection.setVisibility(View.VISIBLE);
        }else {
            holder.imageViewDirection.setVisibility(View.GONE);
        }

        holder.imageViewDirection.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Builds a directions URI whose daddr is "C1,C2" followed by a label. setPackage
                // limits resolution to that one maps package, so startActivity throws
                // ActivityNotFoundException when no activity there handles it.
                String uri = String.format(Locale.ENGLISH, "http://maps.google.com/maps?daddr=" +provider.getC1()+","+provider.getC2()+" (Where the party is at)");
                Intent intent = new Intent(android.content.Intent.ACTION_VIEW, Uri.parse(uri));
                intent.setPackage("com.google.android.apps.maps");
                context.startActivity(intent);
            }
        });

        // An empty web value hides the website line; otherwise it is shown with a leading space.
        if (provider.getWeb().equals("")) {
            holder.txt_bussiness_website.setVisibility(View.GONE);
        } else {
            holder.txt_bussiness_website.setText(" " + provider.getWeb());
        }

        holder.txt_bussiness_website.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                String url =  provider.getWeb();
                // Opens MetroActivity with the raw web value under "url", rather than handing it
                // to another app.
                Intent i = new Intent(context, MetroActivity.class);
                i.putExtra("url", url);
                context.startActivity(i);

            }
        });

        // An is_pro of "1" or "2" marks a pro contact: it shows the badge and makes the row
        // tappable for details. Any other value leaves ivPro GONE from the reset above.
        if (provider.getIs_pro().equals("1") || provider.getIs_pro().equals("2")) {
            // The pro tip fires at most once, only while exactly one adapter has been constructed.
            if (isShowIntroProContact && adapterCount == 1) {
                showIntro(holder.ivPro, "pro", "Pro Contact", "You can tap on contact to get more detailed information if a Contact is PRO");
                isShowIntroProContact = false;
            }
            holder.ivPro.setVisibility(View.VISIBLE);
        }

        // The message is rebuilt on every tap from the row's views as they are at that moment.
        holder.share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                share_data = "Bussiness Information";
                // Built from the visible texts at tap time, so it follows the selected language
                // and keeps their leading spaces. It must be set before shareBusiness,
                // which reads the field.
                share_extra_data = "\n\nName : " +  holder.txt_bussinessName.getText().toString() +
                        "\nNumber  : " + holder.txt_bussinessNumber.getText().toString()  +
                        "\nAddress : " +  holder.txt_bussinessAddress.getText().toString()  +
                        "\nOwner : " + holder.txt_bussinessOwner.getText().toString() +
                        "\nCategory : " + catname
                        + "\n" +  holder.web.getText().toString();

                // Must come after share_extra_data is set, because shareBusiness reads that field
                // rather than taking an argument.
                shareBusiness();
            }
        });

        // For records that are not pro, a tap on the row does nothing.
        holder.list_container.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (provider.getIs_pro().equals("1") || provider.getIs_pro().equals("2")) {
                    Intent i = new Intent(context, ProActivity.class);
                    i.putExtra("sub_name", catname);
                    i.putExtra("id",  provider.getId());
                    i.putExtra("conatct1", provider.getNum1());
                    i.putExtra("conatct2", provider.getNum2());
                    i.putExtra("email", provider.getEmail());
                    i.putExtra("web", provider.getWeb());
                    i.putExtra("coord1", provider.getC1());
                    i.putExtra("coord2", provider.getC2());
                    i.putExtra("img1", provider.getImg1());
                    i.putExtra("img2", provider.getImg2());
                    i.putExtra("img3",provider.getImg3());
                    i.putExtra("img4", provider.getImg4());
                    i.putExtra("hours", provider.getHours());
                    i.putExtra("street_view_lat",provider.getStreet_view_lat());
                    i.putExtra("street_view_log",provider.getStreet_view_log());

                    // Name, owner, address, services and description follow the selected language;
                    // the other extras are the same in every language.
                    if (preferenceManager.getLang().equals("Marathi")){
                        i.putExtra("name", provider.getM_name());
                        i.putExtra("owner", provider.getM_owner());
                        i.putExtra("address", provider.getM_address());
                        i.putExtra("services", provider.getM_service());
                        i.putExtra("desc", provider.getM_desc());
                    }else if (preferenceManager.getLang().equals("Hindi")){
                        i.putExtra("name", provider.getH_name());
                        i.putExtra("owner", provider.getH_owner());
                        i.putExtra("address", provider.getH_address());
                        i.putExtra("services", provider.getH_service());
                        i.putExtra("desc", provider.getH_desc());
                    }else {
                        i.putExtra("name", provider.getName());
                        i.putExtra("owner", provider.getOwner());
                        i.putExtra("address", provider.getAddress());
                        i.putExtra("services", provider.getService());
                        i.putExtra("desc", provider.getDesc());
                    }

                    // Tells ProActivity this launch came from a contact row.
                    i.putExtra("banner_or_contact", "contact");
                    context.startActivity(i);
                }
            }
        });
    }

    /**
     * The size is read before clearing because it is 0 afterwards. For example, 5 items give
     * notifyItemRangeRemoved(0, 5). notifyDataSetChanged then rebinds whatever is still attached.
     */
    public void clear() {
        final int size = arrayList.size();
        arrayList.clear();
        notifyItemRangeRemoved(0, size);
        notifyDataSetChanged();
    }

    /**
     * Casts context to Activity, so an adapter built with any other Context type throws
     * ClassCastException here. The header and content become the tip's title and body, and usageId
     * is passed as "share" or "pro".
     */
    public void showIntro(View target, String usageId, String header, String content) {

        new SpotlightView.Builder((Activity) context)
                .introAnimationDuration(400)
                .enableRevealAnimation(true)
                .performClick(true)
                .fadeinTextDuration(400)
                .headingTvColor(Color.parseColor("#e40046"))
                .headingTvSize(22)
                .headingTvText(header)
                .subHeadingTvColor(Color.parseColor("#ffffff"))
                .subHeadingTvSize(16)
                .subHeadingTvText(content)
                .maskColor(Color.argb(200, 0, 0, 0))
                .target(target)
                .lineAnimDuration(400)
                .lineAndArcColor(Color.parseColor("#e40046"))
                .dismissOnTouch(true)
                .dismissOnBackPress(true)
                .enableDismissAfterShown(true)
                .usageId(usageId) //UNIQUE ID
                .show();
    }

    /**
     * Composes the shared text in this order: the subject line, share_extra_data, then a footer
     * with the app name from resources.
     */
    private void shareBusiness() {
        String extras = "\n\n" +
                "-sent from '" + context.getResources().getString(R.string.app_name) +
                "'\nInstall it from Google Play:\nhttps://goo.gl/Xpk1U7";

        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_SUBJECT, "Bussiness Information");
        // share_extra_data starts with two newlines, so the subject line is separated from the
        // details by blank lines.
        intent.putExtra(Intent.EXTRA_TEXT, "Bussiness Information" + "\n" + share_extra_data + "\n" + extras);

        // NEW_TASK allows starting the chooser even when context is not an Activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        context.startActivity(Intent.createChooser(intent, "Share Bussiness Details"));
    }

    @Override
    public int getItemCount() {
        // RecyclerView uses this count to decide how many positions to bind.
        return arrayList.size();
    }

    /*FILTER*/
    public void setFilter(ArrayList<ContactsOfflinePojo> countryModels){
        // Copies into a new list, so later changes to countryModels don't reach the adapter, and
        // clear() no longer empties the list given to the constructor.
        arrayList =new ArrayList<>();
        arrayList.addAll(countryModels);
        notifyDataSetChanged();
    }

    /**
     * View holder to display each RecylerView item
     */
    public static class MyViewHolder extends RecyclerView.ViewHolder {
        /**
         * Visible row views: their texts and visibility are set per record in onBindViewHolder.
         */
        TextView contact_path,txt_bussinessName,txt_bussinessOwner, txt_bussinessAddress,
                txt_bussiness_website, txt_bussinessNumber, txt_bussinessNumberOptional;
        ImageView verified;
        ImageView ivPro,share;
        LinearLayout list_container,path_container;
        ImageView imageViewDirection,imageViewaddress;
        /**
         * Raw per-record values, filled on every bind; the visible texts and the share text read
         * them back from here.
         */
        TextView id,isPro,name,ownername,address,service,desc,email,img1,img2,img3,img4,web,coord1,coord2,mname,mowner,maddress,mservices,mdesc,mhours,hname,howner,haddress,hservices,hdesc,street_view;

        /**
         * Looks up every view once per holder, so rebinding a recycled row repeats no findViewById
         * calls.
         */
        public MyViewHolder(View view) {
            super(view);
            txt_bussinessName = (TextView) view.findViewById(R.id.bussiness_name);
            txt_bussinessOwner = (TextView) view.findViewById(R.id.bussiness_ownner);
            txt_bussinessAddress = (TextView) view.findViewById(R.id.bussiness_address);
            imageViewaddress = (ImageView) view.findViewById(R.id.imageViewaddress);
            txt_bussiness_website = (TextView) view.findViewById(R.id.bussiness_website);
            imageViewDirection = (ImageView) view.findViewById(R.id.imageViewDirection);
            contact_path = (TextView) view.findViewById(R.id.contact_path);

            ivPro = (ImageView) view.findViewById(R.id.ivPro);

            txt_bussinessNumber = (TextView) view.findViewById(R.id.bussiness_number);
            txt_bussinessNumberOptional = (TextView) view.findViewById(R.id.bussiness_number_optional);

            share = (ImageView) view.findViewById(R.id.share_contact);
            list_container = (LinearLayout) view.findViewById(R.id.list_container);
            path_container = (LinearLayout) view.findViewById(R.id.path_container);

            verified = (ImageView) view.findViewById(R.id.verified);
            id = (TextView) view.findViewById(R.id.id);
            isPro = (TextView) view.findViewById(R.id.isPro);
            name = (TextView) view.findViewById(R.id.name);
            ownername = (TextView) view.findViewById(R.id.owner);
            address = (TextView) view.findViewById(R.id.address);
            service = (TextView) view.findViewById(R.id.service);
            desc = (TextView) view.findViewById(R.id.desc);
            email = (TextView) view.findViewById(R.id.email);
            img1 = (TextView) view.findViewById(R.id.img1);
            img2 = (TextView) view.findViewById(R.id.img2);
            img3 = (TextView) view.findViewById(R.id.img3);
            img4 = (TextView) view.findViewById(R.id.img4);
            web = (TextView) view.findViewById(R.id.web);
            coord1 = (TextView) view.findViewById(R.id.coord1);
            coord2 = (TextView) view.findViewById(R.id.coord2);

            mname = (TextView) view.findViewById(R.id.mname);
            mowner = (TextView) view.findViewById(R.id.mowner);
            maddress = (TextView) view.findViewById(R.id.maddress);
            mservices = (TextView) view.findViewById(R.id.mservices);
            mdesc = (TextView) view.findViewById(R.id.mdesc);
            mhours = (TextView) view.findViewById(R.id.mhours);

            hname = (TextView) view.findViewById(R.id.hname);
            howner = (TextView) view.findViewById(R.id.howner);
            haddress = (TextView) view.findViewById(R.id.haddress);
            hservices = (TextView) view.findViewById(R.id.hservices);
            hdesc = (TextView) view.findViewById(R.id.hdesc);

            street_view = (TextView) view.findViewById(R.id.street_view);

        }
    }

    /**
     * Title-cases each whitespace-separated word: its first non-whitespace character goes through
     * Character.toTitleCase and the rest are lowercased. Whitespace is kept as is; e.g. "hELLO
     * wORLD" gives "Hello  World". A null input returns null, and an empty input returns "".
     */
    public static String toTitleCase(String input) {
        if (input == null) {
            // Cannot title case a non-existent object :-)
            return null;
        }
        // True while waiting for the first character of a word; it starts true so leading
        // whitespace is skipped and the first letter is capitalised.
        boolean wantNext = true;
        StringBuilder sb = new StringBuilder(input);
        int sbLen = sb.length();
        for (int ix = 0; ix < sbLen; ix++) {
            char c = sb.charAt(ix);
            // Any whitespace character, not just a space, ends a word, so a tab or newline also
            // starts a new word.
            if (wantNext) {
                if (!Character.isWhitespace(c)) {
                    sb.setCharAt(ix, Character.toTitleCase(c));
                    wantNext = false;
                }
            } else {
                if (Character.isWhitespace(c)) {
                    wantNext = true;
                } else {
                    sb.setCharAt(ix, Character.toLowerCase(c));
                }
            }
        }
        // The string keeps the same length, because only individual chars are replaced.
        return sb.toString();
    }

}
