/*
 * Supplies fragments and titles for a three-tab pager, choosing enterprise or personal screens by
 * isEnterse. On the first tab it also checks whether the current user is an administrator. That
 * check runs only when an activity was passed to the constructor, and it is read when the first
 * tab's fragment is created.
 */
package com.briberix.app.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.briberix.app.CustomApplication;
import com.briberix.app.activities.EnteriseMainViewActivity2;
import com.briberix.app.fragmentitem.EnterpriseInfoFragment2;
import com.briberix.app.fragmentitem.EnterseDepartHomeFragment;
import com.briberix.app.fragmentitem.EnterseHomeFragment2;
import com.briberix.app.fragmentitem.HomeFragment2;
import com.briberix.app.fragmentitem.PersonalInfoFragment2;
import com.briberix.app.fragmentitem.StatusFragment;
import com.briberix.app.fragmentitem.StatusFragment2;

public class TabPageIndicatorAdapter2 extends FragmentPagerAdapter {
    private String[] mTitles;
    private boolean isEnterse;
    private EnteriseMainViewActivity2 mContext;

    /**
     * Leaves mContext null and isEnterse false, so the first tab never takes the admin branch.
     */
    public TabPageIndicatorAdapter2(FragmentManager fm, String[] titles) {
        super(fm);
        mTitles = titles;
        isEnterse = false;
    }

    public TabPageIndicatorAdapter2(EnteriseMainViewActivity2 context, FragmentManager fm, String[] titles, boolean isEnterse) {
        super(fm);
        mTitles = titles;
        mContext = context;
        this.isEnterse = isEnterse;
    }

    @Override
    public Fragment getItem(int position) {
        switch (position) {
            case 0: {
                // An enterprise admin gets the department home; a personal admin gets
                // HomeFragment2, the same fragment a personal non-admin gets.
                if (mContext != null && CustomApplication.getInstance().isAdmin()) {
                    if (isEnterse) {
                        return new EnterseDepartHomeFragment();
                    } else {
                        return new HomeFragment2();
                    }
                }
                // Reached by non-admins and by adapters built without an activity.
                if (isEnterse) {
                    return new EnterseHomeFragment2();
                } else {
                    return new HomeFragment2();
                }
            }
            case 1: {
                if (isEnterse) {
                    return new StatusFragment2();
                } else {
                    return new StatusFragment();
                }
            }
            case 2: {
                if (isEnterse) {
                    return new EnterpriseInfoFragment2();
                } else {
                    return new PersonalInfoFragment2();
                }
            }
            // Positions past 2 yield an empty Fragment, so more than three titles give blank
            // pages.
            default:
                return new Fragment();
        }
    }

    @Override
    public int getCount() {
        // The page count comes only from the titles array.
        return mTitles.length;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return mTitles[position];
    }
}
