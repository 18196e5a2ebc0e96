/* Stand-in for the SlideView library (ng.max.slideview, not served by any registry):
 * only the members this app calls. */
package ng.max.slideview;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

/**
 * "Slide to confirm": a rounded track with a round thumb at its start and a label
 * ({@code android:text} in a layout). Dragging the thumb to the end of the track calls the
 * {@link OnSlideCompleteListener}; letting go earlier puts it back at the start.
 */
public class SlideView extends View {

    /** Told when the thumb was slid all the way. */
    public interface OnSlideCompleteListener {
        void onSlideComplete(SlideView slideView);
    }

    private static final float COMPLETE_FRACTION = 0.9f;

    private final Paint mTrackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mThumbPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mTrack = new RectF();
    private CharSequence mText;
    private OnSlideCompleteListener mListener;
    private float mThumbOffset;
    private float mTouchOffset;
    private boolean mDragging;

    public SlideView(Context context) {
        this(context, null);
    }

    public SlideView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SlideView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mTrackPaint.setColor(0xFFE84E40);
        mThumbPaint.setColor(Color.WHITE);
        mTextPaint.setColor(Color.WHITE);
        mTextPaint.setTextAlign(Paint.Align.CENTER);
        mTextPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 16,
                getResources().getDisplayMetrics()));
        if (attrs != null) {
            TypedArray a = context.obtainStyledAttributes(attrs, new int[]{android.R.attr.text});
            mText = a.getText(0);
            a.recycle();
        }
        setMinimumHeight(Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 50,
                getResources().getDisplayMetrics())));
    }

    public void setOnSlideCompleteListener(OnSlideCompleteListener listener) {
        mListener = listener;
    }

    private float thumbRadius() {
        return getHeight() / 2f;
    }

    private float maxOffset() {
        return Math.max(0, getWidth() - 2 * thumbRadius());
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled()) {
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                float thumbLeft = mThumbOffset;
                float thumbRight = mThumbOffset + 2 * thumbRadius();
                if (event.getX() < thumbLeft || event.getX() > thumbRight) {
                    return false;
                }
                mDragging = true;
                mTouchOffset = event.getX() - mThumbOffset;
                getParent().requestDisallowInterceptTouchEvent(true);
                return true;
            case MotionEvent.ACTION_MOVE:
                if (mDragging) {
                    mThumbOffset = Math.max(0, Math.min(maxOffset(), event.getX() - mTouchOffset));
                    invalidate();
                }
                return mDragging;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (!mDragging) {
                    return false;
                }
                mDragging = false;
                boolean complete = event.getActionMasked() == MotionEvent.ACTION_UP
                        && maxOffset() > 0 && mThumbOffset >= maxOffset() * COMPLETE_FRACTION;
                mThumbOffset = 0;
                invalidate();
                if (complete && mListener != null) {
                    mListener.onSlideComplete(this);
                }
                return true;
            default:
                return mDragging;
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float radius = thumbRadius();
        mTrack.set(0, 0, getWidth(), getHeight());
        canvas.drawRoundRect(mTrack, radius, radius, mTrackPaint);
        if (mText != null) {
            float baseline = getHeight() / 2f - (mTextPaint.descent() + mTextPaint.ascent()) / 2f;
            canvas.drawText(mText.toString(), getWidth() / 2f, baseline, mTextPaint);
        }
        float inset = radius * 0.12f;
        canvas.drawCircle(mThumbOffset + radius, radius, radius - inset, mThumbPaint);
    }
}
