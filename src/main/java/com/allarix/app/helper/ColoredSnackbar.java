/*
 * Each public method passes a fixed colour to colorSnackBar, which paints the view's background,
 * makes the message and action text white and hands back the same snackbar for chaining.
 */
package com.allarix.app.helper;

import android.graphics.Color;
import android.support.design.widget.Snackbar;
import android.view.View;
import android.widget.TextView;

/**
 * Colours a Snackbar by the kind of message it carries: red for errors, green for
 * confirmations, amber for warnings. The caller still calls show().
 */
public class ColoredSnackbar {

    /**
     * Opaque ARGB colour values (alpha FF) passed directly to setBackgroundColor, not resource
     * ids.
     */
    private static final int red = 0xFFD32F2F;
    private static final int green = 0xFF388E3C;
    private static final int orange = 0xFFF57C00;

    private static Snackbar colorSnackBar(Snackbar snackbar, int colorId) {
        View snackBarView = snackbar.getView();
        if (snackBarView != null) {
            snackBarView.setBackgroundColor(colorId);
            // The message view is found by the design library's id; if it is absent, the
            // background is still painted and only the text colour is skipped.
            TextView text = (TextView) snackBarView.findViewById(android.support.design.R.id.snackbar_text);
            if (text != null) {
                text.setTextColor(Color.WHITE);
            }
            snackbar.setActionTextColor(Color.WHITE);
        }
        return snackbar;
    }

    public static Snackbar alert(Snackbar snackbar) {
        return colorSnackBar(snackbar, red);
    }

    public static Snackbar confirm(Snackbar snackbar) {
        return colorSnackBar(snackbar, green);
    }

    public static Snackbar warning(Snackbar snackbar) {
        return colorSnackBar(snackbar, orange);
    }
}
