/*
 * Wraps a list of AMap search Tip objects for the map search history, with plain get and set
 * access.
 */
package com.briberix.app.mvp.model.bean;

import com.amap.api.services.help.Tip;

import java.util.ArrayList;

public class MapSearchHistoryListData {
   private ArrayList<Tip> list;

    public ArrayList<Tip> getList() {
        return list;
    }

    public void setList(ArrayList<Tip> list) {
        this.list = list;
    }
}
