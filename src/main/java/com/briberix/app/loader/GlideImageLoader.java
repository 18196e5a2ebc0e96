package com.briberix.app.loader;

import android.app.Activity;
import android.text.TextUtils;
import android.widget.ImageView;

import com.briberix.app.imagepicker.ImageLoader;
import com.squareup.picasso.Picasso;

import java.io.File;

/**
 * The image picker's loader. The name is kept from when it used Glide; Glide is not in this build,
 * so Picasso draws the local files: decoded down to the cell size and centre-cropped.
 */
public class GlideImageLoader implements ImageLoader {

    @Override
    public void displayImage(Activity activity, String path, ImageView imageView, int width, int height) {
        if (TextUtils.isEmpty(path)) {
            imageView.setImageDrawable(null);
            return;
        }
        if (width > 0 && height > 0) {
            Picasso.with(activity).load(new File(path)).resize(width, height).centerCrop().into(imageView);
        } else {
            Picasso.with(activity).load(new File(path)).into(imageView);
        }
    }

    @Override
    public void clearMemoryCache() {
        // Picasso's memory cache trims itself; nothing is held here.
    }
}
