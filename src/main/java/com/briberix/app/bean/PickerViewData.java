package com.briberix.app.bean;

import com.bigkoo.pickerview.model.IPickerViewData;

/**
 * A plain text entry of a picker wheel, e.g. "15分".
 */
public class PickerViewData implements IPickerViewData {
    private String content;

    public PickerViewData(String content) {
        this.content = content;
    }

    @Override
    public String getPickerViewText() {
        return content;
    }
}
