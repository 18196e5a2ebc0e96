/*
 * onDraw lays the letters out in equal rows over the height inside the padding, in a column
 * mBarWidth wide at the right edge, and dispatchTouchEvent maps the touch's y onto the same rows.
 * The two share mChoose, the touched row index: the touch code sets and clears it, and the draw
 * code reads it to colour the row and place the bubble. Only a press that starts inside the column
 * is taken; the rest of the view's width is room for the bubble.
 */
package com.briberix.app.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

/**
 * The A–Z index bar at the side of a contact list. The letters A to Z and "#" are drawn from top to
 * bottom; touching or sliding over the bar reports each newly touched letter to the
 * OnTouchLetterChangeListener. While touched, the current letter is highlighted and shown in a
 * bubble to the left of the bar.
 */
public class WaveSideBarView extends View {

    /**
     * Row i of the bar shows LETTERS[i]; the index stored in mChoose points into this array.
     */
    private static final String[] LETTERS = {"A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L", "M",
            "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z", "#"};

    private final Paint mLetterPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mBubblePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mBubbleTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int mTextColor = 0xff666666;
    private int mSelectColor = 0xff4a90e2;
    private float mBarWidth;
    private float mBubbleRadius;
    /**
     * -1 while not touched; otherwise 0 to 26.
     */
    private int mChoose = -1;
    private OnTouchLetterChangeListener mListener;

    public WaveSideBarView(Context context) {
        this(context, null);
    }

    public WaveSideBarView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public WaveSideBarView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mLetterPaint.setTextSize(sp(12));
        mLetterPaint.setTextAlign(Paint.Align.CENTER);
        mBubblePaint.setColor(mSelectColor);
        mBubbleTextPaint.setColor(Color.WHITE);
        mBubbleTextPaint.setTextSize(sp(28));
        mBubbleTextPaint.setTextAlign(Paint.Align.CENTER);
        mBarWidth = dp(24);
        mBubbleRadius = dp(28);
    }

    public void setOnTouchLetterChangeListener(OnTouchLetterChangeListener listener) {
        mListener = listener;
    }

    /**
     * The letter currently touched, or null when the bar is not touched.
     */
    public String getChosenLetter() {
        return mChoose >= 0 ? LETTERS[mChoose] : null;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float itemHeight = itemHeight();
        float centerX = getWidth() - mBarWidth / 2f;
        Paint.FontMetrics fm = mLetterPaint.getFontMetrics();
        // fm.top is negative, so this puts the text's vertical middle at the row's centre.
        float baselineOffset = (itemHeight - fm.bottom - fm.top) / 2f;
        for (int i = 0; i < LETTERS.length; i++) {
            mLetterPaint.setColor(i == mChoose ? mSelectColor : mTextColor);
            mLetterPaint.setFakeBoldText(i == mChoose);
            canvas.drawText(LETTERS[i], centerX, getPaddingTop() + itemHeight * i + baselineOffset, mLetterPaint);
        }
        // The bubble is drawn only if the view is wider than the column plus the bubble's diameter
        // (24 dp plus 56 dp).
        if (mChoose >= 0 && getWidth() > mBarWidth + mBubbleRadius * 2) {
            float cy = getPaddingTop() + itemHeight * mChoose + itemHeight / 2f;
            float cx = getWidth() - mBarWidth - mBubbleRadius - dp(8);
            canvas.drawCircle(cx, cy, mBubbleRadius, mBubblePaint);
            Paint.FontMetrics bfm = mBubbleTextPaint.getFontMetrics();
            canvas.drawText(LETTERS[mChoose], cx, cy - (bfm.ascent + bfm.descent) / 2f, mBubbleTextPaint);
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        int action = event.getAction();
        // Only the press is tested; once it is taken, moves that leave the column keep changing
        // the letter by y.
        if (action == MotionEvent.ACTION_DOWN && event.getX() < getWidth() - mBarWidth) {
            // touches outside the letter column are not ours
            return false;
        }
        // With 540 px of inner height, each of the 27 rows is 20 px, so y = 95 gives row 4, "E".
        // The cast truncates toward zero, so a y up to one row above the top still gives row 0.
        int index = (int) ((event.getY() - getPaddingTop()) / itemHeight());
        switch (action) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
                // The listener hears a letter only when it differs from the last one, so sliding
                // within a row sends nothing.
                if (index >= 0 && index < LETTERS.length && index != mChoose) {
                    mChoose = index;
                    if (mListener != null) {
                        mListener.onLetterChange(LETTERS[index]);
                    }
                    invalidate();
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                mChoose = -1;
                invalidate();
                return true;
            default:
                return true;
        }
    }

    private float itemHeight() {
        float h = getHeight() - getPaddingTop() - getPaddingBottom();
        // Before layout the height is 0; the floor of 1 keeps the row height positive instead of
        // 0.
        return Math.max(h, 1) / LETTERS.length;
    }

    private float dp(float value) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    private float sp(float value) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, value, getResources().getDisplayMetrics());
    }

    public interface OnTouchLetterChangeListener {
        void onLetterChange(String letter);
    }
}
