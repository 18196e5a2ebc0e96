/*
 * Lists the employees waiting for review and opens the detail screen for the tapped one. The list
 * is requested in onResume and again on swipe-to-refresh. Every reply goes to onResponseSuccess,
 * which stops the loading and refresh indicators, refills the rows shown by the adapter and
 * toggles the empty-list message. Because onResume fetches again, a decision made on the detail
 * screen is reflected once the user comes back here.
 */
package com.briberix.app.activities;

import android.content.Context;
import android.content.Intent;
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
import com.briberix.app.adapter.EnterisepriseUserExamineAdapter;
import com.briberix.app.base.callback.OnItemClickAdapter;
import com.briberix.app.http.Req.enterprise.GetUserExamineListReq;
import com.briberix.app.http.Res.enterprise.GetUserExamineListRes;
import com.briberix.app.http.base.BaseResponse;

import java.util.ArrayList;
import java.util.List;

/**
 * 员工审核列表
 */
public class EnterpriseUserExamineActivity extends BaseActivity {

    @BindView(R.id.back)
    ImageView back;
    @BindView(R.id.tv_show_msg)
    TextView  tvShowMsg;
    @BindView(R.id.view_recycler)
    RecyclerView      viewRecycler;
    @BindView(R.id.swipe_refresh_widget)
    SwipeRefreshLayout swipeRefreshWidget;

    /**
     * Handed to the adapter at creation. It is changed only on successful replies, by clearing and
     * refilling it in place before calling notifyDataSetChanged.
     */
    private List<GetUserExamineListRes.EmployeeItem> list = new ArrayList <>();
    EnterisepriseUserExamineAdapter adapter;
    private Context mContext;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.cf_activity_enterprise_user_examine);
        StatusBarCompat.setStatusBarColor(this, Color.WHITE, true);
        mContext = this;
        ButterKnife.bind(this);

        LinearLayoutManager mLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        viewRecycler.setLayoutManager(mLayoutManager);
        viewRecycler.setItemAnimator(new DefaultItemAnimator());

        adapter = new EnterisepriseUserExamineAdapter(this, list);
        viewRecycler.setAdapter(adapter);

        // The first reply dismisses this loading dialog; that reply answers the request sent from
        // onResume, which follows onCreate.
        showLoading();
        swipeRefreshWidget.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh()
            {
                // Pull-to-refresh repeats the same list request. The spinner is stopped in
                // onResponseSuccess.
                HttpGet(new GetUserExamineListReq());
            }
        });

        back.setOnClickListener(v -> finish());

        adapter.setOnItemClickListener(new OnItemClickAdapter() {
            @Override
            public void onItemClick(View view, int position)
            {
                Intent intent = new Intent(EnterpriseUserExamineActivity.this, EnterpriseUserDetailActivity2.class);
                // The tapped item's id is passed as "userId", the extra the detail screen reads
                // for all of its requests.
                intent.putExtra("userId", adapter.getData().get(position).id);
                startActivity(intent);
            }
        });




    }

    @Override
    protected void onResume()
    {
        super.onResume();
        // Runs on first display and on every return, for example after the detail screen finishes.
        HttpGet(new GetUserExamineListReq());
    }

    @Override
    public void onResponseSuccess(BaseResponse response, String tag ,int resultCode) {
        dismissLoading();
        switch (tag) {
            case "GetUserExamineListReq":

            {
                // Stopped before the result is checked, so a failed refresh does not leave the
                // spinner running.
                swipeRefreshWidget.setRefreshing(false);
                GetUserExamineListRes.GetUserExamineListEty ret =
                        (GetUserExamineListRes.GetUserExamineListEty) response.getReturnObject();
                if (resultCode == 1000)
                {
                    // The rows are replaced wholesale rather than merged, so rows from an earlier
                    // fetch never stay behind.
                    list.clear();
                    list.addAll(ret.list);
                    adapter.notifyDataSetChanged();

                    // The message view shows only when a successful reply held no items.
                    tvShowMsg.setVisibility(list.size() != 0 ? View.GONE : View.VISIBLE);
                }
                else
                {
                    // On failure the earlier rows stay on screen and the server's message is
                    // toasted.
                    Toast.makeText(this, ret.msg, Toast.LENGTH_SHORT)
                            .show();
                }
            }
            break;
        }

    }
}
