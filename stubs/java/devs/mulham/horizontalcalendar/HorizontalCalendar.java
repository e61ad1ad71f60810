// Stand-in for the HorizontalCalendar library (devs.mulham.horizontalcalendar), which no registry
// serves: a scrolling row of the days of a range, put into the view with the given id
// (a HorizontalCalendarView, or any ViewGroup). Each day shows up to three texts in the given date
// formats; a given number of days fill the width. The selected day shows in the selected text
// colour over a bar in the selector colour. Tapping a day selects it and calls the listener with
// the date and its position (0 = first day of the range).
package devs.mulham.horizontalcalendar;

import android.app.Activity;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

import devs.mulham.horizontalcalendar.utils.HorizontalCalendarListener;

public class HorizontalCalendar {
    private final List<Calendar> dates = new ArrayList<>();
    private final List<LinearLayout> cells = new ArrayList<>();
    private HorizontalScrollView scroll;
    private HorizontalCalendarListener listener;
    private int selected = -1;
    private int textColorNormal = Color.LTGRAY;
    private int textColorSelected = Color.BLACK;
    private int selectorColor = Color.rgb(0, 121, 107);

    private HorizontalCalendar() {
    }

    public void setCalendarListener(HorizontalCalendarListener listener) {
        this.listener = listener;
    }

    private void select(int position) {
        selected = position;
        for (int i = 0; i < cells.size(); i++) {
            LinearLayout cell = cells.get(i);
            boolean on = i == position;
            for (int c = 0; c < cell.getChildCount() - 1; c++) {
                ((TextView) cell.getChildAt(c)).setTextColor(on ? textColorSelected : textColorNormal);
            }
            cell.getChildAt(cell.getChildCount() - 1).setBackgroundColor(on ? selectorColor : Color.TRANSPARENT);
        }
        if (position >= 0 && position < cells.size()) {
            final LinearLayout cell = cells.get(position);
            scroll.post(new Runnable() {
                @Override
                public void run() {
                    scroll.smoothScrollTo(Math.max(0, cell.getLeft() - (scroll.getWidth() - cell.getWidth()) / 2), 0);
                }
            });
        }
    }

    private static Calendar day(Calendar c) {
        Calendar d = (Calendar) c.clone();
        d.set(Calendar.HOUR_OF_DAY, 0);
        d.set(Calendar.MINUTE, 0);
        d.set(Calendar.SECOND, 0);
        d.set(Calendar.MILLISECOND, 0);
        return d;
    }

    public static class Builder {
        private final Activity activity;
        private final int viewId;
        private Calendar start;
        private Calendar end;
        private int datesOnScreen = 5;
        private Calendar defaultSelected;
        private final ConfigBuilder config = new ConfigBuilder(this);

        public Builder(Activity activity, int viewId) {
            this.activity = activity;
            this.viewId = viewId;
        }

        public Builder range(Calendar startDate, Calendar endDate) {
            start = startDate;
            end = endDate;
            return this;
        }

        public Builder datesNumberOnScreen(int count) {
            datesOnScreen = count;
            return this;
        }

        public ConfigBuilder configure() {
            return config;
        }

        public Builder defaultSelectedDate(Calendar date) {
            defaultSelected = date;
            return this;
        }

        public HorizontalCalendar build() {
            final HorizontalCalendar calendar = new HorizontalCalendar();
            calendar.textColorNormal = config.textColorNormal;
            calendar.textColorSelected = config.textColorSelected;
            calendar.selectorColor = config.selectorColor;
            View target = activity.findViewById(viewId);
            if (target instanceof HorizontalScrollView) {
                calendar.scroll = (HorizontalScrollView) target;
                calendar.scroll.removeAllViews();
            } else {
                calendar.scroll = new HorizontalScrollView(activity);
                ((ViewGroup) target).addView(calendar.scroll);
            }
            LinearLayout row = new LinearLayout(activity);
            calendar.scroll.addView(row);
            int width = activity.getResources().getDisplayMetrics().widthPixels / Math.max(1, datesOnScreen);
            int pad = (int) (6 * activity.getResources().getDisplayMetrics().density);

            // A missing start falls back to today and a missing end to the start, giving a one-day
            // range, whereas the library's build() throws when either end of the range is not set.
            Calendar first = day(start != null ? start : Calendar.getInstance());
            Calendar last = day(end != null ? end : first);
            // With no default date, or one outside the range, no day is selected and selected
            // stays -1, whereas the library selects today when no default date is given.
            Calendar pick = defaultSelected != null ? day(defaultSelected) : null;
            for (Calendar d = (Calendar) first.clone(); !d.after(last); d.add(Calendar.DAY_OF_MONTH, 1)) {
                final int position = calendar.dates.size();
                final Calendar date = (Calendar) d.clone();
                calendar.dates.add(date);
                LinearLayout cell = new LinearLayout(activity);
                cell.setOrientation(LinearLayout.VERTICAL);
                cell.setGravity(Gravity.CENTER_HORIZONTAL);
                cell.setPadding(0, pad, 0, 0);
                if (config.showTopText) cell.addView(text(activity, config.topFormat, date, 12));
                cell.addView(text(activity, config.middleFormat, date, 22));
                if (config.showBottomText) cell.addView(text(activity, config.bottomFormat, date, 12));
                View bar = new View(activity);
                cell.addView(bar, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, pad / 2));
                cell.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        calendar.select(position);
                        if (calendar.listener != null) {
                            calendar.listener.onDateSelected((Calendar) date.clone(), position);
                        }
                    }
                });
                row.addView(cell, new LinearLayout.LayoutParams(width, LinearLayout.LayoutParams.WRAP_CONTENT));
                calendar.cells.add(cell);
                if (pick != null && pick.equals(date)) calendar.selected = position;
            }
            calendar.select(calendar.selected);
            return calendar;
        }

        private static TextView text(Activity activity, String format, Calendar date, int sp) {
            TextView tv = new TextView(activity);
            tv.setGravity(Gravity.CENTER);
            tv.setTextSize(sp);
            tv.setText(new SimpleDateFormat(format, Locale.getDefault()).format(date.getTime()));
            return tv;
        }
    }

    public static class ConfigBuilder {
        private final Builder builder;
        String topFormat = "MMM";
        String middleFormat = "dd";
        String bottomFormat = "EEE";
        boolean showTopText = true;
        boolean showBottomText = true;
        int textColorNormal = Color.LTGRAY;
        int textColorSelected = Color.BLACK;
        int selectorColor = Color.rgb(0, 121, 107);

        ConfigBuilder(Builder builder) {
            this.builder = builder;
        }

        public ConfigBuilder formatTopText(String format) {
            topFormat = format;
            return this;
        }

        public ConfigBuilder formatMiddleText(String format) {
            middleFormat = format;
            return this;
        }

        public ConfigBuilder formatBottomText(String format) {
            bottomFormat = format;
            return this;
        }

        public ConfigBuilder showTopText(boolean show) {
            showTopText = show;
            return this;
        }

        public ConfigBuilder showBottomText(boolean show) {
            showBottomText = show;
            return this;
        }

        public ConfigBuilder textColor(int normal, int selected) {
            textColorNormal = normal;
            textColorSelected = selected;
            return this;
        }

        public ConfigBuilder selectorColor(int color) {
            selectorColor = color;
            return this;
        }

        public Builder end() {
            return builder;
        }
    }
}
