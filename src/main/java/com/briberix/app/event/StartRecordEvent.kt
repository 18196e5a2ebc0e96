/*
 * Holds start and end Tips plus an optional, nullable PointBean waypoint list.
 */
package com.briberix.app.event

import com.amap.api.services.help.Tip
import com.briberix.app.mvp.model.bean.PointBean

class StartRecordEvent(var start: Tip, var end: Tip, var waylist:ArrayList<PointBean>?)
