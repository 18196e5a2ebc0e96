/*
 * Validates each edit against the whole text it would produce. It accepts by returning null and
 * rejects by returning an empty replacement. For example, "12.3" and "12." pass, while "12.345"
 * and ".5" fail.
 */
package com.briberix.app.utils

import android.text.InputFilter
import android.text.Spanned

/**
 * 金额输入：只允许数字和一个小数点，小数点后最多两位
 */
class MoneyValueFilter : InputFilter {

    private val decimalDigits = 2

    override fun filter(source: CharSequence, start: Int, end: Int, dest: Spanned, dstart: Int, dend: Int): CharSequence? {
        val result = dest.subSequence(0, dstart).toString() + source.subSequence(start, end) + dest.subSequence(dend, dest.length)
        if (result.isEmpty()) return null
        if (!result.matches(Regex("\\d*(\\.\\d{0,$decimalDigits})?"))) return ""
        if (result.startsWith(".")) return ""
        return null
    }
}
