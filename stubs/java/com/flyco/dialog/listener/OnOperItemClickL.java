/* Stand-in for the FlycoDialog library (com.flyco.dialog:FlycoDialog_Lib, not served by any registry):
 * only the members this app calls. */
package com.flyco.dialog.listener;

import android.view.View;
import android.widget.AdapterView;

/** Told which row of a list dialog was tapped. */
public interface OnOperItemClickL {
    void onOperItemClick(AdapterView<?> parent, View view, int position, long id);
}
