/*
 * Lists the company's departments in one of two modes chosen by the "id" extra. With no id, or 0,
 * it is a settings list: tapping a row opens the department detail, and "add" opens the edit
 * screen. With a nonzero id it is a move target: tapping asks for confirmation, then returns the
 * chosen department's id as the activity result and finishes. The list is loaded on every resume
 * and on pull to refresh. Each successful response refills the same list instance that the adapter
 * displays.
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

import com.afollestad.materialdialogs.MaterialDialog;
import com.githang.statusbar.StatusBarCompat;
import com.briberix.app.R;
import com.briberix.app.adapter.DepartmentListAdapter;
import com.briberix.app.base.callback.OnItemClickAdapter;
import com.briberix.app.http.Req.enterprise.GetDepartmentListReq;
import com.briberix.app.http.Res.enterprise.GetDepartmentListRes;
import com.briberix.app.http.base.BaseResponse;

import java.util.ArrayList;
import java.util.List;

/* 我的部门 */
public class EnterpriseDepartmentListActivity extends BaseActivity {
	@BindView(R.id.back)
	ImageView back;
	@BindView(R.id.title)
	TextView title;
	@BindView(R.id.add)
	TextView add;
	@BindView(R.id.view_recycler)
	RecyclerView viewRecycler;
	// 普通模式与移动模式分开
	boolean isNormalMode = true;
	@BindView(R.id.tv_show_msg)
	TextView tvShowMsg;
	@BindView(R.id.swipe_refresh_widget)
	SwipeRefreshLayout swipeRefreshWidget;
	DepartmentListAdapter adapter;
	/**
	 * Owned here and handed to the adapter once. It is refilled in place with clear and addAll, so
	 * the adapter sees new data after notifyDataSetChanged.
	 */
	private List<GetDepartmentListRes.GetDepartmentItem> list = new ArrayList<>();
	private Context mContext;


	@Override
	protected void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.cf_activity_enterprise_department);
		StatusBarCompat.setStatusBarColor(this, Color.WHITE, true);
		ButterKnife.bind(this);
		mContext = this;
		// 默认（没有传过来ID的）是普通模式
		if (getIntent().getLongExtra("id", 0) == 0) {
			// 普通模式
			title.setText("部门设置");
		} else {
			isNormalMode = false;
			// 移动模式
			add.setVisibility(View.GONE);
			title.setText("移动到");
		}

		LinearLayoutManager mLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
		viewRecycler.setLayoutManager(mLayoutManager);
		viewRecycler.setItemAnimator(new DefaultItemAnimator());
		adapter = new DepartmentListAdapter(this, list);

		viewRecycler.setAdapter(adapter);


		back.setOnClickListener(v -> finish());
		// 添加部门
		add.setOnClickListener(v -> {
			Intent intent = new Intent(this, EnterpriseEditDepartmentActivity2.class);
			startActivity(intent);
		});
		swipeRefreshWidget.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
			@Override
			public void onRefresh() {
				// Pull to refresh sends the request without showLoading. The response handler
				// stops the spinner.
				GetDepartmentListReq getDepartmentListReq = new GetDepartmentListReq();
				HttpGet(getDepartmentListReq);
			}
		});

		adapter.setOnItemClickListener(new OnItemClickAdapter() {
			@Override
			public void onItemClick(View view, int position) {
				// Same test as in onCreate, so both places always agree on the mode.
				if (getIntent().getLongExtra("id", 0) == 0) {
					Intent intent = new Intent(EnterpriseDepartmentListActivity.this, EnterpriseDepartmentInfoActivity.class);
					// 跳入详情界面带入部门id和部门名称
					intent.putExtra("id", adapter.getData().get(position).id);
                    intent.putExtra("departmentname", adapter.getData().get(position).departmentname);
					startActivity(intent);
				} else {
					// 跳入提示是否移动
					new MaterialDialog.Builder(mContext)
						.title("转移部门")
						.content("您确定要将该员工转移至" + adapter.getData().get(position).departmentname + "吗？")
						.positiveText("确定")
						.negativeText("取消")
						.onPositive((dialog1, which) -> {
							Intent intent = new Intent();
							// The chosen department's id goes back under "id".
							// EnterpriseDepartmentInfoActivity reads it in onActivityResult when
							// the request code is 1000.
							intent.putExtra("id", adapter.getData().get(position).id);
							setResult(RESULT_OK, intent);
							finish();
						})
						.show();
				}


			}
		});

		// 刷新选项菜单
		supportInvalidateOptionsMenu();
	}



	@Override
	protected void onResume() {
		super.onResume();
		// Reloading here means returning from the add, edit or detail screens shows current data.
		showLoading();
		GetDepartmentListReq getDepartmentListReq = new GetDepartmentListReq();
		HttpGet(getDepartmentListReq);
	}

	@Override
	public void onResponseSuccess(BaseResponse response, String tag, int resultCode) {
		dismissLoading();
		switch (tag) {
			case "GetDepartmentListReq":
				// The refresh spinner is stopped before the result code is checked, so it stops on
				// failure too.
				swipeRefreshWidget.setRefreshing(false);
				GetDepartmentListRes.GetDepartmentEty ret = (GetDepartmentListRes.GetDepartmentEty) response.getReturnObject();
				if (resultCode == 1000) {
					list.clear();
					list.addAll(ret.list);
					adapter.notifyDataSetChanged();
					// The empty message is shown only when the refreshed list has no departments.
					tvShowMsg.setVisibility(list.size() == 0 ? View.VISIBLE : View.GONE);

				} else {
					// On any other result code, the list keeps its previous contents and the
					// message from the response is shown.
					Toast.makeText(this, ret.msg, Toast.LENGTH_SHORT).show();
				}
				break;
		}
	}
}
