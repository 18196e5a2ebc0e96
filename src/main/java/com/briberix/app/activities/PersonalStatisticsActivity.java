/*
 * The user's reimbursement statistics (home tile 6): one PersonalStatisticsFragment per period
 * tab, the last 7, 30 and 90 days; each shows what is not yet and what is already reimbursed.
 */
package com.briberix.app.activities;

import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.TextView;

import com.githang.statusbar.StatusBarCompat;
import com.briberix.app.R;
import com.briberix.app.fragmentitem.PersonalStatisticsFragment;
import com.briberix.app.fragmentitem.StatusFragment;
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

        StatusFragment.showPages(getWindow().getDecorView(), getSupportFragmentManager(), TITLES, DAYS, PersonalStatisticsFragment::getInstance);
    }

    /** The pages request their data themselves. */
    @Override
    public void onResponseSuccess(BaseResponse response, String tag, int resultCode) {
    }
}
