/*
 * Robolectric tests of the business listing screen, its locality picker and offline copy, and of
 * the hub, tour-guide and city-tile screens. listing opens the hospital listing for a given
 * sub-category id, and tests read the activity's own fields (arrayList, items, dialog,
 * recyclerView) directly. Store rows are seeded or changed before a screen starts, and row views
 * are laid out by hand where holders must exist.
 */
package com.allarix.app.Listing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.ListView;
import android.widget.TextView;

import com.allarix.app.AppTest;
import com.allarix.app.R;
import com.allarix.app.dashboard.ProActivity;
import com.allarix.app.dashboard.adventure.AdventureActivity;
import com.allarix.app.dashboard.shopping.ShoppingActivity;
import com.allarix.app.dashboard.tourguide.TourGuideActivity;
import com.allarix.app.dashboard.tourguide.TourGuideDescription;
import com.allarix.app.database.MyDBHandler;
import com.allarix.app.dindicator.DindicatorActivity;
import com.allarix.app.dindicator.MetroActivity;
import com.allarix.app.MazeShahar.ShaharDash;
import com.allarix.app.pojo.ContactsOfflinePojo;
import com.allarix.app.pojo.Listing_Pojo;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class DirectoryTest extends AppTest {

    /**
     * Opens the listing screen for sub-category subid under a fixed name and class label.
     */
    private BussinessListingActivity listing(String subid) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BussinessListingActivity.class);
        intent.putExtra("sub_name", "Hospital");
        intent.putExtra("className", "Bussiness");
        intent.putExtra("subid", subid);
        return start(BussinessListingActivity.class, intent);
    }

    /**
     * Reduces listing rows to their names for order comparisons.
     */
    private static List<String> names(List<Listing_Pojo> rows) {
        List<String> out = new ArrayList<>();
        for (Listing_Pojo row : rows) {
            out.add(row.getName());
        }
        return out;
    }

    @Test
    public void listingGroupsProPaidEmergencyFreeAndRecordsTheView() {
        registered();
        BussinessListingActivity activity = listing("84");
        waitFor(() -> activity.arrayList.size() == 4);
        // Rows come grouped in this order: pro, paid, emergency, then free.
        assertEquals(Arrays.asList("Pro Hospital", "Paid Pharmacy", "Night Ambulance", "Free Clinic"), names(activity.arrayList));
        // Opening the listing records a view row for the sub-category with the user's id.
        waitFor(() -> !server.store.table("listing_views").where("sub_id", "84").isEmpty());
        assertEquals("1", server.store.table("listing_views").where("sub_id", "84").get(0).optString("user_id"));
    }

    @Test
    public void changingTheLocalityNarrowsTheListing() {
        registered();
        BussinessListingActivity activity = listing("84");
        waitFor(() -> activity.arrayList.size() == 4);
        // The location menu loads the city's localities into items, with an Entire Region entry
        // last.
        shadowOf(activity).clickMenuItem(R.id.editlocation);
        waitFor(() -> activity.items.size() == 3);
        assertEquals(Arrays.asList("Station Road", "Market Yard", "Entire Region"), activity.items);
        // Choosing a locality saves its id in preferences and leaves two of the four rows.
        pick(listIn(ShadowDialog.getLatestDialog().getWindow().getDecorView()), "Station Road");
        waitFor(() -> activity.arrayList.size() == 2);
        assertEquals("1", prefs().getLocationId());
        assertEquals(Arrays.asList("Paid Pharmacy", "Free Clinic"), names(activity.arrayList));

        // a city with no localities: the picker says so and closes its dialog
        prefs().setCityIdForContacts("999");
        shadowOf(activity).clickMenuItem(R.id.editlocation);
        waitFor(() -> texts(activity.getWindow().getDecorView()).contains("No Location Found."));
        assertFalse(activity.dialog.isShowing());
    }

    /**
     * A sub-category with no businesses shows the no-post view.
     */
    @Test
    public void emptySubCategoryShowsNoPostAndFailureFallsBackToTheOfflineCopy() throws Exception {
        registered();
        BussinessListingActivity empty = listing("999");
        waitFor(() -> empty.no_post.getVisibility() == android.view.View.VISIBLE);

        ContactsOfflinePojo saved = new ContactsOfflinePojo();
        // Every set method is first called with an empty string so no field of the saved contact
        // is left null; this assumes each setter takes one String.
        for (java.lang.reflect.Method setter : ContactsOfflinePojo.class.getMethods()) {
            if (setter.getName().startsWith("set")) {
                setter.invoke(saved, "");
            }
        }
        saved.setId("900");
        saved.setSub_cat("84");
        saved.setCity("170");
        saved.setName("Saved Clinic");
        new MyDBHandler(RuntimeEnvironment.getApplication(), null, null, 1)
                .addContactsToLocalDatabase(new ArrayList<>(Arrays.asList(saved)));
        // Once the base address has been changed, the listing swaps its recycler to the offline
        // adapter, which shows the one saved row.
        prefs().setBase1("http://backend.allarix.test/offline/");
        BussinessListingActivity offline = listing("84");
        waitFor(() -> offline.recyclerView.getAdapter() == offline.offlineadapter);
        assertEquals(1, offline.offlineadapter.getItemCount());
    }

    @Test
    public void contactRowDialsSharesOpensTheWebAndTheProPage() throws Exception {
        registered();
        // Clearing this business's owner and address prepares the check at the end of the test.
        server.store.table("business_contacts").get("701").put("i_owner", "").put("i_address", "");
        BussinessListingActivity activity = listing("84");
        waitFor(() -> activity.arrayList.size() == 4);
        RecyclerView list = activity.recyclerView;
        // Measuring and laying out by hand creates the view holders that
        // findViewHolderForAdapterPosition returns.
        list.measure(0, 0);
        list.layout(0, 0, 1080, 5000);
        RecyclerView.ViewHolder pro = list.findViewHolderForAdapterPosition(0);
        pro.itemView.findViewById(R.id.bussiness_number).performClick();
        Intent dial = nextStarted(activity);
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        pro.itemView.findViewById(R.id.share_contact).performClick();
        assertEquals(Intent.ACTION_CHOOSER, nextStarted(activity).getAction());
        // Tapping the pro row opens the pro page with that business's name.
        pro.itemView.findViewById(R.id.list_container).performClick();
        Intent page = nextStarted(activity);
        assertEquals(ProActivity.class.getName(), page.getComponent().getClassName());
        assertEquals("Pro Hospital", page.getStringExtra("name"));
        // The direction icon opens a maps address built from the business's coordinates.
        pro.itemView.findViewById(R.id.imageViewDirection).performClick();
        assertEquals("http://maps.google.com/maps?daddr=19.4503,73.3310 (Where the party is at)", nextStarted(activity).getDataString());

        // the row recycled for a business with no owner or address shares none of the pro's
        list.getAdapter().bindViewHolder(pro, names(activity.arrayList).indexOf("Free Clinic"));
        pro.itemView.findViewById(R.id.share_contact).performClick();
        String text = ((Intent) nextStarted(activity).getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT);
        assertTrue(text.contains("Free Clinic"));
        assertFalse(text.contains("R. Patil") || text.contains("Station Road"));
    }

    @Test
    public void dIndicatorOpensTourGuideShoppingAdventureAndTheMetroPage() {
        registered();
        DindicatorActivity hub = start(DindicatorActivity.class, null);
        // The four hub tiles open tour guide, shopping, the web page screen and adventure, in that
        // order.
        hub.findViewById(R.id.appImage).performClick();
        assertEquals(TourGuideActivity.class.getName(), nextStarted(hub).getComponent().getClassName());
        hub.findViewById(R.id.appImage1).performClick();
        assertEquals(ShoppingActivity.class.getName(), nextStarted(hub).getComponent().getClassName());
        hub.findViewById(R.id.appImage2).performClick();
        assertEquals(MetroActivity.class.getName(), nextStarted(hub).getComponent().getClassName());
        hub.findViewById(R.id.appImage3).performClick();
        assertEquals(AdventureActivity.class.getName(), nextStarted(hub).getComponent().getClassName());
    }

    @Test
    public void tourGuideListsItsPlacesAndARowOpensTheDescription() {
        registered();
        TourGuideActivity guide = start(TourGuideActivity.class, null);
        RecyclerView list = guide.findViewById(R.id.rvTourGuide);
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 2);
        // Manual layout again, so position 0 has a holder that can be clicked.
        list.measure(0, 0);
        list.layout(0, 0, 1080, 3000);
        assertTrue(texts(list).containsAll(Arrays.asList("Old Fort", "Lake Garden")));
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent description = nextStarted(guide);
        assertEquals(TourGuideDescription.class.getName(), description.getComponent().getClassName());
        assertEquals("Old Fort", description.getCharSequenceExtra("title").toString());

        // The adventure screen reuses the tour-guide recycler id and lists one place.
        AdventureActivity adventure = start(AdventureActivity.class, null);
        RecyclerView places = adventure.findViewById(R.id.rvTourGuide);
        waitFor(() -> places.getAdapter() != null && places.getAdapter().getItemCount() == 1);
    }

    @Test
    public void mazeShaharShowsItsTiles() {
        registered();
        ShaharDash dash = start(ShaharDash.class, null);
        android.widget.GridView grid = dash.findViewById(R.id.grid);
        // The city grid shows three tiles; the first one's title is read from its adapter item.
        waitFor(() -> grid.getAdapter().getCount() == 3);
        assertEquals("MP MLA", ((com.allarix.app.MazeShahar.ShaharPojo) grid.getAdapter().getItem(0)).getTitle());
    }

    /**
     * Unlike the dialog helper in the job tests, this compares without trimming and clicks
     * directly with a freshly made row view; it throws with the item name when nothing matches.
     */
    private void pick(ListView list, String item) {
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (item.equals(String.valueOf(list.getAdapter().getItem(i)))) {
                list.performItemClick(list.getAdapter().getView(i, null, list), i, i);
                return;
            }
        }
        throw new AssertionError("no " + item);
    }
}
