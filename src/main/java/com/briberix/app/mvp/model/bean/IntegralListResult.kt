/*
 * Wraps one response holding a list of points records and a totals summary, which Gson
 * deserializes into IntegralBean and IntegralInfo through the annotated keys. Gson builds the list
 * from the array entries in order, so integralList keeps the server's ordering; nothing here sorts
 * or filters it.
 */
package com.briberix.app.mvp.model.bean

import com.google.gson.annotations.SerializedName

/**
 * Both properties are typed non-null, but Gson fills fields by reflection, so if IntegralList or
 * IntegralInfo is absent from the JSON the value is null at runtime and reading it throws; an
 * empty array gives an empty list instead.
 */
data class IntegralListResult(
        /**
         * IntegralList : [{"IntegralId":33,"IntegralDesc":"实时点赞扣分","Integral":18,"AddTime":"/Date(1539013919000)/"},{"IntegralId":34,"IntegralDesc":"实时点赞增分","Integral":18,"AddTime":"/Date(1539034867000)/"},{"IntegralId":35,"IntegralDesc":"实时点赞扣分","Integral":18,"AddTime":"/Date(1539147509000)/"},{"IntegralId":36,"IntegralDesc":"实时点赞增分","Integral":18,"AddTime":"/Date(1539147511000)/"},{"IntegralId":37,"IntegralDesc":"实时点赞扣分","Integral":18,"AddTime":"/Date(1539186997000)/"},{"IntegralId":38,"IntegralDesc":"实时点赞增分","Integral":18,"AddTime":"/Date(1539186998000)/"},{"IntegralId":39,"IntegralDesc":"实时点赞扣分","Integral":18,"AddTime":"/Date(1539250190000)/"},{"IntegralId":40,"IntegralDesc":"实时点赞增分","Integral":18,"AddTime":"/Date(1539250191000)/"},{"IntegralId":44,"IntegralDesc":"实时点赞扣分","Integral":2,"AddTime":"/Date(1539303907000)/"},{"IntegralId":45,"IntegralDesc":"实时点赞增分","Integral":2,"AddTime":"/Date(1539303908000)/"},{"IntegralId":46,"IntegralDesc":"实时点赞扣分","Integral":2,"AddTime":"/Date(1539303909000)/"},{"IntegralId":47,"IntegralDesc":"实时点赞增分","Integral":2,"AddTime":"/Date(1539303910000)/"},{"IntegralId":48,"IntegralDesc":"实时点赞扣分","Integral":2,"AddTime":"/Date(1539303910000)/"},{"IntegralId":49,"IntegralDesc":"实时点赞增分","Integral":2,"AddTime":"/Date(1539303911000)/"},{"IntegralId":50,"IntegralDesc":"实时点赞扣分","Integral":18,"AddTime":"/Date(1539324168000)/"},{"IntegralId":51,"IntegralDesc":"实时点赞增分","Integral":18,"AddTime":"/Date(1539324168000)/"},{"IntegralId":52,"IntegralDesc":"实时点赞扣分","Integral":18,"AddTime":"/Date(1539332289000)/"},{"IntegralId":53,"IntegralDesc":"实时点赞增分","Integral":18,"AddTime":"/Date(1539332290000)/"}]
         * IntegralInfo : {"NowIntegral":120,"GotIntegral":3663,"UsedIntegral":3240}
         */

        @SerializedName("IntegralList")
        val integralList: List<IntegralBean>,
        @SerializedName("IntegralInfo")
        val integralInfo: IntegralInfo
)
