/*
 * Backs a dashboard of category tiles: each row inflates dashboard_icon, shows a SearchItemPojo's
 * name and drawable, and opens a screen when its thumbnail is tapped. Rows come only from the list
 * last passed to setFilter, so callers must call setFilter before anything is shown, and getCount
 * is zero until then. The tap handler reads the item's id at click time. It maps that id to a
 * dedicated activity, to SubMenuActivity with a main_id extra, or to a two-button news dialog, and
 * any id without a case produces a short toast. Activities are started through the Context given
 * to the constructor, except for id 21, which starts through the tapped view's context.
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
import android.widget.Toast;

import com.awesomedialog.blennersilva.awesomedialoglibrary.AwesomeInfoDialog;
import com.awesomedialog.blennersilva.awesomedialoglibrary.interfaces.Closure;
import com.allarix.app.Bank.BankActivity;
import com.allarix.app.CityGuide.CityProfile;
import com.allarix.app.JobPortal.MainJobPortal;
import com.allarix.app.R;
import com.allarix.app.SubMenu.SubMenuActivity;
import com.allarix.app.buysell.BuySellActivity;
import com.allarix.app.chat.ViewChat;
import com.allarix.app.entertainment.EntertainmentActivity;
import com.allarix.app.entertainment.GamesActivity;
import com.allarix.app.events.ViewEventActivity;
import com.allarix.app.helper.PreferenceManager;
import com.allarix.app.horoscope.horoscope;
import com.allarix.app.news1.NewsActivity1;
import com.allarix.app.offer.Offers;
import com.allarix.app.pojo.SearchItemPojo;
import com.allarix.app.social_fun.Social_Category;
import com.allarix.app.usefulllinks.DynamicTabActivity;

import java.util.ArrayList;

public class ListingAdapterCat extends BaseAdapter {

    /**
     * Replaced wholesale by setFilter; getView and the click handler both index into whatever list
     * this field holds at the moment they run.
     */
    ArrayList<SearchItemPojo> arrayList = new ArrayList<>();
    String share_data;
    String share_extra_data;
    PreferenceManager preferenceManager;
    private static boolean isShowIntro = true;
    private static boolean isShowIntroProContact = true;
    private Context context;
    /**
     * Built once from the constructor's Context so getView does not create an inflater for each
     * row.
     */
    private LayoutInflater l_Inflater;
    private static int i = 0;


    /**
     * Only the Context and inflater are kept here; the adapter's rows come from setFilter.
     */
    public ListingAdapterCat(Context context, ArrayList<SearchItemPojo> arrayList) {
        this.context = context;
        l_Inflater = LayoutInflater.from(context);


    }


    @Override
    public int getCount() {
        // Zero until setFilter has supplied items.
        return arrayList.size();

    }

    @Override
    public SearchItemPojo getItem(int position) {
        // Throws IndexOutOfBoundsException for a position outside 0 to getCount() - 1.
        return arrayList.get(position);
    }

    @Override
    public long getItemId(int i) {
        // The row position serves as the id, so ids shift whenever setFilter reorders or replaces
        // the list.
        return i;
    }

    /**
     * Caches a row's child views on the row itself via setTag, so recycled rows skip the
     * findViewById lookups.
     */
    public class MyViewHolder {
        TextView title, subid;
        ImageView list_image;
        LinearLayout thumbnail;


    }

    /**
     * Inflates a new row only when the list has no recycled view to offer, then rebinds the text,
     * the image and the click listener for position i.
     */
    @Override
    public View getView(final int i, View convertView, ViewGroup viewGroup) {
        final MyViewHolder holder;

        if (convertView == null) {
            convertView = l_Inflater.inflate(R.layout.dashboard_icon, null);
            holder = new MyViewHolder();
            holder.title = (TextView) convertView.findViewById(R.id.title);
            holder.list_image = (ImageView) convertView.findViewById(R.id.list_image);
            holder.thumbnail = (LinearLayout) convertView.findViewById(R.id.thumbnail);
            holder.subid = (TextView) convertView.findViewById(R.id.subid);
            convertView.setTag(holder);
        } else {
            holder = (MyViewHolder) convertView.getTag();
        }


        holder.title.setText(arrayList.get(i).getName());

        // getImage must hold a drawable resource id, because setImageResource takes a resource
        // reference rather than an image.
        holder.list_image.setImageResource(arrayList.get(i).getImage());
        // A fresh listener is attached on every bind because a recycled row keeps its old one;
        // without this, a reused tile would open the category of the position it showed before.
        holder.thumbnail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Looked up at click time, so if setFilter has swapped the list since binding, the
                // id comes from whichever item now sits at position i.
                final int catid = arrayList.get(i).getId();
                // Shared by the SubMenuActivity cases below; cases that open other screens build
                // their own intent and leave this one unstarted.
                Intent intent = new Intent(v.getContext(), SubMenuActivity.class);
                // Category ids map to their screen or to a SubMenuActivity main_id
                switch (catid) {
                    // Id 0 opens the city profile with no extras.
                    case 0:
                        context.startActivity(new Intent(context, CityProfile.class));
                        break;
                    case 3:


                        // Id 3 asks the user to pick a news source instead of navigating directly.
                        // The positive button opens NewsActivity1 with type "2" and the negative
                        // button with type "1", and both pass page_name "Dashboardfragment".
                        new AwesomeInfoDialog(context)
                                .setTitle("NEWS")
                                .setMessage("Select one of following")
                                .setColoredCircle(R.color.colorPrimaryDark)
                                .setDialogIconAndColor(R.drawable.ic_news_icon, R.color.white)
                                .setCancelable(true)
                                .setPositiveButtonText("Newspaper")
                                .setPositiveButtonbackgroundColor(R.color.colorPrimary)
                                .setPositiveButtonTextColor(R.color.white)
                                .setNegativeButtonText("CTZAPP News Channels")
                                .setNegativeButtonbackgroundColor(R.color.colorPrimary)
                                .setNegativeButtonTextColor(R.color.white)
                                .setPositiveButtonClick(new Closure() {
                                    @Override
                                    public void exec() {

                                        Intent i = new Intent(context, NewsActivity1.class);
                                        i.putExtra("type", "2");
                                        i.putExtra("page_name", "Dashboardfragment");
                                        context.startActivity(i);
                                    }
                                })
                                .setNegativeButtonClick(new Closure() {
                                    @Override
                                    public void exec() {
                                        Intent i = new Intent(context, NewsActivity1.class);
                                        i.putExtra("type", "1");
                                        i.putExtra("page_name", "Dashboardfragment");
                                        context.startActivity(i);
                                    }
                                })
                                .show();


                        break;
                    case 4:
                        // FLAG_ACTIVITY_NEW_TASK lets startActivity run from a Context that is not
                        // an Activity; ids 6 and 9 set it too, while the other cases do not.
                        context.startActivity(new Intent(context, horoscope.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                        break;
                    case 6:
                        context.startActivity(new Intent(v.getContext(),EntertainmentActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                        break;
                    case 9:
                        context.startActivity(new Intent(v.getContext(), Offers.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                        break;
                    case 7:
                        // Id 7 sends the same page_name marker, "Dashboardfragment", that the news
                        // dialog sends.
                        Intent intent2 = new Intent(context, DynamicTabActivity.class);
                        intent2.putExtra("page_name", "Dashboardfragment");
                        context.startActivity(intent2);

                        break;
                    // The category id and main_id differ: id 10 sends main_id "4", id 5 sends "3"
                    // and id 2 sends "2". main_id is always a String, and main_name carries the
                    // tile's displayed name.
                    case 10:
                        intent.putExtra("main_id", "4");
                        intent.putExtra("main_name", arrayList.get(i).getName());
                        context.startActivity(intent);
                        break;

                    case 5:
                        intent.putExtra("main_id", "3");
                        intent.putExtra("main_name", arrayList.get(i).getName());
                        context.startActivity(intent);
                        break;
                    case 2:
                        intent.putExtra("main_id", "2");
                        intent.putExtra("main_name", arrayList.get(i).getName());
                        context.startActivity(intent);
                        break;

                    case 17:
                        intent.putExtra("main_id", "10");
                        intent.putExtra("main_name", arrayList.get(i).getName());
                        context.startActivity(intent);
                        break;
                    case 19:
                        intent.putExtra("main_id", "12");
                        intent.putExtra("main_name", arrayList.get(i).getName());
                        context.startActivity(intent);
                        break;

                    case 11:
                        intent.putExtra("main_id", "5");
                        intent.putExtra("main_name", arrayList.get(i).getName());
                        context.startActivity(intent);
                        break;
                    case 18:
                        intent.putExtra("main_id", "11");
                        intent.putExtra("main_name", arrayList.get(i).getName());
                        context.startActivity(intent);
                        break;


                    case 1:
                        intent.putExtra("main_id", "1");
                        intent.putExtra("main_name", arrayList.get(i).getName());
                        context.startActivity(intent);
                        break;


                    case 13:
                        intent.putExtra("main_id", "6");
                        intent.putExtra("main_name", arrayList.get(i).getName());
                        context.startActivity(intent);
                        break;
                    case 14:
                        intent.putExtra("main_id", "7");
                        intent.putExtra("main_name", arrayList.get(i).getName());
                        context.startActivity(intent);
                        break;


                    case 15:
                        intent.putExtra("main_id", "8");
                        intent.putExtra("main_name", arrayList.get(i).getName());
                        context.startActivity(intent);
                        break;

                    case 16:
                        intent.putExtra("main_id", "9");
                        intent.putExtra("main_name", arrayList.get(i).getName());
                        context.startActivity(intent);
                        break;

                    case 20:
                        intent.putExtra("main_id", "13");
                        intent.putExtra("main_name", arrayList.get(i).getName());
                        context.startActivity(intent);
                        break;
                    case 21:
                        intent.putExtra("main_id", "14");
                        intent.putExtra("main_name", arrayList.get(i).getName());
                        // Unlike the other cases, id 21 starts through the tapped view's context
                        // instead of the adapter's stored one.
                        v.getContext().startActivity(intent);
                        break;

                    // From here main_id is the id minus 7: id 22 sends "15", and so on up to id
                    // 30, which sends "23".
                    case 22: intent.putExtra("main_id", "15");
                        intent.putExtra("main_name", arrayList.get(i).getName());
                        context.startActivity(intent);
                        break;
                    case 23: intent.putExtra("main_id", "16");
                        intent.putExtra("main_name", arrayList.get(i).getName());
                        context.startActivity(intent);
                        break;
                    case 24: intent.putExtra("main_id", "17");
                        intent.putExtra("main_name", arrayList.get(i).getName());
                        context.startActivity(intent);
                        break;
                    case 25:intent.putExtra("main_id", "18");
                        intent.putExtra("main_name", arrayList.get(i).getName());
                        context.startActivity(intent);
                        break;

                    case 26:intent.putExtra("main_id", "19");
                        intent.putExtra("main_name", arrayList.get(i).getName());
                        context.startActivity(intent);
                        break;

                    case 27:intent.putExtra("main_id", "20");
                        intent.putExtra("main_name", arrayList.get(i).getName());
                        context.startActivity(intent);
                        break;
                    case 28:intent.putExtra("main_id", "21");
                        intent.putExtra("main_name", arrayList.get(i).getName());
                        context.startActivity(intent);
                        break;
                    case 29:intent.putExtra("main_id", "22");
                        intent.putExtra("main_name", arrayList.get(i).getName());
                        context.startActivity(intent);
                        break;
                    case 30:intent.putExtra("main_id", "23");
                        intent.putExtra("main_name", arrayList.get(i).getName());
                        context.startActivity(intent);
                        break;
                    // Id 31 jumps to "25", and ids 32 to 35 continue at id minus 6 (id 35 sends
                    // "29"), so main_id "24" is never sent from this switch.
                    case 31:intent.putExtra("main_id", "25");
                        intent.putExtra("main_name", arrayList.get(i).getName());
                        context.startActivity(intent);
                        break;
                    case 32:intent.putExtra("main_id", "26");
                        intent.putExtra("main_name", arrayList.get(i).getName());
                        context.startActivity(intent);
                        break;
                    case 33:intent.putExtra("main_id", "27");
                        intent.putExtra("main_name", arrayList.get(i).getName());
                        context.startActivity(intent);
                        break;
                    case 34:intent.putExtra("main_id", "28");
                        intent.putExtra("main_name", arrayList.get(i).getName());
                        context.startActivity(intent);
                        break;
                    case 35:intent.putExtra("main_id", "29");
                        intent.putExtra("main_name", arrayList.get(i).getName());
                        context.startActivity(intent);
                        break;

                    // Ids 36 to 41 each open a standalone feature screen with a new intent; only
                    // the chat screen for id 37 receives an extra, page_name "dashboard".
                    case 36:
                        final Intent intent4 = new Intent(context, BuySellActivity.class);
                        context.startActivity(intent4);
                        break;

                    case 37:
                        final Intent intent5 = new Intent(context, ViewChat.class);
                        intent5.putExtra("page_name", "dashboard");
                        context.startActivity(intent5);
                        break;

                    case 38:
                        final Intent intent6 = new Intent(context, ViewEventActivity.class);
                        context.startActivity(intent6);
                        break;

                    case 39:
                        final Intent intent7 = new Intent(context, MainJobPortal.class);
                        context.startActivity(intent7);
                        break;

                    case 40:
                        final Intent intent8 = new Intent(context, Social_Category.class);
                        context.startActivity(intent8);
                        break;


                    case 12:
                         // Reassigns the shared intent to GamesActivity. Ids 12 and 8 open the
                         // same activity and differ only in key_type, "Games" or "Radio".
                         intent = new Intent(context, GamesActivity.class);
                        intent.putExtra("key_type","Games");
                        context.startActivity(intent);
                        break;

                    case 8:
                        Intent intent1 = new Intent(context, GamesActivity.class);
                        intent1.putExtra("key_type","Radio");
                        context.startActivity(intent1);
                        break;


                    case 41:
                        final Intent intent9 = new Intent(context, BankActivity.class);
                        context.startActivity(intent9);
                        break;


                    // Reached by any id with no case above, such as 42 or a negative id; no
                    // activity is started, and only a toast appears.
                    default:
                        Toast.makeText(context, "Will be Implemented shortly", Toast.LENGTH_SHORT).show();
                        break;

                }

            }
        });
        // Returns either the recycled row or the newly inflated one, now bound to position i.
        return convertView;
    }

    /**
     * Copies newList into a fresh ArrayList, so later changes to the caller's list do not alter
     * the adapter, then notifyDataSetChanged makes attached views query getCount and getView
     * again. An empty newList clears the tiles, and a null one throws NullPointerException from
     * addAll.
     */
    public void setFilter(ArrayList<SearchItemPojo> newList) {
        arrayList = new ArrayList<>();
        arrayList.addAll(newList);
        notifyDataSetChanged();
    }
}
