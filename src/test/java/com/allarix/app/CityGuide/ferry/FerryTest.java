/*
 * Checks the ferry screen for one city. ferries() sets the city id, starts FerryActivity and
 * returns the FerryFragment in its container, whose list the tests then wait on. City 170 has two
 * ferries and city 999 has none. A third test leaves the screen before the failing replies arrive.
 */
package com.allarix.app.CityGuide.ferry;

import static org.junit.Assert.assertEquals;

import android.view.View;

import com.allarix.app.AppTest;

import org.junit.Test;

import java.util.Arrays;

/** The city's ferries. */
public class FerryTest extends AppTest {

    FerryFragment ferries(String city) {
        registered();
        prefs().setCityId(city);
        FerryActivity a = start(FerryActivity.class, null);
        return (FerryFragment) a.getSupportFragmentManager().findFragmentById(com.allarix.app.R.id.container);
    }

    @Test
    public void listsTheCitysFerries() {
        FerryFragment f = ferries("170");
        waitFor(() -> f.recyclerView.getVisibility() == View.VISIBLE && f.adapter.getCount() == 2);
        settle();
        // Row texts come in order, each ferry's name followed by its schedule.
        assertEquals(Arrays.asList("Bhatsa dam ferry", "Every hour from 8 am to 6 pm, Rs 20", "Tansa lake boat", "Weekends only, Rs 50"),
                texts(f.recyclerView));
    }

    @Test
    public void cityWithoutFerriesSaysSo() {
        FerryFragment f = ferries("999");
        waitFor(() -> f.no_post.getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, f.recyclerView.getVisibility());
    }

    @Test
    public void leavingBeforeTheListFailsDoesNotCrash() {
        registered();
        // Passes if leaving before the replies fail raises no exception.
        leaveBeforeTheRepliesFail(FerryActivity.class, null);
    }
}
