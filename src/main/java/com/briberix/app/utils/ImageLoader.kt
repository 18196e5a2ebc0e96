package com.briberix.app.utils

import android.content.Context
import android.widget.ImageView
import androidx.annotation.DrawableRes
import com.briberix.app.R
import com.briberix.app.http.HttpClient
import com.squareup.picasso.Picasso

/**
 * 网络图片加载（Picasso）
 */
object ImageLoader {

    /** A web image goes where the api.server setting points, like every request (HttpClient.url); a file path is a file. */
    private fun web(url: String) = if (url.startsWith("http")) HttpClient.url(url) else if (url.startsWith("/")) "file://$url" else url

    fun load(context: Context?, url: String?, iv: ImageView) {
        load(context, url, R.drawable.ic_empty_state, iv)
    }

    fun load(context: Context?, url: String?, @DrawableRes placeholder: Int, iv: ImageView) {
        // A null context leaves the view untouched.
        if (context == null) return
        if (url.isNullOrEmpty()) {
            iv.setImageResource(placeholder)
            return
        }
        Picasso.with(context).load(web(url)).placeholder(placeholder).error(placeholder).into(iv)
    }

    /**
     * 大图：不裁剪，按原图比例显示
     */
    fun loadPhoto(context: Context, src: String?, view: ImageView) {
        if (src.isNullOrEmpty()) {
            view.setImageResource(R.drawable.ic_empty_state)
            return
        }
        // No loading placeholder and no resize, so the image keeps its own proportions.
        Picasso.with(context).load(web(src)).error(R.drawable.ic_empty_state).into(view)
    }
}
