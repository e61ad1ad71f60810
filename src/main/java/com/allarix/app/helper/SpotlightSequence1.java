package com.allarix.app.helper;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;

import com.wooplr.spotlight.SpotlightConfig;
import com.wooplr.spotlight.SpotlightView;

import java.util.LinkedList;
import java.util.Queue;

/**
 * A walkthrough of spotlights for one screen, after the Spotlight library's sequence: each
 * addSpotlight() queues a target with its heading and text; startSequence() shows them one by
 * one, the next when the previous is dismissed. A spotlight already seen (by its usage id) is
 * skipped.
 */
public class SpotlightSequence1 {

    private final Activity activity;
    private final SpotlightConfig config;
    private final Queue<SpotlightView.Builder> queue = new LinkedList<>();

    private SpotlightSequence1(Activity activity, SpotlightConfig config) {
        this.activity = activity;
        this.config = config;
    }

    public static SpotlightSequence1 getInstance(Activity activity, SpotlightConfig config) {
        return new SpotlightSequence1(activity, config);
    }

    public SpotlightSequence1 addSpotlight(View target, String title, String subtitle, String usageId) {
        if (target == null) {
            return this;
        }
        SpotlightView.Builder builder = new SpotlightView.Builder(activity)
                .introAnimationDuration(400)
                .enableRevealAnimation(true)
                .performClick(false)
                .fadeinTextDuration(400)
                .headingTvColor(Color.parseColor("#eb273f"))
                .headingTvSize(32)
                .headingTvText(title)
                .subHeadingTvColor(Color.parseColor("#ffffff"))
                .subHeadingTvSize(16)
                .subHeadingTvText(subtitle)
                .maskColor(Color.parseColor("#dc000000"))
                .target(target)
                .lineAnimDuration(400)
                .lineAndArcColor(Color.parseColor("#eb273f"))
                .dismissOnTouch(true)
                .dismissOnBackPress(true)
                .enableDismissAfterShown(true)
                .usageId(usageId);
        queue.add(builder);
        return this;
    }

    public void startSequence() {
        showNext();
    }

    private void showNext() {
        while (!queue.isEmpty()) {
            if (activity == null || activity.isFinishing()) {
                queue.clear();
                return;
            }
            SpotlightView view = queue.poll().show();
            if (view != null && view.getParent() != null) {
                // Shown: the next one follows when this one is dismissed.
                view.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
                    @Override
                    public void onViewAttachedToWindow(View v) {
                    }

                    @Override
                    public void onViewDetachedFromWindow(View v) {
                        v.removeOnAttachStateChangeListener(this);
                        showNext();
                    }
                });
                return;
            }
            // Already seen before: go on with the next one.
        }
    }
}
