/*
 * Shows a list of business listing records as RecyclerView rows and turns taps on each row into
 * dial, map, web-page, share or detail-screen launches. onBindViewHolder first resets the recycled
 * row, copies every raw field of the record into the holder's text views, then picks the Marathi,
 * Hindi or default variant of name, owner and address from the saved language setting, reading
 * them back from those views. It hides any field that has no value. Two static flags and a static
 * instance counter decide which adapter instance shows each one-time spotlight intro. The
 * share-text fields are instance state that the share tap fills just before shareBusiness() reads
 * them.
 */
package com.allarix.app.adapter;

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
import com.wooplr.spotlight.utils.SpotlightSequence;
import com.allarix.app.Listing.BussinessListingActivity;
import com.allarix.app.R;
import com.allarix.app.dashboard.ProActivity;
import com.allarix.app.dindicator.MetroActivity;
import com.allarix.app.helper.PreferenceManager;
import com.allarix.app.pojo.Listing_Pojo;

import java.util.ArrayList;
import java.util.Locale;

/**
 * Rows come from the list reference handed to the constructor until setFilter swaps in a private
 * copy.
 */
public class ListingAdpater  extends RecyclerView.Adapter<ListingAdpater.MyViewHolder> {


    /**
     * Each instance uses its own constructor's context. The casts to BussinessListingActivity
     * below need it to be that activity.
     */
    private Context context;
    /**
     * Static, so once cleared it stays false for every later adapter in the same process.
     */
    private static boolean isShowIntro=true;
    /**
     * Static like isShowIntro, but it guards the pro-contact intro instead of the share intro.
     */
    private static boolean isShowIntroProContact=true;
    /**
     * The empty list made here is replaced by the constructor's argument, so it is never used for
     * rows.
     */
    ArrayList<Listing_Pojo> arrayList =new ArrayList<>();
    // number of adapters created so far; the intros are tied to particular instances
    private static int adapterCount=0;
    /**
     * Stores the caller's list reference, not a copy, so clear() empties the caller's list too.
     * The counter bump means the first adapter built may show the pro intro and the second may
     * show the share intro.
     */
    public ListingAdpater(Context context, ArrayList<Listing_Pojo> arrayList, String catname) {
        this.context= context;
        this.arrayList = arrayList;
        preferenceManager=new PreferenceManager(context);
        this.catname=catname;
        adapterCount++;
    }
    /**
     * Looks up every child view once per inflated row. The id, name, m-prefixed and h-prefixed
     * text views hold raw record values; binding reads the m-prefixed ones when the language is
     * Marathi and the h-prefixed ones when it is Hindi.
     */
    public static class MyViewHolder extends RecyclerView.ViewHolder {

        TextView txt_bussinessName, txt_bussinessNumber, txt_bussinessOwner,txt_bussinessAddress
                ,txt_bussiness_website,contact_path,txt_bussinessNumberOptional;
        ImageView ivPro,share,imageViewDirection,imageViewaddress,verified;
        TextView id, isPro, name, ownername, address, service, desc, email, img1, img2, img3, img4, web ;
        TextView coord1, coord2, mname, mowner, maddress, mservices, mdesc, mhours, hname, howner, haddress, hservices, hdesc,street_view;
        LinearLayout list_container,path_container;

        public MyViewHolder(View itemView) {
            super(itemView);

            txt_bussinessName = (TextView) itemView.findViewById(R.id.bussiness_name);
            txt_bussinessOwner= (TextView) itemView.findViewById(R.id.bussiness_ownner);
            txt_bussinessAddress= (TextView) itemView.findViewById(R.id.bussiness_address);
            imageViewaddress= (ImageView)itemView.findViewById(R.id.imageViewaddress);
            txt_bussiness_website= (TextView) itemView.findViewById(R.id.bussiness_website);
            imageViewDirection= (ImageView)itemView.findViewById(R.id.imageViewDirection);
            contact_path= (TextView) itemView.findViewById(R.id.contact_path);
            ivPro = (ImageView) itemView.findViewById(R.id.ivPro);
            txt_bussinessNumber= (TextView) itemView.findViewById(R.id.bussiness_number);
            txt_bussinessNumberOptional= (TextView) itemView.findViewById(R.id.bussiness_number_optional);
            share = (ImageView) itemView.findViewById(R.id.share_contact);
            list_container=(LinearLayout)itemView.findViewById(R.id.list_container);
            path_container=(LinearLayout)itemView.findViewById(R.id.path_container);
            verified = (ImageView) itemView.findViewById(R.id.verified);
            id = (TextView) itemView.findViewById(R.id.id);
            isPro = (TextView) itemView.findViewById(R.id.isPro);
            name = (TextView) itemView.findViewById(R.id.name);
            ownername  = (TextView) itemView.findViewById(R.id.owner);
            address  = (TextView) itemView.findViewById(R.id.address);
            service  = (TextView) itemView.findViewById(R.id.service);
            desc  = (TextView) itemView.findViewById(R.id.desc);
            email  = (TextView) itemView.findViewById(R.id.email);
            img1  = (TextView) itemView.findViewById(R.id.img1);
            img2  = (TextView) itemView.findViewById(R.id.img2);
            img3  = (TextView) itemView.findViewById(R.id.img3);
            img4  = (TextView) itemView.findViewById(R.id.img4);
            web  = (TextView) itemView.findViewById(R.id.web);
            coord1  = (TextView) itemView.findViewById(R.id.coord1);
            coord2  = (TextView) itemView.findViewById(R.id.coord2);

            mname  = (TextView) itemView.findViewById(R.id.mname);
            mowner  = (TextView) itemView.findViewById(R.id.mowner);
            maddress  = (TextView) itemView.findViewById(R.id.maddress);
            mservices  = (TextView) itemView.findViewById(R.id.mservices);
            mdesc  = (TextView) itemView.findViewById(R.id.mdesc);
            mhours = (TextView) itemView.findViewById(R.id.mhours);

            hname  = (TextView) itemView.findViewById(R.id.hname);
            howner  = (TextView) itemView.findViewById(R.id.howner);
            haddress  = (TextView) itemView.findViewById(R.id.haddress);
            hservices  = (TextView) itemView.findViewById(R.id.hservices);
            hdesc  = (TextView) itemView.findViewById(R.id.hdesc);
            street_view=(TextView)itemView.findViewById(R.id.street_view);


        }

    }
    /**
     * Simple accessor over the current list; RecyclerView itself uses getItemCount.
     */
    public int getCount() {
        return arrayList.size();
    }

    /**
     * Throws IndexOutOfBoundsException for a position outside 0 to size minus one.
     */
    public Listing_Pojo getItem(int position) {
        return arrayList.get(position);
    }
    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row to the parent itself; the parent
        // is still passed so the layout params resolve.
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.listing_icon, parent, false);
        return new MyViewHolder(view);
    }

    SpotlightSequence sp= SpotlightSequence.getInstance((BussinessListingActivity) context,null);
    /**
     * Created in the constructor from the same context and queried for the language on every bind
     * and detail tap.
     */
    PreferenceManager preferenceManager;
    String catname;
    /**
     * Shared by all rows: each share tap overwrites both before the chooser opens.
     */
    String share_data,share_extra_data;

    @Override
    public void onBindViewHolder(final MyViewHolder holder, int position) {
        // Final so the click listeners below capture this row's record as it was at bind time.
        final Listing_Pojo provider = this.arrayList.get(position);

        // Holders are recycled, so visibility and text left by a previous row must be reset before
        // the record's own checks run.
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

        // A main name equal to "listing123" hides the category path row; any other value shows it.
        if(provider.getMmainname().equals("listing123")){
            holder.path_container.setVisibility(View.GONE);
        }else {
            holder.path_container.setVisibility(View.VISIBLE);
        }

        // These raw copies are what the display fields and the share text read back further down.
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
        // Shown as "lat,log" joined by a comma, for example "18.5,73.8".
        holder.street_view.setText(provider.getStreet_view_lat()+","+provider.getStreet_view_log());
        // With main name "Food" and sub name "Cafe" this gives "● Food -> Cafe".
        holder.contact_path.setText("\u25cf"+" "+provider.getMmainname()+" -> "+provider.getMsubname());

        // The website link stays hidden for pay type "1" even when a web address exists, since the
        // web check below only hides it and never shows it. The direction icon's final state is
        // decided by the coordinate check further down, which runs after this.
        if(provider.getPaytype().equals("1")){
            holder.txt_bussiness_website.setVisibility(View.GONE);
            holder.imageViewDirection.setVisibility(View.GONE);
        }else {
            holder.txt_bussiness_website.setVisibility(View.VISIBLE);
            holder.imageViewDirection.setVisibility(View.VISIBLE);
        }

        // Only pay type "2" shows the verified badge; every other value hides it.
        if(provider.getPaytype().equals("2"))
            holder.verified.setVisibility(View.VISIBLE);
        else
            holder.verified.setVisibility(View.GONE);


        // The name shows if any one of the three language variants is non-empty, but the variant
        // picked by language may itself be empty. For example, with name "", mname "X" and the
        // language English, the view stays visible with blank text.
        if(!(provider.getName().equals("") && provider.getMname().equals("") && provider.getHname().equals(""))) {
            // Any language other than "Marathi" or "Hindi" falls through to the default fields.
            if (preferenceManager.getLang().equals("Marathi"))
                holder.txt_bussinessName.setText(holder.mname.getText().toString());
            else if (preferenceManager.getLang().equals("Hindi"))
                holder.txt_bussinessName.setText(holder.hname.getText().toString());
            else
                holder.txt_bussinessName.setText(holder.name.getText().toString());

        }else{
            holder.txt_bussinessName.setVisibility(View.GONE);
        }

        if(!(provider.getOwnername().equals("") && provider.getMowner().equals("") && provider.getHowner().equals(""))) {
            // The leading space separates the value from the icon or label beside it; the address
            // and number use the same prefix.
            if (preferenceManager.getLang().equals("Marathi"))
                holder.txt_bussinessOwner.setText(" " + holder.mowner.getText().toString());
            else if (preferenceManager.getLang().equals("Hindi"))
                holder.txt_bussinessOwner.setText(" " + holder.howner.getText().toString());
            else
                holder.txt_bussinessOwner.setText(" " + holder.ownername.getText().toString());

        }else{
            holder.txt_bussinessOwner.setVisibility(View.GONE);
        }


        // When all three address variants are empty, the address icon is hidden along with the
        // text.
        if(!(provider.getAddress().equals("") && provider.getMaddress().equals("") && provider.getHaddress().equals(""))) {
            if (preferenceManager.getLang().equals("Marathi"))
                holder.txt_bussinessAddress.setText(" " + holder.maddress.getText().toString());
            else if (preferenceManager.getLang().equals("Hindi"))
                holder.txt_bussinessAddress.setText(" " + holder.haddress.getText().toString());
            else
                holder.txt_bussinessAddress.setText(" "+holder.address.getText().toString());

        }else{
            holder.txt_bussinessAddress.setVisibility(View.GONE);
            holder.imageViewaddress.setVisibility(View.GONE);
        }

        // The share intro runs only on the second adapter created, on the first bound row
        // that has a primary number.
        if ((provider.getContact1().equals(""))) {
            holder.txt_bussinessNumber.setVisibility(View.GONE);
        }else {
            if(isShowIntro && adapterCount==2){
                showIntro(holder.share,"share","Share & Call","You can share this contact to your colleague!, and You can tap on contact number to make call");
               isShowIntro=false;
            }
            holder.txt_bussinessNumber.setText(" " + provider.getContact1());
        }
        // Set even when the number view is hidden; ACTION_DIAL opens the dialer with the number
        // filled in but does not place the call.
        holder.txt_bussinessNumber.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent callIntent = new Intent(Intent.ACTION_DIAL);
                callIntent.setData(Uri.parse("tel:" + provider.getContact1()));
                context.startActivity(callIntent);
            }
        });

        // The second number follows the same rule as the first: hidden when empty, dialled on tap
        // otherwise.
        if ((provider.getContact2().equals(""))) {
            holder.txt_bussinessNumberOptional.setVisibility(View.GONE);
        }else {
            holder.txt_bussinessNumberOptional.setText(" " + provider.getContact2());
        }
        holder.txt_bussinessNumberOptional.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent callIntent = new Intent(Intent.ACTION_DIAL);
                callIntent.setData(Uri.parse("tel:" + provider.getContact2()));
                context.startActivity(callIntent);
            }
        });

        // directions are hidden only when neither coordinate holds a usable value
        if (((provider.getCoord1().equals("")) || ((provider.getCoord1().equals("0.000000")) || (provider.getCoord1().equals("0"))) || (provider.getCoord1().equals("null")))&&((provider.getCoord2().equals("")) || (provider.getCoord2().equals("0.000000") || (provider.getCoord2().equals("0")))  || (provider.getCoord2().equals("null")))) {
            holder.imageViewDirection.setVisibility(View.GONE);
        }else {
            holder.imageViewDirection.setVisibility(View.VISIBLE);

        }
        holder.imageViewDirection.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sends the pair as "coord1,coord2", then the label in brackets, in the daddr
                // parameter. setPackage restricts the intent to the Google Maps app.
                String uri = String.format(Locale.ENGLISH, "http://maps.google.com/maps?daddr=" + provider.getCoord1() + "," + provider.getCoord2() + " (Where the party is at)");
                Intent intent = new Intent(android.content.Intent.ACTION_VIEW, Uri.parse(uri));
                intent.setPackage("com.google.android.apps.maps");
                context.startActivity(intent);
            }
        });

        // Hides the link when empty; a non-empty address only gets its text here, so visibility
        // still depends on the pay-type check above.
        if ((provider.getWeb().equals(""))) {
            holder.txt_bussiness_website.setVisibility(View.GONE);
        }else {
            holder.txt_bussiness_website.setText(" " + provider.getWeb());
        }
        holder.txt_bussiness_website.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                String url = provider.getWeb();
                // Opens MetroActivity with the raw address as the "url" extra. The cast requires
                // the context to be a BussinessListingActivity.
                Intent i = new Intent((BussinessListingActivity) context, MetroActivity.class);
                i.putExtra("url", url);
                context.startActivity(i);
            }
        });

        // Pay flags "1" and "2" both count as pro. The pro intro runs only on the first adapter
        // created. Non-pro rows keep the icon hidden by the reset at the top.
        if (provider.getIsPro().equals("1")||provider.getIsPro().equals("2")) {
            // The intro is attached to the pro icon of the first pro row bound while the flag is
            // still set.
            if(isShowIntroProContact && adapterCount==1){
                showIntro(holder.ivPro,"pro","Pro Contact","You can tap on contact to get more detailed information if a Contact is PRO");
                isShowIntroProContact=false;
            }
            holder.ivPro.setVisibility(View.VISIBLE);
        }
        // Builds the text at tap time from the displayed views, so it follows the current
        // language. share_data and share_extra_data must be set before shareBusiness()
        // reads them.
        holder.share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Holds the heading that shareBusiness places before the details.
                share_data="Bussiness Information";
                 // Reads the display views rather than the record, so the shared name, owner and
                 // address are in the current language and keep their leading spaces. The trailing
                 // line is the raw web address.
                 share_extra_data="\n\nName : " + holder.txt_bussinessName.getText().toString() +
                        "\nNumber  : " + holder.txt_bussinessNumber.getText().toString() +
                        "\nAddress : " + holder.txt_bussinessAddress.getText().toString() +
                        "\nOwner : " + holder.txt_bussinessOwner.getText().toString() +
                        "\nCategory : " + catname + "\n" +
                        holder.web.getText().toString();

                shareBusiness();

            }
        });
        // A tap on a non-pro row does nothing; pro rows open the detail screen.
        holder.list_container.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                if (provider.getIsPro().equals("1")||provider.getIsPro().equals("2")) {

                    Intent i = new Intent(context, ProActivity.class);
                    // The key strings, including "conatct1" and "conatct2" as spelled, must match
                    // the ones ProActivity reads.
                    i.putExtra("sub_name", catname);
                    i.putExtra("id", provider.getId());
                    i.putExtra("conatct1", provider.getContact1());
                    i.putExtra("conatct2", provider.getContact2());
                    i.putExtra("email", provider.getEmail());
                    i.putExtra("web", provider.getWeb());
                    i.putExtra("coord1", provider.getCoord1());
                    i.putExtra("coord2", provider.getCoord2());
                    i.putExtra("img1", provider.getImg1());
                    i.putExtra("img2", provider.getImg2());
                    i.putExtra("img3", provider.getImg3());
                    i.putExtra("img4", provider.getImg4());
                    // Hours always come from the Marathi-prefixed field, whatever the language.
                    i.putExtra("hours", provider.getMhours());
                    i.putExtra("street_view_lat",provider.getStreet_view_lat());
                    i.putExtra("street_view_log",provider.getStreet_view_log());

                    // Only the text fields depend on language; ids, numbers, coordinates and
                    // images are the same for every language.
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
                    // Tells ProActivity the launch came from a contact row.
                    i.putExtra("banner_or_contact", "contact");
                    context.startActivity(i);
                }
            }
        });




    }

    /**
     * Takes the size before clearing so the removal notice covers the old range, then notifies a
     * full change as well. When no setFilter call has happened yet, the caller's list is emptied
     * too, since it is the same object.
     */
    public void clear() {
        int size = arrayList.size();
        arrayList.clear();
        notifyItemRangeRemoved(0, size);
        notifyDataSetChanged();
    }
    /**
     * Capitalises the first non-whitespace character after each whitespace run and lowercases the
     * rest. For example, "hELLO  wORLD" becomes "Hello  World". Whitespace is kept as it is, and
     * null returns null.
     */
    public static String toTitleCase(String str) {

        if (str == null) {
            return null;
        }

        // Starts as true so the first non-space character counts as a word start.
        boolean space = true;
        StringBuilder builder = new StringBuilder(str);
        final int len = builder.length();

        for (int i = 0; i < len; ++i) {
            char c = builder.charAt(i);
            if (space) {
                if (!Character.isWhitespace(c)) {
                    builder.setCharAt(i, Character.toTitleCase(c));
                    space = false;
                }
            } else if (Character.isWhitespace(c)) {
                space = true;
            } else {
                builder.setCharAt(i, Character.toLowerCase(c));
            }
        }

        return builder.toString();
    }

    /**
     * Configures and shows a spotlight overlay on the given view, with a semi-opaque black mask
     * (alpha 200 of 255) and the title and body text passed in. The 400 values are animation
     * durations in milliseconds. The context must be a BussinessListingActivity for the cast.
     */
    public void showIntro(View vv, String usage_id, String title, String contant) {
        new SpotlightView.Builder((BussinessListingActivity) context)
                .introAnimationDuration(400)
                .enableRevealAnimation(true)
                .performClick(true)
                .fadeinTextDuration(400)
                .headingTvColor(Color.parseColor("#e40046"))
                .headingTvSize(22)
                .headingTvText(title)
                .subHeadingTvColor(Color.parseColor("#ffffff"))
                .subHeadingTvSize(16)
                .subHeadingTvText(contant)
                .maskColor(Color.argb(200, 0, 0, 0))
                .target(vv)
                .lineAnimDuration(400)
                .lineAndArcColor(Color.parseColor("#e40046"))
                .dismissOnTouch(true)
                .dismissOnBackPress(true)
                .enableDismissAfterShown(true)
                .usageId(usage_id)
                .show();


    }
    private void shareBusiness(){
        // Adds an app-name signature and install line after the listing details.
        String addtional_data="\n\n-sent from '"+context.getResources().getString(R.string.app_name)+"'"+"\nInstall it from Google Play:\nhttps://app-link.example/install";
        Intent intent = new Intent(android.content.Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(android.content.Intent.EXTRA_SUBJECT, "Bussiness Information");
        // The order in the text is heading, then the details built at tap time, then the
        // signature, each separated by newlines.
        intent.putExtra(android.content.Intent.EXTRA_TEXT, share_data+"\n"+share_extra_data+"\n"+addtional_data);
        // NEW_TASK lets the chooser start even when the context is not an activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // Wrapping the intent in a chooser makes the system show the list of share targets.
        context.startActivity(Intent.createChooser(intent, "Share Bussiness Details"));
    }

    @Override
    public int getItemCount() {
        return arrayList.size();
    }

    /**
     * Copies the new items into a fresh list, so later changes to newlist do not affect the rows,
     * and clear() no longer reaches the constructor's list.
     */
    public void setFilter(ArrayList<Listing_Pojo> newlist){
        arrayList=new ArrayList<>();
        arrayList.addAll(newlist);
        // Calls a full refresh because the old and new lists are not compared.
        notifyDataSetChanged();
    }
}
