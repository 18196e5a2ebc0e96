/*
 * Stores the map search history as JSON in one file under CACHE_PATH and reads it back.
 * setCacheHistoryListData serializes the object with Gson and writes it through UtilFile.
 * getCacheHistoryListData parses that same file.
 */
package com.briberix.app;

import android.os.Environment;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.briberix.app.data.MapSearchHistoryListData;

import java.io.File;
import java.util.ArrayList;

public class UtilOffline {
	/**
	 * Computed once when the class loads, from the external storage root; both history methods
	 * append the same file name to it.
	 */
	final public static String CACHE_PATH = Environment.getExternalStorageDirectory().toString() + "/privatecar/cache/";

	public static String objectToJson(Object obj) {
		Gson gson = new Gson();
		String result = gson.toJson(obj);
		return result;
	}

	public static void convertJsonToFile(String filePath, Object obj) {
		String str = objectToJson(obj);
		UtilFile.writeFileData(filePath, str, "UTF-8");
	}

	public static MapSearchHistoryListData getCacheHistoryListData() {
		MapSearchHistoryListData result = new MapSearchHistoryListData();
		// A missing file yields an object with an empty list. Unparseable JSON is swallowed, and
		// the plain new object, whose list was never set, is returned.
		String fileName = CACHE_PATH + "maphistory";
		File fileSite = new File(fileName);
		if (!fileSite.exists()) {
			result.setList(new ArrayList<>());
		} else {
			String str = UtilFile.readFileData(fileName, "UTF-8");
			try {
				Gson gson = new Gson();
				result = gson.fromJson(str, MapSearchHistoryListData.class);
			} catch (JsonSyntaxException ignored) {
			} catch (IllegalArgumentException ignored) {
			}
		}
		return result;
	}

	public static void setCacheHistoryListData(MapSearchHistoryListData obj) {
		String fileName = CACHE_PATH + "maphistory";
		convertJsonToFile(fileName, obj);
	}

}
