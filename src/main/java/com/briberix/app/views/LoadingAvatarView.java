package com.briberix.app.views;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.briberix.app.R;
import com.squareup.picasso.Picasso;

/**
 * A round avatar that can show an upload in progress: the picture (loading_avatar_iv), a dark
 * cover over it (loading_cover_view) and a spinner (loading_avatar_progress). The three children
 * come from view_loading_avatar unless the layout that uses this view already declares them inside
 * it.
 */
public class LoadingAvatarView extends FrameLayout {

    private ImageView mAvatar;
    private View mCover;
    private ProgressBar mProgress;

    public LoadingAvatarView(Context context) {
        super(context);
        setupChildren();
    }

    public LoadingAvatarView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LoadingAvatarView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Children declared in XML exist only once inflation is over.
        setupChildren();
    }

    private void setupChildren() {
        if (findViewById(R.id.loading_avatar_iv) == null) {
            LayoutInflater.from(getContext()).inflate(R.layout.view_loading_avatar, this, true);
        }
        mAvatar = (ImageView) findViewById(R.id.loading_avatar_iv);
        mCover = findViewById(R.id.loading_cover_view);
        mProgress = (ProgressBar) findViewById(R.id.loading_avatar_progress);
        setLoading(false);
    }

    /**
     * Shows the picture at url, cut to a circle. An empty url leaves the current picture.
     */
    public void bindImage(String url) {
        if (TextUtils.isEmpty(url) || mAvatar == null) {
            return;
        }
        Picasso.with(getContext()).load(url).transform(new CircleTransform(getContext())).into(mAvatar);
    }

    /**
     * Shows a picture that is already loaded (e.g. the one just picked for upload).
     */
    public void bindImage(Bitmap bitmap) {
        if (mAvatar != null) {
            mAvatar.setImageBitmap(bitmap);
        }
    }

    public void setLoading(boolean loading) {
        int visibility = loading ? View.VISIBLE : View.GONE;
        if (mCover != null) {
            mCover.setVisibility(visibility);
        }
        if (mProgress != null) {
            mProgress.setVisibility(visibility);
        }
    }

    public boolean isLoading() {
        return mProgress != null && mProgress.getVisibility() == View.VISIBLE;
    }
}
