// Stand-in for the RadioRealButton library (co.ceryle.radiorealbutton), which no registry serves:
// a row of RadioRealButtons (its children in the layout) of which one is selected. Tapping a
// button selects it and calls the listener with the button and its position; setPosition selects
// a button without calling the listener. The first button starts selected.
package co.ceryle.radiorealbutton;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

public class RadioRealButtonGroup extends LinearLayout {

    public interface OnClickedButtonListener {
        void onClickedButton(RadioRealButton button, int position);
    }

    private OnClickedButtonListener listener;
    private int position = 0;

    public RadioRealButtonGroup(Context context) {
        this(context, null);
    }

    public RadioRealButtonGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    private List<RadioRealButton> buttons() {
        List<RadioRealButton> list = new ArrayList<>();
        for (int i = 0; i < getChildCount(); i++) {
            if (getChildAt(i) instanceof RadioRealButton) list.add((RadioRealButton) getChildAt(i));
        }
        return list;
    }

    @Override
    public void addView(View child, int index, ViewGroup.LayoutParams params) {
        if (child instanceof RadioRealButton) {
            params = new LinearLayout.LayoutParams(0, params.height, 1f);
            child.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    int p = buttons().indexOf(v);
                    select(p);
                    if (listener != null) listener.onClickedButton((RadioRealButton) v, p);
                }
            });
        }
        super.addView(child, index, params);
        select(position);
    }

    private void select(int p) {
        position = p;
        List<RadioRealButton> list = buttons();
        for (int i = 0; i < list.size(); i++) {
            boolean on = i == p;
            list.get(i).setSelected(on);
            list.get(i).setBackgroundColor(on ? Color.rgb(0, 121, 107) : Color.WHITE);
            list.get(i).setTextColor(on ? Color.WHITE : Color.DKGRAY);
        }
    }

    public void setOnClickedButtonListener(OnClickedButtonListener listener) {
        this.listener = listener;
    }

    public void setPosition(int position) {
        select(position);
    }
}
