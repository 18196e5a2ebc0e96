/*
 * Each constructor calls setIndeterminate(true) after the superclass has read the XML attributes,
 * so it overrides any android:indeterminate value given in the layout.
 */
package com.briberix.app.views.activityanimation;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ProgressBar;

/**
 * The round "loading" spinner shown over a picture while it downloads; always indeterminate.
 */
public class MaterialProgressBar extends ProgressBar {

    public MaterialProgressBar(Context context) {
        super(context);
        setIndeterminate(true);
    }

    public MaterialProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setIndeterminate(true);
    }

    public MaterialProgressBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setIndeterminate(true);
    }
}
