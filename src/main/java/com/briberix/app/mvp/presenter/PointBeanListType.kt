/*
 * Gson type token that keeps the full List<PointBean> type so JSON lists deserialize with their
 * element type.
 */
package com.briberix.app.mvp.presenter

import com.google.gson.reflect.TypeToken
import com.briberix.app.mvp.model.bean.PointBean

class PointBeanListType internal constructor() : TypeToken<List<PointBean>>()
