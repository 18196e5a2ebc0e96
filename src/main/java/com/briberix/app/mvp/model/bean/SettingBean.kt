/*
 * Pairs a nullable title with an image resource int that defaults to 0.
 */
package com.briberix.app.mvp.model.bean

data class SettingBean(var title:String? = null,var imageResource:Int = 0)
