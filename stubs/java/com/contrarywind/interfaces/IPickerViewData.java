/* Stand-in for Android-PickerView 4.x (com.contrarywind, not served by any registry):
 * only the members this app calls. */
package com.contrarywind.interfaces;

/** An item that tells a picker wheel what text to show for it. */
public interface IPickerViewData {
    String getPickerViewText();
}
