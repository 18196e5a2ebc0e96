/*
 * Compound view that inflates view_image_with_shadow into itself: a picture with a shadow overlay,
 * a status label and a reload button. Styled attributes set the label's starting text and colour
 * and the picture. showLoading, showSuccess and setGone switch the overlay and label between
 * states. showBottom reveals the reload button, whose click calls the callback given to
 * setReloadListener. Each method looks up its child views by id again on every call.
 */
package com.briberix.app.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.briberix.app.R

class ImageWithShadow(context: Context, attrs: AttributeSet?) : RelativeLayout(context, attrs) {
    init {
        LayoutInflater.from(context).inflate(R.layout.view_image_with_shadow, this, true)
        // The attributes are read by index: 0 is the picture resource, 1 the status text and 2 the
        // text colour.
        val typedArray = context.obtainStyledAttributes(attrs, R.styleable.ImageWithShadow)
        val image = ContextCompat.getDrawable(context, R.mipmap.ic_upload_success)
        // getString returns null when the attribute is absent, which leaves the label empty.
        val text = typedArray.getString(1)
        val color = typedArray.getColor(2, ContextCompat.getColor(context, R.color.upload_success))
        val background = typedArray.getResourceId(0, R.mipmap.bg_car_card_back)
        // Every value has been read before recycle, and the array must not be used after this
        // call.
        typedArray.recycle()
        findViewById<TextView>(R.id.tv_status).text = text
        findViewById<TextView>(R.id.tv_status).setTextColor(color)
        findViewById<ImageView>(R.id.iv_picture).setImageResource(background)
        findViewById<TextView>(R.id.tv_reload).setOnClickListener {
            // Clicks that arrive before setReloadListener is called do nothing.
            reloadListener?.invoke()
        }
    }

    val imageView: ImageView get() = findViewById<ImageView>(R.id.iv_picture)

    /**
     * This initializer runs after the init block, but the click lambda reads the field only at
     * click time, after construction has finished.
     */
    private var reloadListener: (() -> Unit)? = null

    fun setReloadListener(reloadListener: () -> Unit) {
        this.reloadListener = reloadListener
    }


    /**
     * showLoading and showSuccess make these views visible again.
     */
    fun setGone() {
        findViewById<View>(R.id.iv_shadow).visibility = View.GONE
        findViewById<TextView>(R.id.tv_status).visibility = View.GONE
    }

    /**
     * Changes only the label's colour, not its visibility, so after setGone the change stays
     * hidden.
     */
    fun setColor(color: Int) {
        findViewById<TextView>(R.id.tv_status).setTextColor(color)
    }

    fun setStatus(status: String?) {
        findViewById<TextView>(R.id.tv_status).text = status
    }

    fun showLoading() {
        findViewById<View>(R.id.iv_shadow).visibility = View.VISIBLE
        findViewById<TextView>(R.id.tv_status).visibility = View.VISIBLE
        findViewById<TextView>(R.id.tv_status).setTextColor(ContextCompat.getColor(context, R.color.item_desc))
        findViewById<TextView>(R.id.tv_status).text = "上传中"
        // Removes the success icon that showSuccess places on the label.
        findViewById<TextView>(R.id.tv_status).setCompoundDrawablesWithIntrinsicBounds(null, null, null, null)
    }

    fun showBottom() {
        // None of the methods here hides the button again.
        findViewById<TextView>(R.id.tv_reload).visibility = View.VISIBLE
    }

    fun showSuccess() {
        val successDrawable = resources.getDrawable(R.mipmap.ic_upload_success)
        findViewById<View>(R.id.iv_shadow).visibility = View.VISIBLE
        findViewById<TextView>(R.id.tv_status).visibility = View.VISIBLE
        findViewById<TextView>(R.id.tv_status).setTextColor(ContextCompat.getColor(context, R.color.upload_success))
        findViewById<TextView>(R.id.tv_status).text = "已上传"
        // The icon sits to the right of the label at its own size.
        findViewById<TextView>(R.id.tv_status).setCompoundDrawablesWithIntrinsicBounds(null, null, successDrawable, null)
    }

}
