/*
 * Exercises the user's own property posts. Both tabs load only that user's sale and rental posts,
 * switched-off ones included. The exclusive buttons switch a post's active flag on the server and
 * in the row's data, deleting removes a post after confirmation, and tapping a rental opens its
 * detail.
 */
package com.allarix.app.Property.Mypost;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.view.View;

import com.allarix.app.Property.PropertyTestBase;
import com.allarix.app.R;

import org.junit.Test;

/** My posts, switched on and off, deleted. */
public class PropertyMypostTest extends PropertyTestBase {

    @Test
    public void myPostsAreSwitchedOnAndOffAndDeleted() {
        registered();
        PropertyMypost mine = start(PropertyMypost.class, null);
        BuyMypostFragment buy = fragment(mine, BuyMypostFragment.class);
        RentMypostFragment rent = fragment(mine, RentMypostFragment.class);
        // the user's own posts, the switched-off one too, and nobody else's
        waitFor(() -> buy.adapter.getCount() == 2 && rent.adapter.getCount() == 1);
        settle();
        // The first sale row is post 4, which the seed holds switched off with status "0".
        assertEquals("0", buy.arrayList.get(0).getStatus());
        View row = buy.recyclerView.getChildAt(0);

        // The same row view is clicked again for buttonExclusive2, so its data must already hold
        // status "1" from the first switch.
        click(row.findViewById(R.id.buttonExclusive));
        waitFor(() -> server.store.table("property_sell").get("4").optString("active").equals("1"));
        // A confirmed switch stays with the post, so the row shows it when bound again.
        waitFor(() -> buy.arrayList.get(0).getStatus().equals("1"));
        click(row.findViewById(R.id.buttonExclusive2));
        waitFor(() -> server.store.table("property_sell").get("4").optString("active").equals("0"));

        click(row.findViewById(R.id.buttonNotExclusive));
        ((AlertDialog) dialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(() -> server.store.table("property_sell").get("4") == null);
        waitFor(mine::isFinishing);
    }

    @Test
    public void aRentalIsSwitchedOffAndOpensItsDetail() {
        registered();
        PropertyMypost mine = start(PropertyMypost.class, null);
        RentMypostFragment rent = fragment(mine, RentMypostFragment.class);
        waitFor(() -> rent.adapter.getCount() == 1);
        settle();
        click(rent.recyclerView.getChildAt(0).findViewById(R.id.buttonExclusive2));
        waitFor(() -> server.store.table("property_rent").get("1").optString("active").equals("0"));
        waitFor(() -> rent.arrayList.get(0).getStatus().equals("0"));
        // No copy of rental 1 is left active on the server after it is switched off.
        assertFalse(rows("property_rent").stream().anyMatch(r -> r.optString("id").equals("1")
                && r.optString("active").equals("1")));
        click(rent.recyclerView.getChildAt(0).findViewById(R.id.container));
        // Tapping the row opens a detail with page_name "rent".
        assertEquals("rent", nextStarted(mine).getStringExtra("page_name"));
    }

    @Test
    public void leavingBeforeTheListsFailDoesNotCrash() {
        registered();
        leaveBeforeTheRepliesFail(PropertyMypost.class, null);
    }
}
