/* Stand-in for the Flipboard bottomsheet library (com.flipboard:bottomsheet-core, not served by any
 * registry): only the members this app and its bottom sheet fragments use. */
package com.flipboard.bottomsheet;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * A FrameLayout around the screen's content that can show one sheet view over it, at the bottom,
 * with the content dimmed behind. Tapping the dimmed content dismisses the sheet; showing a new
 * sheet dismisses the one shown before.
 */
public class BottomSheetLayout extends FrameLayout {

    private View mDimView;
    private View mSheetView;
    private OnSheetDismissedListener mDismissedListener;

    public BottomSheetLayout(Context context) {
        super(context);
    }

    public BottomSheetLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BottomSheetLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /** Shows {@code sheetView} at the bottom; {@code listener} hears when it is dismissed. */
    public void showWithSheetView(View sheetView, OnSheetDismissedListener listener) {
        if (mSheetView != null) {
            dismissSheet();
        }
        if (mDimView == null) {
            mDimView = new View(getContext());
            mDimView.setBackgroundColor(0x66000000);
            mDimView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismissSheet();
                }
            });
        }
        addView(mDimView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        if (sheetView.getParent() instanceof ViewGroup) {
            ((ViewGroup) sheetView.getParent()).removeView(sheetView);
        }
        addView(sheetView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
        sheetView.setClickable(true);
        mSheetView = sheetView;
        mDismissedListener = listener;
    }

    /** Takes the sheet away (if one is shown) and tells its listener. */
    public void dismissSheet() {
        if (mSheetView == null) {
            return;
        }
        removeView(mSheetView);
        removeView(mDimView);
        OnSheetDismissedListener listener = mDismissedListener;
        mSheetView = null;
        mDismissedListener = null;
        if (listener != null) {
            listener.onDismissed(this);
        }
    }

    public boolean isSheetShowing() {
        return mSheetView != null;
    }

    /** The sheet shown, or null. */
    public View getSheetView() {
        return mSheetView;
    }
}
