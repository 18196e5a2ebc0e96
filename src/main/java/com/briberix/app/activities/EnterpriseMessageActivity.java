/*
 * Shows a paged list of messages fetched with GetEntMessageReq. Page 1 is requested on start and
 * on pull-to-refresh, and later pages are requested when the list is scrolled near its end. All
 * three paths send the same request type and share the page field. onResponseSuccess uses the
 * response's own PageNum to decide whether to replace or extend the list, then refreshes the
 * adapter and the empty-list message.
 */
package com.briberix.app.activities;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.githang.statusbar.StatusBarCompat;
import com.briberix.app.R;
import com.briberix.app.adapter.EnterpriseMessageAdapter;
import com.briberix.app.base.EndlessRecyclerOnScrollListener;
import com.briberix.app.http.Req.enterprise.GetEntMessageReq;
import com.briberix.app.http.Res.enterprise.GetEntMessageRes;
import com.briberix.app.http.base.BaseResponse;

import java.util.ArrayList;
import java.util.List;

/**
 * Description: 消息中心
 */
public class EnterpriseMessageActivity extends BaseActivity {

    @BindView(R.id.tv_show_msg)
    TextView tvShowMsg;
    @BindView(R.id.view_recycler)
    RecyclerView viewRecycler;
    @BindView(R.id.swipe_refresh_widget)
    SwipeRefreshLayout swipeRefreshWidget;
    /**
     * The adapter holds this same list object, so it is only changed in place with clear and
     * addAll, and each change is followed by notifyDataSetChanged.
     */
    private List<GetEntMessageRes.MessageItem> list = new ArrayList<>();
    EnterpriseMessageAdapter adapter;

    EndlessRecyclerOnScrollListener listener;
    /**
     * Page number of the most recent request. Whether a response clears the list depends on the
     * response's PageNum, not on this field.
     */
    int page;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("消息");
        setContentView(R.layout.cf_activity_personal_message);
        StatusBarCompat.setStatusBarColor(this, 0xffffffff, true);
        ButterKnife.bind(this);
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        viewRecycler.setLayoutManager(mLayoutManager);
        viewRecycler.setItemAnimator(new DefaultItemAnimator());
        adapter = new EnterpriseMessageAdapter(this, list);
        viewRecycler.setAdapter(adapter);

        ImageView back = findViewById(R.id.back);
        back.setOnClickListener((view)->finish());

        // The scroll listener passes in the next page number. The swipe spinner stands in as the
        // load indicator and is turned off when the response arrives.
        listener = new EndlessRecyclerOnScrollListener(mLayoutManager) {
            @Override
            public void onLoadMore(int currentPage) {
                page = currentPage;
                swipeRefreshWidget.setRefreshing(true);
                HttpGet(new GetEntMessageReq(page));
            }
        };
        viewRecycler.addOnScrollListener(listener);
        swipeRefreshWidget.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                page = 1;
                // Resets the scroll listener's page count so that scrolling after a refresh asks
                // for page 2 again instead of continuing from the old count.
                listener.resertPage();
                HttpGet(new GetEntMessageReq(page));
            }
        });

        page = 1;
        // Only this first load uses the blocking loading indicator; later loads show the swipe
        // spinner instead.
        showLoading();
        HttpGet(new GetEntMessageReq(page));
    }

    @Override
    public void onResponseSuccess(BaseResponse response, String tag, int resultCode) {
        // Runs for every response, including later pages where showLoading was never called.
        dismissLoading();
        switch (tag) {
            case "GetEntMessageReq":
                swipeRefreshWidget.setRefreshing(false);
                GetEntMessageRes.GetEntMessageResEty ret = (GetEntMessageRes.GetEntMessageResEty) response.getReturnObject();
                if (resultCode == 1000) {
                    // Page 1 always replaces the list, whichever path requested it. For example, a
                    // refresh after three loaded pages drops all three before adding the new first
                    // page.
                    if (ret.PageNum == 1) {
                        list.clear();
                        tvShowMsg.setVisibility(ret.list.size() > 0 ? View.GONE : View.VISIBLE);
                    }
                    list.addAll(ret.list);
                    adapter.notifyDataSetChanged();
                    // Rechecked against the whole list, so an empty later page does not show the
                    // message while earlier items are still listed.
                    tvShowMsg.setVisibility(list.size() != 0 ? View.GONE : View.VISIBLE);
                } else {
                    // Any result code other than 1000 leaves the list as it was and only shows the
                    // server's message.
                    Toast.makeText(this, ret.msg, Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }
}
