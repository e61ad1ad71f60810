/*
 * Shows the dashboard as a grid of tiles and turns a tap on a tile into the screen that tile
 * opens. onCreateView inflates the layout, takes the tile list from PhoneSectionArray, gives it to
 * DashboardItemListAdapter for the GridView, and installs a click listener that switches on the
 * tapped position. Most positions open SubMenuActivity with a numeric main_id string and the
 * tile's label. The rest open their own activity directly, or first show a two-button dialog that
 * picks between two targets. Because the switch keys on raw positions, the order of the tile list
 * and the case numbers must be kept in step.
 */
package com.allarix.app.dashboard;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.Toast;

import com.awesomedialog.blennersilva.awesomedialoglibrary.AwesomeInfoDialog;
import com.awesomedialog.blennersilva.awesomedialoglibrary.interfaces.Closure;
import com.allarix.app.Bank.BankDetails;
import com.allarix.app.CityGuide.CityProfile;
import com.allarix.app.JobPortal.MainJobPortal;
import com.allarix.app.JobPortal.govtjobs.GovtJobPortal;
import com.allarix.app.Property.Property;
import com.allarix.app.R;
import com.allarix.app.SubMenu.SubMenuActivity;
import com.allarix.app.adapter.DashboardItemListAdapter;
import com.allarix.app.buysell.BuySellActivity;
import com.allarix.app.chat.ViewChat;
import com.allarix.app.entertainment.EntertainmentActivity;
import com.allarix.app.entertainment.GamesActivity;
import com.allarix.app.events.ViewEventActivity;
import com.allarix.app.helper.PreferenceManager;
import com.allarix.app.horoscope.horoscope;
import com.allarix.app.movies.MoviesActivity;
import com.allarix.app.news1.NewsActivity1;
import com.allarix.app.offer.Offers;
import com.allarix.app.pojo.DashboardItemObject;
import com.allarix.app.social_fun.Social_Category;
import com.allarix.app.usefulllinks.DynamicTabActivity;

import java.util.ArrayList;

/**
 * Fragment whose behaviour is all set up in onCreateView; its package-private fields stay null
 * until that method has run.
 */
public class Dashboard_Fragment extends Fragment {

    /**
     * Inflated again on each onCreateView call and returned to the framework as this fragment's
     * view.
     */
    View rootview;
    /**
     * Adapter over the same list the click listener reads, so the grid and the listener share one
     * list of tiles.
     */
    DashboardItemListAdapter dashboardItemListAdapter;
    GridView gridView;
    /**
     * Source of the tile list; a new instance is built with the hosting activity each time the
     * view is created.
     */
    PhoneSectionArray phoneSectionArray;
    PreferenceManager preferenceManager;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // attachToRoot is false because the framework attaches the returned view to container
        // itself; inflating with true would give the view a parent before the framework adds it.
        rootview = inflater.inflate(R.layout.fragment_dashboard, container, false);
        gridView = (GridView) rootview.findViewById(R.id.grid);
        // getActivity() is not null here because the framework calls onCreateView only while the
        // fragment is attached.
        phoneSectionArray = new PhoneSectionArray(getActivity());
        // Declared final so the anonymous click listener below can read it; the listener looks up
        // each tile's label in this list by the clicked position.
        final ArrayList<DashboardItemObject> rowListItem = phoneSectionArray.getAllItemList();
        preferenceManager = new PreferenceManager(getActivity());

        dashboardItemListAdapter = new DashboardItemListAdapter(getActivity(), rowListItem);
        // From here the adapter draws the tiles; the listener below only decides what a tap does.
        gridView.setAdapter(dashboardItemListAdapter);

        // Dispatch is by position alone: cases 0 to 45 each map one tile to one destination, and
        // any other position falls through to the toast in default.
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            // view is final because the dialog closures in case 3 capture it and build their
            // intents only after a dialog button is pressed.
            @Override
            public void onItemClick(AdapterView<?> parent, final View view, int position, long id) {

                // Built before the switch for the SubMenuActivity cases, which only add main_id
                // and main_name before starting it.
                Intent i = new Intent(view.getContext(), SubMenuActivity.class);

                // Example: a tap on position 1 fills i with main_id "1" and the label of item 1,
                // then starts SubMenuActivity; a tap on position 0 ignores i and opens
                // CityProfile.
                switch (position) {
                    case 0:
                        // Started through the fragment's own startActivity, which needs the
                        // fragment to be attached to its activity; the SubMenuActivity cases start
                        // from the tapped view's context instead.
                        startActivity(new Intent(getActivity(), CityProfile.class));
                        break;
                    case 1:
                        // main_id is passed as a string and is not derived from position: across
                        // every case, only positions 1 and 2 carry their own number.
                        i.putExtra("main_id", "1");
                        // main_name is the tile's own label, so the submenu screen receives
                        // whatever text the list supplies for this position.
                        i.putExtra("main_name", rowListItem.get(position).getName());
                        view.getContext().startActivity(i);
                        break;

                    case 2:
                        i.putExtra("main_id", "2");
                        i.putExtra("main_name", rowListItem.get(position).getName());
                        view.getContext().startActivity(i);
                        break;
                    case 3:
                        // Instead of navigating at once, the news tile asks which source to open;
                        // both buttons start NewsActivity1 and differ only in the type extra.
                        new AwesomeInfoDialog(getActivity())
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
                                        // Positive button sends type "2"; this closure builds its
                                        // own Intent, shadowing the outer i, so no SubMenuActivity
                                        // extras are mixed in.
                                        Intent i = new Intent(view.getContext(), NewsActivity1.class);
                                        i.putExtra("type", "2");
                                        i.putExtra("page_name", "Dashboardfragment");
                                        view.getContext().startActivity(i);
                                    }
                                })
                                .setNegativeButtonClick(new Closure() {
                                    @Override
                                    public void exec() {
                                        // Negative button sends type "1", with the same page_name
                                        // as the positive button.
                                        Intent i = new Intent(view.getContext(), NewsActivity1.class);
                                        i.putExtra("type", "1");
                                        i.putExtra("page_name", "Dashboardfragment");
                                        view.getContext().startActivity(i);
                                    }
                                })
                                .show();
                        // break runs as soon as show() returns; navigation happens later, when a
                        // button is pressed, and cancelling the dialog (it is cancelable) opens
                        // nothing.
                        break;
                    case 4:
                        // Started from the view's context with FLAG_ACTIVITY_NEW_TASK added;
                        // positions 6 and 9 launch the same way.
                        view.getContext().startActivity(new Intent(view.getContext(), horoscope.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                        break;
                    case 5:
                        // Example: tapping position 5 sends main_id "17" with the label of item 5;
                        // the receiving screen gets the id and label but not the position.
                        i.putExtra("main_id", "17");
                        i.putExtra("main_name", rowListItem.get(position).getName());
                        view.getContext().startActivity(i);
                        break;

                    case 6:
                        view.getContext().startActivity(new Intent(view.getContext(), EntertainmentActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                        break;

                    case 7:
                        // Carries page_name "Dashboardfragment", the same value the news dialog
                        // sends to NewsActivity1.
                        Intent intent2 = new Intent(getActivity(), DynamicTabActivity.class);
                        intent2.putExtra("page_name", "Dashboardfragment");
                        startActivity(intent2);
                        break;

                    case 8:
                        Intent intent1 = new Intent(getActivity(), GamesActivity.class);
                        // GamesActivity serves two tiles and is told which one by key_type:
                        // "Radio" here, "Games" at position 12.
                        intent1.putExtra("key_type", "Radio");
                        startActivity(intent1);
                        break;

                    case 9:
                        view.getContext().startActivity(new Intent(view.getContext(), Offers.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                        break;

                    case 10:
                        // Positions 10 and 11 send main_id "27" and "26", the reverse of their
                        // position order, so each id has to be read from its case rather than
                        // worked out from the grid.
                        i.putExtra("main_id", "27");
                        i.putExtra("main_name", rowListItem.get(position).getName());
                        view.getContext().startActivity(i);
                        break;

                    case 11:
                        i.putExtra("main_id", "26");
                        i.putExtra("main_name", rowListItem.get(position).getName());
                        view.getContext().startActivity(i);
                        break;

                    case 12:
                        Intent intent = new Intent(getActivity(), GamesActivity.class);
                        intent.putExtra("key_type", "Games");
                        startActivity(intent);
                        break;
                    // Positions 13 to 36 all follow the SubMenuActivity pattern; only the main_id
                    // string changes from case to case.
                    case 13:
                        i.putExtra("main_id", "12");
                        i.putExtra("main_name", rowListItem.get(position).getName());
                        view.getContext().startActivity(i);
                        break;
                    case 14:
                        i.putExtra("main_id", "3");
                        i.putExtra("main_name", rowListItem.get(position).getName());
                        view.getContext().startActivity(i);
                        break;
                    case 15:
                        i.putExtra("main_id", "5");
                        i.putExtra("main_name", rowListItem.get(position).getName());
                        view.getContext().startActivity(i);
                        break;
                    case 16:
                        i.putExtra("main_id", "13");
                        i.putExtra("main_name", rowListItem.get(position).getName());
                        view.getContext().startActivity(i);
                        break;
                    case 17:
                        i.putExtra("main_id", "9");
                        i.putExtra("main_name", rowListItem.get(position).getName());
                        view.getContext().startActivity(i);
                        break;
                    case 18:
                        i.putExtra("main_id", "4");
                        i.putExtra("main_name", rowListItem.get(position).getName());
                        view.getContext().startActivity(i);
                        break;
                    case 19:
                        i.putExtra("main_id", "20");
                        i.putExtra("main_name", rowListItem.get(position).getName());
                        view.getContext().startActivity(i);
                        break;
                    case 20:
                        i.putExtra("main_id", "7");
                        i.putExtra("main_name", rowListItem.get(position).getName());
                        view.getContext().startActivity(i);
                        break;
                    case 21:
                        i.putExtra("main_id", "6");
                        i.putExtra("main_name", rowListItem.get(position).getName());
                        view.getContext().startActivity(i);
                        break;
                    case 22:
                        i.putExtra("main_id", "10");
                        i.putExtra("main_name", rowListItem.get(position).getName());
                        view.getContext().startActivity(i);
                        break;
                    case 23:
                        i.putExtra("main_id", "8");
                        i.putExtra("main_name", rowListItem.get(position).getName());
                        view.getContext().startActivity(i);
                        break;
                    case 24:
                        i.putExtra("main_id", "15");
                        i.putExtra("main_name", rowListItem.get(position).getName());
                        view.getContext().startActivity(i);
                        break;
                    case 25:
                        i.putExtra("main_id", "11");
                        i.putExtra("main_name", rowListItem.get(position).getName());
                        view.getContext().startActivity(i);
                        break;
                    case 26:
                        i.putExtra("main_id", "18");
                        i.putExtra("main_name", rowListItem.get(position).getName());
                        view.getContext().startActivity(i);
                        break;
                    case 27:
                        i.putExtra("main_id", "19");
                        i.putExtra("main_name", rowListItem.get(position).getName());
                        view.getContext().startActivity(i);
                        break;
                    case 28:
                        i.putExtra("main_id", "21");
                        i.putExtra("main_name", rowListItem.get(position).getName());
                        view.getContext().startActivity(i);
                        break;
                    case 29:
                        i.putExtra("main_id", "25");
                        i.putExtra("main_name", rowListItem.get(position).getName());
                        view.getContext().startActivity(i);
                        break;
                    case 30:
                        i.putExtra("main_id", "23");
                        i.putExtra("main_name", rowListItem.get(position).getName());
                        view.getContext().startActivity(i);
                        break;
                    case 31:
                        i.putExtra("main_id", "28");
                        i.putExtra("main_name", rowListItem.get(position).getName());
                        view.getContext().startActivity(i);
                        break;
                    case 32:
                        i.putExtra("main_id", "14");
                        i.putExtra("main_name", rowListItem.get(position).getName());
                        view.getContext().startActivity(i);
                        break;
                    case 33:
                        i.putExtra("main_id", "16");
                        i.putExtra("main_name", rowListItem.get(position).getName());
                        view.getContext().startActivity(i);
                        break;
                    case 34:
                        i.putExtra("main_id", "22");
                        i.putExtra("main_name", rowListItem.get(position).getName());
                        view.getContext().startActivity(i);
                        break;
                    case 35:
                        i.putExtra("main_id", "29");
                        i.putExtra("main_name", rowListItem.get(position).getName());
                        view.getContext().startActivity(i);
                        break;
                    case 36:
                        i.putExtra("main_id", "32");
                        i.putExtra("main_name", rowListItem.get(position).getName());
                        view.getContext().startActivity(i);
                        break;
                    case 37:
                       // Positions 37 to 43 open their own screens through the fragment's
                       // startActivity instead of SubMenuActivity, with 40 first asking through a
                       // dialog.
                       Intent intent4 = new Intent(getActivity(), BuySellActivity.class);
                       startActivity(intent4);
                        break;
                    case 38:
                        Intent intent5 = new Intent(getActivity(), ViewChat.class);
                        // page_name here is "dashboard", not the "Dashboardfragment" value used by
                        // the news and links tiles.
                        intent5.putExtra("page_name","dashboard");
                        startActivity(intent5);
                        break;
                    case 39:
                        Intent intent6 = new Intent(getActivity(), ViewEventActivity.class);
                        startActivity(intent6);
                        break;
                    case 40:
                        // A two-way choice like the news dialog, but the button labels come from
                        // string resources and each button starts its activity through the
                        // fragment, so the fragment must still be attached when the button is
                        // pressed.
                        new AwesomeInfoDialog(getActivity())
                                .setTitle("Job")
                                .setMessage("Select one of following")
                                .setColoredCircle(R.color.colorPrimaryDark)
                                .setDialogIconAndColor(R.drawable.ic_news_icon, R.color.white)
                                .setCancelable(true)
                                .setPositiveButtonText(getResources().getString(R.string.main_JobPortal))
                                .setPositiveButtonbackgroundColor(R.color.colorPrimary)
                                .setPositiveButtonTextColor(R.color.white)
                                .setNegativeButtonText(getResources().getString(R.string.govt_JobPortal))
                                .setNegativeButtonbackgroundColor(R.color.colorPrimary)
                                .setNegativeButtonTextColor(R.color.white)
                                .setPositiveButtonClick(new Closure() {
                                    @Override
                                    public void exec() {
                                        Intent intent=new Intent(getActivity(),MainJobPortal.class);
                                        startActivity(intent);
                                    }
                                })
                                .setNegativeButtonClick(new Closure() {
                                    @Override
                                    public void exec() {
                                        Intent intent=new Intent(getActivity(), GovtJobPortal.class);
                                        startActivity(intent);
                                    }
                                })
                                .show();
                        break;
                    case 41:
                        Intent intent8 = new Intent(getActivity(), Social_Category.class);
                        startActivity(intent8);
                        break;
                    case 42:
                        Intent intent9 = new Intent(getActivity(), BankDetails.class);
                        startActivity(intent9);
                        break;
                    case 43:
                        Intent intent10 = new Intent(getActivity(), Property.class);
                        startActivity(intent10);
                        break;
                    case 44:
                        // Position 44 returns to the SubMenuActivity pattern, sending main_id "31"
                        // with the label of item 44.
                        i.putExtra("main_id", "31");
                        i.putExtra("main_name", rowListItem.get(position).getName());
                        view.getContext().startActivity(i);
                        break;
                    case 45:
                        // Position 45 is the last mapped tile; a list with more items would send
                        // any higher position to default.
                        Intent intent11 = new Intent(getActivity(), MoviesActivity.class);
                        startActivity(intent11);
                        break;
                    default:
                        // Reached for any position without a case, so a tile added to the list
                        // without a matching case shows this toast instead of opening a screen.
                        Toast.makeText(getActivity(), "Will be Implemented shortly", Toast.LENGTH_SHORT).show();
                        break;
                }
            }
        });
        return rootview;
    }

    /**
     * Builds 46 DashboardItemObject entries, each a drawable id plus a label read from string
     * resources. Its order matches the switch: index 3 is news and 45 is movies, the positions
     * that open the news dialog and MoviesActivity. Reading getResources() needs the fragment to
     * be attached.
     */
    private ArrayList<DashboardItemObject> getAllItemList() {
        ArrayList<DashboardItemObject> allItems = new ArrayList<DashboardItemObject>();
        allItems.add(new DashboardItemObject(R.drawable.city_profile, getResources().getString(R.string.main_city)));
        allItems.add(new DashboardItemObject(R.drawable.emergency, getResources().getString(R.string.main_Emergency)));
        allItems.add(new DashboardItemObject(R.drawable.doctor, getResources().getString(R.string.main_Doctor)));
        allItems.add(new DashboardItemObject(R.drawable.news, getResources().getString(R.string.main_news)));
        allItems.add(new DashboardItemObject(R.drawable.horoscope, getResources().getString(R.string.main_horoscope)));
        allItems.add(new DashboardItemObject(R.drawable.government, getResources().getString(R.string.main_Government_Political)));
        allItems.add(new DashboardItemObject(R.drawable.contest, getResources().getString(R.string.main_vot)));
        allItems.add(new DashboardItemObject(R.drawable.important_link, getResources().getString(R.string.links)));
        allItems.add(new DashboardItemObject(R.drawable.radio, getResources().getString(R.string.main_radio)));
        allItems.add(new DashboardItemObject(R.drawable.offers, getResources().getString(R.string.main_offers)));
        allItems.add(new DashboardItemObject(R.drawable.mobile_authoriseservicecenter, getResources().getString(R.string.main_Authorized_Service_Centers)));
        allItems.add(new DashboardItemObject(R.drawable.ngo, getResources().getString(R.string.main_NGO_and_Social_Associations)));
        allItems.add(new DashboardItemObject(R.drawable.games, getResources().getString(R.string.main_games)));
        allItems.add(new DashboardItemObject(R.drawable.education, getResources().getString(R.string.main_Education)));
        allItems.add(new DashboardItemObject(R.drawable.health, getResources().getString(R.string.main_Health)));
        allItems.add(new DashboardItemObject(R.drawable.dailyneeds, getResources().getString(R.string.main_Daily_Needs)));
        allItems.add(new DashboardItemObject(R.drawable.shop, getResources().getString(R.string.main_Shops)));
        allItems.add(new DashboardItemObject(R.drawable.shops_electronics, getResources().getString(R.string.main_Electronics_Computers)));
        allItems.add(new DashboardItemObject(R.drawable.food, getResources().getString(R.string.main_Food_Zone)));
        allItems.add(new DashboardItemObject(R.drawable.fashion, getResources().getString(R.string.main_Fashion_Zone)));
        allItems.add(new DashboardItemObject(R.drawable.service, getResources().getString(R.string.main_Services)));
        allItems.add(new DashboardItemObject(R.drawable.mymoney, getResources().getString(R.string.main_Financial_Services)));
        allItems.add(new DashboardItemObject(R.drawable.agent, getResources().getString(R.string.main_Agent_and_Consultant)));
        allItems.add(new DashboardItemObject(R.drawable.repair, getResources().getString(R.string.main_Repair_Services)));
        allItems.add(new DashboardItemObject(R.drawable.showroom, getResources().getString(R.string.main_Showroom)));
        allItems.add(new DashboardItemObject(R.drawable.automotive, getResources().getString(R.string.main_Automobile)));
        allItems.add(new DashboardItemObject(R.drawable.transport, getResources().getString(R.string.main_Transport)));
        allItems.add(new DashboardItemObject(R.drawable.repairs_mobile, getResources().getString(R.string.main_Mobile)));
        allItems.add(new DashboardItemObject(R.drawable.marriage_eventmanagement, getResources().getString(R.string.main_Marriage_and_Events)));
        allItems.add(new DashboardItemObject(R.drawable.religion, getResources().getString(R.string.main_Religous)));
        allItems.add(new DashboardItemObject(R.drawable.pressmedia, getResources().getString(R.string.main_Press_Media)));
        allItems.add(new DashboardItemObject(R.drawable.manufacturer, getResources().getString(R.string.main_Manufacturer)));
        allItems.add(new DashboardItemObject(R.drawable.construction, getResources().getString(R.string.main_Construction)));
        allItems.add(new DashboardItemObject(R.drawable.retailer, getResources().getString(R.string.main_Wholesaler)));
        allItems.add(new DashboardItemObject(R.drawable.agriculture, getResources().getString(R.string.main_Agriculture_Agro_Business)));
        allItems.add(new DashboardItemObject(R.drawable.main_tourism, getResources().getString(R.string.main_Tourism)));
        allItems.add(new DashboardItemObject(R.drawable.ladiesspcl, getResources().getString(R.string.main_ladiesspcl)));
        allItems.add(new DashboardItemObject(R.drawable.buyselllogo, getResources().getString(R.string.main_buyosell)));
        allItems.add(new DashboardItemObject(R.drawable.lets_talk, getResources().getString(R.string.chatforum)));
        allItems.add(new DashboardItemObject(R.drawable.eventlogo, getResources().getString(R.string.main_event)));
        allItems.add(new DashboardItemObject(R.drawable.jobportal, getResources().getString(R.string.main_JobPortal)));
        allItems.add(new DashboardItemObject(R.drawable.fun_social, getResources().getString(R.string.main_social_fun)));
        allItems.add(new DashboardItemObject(R.drawable.bank, getResources().getString(R.string.main_bank_details)));
        allItems.add(new DashboardItemObject(R.drawable.property, getResources().getString(R.string.main_property)));
        allItems.add(new DashboardItemObject(R.drawable.health_sportsclub, getResources().getString(R.string.sub_Sport_Club)));
        allItems.add(new DashboardItemObject(R.drawable.movies_icon, getResources().getString(R.string.main_Movies)));

        // A new list is built on each call, so a caller can change it without affecting later
        // calls.
        return allItems;
    }

    /**
     * Only defers to the base class; nothing in this fragment is refreshed on resume.
     */
    @Override
    public void onResume() {
        super.onResume();
    }

}
