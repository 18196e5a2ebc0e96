/* Stand-in for Android-PickerView 4.x (com.bigkoo.pickerview.view, not served by any registry):
 * only the members this app calls. */
package com.bigkoo.pickerview.view;

import android.content.Context;
import android.util.TypedValue;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.bigkoo.pickerview.listener.OnTimeSelectListener;

import java.util.Calendar;

/**
 * Date/time wheels (year, month, day, hour, minute, second; the builder's type says which are
 * shown) in a bottom dialog, made by {@link com.bigkoo.pickerview.builder.TimePickerBuilder}.
 * The wheels start at the time the picker was built; a hidden wheel keeps that value. "确定"
 * reports the chosen moment to the builder's {@link OnTimeSelectListener}.
 */
public class TimePickerView extends BasePickerView {

    private static final int START_YEAR = 1900;
    private static final int END_YEAR = 2100;
    private static final String[] LABELS = {"年", "月", "日", "时", "分", "秒"};

    private final OnTimeSelectListener mListener;
    /** year, month (1-12), day, hour, minute, second */
    private final NumberPicker[] mWheels = new NumberPicker[6];

    public TimePickerView(Context context, OnTimeSelectListener listener, boolean[] type) {
        super(context);
        mListener = listener;
        Calendar now = Calendar.getInstance();
        int[] mins = {START_YEAR, 1, 1, 0, 0, 0};
        int[] maxs = {END_YEAR, 12, now.getActualMaximum(Calendar.DAY_OF_MONTH), 23, 59, 59};
        int[] values = {now.get(Calendar.YEAR), now.get(Calendar.MONTH) + 1, now.get(Calendar.DAY_OF_MONTH),
                now.get(Calendar.HOUR_OF_DAY), now.get(Calendar.MINUTE), now.get(Calendar.SECOND)};
        for (int i = 0; i < 6; i++) {
            NumberPicker wheel = newWheel();
            wheel.setMinValue(mins[i]);
            wheel.setMaxValue(maxs[i]);
            wheel.setValue(values[i]);
            wheel.setWrapSelectorWheel(false);
            mWheels[i] = wheel;

            LinearLayout column = new LinearLayout(context);
            column.setOrientation(LinearLayout.HORIZONTAL);
            column.setGravity(android.view.Gravity.CENTER);
            column.addView(wheel);
            TextView label = new TextView(context);
            label.setText(LABELS[i]);
            label.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            column.addView(label);
            boolean shown = type == null || (i < type.length && type[i]);
            column.setVisibility(shown ? View.VISIBLE : View.GONE);
            wheelsView.addView(column, new LinearLayout.LayoutParams(
                    0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f));
        }
        NumberPicker.OnValueChangeListener monthChanged = new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                updateDays();
            }
        };
        mWheels[0].setOnValueChangedListener(monthChanged);
        mWheels[1].setOnValueChangedListener(monthChanged);
    }

    /** Keeps the day wheel within the days of the chosen month. */
    private void updateDays() {
        Calendar c = Calendar.getInstance();
        c.clear();
        c.set(mWheels[0].getValue(), mWheels[1].getValue() - 1, 1);
        mWheels[2].setMaxValue(c.getActualMaximum(Calendar.DAY_OF_MONTH));
    }

    @Override
    protected void onConfirm() {
        if (mListener == null) {
            return;
        }
        updateDays();
        Calendar c = Calendar.getInstance();
        c.clear();
        c.set(mWheels[0].getValue(), mWheels[1].getValue() - 1, mWheels[2].getValue(),
                mWheels[3].getValue(), mWheels[4].getValue(), mWheels[5].getValue());
        mListener.onTimeSelect(c.getTime(), null);
    }
}
