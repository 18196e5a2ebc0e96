/*
 * Parses a server reply into a company name and a department list, with the same envelope rules as
 * the other list parsers: null for unparsable text, and otherwise a stored result code and a
 * non-null list.
 */
package com.briberix.app.data;

import android.os.Bundle;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class EntData extends BaseData {

	protected static final String KEY_COMPANY_NAME = "CompanyName";
	protected static final String KEY_DEPARTMENT_LIST = "DepartmentList";

	private ArrayList<DepartmentData> list;
	private String companyName;

	public static EntData create(Bundle data) {
		EntData entData = new EntData();
		JSONObject json = null;
		try {
			json = new JSONObject(data.getString(KEY_RESPONSE));
		} catch (Exception e) {
			e.printStackTrace();
			json = null;
		}
		if (json == null) {
			entData = null;
		} else {
			int resultCode = json.optInt(KEY_RESULT_CODE);
			entData.setResultCode(resultCode);

			JSONObject json1 = json.optJSONObject(KEY_RETURN_OBJECT);

			// On code 1000 the departments come from the DepartmentList array and the name from
			// CompanyName, which optString turns into an empty string when absent.
			if (resultCode == 1000) {
				JSONArray jsonArray = json1.optJSONArray(KEY_DEPARTMENT_LIST);
				ArrayList<DepartmentData> list1 = new ArrayList<DepartmentData>();
				for (int idx = 0; idx < jsonArray.length(); idx++) {
					JSONObject json2 = jsonArray.optJSONObject(idx);
					DepartmentData departmentData = DepartmentData.create(json2);
					if (departmentData != null) {
						list1.add(departmentData);
					}
				}
				entData.setList(list1);
				entData.setCompanyName(json1.optString(KEY_COMPANY_NAME));
			} else {
				// On failure companyName stays null while the list is empty, so callers cannot
				// rely on a non-null name.
				entData.setList(new ArrayList<DepartmentData>());
				entData.setMsg(json1.optString(KEY_MSG));
			}
		}

		return entData;
	}

	public String getCompanyName() {
		return companyName;
	}

	public void setCompanyName(String companyName) {
		this.companyName = companyName;
	}

	public ArrayList<DepartmentData> getList() {
		return list;
	}

	public void setList(ArrayList<DepartmentData> list) {
		this.list = list;
	}

}
