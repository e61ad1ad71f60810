/*
 * Robolectric tests for the buy-and-sell screens. They run against the stub server, whose tables
 * the tests seed and then read back. They cover an ad's details with its call, share and favourite
 * actions, undoing a favourite, the user's own ads with a confirmed delete, and the empty and
 * offline panels. Each test begins with registered() and reads rows for user id "1". Fetches
 * finish later, so each test polls with waitFor until the screen or a server table reaches the
 * expected state. Actions that leave a screen are checked through the intent read back with
 * nextStarted.
 */
package com.allarix.app.buysell;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.allarix.app.AppTest;
import com.allarix.app.R;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

import server.StubServer;

public class BuySellTest extends AppTest {

    /** The ad screen, its menu built (the first frame), which queues the fetch. */
    private DetailedProduct open(Intent i) {
        DetailedProduct a = start(DetailedProduct.class, i);
        // Advancing the paused main looper's clock by 100 ms runs what the first frame queued.
        // Without it, the share_post menu item clicked later in a test would not be built yet.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        return a;
    }

    /**
     * Throws ClassCastException if the id names a view that is not a TextView.
     */
    private static String text(android.app.Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** An ad opened from a list row; dial, share, favourite; it then is in my favourites. */
    @Test
    public void adDetailsDialShareFavourite() {
        registered();
        Intent i = new Intent(RuntimeEnvironment.getApplication(), DetailedProduct.class);
        // The list-row path passes the ad id as "selectedid". Ad 1 is expected to read back as
        // "Used phone" at "Rs. 4500".
        i.putExtra("selectedid", "1");
        i.putExtra("page_name", "Adfragment");
        DetailedProduct a = open(i);
        waitFor(() -> text(a, R.id.tv_detail_title).equals("Used phone"));
        assertEquals("Rs. 4500", text(a, R.id.tv_detail_price));
        assertEquals("Shahapur", text(a, R.id.tv_detail_location));
        assertEquals("Mobile phones", text(a, R.id.tv_detail_subcategoryname));
        assertEquals("Old", text(a, R.id.tv_detail_type));
        // The photo pager for this ad is expected to hold two pages.
        assertEquals(2, a.productviewPager.getAdapter().getCount());

        // ACTION_DIAL only opens the dialer with the number filled in, as "tel:" plus the seller's
        // mobile. It places no call.
        a.findViewById(R.id.fab_call).performClick();
        Intent dial = nextStarted(a);
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:9876511111", dial.getDataString());

        shadowOf(a).clickMenuItem(R.id.share_post);
        // Sharing goes through a chooser, so the share text sits on the intent carried in the
        // chooser's EXTRA_INTENT.
        Intent share = nextStarted(a).getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains("Product : Used phone"));

        a.tg_fav.performClick();
        // The favourite is written asynchronously, so the test polls user 1's favourites rather
        // than asserting right after the click.
        waitFor(() -> !server.store.table("buysell_favourites").where("user_id", "1").isEmpty());

        // A fresh favourites screen must fetch the row back from the server, so this checks what
        // was stored, not what the detail screen holds.
        SellMyfavorite fav = start(SellMyfavorite.class, null);
        waitFor(() -> fav.grid_myfavlist.getCount() == 1);
        assertTrue(texts(fav.grid_myfavlist).contains("Used phone"));
    }

    /** Favouriting is a per-user state: un-liking clears it, and the ad reads back as not liked. */
    @Test
    public void unfavouriteClearsAndDetailsShowIt() throws Exception {
        registered();
        // With a favourite for item 3 seeded, the details fetch reports the ad as liked: islike is
        // "1", and the next click un-likes it.
        server.store.table("buysell_favourites").insert(new JSONObject().put("item_id", "3").put("user_id", "1"));
        Intent i = new Intent(RuntimeEnvironment.getApplication(), DetailedProduct.class);
        // The notification path passes the ad id under "item_id" instead of "selectedid".
        i.putExtra("page_name", "Notification");
        i.putExtra("item_id", "3");
        DetailedProduct a = open(i);
        waitFor(() -> text(a, R.id.tv_detail_title).equals("Kids bicycle"));
        assertEquals("1", a.islike);
        assertEquals("New", text(a, R.id.tv_detail_type));
        a.tg_fav.performClick();
        waitFor(() -> server.store.table("buysell_favourites").where("user_id", "1").isEmpty());
    }

    /** My ads, and deleting one (confirmed) removes it on the server and reopens the list. */
    @Test
    public void myAdsDelete() throws Exception {
        registered();
        // This is the only ad owned by user 1, so the grid should hold exactly one row, priced
        // "Rs. 900".
        server.store.table("buysell_ads").insert(new JSONObject().put("user_id", "1").put("title", "Old sofa")
                .put("name", "Test User").put("mobile", "9876500000").put("location", "170").put("category", "1")
                .put("sub_category", "1").put("product_price", "900").put("product_description", "Three seats")
                .put("type", "1").put("photo1", "sofa.jpg"));
        SellMyPost a = start(SellMyPost.class, null);
        GridView grid = (GridView) a.findViewById(R.id.grid_myposts);
        waitFor(() -> grid.getCount() == 1);
        // A GridView creates its child views only after measure and layout. Without them,
        // getChildAt(0) would return null.
        grid.measure(0, 0);
        grid.layout(0, 0, 1000, 2000);
        assertTrue(texts(grid).contains("Old sofa"));
        assertTrue(texts(grid).contains("Rs. 900"));

        grid.getChildAt(0).findViewById(R.id.btn_deleteselldata).performClick();
        // Lets the confirmation dialog show before the test reads it as the latest dialog.
        idle();
        AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(() -> server.store.table("buysell_ads").where("user_id", "1").isEmpty());
        // After the delete, the screen finishes and starts SellMyPost again, so the list is
        // rebuilt from the server.
        waitFor(() -> a.isFinishing());
        assertEquals(SellMyPost.class.getName(), nextStarted(a).getComponent().getClassName());
    }

    /** Nothing of mine: the empty panel; the server unreachable: the offline panel. */
    @Test
    public void myAdsEmptyAndOffline() {
        registered();
        SellMyfavorite fav = start(SellMyfavorite.class, null);
        // User 1 has no favourites, so the favourites screen shows its no_post panel.
        waitFor(() -> fav.no_post.getVisibility() == View.VISIBLE);
        // Pointing the third base URL at the stub's "down/" path makes SellMyPost's fetch fail.
        // The net_error panel shows and the empty panel stays hidden.
        prefs().setBase3(StubServer.BASE + "down/");
        SellMyPost mine = start(SellMyPost.class, null);
        waitFor(() -> mine.net_error.getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, mine.no_post.getVisibility());
    }
}
