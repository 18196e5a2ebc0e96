package com.briberix.app.util;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

/**
 * Keeps an amount field in money form while the user types: at most two decimals, a leading
 * point becomes "0.", and no leading zeros before other digits ("05" becomes "5").
 */
public class MoneyTextWatcher implements TextWatcher {

    private static final int DECIMAL_DIGITS = 2;
    private final EditText editText;

    public MoneyTextWatcher(EditText editText) {
        this.editText = editText;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        String text = s.toString();
        String fixed = format(text);
        if (!fixed.equals(text)) {
            // The watcher is removed while the text is replaced, so it does not run on its own edit.
            editText.removeTextChangedListener(this);
            editText.setText(fixed);
            editText.setSelection(fixed.length());
            editText.addTextChangedListener(this);
        }
    }

    static String format(String text) {
        if (text.isEmpty()) {
            return text;
        }
        // only digits and the first point are kept
        StringBuilder sb = new StringBuilder();
        boolean hasPoint = false;
        for (char c : text.toCharArray()) {
            if (c >= '0' && c <= '9') {
                sb.append(c);
            } else if (c == '.' && !hasPoint) {
                hasPoint = true;
                sb.append(c);
            }
        }
        String value = sb.toString();
        if (value.startsWith(".")) {
            value = "0" + value;
        }
        // "05" -> "5", "00" -> "0", "0.5" stays
        while (value.length() > 1 && value.charAt(0) == '0' && value.charAt(1) != '.') {
            value = value.substring(1);
        }
        int point = value.indexOf('.');
        if (point >= 0 && value.length() - point - 1 > DECIMAL_DIGITS) {
            value = value.substring(0, point + DECIMAL_DIGITS + 1);
        }
        return value;
    }
}
