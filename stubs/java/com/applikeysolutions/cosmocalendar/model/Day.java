/* Stand-in for the CosmoCalendar library (com.applikeysolutions.cosmocalendar, not served by any
 * registry): only the members this app calls. */
package com.applikeysolutions.cosmocalendar.model;

import java.util.Calendar;

/** One calendar day (its Calendar is at midnight, local time). */
public class Day {

    private final Calendar mCalendar;

    public Day(Calendar calendar) {
        mCalendar = (Calendar) calendar.clone();
        mCalendar.set(Calendar.HOUR_OF_DAY, 0);
        mCalendar.set(Calendar.MINUTE, 0);
        mCalendar.set(Calendar.SECOND, 0);
        mCalendar.set(Calendar.MILLISECOND, 0);
    }

    public Calendar getCalendar() {
        return mCalendar;
    }
}
