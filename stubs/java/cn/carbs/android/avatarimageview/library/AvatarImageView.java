/* Stand-in for the AvatarImageView library (cn.carbs.android:AvatarImageView, not served by any
 * registry): only the members this app calls. androidx flavour, as its Kotlin callers use. */
package cn.carbs.android.avatarimageview.library;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * A round avatar: it shows its image clipped to a circle, or, after
 * {@link #setTextAndColor(String, int)}, a text (usually a name's first character) on a coloured
 * circle. Setting an image again shows the image.
 */
public class AvatarImageView extends AppCompatImageView {

    /** Background colours to choose from for {@link #setTextAndColor(String, int)}. */
    public static final int[] COLORS = {
            0xFF1ABC9C, 0xFF3498DB, 0xFFF1C40F, 0xFF8E44AD,
            0xFFE74C3C, 0xFFD35400, 0xFF2C3E50, 0xFF7F8C8D
    };

    // No field initializers: ImageView's constructor may call setImageDrawable before they would run.
    private boolean mShowText;
    private String mText;
    private int mTextBackgroundColor;
    private Paint mPaint;
    private Path mClip;

    public AvatarImageView(Context context) {
        super(context);
    }

    public AvatarImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AvatarImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /** Shows {@code text} in white on a circle of {@code bgColor} instead of the image. */
    public void setTextAndColor(String text, int bgColor) {
        mText = text;
        mTextBackgroundColor = bgColor;
        mShowText = true;
        invalidate();
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        if (drawable != null) {
            mShowText = false;
        }
        super.setImageDrawable(drawable);
    }

    @Override
    public void setImageResource(int resId) {
        if (resId != 0) {
            mShowText = false;
        }
        super.setImageResource(resId);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int width = getWidth() - getPaddingLeft() - getPaddingRight();
        int height = getHeight() - getPaddingTop() - getPaddingBottom();
        float radius = Math.min(width, height) / 2f;
        float cx = getPaddingLeft() + width / 2f;
        float cy = getPaddingTop() + height / 2f;
        if (mPaint == null) {
            mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
            mClip = new Path();
        }
        if (mShowText) {
            mPaint.setStyle(Paint.Style.FILL);
            mPaint.setColor(mTextBackgroundColor);
            canvas.drawCircle(cx, cy, radius, mPaint);
            if (mText != null && !mText.isEmpty()) {
                mPaint.setColor(Color.WHITE);
                mPaint.setTextAlign(Paint.Align.CENTER);
                mPaint.setTextSize(radius * 0.8f);
                float baseline = cy - (mPaint.descent() + mPaint.ascent()) / 2f;
                canvas.drawText(mText, cx, baseline, mPaint);
            }
            return;
        }
        mClip.reset();
        mClip.addCircle(cx, cy, radius, Path.Direction.CW);
        int saved = canvas.save();
        canvas.clipPath(mClip);
        super.onDraw(canvas);
        canvas.restoreToCount(saved);
    }
}
