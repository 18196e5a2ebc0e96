package com.briberix.app.bean;

import com.bigkoo.pickerview.model.IPickerViewData;

/**
 * A day in the first wheel of the time picker, as the screen labels it (today, or month, day and
 * weekday).
 */
public class TimeBean implements IPickerViewData {
    private String time;

    public TimeBean(String time) {
        this.time = time;
    }

    public String getTime() {
        return time;
    }

    @Override
    public String getPickerViewText() {
        return time;
    }
}
