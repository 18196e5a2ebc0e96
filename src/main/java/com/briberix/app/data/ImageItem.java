/*
 * Describes one image file and can be passed as a Parcel; two items are equal when their paths
 * match ignoring case and their addTime values are the same.
 */
package com.briberix.app.data;

import android.os.Parcel;
import android.os.Parcelable;

public class ImageItem implements Parcelable {
    public String name;       //图片的名字
    public String path;       //图片的路径
    public long size;         //图片的大小
    public int width;         //图片的宽度
    public int height;        //图片的高度
    public String mimeType;   //图片的类型
    public long addTime;      //图片的创建时间
    public int type;

    @Override
    public boolean equals(Object o) {
        try {
            ImageItem other = (ImageItem) o;
            return this.path.equalsIgnoreCase(other.path) && this.addTime == other.addTime;
        } catch (ClassCastException e) {
            e.printStackTrace();
        }
        // Objects of another type fall back to identity comparison.
        return super.equals(o);
    }

    @Override
    public int describeContents() {
        // 0 signals that the parcel holds no file descriptors.
        return 0;
    }

    /**
     * Writes the eight fields in a fixed order; createFromParcel must read them back in exactly
     * this order and with matching types, or every later field is misread.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.name);
        dest.writeString(this.path);
        dest.writeLong(this.size);
        dest.writeInt(this.width);
        dest.writeInt(this.height);
        dest.writeString(this.mimeType);
        dest.writeLong(this.addTime);
        dest.writeInt(this.type);
    }

    public static final Creator<ImageItem> CREATOR = new Creator<ImageItem>() {
        @Override
        public ImageItem createFromParcel(Parcel source) {
            ImageItem item = new ImageItem();
            item.name = source.readString();
            item.path = source.readString();
            item.size = source.readLong();
            item.width = source.readInt();
            item.height = source.readInt();
            item.mimeType = source.readString();
            item.addTime = source.readLong();
            item.type = source.readInt();
            return item;
        }

        @Override
        public ImageItem[] newArray(int size) {
            // Lets Parcel build typed arrays of items; the slots start out null.
            return new ImageItem[size];
        }
    };
}
