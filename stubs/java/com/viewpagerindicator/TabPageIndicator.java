/* Stand-in for the ViewPagerIndicator library (com.viewpagerindicator, whose served build lacks
 * TabPageIndicator.setWithAnimation): only the members this app calls. Support-library ViewPager. */
package com.viewpagerindicator;

import android.content.Context;
import android.content.res.ColorStateList;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A row of tabs, one per page of a ViewPager (title from getPageTitle, icon above it from an
 * {@link IconPagerAdapter}). Tapping a tab shows its page; the tab of the page shown is selected.
 * Page changes are passed on to the listener given to {@link #setOnPageChangeListener}.
 */
public class TabPageIndicator extends HorizontalScrollView implements ViewPager.OnPageChangeListener {

    private static final int[][] TEXT_STATES = {{android.R.attr.state_selected}, {}};

    private final LinearLayout mTabLayout;
    private ViewPager mViewPager;
    private ViewPager.OnPageChangeListener mListener;
    private int mSelectedTabIndex;
    private boolean mWithAnimation = true;

    public TabPageIndicator(Context context) {
        this(context, null);
    }

    public TabPageIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        setHorizontalScrollBarEnabled(false);
        setFillViewport(true);
        mTabLayout = new LinearLayout(context);
        mTabLayout.setOrientation(LinearLayout.HORIZONTAL);
        addView(mTabLayout, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    public void setViewPager(ViewPager view) {
        if (mViewPager == view) {
            return;
        }
        if (mViewPager != null) {
            mViewPager.removeOnPageChangeListener(this);
        }
        if (view.getAdapter() == null) {
            throw new IllegalStateException("ViewPager does not have adapter instance.");
        }
        mViewPager = view;
        view.addOnPageChangeListener(this);
        mSelectedTabIndex = view.getCurrentItem();
        notifyDataSetChanged();
    }

    /** Rebuilds the tabs from the pager's adapter. */
    public void notifyDataSetChanged() {
        mTabLayout.removeAllViews();
        PagerAdapter adapter = mViewPager.getAdapter();
        IconPagerAdapter iconAdapter = adapter instanceof IconPagerAdapter ? (IconPagerAdapter) adapter : null;
        int count = adapter.getCount();
        for (int i = 0; i < count; i++) {
            CharSequence title = adapter.getPageTitle(i);
            int icon = iconAdapter != null ? iconAdapter.getIconResId(i) : 0;
            addTab(i, title == null ? "" : title, icon);
        }
        if (mSelectedTabIndex >= count) {
            mSelectedTabIndex = Math.max(0, count - 1);
        }
        markSelected(mSelectedTabIndex);
        requestLayout();
    }

    /** Whether tapping a tab scrolls to its page (true) or jumps there (false). */
    public void setWithAnimation(boolean withAnimation) {
        mWithAnimation = withAnimation;
    }

    public void setCurrentItem(int item) {
        if (mViewPager == null) {
            throw new IllegalStateException("ViewPager has not been bound.");
        }
        mSelectedTabIndex = item;
        mViewPager.setCurrentItem(item, mWithAnimation);
        markSelected(item);
    }

    /** Listener told about the pager's page changes (the indicator itself listens to the pager). */
    public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
        mListener = listener;
    }

    private void addTab(final int index, CharSequence text, int iconResId) {
        TextView tab = new TextView(getContext());
        tab.setText(text);
        tab.setGravity(Gravity.CENTER);
        tab.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        // Text size and colours are fixed here, whereas the library's TabPageIndicator takes the
        // look of its tabs from the vpiTabPageIndicatorStyle theme attribute.
        tab.setTextColor(new ColorStateList(TEXT_STATES, new int[]{0xFF3F82F8, 0xFF999999}));
        int pad = Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 4,
                getResources().getDisplayMetrics()));
        tab.setPadding(pad, pad, pad, pad);
        if (iconResId != 0) {
            // The icon sits above the title in this stub; the library's TabPageIndicator puts it
            // to the left of the title.
            tab.setCompoundDrawablesWithIntrinsicBounds(0, iconResId, 0, 0);
        }
        tab.setFocusable(true);
        tab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the tab of the page already shown only selects it again here, whereas
                // the library also tells its tab-reselected listener.
                setCurrentItem(index);
            }
        });
        mTabLayout.addView(tab, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1f));
    }

    private void markSelected(int index) {
        for (int i = 0; i < mTabLayout.getChildCount(); i++) {
            View tab = mTabLayout.getChildAt(i);
            boolean selected = i == index;
            tab.setSelected(selected);
            if (selected) {
                final View target = tab;
                // A new scroll is posted for every selection and none already pending is removed,
                // whereas the library cancels its earlier pending tab scroll first.
                post(new Runnable() {
                    @Override
                    public void run() {
                        smoothScrollTo(target.getLeft() - (getWidth() - target.getWidth()) / 2, 0);
                    }
                });
            }
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        if (mListener != null) {
            mListener.onPageScrolled(position, positionOffset, positionOffsetPixels);
        }
    }

    @Override
    public void onPageSelected(int position) {
        mSelectedTabIndex = position;
        markSelected(position);
        if (mListener != null) {
            mListener.onPageSelected(position);
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        if (mListener != null) {
            mListener.onPageScrollStateChanged(state);
        }
    }
}
