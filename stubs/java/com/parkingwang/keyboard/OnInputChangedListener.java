/* Stand-in for the parkingwang licence-plate keyboard (com.parkingwang:keyboard, not served by any
 * registry): only the members this app calls. */
package com.parkingwang.keyboard;

/** Told about every change of the plate number being typed. */
public interface OnInputChangedListener {

    /** The number changed; {@code isCompleted} says whether every character is filled in. */
    void onChanged(String number, boolean isCompleted);

    /**
     * The number is finished: {@code isAutoCompleted} is true when typing its last character
     * finished it, false when the user pressed the OK key.
     */
    void onCompleted(String number, boolean isAutoCompleted);
}
