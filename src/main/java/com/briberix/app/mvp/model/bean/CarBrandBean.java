/*
 * Pairs a car brand with its list of type names; as an IPickerViewData it gives the brand as each
 * picker row's text, while getType supplies that brand's types.
 */
package com.briberix.app.mvp.model.bean;

import com.contrarywind.interfaces.IPickerViewData;

import java.util.List;

public class CarBrandBean implements IPickerViewData {
    private String brand;
    private List<String> type;

    public String getBrand() {
        return brand;
    }
    @Override
    public String getPickerViewText() {
        return brand;
    }

    public List<String> getType() {
        return type;
    }

    public void setBrand(String brand) {
        this.brand = brand;
    }

    public void setType(List<String> type) {
        this.type = type;
    }
}
