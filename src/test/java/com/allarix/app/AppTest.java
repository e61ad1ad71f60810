package com.allarix.app;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.allarix.app.helper.PreferenceManager;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import server.StubServer;

/** Base of the tests: the backend replacement running, helpers to drive screens. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    protected StubServer server;

    @Before
    public void startServer() {
        server = StubServer.start();
        server.reset();
    }

    /** Lets the replies still on their way arrive here, not in the next test. */
    @After
    public void drain() {
        settle();
    }

    protected PreferenceManager prefs() {
        return new PreferenceManager(RuntimeEnvironment.getApplication());
    }

    /** The state RegisterActivity leaves behind for a user who registered with the server. */
    protected void registered() {
        PreferenceManager p = prefs();
        p.setBase1(StubServer.BASE);
        p.setBase2(StubServer.BASE);
        p.setBase3(StubServer.BASE);
        p.setBase4(StubServer.BASE);
        p.setBase5(StubServer.BASE);
        p.setBase6(StubServer.BASE);
        p.setID("1");
        p.setName("Test User");
        p.setNumber("9876500000");
        p.setRegistered(true);
        p.setDataPushedLocally(true);
        p.setCityId("170");
        p.setCityIdForContacts("170");
        p.setCity("Shahapur");
    }

    protected <T extends Activity> T start(Class<T> type, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(type,
                intent == null ? new Intent(RuntimeEnvironment.getApplication(), type) : intent);
        T activity = controller.setup().get();
        idle();
        return activity;
    }

    /** Runs what is due on the main thread. */
    protected void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main thread until the condition holds (Volley's replies arrive from other threads). */
    protected void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 20000;
        while (true) {
            idle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting");
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** Lets the replies to what is pending arrive. */
    protected void settle() {
        for (int i = 0; i < 15; i++) {
            idle();
            try {
                Thread.sleep(30);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        idle();
    }

    /** The visible texts under a view, in order. */
    public static List<String> texts(View view) {
        List<String> out = new ArrayList<>();
        collect(view, out);
        return out;
    }

    private static void collect(View view, List<String> out) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            if (text != null && text.length() > 0) {
                out.add(text.toString());
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), out);
            }
        }
    }

    protected Intent nextStarted(Activity activity) {
        return shadowOf(activity).getNextStartedActivity();
    }
}
