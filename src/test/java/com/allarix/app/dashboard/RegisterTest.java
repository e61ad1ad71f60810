/*
 * Tests of RegisterActivity against the stub server. They cover form checks, the blood-group
 * picker, a successful sign-up that writes a users row and the preferences, and the fallback that
 * keeps the user on the phone when the server is unreachable or answers with something other than
 * JSON. A user who is already registered is sent straight to the dashboard, even when the base
 * service is down. open() waits for the base URL to reach the preferences before a test fills the
 * form.
 */
package com.allarix.app.dashboard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.widget.CheckBox;
import android.widget.EditText;

import com.allarix.app.AppTest;
import com.allarix.app.R;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import server.StubServer;

public class RegisterTest extends AppTest {

    /**
     * Until getBase1 equals StubServer.BASE, a submit would have no address for the stub, so each
     * test waits for it first.
     */
    private RegisterActivity open() {
        RegisterActivity activity = start(RegisterActivity.class, null);
        waitFor(() -> StubServer.BASE.equals(prefs().getBase1()));
        return activity;
    }

    private void fill(RegisterActivity a, String name, String phone, boolean terms) {
        ((EditText) a.findViewById(R.id.etName)).setText(name);
        ((EditText) a.findViewById(R.id.etEmail)).setText("asha@example.com");
        ((EditText) a.findViewById(R.id.etPhone)).setText(phone);
        ((CheckBox) a.findViewById(R.id.chk)).setChecked(terms);
    }

    @Test
    public void newUserRegistersAndTheDashboardOpens() throws Exception {
        RegisterActivity a = open();
        assertEquals(StubServer.BASE, prefs().getBase6());
        fill(a, "Asha Patil", "9822012345", true);
        // The blood group comes from its picker.
        a.findViewById(R.id.etBloodGroup).performClick();
        AlertDialog picker = (AlertDialog) ShadowDialog.getLatestDialog();
        idle();
        // Item 4 of the picker is "O+", and the positive button puts it into the field.
        shadowOf(picker.getListView()).performItemClick(4);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals("O+", ((EditText) a.findViewById(R.id.etBloodGroup)).getText().toString());

        a.findViewById(R.id.btnSubmitl).performClick();
        waitFor(a::isFinishing);
        Intent next = nextStarted(a);
        assertEquals(DashboardActivity.class.getName(), next.getComponent().getClassName());
        // The dashboard is told where it was started from through the page_name extra.
        assertEquals("Registeractivity", next.getStringExtra("page_name"));
        List<JSONObject> rows = server.store.table("users").where("phone", "9822012345");
        assertEquals(1, rows.size());
        JSONObject user = rows.get(0);
        assertEquals("Asha Patil", user.getString("name"));
        assertEquals("O+", user.getString("bg"));
        assertEquals("asha@example.com", user.getString("email"));
        assertEquals(user.getString("id"), prefs().getID());
        assertTrue(prefs().getRegistered());
        assertTrue(prefs().getDataPushedLocally());
        assertEquals("Asha Patil", prefs().getName());
        // City id "170" is stored even though the form has no city field.
        assertEquals("170", prefs().getCityId());
    }

    @Test
    public void badFormsAreRefusedAndNothingIsSent() {
        RegisterActivity a = open();
        int before = server.store.table("users").all().size();

        // fill resets every field each time, so only one rule fails per submit. A name of spaces
        // counts as empty, a five-digit phone is invalid, and unchecked terms give a toast.
        fill(a, "  ", "9822012345", true);
        a.findViewById(R.id.btnSubmitl).performClick();
        assertEquals("Cannot be empty...", ((EditText) a.findViewById(R.id.etName)).getError());

        fill(a, "Asha", "98220", true);
        a.findViewById(R.id.btnSubmitl).performClick();
        assertEquals("Invalid Number", ((EditText) a.findViewById(R.id.etPhone)).getError());

        fill(a, "Asha", "9822012345", false);
        a.findViewById(R.id.btnSubmitl).performClick();
        assertEquals("Please Accept Terms and Conditions to Proceed...", ShadowToast.getTextOfLatestToast());

        settle();
        // Once pending work has settled, none of the three submits has added a users row, started
        // a screen or set the local-push flag.
        assertEquals(before, server.store.table("users").all().size());
        assertNull(shadowOf(a).getNextStartedActivity());
        assertFalse(prefs().getDataPushedLocally());
    }

    @Test
    public void withoutTheServerTheUserIsKeptOnThePhone() {
        RegisterActivity a = open();
        // The backend is unreachable from here on.
        prefs().setBase1("http://127.0.0.1:1/");
        fill(a, "Asha Patil", "9822012345", true);
        a.findViewById(R.id.btnSubmitl).performClick();
        waitFor(a::isFinishing);
        assertTrue(prefs().getDataPushedLocally());
        assertFalse(prefs().getRegistered());
        assertEquals("9822012345", prefs().getNumber());
    }

    @Test
    public void aReplyThatIsNotJsonStillKeepsTheUserOnThePhone() {
        RegisterActivity a = open();
        // The backend answers a picture.
        prefs().setBase1(StubServer.BASE + "images/");
        fill(a, "Asha Patil", "9822012345", true);
        a.findViewById(R.id.btnSubmitl).performClick();
        waitFor(a::isFinishing);
        assertEquals(DashboardActivity.class.getName(), nextStarted(a).getComponent().getClassName());
        assertTrue(prefs().getDataPushedLocally());
    }

    @Test
    public void aRegisteredUserWithoutTheBaseServiceGetsOneDashboard() {
        registered();
        // The base service can't be reached: the requests go to a closed port.
        String port = System.getProperty("http.proxyPort");
        // The finally block restores the previous port so later tests in the same JVM can reach
        // the stub again.
        System.setProperty("http.proxyPort", "1");
        try {
            RegisterActivity a = start(RegisterActivity.class, null);
            settle();
            assertEquals(DashboardActivity.class.getName(), nextStarted(a).getComponent().getClassName());
            // Exactly one dashboard start is recorded, so the failing base call does not launch a
            // second one.
            assertNull(nextStarted(a));
        } finally {
            System.setProperty("http.proxyPort", port);
        }
    }

    @Test
    public void aRegisteredUserGoesStraightToTheDashboard() {
        registered();
        RegisterActivity a = start(RegisterActivity.class, null);
        // No wait is needed, because the redirect and finish happen while the activity starts.
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(DashboardActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("Registeractivity", next.getStringExtra("page_name"));
        assertTrue(a.isFinishing());
    }
}
