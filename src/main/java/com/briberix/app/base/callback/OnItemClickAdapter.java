package com.briberix.app.base.callback;

import android.view.View;

/**
 * OnItemClickListener with empty bodies, so a caller overrides only the callback it needs.
 */
public abstract class OnItemClickAdapter implements OnItemClickListener {

    @Override
    public void onItemClick(View view, int position) {
    }

    @Override
    public void onItemLongClick(View view, int position) {
    }
}
