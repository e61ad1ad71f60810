// Stand-in for the BottomNavigationBar library (com.eightbitlab.bottomnavigationbar), which no
// registry serves. The app only declares a field of this type and never sets it up, so it is a
// plain horizontal bar that can hold views.
package com.eightbitlab.bottomnavigationbar;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

public class BottomNavigationBar extends LinearLayout {

    public BottomNavigationBar(Context context) {
        this(context, null);
    }

    public BottomNavigationBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }
}
