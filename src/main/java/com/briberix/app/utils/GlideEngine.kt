/*
 * Implements PictureSelector's ImageEngine with Picasso behind one shared instance that is created
 * lazily. Every load goes through request, which treats a string starting with "/" as a local file
 * path and anything else as a URI. Folder and grid thumbnails are resized, centre-cropped and
 * given a placeholder. The other loads draw the image without resizing.
 */
package com.briberix.app.utils

import android.content.Context
import android.net.Uri
import android.widget.ImageView
import com.briberix.app.R
import com.luck.picture.lib.engine.ImageEngine
import com.luck.picture.lib.listener.OnImageCompleteCallback
import com.luck.picture.lib.widget.longimage.SubsamplingScaleImageView
import com.squareup.picasso.Picasso
import com.squareup.picasso.RequestCreator
import java.io.File

/**
 * PictureSelector 的图片加载引擎（本应用用 Picasso 加载，名字沿用调用处的 GlideEngine）
 */
class GlideEngine private constructor() : ImageEngine {

    companion object {
        /**
         * by lazy creates the engine on first access and is synchronized by default.
         */
        private val instance: GlideEngine by lazy { GlideEngine() }

        fun createGlideEngine(): GlideEngine = instance
    }

    private fun request(context: Context, url: String): RequestCreator {
        val picasso = Picasso.with(context)
        return if (url.startsWith("/")) picasso.load(File(url)) else picasso.load(Uri.parse(url))
    }

    override fun loadImage(context: Context, url: String, imageView: ImageView) {
        request(context, url).into(imageView)
    }

    override fun loadImage(
        context: Context, url: String, imageView: ImageView,
        longImageView: SubsamplingScaleImageView?, callback: OnImageCompleteCallback?
    ) {
        // The loading indicator is hidden on both success and error, so the callback never stays
        // in the loading state.
        callback?.onShowLoading()
        request(context, url).into(imageView, object : com.squareup.picasso.Callback {
            override fun onSuccess() {
                callback?.onHideLoading()
            }

            override fun onError() {
                callback?.onHideLoading()
            }
        })
    }

    override fun loadImage(context: Context, url: String, imageView: ImageView, longImageView: SubsamplingScaleImageView?) {
        request(context, url).into(imageView)
    }

    override fun loadFolderImage(context: Context, url: String, imageView: ImageView) {
        // Folder covers are 180x180 and grid cells 200x200; the placeholder shows until the image
        // arrives.
        request(context, url).resize(180, 180).centerCrop().placeholder(R.drawable.ic_empty_state).into(imageView)
    }

    override fun loadAsGifImage(context: Context, url: String, imageView: ImageView) {
        request(context, url).into(imageView)
    }

    override fun loadGridImage(context: Context, url: String, imageView: ImageView) {
        request(context, url).resize(200, 200).centerCrop().placeholder(R.drawable.ic_empty_state).into(imageView)
    }
}
