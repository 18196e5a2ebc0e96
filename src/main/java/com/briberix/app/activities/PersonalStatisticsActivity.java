/*
 * The user's reimbursement statistics (home tile 6): one PersonalStatisticsFragment per period
 * tab, the last 7, 30 and 90 days; each shows what is not yet and what is already reimbursed.
 */
package com.briberix.app.activities;

import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.githang.statusbar.StatusBarCompat;
import com.briberix.app.R;
import com.briberix.app.fragmentitem.PersonalStatisticsFragment;
import com.briberix.app.http.base.BaseResponse;

public class PersonalStatisticsActivity extends BaseActivity {

    private static final String[] TITLES = {"近7天", "近30天", "近90天"};
    private static final int[] DAYS = {7, 30, 90};

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_status);
        StatusBarCompat.setStatusBarColor(this, Color.WHITE, true);
        setTitle("报销统计");
        ((TextView) findViewById(R.id.title)).setText("报销统计");
        View back = findViewById(R.id.back);
        back.setVisibility(View.VISIBLE);
        back.setOnClickListener(v -> finish());

        ViewPager viewPager = (ViewPager) findViewById(R.id.view_pager);
        viewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return PersonalStatisticsFragment.getInstance(DAYS[position]);
            }

            @Override
            public int getCount() {
                return DAYS.length;
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return TITLES[position];
            }
        });
        viewPager.setOffscreenPageLimit(DAYS.length - 1);
        ((TabLayout) findViewById(R.id.tab_layout)).setupWithViewPager(viewPager);
    }

    /** The pages request their data themselves. */
    @Override
    public void onResponseSuccess(BaseResponse response, String tag, int resultCode) {
    }
}
