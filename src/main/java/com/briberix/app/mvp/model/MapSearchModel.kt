/*
 * Keeps map search history locally and talks to the server for scenes and travel applications.
 * Tips are read from and written to OfflineUtil's cached MapSearchHistoryListData, and each write
 * replaces the whole list.
 */
package com.briberix.app.mvp.model

import com.amap.api.services.help.Tip
import com.briberix.app.base.BaseModel
import com.briberix.app.http.RetrofitHelper
import com.briberix.app.mvp.contract.MapSearchContract
import com.briberix.app.mvp.model.bean.HttpResult
import com.briberix.app.mvp.model.bean.MapSearchHistoryListData
import com.briberix.app.mvp.model.bean.ScenarioList
import com.briberix.app.mvp.model.req.TravelApplyReq
import com.briberix.app.utils.OfflineUtil
import io.reactivex.Observable

class MapSearchModel : BaseModel(), MapSearchContract.Model {
    override fun getHistoryTips(): ArrayList<Tip> {
        return OfflineUtil.getCacheHistoryListData().list
    }

    /**
     * A new holder wraps tipList, so the stored history becomes exactly this list; callers must
     * pass the full history, not only new tips.
     */
    override fun setHistoryTips(tipList: ArrayList<Tip>) {
        val mapSearchHistoryListData = MapSearchHistoryListData()
        mapSearchHistoryListData.list = tipList
        OfflineUtil.setCacheHistoryListData(mapSearchHistoryListData)
    }

    /**
     * Stores an empty list rather than dropping the cache entry, so a later getHistoryTips reads
     * an empty list.
     */
    override fun cleanHistory() {
        val mapSearchHistoryListData = MapSearchHistoryListData()
        mapSearchHistoryListData.list = ArrayList()
        OfflineUtil.setCacheHistoryListData(mapSearchHistoryListData)
    }

    override fun getScene(loginToken: String): Observable<HttpResult<ScenarioList>> {
        return RetrofitHelper.getService().GetSceneAndTravelTypeList(loginToken)
    }

    override fun applyTravel(travelApplyReq: TravelApplyReq): Observable<HttpResult<Any>> {
        return RetrofitHelper.getService().travelApply(travelApplyReq)
    }
}
