// Stand-in for the Spotlight library (com.wooplr.spotlight), which no registry serves: a sequence
// of spotlights for one Activity. The app only obtains one (with a possibly null Activity and no
// config), so getInstance just keeps both.
package com.wooplr.spotlight.utils;

import android.app.Activity;

import com.wooplr.spotlight.SpotlightConfig;

public class SpotlightSequence {
    private final Activity activity;
    private final SpotlightConfig config;

    private SpotlightSequence(Activity activity, SpotlightConfig config) {
        this.activity = activity;
        this.config = config;
    }

    public static SpotlightSequence getInstance(Activity activity, SpotlightConfig config) {
        return new SpotlightSequence(activity, config);
    }
}
