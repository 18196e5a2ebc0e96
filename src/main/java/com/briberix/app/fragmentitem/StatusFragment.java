package com.briberix.app.fragmentitem;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.briberix.app.R;

/**
 * Tab "审批状态" of the personal main screen: the user's reimbursement applications by approval
 * state, one PersonalStatusFragment per tab (its parent fragment is this one). The states are the
 * handlestatus values the status list shows: 2 waiting for approval, 0 approved (the tab with the
 * date range), 3 rejected.
 */
public class StatusFragment extends Fragment {

    private static final String[] TITLES = {"待审批", "已通过", "已驳回"};
    private static final int[] STATUS = {2, 0, 3};

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_status, container, false);
        ((TextView) rootView.findViewById(R.id.title)).setText("审批状态");
        // Child fragments are kept by this fragment's own manager, so each page's
        // getParentFragment() is this fragment.
        showPages(rootView, getChildFragmentManager(), TITLES, STATUS, PersonalStatusFragment::getInstance);
        return rootView;
    }

    /** A page for one value (a state, a period). */
    public interface Page {
        Fragment of(int value);
    }

    /**
     * Fills the root's view_pager with one titled page per value and ties its tab_layout to it
     * (layout fragment_status; also used by the enterprise twin and two screens of the same shape).
     */
    public static void showPages(View root, FragmentManager fm, String[] titles, int[] values, Page page) {
        ViewPager viewPager = root.findViewById(R.id.view_pager);
        viewPager.setAdapter(new FragmentPagerAdapter(fm) {
            @Override
            public Fragment getItem(int position) {
                return page.of(values[position]);
            }

            @Override
            public int getCount() {
                return values.length;
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return titles[position];
            }
        });
        viewPager.setOffscreenPageLimit(values.length - 1);
        ((TabLayout) root.findViewById(R.id.tab_layout)).setupWithViewPager(viewPager);
    }
}
