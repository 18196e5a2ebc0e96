/* Stand-in for the parkingwang licence-plate keyboard (com.parkingwang:keyboard, not served by any
 * registry): only the members this app calls, plus what the keyboard needs to type into it. */
package com.parkingwang.keyboard.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * The plate number being typed: one box per character, 7 for an ordinary plate and 8 for a new
 * energy plate. Tapping a box selects it (and asks the keyboard to show); the keyboard writes into
 * the selected box.
 */
public class InputView extends LinearLayout {

    public static final int NORMAL_LENGTH = 7;
    public static final int NEW_ENERGY_LENGTH = 8;

    private final TextView[] mCells = new TextView[NEW_ENERGY_LENGTH];
    private final String[] mChars = new String[NEW_ENERGY_LENGTH];
    private int mSelected;
    private boolean mNewEnergy;
    private OnClickListener mOnCellClickListener;

    public InputView(Context context) {
        this(context, null);
    }

    public InputView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        for (int i = 0; i < NEW_ENERGY_LENGTH; i++) {
            mChars[i] = "";
            final int index = i;
            TextView cell = new TextView(context);
            cell.setGravity(Gravity.CENTER);
            cell.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
            cell.setTextColor(Color.BLACK);
            cell.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    setSelectedIndex(index);
                    if (mOnCellClickListener != null) {
                        mOnCellClickListener.onClick(InputView.this);
                    }
                }
            });
            LayoutParams params = new LayoutParams(0, dp(44), 1f);
            params.setMargins(dp(2), 0, dp(2), 0);
            addView(cell, params);
            mCells[i] = cell;
        }
        // a tap beside the boxes selects the first empty one
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                int first = 0;
                while (first < length() - 1 && !mChars[first].isEmpty()) {
                    first++;
                }
                mCells[first].performClick();
            }
        });
        refresh();
    }

    /** Whether every box of the current plate type is filled in. */
    public boolean isCompleted() {
        for (int i = 0; i < length(); i++) {
            if (mChars[i].isEmpty()) {
                return false;
            }
        }
        return true;
    }

    /** The characters typed so far, in order. */
    public String getNumber() {
        StringBuilder number = new StringBuilder();
        for (int i = 0; i < length(); i++) {
            number.append(mChars[i]);
        }
        return number.toString();
    }

    /** Shows {@code number}; an 8-character number switches to the new energy type. */
    public void updateNumber(String number) {
        String value = number == null ? "" : number;
        if (value.length() >= NEW_ENERGY_LENGTH) {
            mNewEnergy = true;
        }
        for (int i = 0; i < NEW_ENERGY_LENGTH; i++) {
            mChars[i] = i < value.length() ? String.valueOf(value.charAt(i)) : "";
        }
        mSelected = Math.min(value.length(), length() - 1);
        refresh();
    }

    /** Listens for taps on the boxes (the keyboard shows itself on them). */
    public void setOnCellClickListener(OnClickListener listener) {
        mOnCellClickListener = listener;
    }

    public boolean isNewEnergy() {
        return mNewEnergy;
    }

    /** Switches between the 7-box and the 8-box plate; the 8th character is dropped when leaving. */
    public void setNewEnergy(boolean newEnergy) {
        mNewEnergy = newEnergy;
        if (!newEnergy) {
            mChars[NEW_ENERGY_LENGTH - 1] = "";
        }
        mSelected = Math.min(mSelected, length() - 1);
        refresh();
    }

    /** Number of boxes of the current plate type. */
    public int length() {
        return mNewEnergy ? NEW_ENERGY_LENGTH : NORMAL_LENGTH;
    }

    public int getSelectedIndex() {
        return mSelected;
    }

    public void setSelectedIndex(int index) {
        mSelected = Math.max(0, Math.min(index, length() - 1));
        refresh();
    }

    public String charAt(int index) {
        return mChars[index];
    }

    /** Writes {@code text} into the box at {@code index}. */
    public void setCharAt(int index, String text) {
        mChars[index] = text == null ? "" : text;
        refresh();
    }

    private void refresh() {
        for (int i = 0; i < NEW_ENERGY_LENGTH; i++) {
            TextView cell = mCells[i];
            cell.setText(mChars[i]);
            cell.setVisibility(i < length() ? VISIBLE : GONE);
            cell.setSelected(i == mSelected);
            GradientDrawable box = new GradientDrawable();
            box.setColor(Color.WHITE);
            box.setCornerRadius(dp(3));
            box.setStroke(dp(1), i == mSelected ? 0xFF418AF9 : 0xFFCCCCCC);
            cell.setBackground(box);
        }
    }

    private int dp(int value) {
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
                getResources().getDisplayMetrics()));
    }
}
