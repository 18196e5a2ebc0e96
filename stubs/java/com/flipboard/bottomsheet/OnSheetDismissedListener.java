/* Stand-in for the Flipboard bottomsheet library (com.flipboard:bottomsheet-core, not served by any
 * registry): what this app's bottom sheet fragments need. */
package com.flipboard.bottomsheet;

/** Told when the sheet shown in a {@link BottomSheetLayout} goes away. */
public interface OnSheetDismissedListener {
    void onDismissed(BottomSheetLayout bottomSheetLayout);
}
