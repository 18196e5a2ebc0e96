/*
 * Turns a Bundle-held server reply into a list of DepartmentData, handling the envelope as
 * BaseData does: null on unparsable text, otherwise the result code plus either the parsed list or
 * an empty list and the message.
 */
package com.briberix.app.data;

import android.os.Bundle;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class DepartmentListData extends BaseData {

	private ArrayList<DepartmentData> list;

	public ArrayList<DepartmentData> getList() {
		return list;
	}

	public void setList(ArrayList<DepartmentData> list) {
		this.list = list;
	}

	public static DepartmentListData create(Bundle data) {
		DepartmentListData listData = new DepartmentListData();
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

			// Only code 1000 counts as success; entries for which DepartmentData.create returns
			// null are dropped, so three array items can yield fewer than three departments.
			if (resultCode == 1000) {
				ArrayList<DepartmentData> list1 = new ArrayList<>();

				JSONArray jsonArray = json1.optJSONArray("list");
				for (int idx = 0; idx < jsonArray.length(); idx++) {
					JSONObject json2 = jsonArray.optJSONObject(idx);
					DepartmentData data1 = DepartmentData.create(json2);
					if (data1 != null) {
						list1.add(data1);
					}
				}
				listData.setList(list1);
			} else {
				listData.setList(new ArrayList<DepartmentData>());
				listData.setMsg(json1.optString(KEY_MSG));
			}

		}
		return listData;
	}

}
