/*
 * Tests of UserProfile, which fills its fields from the stored preferences and saves edits made
 * through the toolbar's edit and done items. Saving starts the dashboard at once and writes to the
 * server afterwards, which is why the tests wait on the preferences. Besides a camera photo, they
 * cover a changed phone reopening the phone check, field validation, and a save the server
 * refuses, which must leave the stored name alone. open() adds email, birth date, blood group and
 * home city to the registered user.
 */
package com.allarix.app.dashboard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.EditText;

import com.allarix.app.AppTest;
import com.allarix.app.R;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

public class UserProfileTest extends AppTest {

    private UserProfile open() {
        registered();
        prefs().setEmail("test@example.com");
        prefs().setdob("1990-05-01");
        prefs().setBg("B+");
        prefs().setHomeCity("Shahapur");
        return start(UserProfile.class, null);
    }

    private static String text(Activity a, int id) {
        return ((EditText) a.findViewById(id)).getText().toString();
    }

    /**
     * performIdentifierAction runs the item as if it were picked, without opening the menu.
     */
    private static void menu(Activity a, int id) {
        ((Toolbar) a.findViewById(R.id.toolbar)).getMenu().performIdentifierAction(id, 0);
    }

    @Test
    public void showsTheStoredProfile() {
        UserProfile a = open();
        assertEquals("Test User", text(a, R.id.etprfname));
        assertEquals("test@example.com", text(a, R.id.etprfemail));
        assertEquals("9876500000", text(a, R.id.etprfno));
        assertEquals("1990-05-01", text(a, R.id.etprfdob));
        assertEquals("B+", text(a, R.id.etprfbg));
        assertEquals("Shahapur", text(a, R.id.etpfrhomeloc));
        // The verify button is shown for this user.
        assertEquals(View.VISIBLE, a.findViewById(R.id.btnVerify).getVisibility());
    }

    @Test
    public void editsAndAPhotoAreSavedOnTheServerAndThePhone() throws Exception {
        UserProfile a = open();
        menu(a, R.id.edit);
        ((EditText) a.findViewById(R.id.etprfname)).setText("Asha Patil");
        ((EditText) a.findViewById(R.id.etprfemail)).setText("asha@example.com");
        ((EditText) a.findViewById(R.id.etRefferal)).setText("R42");
        // A photo from the camera.
        a.findViewById(R.id.addprofile_pic).performClick();
        AlertDialog choice = (AlertDialog) ShadowDialog.getLatestDialog();
        // Item 0 of the choice dialog starts the camera. Its result carries the photo as a Bitmap
        // under "data", the extra a camera capture without an output file returns.
        shadowOf(choice.getListView()).performItemClick(0);
        Intent camera = nextStarted(a);
        Bitmap photo = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
        shadowOf(a).receiveResult(camera, Activity.RESULT_OK, new Intent().putExtra("data", photo));

        // Done starts the dashboard immediately, and the server save completes later, hence the
        // wait on the stored name.
        menu(a, R.id.done);
        assertEquals(DashboardActivity.class.getName(), nextStarted(a).getComponent().getClassName());
        waitFor(() -> prefs().getName().equals("Asha Patil"));
        JSONObject user = server.store.table("users").get("1");
        assertEquals("Asha Patil", user.getString("name"));
        assertEquals("asha@example.com", user.getString("email"));
        assertEquals("R42", user.getString("refferal"));
        // The server stores the uploaded photo under an /uploads/ path, and the phone keeps a
        // non-empty reference to it.
        assertTrue(user.getString("profile_pic").contains("/uploads/"));
        assertEquals("R42", prefs().getReff());
        assertFalse(prefs().getProfilePic().isEmpty());
        // a later save without a new photo keeps it
        String photoKept = prefs().getProfilePic();
        UserProfile b = start(UserProfile.class, null);
        menu(b, R.id.edit);
        ((EditText) b.findViewById(R.id.etprfname)).setText("Asha P");
        menu(b, R.id.done);
        waitFor(() -> prefs().getName().equals("Asha P"));
        // A second save with no new photo leaves the stored photo as it was.
        assertEquals(photoKept, prefs().getProfilePic());
    }

    @Test
    public void aChangedPhoneOpensThePhoneCheck() {
        UserProfile a = open();
        prefs().setUserVerified(true);
        menu(a, R.id.edit);
        ((EditText) a.findViewById(R.id.etprfno)).setText("9822099999");
        menu(a, R.id.done);
        idle();
        // Changing the phone hides the profile container and opens the check with the new number.
        // It also clears the verified flag set above.
        assertEquals(View.GONE, a.findViewById(R.id.containerprofile).getVisibility());
        assertEquals("9822099999", text(a, R.id.edtOtpNumber));
        assertFalse(prefs().getUserVerified());
    }

    @Test
    public void badFieldsAreRefused() {
        UserProfile a = open();
        menu(a, R.id.edit);
        ((EditText) a.findViewById(R.id.etprfname)).setText("");
        ((EditText) a.findViewById(R.id.etprfemail)).setText("asha@");
        ((EditText) a.findViewById(R.id.etprfno)).setText("12345");
        menu(a, R.id.done);
        // All three errors show at once, so validation does not stop at the first bad field. The
        // empty name, "asha@" and the five-digit phone each fail.
        assertEquals("Cannot be Empty", ((EditText) a.findViewById(R.id.etprfname)).getError());
        assertEquals("Invalid Email Format", ((EditText) a.findViewById(R.id.etprfemail)).getError());
        assertEquals("Invalid Number", ((EditText) a.findViewById(R.id.etprfno)).getError());
        assertNull(nextStarted(a));
        settle();
        // Nothing is started and, after settling, the server row still has its old name.
        assertEquals("Test User", server.store.table("users").get("1").optString("name"));
    }

    @Test
    public void anEditTheServerRefusesIsNotKept() {
        UserProfile a = open();
        // With row "1" gone the server refuses the edit. The dashboard still starts, but the
        // stored name stays "Test User", so the preferences change only after the server accepts.
        server.store.table("users").delete("1");
        menu(a, R.id.edit);
        ((EditText) a.findViewById(R.id.etprfname)).setText("Asha Patil");
        menu(a, R.id.done);
        assertNotNull(nextStarted(a));
        settle();
        assertEquals("Test User", prefs().getName());
    }
}
