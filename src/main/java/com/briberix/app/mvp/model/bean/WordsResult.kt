/*
 * Describes one parsed result whose five fields Gson fills by matching JSON keys.
 */
package com.briberix.app.mvp.model.bean

import com.google.gson.annotations.SerializedName

/**
 * Keys must match these Chinese names exactly, and Gson leaves a field null if its key is missing.
 */
data class WordsResult(@SerializedName("发证日期") var date: Words,
                       @SerializedName("品牌型号") var band: Words,
                       @SerializedName("号牌号码") var carNum: Words,
                       @SerializedName("发动机号码") var engineNum: Words,
                       @SerializedName("车辆识别代号") var recognizeCode: Words)
