// Stand-in for MarqueeToolbar (org.mightyfrog.widget), which no registry serves: a support Toolbar
// whose title scrolls sideways as a marquee when it is longer than the bar.
package org.mightyfrog.widget;

import android.content.Context;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

public class MarqueeToolbar extends Toolbar {

    public MarqueeToolbar(Context context) {
        this(context, null);
    }

    public MarqueeToolbar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setTitle(CharSequence title) {
        super.setTitle(title);
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child instanceof TextView && title != null && title.equals(((TextView) child).getText())) {
                TextView tv = (TextView) child;
                tv.setEllipsize(TextUtils.TruncateAt.MARQUEE);
                tv.setMarqueeRepeatLimit(-1);
                tv.setSingleLine(true);
                tv.setSelected(true);
            }
        }
    }
}
