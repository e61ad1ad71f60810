package com.allarix.app;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.time.Duration;

import server.StubServer;

/**
 * The start (mvn test -Pstart): runs the manifest's launcher Activity with the stub server, lets
 * its timers run, follows the Activities it starts by itself, and for each screen prints the
 * visible texts and writes target/screens/NN_Name.png. Not a test.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class Start {
    /** How long a screen is given (app time) to start the next one by itself. */
    private static final long WAIT_MS = 15000;

    @Test
    public void start() throws Exception {
        StubServer.start();
        File dir = new File("target/screens");
        dir.mkdirs();
        Intent intent = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        int n = 0;
        while (intent != null && n < 10) {
            Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName())
                    .asSubclass(Activity.class);
            Activity activity = Robolectric.buildActivity(type, intent).setup().get();
            n++;
            // Half a second of app time for the first replies and animations, then the picture.
            run(500);
            show(activity, String.format("%02d_%s", n, type.getSimpleName()), dir);
            intent = null;
            for (long t = 500; t < WAIT_MS && intent == null; t += 100) {
                run(100);
                intent = shadowOf(activity).getNextStartedActivity();
            }
            if (intent == null) {
                System.out.println("== stays on " + type.getSimpleName());
            }
        }
    }

    /** Lets ms of app time pass, with real time for the stub server's replies to arrive. */
    private static void run(long ms) throws InterruptedException {
        for (long t = 0; t < ms; t += 50) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(20);
        }
    }

    private static void show(Activity activity, String name, File dir) throws Exception {
        View decor = activity.getWindow().getDecorView();
        System.out.println("== " + name);
        for (String text : AppTest.texts(decor)) {
            System.out.println("   " + text);
        }
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, decor.getWidth()),
                Math.max(1, decor.getHeight()), Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bitmap));
        try (OutputStream out = new FileOutputStream(new File(dir, name + ".png"))) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
