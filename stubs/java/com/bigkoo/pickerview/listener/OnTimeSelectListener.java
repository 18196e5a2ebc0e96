/* Stand-in for Android-PickerView 4.x (com.bigkoo.pickerview, not served by any registry):
 * only the members this app calls. */
package com.bigkoo.pickerview.listener;

import android.view.View;

import java.util.Date;

/** Told the date/time chosen when the user confirms a time picker. */
public interface OnTimeSelectListener {
    /** {@code v} is the view the picker was shown for; null when shown with show(). */
    void onTimeSelect(Date date, View v);
}
