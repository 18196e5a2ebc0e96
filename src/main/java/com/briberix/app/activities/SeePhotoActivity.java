/*
 * Shows one photo full-screen under a white status bar, with a back button and no caption.
 * onCreate reads the image URLs, source ImageInfo and position from the intent, then loads the
 * first URL through the shared ImageLoader. The progress bar hides once the bitmap arrives. The
 * back button, a tap on the photo or a released back key each close the screen.
 */
package com.briberix.app.activities;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.KeyEvent;
import android.view.View;

import com.githang.statusbar.StatusBarCompat;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.briberix.app.R;
import com.briberix.app.http.base.BaseResponse;
import com.briberix.app.views.activityanimation.ImageInfo;
import com.briberix.app.views.activityanimation.MaterialProgressBar;
import com.briberix.app.views.activityanimation.PhotoView;
import com.briberix.app.views.activityanimation.ReboundViewPager;

import java.util.ArrayList;

public class SeePhotoActivity extends BaseActivity {
    private View mask;
    private ReboundViewPager viewPager;
    private ArrayList<String> imgs;
    private ImageInfo imageInfo;
    private ArrayList<ImageInfo> imageInfos;
    private int position;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The final true argument asks for dark status-bar icons so they stay visible on the white
        // bar.
        StatusBarCompat.setStatusBarColor(this, Color.WHITE, true);
        setTitle("查看照片");
        imgs = getIntent().getStringArrayListExtra("imgs");
        imageInfo = getIntent().getParcelableExtra("info");
        imageInfos = getIntent().getParcelableArrayListExtra("infos");
        position = getIntent().getIntExtra("position", 0);
        setContentView(R.layout.layout_view_detail);
        // The layout's own back button closes the screen, alongside the tap and key handlers set
        // on the photo.
        findViewById(R.id.back).setOnClickListener(view -> SeePhotoActivity.this.finish());
        final PhotoView photoView = findViewById(R.id.image_detail);
        final MaterialProgressBar progressBar = findViewById(R.id.progress);
        // The zoom-in from imageInfo runs only for position 0 with the first URL already on the
        // disk cache; any other position or an uncached image skips the animation.
        if (position == 0)
            if (ImageLoader.getInstance().getDiskCache().get(imgs.get(0)) != null)
                photoView.animateFrom(imageInfo);

        // The URL is always the first in imgs, so imgs must be non-empty; disk caching makes later
        // opens of the same URL meet the cache check above.
        ImageLoader.getInstance().displayImage(imgs.get(0), photoView, new DisplayImageOptions.Builder()
                .cacheInMemory(true).cacheOnDisk(true).build(), new SimpleImageLoadingListener() {

            @Override
            public void onLoadingComplete(String imageUri, View view,
                                          Bitmap loadedImage) {
                progressBar.setVisibility(View.GONE);
            }
        });
        // The photo must hold focus for its key listener to get the back key.
        photoView.setFocusableInTouchMode(true);
        photoView.requestFocus();
        photoView.setOnKeyListener(pressKeyListener);
        photoView.setOnClickListener(onClickListener);
        photoView.setTag(0);
        photoView.touchEnable(true);
    }

    @Override
    public void onResponseSuccess(BaseResponse response, String tag, int resultCode) {

    }

    private View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            finish();
        }
    };

    /**
     * Both back-key actions return true, and finish runs only on ACTION_UP, so a single press
     * closes the screen once; other keys return false to fall through.
     */
    private View.OnKeyListener pressKeyListener = new View.OnKeyListener() {
        @Override
        public boolean onKey(View v, int keyCode, KeyEvent event) {
            boolean ret = false;
            switch (keyCode) {
                case KeyEvent.KEYCODE_BACK:
                    if (event.getAction() == KeyEvent.ACTION_UP) {
                        finish();
                    }
                    ret = true;
                    break;
                default:
                    break;
            }
            return ret;
        }
    };
}
