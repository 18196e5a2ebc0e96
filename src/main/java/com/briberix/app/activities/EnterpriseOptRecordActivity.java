/*
 * Shows a paged list of operation records from GetOptRecordReq. Page 1 is loaded on start and on
 * pull-to-refresh, and later pages are requested by an endless scroll listener. The request paths
 * share the page field. onResponseSuccess uses the response's PageNum to decide whether to clear
 * the adapter's list before appending, then notifies the adapter.
 */
package com.briberix.app.activities;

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

import com.githang.statusbar.StatusBarCompat;
import com.briberix.app.R;
import com.briberix.app.adapter.EnterpriseOptRecordAdapter;
import com.briberix.app.base.EndlessRecyclerOnScrollListener;
import com.briberix.app.http.Req.enterprise.GetOptRecordReq;
import com.briberix.app.http.Res.enterprise.GetOptRecordRes;
import com.briberix.app.http.base.BaseResponse;

import java.util.ArrayList;
import java.util.List;

public class EnterpriseOptRecordActivity extends BaseActivity {

    @BindView(R.id.tv_show_msg)
    TextView tvShowMsg;
    @BindView(R.id.view_recycler)
    RecyclerView viewRecycler;
    @BindView(R.id.swipe_refresh_widget)
    SwipeRefreshLayout swipeRefreshWidget;
    /**
     * The adapter holds this same list object, so it is only cleared or extended in place.
     */
    private List<GetOptRecordRes.AdminOptItem> list = new ArrayList<>();
    EnterpriseOptRecordAdapter adapter;
    EndlessRecyclerOnScrollListener listener;
    /**
     * Number of the page most recently requested. Responses rely on their own PageNum instead.
     */
    int page;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.cf_activity_enterprise_opt_record);
        setTitle("操作记录");
        StatusBarCompat.setStatusBarColor(this, 0xffffffff, true);
        ButterKnife.bind(this);
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        viewRecycler.setLayoutManager(mLayoutManager);
        viewRecycler.setItemAnimator(new DefaultItemAnimator());
        adapter = new EnterpriseOptRecordAdapter(this, list);
        viewRecycler.setAdapter(adapter);

        // Only the first request uses the blocking loading indicator; scroll loads use the swipe
        // spinner.
        showLoading();
        page = 1;
        HttpGet(new GetOptRecordReq(page));

        findViewById(R.id.back).setOnClickListener((v) -> finish());

        // The listener field is read when a refresh fires, not when this callback is created. It
        // therefore picks up the scroll listener assigned just below, as long as no refresh
        // happens before onCreate finishes.
        swipeRefreshWidget.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                page = 1;
                // Resets the scroll listener's count so that scrolling after a refresh asks for
                // page 2 again.
                listener.resertPage();
                HttpGet(new GetOptRecordReq(page));
            }
        });
        listener = new EndlessRecyclerOnScrollListener(mLayoutManager) {
            @Override
            public void onLoadMore(int currentPage) {
                // The scroll listener supplies the next page number, and the swipe spinner shows
                // until the response arrives.
                page = currentPage;
                swipeRefreshWidget.setRefreshing(true);
                HttpGet(new GetOptRecordReq(page));
            }
        };
        viewRecycler.addOnScrollListener(listener);
    }

    @Override
    public void onResponseSuccess(BaseResponse response, String tag, int resultCode) {
        // Called for every response, even when no blocking indicator was shown.
        dismissLoading();
        switch (tag) {
            case "GetOptRecordReq":
                swipeRefreshWidget.setRefreshing(false);
                GetOptRecordRes.GetOptRecordEty ret = (GetOptRecordRes.GetOptRecordEty) response.getReturnObject();
                if (resultCode == 1000) {
                    // Only a first-page response clears the list and decides the empty message,
                    // based on that page's size. Later pages leave the message's visibility
                    // unchanged.
                    if (ret.PageNum == 1) {
                        list.clear();
                        tvShowMsg.setVisibility(ret.list.size() > 0 ? View.GONE : View.VISIBLE);
                    }
                    list.addAll(ret.list);
                    adapter.notifyDataSetChanged();
                } else {
                    // A result code other than 1000 keeps the records already shown and only
                    // displays the server's message.
                    Toast.makeText(this, ret.msg, Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }

}
