/*
 * Gson fills the lowercase JSON key words into a mutable String property.
 */
package com.briberix.app.mvp.model.bean

import com.google.gson.annotations.SerializedName

data class Words(
    @SerializedName("words")
    var words: String)
