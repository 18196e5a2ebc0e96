package com.briberix.app.utils

import android.content.Context
import android.widget.ImageView
import androidx.annotation.DrawableRes
import com.briberix.app.R
import com.squareup.picasso.Picasso

/**
 * 网络图片加载（Picasso）
 */
object ImageLoader {

    fun load(context: Context?, url: String?, iv: ImageView) {
        load(context, url, R.drawable.ic_empty_state, iv)
    }

    fun load(context: Context?, url: String?, @DrawableRes placeholder: Int, iv: ImageView) {
        if (context == null) return
        if (url.isNullOrEmpty()) {
            iv.setImageResource(placeholder)
            return
        }
        Picasso.with(context).load(url).placeholder(placeholder).error(placeholder).into(iv)
    }

    /**
     * 大图：不裁剪，按原图比例显示
     */
    fun loadPhoto(context: Context, src: String?, view: ImageView) {
        if (src.isNullOrEmpty()) {
            view.setImageResource(R.drawable.ic_empty_state)
            return
        }
        Picasso.with(context).load(src).error(R.drawable.ic_empty_state).into(view)
    }
}
