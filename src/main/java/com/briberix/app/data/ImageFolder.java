/*
 * Describes one image folder with its cover and images; two folders are equal when both path and
 * name match, ignoring case.
 */
package com.briberix.app.data;

import java.io.Serializable;
import java.util.ArrayList;

public class ImageFolder implements Serializable {
    public String name;           //当前文件夹的名字
    public String path;           //当前文件夹的路径
    public ImageItem cover;       //当前文件夹需要显示的缩略图
    public ArrayList<ImageItem> images;  //当前文件夹下所有图片的集合
    public int type;

    @Override
    public boolean equals(Object o) {
        try {
            ImageFolder other = (ImageFolder) o;
            return this.path.equalsIgnoreCase(other.path) && this.name.equalsIgnoreCase(other.name);
        } catch (ClassCastException e) {
            e.printStackTrace();
        }
        // A non-ImageFolder argument ends here and is compared by identity after the cast failure
        // is printed.
        return super.equals(o);
    }
}
