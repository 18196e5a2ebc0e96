/* Stand-in for the older Android-PickerView 2.x/3.x API (com.bigkoo.pickerview, not served by any
 * registry): only the members this app calls. */
package com.bigkoo.pickerview;

import android.content.Context;

import com.bigkoo.pickerview.view.BasePickerView;
import com.bigkoo.pickerview.view.WheelOptions;

import java.util.ArrayList;

/**
 * Up to three linked option wheels in a bottom dialog. "确定" reports the chosen positions to the
 * {@link OnOptionsSelectListener} set.
 */
public class OptionsPickerView<T> extends BasePickerView {

    /** Told the positions chosen in each column. */
    public interface OnOptionsSelectListener {
        void onOptionsSelect(int options1, int option2, int options3);
    }

    private final WheelOptions mWheelOptions;
    private OnOptionsSelectListener mListener;

    public OptionsPickerView(Context context) {
        super(context);
        mWheelOptions = new WheelOptions(newWheel(), newWheel(), newWheel(), wheelsView);
        mWheelOptions.setCyclic(false, false, false);
    }

    /**
     * Three linked columns: {@code options2Items.get(i)} belongs to {@code options1Items.get(i)},
     * and {@code options3Items.get(i).get(j)} to {@code options2Items.get(i).get(j)}. Only linked
     * columns are supported ({@code linkage} must be true).
     */
    public void setPicker(ArrayList<T> options1Items, ArrayList<ArrayList<T>> options2Items,
                          ArrayList<ArrayList<ArrayList<T>>> options3Items, boolean linkage) {
        if (!linkage) {
            throw new UnsupportedOperationException("only linked option columns are supported");
        }
        mWheelOptions.setPicker(options1Items, options2Items, options3Items);
    }

    public void setTitle(String title) {
        setTitleText(title);
    }

    /** Whether each column wraps around from its last item to its first. */
    public void setCyclic(boolean cyclic1, boolean cyclic2, boolean cyclic3) {
        mWheelOptions.setCyclic(cyclic1, cyclic2, cyclic3);
    }

    public void setSelectOptions(int option1, int option2, int option3) {
        mWheelOptions.setCurrentItems(option1, option2, option3);
    }

    public void setOnoptionsSelectListener(OnOptionsSelectListener listener) {
        mListener = listener;
    }

    @Override
    protected void onConfirm() {
        if (mListener != null) {
            int[] items = mWheelOptions.getCurrentItems();
            mListener.onOptionsSelect(items[0], items[1], items[2]);
        }
    }
}
