package com.briberix.app.imagepicker;

import android.app.Activity;
import android.widget.ImageView;

import java.io.Serializable;

/**
 * How the image picker draws pictures from local files; set on ImagePicker by the screen that
 * opens the picker (e.g. loader.GlideImageLoader).
 */
public interface ImageLoader extends Serializable {

    /**
     * Shows the local file at path in imageView, scaled down to about width x height pixels.
     */
    void displayImage(Activity activity, String path, ImageView imageView, int width, int height);

    void clearMemoryCache();
}
