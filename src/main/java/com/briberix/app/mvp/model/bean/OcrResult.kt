package com.briberix.app.mvp.model.bean

import com.google.gson.annotations.SerializedName

data class OcrResult(
        /**
         * words_result : recognized fields keyed by field name, each with a location and the recognized words
         * words_result_num : 85
         */

        @SerializedName("words_result_num")
        var num: Int,
        @SerializedName("words_result")
        var results: WordsResult
)
