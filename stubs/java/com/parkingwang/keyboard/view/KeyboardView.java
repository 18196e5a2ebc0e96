/* Stand-in for the parkingwang licence-plate keyboard (com.parkingwang:keyboard, not served by any
 * registry): the key board shown by PopupKeyboard. */
package com.parkingwang.keyboard.view;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/** Rows of character keys with a delete key and (unless hidden) an OK key below them. */
public class KeyboardView extends LinearLayout {

    /** Told which key was pressed. */
    public interface OnKeyListener {
        void onKey(String text);

        void onDelete();

        void onOk();
    }

    private static final int KEYS_PER_ROW = 10;
    private OnKeyListener mListener;

    public KeyboardView(Context context) {
        super(context);
        setOrientation(VERTICAL);
        setBackgroundColor(0xFFD2D5DB);
        setPadding(dp(3), dp(5), dp(3), dp(5));
        setClickable(true);
    }

    public void setOnKeyListener(OnKeyListener listener) {
        mListener = listener;
    }

    /** Shows {@code keys}, then delete and, if {@code showOk}, OK. */
    public void setKeys(String[] keys, boolean showOk) {
        removeAllViews();
        LinearLayout row = null;
        for (int i = 0; i < keys.length; i++) {
            if (i % KEYS_PER_ROW == 0) {
                row = newRow();
            }
            final String key = keys[i];
            row.addView(newKey(key, new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mListener != null) {
                        mListener.onKey(key);
                    }
                }
            }), keyParams(1f));
        }
        if (row != null) {
            for (int i = row.getChildCount(); i < KEYS_PER_ROW; i++) {
                View filler = new View(getContext());
                row.addView(filler, keyParams(1f));
            }
        }
        LinearLayout last = newRow();
        last.addView(new View(getContext()), keyParams(showOk ? 6f : 8f));
        last.addView(newKey("删除", new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    mListener.onDelete();
                }
            }
        }), keyParams(2f));
        if (showOk) {
            last.addView(newKey("确定", new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mListener != null) {
                        mListener.onOk();
                    }
                }
            }), keyParams(2f));
        }
    }

    private LinearLayout newRow() {
        LinearLayout row = new LinearLayout(getContext());
        row.setOrientation(HORIZONTAL);
        addView(row, new LayoutParams(LayoutParams.MATCH_PARENT, dp(44)));
        return row;
    }

    private TextView newKey(String text, OnClickListener onClick) {
        TextView key = new TextView(getContext());
        key.setText(text);
        key.setGravity(Gravity.CENTER);
        key.setTextColor(Color.BLACK);
        key.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        key.setBackgroundColor(Color.WHITE);
        key.setOnClickListener(onClick);
        return key;
    }

    private LayoutParams keyParams(float weight) {
        LayoutParams params = new LayoutParams(0, LayoutParams.MATCH_PARENT, weight);
        params.setMargins(dp(2), dp(2), dp(2), dp(2));
        return params;
    }

    private int dp(int value) {
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
                getResources().getDisplayMetrics()));
    }
}
