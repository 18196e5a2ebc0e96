/* Stand-in for the SuperTextView library (com.allen.library, not served by any registry):
 * only the members this app calls. */
package com.allen.library;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

/**
 * A settings row: a left text (with an optional smaller text below it) and, on the right, a text,
 * an optional image and an optional switch.
 *
 * <p>In a layout it reads these platform attributes (the stand-in declares no attributes of its own):
 * {@code android:text} left text, {@code android:description} text below the left text,
 * {@code android:summary} right text, {@code android:src} right image,
 * {@code android:checkable="true"} shows the switch, {@code android:checked} its first state.
 * The switch also appears once code sets or reads it.
 */
public class SuperTextView extends RelativeLayout {

    /** Told when the row's switch changes. */
    public interface OnSwitchCheckedChangeListener {
        void onCheckedChanged(CompoundButton buttonView, boolean isChecked);
    }

    /** Told when the right image is tapped. */
    public interface OnRightImageViewClickListener {
        void onClickListener(ImageView imageView);
    }

    private TextView mLeftTextView;
    private TextView mLeftBottomTextView;
    private TextView mRightTextView;
    private ImageView mRightImageView;
    private Switch mSwitch;
    private OnSwitchCheckedChangeListener mSwitchListener;

    public SuperTextView(Context context) {
        this(context, null);
    }

    public SuperTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SuperTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        build(context);
        if (attrs != null) {
            readAttributes(context, attrs);
        }
    }

    private void build(Context context) {
        int pad = dp(15);
        setPadding(pad, dp(12), pad, dp(12));
        setMinimumHeight(dp(50));

        LinearLayout left = new LinearLayout(context);
        left.setOrientation(LinearLayout.VERTICAL);
        mLeftTextView = new TextView(context);
        mLeftTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        mLeftTextView.setTextColor(0xFF373737);
        left.addView(mLeftTextView);
        mLeftBottomTextView = new TextView(context);
        mLeftBottomTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        mLeftBottomTextView.setTextColor(0xFF999999);
        mLeftBottomTextView.setVisibility(GONE);
        left.addView(mLeftBottomTextView);
        RelativeLayout.LayoutParams leftParams = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        leftParams.addRule(ALIGN_PARENT_START);
        leftParams.addRule(CENTER_VERTICAL);
        addView(left, leftParams);

        LinearLayout right = new LinearLayout(context);
        right.setOrientation(LinearLayout.HORIZONTAL);
        right.setGravity(Gravity.CENTER_VERTICAL);
        mRightTextView = new TextView(context);
        mRightTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        mRightTextView.setTextColor(0xFF999999);
        right.addView(mRightTextView);
        mRightImageView = new ImageView(context);
        mRightImageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        mRightImageView.setVisibility(GONE);
        LinearLayout.LayoutParams imageParams = new LinearLayout.LayoutParams(dp(40), dp(40));
        imageParams.setMarginStart(dp(8));
        right.addView(mRightImageView, imageParams);
        mSwitch = new Switch(context);
        mSwitch.setVisibility(GONE);
        LinearLayout.LayoutParams switchParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        switchParams.setMarginStart(dp(8));
        right.addView(mSwitch, switchParams);
        RelativeLayout.LayoutParams rightParams = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        rightParams.addRule(ALIGN_PARENT_END);
        rightParams.addRule(CENTER_VERTICAL);
        addView(right, rightParams);

        mSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (mSwitchListener != null) {
                    mSwitchListener.onCheckedChanged(buttonView, isChecked);
                }
            }
        });
    }

    private void readAttributes(Context context, AttributeSet attrs) {
        CharSequence text = readText(context, attrs, android.R.attr.text);
        if (text != null) {
            setLeftString(text.toString());
        }
        CharSequence description = readText(context, attrs, android.R.attr.description);
        if (description != null) {
            setLeftBottomString(description.toString());
        }
        CharSequence summary = readText(context, attrs, android.R.attr.summary);
        if (summary != null) {
            setRightString(summary.toString());
        }
        TypedArray a = context.obtainStyledAttributes(attrs, new int[]{android.R.attr.src});
        Drawable src = a.getDrawable(0);
        a.recycle();
        if (src != null) {
            mRightImageView.setImageDrawable(src);
            mRightImageView.setVisibility(VISIBLE);
        }
        a = context.obtainStyledAttributes(attrs, new int[]{android.R.attr.checkable});
        boolean checkable = a.getBoolean(0, false);
        a.recycle();
        a = context.obtainStyledAttributes(attrs, new int[]{android.R.attr.checked});
        boolean checked = a.getBoolean(0, false);
        a.recycle();
        if (checkable) {
            mSwitch.setVisibility(VISIBLE);
            mSwitch.setChecked(checked);
        }
    }

    private static CharSequence readText(Context context, AttributeSet attrs, int attr) {
        TypedArray a = context.obtainStyledAttributes(attrs, new int[]{attr});
        CharSequence value = a.getText(0);
        a.recycle();
        return value;
    }

    public void setLeftString(String string) {
        mLeftTextView.setText(string);
    }

    /** The smaller text below the left text; hidden while empty. */
    public void setLeftBottomString(String string) {
        mLeftBottomTextView.setText(string);
        mLeftBottomTextView.setVisibility(string == null || string.isEmpty() ? GONE : VISIBLE);
    }

    /* Returns void (no chaining in this app) so that Kotlin can also write `rightString = ...`. */
    public void setRightString(String string) {
        mRightTextView.setText(string);
    }

    public String getRightString() {
        return mRightTextView.getText().toString();
    }

    /** Shows the switch and sets its state (the listener hears the change). */
    public void setSwitchIsChecked(boolean checked) {
        mSwitch.setVisibility(VISIBLE);
        mSwitch.setChecked(checked);
    }

    /** The row's switch, shown from now on. */
    public Switch getSwitch() {
        mSwitch.setVisibility(VISIBLE);
        return mSwitch;
    }

    public void setSwitchCheckedChangeListener(OnSwitchCheckedChangeListener listener) {
        mSwitchListener = listener;
    }

    public void setRightImageViewClickListener(final OnRightImageViewClickListener listener) {
        mRightImageView.setOnClickListener(listener == null ? null : new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onClickListener(mRightImageView);
            }
        });
    }

    private int dp(int value) {
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
                getResources().getDisplayMetrics()));
    }
}
