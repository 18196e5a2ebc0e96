/*
 * Holds a list of AMap search tips plus the result code and message inherited from BaseData.
 */
package com.briberix.app.data;

import com.amap.api.services.help.Tip;

import java.util.ArrayList;

public class MapSearchHistoryListData  extends BaseData {

    private ArrayList<Tip> list;

    public ArrayList<Tip> getList() {
        return list;
    }

    public void setList(ArrayList<Tip> list) {
        this.list = list;
    }

}
