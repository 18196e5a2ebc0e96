/*
 * Success handler for uploads started by UploadPathOnGeocode. It shows the server message, hides
 * loading, then deletes the record from the local box and removes its row at the stored adapter
 * index.
 */
package com.briberix.app.ui.mine

import com.briberix.app.ext.showToast
import com.briberix.app.mvp.model.bean.HttpResult
import com.briberix.app.mvp.model.bean.UploadTravelResult

internal class OnPathUploaded(
    private val closure: UploadPathOnGeocode
) : (HttpResult<UploadTravelResult>) -> Unit {

    override fun invoke(hr: HttpResult<UploadTravelResult>) {
        closure.fragment.showToast(hr.msg)
        closure.fragment.hideLoading()
        closure.fragment.recordBox.remove(closure.bean)
        closure.fragment.recordsAdapter.remove(closure.index)
    }

}
