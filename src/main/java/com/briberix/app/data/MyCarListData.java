/*
 * Parses a Bundle-held server reply into MyCarData entries taken from the list array of
 * returnObject, using the envelope rules of BaseData: null for unparsable text, and otherwise a
 * stored result code.
 */
package com.briberix.app.data;

import android.os.Bundle;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class MyCarListData extends BaseData {

    private ArrayList<MyCarData> list;

    public static MyCarListData create(Bundle data) {
        MyCarListData listData = new MyCarListData();
        JSONObject json = null;
        try {
            json = new JSONObject(data.getString(KEY_RESPONSE));
        } catch (Exception e) {
            e.printStackTrace();
            json = null;
        }
        if (json == null) {
            listData = null;
        } else {
            int resultCode = json.optInt(KEY_RESULT_CODE);
            listData.setResultCode(resultCode);

            JSONObject json1 = json.optJSONObject(KEY_RETURN_OBJECT);
            // 如果等于1000，说明请求成功
            if (resultCode == 1000) {
                ArrayList<MyCarData> list1 = new ArrayList<>();

                JSONArray jsonArray = json1.optJSONArray("list");
                for (int idx = 0; idx < jsonArray.length(); idx++) {
                    JSONObject json2 = jsonArray.optJSONObject(idx);
                    MyCarData data1 = MyCarData.create(json2);
                    if (data1 != null) {
                        list1.add(data1);
                    }
                }
                listData.setList(list1);
            } else {
                // On any other code the list is empty rather than null and msg takes the msg value
                // of returnObject.
                listData.setList(new ArrayList<MyCarData>());
                listData.setMsg(json1.optString(KEY_MSG));
            }

        }
        return listData;
    }

    public ArrayList<MyCarData> getList() {
        return list;
    }

    public void setList(ArrayList<MyCarData> list) {
        this.list = list;
    }

}
