/*
 * Robolectric tests of DashboardActivity, starting either from the splash and registration screens
 * or from a user already set up by registered(). They judge which screen the dashboard picked by
 * the fragment in R.id.container, the phone-check fragment or the tile grid. They also check the
 * intents it started, the stored preferences and the stub server's tables. The phone check depends
 * on both the local popup flag and the server's core_settings switch, and each test sets these
 * before starting the activity.
 */
package com.allarix.app.dashboard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import com.allarix.app.AppTest;
import com.allarix.app.R;
import com.allarix.app.SubMenu.SubMenuActivity;
import com.allarix.app.splash.splash;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.List;

public class DashboardTest extends AppTest {

    /**
     * The tests compare this against Otp_Fragment or Dashboard_Fragment to tell which screen the
     * dashboard chose. It may be null before any fragment has been committed.
     */
    private Fragment shown(DashboardActivity a) {
        return a.getSupportFragmentManager().findFragmentById(R.id.container);
    }

    /** The OTP code dialog, once shown. */
    private static Dialog codeDialog() {
        // Every recorded dialog is scanned, not only the latest, because other dashboard popups
        // can be shown after the code dialog. The first one still showing that holds
        // tvAfterLoginSkip is returned, or null if there is none.
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            if (d.isShowing() && d.findViewById(R.id.tvAfterLoginSkip) != null) {
                return d;
            }
        }
        return null;
    }

    /**
     * The grid builds child views only once it has a size. Measuring and laying it out at exactly
     * 1080 by 4000 pixels makes getChildAt return the tile views for the first rows.
     */
    private GridView grid(DashboardActivity a) {
        GridView grid = a.findViewById(R.id.grid);
        grid.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        grid.layout(0, 0, 1080, 4000);
        return grid;
    }

    /**
     * This is a depth-first search that returns the first TextView, buttons included, whose text
     * equals the given string exactly. It returns null if nothing in the subtree matches. The tile
     * test uses it to click a dialog choice by its label.
     */
    private static View withText(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = withText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void aNewUserGoesFromTheSplashThroughRegistrationToTheDashboard() {
        splash s = start(splash.class, null);
        // Advancing the main looper's clock by three seconds lets the splash's timed work run, so
        // it has started its next screen before that intent is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        RegisterActivity r = start(RegisterActivity.class, nextStarted(s));
        // Waiting until getBase1 is non-empty means the form is submitted only after that value
        // has been stored.
        waitFor(() -> !prefs().getBase1().isEmpty());
        ((EditText) r.findViewById(R.id.etName)).setText("Asha Patil");
        ((EditText) r.findViewById(R.id.etPhone)).setText("9822012345");
        ((CheckBox) r.findViewById(R.id.chk)).setChecked(true);
        r.findViewById(R.id.btnSubmitl).performClick();
        waitFor(r::isFinishing);
        // The dashboard is started with the intent the registration screen fired, so it sees the
        // same extras a real launch would.
        DashboardActivity d = start(DashboardActivity.class, nextStarted(r));
        // A new, unverified user is asked to check the phone (the server's switch is on).
        waitFor(() -> shown(d) instanceof Otp_Fragment);
        // The phone typed at registration arrives prefilled in the OTP field.
        assertEquals("9822012345", ((EditText) d.findViewById(R.id.edtOtpNumber)).getText().toString());
    }

    @Test
    public void theGridShowsTheTilesAndATileOpensItsScreen() {
        registered();
        // The verified flag keeps the phone check away, so the grid is what gets shown.
        prefs().setUserVerified(true);
        DashboardActivity d = start(DashboardActivity.class, null);
        GridView grid = grid(d);
        // There are 46 tiles, and the loop below clicks positions 0 to 45.
        assertEquals(46, grid.getAdapter().getCount());
        List<String> first = texts(grid.getChildAt(0));
        assertEquals("City Guide", first.get(0));
        assertEquals("Emergency", texts(grid.getChildAt(1)).get(0));
        // Position 1 and id 1 are both passed. The intent's main_id "1" and main_name "Emergency"
        // match the second tile.
        grid.performItemClick(grid.getChildAt(1), 1, 1);
        Intent next = nextStarted(d);
        assertEquals(SubMenuActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("1", next.getStringExtra("main_id"));
        assertEquals("Emergency", next.getStringExtra("main_name"));
        // Every tile opens a screen the manifest declares.
        PackageManager pm = d.getPackageManager();
        // This loop drains every intent already recorded, so each nextStarted in the loop below
        // returns only what a tile click opened. The empty body is on purpose.
        while (nextStarted(d) != null) {
            // the launch's permission request
        }
        for (int position = 0; position < 46; position++) {
            // The same child view is passed for every position, so what opens is decided from the
            // position and id arguments.
            grid.performItemClick(grid.getChildAt(0), position, position);
            Intent opened = nextStarted(d);
            // For positions 3 and 40 no screen starts at once. A chooser dialog appears, and
            // clicking "Newspaper" or "Job Portal" in it starts one of the two screens.
            if (position == 3 || position == 40) {
                // News and Jobs ask which of two screens to open.
                assertEquals(null, opened);
                View dialog = ShadowDialog.getLatestDialog().getWindow().getDecorView();
                withText(dialog, position == 3 ? "Newspaper" : "Job Portal").performClick();
                opened = nextStarted(d);
            }
            assertNotNull("tile " + position, opened);
            // resolveActivity returns null when no activity in the manifest matches, so this fails
            // for any tile whose target is undeclared.
            assertNotNull("tile " + position, pm.resolveActivity(opened, 0));
        }
        settle();
        // Opening other screens leaves the grid fragment in place.
        assertTrue(shown(d) instanceof Dashboard_Fragment);
    }

    @Test
    public void aRegistrationKeptOnlyOnThePhoneIsSentAgain() throws Exception {
        registered();
        // The row id is cleared and the registered flag turned off, but a phone number is kept,
        // which looks like a sign-up that never reached the server. Starting the dashboard must
        // post it again. The new row is found by the id it writes back, and "Test User" comes from
        // registered().
        prefs().setRegistered(false);
        prefs().setID("");
        prefs().setNumber("9822077777");
        start(DashboardActivity.class, null);
        waitFor(() -> prefs().getRegistered());
        JSONObject user = server.store.table("users").get(prefs().getID());
        assertEquals("9822077777", user.getString("phone"));
        assertEquals("Test User", user.getString("name"));
    }

    @Test
    public void skippingThePhoneCheckPutsItOff() {
        registered();
        prefs().setShouldPopupOTP(true);
        DashboardActivity d = start(DashboardActivity.class, null);
        waitFor(() -> shown(d) instanceof Otp_Fragment);
        // Asking for a code brings up the code dialog. Its skip link starts hidden, shows after 41
        // seconds of main-looper time, and is then clicked.
        d.findViewById(R.id.btnRequestOtp).performClick();
        waitFor(() -> codeDialog() != null); // the dashboard's own popups may show after it
        Dialog code = codeDialog();
        View skip = code.findViewById(R.id.tvAfterLoginSkip);
        assertEquals(View.GONE, skip.getVisibility());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(41));
        assertEquals(View.VISIBLE, skip.getVisibility());
        skip.performClick();
        // Skipping clears the first-launch and popup flags and finishes the dashboard. It also
        // stores four days in milliseconds (4 × 24 × 60 × 60 × 1000 = 345,600,000) as extra_days
        // in the "apprater" preferences.
        assertFalse(prefs().isFirstTimeLaunch());
        assertFalse(prefs().getShouldPopupOTP());
        assertEquals(4L * 24 * 60 * 60 * 1000, RuntimeEnvironment.getApplication()
                .getSharedPreferences("apprater", 0).getLong("extra_days", 0));
        assertTrue(d.isFinishing());

        // The next starts (the splash sets the flag again) wait for the launch and day counts.
        prefs().setShouldPopupOTP(true);
        DashboardActivity again = start(DashboardActivity.class, null);
        settle();
        // Setting the popup flag again is not enough on its own here, and the grid is shown.
        assertTrue(shown(again) instanceof Dashboard_Fragment);
    }

    @Test
    public void whenTheServerTurnsTheCheckOffTheDashboardStays() throws Exception {
        // Row "1" of core_settings is switched to "0" before the dashboard reads it. Although the
        // local popup flag is set, the container ends up holding Dashboard_Fragment.
        server.store.table("core_settings").get("1").put("value", "0");
        registered();
        prefs().setShouldPopupOTP(true);
        DashboardActivity d = start(DashboardActivity.class, null);
        settle();
        assertTrue(shown(d) instanceof Dashboard_Fragment);
    }
}
