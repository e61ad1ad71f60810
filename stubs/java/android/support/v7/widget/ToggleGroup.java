// Stand-in for the ToggleButtons library's ToggleGroup (it put its classes in
// android.support.v7.widget, though the support library has none; no registry serves it): a row of
// ToggleButtons (its children in the layout) of which one is checked at a time. Checking a button
// unchecks the others and calls the listener with the ids of the checked buttons.
package android.support.v7.widget;

import android.content.Context;
import android.support.annotation.IdRes;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

public class ToggleGroup extends LinearLayout {

    public interface OnCheckedChangeListener {
        void onCheckedChanged(ToggleGroup group, @IdRes int[] checkedId);
    }

    private OnCheckedChangeListener listener;
    private boolean updating;

    public ToggleGroup(Context context) {
        this(context, null);
    }

    public ToggleGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void addView(View child, int index, ViewGroup.LayoutParams params) {
        if (child instanceof CompoundButton) {
            ((CompoundButton) child).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton button, boolean isChecked) {
                    changed(button, isChecked);
                }
            });
        }
        super.addView(child, index, params);
    }

    private void changed(CompoundButton button, boolean isChecked) {
        if (updating) return;
        if (isChecked) {
            updating = true;
            for (int i = 0; i < getChildCount(); i++) {
                View child = getChildAt(i);
                if (child != button && child instanceof CompoundButton) {
                    ((CompoundButton) child).setChecked(false);
                }
            }
            updating = false;
        }
        if (listener != null) {
            List<Integer> ids = new ArrayList<>();
            for (int i = 0; i < getChildCount(); i++) {
                View child = getChildAt(i);
                if (child instanceof CompoundButton && ((CompoundButton) child).isChecked()) {
                    ids.add(child.getId());
                }
            }
            int[] checked = new int[ids.size()];
            for (int i = 0; i < checked.length; i++) checked[i] = ids.get(i);
            listener.onCheckedChanged(this, checked);
        }
    }

    public void setOnCheckedChangeListener(OnCheckedChangeListener listener) {
        this.listener = listener;
    }
}
