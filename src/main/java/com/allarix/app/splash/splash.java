/*
 * Shows the logo with a 2-second zoom-in, then applies the language saved in preferences and opens
 * the registration screen. On creation it writes two values to preferences: the OTP popup flag and
 * a running launch number. The hand-off runs on a delayed runnable that is posted in onResume and
 * removed in onPause. Leaving the screen before the delay ends cancels the hand-off, and returning
 * starts the full delay again.
 */
package com.allarix.app.splash;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.widget.LinearLayout;

import com.github.florent37.viewanimator.ViewAnimator;
import com.allarix.app.R;
import com.allarix.app.dashboard.RegisterActivity;
import com.allarix.app.helper.PreferenceManager;

import java.util.Locale;

public class splash extends AppCompatActivity {
    LinearLayout ll, container;
    /**
     * Static, so the count lasts as long as the process does and spans every splash instance, not
     * just this one.
     */
    static int bannerLaunchCount = 0;

    PreferenceManager preferenceManager;
    /**
     * Built with no Looper argument, this Handler binds to the thread that creates the activity,
     * which is the main thread, so the runnable can start activities and call finish directly.
     */
    Handler splashHandler = new Handler();
    Runnable splashRunnable;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);

        preferenceManager = new PreferenceManager(this);
        // Set to true again on every splash creation, whatever value it held before.
        preferenceManager.setShouldPopupOTP(true);

        ll = (LinearLayout) findViewById(R.id.logo);
        container = (LinearLayout) findViewById(R.id.container);
        // The post-increment passes the old value. The first splash in a process stores 0, the
        // second stores 1, and the count starts again only when the process is restarted.
        preferenceManager.setBannerLaunchType(bannerLaunchCount++);
        ViewAnimator.animate(ll)
                    .zoomIn()
                    .duration(2000)
                    .start();

        // Posted with a 3000 ms delay at each resume and removed at pause. The delay outlasts the
        // 2000 ms zoom, leaving about a second with the logo at full size.
        splashRunnable = new Runnable(){
            @Override
            public void run() {
                // Apply the language saved in SharedPreferences before opening the next screen
                if(preferenceManager.getLang().equals("Marathi")) {
                    // Locale.setDefault changes the default for the whole process.
                    // updateConfiguration makes resources loaded through this base context resolve
                    // to the strings for the chosen language.
                    Locale locale = new Locale("mr");
                    Locale.setDefault(locale);
                    Configuration config = new Configuration();
                    config.locale = locale;
                    getBaseContext().getResources().updateConfiguration(config,
                            getBaseContext().getResources().getDisplayMetrics());
                    Intent i=new Intent(splash.this, RegisterActivity.class);
                    startActivity(i);
                }else if(preferenceManager.getLang().equals("Hindi")) {
                    // Same steps as the Marathi branch, using the "hi" language code.
                    Locale locale = new Locale("hi");
                    Locale.setDefault(locale);
                    Configuration config = new Configuration();
                    config.locale = locale;
                    getBaseContext().getResources().updateConfiguration(config,
                            getBaseContext().getResources().getDisplayMetrics());
                    Intent i=new Intent(splash.this, RegisterActivity.class);
                    startActivity(i);
                }else {
                    // Every saved value other than the two above ends up here, and the locale is
                    // reset before moving on.
                    Locale locale = new Locale("");
                    Locale.setDefault(locale);
                    Configuration config = new Configuration();
                    config.locale = locale;
                    getBaseContext().getResources().updateConfiguration(config,
                            getBaseContext().getResources().getDisplayMetrics());
                    Intent i=new Intent(splash.this, RegisterActivity.class);
                    startActivity(i);
                }
                // Reached after startActivity in all three branches, so Back from the registration
                // screen does not return to the splash.
                finish();
            }
        };


    }

    @Override
    protected void onResume() {
        super.onResume();
        // The delay starts again on each resume. Pausing at 2 seconds and resuming later still
        // waits the full 3000 ms.
        splashHandler.postDelayed(splashRunnable, 3000);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Removing the pending runnable keeps a splash that is in the background from opening the
        // next screen.
        splashHandler.removeCallbacks(splashRunnable);
    }

}
