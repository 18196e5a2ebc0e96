/* Stand-in for the CosmoCalendar library (com.applikeysolutions.cosmocalendar, not served by any
 * registry): only the members this app calls. */
package com.applikeysolutions.cosmocalendar.dialog;

import com.applikeysolutions.cosmocalendar.model.Day;

import java.util.List;

/** Told the days chosen (earliest first) when the user confirms a {@link CalendarDialog}. */
public interface OnDaysSelectionListener {
    void onDaysSelected(List<Day> selectedDays);
}
