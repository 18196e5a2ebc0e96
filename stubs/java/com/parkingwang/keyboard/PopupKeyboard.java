/* Stand-in for the parkingwang licence-plate keyboard (com.parkingwang:keyboard, not served by any
 * registry): only the members this app calls. */
package com.parkingwang.keyboard;

import android.app.Activity;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.parkingwang.keyboard.engine.KeyboardEngine;
import com.parkingwang.keyboard.view.InputView;
import com.parkingwang.keyboard.view.KeyboardView;

/**
 * A plate keyboard that shows at the bottom of an activity's content while a plate is typed into
 * an {@link InputView}. Tapping a box of the attached InputView shows it; {@link #dismiss} hides it.
 */
public class PopupKeyboard {

    private final KeyboardView mKeyboardView;
    private final KeyboardEngine mEngine = new KeyboardEngine();
    private KeyboardInputController mController;

    public PopupKeyboard(Context context) {
        mKeyboardView = new KeyboardView(context);
    }

    /** Types into {@code inputView}; tapping it shows the keyboard in {@code activity}. */
    public void attach(InputView inputView, final Activity activity) {
        mController = new KeyboardInputController(inputView, mKeyboardView, mEngine);
        inputView.setOnCellClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                show(activity);
            }
        });
    }

    public KeyboardEngine getKeyboardEngine() {
        return mEngine;
    }

    /** The controller of the attached InputView (attach first). */
    public KeyboardInputController getController() {
        if (mController == null) {
            throw new IllegalStateException("attach(InputView, Activity) first");
        }
        return mController;
    }

    /** Shows the keyboard at the bottom of {@code activity}'s content. */
    public void show(Activity activity) {
        if (mController != null) {
            mController.refreshKeys();
        }
        if (mKeyboardView.getParent() != null) {
            return;
        }
        ViewGroup content = (ViewGroup) activity.findViewById(android.R.id.content);
        content.addView(mKeyboardView, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
    }

    public void dismiss(Activity activity) {
        ViewGroup parent = (ViewGroup) mKeyboardView.getParent();
        if (parent != null) {
            parent.removeView(mKeyboardView);
        }
    }

    public boolean isShown() {
        return mKeyboardView.getParent() != null;
    }
}
