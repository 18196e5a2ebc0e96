/* Stand-in for the BadgeView library (q.rorbin:badgeview, not served by any registry):
 * only the members this app calls. */
package q.rorbin.badgeview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;

/**
 * A red badge in the top right corner of a target view. {@link #bindTarget(View)} lays this view
 * over the target (in the overlay of the target's parent, so the parent's own layout is left as
 * it is) and keeps it on the target's bounds whenever the target is laid out again.
 */
public class QBadgeView extends View implements Badge {

    private final Paint mBackgroundPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Rect mTextBounds = new Rect();
    private int mBadgeNumber;
    private View mTarget;

    public QBadgeView(Context context) {
        this(context, null);
    }

    public QBadgeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mBackgroundPaint.setColor(0xFFE84E40);
        mTextPaint.setColor(Color.WHITE);
        mTextPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 10,
                getResources().getDisplayMetrics()));
        mTextPaint.setTextAlign(Paint.Align.CENTER);
        setWillNotDraw(false);
    }

    /** Puts this badge on {@code target}; returns the badge for further calls. */
    public Badge bindTarget(final View target) {
        if (target == null) {
            throw new IllegalArgumentException("target must not be null");
        }
        mTarget = target;
        target.addOnLayoutChangeListener(new OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View v, int left, int top, int right, int bottom,
                                       int oldLeft, int oldTop, int oldRight, int oldBottom) {
                if (mTarget == v) {
                    follow();
                }
            }
        });
        follow();
        return this;
    }

    /** Moves the badge into the target parent's overlay and onto the target's bounds. */
    private void follow() {
        if (mTarget == null || !(mTarget.getParent() instanceof ViewGroup)) {
            return;
        }
        ViewGroup parent = (ViewGroup) mTarget.getParent();
        if (getParent() == null) {
            parent.getOverlay().add(this);
            parent.setWillNotDraw(false); // a parent that draws nothing skips its overlay when drawn in software
        }
        layout(mTarget.getLeft(), mTarget.getTop(), mTarget.getRight(), mTarget.getBottom());
        invalidate();
    }

    @Override
    public Badge setBadgeNumber(int number) {
        mBadgeNumber = number;
        setVisibility(number == 0 ? INVISIBLE : VISIBLE);
        invalidate();
        return this;
    }

    @Override
    public int getBadgeNumber() {
        return mBadgeNumber;
    }

    /** The text drawn on the badge, or null for a dot / a hidden badge. */
    private String badgeText() {
        if (mBadgeNumber <= 0) {
            return null;
        }
        return mBadgeNumber > 99 ? "99+" : String.valueOf(mBadgeNumber);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (mBadgeNumber == 0) {
            return;
        }
        float density = getResources().getDisplayMetrics().density;
        float right = getWidth();
        float top = 0;
        String text = badgeText();
        if (text == null) {
            float radius = 4 * density;
            canvas.drawCircle(right - radius, top + radius, radius, mBackgroundPaint);
            return;
        }
        mTextPaint.getTextBounds(text, 0, text.length(), mTextBounds);
        float height = Math.max(mTextBounds.height() + 6 * density, 16 * density);
        float width = Math.max(mTextBounds.width() + 10 * density, height);
        float radius = height / 2;
        canvas.drawRoundRect(right - width, top, right, top + height, radius, radius, mBackgroundPaint);
        float baseline = top + height / 2 - (mTextPaint.descent() + mTextPaint.ascent()) / 2;
        canvas.drawText(text, right - width / 2, baseline, mTextPaint);
    }
}
