package com.briberix.app.mvp.presenter

import com.google.gson.reflect.TypeToken
import com.briberix.app.mvp.model.bean.AreaPoint

class RecordPresenterContinueRecordClosure1x1 internal constructor() : TypeToken<List<AreaPoint>>()
