// Stand-in for the CrystalRangeSeekbar library (com.crystal.crystalrangeseekbar), which no
// registry serves: a bar with two thumbs that keeps a selected range of whole numbers. The layout
// gives the bounds with app:min_value / app:max_value (default 0..100), optional start values
// app:min_start_value / app:max_start_value and app:steps (attrs in libstubs_values.xml).
// Dragging moves the nearer thumb and reports the range to the change listener; releasing reports
// it to the final-value listener.
package com.crystal.crystalrangeseekbar.widgets;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.allarix.app.R;
import com.crystal.crystalrangeseekbar.interfaces.OnRangeSeekbarChangeListener;
import com.crystal.crystalrangeseekbar.interfaces.OnRangeSeekbarFinalValueListener;

public class CrystalRangeSeekbar extends View {
    private long minValue = 0;
    private long maxValue = 100;
    private long steps = 0;
    private long selectedMin;
    private long selectedMax;
    private boolean draggingMin;
    private OnRangeSeekbarChangeListener changeListener;
    private OnRangeSeekbarFinalValueListener finalListener;
    private final Paint bar = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint range = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint thumb = new Paint(Paint.ANTI_ALIAS_FLAG);

    public CrystalRangeSeekbar(Context context) {
        this(context, null);
    }

    public CrystalRangeSeekbar(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (attrs != null) {
            TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.CrystalRangeSeekbar);
            minValue = (long) a.getFloat(R.styleable.CrystalRangeSeekbar_min_value, minValue);
            maxValue = (long) a.getFloat(R.styleable.CrystalRangeSeekbar_max_value, maxValue);
            selectedMin = (long) a.getFloat(R.styleable.CrystalRangeSeekbar_min_start_value, minValue);
            selectedMax = (long) a.getFloat(R.styleable.CrystalRangeSeekbar_max_start_value, maxValue);
            steps = (long) a.getFloat(R.styleable.CrystalRangeSeekbar_steps, 0);
            a.recycle();
        } else {
            selectedMin = minValue;
            selectedMax = maxValue;
        }
        bar.setColor(Color.LTGRAY);
        range.setColor(Color.rgb(0, 121, 107));
        thumb.setColor(Color.rgb(0, 77, 64));
        float density = context.getResources().getDisplayMetrics().density;
        setMinimumHeight((int) (32 * density));
    }

    /**
     * This stub only stores the listener. The CrystalRangeSeekbar library also calls the listener
     * at once with the current range when it is set.
     */
    public void setOnRangeSeekbarChangeListener(OnRangeSeekbarChangeListener listener) {
        changeListener = listener;
    }

    public void setOnRangeSeekbarFinalValueListener(OnRangeSeekbarFinalValueListener listener) {
        finalListener = listener;
    }

    private float radius() {
        return getHeight() / 4f;
    }

    private float xOf(long value) {
        float left = radius(), right = getWidth() - radius();
        if (maxValue == minValue) return left;
        return left + (right - left) * (value - minValue) / (float) (maxValue - minValue);
    }

    private long valueAt(float x) {
        float left = radius(), right = getWidth() - radius();
        float f = right > left ? (x - left) / (right - left) : 0;
        f = Math.max(0, Math.min(1, f));
        long v = minValue + Math.round(f * (maxValue - minValue));
        if (steps > 0) v = minValue + Math.round((v - minValue) / (double) steps) * steps;
        return Math.max(minValue, Math.min(maxValue, v));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cy = getHeight() / 2f, r = radius();
        canvas.drawRect(r, cy - r / 4, getWidth() - r, cy + r / 4, bar);
        canvas.drawRect(xOf(selectedMin), cy - r / 4, xOf(selectedMax), cy + r / 4, range);
        canvas.drawCircle(xOf(selectedMin), cy, r, thumb);
        canvas.drawCircle(xOf(selectedMax), cy, r, thumb);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled()) return false;
        float x = event.getX();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                draggingMin = Math.abs(x - xOf(selectedMin)) < Math.abs(x - xOf(selectedMax))
                        || (selectedMin == selectedMax && x < xOf(selectedMin));
                if (getParent() != null) getParent().requestDisallowInterceptTouchEvent(true);
                move(x);
                return true;
            case MotionEvent.ACTION_MOVE:
                move(x);
                return true;
            case MotionEvent.ACTION_UP:
                move(x);
                if (finalListener != null) finalListener.finalValue(selectedMin, selectedMax);
                performClick();
                return true;
            case MotionEvent.ACTION_CANCEL:
                return true;
        }
        return super.onTouchEvent(event);
    }

    @Override
    public boolean performClick() {
        return super.performClick();
    }

    private void move(float x) {
        long v = valueAt(x);
        if (draggingMin) selectedMin = Math.min(v, selectedMax);
        else selectedMax = Math.max(v, selectedMin);
        invalidate();
        if (changeListener != null) changeListener.valueChanged(selectedMin, selectedMax);
    }
}
