package com.briberix.app.mvp.presenter

import com.google.gson.reflect.TypeToken
import com.briberix.app.mvp.model.bean.PointBean

class RecordPresenterContinueRecordWayPointsClosure1x1 internal constructor() : TypeToken<List<PointBean>>()
