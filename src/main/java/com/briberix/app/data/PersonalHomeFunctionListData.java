/*
 * Parses one Bundle-held server reply into several parts at once: function entries, banners,
 * NewStrokeData records, a HeadleInfo, a DefaultpriceData, a car count, and a newMsg text with a
 * haveNew flag. The envelope follows BaseData: unparsable text gives null, the result code is
 * stored otherwise, and only code 1000 fills the payload. Each part is built by its own create
 * method, and entries those methods turn into null are dropped from the lists.
 */
package com.briberix.app.data;

import android.os.Bundle;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class PersonalHomeFunctionListData extends BaseData {

    private ArrayList<PersonalHomeFunctionData> list; // 功能图标
    private ArrayList<BannerInfoData> bannerList;     // 轮播图片
    private ArrayList<NewStrokeData> newStrokes;
    private DefaultpriceData defaultprice;     // 默认价格
    /**
     * Null when the reply has no headleInfo object, because HeadleInfo.create returns null for
     * null.
     */
    private HeadleInfo headleInfo;
    private String newMsg;
    /**
     * Set from haveNew; stays false on failure and when the key is missing.
     */
    private boolean haveNew;
    private int carcount; // 车辆数量

    /**
     * Key of the text read into newMsg; the haveNew and carcount keys are written inline below.
     */
    protected static final String KEY_NEW_MSG = "newMsg";

    protected static final String KEY_FUNCTIONS = "functions";
    protected static final String KEY_BANNERS = "banners";
    protected static final String KEY_DEFAULT = "defaultprice";
    protected static final String KEY_HEADLEINFO = "headleInfo";
    protected static final String KEY_NEWSTROKES = "newStrokes";

    public ArrayList<NewStrokeData> getNewStrokes() {
        return newStrokes;
    }

    public void setHaveNew(boolean haveNew) {
        this.haveNew = haveNew;
    }

    public boolean isHaveNew() {
        return haveNew;
    }

    public static PersonalHomeFunctionListData create(Bundle data) {
        PersonalHomeFunctionListData listData = new PersonalHomeFunctionListData();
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

            if (resultCode == 1000) {
                ArrayList<PersonalHomeFunctionData> list1 = new ArrayList<>();
                ArrayList<BannerInfoData> bannerlist = new ArrayList<>();
                ArrayList<NewStrokeData> newStrokes = new ArrayList<>();

                JSONArray jsonArray = json1.optJSONArray(KEY_FUNCTIONS);
                // Example: for functions [{...}, 5, {...}] the middle element is not an object, so
                // optJSONObject gives null, create returns null, and the list ends with 2 entries.
                for (int idx = 0; idx < jsonArray.length(); idx++) {
                    JSONObject json2 = jsonArray.optJSONObject(idx);
                    PersonalHomeFunctionData data1 = PersonalHomeFunctionData.create(json2);
                    if (data1 != null) {
                        list1.add(data1);
                    }
                }

                JSONArray jsonArray2 = json1.optJSONArray(KEY_BANNERS);
                for (int idx = 0; idx < jsonArray2.length(); idx++) {
                    JSONObject json2 = jsonArray2.optJSONObject(idx);
                    // Banners follow the same skip-on-null rule through BannerInfoData.create.
                    BannerInfoData data1 = BannerInfoData.create(json2);
                    if (data1 != null) {
                        bannerlist.add(data1);
                    }
                }

                JSONArray jsonArray3 = json1.optJSONArray(KEY_NEWSTROKES);
                // An absent newStrokes array leaves newStrokes as an empty list.
                if (jsonArray3 != null) {
                    for (int idx = 0; idx < jsonArray3.length(); idx++) {
                        JSONObject json2 = jsonArray3.optJSONObject(idx);
                        NewStrokeData data1 = NewStrokeData.create(json2);
                        if (data1 != null) {
                            newStrokes.add(data1);
                        }
                    }
                }


                // optJSONObject gives null when headleInfo is missing or is not a JSON object, and
                // HeadleInfo.create then returns null, so the stored value can be null.
                JSONObject jsonArray4 = json1.optJSONObject(KEY_HEADLEINFO);
                HeadleInfo data1 = HeadleInfo.create(jsonArray4);
                listData.setHeadleInfo(data1);

                JSONObject jsonArray5 = json1.optJSONObject(KEY_DEFAULT);
                // The same holds for defaultprice: an absent object leaves getDefaultprice
                // returning null.
                DefaultpriceData data5 = DefaultpriceData.create(jsonArray5);
                listData.setDefaultprice(data5);
                listData.setList(list1);
                listData.setBannerList(bannerlist);
                listData.setNewStrokes(newStrokes);

                // A missing carcount reads as 0, so zero cars and an absent count look the same.
                int carcount = json1.optInt("carcount");
                listData.setCarcount(carcount);

                // newMsg becomes an empty string when absent, and haveNew becomes false.
                String newMsg = json1.optString(KEY_NEW_MSG);
                boolean haveNew = json1.optBoolean("haveNew");
                listData.setNewMsg(newMsg);
                listData.setHaveNew(haveNew);
            } else {
                // On failure the three lists are empty, not null, and msg is set, while
                // headleInfo, defaultprice and newMsg stay null, carcount stays 0 and haveNew
                // stays false.
                listData.setList(new ArrayList<PersonalHomeFunctionData>());
                listData.setBannerList(new ArrayList<BannerInfoData>());
                listData.setNewStrokes(new ArrayList<NewStrokeData>());
                listData.setMsg(json1.optString(KEY_MSG));
            }

        }
        return listData;
    }

    public ArrayList<PersonalHomeFunctionData> getList() {
        return list;
    }

    public void setList(ArrayList<PersonalHomeFunctionData> list) {
        this.list = list;
    }

    public ArrayList<BannerInfoData> getBannerList() {
        return bannerList;
    }

    public void setBannerList(ArrayList<BannerInfoData> bannerList) {
        this.bannerList = bannerList;
    }

    public void setNewStrokes(ArrayList<NewStrokeData> newStrokes) {
        this.newStrokes = newStrokes;
    }

    public HeadleInfo getHeadleInfo() {
        return headleInfo;
    }

    public void setHeadleInfo(HeadleInfo headleInfo) {
        this.headleInfo = headleInfo;
    }

    public String getNewMsg() {
        return newMsg;
    }

    public void setNewMsg(String newMsg) {
        this.newMsg = newMsg;
    }

    public DefaultpriceData getDefaultprice() {
        return defaultprice;
    }

    public void setDefaultprice(DefaultpriceData defaultprice) {
        this.defaultprice = defaultprice;
    }

    public int getCarcount() {
        return carcount;
    }

    public void setCarcount(int carcount) {
        this.carcount = carcount;
    }

    private class Defaultprice {
    }
}
