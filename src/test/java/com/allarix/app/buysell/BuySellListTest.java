/*
 * Exercises the buy and sell ads screen against the stub server: the local grid for the user's
 * city with its price sort, category filter and search, and the saved copy shown when the server
 * cannot be reached. It also covers the global region picker, the check for a verified number
 * before selling, and the sell flow of the details form followed by the photo screen. Tests read
 * the grid through its adapter's AdsPojo titles and the stored ad through the stub server's
 * buysell_ads table.
 */
package com.allarix.app.buysell;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.SearchView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;

import com.allarix.app.AppTest;
import com.allarix.app.R;
import com.allarix.app.dashboard.UserProfile;
import com.allarix.app.pojo.AdsPojo;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import server.StubServer;

public class BuySellListTest extends AppTest {

    /** The screen as the dashboard tile opens it (no extras), its menu built. */
    private BuySellActivity open() {
        BuySellActivity a = start(BuySellActivity.class, null);
        // The idle lets the first frame build the toolbar menu the search relies on; the wait then
        // ends on either outcome, a filled grid or the empty view.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        waitFor(() -> a.grid_view_local.getCount() > 0 || a.no_post.getVisibility() == View.VISIBLE);
        return a;
    }

    /**
     * Titles in adapter order, so a comparison also checks the sort.
     */
    private static List<String> titles(BuySellActivity a) {
        List<String> out = new ArrayList<>();
        for (int i = 0; i < a.grid_view_local.getCount(); i++) {
            out.add(((AdsPojo) a.grid_view_local.getAdapter().getItem(i)).getTitle());
        }
        return out;
    }

    @SuppressWarnings("unchecked")
    static <T extends View> List<T> all(View root, Class<T> type) {
        List<T> out = new ArrayList<>();
        if (type.isInstance(root)) {
            out.add((T) root);
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                out.addAll(all(((ViewGroup) root).getChildAt(i), type));
            }
        }
        return out;
    }

    /** My city's ads by price, the other order, a sub-category, the search, the offline copy. */
    @Test
    public void browseSortFilterSearchOffline() {
        registered();
        BuySellActivity a = open();
        // By default Used phone comes before Office laptop; the high to low sort reverses them.
        assertEquals(List.of("Used phone", "Office laptop"), titles(a));

        a.btn_sortprice_local.performClick();
        pickInPopup(a.getString(R.string.hightolow));
        waitFor(() -> titles(a).equals(List.of("Office laptop", "Used phone")));

        a.btn_filter_local.performClick();
        pickInPopup(a.getString(R.string.cat_filter));
        pickIn("Mobile phones");
        waitFor(() -> titles(a).equals(List.of("Used phone")));

        Toolbar toolbar = (Toolbar) a.findViewById(R.id.toolbar);
        SearchView search = (SearchView) toolbar.getMenu().findItem(R.id.action_search).getActionView();
        // Setting the query without submitting narrows the adapter right away, to the one ad that
        // two years matches.
        search.setQuery("two years", false);
        assertEquals(1, a.grid_view_local.getAdapter().getCount());

        // A sub-category with no ads here.
        a.btn_filter_local.performClick();
        pickInPopup(a.getString(R.string.cat_filter));
        pickIn("Bicycles");
        waitFor(() -> a.no_post.getVisibility() == View.VISIBLE);

        // The server gone: the last good list comes back from the private file, and is shown.
        prefs().setBase3(StubServer.BASE + "down/");
        a.btn_local_buysell.performClick();
        waitFor(() -> titles(a).equals(List.of("Used phone")));
        assertEquals(View.VISIBLE, a.grid_view_local.getVisibility());
        // the app's process restarts, so the in-memory count is gone
        BuySellActivity.cache = 0;
        // A new Activity with the count reset reads the saved list again.
        BuySellActivity b = start(BuySellActivity.class, null);
        waitFor(() -> titles(b).equals(List.of("Used phone")));
    }

    /** Global opens the city picker; "Entire Region" lists every city's ads. */
    @Test
    public void globalEntireRegion() {
        registered();
        BuySellActivity a = open();
        a.btn_global_buysell.performClick();
        pickIn("Entire Region");
        // Three ads across every city, against two in the user's own, the bicycle among them.
        waitFor(() -> titles(a).size() == 3);
        assertTrue(titles(a).contains("Kids bicycle"));
    }

    /** Selling asks for a verified number (the server's switch) before the form opens. */
    @Test
    public void sellNeedsVerifiedNumber() {
        registered();
        BuySellActivity a = open();
        // The unverified user gets an AlertDialog whose positive button opens UserProfile; once
        // the preference says verified, the same fab opens SellDetails.
        a.fab_sell_local.performClick();
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog);
        AlertDialog caution = (AlertDialog) ShadowDialog.getLatestDialog();
        caution.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals(UserProfile.class.getName(), nextStarted(a).getComponent().getClassName());

        prefs().setUserVerified(true);
        a.fab_sell_local.performClick();
        waitFor(() -> shadowOf(a).peekNextStartedActivity() != null);
        assertEquals(SellDetails.class.getName(), nextStarted(a).getComponent().getClassName());
    }

    /** The form's buttons that read label, top down. */
    private static List<Button> buttons(SellDetails form, String label) {
        // contentEquals compares the label with the button text as a CharSequence, so text that is
        // not a plain String still matches.
        List<Button> out = new ArrayList<>();
        for (Button b : all(form.findViewById(R.id.vertical_stepper_form), Button.class)) {
            if (label.contentEquals(b.getText())) {
                out.add(b);
            }
        }
        return out;
    }

    /** The form's steps, the photos, the ad stored with its fields, then listed. */
    @Test
    public void sellAnAd() throws Exception {
        registered();
        // The form's EditTexts are addressed by their order in the stepper: 0 title, 1 name, 2
        // price, 4 category, 5 sub-category, 6 description, 7 location and 8 type, as the values
        // typed and picked here show.
        SellDetails form = start(SellDetails.class, null);
        List<EditText> fields = all(form.findViewById(R.id.vertical_stepper_form), EditText.class);
        fields.get(0).setText("Study table");
        buttons(form, "Continue").get(0).performClick();
        fields.get(1).setText(""); // the prefilled name emptied: its step is not completed
        assertFalse(buttons(form, "Continue").get(1).isEnabled());
        fields.get(1).setText("Test User");
        fields.get(2).setText("1500");
        fields.get(6).setText("Teak, with drawer");
        fields.get(4).performClick();
        pickIn("Electronics");
        fields.get(5).performClick();
        pickIn("Laptops");
        fields.get(7).performClick();
        pickIn("Kasara");
        fields.get(8).performClick();
        idle();
        // The type picker is an AlertDialog list; its second item, position 1, is stored as type
        // 2.
        AlertDialog type = (AlertDialog) ShadowDialog.getLatestDialog();
        type.getListView().performItemClick(null, 1, 1);
        type.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        buttons(form, "Confirm").get(0).performClick();
        Intent next = nextStarted(form);
        assertEquals(SellImageActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("9876500000", next.getStringExtra("contact"));

        SellImageActivity photos = start(SellImageActivity.class, next);
        // Submitting with no photo stores nothing for user 1; after one photo is picked, the ad is
        // stored and the photo screen finishes.
        photos.findViewById(R.id.btn_sell_submit).performClick();
        settle();
        assertTrue(server.store.table("buysell_ads").where("user_id", "1").isEmpty());
        photos.findViewById(R.id.sell_photo1).performClick();
        pickPhoto(photos);
        photos.findViewById(R.id.btn_sell_submit).performClick();
        waitFor(photos::isFinishing);
        JSONObject ad = server.store.table("buysell_ads").where("user_id", "1").get(0);
        assertEquals("Study table", ad.getString("title"));
        // Laptops is stored as sub_category 2 and Kasara as location 171.
        assertEquals("2", ad.getString("sub_category"));
        assertEquals("171", ad.getString("location"));
        assertEquals("2", ad.getString("type"));
        assertEquals("Test User", ad.getString("name"));
        assertFalse(ad.getString("photo1").isEmpty());
        assertEquals("", ad.getString("photo2"));

        Intent back = nextStarted(photos);
        assertEquals(BuySellActivity.class.getName(), back.getComponent().getClassName());
        // With the city set to 171, the grid lists the new ad ahead of the bicycle.
        prefs().setCityId("171");
        BuySellActivity list = open();
        assertEquals(List.of("Study table", "Kids bicycle"), titles(list));
    }

    /** A price of ten digits, which the price step allows, goes on to the photos. */
    @Test
    public void sellAnAdWithTenDigitPrice() {
        // Only the title, price, category and sub-category are filled before Confirm. 2500000000
        // is above Integer.MAX_VALUE (2147483647), and it reaches the photo screen's price extra
        // as the same text.
        registered();
        SellDetails form = start(SellDetails.class, null);
        List<EditText> fields = all(form.findViewById(R.id.vertical_stepper_form), EditText.class);
        fields.get(0).setText("Study table");
        fields.get(2).setText("2500000000");
        fields.get(4).performClick();
        pickIn("Electronics");
        fields.get(5).performClick();
        pickIn("Laptops");
        buttons(form, "Confirm").get(0).performClick();
        Intent next = nextStarted(form);
        assertEquals(SellImageActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("2500000000", next.getStringExtra("price"));
    }
}
