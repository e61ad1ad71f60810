/*
 * Shows a fixed list of English news sources and opens APINewsActivity for the one the user taps.
 * getList builds the fifteen entries in code each time the view is created. Each entry holds a
 * display name, a logo image address and a source key. The click listener looks up the tapped
 * position in the same list given to the adapter. It sends that entry's key as the "key" extra,
 * which APINewsActivity puts into its request address.
 */
package com.allarix.app.news1;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.allarix.app.R;
import com.allarix.app.adapter.EnglishNewsAdapter;
import com.allarix.app.pojo.EnglishNewsPojo;

import java.util.ArrayList;

public class EnglishAPINewsFragment extends Fragment {
    View rootview;
    ListView listView;
    EnglishNewsAdapter adapter;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        rootview=inflater.inflate(R.layout.fragment_english_apinews, container, false);
        listView=(ListView)rootview.findViewById(R.id.listview);
        // Final so the click listener can read it. The listener and the adapter use the same list,
        // so a tapped position maps to its entry as long as the adapter shows items in list order.
        final ArrayList<EnglishNewsPojo> list=getList();
        adapter=new EnglishNewsAdapter(getActivity(),list);
        listView.setAdapter(adapter);

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The extra name "key" must match the name APINewsActivity.onCreate reads, or the
                // opened screen makes no request.
                Intent intent=new Intent(getActivity(), APINewsActivity.class);
                intent.putExtra("key",list.get(position).getKey());
                startActivity(intent);
            }
        });
        return rootview;
    }

    /**
     * Builds a new list of fifteen entries on every call. Their order here is the order of the
     * positions the click listener indexes.
     */
    private ArrayList<EnglishNewsPojo> getList() {
        ArrayList<EnglishNewsPojo> list = new ArrayList<EnglishNewsPojo>();
        // Arguments are the display name, the logo image address, then the source key. Only the
        // third one reaches APINewsActivity, and it is sent unchanged as the source value.
        list.add(new EnglishNewsPojo("BBC News","https://lh3.googleusercontent.com/Iip-8Yn3PLAzecCMb4ZaHTvFObl3ETUWZmd5zLflhbB6BXKyNc5aM4hrGAA9NXSs7i0=w300","bbc-news"));
        list.add(new EnglishNewsPojo("Times Of India","http://timesofindia.indiatimes.com/photo/47529300.cms","the-times-of-india"));
        list.add(new EnglishNewsPojo("The Hindu","https://lh4.ggpht.com/_wAwneNQFfcruC-YiUpWKPtBTpzfdqLVTIArJyYRt52xGm4ABVQKT5eeLb_rl6em42kO=w300","the-hindu"));
        list.add(new EnglishNewsPojo("Bloomberg","https://s1.mzstatic.com/us/r30/Purple/v4/ab/15/10/ab151045-fdfd-1438-8278-1a0cfbcd5251/mzl.mwaogjvj.png","bloomberg"));
        list.add(new EnglishNewsPojo("Business Insider","http://static5.businessinsider.com/assets/images/us/logos/og-image-logo-social.png","business-insider"));
        list.add(new EnglishNewsPojo("CNBC","https://upload.wikimedia.org/wikipedia/commons/thumb/e/e3/CNBC_logo.svg/1200px-CNBC_logo.svg.png","cnbc"));
        list.add(new EnglishNewsPojo("ESPN","http://yousenditcc.s3.amazonaws.com/networks/ESPNews.png","espn"));
        list.add(new EnglishNewsPojo("ESPN Cric Info","http://i.imgci.com/espncricinfo/mobile/CI_appicon_flat.png","espn-cric-info"));
        list.add(new EnglishNewsPojo("Google News","https://thetechportal.com/wp-content/uploads/2017/06/Google-news-.png","google-news"));
        list.add(new EnglishNewsPojo("MTV News","https://www.macobserver.com/imgs/teaser_images/20100601mtvnewsapp.png?x13795","mtv-news"));
        list.add(new EnglishNewsPojo("National Geographic","http://www.nationalgeographic.com/content/dam/magazine/Logos/national-geographic.jpg","national-geographic"));
        list.add(new EnglishNewsPojo("TIME","https://s0.wp.com/wp-content/themes/vip/time2014/img/time-logo-og.png","time"));
        list.add(new EnglishNewsPojo("CNN","https://pbs.twimg.com/profile_images/878282007511535622/jNNkWO5a_400x400.jpg","cnn"));
        list.add(new EnglishNewsPojo("Hacker News","https://lh3.googleusercontent.com/uZce957ZjTj1L37bbJmdUBHeaWc413cfV5iHznezn10rU1eHpsz8vElMCI-7-vnwdg=w300","hacker-news"));
        list.add(new EnglishNewsPojo("Mirror","https://lh3.googleusercontent.com/MDO8iNBCRl_94UrF7Gfp1nY6Pb3V-u7JKsAwdLZNK5zo9qD2QdCvtFF9gjAMgx7KnA=w300","mirror"));

        // Each call returns a fresh list, so the adapter and the listener of one view share it,
        // while different view creations do not.
        return list;
    }

}
