/*
 * Robolectric tests for the event list and the my-events screen, run against the server's
 * events_events and events_interest tables. browse starts the list and waits for a known city
 * event as the sign that the first load finished. The tests then change the store, press filter
 * buttons, fill dialogs, set static fields on ViewEventActivity or move the base address. After
 * each change they poll with waitFor until the shown rows match.
 */
package com.allarix.app.events;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.widget.ListView;

import com.allarix.app.AppTest;
import com.allarix.app.R;
import com.allarix.app.dashboard.UserProfile;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.Collections;
import java.util.List;

import server.StubServer;

/** The events list: browsing and its filters, approval, the offline copy, posting, my events. */
public class EventListTest extends AppTest {

    private List<String> rows(ViewEventActivity a) {
        ListView list = a.findViewById(R.id.lst_events);
        // A ListView only creates child views for rows that fit, so a tall layout is forced first;
        // otherwise rows below the first screen would be missing from texts.
        list.measure(0, 0);
        list.layout(0, 0, 1000, 6000);
        return texts(list);
    }

    private ViewEventActivity browse() {
        ViewEventActivity a = start(ViewEventActivity.class, null);
        waitFor(() -> rows(a).contains("River Music Night"));
        return a;
    }

    /** My city's upcoming events, then the whole region, a category, a date and the search. */
    @Test
    public void browseEvents() {
        registered();
        ViewEventActivity a = browse();
        assertFalse(rows(a).contains("Kasara Hill Run"));
        assertFalse(rows(a).contains("Old Temple Fair"));
        a.findViewById(R.id.btn_global_event).performClick();
        // The region-wide list must add Kasara Hill Run while still keeping the city event.
        pickIn("Entire Region");
        waitFor(() -> rows(a).contains("Kasara Hill Run"));
        assertTrue(rows(a).contains("River Music Night"));
        a.findViewById(R.id.btn_eventcategoryfilter).performClick();
        pickIn("Sports");
        waitFor(() -> !rows(a).contains("River Music Night") && rows(a).contains("Kasara Hill Run"));
        a.findViewById(R.id.btn_eventdatefilter).performClick();
        // The date filter opens a platform DatePickerDialog, taken as the last dialog shown. A far
        // future date is set so that Kasara Hill Run drops out.
        DatePickerDialog date = (DatePickerDialog) ShadowDialog.getLatestDialog();
        date.updateDate(2099, 0, 10);
        date.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(() -> !rows(a).contains("Kasara Hill Run"));
        // settle lets the dated load finish before the neutral button on the same dialog object is
        // expected to clear the date filter.
        settle();
        date.getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
        waitFor(() -> rows(a).contains("Kasara Hill Run"));
        // The search is fed straight to onQueryTextChange, and the assert follows without waiting,
        // so the filtering must already be done on return.
        a.onQueryTextChange("nothing like it");
        assertFalse(rows(a).contains("Kasara Hill Run"));
    }

    /** A new event is listed only once approved; past events only under "old". */
    @Test
    public void approvalAndPast() throws Exception {
        registered();
        // The pending event is a copy of event 1 with a blank id, owner 1 and approved 0. The test
        // later flips approved on the returned object, so it relies on that object being the
        // stored row.
        JSONObject e = server.store.table("events_events").insert(new JSONObject(
                server.store.table("events_events").get("1").toString()).put("id", "").put("created_by", "1")
                .put("event_name", "Pending Fair").put("approved", "0"));
        ViewEventActivity a = browse();
        assertFalse(rows(a).contains("Pending Fair"));
        e.put("approved", "1");
        a.findViewById(R.id.btn_local_event).performClick();
        waitFor(() -> rows(a).contains("Pending Fair"));
        // isOld is static, so setting it before the reload switches the list to past events with
        // no UI step.
        ViewEventActivity.isOld = "1";
        a.findViewById(R.id.btn_local_event).performClick();
        waitFor(() -> rows(a).contains("Old Temple Fair"));
        assertFalse(rows(a).contains("Pending Fair"));
    }

    /** Without the network the list is the copy kept from the last load. */
    @Test
    public void offlineCopy() {
        registered();
        ViewEventActivity a = browse();
        // Moving the base to the offline path makes the reload fail. Both the connection message
        // and the previous rows must then be shown.
        prefs().setBase1(StubServer.BASE + "offline/");
        a.findViewById(R.id.btn_local_event).performClick();
        waitFor(() -> texts(a.getWindow().getDecorView()).contains("Poor internet connection!"));
        assertTrue(rows(a).contains("River Music Night"));
        // the app's process restarts, so the in-memory count is gone
        ViewEventActivity.cache = 0;
        ViewEventActivity b = start(ViewEventActivity.class, null);
        waitFor(() -> rows(b).contains("River Music Night"));
    }

    /** Posting needs a verified number where the server asks for it. */
    @Test
    public void addEventNeedsVerifiedNumber() {
        registered();
        ViewEventActivity a = browse();
        a.findViewById(R.id.fab_addevent).performClick();
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("Caution"));
        ((android.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals(UserProfile.class.getName(), nextStarted(a).getComponent().getClassName());
        // Once the verified flag is set in prefs, the same button must lead to CreateEvent.
        // peekNextStartedActivity lets the condition be polled without consuming the intent.
        prefs().setUserVerified(true);
        a.findViewById(R.id.fab_addevent).performClick();
        waitFor(() -> {
            Intent next = shadowOf(a).peekNextStartedActivity();
            return next != null && CreateEvent.class.getName().equals(next.getComponent().getClassName());
        });
    }

    /** My events: the ones I created, with delete, and the ones I'm interested in. */
    @Test
    public void myEvents() throws Exception {
        registered();
        // A copy of event 2 owned by user 1 and an interest row for event 1 give each tab one
        // distinct entry.
        server.store.table("events_events").insert(new JSONObject(server.store.table("events_events").get("2").toString())
                .put("id", "").put("created_by", "1").put("event_name", "My Quiz Night"));
        server.store.table("events_interest").insert(new JSONObject().put("event", "1").put("user", "1")
                .put("interested", "1").put("maybe", "0"));
        MyEvents a = start(MyEvents.class, null);
        waitFor(() -> texts(a.getWindow().getDecorView()).contains("My Quiz Night"));
        a.findViewById(R.id.btn_interested_event).performClick();
        waitFor(() -> texts(a.getWindow().getDecorView()).contains("River Music Night"));
        assertFalse(texts(a.getWindow().getDecorView()).contains("My Quiz Night"));
        a.findViewById(R.id.btn_my_event).performClick();
        waitFor(() -> texts(a.getWindow().getDecorView()).contains("My Quiz Night"));
        a.findViewById(R.id.btn_delete_event).performClick();
        idle();
        android.app.Dialog confirm = ShadowDialog.getLatestDialog();
        // The delete confirmation may be either the support or the platform AlertDialog, so both
        // types are handled.
        if (confirm instanceof android.support.v7.app.AlertDialog) {
            ((android.support.v7.app.AlertDialog) confirm).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        } else if (confirm instanceof android.app.AlertDialog) {
            ((android.app.AlertDialog) confirm).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        }
        // Deletion is judged on the server store, where no event created by user 1 may remain.
        waitFor(() -> server.store.table("events_events").where("created_by", "1").isEmpty());
    }

    /** A tab whose view is built again (the fragment kept) lists each event once. */
    @Test
    public void myEventsOnceWhenTheViewIsRebuilt() throws Exception {
        registered();
        server.store.table("events_events").insert(new JSONObject(server.store.table("events_events").get("2").toString())
                .put("id", "").put("created_by", "1").put("event_name", "My Quiz Night"));
        server.store.table("events_interest").insert(new JSONObject().put("event", "1").put("user", "1")
                .put("interested", "1").put("maybe", "0"));
        MyEvents a = start(MyEvents.class, null);
        waitFor(() -> texts(a.getWindow().getDecorView()).contains("My Quiz Night"));
        listedOnceWhenRebuilt(a, "My Quiz Night");
        a.findViewById(R.id.btn_interested_event).performClick();
        waitFor(() -> texts(a.getWindow().getDecorView()).contains("River Music Night"));
        listedOnceWhenRebuilt(a, "River Music Night");
    }

    private void listedOnceWhenRebuilt(MyEvents a, String event) {
        FragmentManager fm = a.getSupportFragmentManager();
        Fragment f = fm.findFragmentById(R.id.myFrame);
        // Detaching and attaching the kept fragment rebuilds its view on the same instance. That
        // is the case where a list appended again on view creation would show an event twice.
        fm.beginTransaction().detach(f).commitNow();
        fm.beginTransaction().attach(f).commitNow();
        // Waiting for the latest dialog to close makes sure the rebuilt list is complete before
        // counting.
        waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
        assertEquals(1, Collections.frequency(texts(a.getWindow().getDecorView()), event));
    }

    @Test
    public void leavingMyEventsBeforeTheListFailsDoesNotCrash() {
        registered();
        leaveBeforeTheRepliesFail(MyEvents.class, null);
    }
}
