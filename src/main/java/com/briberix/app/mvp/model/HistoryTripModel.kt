/*
 * Implements HistoryTripContract.Model with nothing beyond what BaseModel provides.
 */
package com.briberix.app.mvp.model

import com.briberix.app.base.BaseModel
import com.briberix.app.mvp.contract.HistoryTripContract

class HistoryTripModel: BaseModel(), HistoryTripContract.Model {
}
