package com.briberix.app.data;

import java.io.Serializable;

import org.json.JSONObject;

/**
 * One car of the user's car list (JSON keys "id", "platenumber", "carbrand", "state").
 * state is the review state the car list shows (0 not reviewed, 1 reviewed, 2 rejected, 3 change
 * pending, 4 change passed, 5 change rejected).
 */
public class MyCarData implements Serializable {

    private long id;
    private String plateNumber;
    private String carBrand;
    private int state;

    /**
     * Returns null for a null object; missing numbers are 0 and missing strings empty.
     */
    public static MyCarData create(JSONObject json) {
        if (json == null) {
            return null;
        }
        MyCarData data = new MyCarData();
        data.id = json.optLong("id");
        data.plateNumber = json.optString("platenumber");
        data.carBrand = json.optString("carbrand");
        data.state = json.optInt("state");
        return data;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getPlateNumber() {
        return plateNumber;
    }

    public void setPlateNumber(String plateNumber) {
        this.plateNumber = plateNumber;
    }

    public String getCarBrand() {
        return carBrand;
    }

    public void setCarBrand(String carBrand) {
        this.carBrand = carBrand;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }
}
