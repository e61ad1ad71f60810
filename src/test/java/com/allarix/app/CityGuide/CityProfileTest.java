/*
 * Tests the city guide hub. hub() starts CityProfile and waits for its eight section titles, and
 * then sections are tapped by list position. The first two sections open a sub-category dialog,
 * and a pick there starts the next screen with ids from the server. The trains section asks for
 * two stations, and the remaining sections start their screen at once. A saved language changes
 * the titles, and an unreachable server shows the error panel in place of the list.
 */
package com.allarix.app.CityGuide;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.widget.EditText;

import com.allarix.app.AppTest;
import com.allarix.app.CityGuide.CityHeritage.PostCityHertitage;
import com.allarix.app.CityGuide.CityPride.CityPride;
import com.allarix.app.CityGuide.Politics.PoliticsDetails;
import com.allarix.app.CityGuide.ferry.FerryActivity;
import com.allarix.app.CityGuide.train.TrainSearchActivity;
import com.allarix.app.R;
import com.allarix.app.SchoolManagement.SchoolLoginActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;

import server.StubServer;

/** The city guide hub, from the dashboard's city tile. */
public class CityProfileTest extends AppTest {

    CityProfile hub() {
        registered();
        CityProfile hub = start(CityProfile.class, null);
        waitFor(() -> hub.titles.size() == 8);
        return hub;
    }

    /**
     * Resets the dialog record first, so the wait below can only match the dialog that this tap
     * opens.
     */
    AlertDialog pick(CityProfile hub, int section) {
        ShadowDialog.reset();
        hub.listView.performItemClick(null, section, 0);
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog);
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    /**
     * Used for sections that start an activity directly; nextStarted gives null when nothing was
     * started.
     */
    Intent open(CityProfile hub, int section) {
        hub.listView.performItemClick(null, section, 0);
        return nextStarted(hub);
    }

    @Test
    public void politicsSubCategoryOpensItsPeople() {
        CityProfile hub = hub();
        assertEquals(Arrays.asList("Politics", "Heritage", "City Pride", "Ferry", "Trains", "City Map", "School Login", "Maze Shahar"), hub.titles);
        AlertDialog subs = pick(hub, 0);
        // Politics has three sub-categories; the first one passes its id, name and HTML about text
        // unchanged.
        assertEquals(3, subs.getListView().getCount());
        subs.getListView().performItemClick(null, 0, 0);
        Intent people = nextStarted(hub);
        assertEquals(PoliticsDetails.class.getName(), people.getComponent().getClassName());
        assertEquals("353", people.getStringExtra("id"));
        assertEquals("MP MLA", people.getStringExtra("name"));
        assertEquals("<b>MP and MLA</b> of the constituency.", people.getStringExtra("about"));
    }

    @Test
    public void heritageSubCategoryOpensThePostForm() {
        CityProfile hub = hub();
        pick(hub, 1).getListView().performItemClick(null, 0, 0);
        Intent form = nextStarted(hub);
        assertEquals(PostCityHertitage.class.getName(), form.getComponent().getClassName());
        assertEquals("430", form.getStringExtra("sub_id"));
        assertEquals("2", form.getStringExtra("main_id"));
    }

    /**
     * Section 4 is skipped because trains open a dialog instead of a screen.
     */
    @Test
    public void otherSectionsOpenTheirScreens() {
        CityProfile hub = hub();
        assertEquals(CityPride.class.getName(), open(hub, 2).getComponent().getClassName());
        assertEquals(FerryActivity.class.getName(), open(hub, 3).getComponent().getClassName());
        assertEquals(CityMap.class.getName(), open(hub, 5).getComponent().getClassName());
        assertEquals(SchoolLoginActivity.class.getName(), open(hub, 6).getComponent().getClassName());
        assertEquals(com.allarix.app.MazeShahar.ShaharDash.class.getName(), open(hub, 7).getComponent().getClassName());
        // CityMap is also started on its own, so its creation runs in this test.
        start(CityMap.class, null);
    }

    @Test
    public void trainsAskForBothStations() {
        CityProfile hub = hub();
        AlertDialog ask = pick(hub, 4);
        ((EditText) ask.findViewById(R.id.city_train_source)).setText("KYN");
        // With only the source filled in, the positive button starts nothing.
        ask.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Runs posted tasks before checking that no activity started.
        idle();
        assertEquals(null, nextStarted(hub));
        // A fresh dialog is opened for the second attempt.
        ask = pick(hub, 4);
        ((EditText) ask.findViewById(R.id.city_train_source)).setText("KYN");
        ((EditText) ask.findViewById(R.id.city_train_dest)).setText(" NK ");
        ask.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        Intent trains = nextStarted(hub);
        assertEquals(TrainSearchActivity.class.getName(), trains.getComponent().getClassName());
        assertEquals("KYN", trains.getStringExtra("source"));
        // The destination is trimmed before it is passed, so " NK " becomes "NK".
        assertEquals("NK", trains.getStringExtra("dest"));
    }

    @Test
    public void sectionsInTheSavedLanguage() {
        registered();
        // Marathi is saved before the start, so the titles load in that language.
        prefs().setLang("Marathi");
        CityProfile hub = start(CityProfile.class, null);
        waitFor(() -> hub.titles.size() == 8);
        assertTrue(hub.titles.contains("राजकारण"));
    }

    @Test
    public void unreachableServerShowsTheErrorPanel() {
        registered();
        // The stub server fails under this base, so the list stays GONE and the error panel shows.
        prefs().setBase1(StubServer.BASE + "down/");
        CityProfile hub = start(CityProfile.class, null);
        waitFor(() -> hub.net_error.getVisibility() == android.view.View.VISIBLE);
        assertEquals(android.view.View.GONE, hub.listView.getVisibility());
    }
}
