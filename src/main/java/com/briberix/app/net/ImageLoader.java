/*
 * Loads a user's avatar from a URL into an ImageView through Picasso, cropped by CircleTransform,
 * with a locally drawn bitmap as both placeholder and error image. That bitmap holds initials
 * drawn by Util.drawTextToBitmap, or the person drawable when the name is empty. The view's
 * background is then picked from the member_bg_ drawables by user id.
 */
package com.briberix.app.net;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.widget.ImageView;

import com.briberix.app.R;
import com.briberix.app.util.Util;
import com.briberix.app.views.CircleTransform;
import com.squareup.picasso.Picasso;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ImageLoader {
    public static ImageLoader getInstance() {
        // SingletonHolder is initialized on the first call, so the JVM's class initialization
        // creates the instance lazily and only once.
        return ImageLoader.SingletonHolder.INSTANCE;
    }


    public void loadAvatarWithUrl(Context context, String name, String url, long userid, ImageView view) {

        Bitmap bitmap = null;

        if(!TextUtils.isEmpty(name)) {
            String title = null;
            if(Util.isContainChineseCharacter(name)) {
                String nameStr = Util.replaceNumOrEnglish(name);
                Pattern pattern = Pattern.compile("(.+) (.+)",Pattern.CASE_INSENSITIVE|Pattern.DOTALL);
                Matcher matcher = pattern.matcher(nameStr);
                // The greedy first group makes the match split at the last space, so group 2 is
                // the final word. Without a space, names longer than two characters keep their
                // last two, so a three-character name yields its last two characters.
                if (matcher.find()) {
                    title = matcher.group(2);
                } else if (nameStr.length() > 2) {
                    int start = nameStr.length() - 2;
                    title = nameStr.substring(start, nameStr.length());
                } else {
                    title = nameStr;
                }
            } else {
                Pattern pattern = Pattern.compile("(.+) (.+)",Pattern.CASE_INSENSITIVE|Pattern.DOTALL);
                Matcher matcher = pattern.matcher(name);
                if (matcher.find()) {
                    // This takes the first letter before the last space plus the first letter of
                    // the last word, so "ab cd ef" gives group 1 "ab cd", group 2 "ef" and the
                    // title "ae". Without a space, names longer than two characters keep their
                    // first two.
                    title = matcher.group(1).substring(0, 1) + matcher.group(2).substring(0, 1);
                } else {
                    if (name.length() <= 2) {
                        title = name;
                    } else {
                        title = name.substring(0, 2);
                    }
                }
            }

            bitmap = Util.drawTextToBitmap(context, R.drawable.ic_transparent, title,
                    context.getResources().getDimensionPixelSize(R.dimen.text_size_16));

        } else {
            bitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.person);
        }

        // For userid 12 the index is 2, so the background becomes member_bg_2.
        int index = (int)(userid % 5);

        Drawable drawable = new BitmapDrawable(context.getResources(), bitmap);
        Picasso.with(context).load(url)
                .error(drawable)
                .placeholder(drawable)
                .transform(new CircleTransform(context))
                .into(view);

        view.setBackgroundResource(context.getResources().getIdentifier("member_bg_"
                + index, "drawable", context.getPackageName()));

    }

    private static class SingletonHolder {
        private static final ImageLoader INSTANCE = new ImageLoader();
    }
}
