/*
 * Fluent wrapper around a MaterialDialog.Builder. Its setters either forward straight to the
 * builder or record button texts, listeners and flags, and create() turns that recorded state into
 * buttons and callbacks before building the dialog. A button appears only if its listener setter
 * was called, because those setters raise the enable flags; the text setters alone add nothing.
 * Setters called after create() change only the builder, not the dialog already returned, which
 * getDialog() keeps until the next create().
 */
package com.briberix.app.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;

import com.afollestad.materialdialogs.MaterialDialog;
import com.afollestad.materialdialogs.Theme;
import com.briberix.app.R;

public class DialogHelper {
    private MaterialDialog.Builder mBuilder;
    private String mOkBtnStr;

    public DialogHelper setOkBtnStr(String okBtnStr) {
        mOkBtnStr = okBtnStr;
        return this;
    }

    /**
     * Resolves the resource id at once through the constructor's context, so the text is fixed at
     * call time.
     */
    public DialogHelper setOkBtnStr(int okStringRes) {
        mOkBtnStr = mContext.getString(okStringRes);
        return this;
    }

    public DialogHelper setCancelBtnStr(String cancelBtnStr) {
        mCancelBtnStr = cancelBtnStr;
        return this;
    }

    public DialogHelper setCancelBtnStr(int cancelBtnStrRes) {
        mCancelBtnStr = mContext.getString(cancelBtnStrRes);
        return this;
    }

    public DialogHelper setNeutralBtnStr(String neutralBtnStr) {
        mNeutralBtnStr = neutralBtnStr;
        return this;
    }

    public DialogHelper setNeutralBtnStr(int neutralBtnStrRes) {
        mNeutralBtnStr = mContext.getString(neutralBtnStrRes);
        return this;
    }

    private String mNeutralBtnStr;
    private String mCancelBtnStr;
    /**
     * Raised only by the matching setOn...Listener methods; create() reads them to decide which
     * buttons to add.
     */
    private boolean isOkEnable, isCancelEnable, isNeutralEnable;
    private MaterialDialog mDialog;
    private DialogBtnListener mNeutralListener;
    private DialogBtnListener mPositiveListener;
    private DialogBtnListener mNegativeListener;
    private Context mContext;
    private ItemClickListener mItemClickListener;
    /**
     * Forwards a tapped row's position to mItemClickListener; taps are ignored until create() has
     * stored mDialog, or when no listener is set.
     */
    MaterialDialog.ListCallback listItem = new MaterialDialog.ListCallback() {
        @Override
        public void onSelection(MaterialDialog dialog, View itemView, int position, CharSequence text) {
            if (mDialog != null && mItemClickListener != null) {
                mItemClickListener.onItemClick(position);
            }
        }
    };

    public DialogHelper(Context context) {
        this.mContext = context;
        mBuilder = new MaterialDialog.Builder(context);
        // Every helper starts from the light theme, and later setters add to this same builder.
        mBuilder.theme(Theme.LIGHT);
    }

    public static DialogHelper build(Context context) {
        return new DialogHelper(context);
    }

    public MaterialDialog create() {
        if (isOkEnable) {
            // An empty or unset text falls back to a string resource, e.g.
            // setOnPositiveListener(l) without setOkBtnStr gives a button labelled with
            // R.string.ok.
            if (TextUtils.isEmpty(mOkBtnStr)) {
                mOkBtnStr = mContext.getString(R.string.ok);
            }
            mBuilder.positiveText(mOkBtnStr);
            // All three buttons take their text color from the same alert_button_text_selector
            // color state list.
            mBuilder.positiveColor(mContext.getResources().getColorStateList(R.color.alert_button_text_selector));
        }
        if (isCancelEnable) {
            if (TextUtils.isEmpty(mCancelBtnStr)) {
                mCancelBtnStr = mContext.getString(R.string.cancel);
            }
            mBuilder.negativeText(mCancelBtnStr);
            mBuilder.negativeColor(mContext.getResources().getColorStateList(R.color.alert_button_text_selector));
        }
        if (isNeutralEnable) {
            if (TextUtils.isEmpty(mNeutralBtnStr)) {
                // The neutral button's default label comes from R.string.tip.
                mNeutralBtnStr = mContext.getString(R.string.tip);
            }
            mBuilder.neutralText(mNeutralBtnStr);
            mBuilder.neutralColor(mContext.getResources().getColorStateList(R.color.alert_button_text_selector));
        }

        // Each handler runs the library default first and then the stored listener, which can be
        // null if the button was enabled with a null listener.
        mBuilder.callback(new MaterialDialog.ButtonCallback() {
            @Override
            public void onPositive(MaterialDialog dialog) {
                super.onPositive(dialog);
                if (mPositiveListener != null) {
                    mPositiveListener.onClick(dialog);
                }
            }

            @Override
            public void onNegative(MaterialDialog dialog) {
                super.onNegative(dialog);
                // Only the negative button dismisses the dialog itself before notifying its
                // listener; positive and neutral leave closing to the builder's settings or to
                // their listener.
                dialog.dismiss();
                if (mNegativeListener != null) {
                    mNegativeListener.onClick(dialog);
                }
            }

            @Override
            public void onNeutral(MaterialDialog dialog) {
                super.onNeutral(dialog);
                if (mNeutralListener != null) {
                    mNeutralListener.onClick(dialog);
                }
            }
        });
        // The list callback is attached on every build but does nothing unless items were supplied
        // through setList or setItems.
        mBuilder.itemsCallback(listItem);
        mDialog = mBuilder.build();
        return mDialog;
    }

    /**
     * Same as setItems(int), under a second name for the array-resource variant.
     */
    public DialogHelper setList(int arrResId) {
        setItems(arrResId);
        return this;
    }

    public DialogHelper setList(String[] arr) {
        // A null array is skipped, so the builder keeps any items set earlier.
        if (arr != null) {
            setItems(arr);
        }
        return this;
    }

    /**
     * Returns null until create() has been called.
     */
    public MaterialDialog getDialog() {
        return mDialog;
    }

    /**
     * Enables the neutral button as well as storing its listener; passing null still shows the
     * button, which then runs only the default handling.
     */
    public DialogHelper setOnNeutralListener(DialogBtnListener listener) {
        isNeutralEnable = true;
        this.mNeutralListener = listener;
        return this;
    }

    public DialogHelper setOnPositiveListener(DialogBtnListener listener) {
        isOkEnable = true;
        this.mPositiveListener = listener;
        return this;
    }

    public DialogHelper setOnNegativeListener(DialogBtnListener listener) {
        isCancelEnable = true;
        this.mNegativeListener = listener;
        return this;
    }

    public DialogHelper setListItemClickListener(ItemClickListener itemClickListener) {
        this.mItemClickListener = itemClickListener;
        return this;
    }

    public DialogHelper setOnShowListener(DialogInterface.OnShowListener listener) {
        mBuilder.showListener(listener);
        return this;
    }

    public DialogHelper setOnKeyListener(DialogInterface.OnKeyListener listener) {
        mBuilder.keyListener(listener);
        return this;
    }

    public DialogHelper setTitle(int titleId) {
        mBuilder.title(titleId);
        return this;
    }

    public DialogHelper setTitle(CharSequence title) {
        mBuilder.title(title);
        return this;
    }

    public DialogHelper setMessage(int messageId) {
        mBuilder.content(messageId);
        return this;
    }

    public DialogHelper setMessage(CharSequence message) {
        mBuilder.content(message);
        return this;
    }

    public DialogHelper setIcon(int iconId) {
        mBuilder.icon(mContext.getResources().getDrawable(iconId));
        return this;
    }

    public DialogHelper setIcon(Drawable icon) {
        mBuilder.icon(icon);
        return this;
    }

    public DialogHelper setCancelable(boolean cancelable) {
        mBuilder.cancelable(cancelable);
        return this;
    }

    public DialogHelper setOnCancelListener(DialogInterface.OnCancelListener onCancelListener) {
        mBuilder.cancelListener(onCancelListener);
        return this;
    }

    public DialogHelper setOnDismissListener(DialogInterface.OnDismissListener onDismissListener) {
        mBuilder.dismissListener(onDismissListener);
        return this;
    }

    public DialogHelper setItems(int itemsId) {
        mBuilder.items(itemsId);
        return this;
    }

    public DialogHelper setItems(CharSequence[] items) {
        mBuilder.items(items);
        return this;
    }

    public DialogHelper setView(int layoutResId) {
        // The false argument is the builder's wrapInScrollView flag, so the custom layout is not
        // wrapped in a scroll view.
        mBuilder.customView(layoutResId, false);
        return this;
    }

    public DialogHelper setView(View view) {
        mBuilder.customView(view, false);
        return this;
    }

    /**
     * Passes through to the builder's autoDismiss, which decides whether button taps close the
     * dialog on their own.
     */
    public DialogHelper setAutoDismiss(boolean autoDismiss) {
        mBuilder.autoDismiss(autoDismiss);
        return this;
    }

    /**
     * Receives only the row position; the row view and text from the library callback are dropped.
     */
    public interface ItemClickListener {
        void onItemClick(int position);
    }

    public interface DialogBtnListener {
        void onClick(DialogInterface dialog);
    }
}
