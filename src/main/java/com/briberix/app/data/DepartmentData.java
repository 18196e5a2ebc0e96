package com.briberix.app.data;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

import org.json.JSONObject;

/**
 * One department of a company: its id and name (JSON keys "id" and "departmentname"), plus the
 * selection state the department pickers keep. Parcelable so the list can travel in an Intent
 * ("department_datas").
 */
public class DepartmentData implements Parcelable, Selectable, Serializable {

    private static final String KEY_ID = "id";
    private static final String KEY_DEPARTMENT_NAME = "departmentname";

    private long id;
    private String departmentName;
    private boolean selected;

    /**
     * Returns null for a null object; a missing id is 0 and a missing name is empty.
     */
    public static DepartmentData create(JSONObject json) {
        if (json == null) {
            return null;
        }
        DepartmentData data = new DepartmentData();
        data.id = json.optLong(KEY_ID);
        data.departmentName = json.optString(KEY_DEPARTMENT_NAME);
        return data;
    }

    public DepartmentData() {
    }

    protected DepartmentData(Parcel in) {
        id = in.readLong();
        departmentName = in.readString();
        selected = in.readByte() != 0;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getDepartmentName() {
        return departmentName;
    }

    public void setDepartmentName(String departmentName) {
        this.departmentName = departmentName;
    }

    @Override
    public boolean isSelected() {
        return selected;
    }

    @Override
    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(id);
        dest.writeString(departmentName);
        dest.writeByte((byte) (selected ? 1 : 0));
    }

    public static final Creator<DepartmentData> CREATOR = new Creator<DepartmentData>() {
        @Override
        public DepartmentData createFromParcel(Parcel source) {
            return new DepartmentData(source);
        }

        @Override
        public DepartmentData[] newArray(int size) {
            return new DepartmentData[size];
        }
    };
}
