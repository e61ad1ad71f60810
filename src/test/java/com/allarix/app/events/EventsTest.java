/*
 * Robolectric tests for the event form, CreateEvent, and the details screen, EventDetails. form
 * grants camera, location and storage permissions, then starts the form. filledForm drives every
 * required field through typing, picker dialogs, a faked place-picker result and a photo, so tests
 * can submit and read the saved row from events_events. details opens event 1 and waits for its
 * name. The tests then check the shown texts, the stored interest and the intents the bottom
 * navigation starts.
 */
package com.allarix.app.events;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.widget.EditText;
import android.widget.TextView;

import com.allarix.app.AppTest;
import com.allarix.app.R;
import com.allarix.app.dindicator.MetroActivity;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import server.StubServer;

public class EventsTest extends AppTest {

    private CreateEvent form() {
        // The permissions are granted before the activity starts, because filledForm goes through
        // the place picker and the photo chooser.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        return start(CreateEvent.class, null);
    }

    /** The form filled as a user does, with its photo, place and fee type. */
    private CreateEvent filledForm() {
        CreateEvent a = form();
        type(a, R.id.et_event_name, "Lake Walk & Talk");
        a.findViewById(R.id.et_event_category).performClick();
        pickIn("Sports");
        a.findViewById(R.id.et_event_city).performClick();
        pickIn("Kasara");
        a.findViewById(R.id.tv_pickevt_loc).performClick();
        // The place picker is never really shown. The intent it was started with is answered with
        // RESULT_OK plus address, latitude and longitude, which the saved row must carry as
        // event_address and lat.
        Intent picker = shadowOf(a).getNextStartedActivityForResult().intent;
        shadowOf(a).receiveResult(picker, Activity.RESULT_OK, new Intent().putExtra("address", "Lake Road, Kasara")
                .putExtra("latitude", 19.6).putExtra("longitude", 73.4));
        type(a, R.id.et_event_organised_by, "Walkers Club");
        type(a, R.id.et_startevent_date, "2099-05-01");
        type(a, R.id.et_endevent_date, "2099-05-01");
        type(a, R.id.et_startevent_time, "07:00");
        type(a, R.id.et_endevent_time, "09:00");
        type(a, R.id.et_event_about, "A walk round the lake.");
        type(a, R.id.et_event_contact, "9876543210");
        a.findViewById(R.id.rd_btnfree).performClick();
        a.findViewById(R.id.img_event1).performClick();
        // Item 1 of the photo-source dialog is chosen before pickPhoto supplies the image. The
        // saved row's event_img1 must then be non-empty.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        pickPhoto(a);
        return a;
    }

    /** A filled form with its photo, place and fee type is sent and held for approval. */
    @Test
    public void createEventHeldForApproval() throws Exception {
        registered();
        CreateEvent a = filledForm();
        a.findViewById(R.id.btn_submitevent).performClick();
        // The submit is asynchronous, so the test waits for a row created by user 1 before reading
        // its fields.
        waitFor(() -> !server.store.table("events_events").where("created_by", "1").isEmpty());
        JSONObject e = server.store.table("events_events").where("created_by", "1").get(0);
        assertEquals("Lake Walk & Talk", e.getString("event_name"));
        assertEquals("171", e.getString("city"));
        assertEquals("2", e.getString("event_category"));
        assertEquals("Lake Road, Kasara", e.getString("event_address"));
        assertEquals("19.6", e.getString("lat"));
        assertEquals("Free", e.getString("event_type"));
        // No website was typed, so event_website must be stored as an empty string. Approved 0
        // keeps the new event out of the public list.
        assertEquals("", e.getString("event_website"));
        assertEquals("0", e.getString("approved"));
        assertFalse(e.getString("event_img1").isEmpty());
        waitFor(() -> texts(a.getWindow().getDecorView()).contains(a.getString(R.string.forapproval)));
    }

    /** The form refuses a blank form and a start after the end; nothing is sent. */
    @Test
    public void createEventRefusals() {
        registered();
        CreateEvent a = form();
        a.findViewById(R.id.btn_submitevent).performClick();
        idle();
        assertTrue(texts(a.getWindow().getDecorView()).contains("Please fill mandatory fields"));
        assertEquals(a.getString(R.string.empty),
                String.valueOf(((EditText) a.findViewById(R.id.et_event_name)).getError()));
        assertEquals("Invalid Start Date",
                String.valueOf(((EditText) a.findViewById(R.id.et_startevent_date)).getError()));
        // settle gives any request time to arrive, so the empty table shows that the refusal
        // stopped the send, not merely that the send had not landed yet.
        settle();
        assertTrue(server.store.table("events_events").where("created_by", "1").isEmpty());
    }

    /** A malformed email is refused; a website typed with its scheme is sent as typed. */
    @Test
    public void createEventEmailAndWebsite() throws Exception {
        registered();
        CreateEvent a = filledForm();
        // walkers@ has no domain, so the submit is refused with the same message as for blank
        // fields, and nothing is stored.
        type(a, R.id.et_event_email, "walkers@");
        a.findViewById(R.id.btn_submitevent).performClick();
        idle();
        assertTrue(texts(a.getWindow().getDecorView()).contains("Please fill mandatory fields"));
        settle();
        assertTrue(server.store.table("events_events").where("created_by", "1").isEmpty());
        type(a, R.id.et_event_email, "walkers@club.example");
        // The website is typed with its https scheme and must be stored exactly as typed, with
        // nothing added.
        type(a, R.id.et_event_website, "https://walkers.example");
        a.findViewById(R.id.btn_submitevent).performClick();
        waitFor(() -> !server.store.table("events_events").where("created_by", "1").isEmpty());
        JSONObject e = server.store.table("events_events").where("created_by", "1").get(0);
        assertEquals("walkers@club.example", e.getString("event_email"));
        assertEquals("https://walkers.example", e.getString("event_website"));
    }

    /** A category or city reply that is not JSON closes the spinner and says so. */
    @Test
    public void createEventUnreadablePickerReply() {
        registered();
        CreateEvent a = form();
        // The base moves to the images path after the form has started, so the category and city
        // requests get a reply that is not JSON.
        prefs().setBase1(StubServer.BASE + "images/");
        for (int field : new int[]{R.id.et_event_category, R.id.et_event_city}) {
            a.findViewById(field).performClick();
            // a.dialog is the form's own spinner. Each picker must close it and show the error
            // text.
            waitFor(() -> !a.dialog.isShowing());
            assertTrue(texts(a.getWindow().getDecorView()).contains("Something Went Wrong!!!, Try Again"));
        }
    }

    private EventDetails details(String id) {
        Intent i = new Intent(RuntimeEnvironment.getApplication(), EventDetails.class)
                .putExtra("page_name", "ViewEvent").putExtra("event_id", id);
        EventDetails a = start(EventDetails.class, i);
        waitFor(() -> texts(a.getWindow().getDecorView()).contains("River Music Night"));
        return a;
    }

    /** An event's details, and "interested" stored for me and counted. */
    @Test
    public void eventDetailsAndInterest() {
        registered();
        EventDetails a = details("1");
        List<String> shown = texts(a.getWindow().getDecorView());
        assertTrue(shown.contains("Ravi Patil"));
        assertTrue(shown.contains("Event Free"));
        assertTrue(shown.contains("Shahapur\nTown Hall, Shahapur"));
        // Before any interest is stored, the count shows 0.
        assertTrue(shown.contains("0"));
        a.findViewById(R.id.btn_attend_yes).performClick();
        waitFor(() -> !server.store.table("events_interest").where("user", "1").isEmpty());
        JSONObject mine = server.store.table("events_interest").where("user", "1").get(0);
        assertEquals("1", mine.optString("interested"));
        assertEquals("0", mine.optString("maybe"));
        // A second details screen is opened so that the checked state and the count of 1 must come
        // from the stored interest, not from the earlier button press.
        EventDetails again = details("1");
        assertTrue(((android.widget.CompoundButton) again.findViewById(R.id.btn_attend_yes)).isChecked());
        assertTrue(texts(again.getWindow().getDecorView()).contains("1"));
    }

    /** The details' call, mail and web buttons; an event without a website opens none. */
    @Test
    public void eventDetailsContacts() {
        registered();
        EventDetails a = details("1");
        android.support.design.widget.BottomNavigationView nav = a.findViewById(R.id.bottom_navigation);
        // setSelectedItemId runs the navigation's selection listener, so each item's intent is
        // taken with nextStarted right after selecting it.
        nav.setSelectedItemId(R.id.callitem);
        Intent call = nextStarted(a);
        assertEquals(Intent.ACTION_DIAL, call.getAction());
        assertEquals("tel:9876500002", call.getDataString());
        nav.setSelectedItemId(R.id.emailitem);
        assertEquals("mailto:music@events.example", nextStarted(a).getDataString());
        nav.setSelectedItemId(R.id.websiteitem);
        Intent web = nextStarted(a);
        assertEquals(MetroActivity.class.getName(), web.getComponent().getClassName());
        assertEquals("http://music.example", web.getStringExtra("url"));
    }

    /** The description gets its View More once loaded and opens to the loaded text. */
    @Test
    public void eventDetailsDescriptionOpens() {
        registered();
        EventDetails a = details("1");
        TextView about = a.findViewById(R.id.tv_event_about);
        waitFor(() -> about.getText().toString().equals("Folk and film songs by the river. View More"));
        ((Spanned) about.getText()).getSpans(0, about.getText().length(), ClickableSpan.class)[0].onClick(about);
        waitFor(() -> about.getText().toString().equals("Folk and film songs by the river. View Less"));
    }

    /** The web button before the event is in says there is no website. */
    @Test
    public void eventDetailsWebsiteBeforeTheEvent() {
        registered();
        // The base moves to the down path before start, so the event is not loaded. The web item
        // must then only show the toast and start nothing.
        prefs().setBase1(StubServer.BASE + "down/");
        EventDetails a = start(EventDetails.class, new Intent(RuntimeEnvironment.getApplication(), EventDetails.class)
                .putExtra("page_name", "ViewEvent").putExtra("event_id", "1"));
        ((android.support.design.widget.BottomNavigationView) a.findViewById(R.id.bottom_navigation))
                .setSelectedItemId(R.id.websiteitem);
        assertEquals("No website available", ShadowToast.getTextOfLatestToast());
        assertEquals(null, nextStarted(a));
    }
}
