/*
 * Lets the user pick one department from the list passed in the "department_datas" extra and
 * submit it with CFHttpEngine.personalBindDepartment. Row clicks record the chosen id and
 * highlight the row through the adapter, and the add button sends whatever id is recorded at that
 * moment. onReceivedData handles the reply. Depending on "formHome", it either returns to the
 * previous screen or clears other screens and opens PersonalMainViewActivity2.
 */
package com.briberix.app.activities;

import android.content.Intent;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.githang.statusbar.StatusBarCompat;
import com.briberix.app.R;
import com.briberix.app.adapter.DepartmentSelectAdapter;
import com.briberix.app.data.BaseData;
import com.briberix.app.data.DepartmentData;
import com.briberix.app.http.base.BaseResponse;
import com.briberix.app.net.CFHttpEngine;
import com.briberix.app.util.UtilDialog;

import java.util.ArrayList;

/**
 * 绑定部门
 * */

public class DepartmentSelectActivity extends BaseActivity implements AdapterView.OnItemClickListener, CFHttpEngine.DataListener {

    @BindView(R.id.back)
    ImageView back;
    @BindView(R.id.add)
    TextView add;
    private DepartmentSelectAdapter mAdapter;
    private MenuItem mOk_Btn;
    private ListView mDepartment_lv;



    /**
     * Starts at -1 and changes only on a row click, so pressing add before choosing sends -1.
     */
    private long mDepartmentId = -1;
    private AsyncTask mBindDepartmentTask;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.cf_activity_department_select);
        ButterKnife.bind(this);
        setTitle(R.string.cf_bind_department_title);
        StatusBarCompat.setStatusBarColor(this, Color.WHITE, true);
        ArrayList<DepartmentData> list = getIntent().getParcelableArrayListExtra("department_datas");
        mDepartment_lv = findViewById(R.id.list);
        mDepartment_lv.setEmptyView(findViewById(R.id.empty_ll));
        // With no extra, the adapter is never set and the list shows empty_ll; onItemClick then
        // cannot fire because there are no rows.
        if (list != null) {
            mAdapter = new DepartmentSelectAdapter(this, list);
            mDepartment_lv.setAdapter(mAdapter);
        }
        mDepartment_lv.setOnItemClickListener(this);
        add.setOnClickListener(v -> {
            mBindDepartmentTask = CFHttpEngine.getInstance().personalBindDepartment(mDepartmentId, this);
        });
        back.setOnClickListener(v -> finish());
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_department_select, menu);
        mOk_Btn = menu.findItem(R.id.btn_menu_next);
        // The menu item is always disabled here; submission goes through the add button instead.
        mOk_Btn.setEnabled(false);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        DepartmentData departmentData = (DepartmentData) mAdapter.getItem(position);
        // Passes the position to the adapter and redraws the list so the selection shows.
        mAdapter.setSelection(position);
        mAdapter.notifyDataSetChanged();
        mDepartmentId = departmentData.getId();
    }

    @Override
    public void onResponseSuccess(BaseResponse response, String tag, int resultCode) {

    }

    @Override
    public void onReceivedData(int apiId, Object object, int errorId) {
        // The loading dialog is dismissed for every reply; past the network-error check, only
        // apiId 4 is handled.
        UtilDialog.dismissLoadingDialog(this);
        if (errorId == CFHttpEngine.ERROR_NETWORK) {
            UtilDialog.showNormalToast(R.string.tip_net_is_not_available);
        } else if (apiId == CFHttpEngine.API_PERSONAL_BIND_DEPARTMENT) {
            if (object != null) {
                BaseData data = (BaseData) object;
                if (data.getResultCode() == 1000) {
                    // Both paths show the same toast first. Without formHome, the "out_login"
                    // broadcast finishes screens registered for it before
                    // PersonalMainViewActivity2 starts; with formHome, only this screen closes.
                    if (!getIntent().getBooleanExtra("formHome",false)){
                        UtilDialog.showNormalToast("您的申请已提交，请耐心等候审批");
                        // 加广播，关闭activity
                        Intent intent = new Intent();
                        intent.setAction("out_login");
                        sendBroadcast(intent);
                        Intent intentNew = new Intent(DepartmentSelectActivity.this,PersonalMainViewActivity2.class);
                        startActivity(intentNew);
                        finish();
                    }else {
                        UtilDialog.showNormalToast("您的申请已提交，请耐心等候审批");
                        finish();
                    }
                } else {
                    // Any result code other than 1000 shows the server's message and keeps the
                    // screen open for another try.
                    UtilDialog.showNormalToast(data.getMsg());
                }
            } else {
                UtilDialog.showNormalToast(R.string.tip_connect_server_failed);
            }

        }
    }
}
