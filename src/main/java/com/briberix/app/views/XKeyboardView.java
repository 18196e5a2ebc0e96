package com.briberix.app.views;

import android.content.Context;
import android.inputmethodservice.Keyboard;
import android.inputmethodservice.KeyboardView;
import android.util.AttributeSet;

/**
 * An in-screen keyboard (e.g. the province abbreviations of a plate number) whose keys are
 * reported to an IOnKeyboardListener instead of an input method: the delete key (KEYCODE_DELETE)
 * as onDeleteKeyEvent, the done or cancel key (KEYCODE_DONE / KEYCODE_CANCEL) as
 * onCompleteKeyEvent, and every other key as onInsertKeyEvent with its text (android:keyOutputText,
 * or else the character of its code).
 */
public class XKeyboardView extends KeyboardView implements KeyboardView.OnKeyboardActionListener {

    private IOnKeyboardListener mOnKeyboardListener;

    public XKeyboardView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public XKeyboardView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        setOnKeyboardActionListener(this);
        setPreviewEnabled(false);
    }

    public void setIOnKeyboardListener(IOnKeyboardListener listener) {
        mOnKeyboardListener = listener;
    }

    @Override
    public void onKey(int primaryCode, int[] keyCodes) {
        if (mOnKeyboardListener == null) {
            return;
        }
        if (primaryCode == Keyboard.KEYCODE_DELETE) {
            mOnKeyboardListener.onDeleteKeyEvent();
        } else if (primaryCode == Keyboard.KEYCODE_DONE || primaryCode == Keyboard.KEYCODE_CANCEL) {
            mOnKeyboardListener.onCompleteKeyEvent();
        } else if (primaryCode > 0) {
            mOnKeyboardListener.onInsertKeyEvent(new String(Character.toChars(primaryCode)));
        }
    }

    @Override
    public void onText(CharSequence text) {
        // keys with android:keyOutputText arrive here instead of onKey
        if (mOnKeyboardListener != null && text != null) {
            mOnKeyboardListener.onInsertKeyEvent(text.toString());
        }
    }

    @Override
    public void onPress(int primaryCode) {
    }

    @Override
    public void onRelease(int primaryCode) {
    }

    @Override
    public void swipeLeft() {
    }

    @Override
    public void swipeRight() {
    }

    @Override
    public void swipeDown() {
    }

    @Override
    public void swipeUp() {
    }

    public interface IOnKeyboardListener {
        void onInsertKeyEvent(String text);

        void onDeleteKeyEvent();

        void onCompleteKeyEvent();
    }
}
