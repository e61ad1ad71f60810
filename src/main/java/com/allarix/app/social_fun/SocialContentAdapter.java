/*
 * Binds a list of EnglishNewsPojo posts to rows of the sociallist layout for a ListView. Recycled
 * rows are reused through a ViewHolder kept in each row's tag. getView fills in the title, the
 * HTML-rendered content, the author and the link, then picks a media treatment from the row's
 * data. An image URL loads through Glide and opens FullImage on tap, a YouTube link loads a
 * thumbnail and opens YouTubeFragment, and a Facebook link shows a link view that opens
 * MetroActivity. The list is held by reference, so whoever changes it must call
 * notifyDataSetChanged for the rows to refresh.
 */
package com.allarix.app.social_fun;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.app.FragmentActivity;
import android.text.Html;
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
import com.allarix.app.dashboard.FullImage;
import com.allarix.app.dindicator.MetroActivity;
import com.allarix.app.helper.YouTubeFragment;
import com.allarix.app.pojo.EnglishNewsPojo;

import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class SocialContentAdapter  extends BaseAdapter {
    /**
     * A field rather than a local. It is cleared before each YouTube row extracts its own id.
     */
    String vId=null;
    /**
     * Held by reference, not copied: SocialContentFragment passes its own list and refills it in
     * place.
     */
    private ArrayList<EnglishNewsPojo> itemDetailsrrayList;
    private LayoutInflater l_Inflater;
    private Context context;
    /**
     * The context is also used to start activities and, for YouTube rows, is cast to
     * FragmentActivity, so it must be an activity context.
     */
    public SocialContentAdapter(Context context, ArrayList<EnglishNewsPojo> itemDetailsrrayList) {
        this.context=context;
        this.itemDetailsrrayList = itemDetailsrrayList;
        l_Inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return itemDetailsrrayList.size();
    }
    @Override
    public Object getItem(int position) {
        return itemDetailsrrayList.get(position);
    }
    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids do not stay stable when the list changes.
        return position;
    }

    /**
     * Caches a row's child views so recycled rows skip findViewById. The adapter also writes
     * values into key, image_txt and youtube_id and reads them back, using those views as storage
     * for the row's current item.
     */
    class ViewHolder {

        TextView title, desc, key, othrlink, image_txt, youtube_id, author;
        ImageView image;
        ProgressBar progressBar;
        LinearLayout ll;
        FloatingActionButton alert_play;

    }
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;

        // A null convertView means no row is available for reuse, so a new row is inflated and its
        // views are looked up once.
        if (convertView == null) {

            convertView = l_Inflater.inflate(R.layout.sociallist, null);

            holder = new ViewHolder();
            // Locate the views in sociallist.xml
            holder.title = (TextView) convertView.findViewById(R.id.title);
            holder.desc = (TextView) convertView.findViewById(R.id.desc);
            holder.alert_play = (FloatingActionButton) convertView.findViewById(R.id.alert_play);
            holder.key = (TextView) convertView.findViewById(R.id.key);
            holder.othrlink= (TextView)convertView.findViewById(R.id.othrlink);
            holder.image_txt = (TextView) convertView.findViewById(R.id.image_txt);
            holder.youtube_id = (TextView) convertView.findViewById(R.id.youtube_id);
            holder.author = (TextView) convertView.findViewById(R.id.author);
            holder.image = (ImageView) convertView.findViewById(R.id.image);
            holder.progressBar=(ProgressBar)convertView.findViewById(R.id.progressBar);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // A recycled row keeps the visibility it had for its previous item, so these views are
        // reset before binding.
        holder.othrlink.setVisibility(View.GONE);
        holder.progressBar.setVisibility(View.GONE);
        holder.title.setText(itemDetailsrrayList.get(position).getName());
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            // For 24 and above.
            holder.desc.setText(Html.fromHtml(itemDetailsrrayList.get(position).getContent(),Html.FROM_HTML_MODE_LEGACY));
        } else {
            // For below 24 API.

            holder.desc.setText(Html.fromHtml(itemDetailsrrayList.get(position).getContent()));
        }
        holder.key.setText(itemDetailsrrayList.get(position).getKey());
        // The image URL is written into image_txt and read back from it, both for the check below
        // and, later, by the click handler.
        holder.image_txt.setText(itemDetailsrrayList.get(position).getImage());
        holder.author.setText("Posted By - "+itemDetailsrrayList.get(position).getAuthor());
        // Posts without a photo carry the literal text "null" as their image.
        // SocialContentFragment sets this when the photo field is one character or shorter. Any
        // URL containing that substring also takes this branch.
        if (holder.image_txt.getText().toString().contains("null"))
        {
            holder.image.setVisibility(View.GONE);
            holder.alert_play.setVisibility(View.GONE);
        } else {
            holder.image.setVisibility(View.VISIBLE);
            // The spinner stays up until Glide reports success or failure. Both listeners hide it
            // and return false, so Glide still applies its default handling of the result to the
            // ImageView.
            holder.progressBar.setVisibility(View.VISIBLE);
            holder.alert_play.setVisibility(View.GONE);

            // A final copy is needed for the anonymous listeners. They read the holder's views
            // when they fire, so a tap reflects whatever item the recycled row shows at that
            // moment.
            final ViewHolder holderRef = holder;
            Glide.with(context)
                    .load(holder.image_txt.getText().toString())
                    .listener(new RequestListener<String, GlideDrawable>() {
                        @Override
                        public boolean onException(Exception e, String model, Target<GlideDrawable> target, boolean isFirstResource) {
                            holderRef.progressBar.setVisibility(View.GONE);
                            return false;
                        }

                        @Override
                        public boolean onResourceReady(GlideDrawable resource, String model, Target<GlideDrawable> target, boolean isFromMemoryCache, boolean isFirstResource) {
                            holderRef.progressBar.setVisibility(View.GONE);
                            return false;
                        }
                    })
                    .into(holder.image);
            holder.image.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    String imgurl = holderRef.image_txt.getText().toString();
                    Intent i = new Intent(context, FullImage.class);
                    i.putExtra("imgurl",imgurl);
                    context.startActivity(i);
                }
            });
        }
        // This check runs after the image branch. For a YouTube link, the thumbnail load and tap
        // handler below therefore replace the ones set above.
        if (holder.key.getText().toString().contains("https://www.youtube.com") || holder.key.getText().toString().contains("https://youtu.be"))
        {
            // Extract the video id from the various YouTube link formats
            String expression= "(?<=watch\\?v=|/videos/|embed\\/|youtu.be\\/|\\/v\\/|\\/e\\/|watch\\?v%3D|watch\\?feature=player_embedded&v=|%2Fvideos%2F|embed%\u200C\u200B2F|youtu.be%2F|%2Fv%2F)[^#\\&\\?\\n]*";
            Pattern pattern=Pattern.compile(expression);
            Matcher matcher=pattern.matcher(holder.key.getText().toString());
            // Reset per row so a link with no matching prefix does not reuse the id found for an
            // earlier row. In that case vId stays null when it is written to the view.
            vId = null;
            try{
                if(matcher.find())
                    vId = matcher.group();
            }
            catch(ArrayIndexOutOfBoundsException ex){
                ex.printStackTrace();
            }
            // The id is stored in the row so that the thumbnail URL and the tap handler both read
            // it from the same view.
            holder.youtube_id.setText(vId);
            holder.image.setVisibility(View.VISIBLE);
            holder.alert_play.setVisibility(View.VISIBLE);
            holder.progressBar.setVisibility(View.VISIBLE);

            final ViewHolder holderRef = holder;

            Glide.with(context)
                    .load("https://img.youtube.com/vi/" +holder.youtube_id.getText().toString()+ "/maxresdefault.jpg")
                    .listener(new RequestListener<String, GlideDrawable>() {
                        @Override
                        public boolean onException(Exception e, String model, Target<GlideDrawable> target, boolean isFirstResource) {
                            holderRef.progressBar.setVisibility(View.GONE);
                            return false;
                        }

                        @Override
                        public boolean onResourceReady(GlideDrawable resource, String model, Target<GlideDrawable> target, boolean isFromMemoryCache, boolean isFirstResource) {
                            holderRef.progressBar.setVisibility(View.GONE);
                            return false;
                        }
                    })
                    .into(holder.image);


            holder.image.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The dialog fragment receives the video id under "videoId" and the app name
                    // under "Title". The cast below requires the adapter's context to be a
                    // FragmentActivity.
                    YouTubeFragment nextFrag = new YouTubeFragment();
                    Bundle bundle = new Bundle();
                    bundle.putString("videoId", holderRef.youtube_id.getText().toString());
                    bundle.putString("Title", context.getResources().getString(R.string.app_name));
                    nextFrag.setArguments(bundle);
                    nextFrag.show(((FragmentActivity) context).getSupportFragmentManager(),"Youtube");
                }
            });
        }else {
            // A Facebook link gets no image treatment of its own. Only the othrlink view is shown,
            // and tapping it hands the raw link to MetroActivity under "url".
            if (holder.key.getText().toString().contains("https://www.facebook.com")) {
                holder.othrlink.setVisibility(View.VISIBLE);
                final ViewHolder holderRef = holder;
                holder.othrlink.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent i = new Intent(context, MetroActivity.class);
                        i.putExtra("url", holderRef.key.getText().toString());
                        context.startActivity(i);
                    }
                });
            }else {
                // Neither link type matched, so the link view and play button are hidden. The
                // image visibility set earlier is kept.
                holder.othrlink.setVisibility(View.GONE);
                holder.alert_play.setVisibility(View.GONE);
            }

        }
        return convertView;
    }
}
