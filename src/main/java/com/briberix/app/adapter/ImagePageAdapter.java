/*
 * Builds one PhotoView page per ImageItem when the ViewPager asks for it, and removes the page
 * when the pager destroys it. Pictures of type 0 are drawn through ImagePicker's loader at screen
 * size; other types get a blank view. Taps and the first page built are reported to the two
 * optional listeners. Because getItemPosition always answers POSITION_NONE, notifyDataSetChanged
 * after setData rebuilds every page.
 */
package com.briberix.app.adapter;

import android.app.Activity;
import android.support.v4.view.PagerAdapter;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;

import com.briberix.app.data.ImageItem;
import com.briberix.app.imagepicker.ImagePicker;
import com.briberix.app.views.activityanimation.PhotoView;

import java.util.ArrayList;

/**
 * Pages of the picker's full-screen preview: one zoomable picture per item, drawn by the picker's
 * image loader at screen size. A tap on a picture goes to the PhotoViewClickListener; when the
 * first page is built, the FirstPreviewListener is told that page's item type (0 picture, 1 video).
 */
public class ImagePageAdapter extends PagerAdapter {

    private final Activity mActivity;
    private ArrayList<ImageItem> images;
    private final int screenWidth;
    private final int screenHeight;
    private PhotoViewClickListener listener;
    private FirstPreviewListener firstPreviewListener;
    private boolean firstPageShown;

    public ImagePageAdapter(Activity activity, ArrayList<ImageItem> images) {
        this.mActivity = activity;
        // A null list becomes empty, so getCount and instantiateItem work without null checks.
        this.images = images == null ? new ArrayList<ImageItem>() : images;
        // Screen size is read once here; the fields keep these values for the adapter's lifetime.
        DisplayMetrics dm = activity.getResources().getDisplayMetrics();
        screenWidth = dm.widthPixels;
        screenHeight = dm.heightPixels;
    }

    /**
     * This does not notify the pager; notifyDataSetChanged has to follow for the pages to change.
     */
    public void setData(ArrayList<ImageItem> images) {
        this.images = images == null ? new ArrayList<ImageItem>() : images;
    }

    public void setPhotoViewClickListener(PhotoViewClickListener listener) {
        this.listener = listener;
    }

    public void setFirstPreviewListener(FirstPreviewListener firstPreviewListener) {
        this.firstPreviewListener = firstPreviewListener;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        final PhotoView photoView = new PhotoView(mActivity);
        final ImageItem imageItem = images.get(position);
        ImagePicker picker = ImagePicker.getInstance();
        // Only type 0 items are drawn, and only when the picker has a loader. Other types, or a
        // missing loader, leave the page blank.
        if (imageItem.type == 0 && picker.getImageLoader() != null) {
            picker.getImageLoader().displayImage(mActivity, imageItem.path, photoView, screenWidth, screenHeight);
        }
        photoView.touchEnable(true);
        photoView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    // The tap is reported at the view's centre, not at the actual touch point.
                    listener.OnPhotoTapListener(v, v.getWidth() / 2f, v.getHeight() / 2f);
                }
            }
        });
        container.addView(photoView);
        // The flag is set once per adapter and never reset, so setData does not fire the callback
        // again.
        if (!firstPageShown) {
            // the pager builds the page it opens on first
            firstPageShown = true;
            if (firstPreviewListener != null) {
                firstPreviewListener.OnFirstPageShow(imageItem.type);
            }
        }
        return photoView;
    }

    @Override
    public int getCount() {
        return images.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public int getItemPosition(Object object) {
        // POSITION_NONE makes the pager drop and rebuild all pages on notifyDataSetChanged, so the
        // pages follow a replaced list.
        return POSITION_NONE;
    }

    public interface PhotoViewClickListener {
        void OnPhotoTapListener(View view, float v, float v1);
    }

    public interface FirstPreviewListener {
        void OnFirstPageShow(int type);
    }
}
