/* Stand-in for the ViewPagerIndicator library (com.viewpagerindicator, whose served build lacks
 * TabPageIndicator.setWithAnimation): only the members this app calls. */
package com.viewpagerindicator;

/** A pager adapter that also gives each page an icon for its tab. */
public interface IconPagerAdapter {

    /** Drawable resource shown on the tab of page {@code index}. */
    int getIconResId(int index);

    int getCount();
}
