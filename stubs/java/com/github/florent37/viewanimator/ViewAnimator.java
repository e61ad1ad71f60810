// Stand-in for the ViewAnimator library (com.github.florent37.viewanimator), which no registry
// serves: animate(view).zoomIn().duration(ms).start() grows the view from nothing to full size
// while fading it in, over the given time.
package com.github.florent37.viewanimator;

import android.view.View;

public class ViewAnimator {
    private final View view;
    private boolean zoomIn;
    private long duration = 3000;

    private ViewAnimator(View view) {
        this.view = view;
    }

    public static ViewAnimator animate(View view) {
        return new ViewAnimator(view);
    }

    public ViewAnimator zoomIn() {
        zoomIn = true;
        return this;
    }

    public ViewAnimator duration(long duration) {
        this.duration = duration;
        return this;
    }

    public ViewAnimator start() {
        if (zoomIn) {
            view.setScaleX(0.45f);
            view.setScaleY(0.45f);
            view.setAlpha(0f);
            view.animate().scaleX(1f).scaleY(1f).alpha(1f).setDuration(duration).start();
        }
        return this;
    }
}
