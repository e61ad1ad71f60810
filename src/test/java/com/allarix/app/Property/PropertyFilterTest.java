/*
 * Drives the Property screen's Buy and Rent tabs through their filter sheets against the stub
 * data, where the Buy list starts with three posts and the Rent list with two. Each test opens a
 * sheet from the tab's fab and sets fields through the pickers, drags a range bar with dragMax or
 * presses Reset. It then taps Filter and waits for the adapter count the narrowed list should
 * reach. The tests also check that a reopened sheet starts blank, that changing a parent field
 * clears its dependent one, and that a Reset survives a pause and resume.
 */
package com.allarix.app.Property;

import static org.junit.Assert.assertEquals;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.allarix.app.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

/** The filter sheets of the Buy and Rent tabs. */
public class PropertyFilterTest extends PropertyTestBase {

    /**
     * Registers first, then starts Property with no intent; the test that needs a pause and resume
     * builds the Activity through a controller instead.
     */
    Property home() {
        registered();
        return start(Property.class, null);
    }

    /** Drags the bar's upper thumb to the given share of its range and lets go. */
    void dragMax(View bar, float share) {
        // A bar inside a dialog may still have zero width here, and laying it out at 1000 by 80
        // pixels gives the touch coordinates below a real track to land on.
        if (bar.getWidth() == 0) {
            bar.layout(0, 0, 1000, 80);
        }
        // The thumb radius is taken as a quarter of the height, and the track runs from r to width
        // - r, so the share maps linearly onto it: with the 1000 by 80 layout, r is 20 and a share
        // of 0.3 lands at 20 + 960 * 0.3 = 308, while 0.1 lands at 20 + 96 = 116.
        float r = bar.getHeight() / 4f;
        float x = r + (bar.getWidth() - 2 * r) * share;
        long t = SystemClock.uptimeMillis();
        // The press starts at width - r, where the upper thumb sits at the top of the range (980
        // in the example), and the release lands at x. Both events share the time t, and y 40 is
        // the middle of an 80 pixel bar.
        bar.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, bar.getWidth() - r, 40, 0));
        bar.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, x, 40, 0));
    }

    /**
     * Three filters in turn on one Buy tab: the Commercial type alone leaves the single post
     * priced 6000000, Reset brings back all three, and the Thane district with the Shahapur city
     * leaves two.
     */
    @Test
    public void buyFilterNarrowsByTypeDistrictAndCityThenResets() {
        BuyFragment buy = fragment(home(), BuyFragment.class);
        waitFor(() -> buy.adapter.getCount() == 3);
        click(buy.fab);
        View sheet = dialogView();
        click(sheet.findViewById(R.id.etPropertyType));
        pick("Commercial");
        click(sheet.findViewById(R.id.btnFilter));
        waitFor(() -> buy.adapter.getCount() == 1);
        assertEquals("6000000", buy.arrayList.get(0).getPrice());

        click(buy.fab);
        View next = dialogView();
        click(next.findViewById(R.id.btnReset));
        waitFor(() -> buy.adapter.getCount() == 3);

        click(buy.fab);
        View third = dialogView();
        click(third.findViewById(R.id.district));
        pick("Thane");
        click(third.findViewById(R.id.city));
        pick("Shahapur");
        click(third.findViewById(R.id.btnFilter));
        // both posts of Shahapur, the farm land too
        waitFor(() -> buy.adapter.getCount() == 2);
    }

    /**
     * After a Commercial filter leaves one Buy post, a fresh sheet with only Thane picked returns
     * all three, so the earlier type was not sent again; the Rent tab repeats this with Female
     * accommodation (one of two) and then Thane alone (both).
     */
    @Test
    public void eachFilterSheetOpensBlankAndSendsOnlyWhatItShows() {
        Property home = home();
        BuyFragment buy = fragment(home, BuyFragment.class);
        waitFor(() -> buy.adapter.getCount() == 3);
        click(buy.fab);
        View sheet = dialogView();
        click(sheet.findViewById(R.id.etPropertyType));
        pick("Commercial");
        click(sheet.findViewById(R.id.btnFilter));
        waitFor(() -> buy.adapter.getCount() == 1);
        // the type picked before no longer shows, so only the district narrows the list now
        click(buy.fab);
        View next = dialogView();
        click(next.findViewById(R.id.district));
        pick("Thane");
        click(next.findViewById(R.id.btnFilter));
        waitFor(() -> buy.adapter.getCount() == 3);

        RentFragment rent = fragment(home, RentFragment.class);
        waitFor(() -> rent.adapter.getCount() == 2);
        click(rent.fab);
        View rentSheet = dialogView();
        click(rentSheet.findViewById(R.id.accommodation));
        pick("Female");
        click(rentSheet.findViewById(R.id.btnFilter));
        waitFor(() -> rent.adapter.getCount() == 1);
        click(rent.fab);
        View rentNext = dialogView();
        click(rentNext.findViewById(R.id.district));
        pick("Thane");
        click(rentNext.findViewById(R.id.btnFilter));
        waitFor(() -> rent.adapter.getCount() == 2);
    }

    /**
     * Picking Land / Plot under Residential and then switching the type to Commercial leaves the
     * Commercial post priced 6000000 as the one result, so the sub-type went away with the old
     * type; on Rent, choosing Kalyan and then switching the district to Entire must drop the city.
     */
    @Test
    public void aNewTypeOrDistrictDropsTheSubTypeOrCityItBlanks() {
        Property home = home();
        BuyFragment buy = fragment(home, BuyFragment.class);
        waitFor(() -> buy.adapter.getCount() == 3);
        click(buy.fab);
        View sheet = dialogView();
        click(sheet.findViewById(R.id.etPropertyType));
        pick("Residential");
        click(sheet.findViewById(R.id.etSubPropertyType));
        pick("Land / Plot");
        click(sheet.findViewById(R.id.etPropertyType));
        pick("Commercial");
        click(sheet.findViewById(R.id.btnFilter));
        waitFor(() -> buy.adapter.getCount() == 1 && buy.arrayList.get(0).getPrice().equals("6000000"));

        RentFragment rent = fragment(home, RentFragment.class);
        waitFor(() -> rent.adapter.getCount() == 2);
        click(rent.fab);
        View rentSheet = dialogView();
        click(rentSheet.findViewById(R.id.district));
        pick("Thane");
        click(rentSheet.findViewById(R.id.city));
        pick("Kalyan");
        click(rentSheet.findViewById(R.id.district));
        pick("Entire");
        click(rentSheet.findViewById(R.id.btnFilter));
        // The count is read only after the dialog has closed, because here the expected count
        // equals the starting one and so cannot by itself show that the filtering has finished.
        waitFor(() -> !dialog().isShowing());
        assertEquals(2, rent.adapter.getCount());
    }

    /**
     * Builds the Activity through an ActivityController rather than start, so the test can pause
     * and resume it; the Buy list must still hold all three posts afterwards.
     */
    @Test
    public void afterResetTheFarmLandStaysListedOnResume() {
        registered();
        ActivityController<Property> c = Robolectric.buildActivity(Property.class).setup();
        BuyFragment buy = fragment(c.get(), BuyFragment.class);
        waitFor(() -> buy.adapter.getCount() == 3);
        click(buy.fab);
        click(dialogView().findViewById(R.id.btnReset));
        waitFor(() -> !dialog().isShowing());
        // as when coming back from a detail screen
        c.pause().resume();
        waitFor(() -> !dialog().isShowing());
        assertEquals(3, buy.adapter.getCount());
    }

    /**
     * Budget first: dragging the upper thumb to 0.3 of the range keeps two of the three posts.
     */
    @Test
    public void buyFilterByBudgetAndLandKind() {
        BuyFragment buy = fragment(home(), BuyFragment.class);
        waitFor(() -> buy.adapter.getCount() == 3);
        click(buy.fab);
        View sheet = dialogView();
        dragMax(sheet.findViewById(R.id.seek_bar_Budget), 0.3f);
        click(sheet.findViewById(R.id.btnFilter));
        waitFor(() -> buy.adapter.getCount() == 2);

        // Choosing Land / Plot reveals the agricultural radio group; with Non-agri chosen no post
        // matches, the adapter empties and the no_post view shows.
        click(buy.fab);
        View next = dialogView();
        click(next.findViewById(R.id.etPropertyType));
        pick("Residential");
        click(next.findViewById(R.id.etSubPropertyType));
        pick("Land / Plot");
        assertEquals(View.VISIBLE, next.findViewById(R.id.rgAgri).getVisibility());
        click(next.findViewById(R.id.rbNonAgri));
        click(next.findViewById(R.id.btnFilter));
        waitFor(() -> buy.adapter.getCount() == 0);
        assertEquals(View.VISIBLE, buy.no_post.getVisibility());
    }

    /**
     * Accommodation Female keeps the rental priced 15000; after Reset restores both, the rent bar
     * dragged to 0.1 of its range keeps only the one priced 6000.
     */
    @Test
    public void rentFilterByAccommodationAndRent() {
        RentFragment rent = fragment(home(), RentFragment.class);
        waitFor(() -> rent.adapter.getCount() == 2);
        click(rent.fab);
        View sheet = dialogView();
        click(sheet.findViewById(R.id.accommodation));
        pick("Female");
        click(sheet.findViewById(R.id.btnFilter));
        // only the rental for everyone takes women
        waitFor(() -> rent.adapter.getCount() == 1 && rent.arrayList.get(0).getRent().equals("15000"));

        click(rent.fab);
        View next = dialogView();
        click(next.findViewById(R.id.btnReset));
        waitFor(() -> rent.adapter.getCount() == 2);
        click(rent.fab);
        View third = dialogView();
        dragMax(third.findViewById(R.id.seek_bar_rent), 0.1f);
        click(third.findViewById(R.id.btnFilter));
        waitFor(() -> rent.adapter.getCount() == 1 && rent.arrayList.get(0).getRent().equals("6000"));
    }
}
