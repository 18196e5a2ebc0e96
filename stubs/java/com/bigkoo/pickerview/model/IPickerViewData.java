/* Stand-in for the older Android-PickerView 2.x/3.x API (com.bigkoo.pickerview, not served by any
 * registry): only the members this app calls. */
package com.bigkoo.pickerview.model;

/** An item that tells a picker wheel what text to show for it. */
public interface IPickerViewData {
    String getPickerViewText();
}
