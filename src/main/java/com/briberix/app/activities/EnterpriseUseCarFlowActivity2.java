/*
 * Lists departments and opens EnterpriseEditFlowActivity2 for one department's approval flow. The
 * isSubmit extra picks which flow is opened: the second entry of the department's flowinfos with
 * type 1 when true, or the first entry with type 0 when false. A non-zero departid extra narrows
 * the list to the department with that id. The department list is reloaded on every resume and on
 * pull-to-refresh, and onResponseSuccess refills the list shared with the adapter in place.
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
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.githang.statusbar.StatusBarCompat;
import com.briberix.app.R;
import com.briberix.app.adapter.DepartmentListAdapter;
import com.briberix.app.base.callback.OnItemClickAdapter;
import com.briberix.app.http.Req.enterprise.GetDepartmentListReq;
import com.briberix.app.http.Res.enterprise.GetDepartmentListRes;
import com.briberix.app.http.base.BaseResponse;

import java.util.ArrayList;
import java.util.List;

public class EnterpriseUseCarFlowActivity2 extends BaseActivity {

    @BindView(R.id.back)
    ImageView back;
    @BindView(R.id.title)
    TextView title;

    @BindView(R.id.swipe_refresh_widget)
    SwipeRefreshLayout swipeRefreshWidget;
    @BindView(R.id.view_recycler)
    RecyclerView viewRecycler;

    DepartmentListAdapter adapter;
    private List<GetDepartmentListRes.GetDepartmentItem> list = new ArrayList<>();

    /**
     * Read once in onCreate; it sets the title and decides which flowinfos entry and type a row
     * tap sends.
     */
    private boolean isSubmit;
    /**
     * 0, the default when the extra is absent, means "show every department"; any other value acts
     * as a filter on department id.
     */
    private long departid;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.cf_activity_enterprise_use_car_flow);

        StatusBarCompat.setStatusBarColor(this, Color.WHITE,true);
        ButterKnife.bind(this);

        showLoading();

        isSubmit = getIntent().getBooleanExtra("isSubmit",false);
        departid = getIntent().getLongExtra("departid", 0);

        // The title is only replaced in submit mode; otherwise the layout's own title text stays.
        if(isSubmit){
            title.setText("报销流程设置");
        }

        LinearLayoutManager mLayoutManager = new LinearLayoutManager(this,
                LinearLayoutManager.VERTICAL, false);
        viewRecycler.setLayoutManager(mLayoutManager);
        viewRecycler.setItemAnimator(new DefaultItemAnimator());
        adapter = new DepartmentListAdapter(this, list);
        viewRecycler.setAdapter(adapter);

        swipeRefreshWidget.setOnRefreshListener(() -> HttpGet(new GetDepartmentListReq()));

        back.setOnClickListener(v -> EnterpriseUseCarFlowActivity2.this.finish());

        adapter.setOnItemClickListener(new OnItemClickAdapter() {
            @Override
            public void onItemClick(View view, final int position) {

                // Submit mode reads flowinfos.get(1), so each department needs at least two flow
                // entries there and at least one in the other mode, or get throws
                // IndexOutOfBoundsException.
                if(isSubmit){
                    Intent intent = new Intent(EnterpriseUseCarFlowActivity2.this, EnterpriseEditFlowActivity2.class);
                    intent.putExtra("flowId", adapter.getData().get(position).flowinfos.get(1).id);
                    // The key is "departId" with a capital I, unlike the "departid" extra this
                    // screen itself reads.
                    intent.putExtra("departId", adapter.getData().get(position).id);
                    intent.putExtra("name", adapter.getData().get(position).departmentname);
                    intent.putExtra("type", 1);
                    startActivity(intent);
                }else {
                    Intent intent = new Intent(EnterpriseUseCarFlowActivity2.this, EnterpriseEditFlowActivity2.class);
                    intent.putExtra("flowId", adapter.getData().get(position).flowinfos.get(0).id);
                    intent.putExtra("departId", adapter.getData().get(position).id);
                    intent.putExtra("name", adapter.getData().get(position).departmentname);
                    intent.putExtra("type", 0);
                    startActivity(intent);
                }
            }
        });

    }


    @Override
    protected void onResume() {
        super.onResume();
        showLoading();
        // Resuming after the edit screen refetches the departments, so edits made there are
        // reflected here.
        HttpGet(new GetDepartmentListReq());
    }

    @Override
    public void onResponseSuccess(BaseResponse response, String tag, int resultCode) {
        dismissLoading();

        switch (tag) {
            case "GetDepartmentListReq":
                // The spinner is stopped before the result check, so it also ends on failure.
                swipeRefreshWidget.setRefreshing(false);
                GetDepartmentListRes.GetDepartmentEty ret = (GetDepartmentListRes.GetDepartmentEty)response.getReturnObject();

                // Only 1000 is treated as success; other codes keep the previous rows and show the
                // server's msg.
                if (resultCode == 1000) {

                    list.clear();
                    // With departid 0 every department is copied. Otherwise only exact id matches
                    // are kept: for ids [3, 7, 9] and departid 7, one row remains. If no id
                    // matches, the list ends up empty, and this screen shows no empty-state
                    // message.
                    if(departid==0){
                        list.addAll(ret.list);
                    }else{
                        for (int i=0;i<ret.list.size();i++){
                            if(ret.list.get(i).id==departid){
                                list.add(ret.list.get(i));
                            }
                        }
                    }

                    adapter.notifyDataSetChanged();
                } else {
                    Toast.makeText(this, ret.msg, Toast.LENGTH_SHORT).show();
                }
                break;
            default:

                break;
        }
    }
}
