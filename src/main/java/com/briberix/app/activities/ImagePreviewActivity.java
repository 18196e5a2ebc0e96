/*
 * Previews a list of media items in a pager and lets the user add or remove each one from the
 * shared ImagePicker selection within its select limit, and turn an original-size flag on or off.
 * The base class supplies the item list, current position, picker, origin checkbox and pager. This
 * subclass adds the select checkbox, bottom bar, status-bar tint, and toggling of the top and
 * bottom bars on a single tap. Whenever the picker reports a selection change, the options menu is
 * rebuilt so the confirm title shows current counts. On every exit path the flag goes back as
 * "extra_isOriginal", with result code 0 on back or home and RESULT_OK on confirm, which needs at
 * least one selected item.
 */
package com.briberix.app.activities;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.text.format.Formatter;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AnimationUtils;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.Toast;

import com.briberix.app.R;
import com.briberix.app.data.ImageItem;
import com.briberix.app.http.base.BaseResponse;
import com.briberix.app.imagepicker.ImagePicker;
import com.briberix.app.util.DebugFlag;
import com.briberix.app.util.SystemBarTintManager;

public class ImagePreviewActivity extends ImagePreviewBaseActivity implements
        ImagePicker.OnImageSelectedListener, View.OnClickListener,
        CompoundButton.OnCheckedChangeListener {

    /**
     * Shows whether the current page's item is in the picker selection; it is re-synced on every
     * page change.
     */
    private CheckBox mCB_CheckPicture;
    private View mView_BottomBar;

    /**
     * Seeded from the intent, changed only in onCheckedChanged, and returned to the caller on
     * every exit path.
     */
    private boolean isOrigin = false;
    private ImageItem mImageItem;
    protected SystemBarTintManager mTintManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The base onCreate must run first: it sets mImageItems, mCurrentPosition, imagePicker,
        // mCB_Origin and mTitleCount, all of which are used below.
        super.onCreate(savedInstanceState);
        DebugFlag.logBugTracer("onCreateStart");
        // The translucent status flag is set before the tint manager is created, so the tint view
        // can draw in the status-bar area.
        if (Build.VERSION.SDK_INT >= 19) {
            setTranslucentStatus(true);
        }
        mTintManager = new SystemBarTintManager(this);
        mTintManager.setStatusBarTintEnabled(true);
        mTintManager.setStatusBarTintResource(R.color.primary_dark_material_light);

        initView();
        // Read before the origin checkbox is set at the setChecked call below; because initView
        // already registered the change listener, setting it to true runs onCheckedChanged, which
        // puts the current item's size into the label.
        isOrigin = getIntent().getBooleanExtra("extra_isOriginal", false);
        imagePicker.addOnImageSelectedListener(this);
        // 更改当前ui
        onImageSelected(0, null, false);

        // Throws if the list is empty or the start position is past its end.
        mImageItem = mImageItems.get(mCurrentPosition);
        boolean isSelected = imagePicker.isSelect(mImageItem);
        // Shown 1-based: position 0 of a 5-item list reads "1" and "5".
        mTitleCount.setText(getString(R.string.preview_image_count,
                "" + (mCurrentPosition + 1), "" + mImageItems.size()));
        mCB_CheckPicture.setChecked(isSelected);
        mCB_Origin.setChecked(isOrigin);
        // 滑动ViewPager的时候，根据外界的数据改变当前的选中状态和当前的图片的位置
        mViewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                ImagePreviewActivity.this.mCurrentPosition = position;
                ImageItem item = mImageItems.get(mCurrentPosition);
                boolean isSelected = imagePicker.isSelect(item);
                mCB_CheckPicture.setChecked(isSelected);
                mTitleCount.setText(getString(R.string.preview_image_count, ""
                        + (ImagePreviewActivity.this.mCurrentPosition + 1), ""
                        + mImageItems.size()));
                String size = Formatter.formatFileSize(
                        ImagePreviewActivity.this, item.size);
                // Type 1 items hide the origin checkbox and show their size in the size text;
                // other items show the size inside the origin label only while it is checked.
                if (item.type == 1) {
                    mCB_Origin.setVisibility(View.GONE);
                    mTV_VideoSize.setVisibility(View.VISIBLE);
                    mTV_VideoSize.setText(size);
                } else {
                    mCB_Origin.setVisibility(View.VISIBLE);
                    mTV_VideoSize.setVisibility(View.GONE);
                    if (mCB_Origin.isChecked())
                        mCB_Origin.setText(getString(R.string.origin_size, size));
                    else
                        mCB_Origin.setText(getString(R.string.origin));
                }
            }
        });

        // A click listener rather than a check-change listener, so the programmatic setChecked
        // calls during page syncing do not change the selection; by the time onClick runs the box
        // has already toggled, so isChecked() is the new state.
        mCB_CheckPicture.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ImageItem imageItem = mImageItems.get(mCurrentPosition);
                int selectLimit = imagePicker.getSelectLimit();
                // Blocks only a new check when the selection is already full: with a limit of 9
                // and 9 selected, checking shows the toast and unticks the box. A limit of 0 skips
                // the toast and the add goes ahead.
                if (mCB_CheckPicture.isChecked()
                        && selectedImages.size() >= selectLimit) {
                    if (selectLimit != 0) {
                        Toast.makeText(ImagePreviewActivity.this,
                                getString(R.string.select_limit, "" + selectLimit),
                                Toast.LENGTH_SHORT).show();
                        mCB_CheckPicture.setChecked(false);
                        return;
                    }
                }
                // Hands the new checked state to the picker, which adds or removes the item.
                imagePicker.addSelectedImageItem(mCurrentPosition, imageItem,
                        mCB_CheckPicture.isChecked());
            }
        });
        DebugFlag.logBugTracer("onCreateEnd");
    }

    /**
     * Runs after the base has found mCB_Origin, which it labels and listens to here.
     */
    private void initView() {
        mView_BottomBar = findViewById(R.id.imagepicker_preview_bottom_bar);
        mView_BottomBar.setVisibility(View.VISIBLE);
        mCB_CheckPicture = (CheckBox) findViewById(R.id.imagepicker_preview_add_cb);
        mCB_Origin.setText(getString(R.string.origin));
        mCB_Origin.setOnCheckedChangeListener(this);
    }

    @Override
    public void onImageSelected(int position, ImageItem item, boolean isAdd) {

        // Makes the system call onCreateOptionsMenu again so the confirm title is recomputed from
        // the picker's current counts.
        supportInvalidateOptionsMenu();

    }

    @Override
    public void onClick(View v) {

    }

    @Override
    @SuppressLint("StringFormatInvalid")
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_imagepicker_crop, menu);
        MenuItem mBtn_Ok = menu.findItem(R.id.btn_menu_ok);
        // With 3 selected and a limit of 9 the title is built from "3" and "9"; if nothing is
        // selected or the limit is 0, only the count is shown.
        if (imagePicker.getSelectImageCount() > 0
                && imagePicker.getSelectLimit() != 0) {
            mBtn_Ok.setTitle(getString(R.string.send_choosed,
                    "" + imagePicker.getSelectImageCount(), ""
                            + imagePicker.getSelectLimit()));
        } else {
            mBtn_Ok.setTitle(getString(R.string.complete,
                    "" + imagePicker.getSelectImageCount()));
        }

        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public void onBackPressed() {
        Intent intent = new Intent();
        intent.putExtra("extra_isOriginal", isOrigin);
        // Code 0 is RESULT_CANCELED, yet the caller still gets the original-size flag.
        setResult(0, intent);
        super.onBackPressed();
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Only the origin checkbox is registered with this listener, but the id check keeps other
        // buttons from changing isOrigin.
        if (buttonView.getId() == R.id.imagepicker_preview_origin_cb) {
            ImageItem item = mImageItems.get(mCurrentPosition);
            if (mCB_Origin.isChecked()) {
                long size = item.size;
                String strSize = Formatter.formatFileSize(this, size);
                isOrigin = true;
                mCB_Origin.setText(getString(R.string.origin_size, strSize));
            } else {
                isOrigin = false;
                mCB_Origin.setText(getString(R.string.origin));
            }
        }

    }

    @Override
    protected void onDestroy() {
        // Unregistered so the picker stops calling back into this activity once it is destroyed.
        imagePicker.removeOnImageSelectedListener(this);
        // Clears preview mode, which the base page listener checks before it reads its snapshot
        // list.
        imagePicker.setPreviewMode(false);
        super.onDestroy();
    }

    @Override
    public void onImageSingleTap() {
        // Hiding slides the top bar out, fades the bottom bar, makes the tint transparent and
        // hides the status bar. Showing reverses this, using LAYOUT_FULLSCREEN so the status bar
        // returns while content still lays out beneath it.
        if (mTopBar.getVisibility() == View.VISIBLE) {
            mTopBar.setAnimation(AnimationUtils.loadAnimation(this,
                    R.anim.top_out));
            mView_BottomBar.setAnimation(AnimationUtils.loadAnimation(this,
                    R.anim.fade_out));
            mTopBar.setVisibility(View.GONE);
            mView_BottomBar.setVisibility(View.GONE);
            mTintManager.setStatusBarTintResource(R.color.transparent);
            // These system UI visibility flags need API 16 or later, so older devices only get the
            // bar animations and tint change.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                getWindow().getDecorView().setSystemUiVisibility(
                        View.SYSTEM_UI_FLAG_FULLSCREEN);
            }
        } else {
            mTopBar.setAnimation(AnimationUtils.loadAnimation(this,
                    R.anim.top_in));
            mView_BottomBar.setAnimation(AnimationUtils.loadAnimation(this,
                    R.anim.fade_in));
            mTopBar.setVisibility(View.VISIBLE);
            mView_BottomBar.setVisibility(View.VISIBLE);
            mTintManager.setStatusBarTintResource(R.color.primary_dark_material_light);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                getWindow().getDecorView().setSystemUiVisibility(
                        View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
            }
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                Intent intent = new Intent();
                intent.putExtra("extra_isOriginal", isOrigin);
                setResult(0, intent);
                finish();
                break;
            case R.id.btn_menu_ok:
                // With nothing selected, confirm does nothing and the screen stays open.
                if (imagePicker.getSelectImageCount() != 0) {
                    Intent mIntent = new Intent();
                    mIntent.putExtra("extra_isOriginal", isOrigin);
                    setResult(RESULT_OK, mIntent);
                    finish();
                }
                break;
            default:
                break;
        }
        // Every item is reported as handled, so the base class's onOptionsItemSelected is never
        // reached from here.
        return true;
    }

    @TargetApi(19)
    private void setTranslucentStatus(boolean on) {
        Window win = getWindow();
        WindowManager.LayoutParams winParams = win.getAttributes();
        final int bits = WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
        // Sets or clears just the translucent-status bit and leaves the other window flags
        // untouched.
        if (on) {
            winParams.flags |= bits;
        } else {
            winParams.flags &= ~bits;
        }
        win.setAttributes(winParams);
    }

    @Override
    public void onResponseSuccess(BaseResponse response, String method,
                                  int resultCode) {

    }

}
