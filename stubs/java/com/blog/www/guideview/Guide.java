/* Stand-in for the guideview library (com.blog.www.guideview, not served by any registry):
 * only the members this app calls. */
package com.blog.www.guideview;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * A mask over the whole window that darkens everything but the target view (the highlighted area)
 * and shows the components next to it. Taps on the mask close it when auto-dismiss is on; taps on
 * the components go to the components.
 */
public class Guide {

    private final GuideBuilder mConfig;
    private MaskView mMaskView;

    Guide(GuideBuilder config) {
        mConfig = config;
    }

    public void show(Activity activity) {
        if (mMaskView != null) {
            return;
        }
        MaskView mask = new MaskView(activity, mConfig.targetView, mConfig.alpha,
                mConfig.highTargetCorner, mConfig.highTargetPadding);
        LayoutInflater inflater = LayoutInflater.from(activity);
        for (Component component : mConfig.components) {
            mask.addComponent(component.getView(inflater), component.getAnchor(),
                    component.getFitPosition(), component.getXOffset(), component.getYOffset());
        }
        mask.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mConfig.autoDismiss) {
                    dismiss();
                }
            }
        });
        ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
        decor.addView(mask, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        mMaskView = mask;
        if (mConfig.visibilityChangedListener != null) {
            mConfig.visibilityChangedListener.onShown();
        }
    }

    public void dismiss() {
        if (mMaskView == null) {
            return;
        }
        ViewGroup parent = (ViewGroup) mMaskView.getParent();
        if (parent != null) {
            parent.removeView(mMaskView);
        }
        mMaskView = null;
        if (mConfig.visibilityChangedListener != null) {
            mConfig.visibilityChangedListener.onDismiss();
        }
    }
}
