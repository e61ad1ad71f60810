// Stand-in for the HorizontalCalendar library (devs.mulham.horizontalcalendar), which no registry
// serves: the view (declared in the layout) a HorizontalCalendar fills with its row of dates.
package devs.mulham.horizontalcalendar;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.HorizontalScrollView;

public class HorizontalCalendarView extends HorizontalScrollView {

    public HorizontalCalendarView(Context context) {
        this(context, null);
    }

    public HorizontalCalendarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setHorizontalScrollBarEnabled(false);
    }
}
