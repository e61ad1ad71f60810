/*
 * Checks the city pride list and a business's detail screen against the stub server. list() starts
 * CityPride for a registered user and waits for two rows. details() taps a row and returns the
 * intent it started, which the detail tests then start themselves. The district menu item widens
 * the list to three businesses. A failing base address drives the error panel and the snackbar
 * retry. The detail tests check which parts appear for a full business and which are hidden for a
 * sparse one.
 */
package com.allarix.app.CityGuide.CityPride;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import com.allarix.app.AppTest;
import com.allarix.app.R;
import com.allarix.app.helper.StreetPanoramaView;

import org.junit.Test;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowAlertDialog;

import server.StubServer;

/** The city's pride businesses and one business's details. */
public class CityPrideTest extends AppTest {

    /**
     * Waits for both visibility and a count of two, then settles so the row views are laid out
     * before tests read children.
     */
    CityPride list() {
        registered();
        CityPride list = start(CityPride.class, null);
        waitFor(() -> list.recyclerView.getVisibility() == View.VISIBLE && list.adapter.getCount() == 2);
        settle();
        return list;
    }

    /**
     * Clicking the row container starts the detail screen; the intent is returned so its extras
     * can be inspected before it is started.
     */
    Intent details(CityPride list, int row) {
        list.recyclerView.getChildAt(row).findViewById(R.id.container).performClick();
        return nextStarted(list);
    }

    @Test
    public void listsTheCityAndTheWholeDistrictFromTheMenu() {
        CityPride list = list();
        assertTrue(texts(list.recyclerView).containsAll(java.util.Arrays.asList("Famous Misal House", "Ganesh Joshi", "Shahapur Sweets")));
        // R.id.dist switches from the city to the whole district, which adds a third business.
        list.onOptionsItemSelected(new RoboMenuItem(R.id.dist));
        waitFor(() -> list.adapter.getCount() == 3);
        assertEquals("kasara dhaba", list.adapter.getItem(2).getName());

        // Retry after a failed district load loads the district again.
        prefs().setBase1(StubServer.BASE + "down/");
        list.onOptionsItemSelected(new RoboMenuItem(R.id.dist));
        waitFor(() -> list.net_error.getVisibility() == View.VISIBLE);
        // The base address is restored before the retry, so the retry reaches the working server.
        prefs().setBase1(StubServer.BASE);
        waitFor(() -> list.findViewById(android.support.design.R.id.snackbar_action) != null);
        // The snackbar action retries the district load; afterwards the list holds three entries
        // again.
        list.findViewById(android.support.design.R.id.snackbar_action).performClick();
        waitFor(() -> list.recyclerView.getVisibility() == View.VISIBLE);
        assertEquals(3, list.adapter.getCount());
    }

    @Test
    public void detailsShowTheBusinessWithMenuCardMapAndStreetView() {
        Intent intent = details(list(), 0);
        assertEquals("11", intent.getStringExtra("id"));
        CityPrideDetails d = start(CityPrideDetails.class, intent);
        waitFor(() -> d.containerMenu.getVisibility() == View.VISIBLE);
        assertEquals(2, d.menuAdapter.getCount());
        assertEquals("famous misal house", d.business_name.getText().toString());
        // The second phone number is shown with a leading space.
        assertEquals(" 9822100012", d.tv_phone2.getText().toString());
        assertEquals(View.VISIBLE, d.lmap_fragment.getVisibility());
        assertEquals(View.VISIBLE, d.layout_360view.getVisibility());
        assertEquals(1, d.viewPager.getAdapter().getCount());
        d.tv_phone1.performClick();
        assertEquals("tel:9822100011", nextStarted(d).getDataString());
        d.fabOptions.findViewById(R.id.faboptions_website).performClick();
        assertEquals("http://misal.example", nextStarted(d).getStringExtra("url"));
        d.fabOptions.findViewById(R.id.faboptions_share).performClick();
        // Share wraps its text in a chooser, so the text sits inside EXTRA_INTENT and begins with
        // the first phone number.
        assertTrue(((Intent) nextStarted(d).getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT).startsWith("NUMBER : 9822100011"));
        d.fabOptions.findViewById(R.id.faboptions_mail).performClick();
        // Item 1 of the contact dialog gives an smsto: URI for the first phone number.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        assertEquals("smsto:9822100011", nextStarted(d).getDataString());
        d.zoom_out.performClick();
        Intent street = nextStarted(d);
        // Street view receives the latitude as a string and "pride" as the class extra.
        assertEquals("19.4501", street.getStringExtra("lat"));
        assertEquals("pride", street.getStringExtra("class"));
        StreetPanoramaView view = start(StreetPanoramaView.class, street);
        // The panorama screen renders both coordinates, 19.4501 and 73.3202.
        assertTrue(texts(view.findViewById(R.id.city_street_panorama)).contains("Street view 19.4501, 73.3202"));
    }

    @Test
    public void detailsHideWhatTheBusinessLacks() {
        CityPrideDetails d = start(CityPrideDetails.class, details(list(), 1));
        // The menu container turning GONE marks the detail load as finished before the other parts
        // are checked.
        waitFor(() -> d.containerMenu.getVisibility() == View.GONE);
        assertEquals(View.GONE, d.tv_phone2.getVisibility());
        assertEquals(View.GONE, d.tv_web.getVisibility());
        assertEquals(View.GONE, d.lmap_fragment.getVisibility());
        assertEquals(View.GONE, d.layout_360view.getVisibility());
    }

    @Test
    public void emptyCityAndUnreachableServer() {
        registered();
        // City 999 has no businesses, so the empty panel shows; the failing base address then
        // shows the error panel with the list hidden.
        prefs().setCityId("999");
        CityPride empty = start(CityPride.class, null);
        waitFor(() -> empty.no_post.getVisibility() == View.VISIBLE);
        prefs().setBase1(StubServer.BASE + "down/");
        CityPride down = start(CityPride.class, null);
        waitFor(() -> down.net_error.getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, down.recyclerView.getVisibility());
    }
}
