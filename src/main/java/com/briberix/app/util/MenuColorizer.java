package com.briberix.app.util;

import android.app.Activity;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.Menu;
import android.view.MenuItem;

/**
 * Colours the items of an options menu: icons are tinted and titles drawn in the colour, so the
 * actions match the app's theme colour on a light toolbar.
 */
public class MenuColorizer {

    private MenuColorizer() {
    }

    public static void colorMenu(Activity activity, Menu menu, int colorRes) {
        if (activity == null || menu == null) {
            return;
        }
        int color = ContextCompat.getColor(activity, colorRes);
        for (int i = 0; i < menu.size(); i++) {
            MenuItem item = menu.getItem(i);
            Drawable icon = item.getIcon();
            if (icon != null) {
                // mutate so other users of the same drawable keep their colour
                icon = icon.mutate();
                icon.setColorFilter(color, PorterDuff.Mode.SRC_IN);
                item.setIcon(icon);
            }
            CharSequence title = item.getTitle();
            if (title != null && title.length() > 0) {
                SpannableString colored = new SpannableString(title.toString());
                colored.setSpan(new ForegroundColorSpan(color), 0, colored.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                item.setTitle(colored);
            }
            if (item.hasSubMenu()) {
                colorMenu(activity, item.getSubMenu(), colorRes);
            }
        }
    }
}
