// Stand-in for the toggle library (com.github.angads25.toggle), which no registry serves: an
// ON/OFF switch that keeps its state. A tap by the user (touch) flips it and then calls the
// OnToggledListener with the new state. setOn sets the state; performClick flips it without
// calling the listener (the app uses it to put the switch back).
package com.github.angads25.toggle;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.widget.TextView;

import com.github.angads25.toggle.interfaces.OnToggledListener;

public class LabeledSwitch extends TextView {
    private boolean on;
    private OnToggledListener listener;

    public LabeledSwitch(Context context) {
        this(context, null);
    }

    public LabeledSwitch(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER);
        setClickable(true);
        int pad = (int) (8 * context.getResources().getDisplayMetrics().density);
        setPadding(pad, pad / 2, pad, pad / 2);
        show();
    }

    private void show() {
        setText(on ? "ON" : "OFF");
        setBackgroundColor(on ? Color.rgb(0, 121, 107) : Color.LTGRAY);
        setTextColor(on ? Color.WHITE : Color.DKGRAY);
    }

    public void setOn(boolean on) {
        this.on = on;
        show();
    }

    public void setOnToggledListener(OnToggledListener listener) {
        this.listener = listener;
    }

    @Override
    public boolean performClick() {
        setOn(!on);
        return super.performClick();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled()) return false;
        if (event.getActionMasked() == MotionEvent.ACTION_UP) {
            performClick();
            if (listener != null) listener.onSwitched(this, on);
            return true;
        }
        return event.getActionMasked() == MotionEvent.ACTION_DOWN || super.onTouchEvent(event);
    }
}
