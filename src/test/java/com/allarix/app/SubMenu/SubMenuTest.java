/*
 * Opens the sub-menu grid for a main category id and taps its entries, checking which screen each
 * opens and with which extras. It also checks the category's banner slider, whose click records a
 * view on the stub server and offers a call. Taps go through a fresh row view from the grid's
 * adapter rather than the row on screen.
 */
package com.allarix.app.SubMenu;

import static org.junit.Assert.assertEquals;

import android.content.DialogInterface;
import android.content.Intent;
import android.widget.GridView;

import com.allarix.app.Aarti.Aarti_List;
import com.allarix.app.AppTest;
import com.allarix.app.Listing.BussinessListingActivity;
import com.allarix.app.R;
import com.allarix.app.dindicator.DindicatorActivity;
import com.allarix.app.pojo.SubMenuItemDetails;
import com.daimajia.slider.library.SliderLayout;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

public class SubMenuTest extends AppTest {

    /**
     * Every sub-menu is started with the main name Religious; only main_id changes between calls.
     */
    private SubMenuActivity subMenu(String mainId) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SubMenuActivity.class);
        intent.putExtra("main_id", mainId);
        intent.putExtra("main_name", "Religious");
        return start(SubMenuActivity.class, intent);
    }

    /** Taps the grid entry with that sub-category id and answers the screen it opens. */
    private Intent tap(SubMenuActivity activity, String subId) {
        GridView grid = activity.findViewById(R.id.grid);
        for (int i = 0; i < grid.getAdapter().getCount(); i++) {
            if (subId.equals(((SubMenuItemDetails) grid.getAdapter().getItem(i)).getId())) {
                grid.getAdapter().getView(i, null, grid).findViewById(R.id.thumbnail).performClick();
                return nextStarted(activity);
            }
        }
        throw new AssertionError("no entry " + subId);
    }

    @Test
    public void entryOpensItsListingAndTheCategoryBannersShow() {
        registered();
        // Main category 2: the first entry opens the business listing with its id and name, and
        // the slider's current banner is id 2.
        SubMenuActivity activity = subMenu("2");
        GridView grid = activity.findViewById(R.id.grid);
        SubMenuItemDetails first = (SubMenuItemDetails) grid.getAdapter().getItem(0);
        Intent listing = tap(activity, first.getId());
        assertEquals(BussinessListingActivity.class.getName(), listing.getComponent().getClassName());
        assertEquals(first.getId(), listing.getStringExtra("subid"));
        assertEquals("Bussiness", listing.getStringExtra("className"));
        assertEquals(first.getName(), listing.getStringExtra("sub_name"));

        SliderLayout slider = activity.findViewById(R.id.slider);
        waitFor(() -> slider.getCurrentSlider() != null);
        assertEquals("2", slider.getCurrentSlider().getBundle().getString("id"));
        activity.onSliderClick(slider.getCurrentSlider());
        // The banner click leads to a row for banner 2 in dash_banner_views and to an alert whose
        // positive button starts a dial Intent.
        waitFor(() -> !server.store.table("dash_banner_views").where("banner_id", "2").isEmpty());
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals(Intent.ACTION_DIAL, nextStarted(activity).getAction());
    }

    @Test
    public void entriesWithAScreenOfTheirOwnOpenIt() {
        registered();
        // Sub ids 420 and 468 under main 25 both open Aarti_List with different Aartitype extras,
        // and 508 under main 29 opens DindicatorActivity.
        SubMenuActivity religious = subMenu("25");
        Intent aarti = tap(religious, "420");
        assertEquals(Aarti_List.class.getName(), aarti.getComponent().getClassName());
        assertEquals("Aarti Sangraha", aarti.getStringExtra("Aartitype"));
        assertEquals("Chalisa", tap(religious, "468").getStringExtra("Aartitype"));
        assertEquals(DindicatorActivity.class.getName(), tap(subMenu("29"), "508").getComponent().getClassName());
    }
}
