/*
 * Lists reimbursement applications for one status value, showing each application as an expandable
 * group of its expense entries and summing their amounts into a total. Status 2 gets a date row
 * whose range starts as the last three months and can be changed through a calendar dialog. Every
 * other status sends zero start and end times and hides the row. The request is sent on resume, on
 * pull-to-refresh and after a date selection, each time with the current status, startTime and
 * endTime fields, and onResponseSuccess rebuilds the list and total from scratch.
 */
package com.briberix.app.fragmentitem;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.applikeysolutions.cosmocalendar.dialog.CalendarDialog;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.briberix.app.R;
import com.briberix.app.adapter.SubmitStatusAdapter;
import com.briberix.app.http.Req.enterprise.GetEnterpriseReimbursementApplyReq;
import com.briberix.app.http.Res.enterprise.GetEnterpriseReimbursementApplyRes;
import com.briberix.app.http.base.BaseResponse;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;

public class EntStatusFragment extends BaseFragment {
    private Context mContext;
    @BindView(R.id.tv_show_msg)
    TextView tvShowMsg;
    @BindView(R.id.view_recycler)
    RecyclerView viewRecycler;
    @BindView(R.id.swipe_refresh_widget)
    SwipeRefreshLayout swipeRefreshWidget;
    @BindView(R.id.tv_total)
    TextView tvTotal;
    @BindView(R.id.tv_range)
    TextView tvRange;
    @BindView(R.id.ll_date)
    LinearLayout llDate;
    Unbinder unbinder;
    private AsyncTask mBindEnterpriseTask;
    SubmitStatusAdapter adapter;
    private int status;
    ArrayList<MultiItemEntity> list = new ArrayList<>();
    /**
     * Month and day only, with no year, used for the start and end labels in tvRange.
     */
    SimpleDateFormat sd = new SimpleDateFormat("MM/dd");
    public String start, end;
    /**
     * Range bounds in epoch milliseconds sent with each request; both are 0 when status is not 2.
     */
    public long startTime = 0, endTime = 0;
    private float total = 0;

    public static EntStatusFragment getInstance(int status) {
        EntStatusFragment fragment = new EntStatusFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("status", status);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.cf_activity_reimbursement_list, container, false);
        setHasOptionsMenu(true);
        unbinder = ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        Calendar cal = Calendar.getInstance();
        // The end label is today, taken before the calendar is moved forward.
        end = sd.format(cal.getTime());

        // endTime is one day after now, and startTime is then three months before that point. If
        // today is the 15th, endTime falls on the 16th and startTime on the 16th three months
        // earlier.
        cal.add(Calendar.DAY_OF_MONTH, 1);
        endTime = cal.getTimeInMillis();
        cal.add(Calendar.MONTH, -3);
        startTime = cal.getTimeInMillis();
        start = sd.format(cal.getTime());
        status = getArguments().getInt("status", 0);
        mContext = getActivity();
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false);
        adapter = new SubmitStatusAdapter(mContext, list);
        viewRecycler.setAdapter(adapter);
        viewRecycler.setLayoutManager(mLayoutManager);
        viewRecycler.setItemAnimator(new DefaultItemAnimator());
        tvRange.setText(start + " - " + end + " ▾");
        // Only status 2 keeps a date range; for other statuses the default range computed above is
        // discarded.
        if (status != 2) {
            startTime = 0;
            endTime=0;
            llDate.setVisibility(View.GONE);
        }
        swipeRefreshWidget.setOnRefreshListener(() ->
                HttpGet(new GetEnterpriseReimbursementApplyReq(status, startTime,endTime)));
        llDate.setOnClickListener(view -> {
            CalendarDialog calendarDialog = new CalendarDialog(mContext);
            calendarDialog.setOnDaysSelectionListener(selectedDays -> {
                // An empty selection only shows a toast, and the previous range and list stay as
                // they were.
                if (selectedDays.size() == 0) {
                    Toast.makeText(mContext, "请选择审批的时间范围", Toast.LENGTH_SHORT).show();
                } else {
                    start = sd.format(selectedDays.get(0).getCalendar().getTime());
                    end = sd.format(selectedDays.get(selectedDays.size() - 1).getCalendar().getTime());
                    startTime = selectedDays.get(0).getCalendar().getTimeInMillis();
                    // Cloned so that adding a day does not change the Calendar held by the
                    // selected day.
                    Calendar endCal = (Calendar) selectedDays.get(selectedDays.size() - 1).getCalendar().clone();
                    // endTime is one day after the last selected day, so that day lies inside the
                    // range, the same way the default range is built above.
                    endCal.add(Calendar.DAY_OF_MONTH, 1);
                    endTime = endCal.getTimeInMillis();
                    tvRange.setText(start + " - " + end + " ▾");
                    HttpGet(new GetEnterpriseReimbursementApplyReq(status, startTime, endTime));

                }
            });
            calendarDialog.show();
            calendarDialog.setSelectionType(2);
        });

    }

    @Override
    public void onResume() {
        super.onResume();
        // Uses the current fields, so a range picked in the dialog is kept when the fragment
        // resumes.
        HttpGet(new GetEnterpriseReimbursementApplyReq(status, startTime, endTime));
    }

    @Override
    public void onResponseSuccess(BaseResponse response, String tag, int resultCode) {

        switch (tag) {
            case "GetEnterpriseReimbursementApplyReq":
                // After onDestroyView the unbinder has set the view fields to null, so a late
                // reply is dropped without touching views.
                if (swipeRefreshWidget == null) {
                    break;
                }
                swipeRefreshWidget.setRefreshing(false);
                GetEnterpriseReimbursementApplyRes.GetEnterpriseReimbursementApplyEty ret = (GetEnterpriseReimbursementApplyRes.GetEnterpriseReimbursementApplyEty) response.getReturnObject();
                if (resultCode == 1000) {
                    // Total and list are reset so that a refresh replaces the data rather than
                    // appending to it.
                    total = 0;
                    list.clear();
                    tvShowMsg.setVisibility(ret.list.size() > 0 ? View.GONE : View.VISIBLE);
                    for (int i = 0; i < ret.list.size(); i++) {

                        for (int j = 0; j < ret.list.get(i).viewExpenseAdmins.size(); j++) {
                            GetEnterpriseReimbursementApplyRes.ViewExpenseAdmins item = ret.list.get(i).viewExpenseAdmins.get(j);
                            // The other, road and stop amounts are added to the total on top of
                            // the main amount.
                            float other = item.GoToOtherAmount + item.GoToRoadAmount + item.GoToStopAmount;
                            ret.list.get(i).addSubItem(item);
                            // When GoToSumbit is 0, goToReferAmount is counted; otherwise
                            // goToActualAmount is. For an entry with GoToSumbit 0, goToReferAmount
                            // 100 and extras 5, 3 and 2, the total grows by 100 and then by 10,
                            // giving 110.
                            total = add(total, item.GoToSumbit == 0 ? item.goToReferAmount : item.goToActualAmount);
                            total = add(total, other);

                        }
                        // Only the first group is flagged expanded, and the flag is set again on
                        // every pass of the outer loop.
                        ret.list.get(0).isExpand = true;
                        list.add(ret.list.get(i));

                    }
                    adapter.notifyDataSetChanged();
                    // Shows the float's own text form, so a total of 110 appears as ¥110.0.
                    tvTotal.setText("¥" + total);
                    // Expands the group at position 0 so that its sub items appear below it.
                    adapter.expand(0);
                } else {
                    Toast.makeText(getActivity(), ret.msg, Toast.LENGTH_SHORT).show();

                }
                break;
            default:
                break;
        }

    }

    public static float add(float d1, float d2) {
        BigDecimal b1 = new BigDecimal(Double.toString(d1));
        BigDecimal b2 = new BigDecimal(Double.toString(d2));
        //4 表示四舍五入，可以选择其他舍值方式，例如去尾，等
        float x = b1.add(b2).floatValue();
        // Unlike CarStatusFragment.add, the sum goes through Float.toString before it is rounded
        // half-up to two places. add(0.1f, 0.2f) gives the float 0.3f, which becomes "0.3", rounds
        // to 0.30 and is returned as 0.3f.
        return new BigDecimal(Float.toString(x)).setScale(2, 4).floatValue();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }
}
