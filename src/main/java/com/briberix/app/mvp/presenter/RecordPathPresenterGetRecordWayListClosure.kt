package com.briberix.app.mvp.presenter

import com.google.gson.reflect.TypeToken
import com.briberix.app.mvp.model.bean.PointBean

class RecordPathPresenterGetRecordWayListClosure internal constructor() : TypeToken<List<PointBean>>()
