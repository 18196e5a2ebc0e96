/* Stand-in for Android-PickerView (com.bigkoo.pickerview, not served by any registry): the linked
 * option wheels shared by the options pickers of both API generations this app uses. */
package com.bigkoo.pickerview.view;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import java.util.Collections;
import java.util.List;

/**
 * Up to three linked wheels: the second column lists {@code options2.get(i1)} for the first
 * column's position i1, and the third lists {@code options3.get(i1).get(i2)}. Turning a wheel
 * refills the columns after it, keeping their positions where they still fit.
 */
public class WheelOptions {

    private final NumberPicker[] mWheels = new NumberPicker[3];
    private List<?> mOptions1 = Collections.emptyList();
    private List<? extends List<?>> mOptions2;
    private List<? extends List<? extends List<?>>> mOptions3;

    public WheelOptions(NumberPicker wheel1, NumberPicker wheel2, NumberPicker wheel3, LinearLayout row) {
        mWheels[0] = wheel1;
        mWheels[1] = wheel2;
        mWheels[2] = wheel3;
        for (NumberPicker wheel : mWheels) {
            row.addView(wheel, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f));
        }
        wheel1.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                refillFrom(1);
            }
        });
        wheel2.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                refillFrom(2);
            }
        });
    }

    /** Sets the items; {@code options2} / {@code options3} may be null for fewer columns. */
    public void setPicker(List<?> options1, List<? extends List<?>> options2,
                          List<? extends List<? extends List<?>>> options3) {
        mOptions1 = options1 == null ? Collections.emptyList() : options1;
        mOptions2 = options2;
        mOptions3 = options3;
        fill(mWheels[0], mOptions1);
        mWheels[1].setVisibility(mOptions2 == null ? View.GONE : View.VISIBLE);
        mWheels[2].setVisibility(mOptions3 == null ? View.GONE : View.VISIBLE);
        refillFrom(1);
    }

    public void setCyclic(boolean cyclic1, boolean cyclic2, boolean cyclic3) {
        mWheels[0].setWrapSelectorWheel(cyclic1);
        mWheels[1].setWrapSelectorWheel(cyclic2);
        mWheels[2].setWrapSelectorWheel(cyclic3);
    }

    public void setCurrentItems(int option1, int option2, int option3) {
        mWheels[0].setValue(clamp(option1, mOptions1.size()));
        refillFrom(1);
        mWheels[1].setValue(clamp(option2, list2().size()));
        refillFrom(2);
        mWheels[2].setValue(clamp(option3, list3().size()));
    }

    /** The positions shown in each column (0 for a column that is not used). */
    public int[] getCurrentItems() {
        int i1 = clamp(mWheels[0].getValue(), mOptions1.size());
        int i2 = mOptions2 == null ? 0 : clamp(mWheels[1].getValue(), list2(i1).size());
        int i3 = mOptions3 == null ? 0 : clamp(mWheels[2].getValue(), list3(i1, i2).size());
        return new int[]{i1, i2, i3};
    }

    public void setTextStyle(int textColor, int textSizeSp) {
        for (NumberPicker wheel : mWheels) {
            BasePickerView.styleWheel(wheel, textColor, textSizeSp);
        }
    }

    private void refillFrom(int column) {
        if (column <= 1 && mOptions2 != null) {
            int keep = mWheels[1].getValue();
            fill(mWheels[1], list2());
            mWheels[1].setValue(clamp(keep, list2().size()));
        }
        if (mOptions3 != null) {
            int keep = mWheels[2].getValue();
            fill(mWheels[2], list3());
            mWheels[2].setValue(clamp(keep, list3().size()));
        }
    }

    private List<?> list2() {
        return list2(clamp(mWheels[0].getValue(), mOptions1.size()));
    }

    private List<?> list2(int i1) {
        if (mOptions2 == null || i1 >= mOptions2.size() || mOptions2.get(i1) == null) {
            return Collections.emptyList();
        }
        return mOptions2.get(i1);
    }

    private List<?> list3() {
        int i1 = clamp(mWheels[0].getValue(), mOptions1.size());
        return list3(i1, clamp(mWheels[1].getValue(), list2(i1).size()));
    }

    private List<?> list3(int i1, int i2) {
        if (mOptions3 == null || i1 >= mOptions3.size() || mOptions3.get(i1) == null) {
            return Collections.emptyList();
        }
        List<? extends List<?>> byOption2 = mOptions3.get(i1);
        if (i2 >= byOption2.size() || byOption2.get(i2) == null) {
            return Collections.emptyList();
        }
        return byOption2.get(i2);
    }

    private static void fill(NumberPicker wheel, List<?> items) {
        String[] labels = new String[Math.max(1, items.size())];
        labels[0] = "";
        for (int i = 0; i < items.size(); i++) {
            labels[i] = textOf(items.get(i));
        }
        wheel.setDisplayedValues(null);
        wheel.setMinValue(0);
        wheel.setMaxValue(labels.length - 1);
        wheel.setDisplayedValues(labels);
    }

    private static int clamp(int index, int size) {
        if (size <= 0 || index < 0) {
            return 0;
        }
        return Math.min(index, size - 1);
    }

    /** The text a wheel shows for an item. */
    static String textOf(Object item) {
        if (item instanceof com.contrarywind.interfaces.IPickerViewData) {
            return ((com.contrarywind.interfaces.IPickerViewData) item).getPickerViewText();
        }
        if (item instanceof com.bigkoo.pickerview.model.IPickerViewData) {
            return ((com.bigkoo.pickerview.model.IPickerViewData) item).getPickerViewText();
        }
        // A null item shows as the text "null" here, while the library's wheel shows an empty
        // string for it.
        return String.valueOf(item);
    }
}
