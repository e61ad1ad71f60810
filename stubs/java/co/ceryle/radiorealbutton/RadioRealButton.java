// Stand-in for the RadioRealButton library (co.ceryle.radiorealbutton), which no registry serves:
// one button of a RadioRealButtonGroup, showing its android:text; the group marks the selected one.
package co.ceryle.radiorealbutton;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

public class RadioRealButton extends TextView {

    public RadioRealButton(Context context) {
        this(context, null);
    }

    public RadioRealButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER);
        setClickable(true);
        int pad = (int) (8 * context.getResources().getDisplayMetrics().density);
        setPadding(pad, pad, pad, pad);
    }
}
