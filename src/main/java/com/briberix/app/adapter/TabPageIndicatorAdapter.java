/*
 * Supplies the fragments, titles and tab icons for a three-tab pager shown with a view pager
 * indicator. The isEnterse flag, fixed at construction, picks enterprise or personal screens. The
 * titles array sets the page count, and icons are looked up by the same index.
 */
package com.briberix.app.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.briberix.app.fragmentitem.CarInfoFragment;
import com.briberix.app.fragmentitem.EnterpriseInfoFragment;
import com.briberix.app.fragmentitem.EnterseHomeFragment;
import com.briberix.app.fragmentitem.HomeFragment;
import com.briberix.app.fragmentitem.HomeFragment2;
import com.briberix.app.fragmentitem.PersonalInfoFragment2;
import com.viewpagerindicator.IconPagerAdapter;

public class TabPageIndicatorAdapter extends FragmentPagerAdapter implements IconPagerAdapter {
    private String[] mPageTitles;
    private int[] mPageIcons;
    private boolean isEnterse;

    /**
     * Personal mode: isEnterse is false, so getItem returns the personal fragments.
     */
    public TabPageIndicatorAdapter(FragmentManager fm, String[] titles, int[] icons) {
        super(fm);
        mPageTitles = titles;
        mPageIcons = icons;
        isEnterse = false;
    }

    public TabPageIndicatorAdapter(FragmentManager fm, String[] titles, int[] icons, boolean isEnterse) {
        super(fm);
        mPageTitles = titles;
        mPageIcons = icons;
        this.isEnterse = isEnterse;
    }

    @Override
    public Fragment getItem(int position) {
        // Builds a new fragment on each call; FragmentPagerAdapter asks for one only when the
        // manager holds no fragment for that position yet.
        switch (position) {
            case 0:
                if (isEnterse) {
                    return new EnterseHomeFragment();
                } else {
                    return new HomeFragment();
                }

            case 1:
                if (isEnterse) {
                    return new CarInfoFragment();
                } else {
                    return new HomeFragment2();
                }

            case 2:
                if (isEnterse) {
                    return new EnterpriseInfoFragment();
                } else {
                    return new PersonalInfoFragment2();
                }
            // Positions past 2 get an empty Fragment, so more than three titles produce blank
            // pages.
            default:
                return new Fragment();
        }
    }

    @Override
    public int getIconResId(int index) {
        // getCount uses the titles length, so the icons array needs at least as many entries or a
        // valid page index throws ArrayIndexOutOfBoundsException.
        return mPageIcons[index];
    }

    @Override
    public int getCount() {
        return mPageTitles.length;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return mPageTitles[position];
    }
}
