/*
 * Shows a pull-to-refresh list of NewStrokeData entries loaded by GetHomePageReq, and opens the
 * car application screen from the add button. onCreate binds the views, attaches a vertical
 * RecyclerView to a PersonalNewAdapter over the shared list, and wires refresh, back and add.
 * onResume reloads the list each time the screen comes back to the foreground. onResponseSuccess
 * rebuilds the list in place from the response, keeping only entries whose handle status is not 5
 * and whose isFast value is not "快速", and shows an empty message when nothing is left. A
 * CancelRecordReq response reloads the list on success and always toasts its message.
 */
package com.briberix.app.activities;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.githang.statusbar.StatusBarCompat;
import com.orhanobut.logger.Logger;
import com.briberix.app.R;
import com.briberix.app.adapter.PersonalNewAdapter;
import com.briberix.app.data.NewStrokeData;
import com.briberix.app.http.Req.user.GetHomePageReq;
import com.briberix.app.http.Res.user.CancelRecordRes;
import com.briberix.app.http.Res.user.GetHomePageRes;
import com.briberix.app.http.base.BaseResponse;
import com.briberix.app.util.UtilDialog;
import com.briberix.app.views.UIAlertView;

import java.util.ArrayList;
import java.util.List;

public class PersonalNewThingsActivity extends BaseActivity {
    /**
     * Built over the same list instance as the field below, so refreshes must change that list in
     * place and then notify the adapter.
     */
    PersonalNewAdapter adapter;
    @BindView(R.id.view_recycler)
    RecyclerView viewRecycler;
    @BindView(R.id.swipe_refresh_widget)
    SwipeRefreshLayout swipeRefreshWidget;
    /**
     * Shared with the adapter; it is cleared and refilled, never reassigned.
     */
    private List<NewStrokeData> list = new ArrayList<>();
    @BindView(R.id.back)
    ImageView back;
    @BindView(R.id.add)
    TextView add;
    @BindView(R.id.tv_show_msg)
    TextView tvShowMsg;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.cf_activity_enterprise_use_car_examine);
        setTitle("正在进行");
        // Must run after setContentView so the ids resolve in the inflated layout.
        ButterKnife.bind(this);
        StatusBarCompat.setStatusBarColor(this, Color.WHITE, true);

        LinearLayoutManager mLayoutManager = new LinearLayoutManager(this, OrientationHelper.VERTICAL, false);
        viewRecycler.setLayoutManager(mLayoutManager);
        viewRecycler.setItemAnimator(new DefaultItemAnimator());
        adapter = new PersonalNewAdapter(this, list);
        viewRecycler.setAdapter(adapter);
        // A pull reloads the same request; the spinner is stopped in the GetHomePageReq response
        // branch.
        swipeRefreshWidget.setOnRefreshListener(() -> HttpGet(new GetHomePageReq()));
        back.setOnClickListener(view -> finish());
        add.setOnClickListener(view -> addApply());
    }

    /**
     * 进入用车申请页面
     */
    public void addApply() {
        // Forwards the caller's extras unchanged. Missing coordinates and carId become 0, a
        // missing isDefault becomes false, and ordinary is always true.
        Intent intent = new Intent(PersonalNewThingsActivity.this, PersonalApplyCarActivity2.class);
        intent.putExtra("startAddr", getIntent().getStringExtra("startAddr"));
        intent.putExtra("startLon", getIntent().getDoubleExtra("startLon", 0));
        intent.putExtra("startLat", getIntent().getDoubleExtra("startLat", 0));
        intent.putExtra("city", getIntent().getStringExtra("city"));
        intent.putExtra("carId", getIntent().getLongExtra("carId", 0));
        intent.putExtra("carNo", getIntent().getStringExtra("carNo"));
        intent.putExtra("isDefault", getIntent().getBooleanExtra("isDefault", false));
        // Falls back to 1.0 when the caller supplied no unitprice.
        intent.putExtra("unitprice", getIntent().getFloatExtra("unitprice", (float) 1.0));
        intent.putExtra("ordinary", true);
        startActivity(intent);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloading on every resume means an application added on the next screen shows up when
        // the user returns.
        HttpGet(new GetHomePageReq());
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onResponseSuccess(BaseResponse response, String tag, int resultCode) {
        dismissLoading();
        switch (tag) {
            case "GetHomePageReq":
                // The spinner stops before the result code is checked, so it also stops when the
                // request fails.
                swipeRefreshWidget.setRefreshing(false);
                GetHomePageRes.GetHomePageEty ret = (GetHomePageRes.GetHomePageEty) response.getReturnObject();
                Logger.json(JSON.toJSONString(ret));
                if (resultCode == 1000) {
                    // Clearing before the refill stops entries from a previous load from piling
                    // up.
                    list.clear();
                    for (int i = 0; i < ret.newStrokes.size(); i++) {
                        // For example, an entry with handle status 5, or one whose isFast equals
                        // "快速", is skipped, and every other entry is kept in response order.
                        if (ret.newStrokes.get(i).getHandlestatus() != 5 && !ret.newStrokes.get(i).getIsFast().equals("快速"))
                            list.add(ret.newStrokes.get(i));
                    }
                    adapter.notifyDataSetChanged();
                    // The empty message appears only when the filter leaves no entries. A response
                    // that has entries, all of them filtered out, also shows it.
                    tvShowMsg.setVisibility(list.size() == 0 ? View.VISIBLE : View.GONE);
                } else {
                    Toast.makeText(this, ret.msg, Toast.LENGTH_SHORT).show();
                }
                break;
            case "CancelRecordReq":
                CancelRecordRes.CancelRecordEty cancelRecordEty = (CancelRecordRes.CancelRecordEty) response.getReturnObject();
                if (resultCode == 1000) {
                    // A successful cancel triggers a fresh load; the toast below shows for success
                    // and failure alike.
                    HttpGet(new GetHomePageReq());
                }
                UtilDialog.showNormalToast(cancelRecordEty.msg);
                break;
        }
    }

    UIAlertView pushAlertView;
}
