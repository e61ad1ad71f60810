/*
 * Drives the splash screen. It applies the saved language to the default Locale and to its own
 * resources, sets the OTP popup flag, and after a 3000 ms delay on the main looper starts
 * RegisterActivity and finishes. The second test checks that a splash stopped before the delay
 * runs out starts nothing until it is resumed.
 */
package com.allarix.app.splash;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.allarix.app.AppTest;
import com.allarix.app.dashboard.RegisterActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.Locale;

public class LaunchTest extends AppTest {

    @Test
    public void afterItsDelayTheSplashOpensRegistrationInTheSavedLanguage() {
        // Each case pairs a saved language name with the locale language code the splash must
        // apply.
        String[][] cases = {{"Marathi", "mr"}, {"Hindi", "hi"}, {"English", ""}};
        for (String[] c : cases) {
            prefs().setLang(c[0]);
            prefs().setShouldPopupOTP(false);
            splash s = start(splash.class, null);
            // The flag is cleared before each start, so reading it true shows that the splash set
            // it.
            assertTrue(prefs().getShouldPopupOTP());
            assertNull(nextStarted(s));
            // Nothing starts before the delay, and advancing the main looper by 3000 ms then fires
            // the launch.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3000));
            Intent next = nextStarted(s);
            assertEquals(RegisterActivity.class.getName(), next.getComponent().getClassName());
            assertEquals(c[1], Locale.getDefault().getLanguage());
            assertEquals(c[1], s.getResources().getConfiguration().locale.getLanguage());
            assertTrue(s.isFinishing());
        }
    }

    @Test
    public void aSplashLeftBeforeItsDelayOpensNothingUntilItIsBack() {
        prefs().setLang("English");
        ActivityController<splash> c = Robolectric.buildActivity(splash.class).setup();
        c.pause().stop();
        // While the splash is stopped, the 3000 ms pass without any launch. After restart and
        // resume, another 3000 ms is enough to open registration.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3000));
        assertNull(nextStarted(c.get()));
        c.restart().resume();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3000));
        assertEquals(RegisterActivity.class.getName(), nextStarted(c.get()).getComponent().getClassName());
    }
}
