/*
 * Shows two lists of reimbursement statistics, noStatistics and haveStatistics, for a day value
 * set when the fragment is created. getInstance puts the day into the arguments. Each onResume and
 * each pull-to-refresh sends a ReimbursementStatisticsReq with that day through HttpGet.
 * onResponseSuccess then stops the spinner and rebuilds both lists and their counts from the
 * reply.
 */
package com.briberix.app.fragmentitem;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.briberix.app.R;
import com.briberix.app.http.Req.user.ReimbursementStatisticsReq;
import com.briberix.app.http.Res.user.ReimbursementStatisticsRes;
import com.briberix.app.http.base.BaseResponse;

import java.text.DecimalFormat;

public class PersonalStatisticsFragment extends BaseFragment {


    @BindView(R.id.swipe_refresh_widget)
    SwipeRefreshLayout swipeRefreshWidget;
    @BindView(R.id.tv_no_sum)
    TextView tvNoSum;
    @BindView(R.id.llyt_no_static)
    LinearLayout llytNoStatic;
    @BindView(R.id.tv_have_sum)
    TextView tvHaveSum;
    @BindView(R.id.llyt_have_static)
    LinearLayout llytHaveStatic;
    Unbinder unbinder;

    /**
     * The day travels in the arguments bundle, which survives recreation of the fragment. If the
     * fragment is built without this factory, getInt returns 0.
     */
    public static PersonalStatisticsFragment getInstance(int day) {
        PersonalStatisticsFragment personalStatisticsFragment = new PersonalStatisticsFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("day", day);
        personalStatisticsFragment.setArguments(bundle);
        return personalStatisticsFragment;
    }


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.cf_fragment_statistics, container, false);
        // The Unbinder is kept so that onDestroyView can release the bound views.
        unbinder = ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // A pull-to-refresh sends the same request again; the spinner is stopped in
        // onResponseSuccess.
        swipeRefreshWidget.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                HttpGet(new ReimbursementStatisticsReq(getArguments().getInt("day")));
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Refetches every time the fragment resumes, so the lists are reloaded when the user
        // returns to it.
        HttpGet(new ReimbursementStatisticsReq(getArguments().getInt("day")));
    }

    @Override
    public void onResponseSuccess(BaseResponse response, String tag, int resultCode) {
        // A reply that arrives after onDestroyView has unbound the views finds the fields null and
        // is ignored entirely.
        if (swipeRefreshWidget != null) {
            // Stopped before the result code is checked, so a failed reply also ends the refresh
            // animation.
            swipeRefreshWidget.setRefreshing(false);
            switch (tag) {
                case "ReimbursementStatisticsReq":
                    ReimbursementStatisticsRes.ReimbursementStatisticsEty reimbursementStatisticsEty = (ReimbursementStatisticsRes.ReimbursementStatisticsEty) response.getReturnObject();
                    // On any other result code both lists keep their previous rows and counts.
                    if (resultCode == 1000) {
                        // Clearing first keeps repeated loads from adding duplicate rows.
                        llytNoStatic.removeAllViews();
                        // The count is shown in parentheses: three entries give "(3)".
                        tvNoSum.setText("(" + reimbursementStatisticsEty.noStatistics.size() + ")");
                        for (ReimbursementStatisticsRes.ReimbursementStatistics reimbursementStatistics : reimbursementStatisticsEty.noStatistics) {
                            View include_no_statistics = LayoutInflater.from(getActivity()).inflate(R.layout.include_no_statistics, null);
                            TextView tv_moeny = include_no_statistics.findViewById(R.id.tv_moeny);
                            TextView tv_time = include_no_statistics.findViewById(R.id.tv_time);
                            TextView tv_trip_num = include_no_statistics.findViewById(R.id.tv_trip_num);
                            TextView tv_state = include_no_statistics.findViewById(R.id.tv_state);
                            // The pattern gives exactly two decimals and at least one integer
                            // digit, with no grouping: 5 becomes "5.00", 0.5 becomes "0.50" and
                            // 1234.567 becomes "1234.57".
                            DecimalFormat fnum = new DecimalFormat("##0.00");
                            tv_moeny.setText("" + fnum.format(reimbursementStatistics.money));
                            tv_time.setText(reimbursementStatistics.time);
                            tv_trip_num.setText("行程段数:" + reimbursementStatistics.tripNum);
                            // States 1 and 2 each have their own label, and every other value
                            // falls to the third label.
                            tv_state.setText(reimbursementStatistics.state == 1 ? "未申请" : reimbursementStatistics.state == 2 ? "审核中" : "已驳回");
                            llytNoStatic.addView(include_no_statistics);
                        }
                        llytHaveStatic.removeAllViews();
                        tvHaveSum.setText("(" + reimbursementStatisticsEty.haveStatistics.size() + ")");
                        // Rows in this list use a different layout and show no state.
                        for (ReimbursementStatisticsRes.ReimbursementStatistics reimbursementStatistics : reimbursementStatisticsEty.haveStatistics) {
                            View include_have_statistics = LayoutInflater.from(getActivity()).inflate(R.layout.include_have_statistics, null);
                            TextView tv_moeny = include_have_statistics.findViewById(R.id.tv_moeny);
                            TextView tv_time = include_have_statistics.findViewById(R.id.tv_time);
                            TextView tv_trip_num = include_have_statistics.findViewById(R.id.tv_trip_num);
                            DecimalFormat fnum = new DecimalFormat("##0.00");
                            tv_moeny.setText("" + fnum.format(reimbursementStatistics.money));
                            tv_time.setText(reimbursementStatistics.time);
                            tv_trip_num.setText("行程段数:" + reimbursementStatistics.tripNum);
                            llytHaveStatic.addView(include_have_statistics);
                        }
                    }
                    break;
            }
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding nulls the view fields, which is what the null check in onResponseSuccess
        // relies on.
        unbinder.unbind();
    }
}
