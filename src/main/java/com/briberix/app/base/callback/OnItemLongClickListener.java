package com.briberix.app.base.callback;

import android.view.View;

/**
 * 长按监听器
 */
public interface OnItemLongClickListener {

    /**
     * 长按
     */
    void onItemLongClick(View view, int position);

}
