package com.prirovio.android.expert.widget.datepicker;

import java.util.Date;

/**
 * The listener for receiving date time set and cancel
 * events.
 */
public abstract class SlideDateTimeListener {

    /**
     * Empty by default, so subclasses need only override onDateTimeSet.
     */
    public void onDateTimeCancel(){
        
    }

    /**
     * On date time set.
     *
     * @param date the date
     */
    public abstract void onDateTimeSet(Date date);

}
