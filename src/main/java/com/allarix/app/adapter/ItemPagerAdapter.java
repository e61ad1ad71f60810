/*
 * Serves a ViewPager with one page for each image address in the list, loads each with Glide and
 * opens FullImage on a tap. instantiateItem builds a page and adds it to the container, and
 * destroyItem removes it. The page view is its own key.
 */
package com.allarix.app.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.allarix.app.R;
import com.allarix.app.dashboard.FullImage;
import com.bumptech.glide.Glide;

import java.util.ArrayList;

/**
 * Pages of images, one a URL. Tapping a page opens it full screen (FullImage), where it can be
 * zoomed.
 */
public class ItemPagerAdapter extends PagerAdapter {

    Context mContext;
    LayoutInflater mLayoutInflater;
    ArrayList<String> mResources;

    public ItemPagerAdapter(Context context, ArrayList<String> resources) {
        mContext = context;
        mResources = resources;
        mLayoutInflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return mResources.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // instantiateItem returns the page view itself as the key, so identity is the whole test.
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, final int position) {
        // A new page is inflated each time, and no page view is reused.
        View itemView = mLayoutInflater.inflate(R.layout.common_pager_item, container, false);
        ImageView imageView = (ImageView) itemView.findViewById(R.id.common_pager_image);
        Glide.with(mContext).load(mResources.get(position))
                .placeholder(R.drawable.default_banners)
                .error(R.drawable.default_banners)
                .into(imageView);
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(mContext, FullImage.class);
                // The address is read from the list at tap time with the captured position, so the
                // list must still hold that position then.
                i.putExtra("imgurl", mResources.get(position));
                mContext.startActivity(i);
            }
        });
        container.addView(itemView);
        return itemView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
}
