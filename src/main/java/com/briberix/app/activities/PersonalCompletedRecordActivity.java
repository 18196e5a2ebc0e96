/*
 * Lists the user's past trips in a paged RecyclerView so the user can pick one. Page 1 loads on
 * create and on pull-to-refresh, and EndlessRecyclerOnScrollListener asks for later pages as the
 * list scrolls. A response for page 1 replaces the list, later pages are appended, and tapping a
 * row returns that record's id to the caller through setResult and then finishes.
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
import com.briberix.app.adapter.PersonalCompletedRecordAdapter;
import com.briberix.app.base.EndlessRecyclerOnScrollListener;
import com.briberix.app.base.callback.OnItemClickAdapter;
import com.briberix.app.http.Req.user.GetUseCarRecordReq;
import com.briberix.app.http.Res.user.GetUseCarRecordRes.GetUseCarRecordEty;
import com.briberix.app.http.Res.user.GetUseCarRecordRes.GetUseCarRecordItem;
import com.briberix.app.http.base.BaseResponse;

import java.util.ArrayList;
import java.util.List;

public class PersonalCompletedRecordActivity extends BaseActionBarActivity {
    @BindView(R.id.tv_show_msg)
    TextView tvShowMsg;
    @BindView(R.id.view_recycler)
    RecyclerView viewRecycler;
    @BindView(R.id.swipe_refresh_widget)
    SwipeRefreshLayout swipeRefreshWidget;
    PersonalCompletedRecordAdapter adapter;
    EndlessRecyclerOnScrollListener listener;
    private List<GetUseCarRecordItem> list = new ArrayList<>();
    /**
     * Page last requested; refresh resets it to 1, and the scroll listener sets it from
     * currentPage.
     */
    int page;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.cf_activity_personal_copleted_record);
        setTitle("从历史行程中选择路线");
        ButterKnife.bind(this);

        LinearLayoutManager mLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        viewRecycler.setLayoutManager(mLayoutManager);
        viewRecycler.setItemAnimator(new DefaultItemAnimator());
        adapter = new PersonalCompletedRecordAdapter(this, list);
        viewRecycler.setAdapter(adapter);

        showLoading();
        page = 1;
        HttpGet(new GetUseCarRecordReq(page, 1));

        swipeRefreshWidget.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                page = 1;
                // listener is assigned further down, but this runs only on a later refresh
                // gesture, after it is set; its resertPage is called along with the page reset.
                listener.resertPage();
                HttpGet(new GetUseCarRecordReq(page, 1));
            }
        });

        listener = new EndlessRecyclerOnScrollListener(mLayoutManager) {
            @Override
            public void onLoadMore(int currentPage) {
                page = currentPage;
                // The refresh spinner is also shown while more pages load; onResponseSuccess hides
                // it.
                swipeRefreshWidget.setRefreshing(true);
                HttpGet(new GetUseCarRecordReq(page, 1));
            }
        };
        viewRecycler.addOnScrollListener(listener);

        adapter.setOnItemClickListener(new OnItemClickAdapter() {
            @Override
            public void onItemClick(View view, int position) {
                Intent intent = new Intent();
                // The tapped record's id goes back to the calling activity as extra "id" with
                // RESULT_OK.
                intent.putExtra("id", ((GetUseCarRecordItem) adapter.getData().get(position)).id);
                setResult(RESULT_OK, intent);
                finish();
            }
        });

    }

    @Override
    public void onResponseSuccess(BaseResponse response, String tag, int resultCode) {
        dismissLoading();
        switch (tag) {
            case "GetUseCarRecordReq":
                // The spinner stops for success and error alike.
                swipeRefreshWidget.setRefreshing(false);
                GetUseCarRecordEty ret = (GetUseCarRecordEty) response.getReturnObject();
                if (resultCode == 1000) {
                    // PageNum from the response, not the local page, decides whether to clear.
                    // Page 1 also sets tvShowMsg, which is visible only when the first page is
                    // empty.
                    if (ret.PageNum == 1) {
                        list.clear();
                        tvShowMsg.setVisibility(ret.list.size() > 0 ? View.GONE : View.VISIBLE);
                    }
                    list.addAll(ret.list);
                    adapter.notifyDataSetChanged();
                } else {
                    // On error the server message is toasted and the list stays as it was.
                    Toast.makeText(this, ret.msg, Toast.LENGTH_SHORT).show();
                }
                break;
        }

    }
}
