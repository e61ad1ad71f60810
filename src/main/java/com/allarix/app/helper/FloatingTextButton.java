/*
 * init() runs from every constructor and builds a rounded background with one shape per state, a
 * white label, centred capitals, side padding and elevation. Background and text colour set in the
 * layout's android: attributes are kept; buttons made in code (attrs null) always get the
 * defaults. Sizes are given in dp and converted for the screen's density.
 */
package com.allarix.app.helper;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.support.v7.widget.AppCompatButton;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;

import com.allarix.app.R;

/**
 * A raised, rounded button with a text label (android:text in the layout), used for the
 * forms' submit buttons. Pressed and disabled states get their own colours.
 */
public class FloatingTextButton extends AppCompatButton {

    /**
     * The namespace under which android: attributes are read raw from the layout's AttributeSet.
     */
    private static final String ANDROID = "http://schemas.android.com/apk/res/android";

    public FloatingTextButton(Context context) {
        super(context);
        init(context, null);
    }

    public FloatingTextButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public FloatingTextButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        // Converted from dp to pixels for this screen: at density 2.0 the 24dp radius becomes 48px
        // and the 16dp padding 32px.
        float radius = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 24, getResources().getDisplayMetrics());
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16, getResources().getDisplayMetrics());
        int normal = context.getResources().getColor(R.color.colorPrimary);
        int pressed = context.getResources().getColor(R.color.colorPrimaryDark);
        StateListDrawable background = new StateListDrawable();
        // A StateListDrawable uses the first entry whose states match, so the disabled grey comes
        // first and wins even while pressed, and the empty set, which matches anything, must stay
        // last.
        background.addState(new int[]{-android.R.attr.state_enabled}, shape(Color.GRAY, radius));
        background.addState(new int[]{android.R.attr.state_pressed}, shape(pressed, radius));
        background.addState(new int[]{}, shape(normal, radius));
        // Colours given in the layout stay.
        if (attrs == null || attrs.getAttributeValue(ANDROID, "background") == null) {
            setBackground(background);
        }
        if (attrs == null || attrs.getAttributeValue(ANDROID, "textColor") == null) {
            setTextColor(Color.WHITE);
        }
        setAllCaps(true);
        setGravity(Gravity.CENTER);
        setPadding(padding, 0, padding, 0);
        setElevation(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 6, getResources().getDisplayMetrics()));
    }

    /**
     * A new drawable for each state, so each state keeps its own colour.
     */
    private static GradientDrawable shape(int color, float radius) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setColor(color);
        drawable.setCornerRadius(radius);
        return drawable;
    }
}
