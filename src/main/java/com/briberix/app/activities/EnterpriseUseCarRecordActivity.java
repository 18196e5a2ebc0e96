/*
 * Shows the enterprise's car-use records in a paged, pull-to-refresh list and lets the user filter
 * them by name and date range. Pages load through HttpGet, and onResponseSuccess clears the shared
 * list for page 1 or appends later pages to it. The search menu item appears only after the first
 * successful load. The search dialog and the date-picker dialog replace each other on screen. The
 * fields mSearchName, mStartDate, mEndDate and mDate carry the user's choices between them until a
 * search request is sent.
 */
package com.briberix.app.activities;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.briberix.app.R;
import com.briberix.app.adapter.EnterpriseUseCarRecordAdapter;
import com.briberix.app.base.EndlessRecyclerOnScrollListener;
import com.briberix.app.base.callback.OnItemClickAdapter;
import com.briberix.app.dialog.DialogHelper;
import com.briberix.app.http.Req.enterprise.GetUseCarRecordReq;
import com.briberix.app.http.Res.enterprise.GetUseCarRecordRes;
import com.briberix.app.http.base.BaseResponse;
import com.briberix.app.util.Util;
import com.briberix.app.util.UtilDialog;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * 企业端用车记录
 */

public class EnterpriseUseCarRecordActivity extends BaseActionBarActivity implements DatePicker.OnDateChangedListener {

    @BindView(R.id.swipe_refresh_widget)
    SwipeRefreshLayout swipeRefreshWidget;

    @BindView(R.id.tv_show_msg)
    TextView tvShowMsg;

    @BindView(R.id.view_recycler)
    RecyclerView viewRecycler;

    private SimpleDateFormat sdf;
    /**
     * Backing list owned by this activity and handed to the adapter, so it is changed in place and
     * then followed by notifyDataSetChanged rather than replaced.
     */
    private List<GetUseCarRecordRes.GetUseCarRecordItem> list = new ArrayList<>();

    EnterpriseUseCarRecordAdapter adapter;

    /**
     * Becomes true after the first successful response, and onCreateOptionsMenu only adds the
     * search menu once it is set.
     */
    private boolean isViewBind;


    private View mBtn_ok;
    /**
     * Search criteria kept as fields so they survive while the search dialog is closed for date
     * picking and then rebuilt. Dates use the year-month-day text built from the picker.
     */
    private String mStartDate = "";
    private String mEndDate = "";
    private String mSearchName = "";
    // Criteria of the search whose results are shown, used when loading further pages.
    private String mQueryName = "";
    private String mQueryStart = "";
    private String mQueryEnd = "";


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.cf_activity_enterprise_use_car_record);

        setTitle("用车记录");
        ButterKnife.bind(this);

        // Used to turn the chosen date strings into timestamps when the search dialog checks that
        // start comes before end.
        sdf = new SimpleDateFormat("yyyy-MM-dd");

        LinearLayoutManager mLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        viewRecycler.setLayoutManager(mLayoutManager);
        viewRecycler.setItemAnimator(new DefaultItemAnimator());

        adapter = new EnterpriseUseCarRecordAdapter(this, list);
        viewRecycler.setAdapter(adapter);

        showLoading();
        // The first request always starts at page 1, and the response handler clears the list
        // whenever a page-1 response arrives.
        page = 1;
        HttpGet(new GetUseCarRecordReq(page));

        swipeRefreshWidget.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {

            @Override
            public void onRefresh() {
                // Refresh resets both the activity's page counter and the scroll listener's
                // counter, so later load-more calls start again after page 1. The request sends
                // only a page number, with no search criteria.
                page = 1;
                mQueryName = "";
                mQueryStart = "";
                mQueryEnd = "";
                listener.resertPage();
                HttpGet(new GetUseCarRecordReq(page));
            }
        });


        listener = new EndlessRecyclerOnScrollListener(mLayoutManager) {

            @Override
            public void onLoadMore(int currentPage) {
                // The scroll listener supplies the next page number. Page numbers other than 1
                // append to the list instead of replacing it.
                page = currentPage;
                swipeRefreshWidget.setRefreshing(true);
                if (TextUtils.isEmpty(mQueryStart)) {
                    HttpGet(new GetUseCarRecordReq(page));
                } else {
                    HttpGet(new GetUseCarRecordReq(page, mQueryName, mQueryStart, mQueryEnd));
                }
            }
        };
        viewRecycler.addOnScrollListener(listener);

        adapter.setOnItemClickListener(new OnItemClickAdapter() {
            @Override
            public void onItemClick(View view, int position) {
                Intent intent = new Intent(EnterpriseUseCarRecordActivity.this, EnterpriseHisotryDetailActivity.class);
                // Looks up the record through the adapter's data at the clicked position and
                // passes its id to the detail screen.
                intent.putExtra("id", adapter.getData().get(position).id);
                startActivity(intent);
            }
        });

    }

    EndlessRecyclerOnScrollListener listener;
    int page;

    @Override
    public void onResponseSuccess(BaseResponse response, String taskName, int get_state) {
        // Any response hides the loading indicator, including one that fails the state check
        // below.
        dismissLoading();
        switch (taskName) {
            case "GetUseCarRecordReq":
                swipeRefreshWidget.setRefreshing(false);
                GetUseCarRecordRes.GetUseCarRecordEty mRet = (GetUseCarRecordRes.GetUseCarRecordEty) response.getReturnObject();
                // A state of 1000 takes the success path. Any other state shows the server's msg
                // as a toast and leaves the list unchanged.
                if (get_state == 1000) {
                    if (mRet.PageNum == 1) {
                        list.clear();
                        // The empty-state text is updated only on page 1. For example, a first
                        // page with 0 items shows the message, and a later page with 0 items
                        // leaves it as it was.
                        tvShowMsg.setVisibility(mRet.list.size() > 0 ? View.GONE : View.VISIBLE);

                    }
                    list.addAll(mRet.list);
                    adapter.notifyDataSetChanged();
                    isViewBind = true;
                    // Rebuilds the options menu so the search item inflated under isViewBind
                    // appears.
                    supportInvalidateOptionsMenu();
                } else {
                    Toast.makeText(this, mRet.msg, Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        if (isViewBind) {
            getMenuInflater().inflate(R.menu.menu_search, menu);
        }
        return super.onCreateOptionsMenu(menu);
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.btn_menu_search:// 搜索
                // Choosing search from the menu always starts from blank criteria. The stored
                // values are only reused when the dialog reopens after date picking.
                mStartDate = "";
                mEndDate = "";
                mSearchName = "";
                createSearchDialog("", "", "");
                break;
        }

        return super.onOptionsItemSelected(item);
    }


    /**
     * Builds a new search dialog on every call, pre-filled with the given name and dates. Picking
     * a date closes this dialog, and calendarSelectDialog reopens it through this method with the
     * stored values.
     */
    private void createSearchDialog(String searchName, String startDate, String endDate) {
        View createView = this.getLayoutInflater().inflate(R.layout.dialog_view_search, null);
        EditText mEt_name = createView.findViewById(R.id.dialog_search_et);
        RelativeLayout mRl_start = createView.findViewById(R.id.dialog_search_start_date_rl);
        RelativeLayout mRl_end = createView.findViewById(R.id.dialog_search_end_date_rl);
        TextView view1 = createView.findViewById(R.id.dialog_check);
        TextView view2 = createView.findViewById(R.id.dialog_doing);

        TextView mIv_start = createView.findViewById(R.id.dialog_search_start_date_iv);
        TextView mIv_end = createView.findViewById(R.id.dialog_search_end_date_iv);

        mIv_start.setText(TextUtils.isEmpty(startDate) ? "请选择" : startDate);
        mIv_end.setText(TextUtils.isEmpty(endDate) ? "请选择" : endDate);

        final DialogHelper creater = DialogHelper.build(this)
                .setTitle("搜索条件")
                .setView(createView);
        // The dialog does not close by itself, so a failed date check keeps it open. It is closed
        // explicitly only when the search is sent.
        creater.setAutoDismiss(false);
        creater.setOnPositiveListener(new DialogHelper.DialogBtnListener() {
            @Override
            public void onClick(DialogInterface dialog) {
                // Both dates are required. The end timestamp must be strictly greater than the
                // start, so a start and end on the same day are rejected.
                if (!TextUtils.isEmpty(mStartDate) && !TextUtils.isEmpty(mEndDate)) {
                    long tempThirteenDataLineS = Long.valueOf(Util.getTimeStamp(mStartDate, sdf, true));
                    long tempThirteenDataLineE = Long.valueOf(Util.getTimeStamp(mEndDate, sdf, true));
                    if (tempThirteenDataLineE <= tempThirteenDataLineS) {
                        UtilDialog.showNormalToast("开始日期必须小于结束日期，请重新选择！");
                        return;
                    }
                    creater.getDialog().dismiss();
                    showLoading();
                    page = 1;
                    listener.resertPage();
                    // A search always asks for page 1, and the scroll listener is reset so later
                    // scrolling counts pages again from the start.
                    mQueryName = mSearchName;
                    mQueryStart = mStartDate;
                    mQueryEnd = mEndDate;
                    HttpGet(new GetUseCarRecordReq(1, mSearchName, mStartDate, mEndDate));
                } else {
                    UtilDialog.showNormalToast("开始日期或结束日期不能为空，请重新选择！");
                }
            }
        });

        creater.setOnNegativeListener(new DialogHelper.DialogBtnListener() {
            @Override
            public void onClick(DialogInterface dialog) {
            }
        });
        creater.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialog) {
                // The OK button is looked up only once the dialog is shown. It starts disabled and
                // is enabled by the text watcher when the name is not blank.
                mBtn_ok = ((MaterialDialog) dialog).getActionButton(DialogAction.POSITIVE);
                mBtn_ok.setEnabled(false);
                mEt_name.addTextChangedListener(new TextWatcher() {

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {

                    }

                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                    }

                    @Override
                    public void afterTextChanged(Editable s) {
                        // The name is stored on every edit, so it is still available when the
                        // dialog is rebuilt after date picking.
                        mSearchName = s.toString();
                        mBtn_ok.setEnabled(!TextUtils.isEmpty(s.toString().trim()) && s.length() > 0);
                    }
                });
                // The text is set after the watcher is attached, so a restored non-blank name
                // fires it, stores mSearchName and re-enables OK.
                mEt_name.setText(searchName);
                mEt_name.setSelection(searchName.length());

            }
        });

        creater.create().show();
        Util.showSoftKeyBoard(this, mEt_name);

        mRl_start.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The search dialog is dismissed before the date picker opens. Its state lives on
                // only in the fields, which the picker's OK handler passes back.
                creater.getDialog().dismiss();
                calendarSelectDialog(true);
            }
        });
        mRl_end.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                creater.getDialog().dismiss();
                calendarSelectDialog(false);
            }
        });
    }


    private DatePicker datePicker;
    private String mDate;

    public void calendarSelectDialog(final boolean isStart) {
        Calendar mCalendar = Calendar.getInstance();
        // Defaults the chosen date to today so that pressing OK without moving the picker still
        // gives a value. Calendar.MONTH counts from 0, hence the +1, and parts are not zero-padded
        // (March 5 gives month "3", day "5").
        mDate = mCalendar.get(Calendar.YEAR) + "-" + (mCalendar.get(Calendar.MONTH) + 1)
                + "-" + mCalendar.get(Calendar.DAY_OF_MONTH);

        LinearLayout dateLayout = (LinearLayout) getLayoutInflater().inflate(R.layout.dialog_date, null);
        datePicker = (DatePicker) dateLayout.findViewById(R.id.datepicker);
        Calendar calendar = Calendar.getInstance();
        // Registers this activity as the change listener, so each move of the picker updates mDate
        // through onDateChanged.
        datePicker.init(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH), this);
        DialogHelper.build(this)
                .setTitle("请选择日期")
                .setView(dateLayout)
                .setOnPositiveListener(new DialogHelper.DialogBtnListener() {
                    @Override
                    public void onClick(DialogInterface dialog) {
                        // Stores the picked date as start or end, then reopens the search dialog
                        // with all current criteria, including any name already typed.
                        if (isStart) {
                            mStartDate = mDate;
                            createSearchDialog(mSearchName, mStartDate, mEndDate);
                        } else {
                            mEndDate = mDate;
                            createSearchDialog(mSearchName, mStartDate, mEndDate);
                        }
                    }
                })
                .setOkBtnStr("确定")
                .create().show();

    }

    @Override
    public void onDateChanged(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
        // Same format as the default in calendarSelectDialog. monthOfYear counts from 0, so
        // picking December gives 11 + 1 = 12.
        mDate = year + "-" + (monthOfYear + 1) + "-" + dayOfMonth;
    }

}
