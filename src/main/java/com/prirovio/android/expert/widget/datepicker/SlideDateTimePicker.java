/*
 * The Builder writes its settings into one SlideDateTimePicker, and show() hands that object to a
 * new PickerDialog fragment. The fragment's onCreateDialog builds a DatePicker and a TimePicker
 * from those settings; on OK it merges both pickers into one Calendar for the listener. The picker
 * is kept only in a plain field of the fragment, not in its arguments. A fragment the system
 * recreates therefore has a null picker and dismisses itself.
 */
package com.prirovio.android.expert.widget.datepicker;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.TimePicker;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import java.util.Calendar;
import java.util.Date;

/**
 * Date and time picker dialog: a date picker above a time picker; OK reports the chosen moment to
 * the listener, cancel reports onDateTimeCancel. Theme 1 is dark, any other light.
 */
public class SlideDateTimePicker {
    private final FragmentManager fragmentManager;
    private SlideDateTimeListener listener;
    private Date initialDate;
    private Date minDate;
    /**
     * Left false, the time picker uses the 12-hour display.
     */
    private boolean is24HourTime;
    /**
     * Only the value 1 selects the dark dialog theme; the default 0 and any other value give the
     * light one.
     */
    private int theme;

    private SlideDateTimePicker(FragmentManager fragmentManager) {
        this.fragmentManager = fragmentManager;
    }

    public void show() {
        PickerDialog dialog = new PickerDialog();
        // Must be set before show(), because onCreateDialog reads it when the dialog is built.
        dialog.picker = this;
        dialog.show(fragmentManager, "SlideDateTimePicker");
    }

    public static class Builder {
        /**
         * Each setter writes straight into this instance, and build() returns that same object.
         */
        private final SlideDateTimePicker picker;

        public Builder(FragmentManager fragmentManager) {
            picker = new SlideDateTimePicker(fragmentManager);
        }

        public Builder setListener(SlideDateTimeListener listener) {
            picker.listener = listener;
            return this;
        }

        public Builder setInitialDate(Date initialDate) {
            picker.initialDate = initialDate;
            return this;
        }

        public Builder setMinDate(Date minDate) {
            picker.minDate = minDate;
            return this;
        }

        public Builder setIs24HourTime(boolean is24HourTime) {
            picker.is24HourTime = is24HourTime;
            return this;
        }

        public Builder setTheme(int theme) {
            picker.theme = theme;
            return this;
        }

        public SlideDateTimePicker build() {
            return picker;
        }
    }

    public static class PickerDialog extends DialogFragment {
        private SlideDateTimePicker picker;

        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState) {
            if (picker == null) {
                // onCreateDialog must still return a dialog, so a default one is returned while
                // the fragment dismisses itself.
                dismiss();
                return super.onCreateDialog(savedInstanceState);
            }
            Calendar calendar = Calendar.getInstance();
            // A null initial date starts both pickers at the current moment.
            calendar.setTime(picker.initialDate == null ? new Date() : picker.initialDate);
            DatePicker datePicker = new DatePicker(getContext());
            // No change listener is set: the picker values are read only when OK is pressed.
            datePicker.init(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH), null);
            if (picker.minDate != null) {
                // Only the date is bounded; the time picker has no minimum.
                datePicker.setMinDate(picker.minDate.getTime() - 1000);
            }
            TimePicker timePicker = new TimePicker(getContext());
            timePicker.setIs24HourView(picker.is24HourTime);
            // setCurrentHour takes 0-23 whether the display is 12- or 24-hour.
            timePicker.setCurrentHour(calendar.get(Calendar.HOUR_OF_DAY));
            timePicker.setCurrentMinute(calendar.get(Calendar.MINUTE));
            LinearLayout layout = new LinearLayout(getContext());
            layout.setOrientation(LinearLayout.VERTICAL);
            layout.addView(datePicker);
            layout.addView(timePicker);
            int style = picker.theme == 1 ? android.R.style.Theme_DeviceDefault_Dialog : android.R.style.Theme_DeviceDefault_Light_Dialog;
            return new AlertDialog.Builder(getContext(), style)
                    .setView(layout)
                    .setPositiveButton(android.R.string.ok, (dialog, which) -> {
                        // The calendar captured from the initial date is reused: seconds are set
                        // to 0, but its milliseconds are kept. Example: an initial 10:15:42.500
                        // reports the chosen time with .500.
                        calendar.set(datePicker.getYear(), datePicker.getMonth(), datePicker.getDayOfMonth(),
                                timePicker.getCurrentHour(), timePicker.getCurrentMinute(), 0);
                        // The listener is called without a null check, so the Builder needs
                        // setListener before show().
                        picker.listener.onDateTimeSet(calendar.getTime());
                    })
                    .setNegativeButton(android.R.string.cancel, (dialog, which) -> picker.listener.onDateTimeCancel())
                    .create();
        }
    }
}
