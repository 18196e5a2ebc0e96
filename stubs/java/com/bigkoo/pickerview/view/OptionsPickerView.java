/* Stand-in for Android-PickerView 4.x (com.bigkoo.pickerview.view, not served by any registry):
 * only the members this app calls. */
package com.bigkoo.pickerview.view;

import android.content.Context;

import com.bigkoo.pickerview.listener.OnOptionsSelectListener;

import java.util.List;

/**
 * Linked option wheels in a bottom dialog, made by
 * {@link com.bigkoo.pickerview.builder.OptionsPickerBuilder}. "确定" reports the chosen positions
 * to the builder's {@link OnOptionsSelectListener}.
 */
public class OptionsPickerView<T> extends BasePickerView {

    private final OnOptionsSelectListener mListener;
    private final WheelOptions mWheelOptions;

    public OptionsPickerView(Context context, OnOptionsSelectListener listener, String title,
                             int dividerColor, int textColorCenter, int contentTextSize) {
        super(context);
        mListener = listener;
        mWheelOptions = new WheelOptions(newWheel(), newWheel(), newWheel(), wheelsView);
        mWheelOptions.setCyclic(false, false, false);
        mWheelOptions.setTextStyle(textColorCenter, contentTextSize);
        if (title != null) {
            setTitleText(title);
        }
        if (dividerColor != 0) {
            setDividerColor(dividerColor);
        }
    }

    /** Two linked columns: {@code options2Items.get(i)} belongs to {@code optionsItems.get(i)}. */
    public void setPicker(List<? extends T> optionsItems, List<? extends List<? extends T>> options2Items) {
        mWheelOptions.setPicker(optionsItems, options2Items, null);
    }

    @Override
    protected void onConfirm() {
        if (mListener != null) {
            int[] items = mWheelOptions.getCurrentItems();
            mListener.onOptionsSelect(items[0], items[1], items[2], null);
        }
    }
}
