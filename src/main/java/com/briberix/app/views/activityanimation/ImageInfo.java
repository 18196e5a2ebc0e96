package com.briberix.app.views.activityanimation;

import android.graphics.RectF;
import android.os.Parcel;
import android.os.Parcelable;

/**
 * Where a PhotoView showed its picture on screen: the view's rectangle and the picture's rectangle
 * inside it, both in screen coordinates. A viewer opened from that thumbnail uses it to grow the
 * picture out of the thumbnail (PhotoView.animateFrom).
 */
public class ImageInfo implements Parcelable {

    /** The PhotoView's rectangle on screen. */
    public final RectF mWidgetRect = new RectF();
    /** The drawn picture's rectangle on screen. */
    public final RectF mImageRect = new RectF();
    public String mScaleType;

    public ImageInfo() {
    }

    public ImageInfo(RectF widgetRect, RectF imageRect, String scaleType) {
        mWidgetRect.set(widgetRect);
        mImageRect.set(imageRect);
        mScaleType = scaleType;
    }

    protected ImageInfo(Parcel in) {
        mWidgetRect.set(in.readFloat(), in.readFloat(), in.readFloat(), in.readFloat());
        mImageRect.set(in.readFloat(), in.readFloat(), in.readFloat(), in.readFloat());
        mScaleType = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeFloat(mWidgetRect.left);
        dest.writeFloat(mWidgetRect.top);
        dest.writeFloat(mWidgetRect.right);
        dest.writeFloat(mWidgetRect.bottom);
        dest.writeFloat(mImageRect.left);
        dest.writeFloat(mImageRect.top);
        dest.writeFloat(mImageRect.right);
        dest.writeFloat(mImageRect.bottom);
        dest.writeString(mScaleType);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<ImageInfo> CREATOR = new Creator<ImageInfo>() {
        @Override
        public ImageInfo createFromParcel(Parcel source) {
            return new ImageInfo(source);
        }

        @Override
        public ImageInfo[] newArray(int size) {
            return new ImageInfo[size];
        }
    };
}
