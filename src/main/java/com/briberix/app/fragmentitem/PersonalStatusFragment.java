/*
 * Lists reimbursement records for one status as expandable groups, with a money total rounded to
 * two decimals. onActivityCreated builds a default three-month window and wires the list adapter,
 * the pull-to-refresh and the date-range picker. onResume, a refresh, a picked range and a
 * successful delete all send the same list request with the current status, startTime and endTime.
 * onResponseSuccess rebuilds the shared list and total from each response, so those request fields
 * must be set before onResume runs. A nonzero status drops the date filter: it sends zero times
 * and hides the date row.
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
import com.applikeysolutions.cosmocalendar.model.Day;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.briberix.app.R;
import com.briberix.app.adapter.ReimbursementStatusAdapter;
import com.briberix.app.http.Req.user.GetReimbursementListReq;
import com.briberix.app.http.Res.enterprise.GetNewReimbursementListRes;
import com.briberix.app.http.Res.user.DeleteReimbursementRes;
import com.briberix.app.http.base.BaseResponse;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;

public class PersonalStatusFragment extends BaseFragment {

    private Context mContext;
    private StatusFragment mfatherFragment;
    private AsyncTask mBindEnterpriseTask;

    @BindView(R.id.tv_show_msg)
    TextView tvShowMsg;
    @BindView(R.id.tv_range)
    TextView tvRange;
    @BindView(R.id.tv_total)
    TextView tvTotal;
    @BindView(R.id.view_recycler)
    RecyclerView viewRecycler;
    @BindView(R.id.ll_date)
    LinearLayout llDate;
    @BindView(R.id.swipe_refresh_widget)
    SwipeRefreshLayout swipeRefreshWidget;

    /**
     * Backing list handed to the adapter. It is cleared and refilled in place on each successful
     * load, so the adapter keeps the same reference.
     */
    ArrayList<MultiItemEntity> list = new ArrayList<>();
    ReimbursementStatusAdapter adapter;
    /**
     * Used only for the visible range labels; the request uses the millisecond fields instead.
     */
    SimpleDateFormat sd = new SimpleDateFormat("MM/dd");
    public String start, end;
    private int status;
    /**
     * Millisecond bounds sent with every list request; both stay 0 when status is nonzero.
     */
    public long startTime=0, endTime=0;
    Unbinder unbinder;

    /**
     * Running sum, rebuilt on every successful load; each step goes through add, which rounds to
     * two decimals.
     */
    private float total = 0;

    /**
     * Status travels in the arguments bundle, so it survives re-creation of the fragment;
     * onActivityCreated reads it back with a default of 0.
     */
    public static PersonalStatusFragment getInstance(int status) {
        PersonalStatusFragment fragment = new PersonalStatusFragment();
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
        // The Unbinder is kept so onDestroyView can release the bound views.
        unbinder = ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // The end label is today, but endTime is one day later so that today's records fall inside
        // the window, and startTime is three months before that. Opening on the 15th shows the
        // 15th as end; endTime is the 16th at the current time, and start is the 16th three months
        // earlier.
        Calendar cal = Calendar.getInstance();
        end = sd.format(cal.getTime());
        cal.add(Calendar.DATE, 1);
        endTime = cal.getTimeInMillis();
        cal.add(Calendar.MONTH, -3);
        startTime = cal.getTimeInMillis();
        start = sd.format(cal.getTime());

        status = getArguments().getInt("status",0);

        mContext = getActivity();
        mfatherFragment = (StatusFragment) getParentFragment();

        LinearLayoutManager mLayoutManager = new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false);
        // The adapter holds the fragment and the shared list, so the later list.clear/add calls
        // followed by notifyDataSetChanged are what refresh the rows.
        adapter = new ReimbursementStatusAdapter(this, list);
        viewRecycler.setAdapter(adapter);
        viewRecycler.setLayoutManager(mLayoutManager);
        viewRecycler.setItemAnimator(new DefaultItemAnimator());
        tvRange.setText(start + " - " + end + " ▾");
        // Order matters here: the default window is computed first and then discarded, so the
        // range label is still set but its row is hidden.
        if (status != 0) {// 已审核 状态 时间不筛选
            startTime = 0;
            endTime = 0;
            llDate.setVisibility(View.GONE);
        }

        // A refresh reuses the current bounds, including a range picked earlier.
        swipeRefreshWidget.setOnRefreshListener(() -> {
            HttpGet(new GetReimbursementListReq(status, startTime, endTime));
        });
        llDate.setOnClickListener(view -> {

            CalendarDialog calendarDialog = new CalendarDialog(mContext);
            calendarDialog.setOnDaysSelectionListener(selectedDays -> {
                // A single selected day is rejected with a toast. A range needs a first and a last
                // day, which are taken from the first and last entries of the selection.
                if (selectedDays.size() <= 1) {
                    Toast.makeText(mContext, "请选择审批的时间范围", Toast.LENGTH_SHORT).show();
                } else {
                    start = sd.format(((Day) selectedDays.get(0)).getCalendar().getTime());
                    end = sd.format(((Day) selectedDays.get(selectedDays.size() - 1)).getCalendar().getTime());

                    // endTime is the day after the selected last day, as in the default window.
                    startTime = ((Day) selectedDays.get(0)).getCalendar().getTimeInMillis();
                    // The Calendar is cloned so that adding a day does not shift the Calendar held
                    // by the selected Day.
                    Calendar endCal = (Calendar) ((Day) selectedDays.get(selectedDays.size() - 1)).getCalendar().clone();
                    endCal.add(Calendar.DATE, 1);
                    endTime = endCal.getTimeInMillis();

                    tvRange.setText(start + " - " + end + " ▾");
                    HttpGet(new GetReimbursementListReq(status, startTime, endTime));
                }
            });
            calendarDialog.show();
            calendarDialog.setSelectionType(2);
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // The list reloads on every resume, so returning from another screen shows fresh data
        // without a pull.
        HttpGet(new GetReimbursementListReq(status, startTime, endTime));
    }

    @Override
    public void onResponseSuccess(BaseResponse response, String tag, int resultCode) {

        switch (tag) {
            case "GetReimbursementListReq": {
                // ButterKnife's unbind in onDestroyView nulls the bound views, so a response that
                // arrives after the view is gone is dropped here.
                if (swipeRefreshWidget == null) {
                    break;
                }
                swipeRefreshWidget.setRefreshing(false);
                // The return object is cast before the result-code check because the failure
                // branch also reads its msg.
                GetNewReimbursementListRes.GetNewReimbursementListEty ret = (GetNewReimbursementListRes.GetNewReimbursementListEty) response.getReturnObject();
                if (resultCode == 1000) {
                    list.clear();
                    total = 0;
                    // The empty-message view appears only when the response has no groups.
                    tvShowMsg.setVisibility(ret.list.size() > 0 ? View.GONE : View.VISIBLE);
                    for (int i = 0; i < ret.list.size(); i++) {
                        // Each user entry under a group becomes a sub-item and adds to the total.
                        // It adds the refer amount when GoToSumbit is 0 and the actual amount
                        // otherwise, then the other, road and stop amounts together. Refer 100
                        // with GoToSumbit 0 and extras 20+5+0 adds 125.
                        for (int j = 0; j < ret.list.get(i).viewExpenseUsers.size(); j++) {
                            GetNewReimbursementListRes.ViewExpenseUsers item = ret.list.get(i).viewExpenseUsers.get(j);
                            float other  = item.GoToOtherAmount + item.GoToRoadAmount + item.GoToStopAmount;
                            ret.list.get(i).addSubItem(item);
                            total = add(total, item.GoToSumbit == 0 ? item.goToReferAmount : item.goToActualAmount);
                            total = add(total, other);
                        }
                        // The first group is marked expanded so that adapter.expand(0) below opens
                        // it after the data change.
                        ret.list.get(0).isExpand = true;
                        list.add(ret.list.get(i));
                    }
                    adapter.notifyDataSetChanged();
                    // The float is printed with its own toString, so 125.5 shows as ¥125.5 with no
                    // trailing zero.
                    tvTotal.setText("¥" + total);
                    adapter.expand(0);
                } else {

                    Toast.makeText(mContext, ret.msg, Toast.LENGTH_SHORT).show();
                }
            }
            break;

            // A delete result shows the server message either way. Only code 1000 triggers a
            // reload, which recomputes the list and the total.
            case "DeleteReimbursementReq": {
                DeleteReimbursementRes.DeleteReimbursementEty deleteRet = (DeleteReimbursementRes.DeleteReimbursementEty) response.getReturnObject();
                Toast.makeText(mContext, deleteRet.msg, Toast.LENGTH_SHORT).show();
                if (resultCode == 1000) {
                    HttpGet(new GetReimbursementListReq(status, startTime, endTime));
                }
            }
            break;
        }
    }

    /**
     * Adds two floats through decimal strings and rounds half-up to two places. Double.toString of
     * a widened float keeps its binary error, so 0.1f becomes 0.10000000149011612. Its exact
     * decimal sum with 0.2f narrows back to 0.3f, which rounds to 0.3.
     */
    public static float add(float d1, float d2) {//进行加法运算

        BigDecimal b1 = new BigDecimal(Double.toString(d1));
        BigDecimal b2 = new BigDecimal(Double.toString(d2));
        // The sum is narrowed to float before rounding, so the rounding acts on the float's decimal form.
        float x = b1.add(b2).floatValue();
        return new BigDecimal(Float.toString(x)).setScale(2, BigDecimal.ROUND_HALF_UP).floatValue();//四舍五入,保留两位小数
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the bound views; after this they are null, which the response guard relies on.
        unbinder.unbind();
    }
}
