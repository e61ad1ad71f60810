/*
 * Tests of the phone check in Otp_Fragment, run inside UserProfile against the stub server. They
 * cover asking for a code, wrong and right entries, a code filled in from an incoming SMS,
 * resending, a user the server no longer knows, the server switch turned off, and leaving while a
 * request is open. openCheck prepares a registered user and opens the check, and request waits for
 * a fresh code dialog. code reads the OTP the server stored for row "1", so a test can type the
 * real value. deliverPdu builds the raw SMS bytes that the broadcast test sends.
 */
package com.allarix.app.dashboard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.allarix.app.AppTest;
import com.allarix.app.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.time.Duration;

/** The phone check of Otp_Fragment, opened from the profile's "verify" button. */
public class OtpTest extends AppTest {

    /**
     * After the verify click and idle(), the OTP field must already show the stored phone, so
     * every caller starts from a prefilled check.
     */
    private UserProfile openCheck(String phone) {
        registered();
        prefs().setNumber(phone);
        UserProfile profile = start(UserProfile.class, null);
        profile.findViewById(R.id.btnVerify).performClick();
        idle();
        assertEquals(phone, ((EditText) profile.findViewById(R.id.edtOtpNumber)).getText().toString());
        return profile;
    }

    /** Asks for a code and answers the code dialog once it is up. */
    private Dialog request(UserProfile profile) {
        // The dialog shown before the click is remembered so an earlier dialog cannot satisfy the
        // wait. The new one must hold etBeforeLoginOTP and be showing, which rules out a progress
        // dialog shown during the request.
        Dialog before = ShadowDialog.getLatestDialog();
        profile.findViewById(R.id.btnRequestOtp).performClick();
        waitFor(() -> ShadowDialog.getLatestDialog() != before
                && ShadowDialog.getLatestDialog().findViewById(R.id.etBeforeLoginOTP) != null
                && ShadowDialog.getLatestDialog().isShowing());
        return ShadowDialog.getLatestDialog();
    }

    private String code() {
        // optString gives "" when the row has no otp yet.
        return server.store.table("users").get("1").optString("otp");
    }

    @Test
    public void theRightCodeVerifiesTheUserAndAWrongOneIsRefused() {
        UserProfile profile = openCheck("9876500000");
        ((EditText) profile.findViewById(R.id.edtOtpNumber)).setText("9822011111");
        Dialog dialog = request(profile);
        assertEquals("9822011111", server.store.table("users").get("1").optString("otp_number"));
        EditText field = dialog.findViewById(R.id.etBeforeLoginOTP);

        // This picks a code that cannot match: "2222" if the stored code is "1111", otherwise
        // "1111".
        field.setText(code().equals("1111") ? "2222" : "1111");
        dialog.findViewById(R.id.btAfterLoginVerify).performClick();
        // A refused code empties the field and leaves the user unverified.
        assertEquals("", field.getText().toString());
        assertFalse(prefs().getUserVerified());

        field.setText(code());
        dialog.findViewById(R.id.btAfterLoginVerify).performClick();
        assertTrue(prefs().getUserVerified());
        // A correct code replaces the stored number with the checked one, finishes the profile and
        // starts the dashboard.
        assertEquals("9822011111", prefs().getNumber());
        assertTrue(profile.isFinishing());
        assertEquals(DashboardActivity.class.getName(),
                nextStarted(profile).getComponent().getClassName());
    }

    @Test
    public void theCodeOfAReceivedSmsIsPutInAndChecked() {
        UserProfile profile = openCheck("9876500000");
        Dialog dialog = request(profile);
        Intent sms = new Intent("android.provider.Telephony.SMS_RECEIVED");
        // "pdus" holds one raw message and "format" names its encoding, as the platform's
        // SMS_RECEIVED broadcast carries them. The body contains the current code for the fragment
        // to pick out.
        sms.putExtra("pdus", new Object[]{deliverPdu("Your CTZAPP OTP is " + code())});
        sms.putExtra("format", "3gpp");
        RuntimeEnvironment.getApplication().sendBroadcast(sms);
        idle();
        // The code lands in the field and the user is verified with no click on the verify button.
        assertEquals(code(), ((EditText) dialog.findViewById(R.id.etBeforeLoginOTP)).getText().toString());
        assertTrue(prefs().getUserVerified());
        assertTrue(profile.isFinishing());
    }

    @Test
    public void resendAsksForANewCode() {
        UserProfile profile = openCheck("9876500000");
        Dialog first = request(profile);
        // Resend closes the first dialog and opens a second. After ten seconds on the main looper,
        // the second dialog shows "Resend OTP" and a visible skip link, and its code is still
        // accepted.
        first.findViewById(R.id.tvAfterLoginResend).performClick();
        waitFor(() -> ShadowDialog.getLatestDialog() != first
                && ShadowDialog.getLatestDialog().findViewById(R.id.etBeforeLoginOTP) != null);
        assertFalse(first.isShowing());
        Dialog second = ShadowDialog.getLatestDialog();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        assertEquals("Resend OTP", ((TextView) second.findViewById(R.id.tvAfterLoginResend)).getText().toString());
        assertEquals(View.VISIBLE, second.findViewById(R.id.tvAfterLoginSkip).getVisibility());
        EditText field = second.findViewById(R.id.etBeforeLoginOTP);
        field.setText(code());
        second.findViewById(R.id.btAfterLoginVerify).performClick();
        assertTrue(prefs().getUserVerified());
    }

    @Test
    public void anUnknownUserIsAskedToRegisterAgainAndTheCheckIsPutOff() {
        UserProfile profile = openCheck("9876500000");
        // Deleting row "1" after the check has opened makes the server reject the request. The
        // wait skips ProgressDialog, which is itself an AlertDialog, to reach the real alert.
        server.store.table("users").delete("1");
        profile.findViewById(R.id.btnRequestOtp).performClick();
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof android.app.AlertDialog
                && !(ShadowDialog.getLatestDialog() instanceof android.app.ProgressDialog));
        android.app.AlertDialog alert = (android.app.AlertDialog) ShadowDialog.getLatestDialog();
        // Confirming the alert finishes the profile, clears the popup flag and leaves the user
        // unverified.
        alert.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertTrue(profile.isFinishing());
        assertFalse(prefs().getShouldPopupOTP());
        assertFalse(prefs().getUserVerified());
    }

    @Test
    public void whenTheServerTurnsTheCheckOffTheUserGoesOn() throws Exception {
        // With the switch at "0", the request shows no code dialog. It finishes the profile with a
        // toast and clears the popup flag.
        server.store.table("core_settings").get("1").put("value", "0");
        UserProfile profile = openCheck("9876500000");
        profile.findViewById(R.id.btnRequestOtp).performClick();
        waitFor(profile::isFinishing);
        assertEquals("We will validate your details later !", ShadowToast.getTextOfLatestToast());
        assertFalse(prefs().getShouldPopupOTP());
    }

    /** A GSM SMS-DELIVER PDU from 9000000000 with a 7-bit text. */
    static byte[] deliverPdu(String text) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write(0x00);                       // no service centre
        out.write(0x04);                       // SMS-DELIVER
        out.write(10);                         // sender: 10 digits
        out.write(0x81);
        for (int i = 0; i < 5; i++) {
            out.write(i == 0 ? 0x09 : 0x00);   // 90 00 00 00 00, nibbles swapped
        }
        out.write(0x00);                       // protocol id
        out.write(0x00);                       // 7-bit default alphabet
        byte[] time = {0x62, 0x21, 0x71, 0x11, 0x00, 0x00, 0x00};
        out.write(time, 0, time.length);
        // In the 7-bit alphabet the length byte counts characters, not the packed bytes that
        // follow.
        out.write(text.length());
        // Each character's low 7 bits are shifted in above the bits already held, and a byte is
        // written whenever eight or more are waiting. For two characters, the first leaves bits at
        // 7 with nothing written. The second raises it to 14, writes one byte and leaves 6.
        int acc = 0;
        int bits = 0;
        for (char c : text.toCharArray()) {
            acc |= (c & 0x7f) << bits;
            bits += 7;
            while (bits >= 8) {
                out.write(acc & 0xff);
                acc >>>= 8;
                bits -= 8;
            }
        }
        // Leftover bits, such as the 6 from two characters, go out as a last partly filled byte.
        // Eight characters fill exactly 7 bytes and leave none.
        if (bits > 0) {
            out.write(acc & 0xff);
        }
        return out.toByteArray();
    }

    @Test
    public void leavingBeforeTheCodeRequestFailsDoesNotCrash() {
        registered();
        // The controller is kept so the test can pause, stop and destroy the activity itself.
        ActivityController<UserProfile> c = Robolectric.buildActivity(UserProfile.class).setup();
        c.get().findViewById(R.id.btnVerify).performClick();
        idle();
        // The uploads folder answers once the store is free, with no such file.
        prefs().setBase1("http://backend.allarix.test/uploads/");
        // The click and the teardown both happen while this test holds the store's monitor.
        // settle() then lets the delayed reply reach a destroyed activity, and the test passes if
        // nothing throws.
        synchronized (server.store) {
            c.get().findViewById(R.id.btnRequestOtp).performClick();
            c.pause().stop().destroy();
        }
        settle();
    }
}
