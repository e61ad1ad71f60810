package com.allarix.app;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.support.v4.content.FileProvider;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.allarix.app.helper.PreferenceManager;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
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

    /** FileProvider keeps the roots it read in a static map, but each test has its own files folder. */
    @Before
    public void forgetFileProviderRoots() throws Exception {
        Field cache = FileProvider.class.getDeclaredField("sCache");
        cache.setAccessible(true);
        ((Map<?, ?>) cache.get(null)).clear();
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

    /** Opens the screen and leaves it before its requests to base1 are answered, with a failure. */
    protected void leaveBeforeTheRepliesFail(Class<? extends Activity> type, Intent intent) {
        // The uploads folder answers once the store is free, with no such file.
        prefs().setBase1("http://backend.allarix.test/uploads/");
        synchronized (server.store) {
            Robolectric.buildActivity(type, intent).setup().pause().stop().destroy();
        }
        settle();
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

    /** The activity's list id, measured and laid out tall enough to hold all its rows. */
    protected static RecyclerView laidOut(Activity a, int id) {
        RecyclerView list = (RecyclerView) a.findViewById(id);
        list.measure(0, 0);
        list.layout(0, 0, 1000, 6000);
        return list;
    }

    /** Types text into the activity's field id. */
    protected static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    /** The first list under a view (a dialog's or a popup's), or null. */
    protected static ListView listIn(View view) {
        if (view instanceof ListView) {
            return (ListView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                ListView found = listIn(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Picks item in the list of the dialog that opens (a spinner or picker dialog), once it offers it. */
    protected static void pickIn(String item) {
        long end = System.currentTimeMillis() + 10000;
        while (offered(item) < 0) {
            shadowOf(Looper.getMainLooper()).idle();
            if (System.currentTimeMillis() > end) {
                throw new AssertionError(item + " not offered");
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        listIn(ShadowDialog.getLatestDialog().getWindow().getDecorView()).performItemClick(null, offered(item), 0);
    }

    /** Taps the entry of the popup menu shown last that reads as text. */
    protected static void pickInPopup(String text) {
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ListView list = listIn(popup.getContentView());
        for (int p = 0; p < list.getAdapter().getCount(); p++) {
            if (text.equals(String.valueOf(list.getAdapter().getItem(p)))) {
                list.performItemClick(null, p, p);
                return;
            }
        }
        throw new AssertionError(text + " not listed");
    }

    private static int offered(String item) {
        Dialog d = ShadowDialog.getLatestDialog();
        ListView list = d == null || !d.isShowing() ? null : listIn(d.getWindow().getDecorView());
        for (int i = 0; list != null && i < list.getCount(); i++) {
            if (item.equals(list.getItemAtPosition(i))) {
                return i;
            }
        }
        return -1;
    }

    /** Answers the next activity started for a result (a gallery pick) with a small picture. */
    protected static void pickPhoto(Activity a) {
        Bitmap bmp = Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888);
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        bmp.compress(Bitmap.CompressFormat.PNG, 100, png);
        Uri uri = Uri.parse("content://media/external/images/media/7");
        shadowOf(RuntimeEnvironment.getApplication().getContentResolver())
                .registerInputStream(uri, new ByteArrayInputStream(png.toByteArray()));
        Intent pick = shadowOf(a).getNextStartedActivityForResult().intent;
        shadowOf(a).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(uri));
    }
}
