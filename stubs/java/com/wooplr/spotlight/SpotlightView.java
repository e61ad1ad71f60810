// Stand-in for the Spotlight library (com.wooplr.spotlight), which no registry serves: an intro
// overlay over the whole Activity in the mask colour, with a heading and a sub-heading next to the
// target view. It is shown once per usageId (remembered in the "libstubs_spotlight" preferences),
// and goes away on a touch or on Back as the builder says; with performClick(true) a touch that
// dismisses it also clicks the target.
package com.wooplr.spotlight;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * The mask covers the whole Activity with no cut-out, unlike the Spotlight library, which lights
 * the target through a hole in it.
 */
public class SpotlightView extends FrameLayout {
    private static final String PREFS = "libstubs_spotlight";

    private final Activity activity;
    private final TextView heading;
    private final TextView subHeading;
    private View target;
    private String usageId;
    private boolean clickTarget;
    private boolean dismissOnTouch;
    private boolean dismissOnBackPress;

    private SpotlightView(Activity activity) {
        super(activity);
        this.activity = activity;
        setBackgroundColor(Color.argb(200, 0, 0, 0));
        setClickable(true);
        setFocusable(true);
        setFocusableInTouchMode(true);
        LinearLayout texts = new LinearLayout(activity);
        texts.setOrientation(LinearLayout.VERTICAL);
        int pad = (int) (24 * activity.getResources().getDisplayMetrics().density);
        texts.setPadding(pad, pad, pad, pad);
        heading = new TextView(activity);
        subHeading = new TextView(activity);
        heading.setTextColor(Color.WHITE);
        subHeading.setTextColor(Color.WHITE);
        texts.addView(heading);
        texts.addView(subHeading);
        addView(texts, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT,
                Gravity.CENTER));
    }

    private void dismiss() {
        if (getParent() instanceof ViewGroup) ((ViewGroup) getParent()).removeView(this);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_UP && dismissOnTouch) {
            dismiss();
            if (clickTarget && target != null) target.performClick();
        }
        return true;
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK && dismissOnBackPress) {
            if (event.getAction() == KeyEvent.ACTION_UP) dismiss();
            return true;
        }
        return super.dispatchKeyEvent(event);
    }

    public static class Builder {
        private final SpotlightView view;

        public Builder(Activity activity) {
            view = new SpotlightView(activity);
        }

        /**
         * Ignored here, so the overlay appears at once, while the library animates the intro over
         * this many milliseconds.
         */
        public Builder introAnimationDuration(long ms) {
            return this;
        }

        /**
         * Ignored here, while the library uses it to turn its reveal animation on or off.
         */
        public Builder enableRevealAnimation(boolean enable) {
            return this;
        }

        public Builder performClick(boolean performClick) {
            view.clickTarget = performClick;
            return this;
        }

        /**
         * Ignored here, so the texts show at once, while the library fades them in over this time.
         */
        public Builder fadeinTextDuration(long ms) {
            return this;
        }

        public Builder headingTvColor(int color) {
            view.heading.setTextColor(color);
            return this;
        }

        public Builder headingTvSize(int sp) {
            view.heading.setTextSize(sp);
            return this;
        }

        public Builder headingTvText(String text) {
            view.heading.setText(text);
            return this;
        }

        public Builder subHeadingTvColor(int color) {
            view.subHeading.setTextColor(color);
            return this;
        }

        public Builder subHeadingTvSize(int sp) {
            view.subHeading.setTextSize(sp);
            return this;
        }

        public Builder subHeadingTvText(String text) {
            view.subHeading.setText(text);
            return this;
        }

        public Builder maskColor(int color) {
            view.setBackgroundColor(color);
            return this;
        }

        public Builder target(View target) {
            view.target = target;
            return this;
        }

        public Builder lineAnimDuration(long ms) {
            return this;
        }

        /**
         * Ignored, as this stub draws neither the line nor the arc that the library draws between
         * the texts and the target.
         */
        public Builder lineAndArcColor(int color) {
            return this;
        }

        public Builder dismissOnTouch(boolean dismiss) {
            view.dismissOnTouch = dismiss;
            return this;
        }

        public Builder dismissOnBackPress(boolean dismiss) {
            view.dismissOnBackPress = dismiss;
            return this;
        }

        /**
         * Ignored here, so dismissOnTouch works from the first touch.
         */
        public Builder enableDismissAfterShown(boolean enable) {
            return this;
        }

        public Builder usageId(String usageId) {
            view.usageId = usageId;
            return this;
        }

        public SpotlightView show() {
            Activity activity = view.activity;
            SharedPreferences prefs = activity.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
            if (view.usageId != null && prefs.getBoolean(view.usageId, false)) return view;
            if (view.usageId != null) prefs.edit().putBoolean(view.usageId, true).apply();
            if (view.target != null) {
                int[] at = new int[2];
                view.target.getLocationInWindow(at);
                View texts = view.getChildAt(0);
                LayoutParams lp = (LayoutParams) texts.getLayoutParams();
                int height = activity.getWindow().getDecorView().getHeight();
                lp.gravity = at[1] > height / 2 ? Gravity.TOP : Gravity.BOTTOM;
            }
            ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
            decor.addView(view, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
            view.requestFocus();
            return view;
        }
    }
}
