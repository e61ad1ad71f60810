// Stand-in for the HorizontalCalendar library (devs.mulham.horizontalcalendar), which no registry
// serves: told which date the user picked and its position in the calendar's range.
package devs.mulham.horizontalcalendar.utils;

import java.util.Calendar;

public abstract class HorizontalCalendarListener {
    public abstract void onDateSelected(Calendar date, int position);
}
