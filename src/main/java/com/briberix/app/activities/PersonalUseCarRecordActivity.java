/*
 * Shows the user's past trips as a paged, refreshable list. onCreate requests page 1.
 * Pull-to-refresh requests page 1 again, and the scroll listener asks for later pages as the list
 * nears its end. Every reply goes through onResponseSuccess, which clears the list only when the
 * server reports page 1 and otherwise appends to it. Tapping a row opens the detail screen for
 * that record's id.
 */
package com.briberix.app.activities;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.briberix.app.R;
import com.briberix.app.adapter.PersonalUseCarRecordAdapter;
import com.briberix.app.base.EndlessRecyclerOnScrollListener;
import com.briberix.app.base.callback.OnItemClickAdapter;
import com.briberix.app.http.Req.user.GetUseCarRecordReq;
import com.briberix.app.http.Res.user.GetUseCarRecordRes;
import com.briberix.app.http.base.BaseResponse;

import java.util.ArrayList;
import java.util.List;

public class PersonalUseCarRecordActivity extends BaseActionBarActivity {
    @BindView(R.id.tv_show_msg)
    TextView tvShowMsg;
    @BindView(R.id.view_recycler)
    RecyclerView viewRecycler;
    @BindView(R.id.swipe_refresh_widget)
    SwipeRefreshLayout swipeRefreshWidget;

    /**
     * The rows shown on screen. Changed only in onResponseSuccess, and each change there is
     * followed by notifyDataSetChanged so the adapter redraws.
     */
    private List<GetUseCarRecordRes.GetUseCarRecordItem> list = new ArrayList<>();
    PersonalUseCarRecordAdapter adapter;
    /**
     * Number of the page last requested; 1 for the first load and for every refresh.
     */
    int page;
    /**
     * Created after the refresh listener is registered. onRefresh only runs on a later user
     * gesture, so by then this field is set.
     */
    EndlessRecyclerOnScrollListener listener;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.cf_activity_enterprise_use_car_record);
        setTitle("历史行程");
        ButterKnife.bind(this);
        //设置布局管理器
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        viewRecycler.setLayoutManager(mLayoutManager);
        //设置Item增加、移除动画
        viewRecycler.setItemAnimator(new DefaultItemAnimator());
        adapter = new PersonalUseCarRecordAdapter(this, list);
        viewRecycler.setAdapter(adapter);
        showLoading();
        page = 1;
        HttpGet(new GetUseCarRecordReq(page));
        //下拉刷新
        swipeRefreshWidget.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                page = 1;
                // Resets the scroll listener's paging together with page, so that loading more
                // after a refresh does not continue from the old position.
                listener.resertPage();
                HttpGet(new GetUseCarRecordReq(page));
            }
        });
        //加载更多
        listener = new EndlessRecyclerOnScrollListener(mLayoutManager) {
            @Override
            public void onLoadMore(int currentPage) {
                // currentPage is supplied by the scroll listener, which does its own counting.
                page = currentPage;
                // Shows the refresh spinner while a further page loads; it is cleared when the
                // reply arrives.
                swipeRefreshWidget.setRefreshing(true);
                HttpGet(new GetUseCarRecordReq(page));
            }
        };
        // 添加recyclerView滚动监听器
        viewRecycler.addOnScrollListener(listener);
        adapter.setOnItemClickListener(new OnItemClickAdapter() {
            @Override
            public void onItemClick(View view, int position) {
                Intent intent = new Intent(PersonalUseCarRecordActivity.this, PersonalHistoryDetailActivity.class);//个人版详情页
                // position indexes the adapter's data, which is the list filled in
                // onResponseSuccess.
                intent.putExtra("id", adapter.getData().get(position).id);
                startActivity(intent);
            }
        });
    }

    @Override
    public void onResponseSuccess(BaseResponse response, String tag, int resultCode) {
        dismissLoading();
        switch (tag) {
            case "GetUseCarRecordReq":
                // Stops the spinner on every reply to this request, for both refresh and load-more
                // and for both success and error codes.
                swipeRefreshWidget.setRefreshing(false);//刷新完成
                GetUseCarRecordRes.GetUseCarRecordEty ret = (GetUseCarRecordRes.GetUseCarRecordEty) response.getReturnObject();
                if (resultCode == 1000) {
                    // Decides on the server's PageNum, not the local page. For example, after a
                    // refresh the reply carries PageNum 1: the old rows are cleared and replaced.
                    // A later reply with PageNum 3 is appended after the rows already shown.
                    if (ret.PageNum == 1) {
                        list.clear();
                        // The empty-list message is updated only for page 1. For example, a page 1
                        // reply with zero rows shows it; a reply for a later page never changes
                        // it.
                        tvShowMsg.setVisibility(ret.list.size() > 0 ? View.GONE : View.VISIBLE);
                    }
                    list.addAll(ret.list);
                    adapter.notifyDataSetChanged();
                } else {
                    // Any code other than 1000 shows the server's message and leaves the list as
                    // it was.
                    Toast.makeText(PersonalUseCarRecordActivity.this, ret.msg, Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }
}
