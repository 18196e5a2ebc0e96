/*
 * Loads the department list for the "type" extra via CFHttpEngine.getDepartmentList, shows it with
 * checkboxes, and tracks checked rows in mSelectedData. The adapter reports each toggle through
 * onCheckOnSelected, which updates the item and the list, then invalidates the menu so the next
 * button's enabled state is recomputed. Pressing next encodes the selected ids as JSON and opens
 * EnterpriseMultiEditFlowActivity with it.
 */
package com.briberix.app.activities;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.ListView;

import com.google.gson.Gson;
import com.briberix.app.R;
import com.briberix.app.adapter.DepartmentMultiSelectAdapter;
import com.briberix.app.data.DepartmentData;
import com.briberix.app.data.DepartmentListData;
import com.briberix.app.http.base.BaseResponse;
import com.briberix.app.net.CFHttpEngine;
import com.briberix.app.util.DebugFlag;
import com.briberix.app.util.UtilDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

public class DepartmentMultiSelectActivity extends BaseActionBarActivity implements CFHttpEngine.DataListener, DepartmentMultiSelectAdapter.DepartmentMultiSelectListener {
    private DepartmentMultiSelectAdapter mAdapter;
    private ListView mDepartment_lv;
    private MenuItem mOk_Btn;

    /**
     * Holds the same DepartmentData objects the adapter shows; its size alone decides whether the
     * next button is enabled.
     */
    private ArrayList<DepartmentData> mSelectedData = new ArrayList<>();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_department_multi_select);
        setTitle("选择部门");
        mDepartment_lv = findViewById(R.id.list);
        mDepartment_lv.setEmptyView(findViewById(R.id.empty_ll));
        showLoading();
        CFHttpEngine.getInstance().getDepartmentList(this, getIntent().getIntExtra("type",0));
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_department_select, menu);
        mOk_Btn = menu.findItem(R.id.btn_menu_next);
        // Re-run after supportInvalidateOptionsMenu, so the button is enabled exactly when at
        // least one department is checked.
        mOk_Btn.setEnabled(mSelectedData.size() > 0);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.btn_menu_next:
                // Stays an empty string when nothing is selected, and that empty value is still
                // passed on.
                String depts="";
                if (mSelectedData.size() > 0) {
                    // Builds a map shaped as {"depts":[{"id":...}]}. For selections with ids 5 and
                    // 9, Gson yields {"depts":[{"id":5},{"id":9}]}.
                    HashMap<String, Object> hashMap = new HashMap<>();
                    ArrayList<HashMap<String,Long>> mIds = new ArrayList<>();
                    for (DepartmentData data : mSelectedData) {
                        HashMap<String,Long> mVauleMap = new HashMap<>();
                        mVauleMap.put("id",data.getId());
                        mIds.add(mVauleMap);
                    }
                    hashMap.put("depts",mIds);
                    Gson gson = new Gson();
                    depts = gson.toJson(hashMap);
                    DebugFlag.logInfo("DepartmentMultiSelect",depts);
                }
                Intent intent = new Intent(this, EnterpriseMultiEditFlowActivity.class);
                intent.putExtra("type",getIntent().getIntExtra("type",0));
                intent.putExtra("depts",depts);
                startActivity(intent);
                finish();
                break;
        }
        // The superclass call still runs, so the home item keeps finishing the screen.
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onResponseSuccess(BaseResponse response, String tag, int resultCode) {

    }

    @Override
    public void onReceivedData(int apiId, Object object, int errorId) {
        // The HUD opened in onCreate is hidden before any branch, so every outcome clears it.
        dismissLoading();
        if (errorId == CFHttpEngine.ERROR_NETWORK) {
            UtilDialog.showNormalToast(R.string.tip_net_is_not_available);
        } else if (apiId == CFHttpEngine.API_DEPARTMENT_LIST) {
            if (object != null) {
                DepartmentListData data = (DepartmentListData) object;
                if (data.getResultCode() == 1000) {
                    ArrayList<DepartmentData> list = data.getList();
                    if (list != null) {
                        mAdapter = new DepartmentMultiSelectAdapter(this, list, this);
                        mDepartment_lv.setAdapter(mAdapter);
                    }
                } else {
                    UtilDialog.showNormalToast(data.getMsg());
                }
            } else {
                UtilDialog.showNormalToast(R.string.tip_connect_server_failed);
            }
        }
    }

    @Override
    public void onCheckOnSelected(boolean isSelected, int position) {
        // mAdapter exists only after a successful load, which is also when rows and their toggles
        // appear.
        DepartmentData data = (DepartmentData) mAdapter.getItem(position);
        data.setSelected(isSelected);
        mAdapter.notifyDataSetChanged();
        // Unchecking removes the first entry with a matching id; checking appends without looking
        // for an existing entry.
        if (!data.isSelected()) {
            Iterator<DepartmentData> it = mSelectedData.iterator();
            while (it.hasNext()) {
                DepartmentData en = it.next();
                if (en.getId() == data.getId()) {
                    it.remove();
                    break;
                }
            }
        } else {
            mSelectedData.add(data);
        }
        supportInvalidateOptionsMenu();
    }
}
