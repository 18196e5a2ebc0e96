/* Stand-in for Android-PickerView 4.x (com.bigkoo.pickerview, not served by any registry):
 * only the members this app calls. */
package com.bigkoo.pickerview.listener;

import android.view.View;

/** Told the positions chosen in each column when the user confirms an options picker. */
public interface OnOptionsSelectListener {
    /** {@code v} is the view the picker was shown for; null when shown with show(). */
    void onOptionsSelect(int options1, int options2, int options3, View v);
}
