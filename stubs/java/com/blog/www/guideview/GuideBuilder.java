/* Stand-in for the guideview library (com.blog.www.guideview, not served by any registry):
 * only the members this app calls. */
package com.blog.www.guideview;

import android.view.View;

import java.util.ArrayList;
import java.util.List;

/** Collects the settings of a {@link Guide}: the target to highlight and the views around it. */
public class GuideBuilder {

    /** Told when the guide appears and when it goes away. */
    public interface OnVisibilityChangedListener {
        void onShown();

        void onDismiss();
    }

    View targetView;
    int alpha = 150;
    boolean autoDismiss = true;
    int highTargetCorner;
    int highTargetPadding;
    OnVisibilityChangedListener visibilityChangedListener;
    final List<Component> components = new ArrayList<>();
    private boolean mBuilt;

    public GuideBuilder setTargetView(View targetView) {
        checkNotBuilt();
        this.targetView = targetView;
        return this;
    }

    /** Darkness of the mask, 0 (clear) to 255 (black). */
    public GuideBuilder setAlpha(int alpha) {
        checkNotBuilt();
        this.alpha = Math.max(0, Math.min(255, alpha));
        return this;
    }

    /** Whether a tap on the mask closes the guide. */
    public GuideBuilder setAutoDismiss(boolean autoDismiss) {
        checkNotBuilt();
        this.autoDismiss = autoDismiss;
        return this;
    }

    /** Corner radius (dp) of the highlighted area. */
    public GuideBuilder setHighTargetCorner(int corner) {
        checkNotBuilt();
        this.highTargetCorner = corner;
        return this;
    }

    /** How far (dp) the highlighted area reaches beyond the target. */
    public GuideBuilder setHighTargetPadding(int padding) {
        checkNotBuilt();
        this.highTargetPadding = padding;
        return this;
    }

    public GuideBuilder setOnVisibilityChangedListener(OnVisibilityChangedListener listener) {
        checkNotBuilt();
        this.visibilityChangedListener = listener;
        return this;
    }

    public GuideBuilder addComponent(Component component) {
        checkNotBuilt();
        components.add(component);
        return this;
    }

    public Guide createGuide() {
        checkNotBuilt();
        if (targetView == null) {
            throw new IllegalStateException("setTargetView first");
        }
        mBuilt = true;
        return new Guide(this);
    }

    private void checkNotBuilt() {
        if (mBuilt) {
            throw new IllegalStateException("createGuide() was already called on this builder");
        }
    }
}
