/* Stand-in for the parkingwang licence-plate keyboard (com.parkingwang:keyboard, not served by any
 * registry): only the members this app calls, plus the key lists the keyboard shows. */
package com.parkingwang.keyboard.engine;

/** Decides which keys the keyboard offers for each position of a plate number. */
public class KeyboardEngine {

    /** Province abbreviations, offered for the first character. */
    static final String PROVINCES = "京津晋冀蒙辽吉黑沪苏浙皖闽赣鲁豫鄂湘粤桂琼渝川贵云藏陕甘青宁新";
    /** Plate letters (I and O are not used on plates). */
    static final String LETTERS = "ABCDEFGHJKLMNPQRSTUVWXYZ";
    static final String DIGITS = "0123456789";

    private boolean mHideOKKey;

    /** Whether the keyboard leaves out its OK key. */
    public void setHideOKKey(boolean hideOKKey) {
        mHideOKKey = hideOKKey;
    }

    public boolean isHideOKKey() {
        return mHideOKKey;
    }

    /** The keys for the character at {@code position} (0-based). */
    public String[] keysFor(int position) {
        String source;
        if (position == 0) {
            source = PROVINCES;
        } else if (position == 1) {
            source = LETTERS;
        } else {
            source = DIGITS + LETTERS;
        }
        String[] keys = new String[source.length()];
        for (int i = 0; i < keys.length; i++) {
            keys[i] = String.valueOf(source.charAt(i));
        }
        return keys;
    }
}
