/*
 * Holds a default flag and a unit price read from one JSON object; create returns null for a null
 * object.
 */
package com.briberix.app.data;

import java.io.Serializable;

import org.json.JSONObject;

public class DefaultpriceData implements Serializable{

    private int isdefault;
    private float unitprice;

    public static DefaultpriceData create(JSONObject json) {

        if (json == null) {
            return null;
        }

        DefaultpriceData data = new DefaultpriceData();

        data.isdefault = json.optInt("isdefault");
        // optDouble gives NaN for a missing or non-numeric value, so unitprice becomes Float.NaN
        // rather than 0.
        data.unitprice = (float) json.optDouble("unitprice");

        return data;
    }

    public int getIsdefault() {
        return isdefault;
    }

    public void setIsdefault(int isdefault) {
        this.isdefault = isdefault;
    }

    public float getUnitprice() {
        return unitprice;
    }

    public void setUnitprice(float unitprice) {
        this.unitprice = unitprice;
    }
}
