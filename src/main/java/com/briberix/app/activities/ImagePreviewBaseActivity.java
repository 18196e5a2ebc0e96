/*
 * Base for the full-screen pager preview. It reads the start position and item list from intent
 * extras, snapshots the shared picker selection, and attaches an ImagePageAdapter whose photo taps
 * go to the subclass's onImageSingleTap. The play icon, origin checkbox and size text are set for
 * the first page by the adapter's first-page callback. On later page changes they are set only
 * while the picker is in preview mode, using the snapshot list. Subclasses read all these fields
 * after calling super.onCreate.
 */
package com.briberix.app.activities;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.text.format.Formatter;
import android.view.MenuItem;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.briberix.app.R;
import com.briberix.app.adapter.ImagePageAdapter;
import com.briberix.app.data.ImageItem;
import com.briberix.app.imagepicker.ImagePicker;
import com.briberix.app.util.Util;
import com.briberix.app.views.ViewPagerFixed;

import java.util.ArrayList;

public abstract class ImagePreviewBaseActivity extends BaseActionBarActivity {

	protected ArrayList<ImageItem> mImageItems; // 预览的图片列表
	protected int mCurrentPosition = 0; // 当前预览的序号，第几个图片
	protected ArrayList<ImageItem> selectedImages; // 所有已经选中的图片
	protected ArrayList<ImageItem> oldSelectedImages; // 所有已经选中的图片,此集合只用来保存原有的选中图片

	protected ImageView mIv_PlayVideo;
	protected CheckBox mCB_Origin;
	private ImageView mIv_Down;
	protected TextView mTV_VideoSize;
	protected TextView mTitleCount;
	/**
	 * 返回，标题，确定的父布局，用于动画显示时
	 */
	protected View mTopBar;

	protected ViewPagerFixed mViewPager;

	protected ImagePageAdapter mAdapter;

	protected ImagePicker imagePicker;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setOverlayActionBar(true);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.yk_activity_image_preview);
		// setTopBar installs the custom toolbar view that initView then searches, so this order is
		// required.
		setTopBar();
		initView();

		mCurrentPosition = getIntent().getIntExtra("selected_image_position", 0);
		// An unchecked cast; if the extra is missing the list is null and the size call at the end
		// of onCreate throws.
		mImageItems = (ArrayList<ImageItem>) getIntent().getSerializableExtra("extra_image_items");

		imagePicker = ImagePicker.getInstance();
		selectedImages = imagePicker.getSelectedImages();
		// A separate copy, so later picker changes leave this snapshot as it was when the screen
		// opened.
		oldSelectedImages = new ArrayList<ImageItem>(selectedImages);

		mAdapter = new ImagePageAdapter(this, mImageItems);
		mAdapter.setPhotoViewClickListener(new ImagePageAdapter.PhotoViewClickListener() {
			@Override
			public void OnPhotoTapListener(View view, float v, float v2) {
				onImageSingleTap();
			}
		});
		mAdapter.setFirstPreviewListener(new ImagePageAdapter.FirstPreviewListener() {
			@Override
			public void OnFirstPageShow(int type) {
				// For type 1 the size text comes from the item at the start position.
				if (type == 1) //判断初始第一张的图片类型
				{
					mIv_PlayVideo.setVisibility(View.VISIBLE);
					mCB_Origin.setVisibility(View.GONE);
					mTV_VideoSize.setVisibility(View.VISIBLE);

					if (mImageItems.size() != 0) {
						ImageItem imageItem = mImageItems.get(mCurrentPosition);
						String size = Formatter.formatFileSize(ImagePreviewBaseActivity.this, imageItem.size);
						mTV_VideoSize.setText(size);
					}
				} else {
					mIv_PlayVideo.setVisibility(View.GONE);
					mCB_Origin.setVisibility(View.VISIBLE);
					mTV_VideoSize.setVisibility(View.GONE);
				}
			}
		});
		mViewPager.setAdapter(mAdapter);
		// Passing false jumps to the start page without a scroll animation.
		mViewPager.setCurrentItem(mCurrentPosition, false);

		mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

			}

			@Override
			public void onPageSelected(int position) {
				// In preview mode the page index is looked up in the snapshot, which assumes the
				// pager items line up with it; an index past the snapshot's end throws.
				if (oldSelectedImages.size() != 0 && imagePicker.isPreviewMode()) {
					ImageItem imageItem = oldSelectedImages.get(position);

					if (imageItem.type == 1) {
						mIv_PlayVideo.setVisibility(View.VISIBLE);
						mCB_Origin.setVisibility(View.GONE);
					} else {
						mIv_PlayVideo.setVisibility(View.GONE);
						mCB_Origin.setVisibility(View.VISIBLE);
					}
				}
			}

			@Override
			public void onPageScrollStateChanged(int state) {

			}
		});

		// The counter is 1-based, for example position 2 of 4 items reads "3" and "4".
		mTitleCount.setText(getString(R.string.preview_image_count, "" + (mCurrentPosition + 1), "" + mImageItems.size()));
	}

	private void setTopBar() {
		mTopBar = findViewById(R.id.toolbar);
		LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) mTopBar.getLayoutParams();
		// A top margin equal to the status-bar height keeps the toolbar below the status bar that
		// the subclass makes translucent.
		layoutParams.topMargin = Util.getStatusHeight(this);
		mTopBar.setLayoutParams(layoutParams);

		getSupportActionBar().setDisplayShowCustomEnabled(true);
		getSupportActionBar().setDisplayShowTitleEnabled(false);
		getSupportActionBar().setCustomView(R.layout.yk_toolbar_custom_imagepicker);
	}

	private void initView() {
		View customView = getSupportActionBar().getCustomView();
		setDivideLineVisible(false);
		setBackgroundColor(R.color.color_0);
		mTitleCount = (TextView) customView.findViewById(R.id.imagepicker_toolbar_describe_tv);
		mIv_Down = (ImageView) customView.findViewById(R.id.imagepicker_toolbar_down_iv);
		// INVISIBLE hides the arrow but keeps its space in the toolbar layout.
		mIv_Down.setVisibility(View.INVISIBLE);
		mCB_Origin = (CheckBox) findViewById(R.id.imagepicker_preview_origin_cb);

		mTV_VideoSize = (TextView) findViewById(R.id.imagepicker_video_size_tv);
		mIv_PlayVideo = (ImageView) findViewById(R.id.imagepicker_preview_play_iv);

		mViewPager = (ViewPagerFixed) findViewById(R.id.imagepicker_preview_viewpager);
	}

	public abstract void onImageSingleTap();

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {

		// Home closes the preview; every other item is also reported as handled, because true is
		// returned.
		switch (item.getItemId()) {
			case android.R.id.home:
				finish();
				break;

		}
		return true;
	}
}
