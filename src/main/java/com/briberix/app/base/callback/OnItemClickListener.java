/*
 * Callback for list items, reporting a tap or a long press with the item position.
 */
package com.briberix.app.base.callback;

import android.view.View;

public interface OnItemClickListener {

    /**
     * 单击
     */
    void onItemClick(View view, int position);

    /**
     * 长按
     */
    void onItemLongClick(View view, int position);

}
