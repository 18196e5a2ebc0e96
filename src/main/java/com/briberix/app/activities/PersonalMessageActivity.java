/*
 * Shows the user's messages in a paged list with pull-to-refresh. The first page loads in onCreate
 * behind the loading dialog. Scrolling near the end asks for the next page through the endless
 * scroll listener, and a pull resets paging to page 1. onResponseSuccess treats a reply for page 1
 * as a fresh list and appends any later page, then shows the empty-state text when nothing is
 * left.
 */
package com.briberix.app.activities;

import android.graphics.Color;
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
import com.briberix.app.adapter.PersonalMessageAdapter;
import com.briberix.app.base.EndlessRecyclerOnScrollListener;
import com.briberix.app.http.Req.user.GetUserMessageReq;
import com.briberix.app.http.Res.user.GetUserMessageRes;
import com.briberix.app.http.base.BaseResponse;

import java.util.ArrayList;
import java.util.List;

public class PersonalMessageActivity extends BaseActivity {

    @BindView(R.id.tv_show_msg)
    TextView tvShowMsg;
    @BindView(R.id.view_recycler)
    RecyclerView viewRecycler;
    @BindView(R.id.swipe_refresh_widget)
    SwipeRefreshLayout swipeRefreshWidget;
    @BindView(R.id.back)
    ImageView back;

    private List<GetUserMessageRes.MessageItem> list = new ArrayList<>();

    PersonalMessageAdapter adapter;
    /**
     * Page last asked for, set to 1 on start and on refresh, and to the listener's page number on
     * load-more.
     */
    int page;
    EndlessRecyclerOnScrollListener listener;


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("消息");

        setContentView(R.layout.cf_activity_personal_message);
        ButterKnife.bind(this);

        StatusBarCompat.setStatusBarColor(this, Color.WHITE, true);

        LinearLayoutManager mLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        viewRecycler.setLayoutManager(mLayoutManager);
        viewRecycler.setItemAnimator(new DefaultItemAnimator());
        adapter = new PersonalMessageAdapter(this, list);
        viewRecycler.setAdapter(adapter);

        // The listener tracks its own page count and calls onLoadMore with the next number; the
        // refresh spinner signals the load.
        listener = new EndlessRecyclerOnScrollListener(mLayoutManager) {
            @Override
            public void onLoadMore(int currentPage) {
                page = currentPage;
                swipeRefreshWidget.setRefreshing(true);
                HttpGet(new GetUserMessageReq(page));
            }
        };
        viewRecycler.addOnScrollListener(listener);

        back.setOnClickListener(v -> {
            finish();
        });

        swipeRefreshWidget.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                page = 1;
                // Resets the listener's page count too, so after a refresh, load-more starts again
                // right after page 1.
                listener.resertPage();
                HttpGet(new GetUserMessageReq(page));
            }
        });

        page = 1;
        showLoading();
        HttpGet(new GetUserMessageReq(page));
    }

    @Override
    public void onResponseSuccess(BaseResponse response, String tag, int resultCode) {
        dismissLoading();
        switch (tag) {
            case "GetUserMessageReq":
                swipeRefreshWidget.setRefreshing(false);
                GetUserMessageRes.GetUserMessageEty ret = (GetUserMessageRes.GetUserMessageEty) response.getReturnObject();
                if (resultCode == 1000) {
                    // A reply for page 1 replaces the list, so refreshed data is never added on
                    // top of old items.
                    if (ret.PageNum == 1) {
                        list.clear();
                        tvShowMsg.setVisibility(ret.list.size() > 0 ? View.GONE : View.VISIBLE);
                    }
                    list.addAll(ret.list);
                    adapter.notifyDataSetChanged();

                    // Set from the merged list, so an empty later page does not show the empty
                    // text while earlier items remain.
                    tvShowMsg.setVisibility(list.size() == 0 ? View.VISIBLE : View.GONE);
                } else {
                    // On a non-1000 code the list stays unchanged and the server message is shown.
                    Toast.makeText(this, ret.msg, Toast.LENGTH_SHORT).show();
                }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }


}
