/*
 * Displays a single insurance-policy photo full-screen, with a six-line caption built from a
 * GetCarDetailEty passed as the "insurance" extra: insurer, policy number, holder name, ID number,
 * plate and expiry date. onCreate reads the extras, builds the caption, then loads the first URL
 * in imgs through the shared ImageLoader with memory and disk caching. The progress bar hides when
 * loading completes. A tap on the photo or a released back key finishes the activity.
 */
package com.briberix.app.activities;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.briberix.app.R;
import com.briberix.app.http.Res.enterprise.GetCarDetailRes;
import com.briberix.app.http.base.BaseResponse;
import com.briberix.app.views.activityanimation.ImageInfo;
import com.briberix.app.views.activityanimation.MaterialProgressBar;
import com.briberix.app.views.activityanimation.PhotoView;
import com.briberix.app.views.activityanimation.ReboundViewPager;

import java.util.ArrayList;

public class SeeInsurancePhotoActivity extends BaseActionBarActivity {
    private View mask;
    private ReboundViewPager viewPager;
    private ArrayList<String> imgs;
    private ImageInfo imageInfo;
    private ArrayList<ImageInfo> imageInfos;
    private int position;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("查看保险单");
        imgs = getIntent().getStringArrayListExtra("imgs");
        imageInfo = getIntent().getParcelableExtra("info");
        imageInfos = getIntent().getParcelableArrayListExtra("infos");
        position = getIntent().getIntExtra("position", 0);
        // Callers must pass "insurance"; every caption field below is read from it with no null
        // check.
        GetCarDetailRes.GetCarDetailEty getCarDetailEty = (GetCarDetailRes.GetCarDetailEty) getIntent().getSerializableExtra("insurance");
        setContentView(R.layout.layout_view_iusurance_detail);
        final PhotoView photoView = findViewById(R.id.image_detail);
        TextView textView = findViewById(R.id.tv_insure_text);
        final MaterialProgressBar progressBar = findViewById(R.id.progress);
        StringBuffer stringBuffer = new StringBuffer();
        // Each caption line ends with a newline except the last, so the text has six lines and no
        // trailing blank line.
        stringBuffer.append("保险公司：" + getCarDetailEty.insurancecompany + "\n");
        stringBuffer.append("保险单号：" + getCarDetailEty.policyno + "\n");
        stringBuffer.append("用户姓名：" + getCarDetailEty.username + "\n");
        stringBuffer.append("身份证号码：" + getCarDetailEty.usercard + "\n");
        stringBuffer.append("牌照：" + getCarDetailEty.platenumber + "\n");
        stringBuffer.append("保险到期日期：" + getCarDetailEty.endtime);
        textView.setText(stringBuffer.toString());
        // Animates from imageInfo only when position is 0 and the first URL already has a
        // disk-cache entry; otherwise no entry animation plays.
        if (position == 0)
            if (ImageLoader.getInstance().getDiskCache().get(imgs.get(0)) != null)
                photoView.animateFrom(imageInfo);

        // Loads imgs.get(0) regardless of position, so imgs must not be empty; the listener only
        // reacts to success, so the progress bar stays visible if loading fails.
        ImageLoader.getInstance().displayImage(imgs.get(0), photoView, new DisplayImageOptions.Builder()
                .cacheInMemory(true).cacheOnDisk(true).build(), new SimpleImageLoadingListener() {

            @Override
            public void onLoadingComplete(String imageUri, View view,
                                          Bitmap loadedImage) {
                progressBar.setVisibility(View.GONE);
            }
        });
        // Taking focus lets the back key reach pressKeyListener.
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

    /**
     * Any tap on the photo closes the viewer.
     */
    private View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            finish();
        }
    };

    /**
     * Returns true for both down and up back events, finishing only on ACTION_UP, so the press is
     * fully consumed here; other keys return false.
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
