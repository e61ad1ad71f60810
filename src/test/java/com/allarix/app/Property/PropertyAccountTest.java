/*
 * Drives the account gate of the property section. For a user not signed in to property, the
 * add-post item opens a dialog holding sign-in, sign-up and forgot-password views, and
 * prefs().isLoginProperty() records a successful sign-in. home is set by gate() and reused to
 * click the menu again or to read started intents. signUp fills every register field and varies
 * only the phone and the confirm password, so each test controls just those two.
 */
package com.allarix.app.Property;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.EditText;

import com.allarix.app.Property.post.SellActivity;
import com.allarix.app.R;

import org.junit.Test;

import java.time.Duration;

/** The sign-in gate behind "post", sign-up, sign-in, forgot password, log out. */
public class PropertyAccountTest extends PropertyTestBase {

    /**
     * Set by gate() or by logOutClearsTheSignIn, and read after the gate closes.
     */
    Property home;

    /**
     * Registers the app user, opens Property and clicks add_post, then returns the newest dialog's
     * view.
     */
    View gate() {
        registered();
        home = start(Property.class, null);
        shadowOf(home).clickMenuItem(R.id.add_post);
        return dialogView();
    }

    void type(View root, int id, String text) {
        ((EditText) root.findViewById(id)).setText(text);
    }

    void signUp(View gate, String phone, String confirm) {
        click(gate.findViewById(R.id.register));
        type(gate, R.id.etName, "Asha Patil");
        type(gate, R.id.etEmail, "asha@example.com");
        type(gate, R.id.etPhone, phone);
        type(gate, R.id.etPass, "secret");
        type(gate, R.id.etConfirmPass, confirm);
        click(gate.findViewById(R.id.btnSubmitl));
    }

    @Test
    public void signUpThenSignInOpensThePostSheet() {
        View gate = gate();
        assertEquals(View.VISIBLE, gate.findViewById(R.id.loginlayout).getVisibility());
        // After a sign-up the login layout shows again, and the stored user takes city "170" from
        // the registered app user.
        signUp(gate, "9876512345", "secret");
        waitFor(() -> gate.findViewById(R.id.loginlayout).getVisibility() == View.VISIBLE);
        assertEquals("Asha Patil", rows("property_users").get(0).optString("name"));
        assertEquals("170", rows("property_users").get(0).optString("city"));

        type(gate, R.id.etlogPhone, "9876512345");
        type(gate, R.id.etlogPass, "secret");
        click(gate.findViewById(R.id.btnsignin));
        waitFor(() -> prefs().isLoginProperty());
        // A successful sign-in closes the gate; a second add_post then opens the post sheet, whose
        // sell item starts SellActivity.
        assertFalse(gate.isShown());

        shadowOf(home).clickMenuItem(R.id.add_post);
        click(dialogView().findViewById(R.id.sell));
        assertEquals(SellActivity.class.getName(), nextStarted(home).getComponent().getClassName());
    }

    @Test
    public void theGateRefusesBadSignUpsAndSignIns() {
        View gate = gate();
        // A mismatched confirm password sets an error on etConfirmPass and stores no user.
        signUp(gate, "9876512345", "other");
        settle();
        assertNotNull(((EditText) gate.findViewById(R.id.etConfirmPass)).getError());
        assertTrue(rows("property_users").isEmpty());

        signUp(gate, "9876512345", "secret");
        waitFor(() -> rows("property_users").size() == 1);
        // Signing up again with the same phone is refused: the gate shows "Registration failed try
        // again" and one user remains.
        signUp(gate, "9876512345", "secret");
        waitFor(() -> texts(gate.getRootView()).contains("Registration failed try again"));
        assertEquals(1, rows("property_users").size());

        // A wrong password shows "Login failed", leaves the flag false and keeps the gate open.
        click(gate.findViewById(R.id.login));
        type(gate, R.id.etlogPhone, "9876512345");
        type(gate, R.id.etlogPass, "wrong");
        click(gate.findViewById(R.id.btnsignin));
        waitFor(() -> texts(gate.getRootView()).contains("Login failed"));
        assertFalse(prefs().isLoginProperty());
        assertTrue(gate.isShown());
    }

    @Test
    public void forgotPasswordAnswersByNumber() {
        View gate = gate();
        click(gate.findViewById(R.id.forgetpass));
        View forgot = dialogView();
        // The forgot dialog is prefilled with the app user's number, which is not yet registered
        // for property.
        assertEquals("9876500000", ((EditText) forgot.findViewById(R.id.etPhone)).getText().toString());
        click(forgot.findViewById(R.id.btn));
        waitFor(() -> texts(forgot).contains("This mobile number is not registered"));

        signUp(gate, "9876500000", "secret");
        waitFor(() -> rows("property_users").size() == 1);
        click(gate.findViewById(R.id.forgetpass));
        View again = dialogView();
        click(again.findViewById(R.id.btn));
        waitFor(() -> texts(again).contains("You will recive password on given number shortly."));
        // Idling two seconds runs the looper's delayed steps before signing in.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        // signing in afterwards closes the gate, not the forgot-password dialog again
        type(gate, R.id.etlogPhone, "9876500000");
        type(gate, R.id.etlogPass, "secret");
        click(gate.findViewById(R.id.btnsignin));
        waitFor(() -> prefs().isLoginProperty());
        assertFalse(gate.isShown());
    }

    @Test
    public void logOutClearsTheSignIn() {
        registered();
        // The test starts already signed in; confirming the logout clears the flag, finishes the
        // screen and restarts Property.
        prefs().setLoginProperty(true);
        home = start(Property.class, null);
        shadowOf(home).clickMenuItem(R.id.logout);
        ((AlertDialog) dialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertFalse(prefs().isLoginProperty());
        assertTrue(home.isFinishing());
        assertEquals(Property.class.getName(), nextStarted(home).getComponent().getClassName());
    }
}
