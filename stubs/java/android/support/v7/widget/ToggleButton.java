// Stand-in for the ToggleButtons library's ToggleButton (it put its classes in
// android.support.v7.widget, though the support library has none; no registry serves it): a
// checkable button showing its text, meant to sit in a ToggleGroup.
package android.support.v7.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.CompoundButton;

public class ToggleButton extends CompoundButton {

    public ToggleButton(Context context) {
        this(context, null);
    }

    public ToggleButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER);
        setClickable(true);
    }

    @Override
    public void toggle() {
        // In a group one button stays checked: tapping the checked one leaves it so.
        if (isChecked() && getParent() instanceof ToggleGroup) return;
        super.toggle();
    }
}
