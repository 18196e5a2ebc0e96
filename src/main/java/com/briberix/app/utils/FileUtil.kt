/*
 * Writes a bitmap into the shared image collection through MediaStore. A row named after the
 * current time in milliseconds is inserted, then the bitmap is compressed into it as JPEG at
 * quality 90. A null insert result shows a failure toast and writes nothing.
 */
package com.briberix.app.utils

import android.content.ContentValues
import android.content.Context
import android.graphics.Bitmap
import android.provider.MediaStore
import com.briberix.app.ext.showToast

object FileUtil {

    /**
     * 把图片保存到系统相册
     */
    fun saveBmp2Gallery(bmp: Bitmap, context: Context) {
        val fileName = System.currentTimeMillis().toString() + ".jpg"
        val values = ContentValues().apply {
            put(MediaStore.Images.Media.DISPLAY_NAME, fileName)
            put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg")
        }
        val uri = context.contentResolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values)
        if (uri == null) {
            showToast(context, "保存失败")
            return
        }
        context.contentResolver.openOutputStream(uri)?.use { bmp.compress(Bitmap.CompressFormat.JPEG, 90, it) }
        showToast(context, "图片已保存到相册")
    }
}
