/*
 * Shows a grid of chosen LocalMedia pictures, plus one trailing add cell while fewer than
 * selectMax are chosen. getItemCount adds that cell, and getItemViewType marks the position just
 * past the list as the add cell. onBindViewHolder wires the add cell to onAddPicClickListener.
 * Picture cells load their best file through GlideEngine and offer a delete button that removes
 * the entry from list in place.
 */
package com.briberix.app.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.briberix.app.R
import com.briberix.app.utils.GlideEngine
import com.luck.picture.lib.entity.LocalMedia

/**
 * 反馈图片九宫格：已选图片（可删除），不足 selectMax 张时最后一格为“添加”，点击回调 onAddPicClickListener
 */
class GridImageAdapter(private val context: Context?, private val onAddPicClickListener: () -> Unit) :
    RecyclerView.Adapter<GridImageAdapter.ViewHolder>() {

    companion object {
        private const val TYPE_CAMERA = 1
        private const val TYPE_PICTURE = 2
    }

    /**
     * Deleting removes the entry from this same list object, so the caller holding it sees the
     * removal.
     */
    var list: List<LocalMedia> = ArrayList()
    /**
     * This caps the number of pictures. With 9, three pictures give 4 cells and nine pictures give
     * 9 cells, with no add cell.
     */
    var selectMax = 9

    class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val image: ImageView = view.findViewById(R.id.fiv)
        val add: TextView = view.findViewById(R.id.tv_add)
        val delete: ImageView = view.findViewById(R.id.iv_del)
    }

    override fun getItemCount(): Int = if (list.size < selectMax) list.size + 1 else list.size

    /**
     * Position list.size is the add cell. getItemCount creates that position only while list.size
     * is below selectMax.
     */
    override fun getItemViewType(position: Int): Int = if (position == list.size) TYPE_CAMERA else TYPE_PICTURE

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder =
        ViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_grid_image, parent, false))

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        if (getItemViewType(position) == TYPE_CAMERA) {
            // This clears any picture a recycled picture cell may still hold.
            holder.image.setImageDrawable(null)
            holder.add.visibility = View.VISIBLE
            holder.delete.visibility = View.INVISIBLE
            holder.itemView.setOnClickListener { onAddPicClickListener() }
        } else {
            holder.add.visibility = View.GONE
            holder.delete.visibility = View.VISIBLE
            // This drops an add-cell click listener left on a recycled view.
            holder.itemView.setOnClickListener(null)
            holder.delete.setOnClickListener {
                // The holder's position is read at tap time rather than the bound position, which
                // goes stale after earlier deletions. NO_POSITION means the row is already
                // leaving.
                val index = holder.adapterPosition
                val media = list as? MutableList<LocalMedia>
                if (media != null && index != RecyclerView.NO_POSITION && index < media.size) {
                    media.removeAt(index)
                    notifyItemRemoved(index)
                    // Rows from index to the end rebind with their new positions.
                    notifyItemRangeChanged(index, media.size)
                }
            }
            val media = list[position]
            // Picks the file to show. A cropped, uncompressed picture shows its crop, a compressed
            // one shows its compressed file, and anything else shows its original path.
            val path = when {
                media.isCut && !media.isCompressed -> media.cutPath
                media.isCompressed -> media.compressPath
                else -> media.path
            }
            // With a null context, no image is loaded.
            context?.let { GlideEngine.createGlideEngine().loadGridImage(it, path, holder.image) }
        }
    }
}
