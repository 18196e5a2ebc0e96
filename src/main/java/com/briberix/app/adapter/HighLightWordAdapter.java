/*
 * Base list adapter that holds a search keyword, which subclasses use to highlight matches in
 * their row text.
 */
package com.briberix.app.adapter;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.widget.BaseAdapter;

import com.briberix.app.R;
import com.briberix.app.util.Util;

public abstract class HighLightWordAdapter extends BaseAdapter {

    protected String mKeyWord;

    public void setKeyWord(String keyWord) {
        mKeyWord = keyWord;
    }

    //关键字高亮
    public SpannableStringBuilder getHighlightString(Context context, String totalString, String prefix) {
        // With a null or empty keyword the text comes back unstyled; otherwise Util styles it
        // using the two colour resources.
        if (!TextUtils.isEmpty(mKeyWord))
            return Util.getHighlightString(context, totalString, prefix, mKeyWord,
                    R.color.color_2, R.color.color_blue);
        else
            return new SpannableStringBuilder(totalString);
    }
}
