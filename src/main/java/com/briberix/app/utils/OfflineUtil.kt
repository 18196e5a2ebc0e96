package com.briberix.app.utils

import com.briberix.app.UtilFile
import com.briberix.app.UtilOffline
import com.briberix.app.mvp.model.bean.MapSearchHistoryListData
import com.google.gson.Gson
import com.google.gson.JsonParseException
import java.io.File

/**
 * 地图搜索历史：以 JSON 保存在 UtilOffline.CACHE_PATH 下的 maphistory（与 Java 端同一个文件、同样的格式）
 */
object OfflineUtil {

    /**
     * Recomputed on every access. CACHE_PATH is used directly as a prefix, with no separator
     * added.
     */
    private val historyFile: String
        get() = UtilOffline.CACHE_PATH + "maphistory"

    /**
     * 没有记录或无法解析时返回空列表
     */
    fun getCacheHistoryListData(): MapSearchHistoryListData {
        val file = File(historyFile)
        var result: MapSearchHistoryListData? = null
        if (file.exists()) {
            try {
                // Only JsonParseException is swallowed here. A null parse result or a missing list
                // is replaced below, so callers can add to list straight away.
                result = Gson().fromJson(UtilFile.readFileData(historyFile, "UTF-8"), MapSearchHistoryListData::class.java)
            } catch (e: JsonParseException) {
            }
        }
        if (result == null) result = MapSearchHistoryListData()
        if (result.list == null) result.list = ArrayList()
        return result
    }

    fun setCacheHistoryListData(data: MapSearchHistoryListData) {
        // Overwrites the whole file with the serialised data.
        UtilFile.writeFileData(historyFile, Gson().toJson(data), "UTF-8")
    }
}
