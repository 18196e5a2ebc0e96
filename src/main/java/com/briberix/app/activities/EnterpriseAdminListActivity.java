/*
 * "管理员管理" of the enterprise management menu: the company's admin accounts (avatar, name,
 * phone). "添加" opens the form for a new admin account; the delete mark of a row asks for
 * confirmation and removes that admin (RemoveAdminReq with the account id). The list is fetched on
 * every resume, so a new account shows when the form closes, and on pull-to-refresh.
 */
package com.briberix.app.activities;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.githang.statusbar.StatusBarCompat;
import com.briberix.app.R;
import com.briberix.app.adapter.EnterisepriseAddminAdapter;
import com.briberix.app.http.Req.enterprise.GetAdminAcountListReq;
import com.briberix.app.http.Req.enterprise.RemoveAdminReq;
import com.briberix.app.http.Res.enterprise.GetAdminAcountListRes;
import com.briberix.app.http.Res.enterprise.RemoveAdminRes;
import com.briberix.app.http.base.BaseResponse;
import com.briberix.app.views.UIAlertView;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists the company's admin accounts and removes one after confirmation; the list is loaded only
 * from onResume and pull-to-refresh, and every request's result comes back through
 * onResponseSuccess or onResponseFail by tag.
 */
public class EnterpriseAdminListActivity extends BaseActivity {

    /**
     * Shown only after a successful fetch that leaves the list empty, and hidden otherwise.
     */
    private TextView tvShowMsg;
    /**
     * The refresh spinner is stopped by the list-fetch branch of onResponseSuccess and by
     * onResponseFail for any tag.
     */
    private SwipeRefreshLayout swipeRefreshWidget;
    /** The adapter keeps this list; it is refilled in place. */
    private final List<GetAdminAcountListRes.AdminAcountItem> list = new ArrayList<>();
    private EnterisepriseAddminAdapter adapter;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_enterprise_admin_list);
        StatusBarCompat.setStatusBarColor(this, Color.WHITE, true);
        setTitle("管理员管理");
        ((TextView) findViewById(R.id.title)).setText("管理员管理");
        tvShowMsg = (TextView) findViewById(R.id.tv_show_msg);
        swipeRefreshWidget = (SwipeRefreshLayout) findViewById(R.id.swipe_refresh_widget);
        RecyclerView viewRecycler = findViewById(R.id.view_recycler);

        viewRecycler.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        viewRecycler.setItemAnimator(new DefaultItemAnimator());
        // The position indexes the same list the adapter shows, so it picks the tapped row's item;
        // the item object, not the position, is passed on, so a refresh while the dialog is open
        // still removes the admin that was tapped.
        adapter = new EnterisepriseAddminAdapter(this, list, (a, view, position) -> confirmRemove(list.get(position)));
        viewRecycler.setAdapter(adapter);

        findViewById(R.id.back).setOnClickListener(v -> finish());
        // No result is read back from the form; the fetch in onResume shows a newly added account
        // once the form closes.
        findViewById(R.id.add).setOnClickListener(v ->
                startActivity(new Intent(this, EnterpriseInsertAddminActivity.class)));
        swipeRefreshWidget.setOnRefreshListener(() -> HttpGet(new GetAdminAcountListReq()));
    }

    @Override
    protected void onResume() {
        super.onResume();
        // onResume also runs right after onCreate, so the first load happens here and onCreate
        // sends no request of its own.
        HttpGet(new GetAdminAcountListReq());
    }

    private void confirmRemove(GetAdminAcountListRes.AdminAcountItem item) {
        final UIAlertView alertView = new UIAlertView(this, "温馨提示",
                "确定删除管理员“" + item.username + "”吗？", "取消", "删除", 0);
        alertView.setClicklistener(new UIAlertView.ClickListenerInterface() {
            @Override
            public void doLeft() {
                alertView.dismiss();
            }

            @Override
            public void doRight() {
                alertView.dismiss();
                // The loading indicator shown here is dismissed in the RemoveAdminReq branch of
                // onResponseSuccess.
                showLoading();
                HttpGet(new RemoveAdminReq(item.id));
            }
        });
        alertView.show();
    }

    @Override
    public void onResponseSuccess(BaseResponse response, String tag, int resultCode) {
        // The tags are compared as literal strings spelled like the request classes sent from this
        // screen; any other tag is ignored.
        switch (tag) {
            case "GetAdminAcountListReq": {
                // The spinner stops whatever the result code, so a failed refresh does not leave
                // it spinning.
                swipeRefreshWidget.setRefreshing(false);
                GetAdminAcountListRes.GetAdminAcountEty ret = (GetAdminAcountListRes.GetAdminAcountEty) response.getReturnObject();
                if (resultCode == 1000) {
                    // Clearing and refilling the same instance keeps the adapter pointed at the
                    // new rows; a null ret.list leaves the list empty, which then shows tvShowMsg.
                    list.clear();
                    if (ret.list != null) {
                        list.addAll(ret.list);
                    }
                    adapter.notifyDataSetChanged();
                    tvShowMsg.setVisibility(list.isEmpty() ? View.VISIBLE : View.GONE);
                } else if (ret != null) {
                    Toast.makeText(this, ret.msg, Toast.LENGTH_SHORT).show();
                }
                break;
            }
            case "RemoveAdminReq": {
                dismissLoading();
                RemoveAdminRes.RemoveAdminEty ret = (RemoveAdminRes.RemoveAdminEty) response.getReturnObject();
                if (ret != null) {
                    // The server message is shown for success and failure alike.
                    Toast.makeText(this, ret.msg, Toast.LENGTH_SHORT).show();
                }
                if (resultCode == 1000) {
                    // The removed row disappears only when this re-fetch succeeds; the local list
                    // is not edited directly.
                    HttpGet(new GetAdminAcountListReq());
                }
                break;
            }
            default:
                break;
        }
    }

    @Override
    public void onResponseFail(String tag, int resultCode) {
        super.onResponseFail(tag, resultCode);
        // Runs for every failed tag, including a failed removal.
        swipeRefreshWidget.setRefreshing(false);
    }
}
