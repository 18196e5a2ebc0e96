package com.briberix.app.mvp.model.req

import com.google.gson.annotations.SerializedName

/**
 * 反馈图片（Imgs 的 JSON 数组元素）
 */
data class PicReq(
    @SerializedName("ImgUrl") var url: String? = null
)
