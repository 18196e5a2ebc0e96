/*
 * Wraps either a TravelInfo or a header title as one row of a sectioned list.
 */
package com.briberix.app.mvp.model.bean

import com.chad.library.adapter.base.entity.SectionEntity

class PathSection : SectionEntity<TravelInfo> {
    constructor(isHeader: Boolean, header: String) : super(isHeader,header)
    constructor(t: TravelInfo) : super(t)
}
