/*
 * Exercises the bank screens through Robolectric. BankDetails loads a bank list into a grid, a tap
 * on a thumbnail opens a dialog of helplines and a site, and a tap on a helpline starts a dial
 * intent. The offline test points the base address at a failing path, so the screen must fall back
 * to the last list it received. BankActivity's directory is checked for nineteen entries.
 */
package com.allarix.app.Bank;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.GridView;

import com.allarix.app.AppTest;
import com.allarix.app.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

public class BankTest extends AppTest {

    /**
     * Returns the grid only once its adapter holds exactly count items and at least one row view
     * exists, so callers can use getChildAt straight away.
     */
    private GridView grid(android.app.Activity a, int count) {
        GridView grid = a.findViewById(R.id.grid);
        waitFor(() -> grid.getAdapter() != null && grid.getAdapter().getCount() == count && grid.getChildCount() > 0);
        return grid;
    }

    /**
     * Taps the thumbnail in the row at position and collects every text in the dialog that the tap
     * opened, found as the newest dialog.
     */
    private List<String> popup(GridView grid, int position) {
        grid.getChildAt(position).findViewById(R.id.thumbnail).performClick();
        Dialog d = ShadowDialog.getLatestDialog();
        return texts(d.findViewById(R.id.title).getRootView());
    }

    @Test
    public void banksFromTheServerAndABanksHelplinesDialAndItsSite() {
        registered();
        BankDetails a = start(BankDetails.class, null);
        GridView grid = grid(a, 2);
        assertTrue(texts(grid).containsAll(List.of("SBI", "BOM")));
        assertTrue(popup(grid, 0).containsAll(List.of("State Bank Of India", "Tollfree Number : 18001234",
                "Balance Enquiry : 9223766666", "Credit Card Tollfree : 18004253800", "Website : http://sbi.example/")));
        // no1 is the first helpline; its tap must start ACTION_DIAL with the toll-free number as a
        // tel: URI.
        ShadowDialog.getLatestDialog().findViewById(R.id.no1).performClick();
        Intent dial = nextStarted(a);
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:18001234", dial.getDataString());
        // The second bank has no second number, so its no2 button is hidden.
        popup(grid, 1);
        assertEquals(View.GONE, ShadowDialog.getLatestDialog().findViewById(R.id.no2).getVisibility());
    }

    @Test
    public void withoutTheServerTheLastListIsShown() {
        registered();
        grid(start(BankDetails.class, null), 2);
        // The stub server fails requests under this base address, so the next start gets no list
        // from it.
        prefs().setBase1("http://backend.allarix.test/down/");
        BankDetails offline = start(BankDetails.class, null);
        assertTrue(texts(grid(offline, 2)).containsAll(List.of("SBI", "BOM")));
        // the app's process restarts, so the in-memory count is gone
        BankDetails.cache = 0;
        // With the count reset, the two banks can only come from storage that outlives the
        // process.
        assertTrue(texts(grid(start(BankDetails.class, null), 2)).containsAll(List.of("SBI", "BOM")));
    }

    @Test
    public void theBankDirectoryShowsItsBanks() {
        BankActivity a = start(BankActivity.class, null);
        GridView grid = grid(a, 19);
        assertTrue(texts(grid).containsAll(List.of("BOM", "MSC BANK", "Axis Bank")));
        assertTrue(popup(grid, 0).contains("Bank of Maharashtra"));
    }
}
