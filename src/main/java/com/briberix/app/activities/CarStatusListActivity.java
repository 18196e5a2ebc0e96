/*
 * "车辆状态" from the enterprise home page: the cars employees registered, by review state, one
 * CarStatusFragment per tab (state 0 waiting for review, 1 passed, 2 rejected). A car opens its
 * review screen, where a car still waiting can be passed or rejected.
 */
package com.briberix.app.activities;

import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.TextView;

import com.githang.statusbar.StatusBarCompat;
import com.briberix.app.R;
import com.briberix.app.fragmentitem.CarStatusFragment;
import com.briberix.app.fragmentitem.StatusFragment;
import com.briberix.app.http.base.BaseResponse;

public class CarStatusListActivity extends BaseActivity {

    private static final String[] TITLES = {"待审核", "已通过", "已驳回"};
    private static final int[] STATES = {0, 1, 2};

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_status);
        StatusBarCompat.setStatusBarColor(this, Color.WHITE, true);
        setTitle("车辆状态");
        ((TextView) findViewById(R.id.title)).setText("车辆状态");
        View back = findViewById(R.id.back);
        back.setVisibility(View.VISIBLE);
        back.setOnClickListener(v -> finish());

        StatusFragment.showPages(getWindow().getDecorView(), getSupportFragmentManager(), TITLES, STATES, CarStatusFragment::getInstance);
    }

    /** The lists request their data themselves. */
    @Override
    public void onResponseSuccess(BaseResponse response, String tag, int resultCode) {
    }
}
