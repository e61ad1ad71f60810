/*
 * Shows a date picker and writes the chosen date as year-month-day into a target TextView. Source
 * "usrpfl" opens on year 2000 and blocks future days, while "events" opens on the current year and
 * blocks past days. The source and the view id are stored in the arguments, so an instance
 * recreated through the empty constructor can still find both.
 */
package com.allarix.app.helper;

import android.annotation.SuppressLint;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.View;
import android.widget.DatePicker;
import android.widget.TextView;

import java.util.Calendar;

public class DateDialog extends DialogFragment implements DatePickerDialog.OnDateSetListener {

    TextView teditdate;

   String source, selectedDate;

    /**
     * Used when the system recreates the dialog; teditdate is then null until onDateSet looks it
     * up again.
     */
    public DateDialog() {
    }

    @SuppressLint("ValidFragment")
    public DateDialog(View teditdate,String source) {

        this.teditdate = (TextView) teditdate;
        this.source = source;
        // Kept in the arguments, so a dialog recreated after a rotation finds them again.
        Bundle args = new Bundle();
        args.putString("source", source);
        args.putInt("view", teditdate.getId());
        setArguments(args);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Default to the current month and day; the year depends on the source
        final Calendar cal = Calendar.getInstance();
        source = getArguments().getString("source");
        int year = 0;
        // For any source other than these two, year stays 0 and no limit is set.
        if (source.equals("usrpfl")){
            year = 2000;
        }
        else if(source.equals("events")){
            year = cal.get(Calendar.YEAR);
        }
       int month = cal.get(Calendar.MONTH);
        int day = cal.get(Calendar.DAY_OF_MONTH);
        DatePickerDialog dialog = new DatePickerDialog(getActivity(), this, year, month, day);

       if (source.equals("usrpfl")){
           // The upper limit is ten seconds before now, so today is the latest date that can be
           // picked.
           dialog.getDatePicker().setMaxDate(System.currentTimeMillis() - 10000);
        }

        else if(source.equals("events")){
           // The lower limit is one second before now, so today is the earliest date that can be
           // picked.
           dialog.getDatePicker().setMinDate(System.currentTimeMillis() - 1000);
       }

        return dialog;
    }

    @Override
    public void onDateSet(DatePicker view, int year, int month, int day) {
        // DatePicker months start at 0, hence the +1, and a single digit gets a leading zero.
        // Month index 2 with day 5 gives "-03-05", and month 11 with day 20 gives "-12-20".
        if ((month + 1) < 10 && day < 10) {
            selectedDate = year + "-0" + (month + 1) + "-0" + day;

        } else if (day < 10) {
            selectedDate = year + "-" + (month + 1) + "-0" + day;

        } else if ((month + 1) < 10) {
            selectedDate = year + "-0" +(month + 1) + "-" + day;
        } else {
            selectedDate = year + "-" + (month + 1) + "-" + day;
        }

        if (teditdate == null) {
            // After recreation the view is found again in the hosting activity by the id saved in
            // the arguments.
            teditdate = (TextView) getActivity().findViewById(getArguments().getInt("view"));
        }
        teditdate.setText(selectedDate);

    }
}
