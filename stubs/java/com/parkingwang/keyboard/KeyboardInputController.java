/* Stand-in for the parkingwang licence-plate keyboard (com.parkingwang:keyboard, not served by any
 * registry): only the members this app calls. */
package com.parkingwang.keyboard;

import android.util.Log;
import android.view.View;
import android.widget.CompoundButton;

import com.parkingwang.keyboard.engine.KeyboardEngine;
import com.parkingwang.keyboard.view.InputView;
import com.parkingwang.keyboard.view.KeyboardView;

import java.util.ArrayList;
import java.util.List;

/**
 * Types the keys pressed on the keyboard into the {@link InputView}, tells the
 * {@link OnInputChangedListener}s, and switches between ordinary and new energy plates through a
 * bound {@link LockNewEnergyProxy} (for example a switch).
 */
public class KeyboardInputController {

    private static final String TAG = "KeyboardInputController";

    /** A control that shows and switches the plate type. */
    public interface LockNewEnergyProxy {
        /** Tapping the control asks to switch the plate type. */
        void setOnClickListener(View.OnClickListener listener);

        /** The plate type is now new energy ({@code true}) or ordinary. */
        void onNumberTypeChanged(boolean isNewEnergyType);
    }

    /** Uses a CompoundButton (checked = new energy plate) as the plate type control. */
    public static class ButtonProxyImpl implements LockNewEnergyProxy {
        private final CompoundButton mButton;

        public ButtonProxyImpl(CompoundButton button) {
            mButton = button;
        }

        @Override
        public void setOnClickListener(View.OnClickListener listener) {
            mButton.setOnClickListener(listener);
        }

        @Override
        public void onNumberTypeChanged(boolean isNewEnergyType) {
            mButton.setChecked(isNewEnergyType);
        }
    }

    private final InputView mInputView;
    private final KeyboardView mKeyboardView;
    private final KeyboardEngine mEngine;
    private final List<OnInputChangedListener> mListeners = new ArrayList<>();
    private LockNewEnergyProxy mLockProxy;
    private boolean mDebug;
    private boolean mSwitchVerify = true;

    KeyboardInputController(InputView inputView, KeyboardView keyboardView, KeyboardEngine engine) {
        mInputView = inputView;
        mKeyboardView = keyboardView;
        mEngine = engine;
        keyboardView.setOnKeyListener(new KeyboardView.OnKeyListener() {
            @Override
            public void onKey(String text) {
                type(text);
            }

            @Override
            public void onDelete() {
                delete();
            }

            @Override
            public void onOk() {
                String number = mInputView.getNumber();
                debug("ok: " + number);
                for (OnInputChangedListener listener : new ArrayList<>(mListeners)) {
                    listener.onCompleted(number, false);
                }
            }
        });
    }

    /** Logs every change when on. */
    public KeyboardInputController setDebugEnabled(boolean debugEnabled) {
        mDebug = debugEnabled;
        return this;
    }

    /** Binds the plate type control: it shows the current type, and tapping it switches the type. */
    public KeyboardInputController bindLockTypeProxy(LockNewEnergyProxy proxy) {
        mLockProxy = proxy;
        proxy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switchType(!mInputView.isNewEnergy());
            }
        });
        proxy.onNumberTypeChanged(mInputView.isNewEnergy());
        return this;
    }

    /**
     * When on, leaving the new energy type is refused while its 8th character is filled in;
     * when off, that character is dropped.
     */
    public KeyboardInputController setSwitchVerify(boolean verify) {
        mSwitchVerify = verify;
        return this;
    }

    public KeyboardInputController addOnInputChangedListener(OnInputChangedListener listener) {
        mListeners.add(listener);
        return this;
    }

    /**
     * Sets the plate type that fits {@code number} (8 characters: new energy). With
     * {@code lockNewEnergyType} false an ordinary type is not forced back on a new energy input.
     */
    public void updateNumberLockType(String number, boolean lockNewEnergyType) {
        boolean newEnergy = number != null && number.length() >= InputView.NEW_ENERGY_LENGTH;
        if (lockNewEnergyType || newEnergy) {
            mInputView.setNewEnergy(newEnergy);
        }
        notifyType();
        refreshKeys();
    }

    /** Shows the keys for the selected position. */
    void refreshKeys() {
        mKeyboardView.setKeys(mEngine.keysFor(mInputView.getSelectedIndex()), !mEngine.isHideOKKey());
    }

    private void switchType(boolean toNewEnergy) {
        if (!toNewEnergy && mSwitchVerify
                && !mInputView.charAt(InputView.NEW_ENERGY_LENGTH - 1).isEmpty()) {
            debug("switch to ordinary plate refused: 8th character is filled in");
        } else {
            mInputView.setNewEnergy(toNewEnergy);
            debug("plate type: " + (toNewEnergy ? "new energy" : "ordinary"));
            notifyChanged(false);
        }
        notifyType();
        refreshKeys();
    }

    private void type(String text) {
        int index = mInputView.getSelectedIndex();
        mInputView.setCharAt(index, text);
        if (index < mInputView.length() - 1) {
            mInputView.setSelectedIndex(index + 1);
        }
        refreshKeys();
        notifyChanged(true);
    }

    private void delete() {
        int index = mInputView.getSelectedIndex();
        if (mInputView.charAt(index).isEmpty() && index > 0) {
            index--;
            mInputView.setSelectedIndex(index);
        }
        mInputView.setCharAt(index, "");
        refreshKeys();
        notifyChanged(false);
    }

    private void notifyChanged(boolean typed) {
        String number = mInputView.getNumber();
        boolean completed = mInputView.isCompleted();
        debug("number: " + number + " completed: " + completed);
        for (OnInputChangedListener listener : new ArrayList<>(mListeners)) {
            listener.onChanged(number, completed);
        }
        if (typed && completed) {
            for (OnInputChangedListener listener : new ArrayList<>(mListeners)) {
                listener.onCompleted(number, true);
            }
        }
    }

    private void notifyType() {
        if (mLockProxy != null) {
            mLockProxy.onNumberTypeChanged(mInputView.isNewEnergy());
        }
    }

    private void debug(String message) {
        if (mDebug) {
            Log.d(TAG, message);
        }
    }
}
