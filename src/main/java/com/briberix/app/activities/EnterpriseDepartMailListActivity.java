/*
 * Shows the employees of one department, grouped under letter headers, with a side bar that jumps
 * to a letter. onCreate reads the department id and name from the intent, then sets up the
 * recycler, the header decoration and the side bar. onResume requests the employee list each time
 * the screen comes back. onResponseSuccess works out each employee's pinyin initial and adds one
 * header item (type 1) per distinct initial. It then appends the employees, sorts everything with
 * LetterComparator and installs a new adapter. The side bar listener relies on that adapter.
 */
package com.briberix.app.activities;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.githang.statusbar.StatusBarCompat;
import com.github.stuxuhai.jpinyin.PinyinException;
import com.github.stuxuhai.jpinyin.PinyinHelper;
import com.briberix.app.R;
import com.briberix.app.adapter.EnterpriseMailListAdapter;
import com.briberix.app.http.Req.enterprise.GetEmployeeListByDeptIdReq;
import com.briberix.app.http.Res.enterprise.GetEmployeeListByIdRes;
import com.briberix.app.http.base.BaseResponse;
import com.briberix.app.views.LetterComparator;
import com.briberix.app.views.PinnedHeaderDecoration;
import com.briberix.app.views.WaveSideBarView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/* 部门下面的人员列表 */
public class EnterpriseDepartMailListActivity extends BaseActivity {
	@BindView(R.id.back)
	ImageView back;
	@BindView(R.id.title)
	TextView title;
	/**
	 * Not bound by ButterKnife. This field and the side bar are looked up with findViewById after
	 * setContentView.
	 */
	RecyclerView mRecyclerView;
	WaveSideBarView mSideBarView;
	/**
	 * Replaced with a new instance on every successful response, and null until the first one.
	 */
	EnterpriseMailListAdapter adapter;
	/**
	 * Holds header items and employee items together. It is cleared and rebuilt on each successful
	 * response.
	 */
	private List<GetEmployeeListByIdRes.EmployeeItem> list = new ArrayList<>();
	private long departId;
	private String departName;
	@BindView(R.id.tv_no_msg)
	TextView tvNoMsg;


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setTitle("员工管理");
		setContentView(R.layout.cf_activity_enterprise_maill_list);
		StatusBarCompat.setStatusBarColor(this, Color.WHITE, true);
		ButterKnife.bind(this);
		// 注意这里有：部门的ID，部门的名称
		departName = getIntent().getStringExtra("departmentname");
		// Defaults to 0 when the extra is absent, and that 0 is then sent in the request.
		departId = getIntent().getLongExtra("id", 0);
		title.setText(departName);

		mRecyclerView = (RecyclerView) findViewById(R.id.recycler_view);
		mSideBarView = (WaveSideBarView) findViewById(R.id.side_view);
		mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
		PinnedHeaderDecoration decoration = new PinnedHeaderDecoration();
		// Registers view type 1, the type given to header items in the response handler. The
		// creator returns true for every position of that type.
		decoration.registerTypePinnedHeader(1, new PinnedHeaderDecoration.PinnedHeaderCreator() {
			@Override
			public boolean create(RecyclerView parent, int adapterPosition) {
				return true;
			}
		});
		mRecyclerView.addItemDecoration(decoration);

		back.setOnClickListener(v -> finish());

		// 注意：letter指的是首字母，position指的是所有的联系人中首次出现相同首字母的位置
		mSideBarView.setOnTouchLetterChangeListener(new WaveSideBarView.OnTouchLetterChangeListener() {
			@Override
			public void onLetterChange(String letter) {
				// getLetterPosition returns -1 when no item exists for the touched letter, and in
				// that case nothing scrolls.
				if (adapter == null) {
					return;
				}
				int pos = adapter.getLetterPosition(letter);
				if (pos != -1) {
					mRecyclerView.scrollToPosition(pos);
					LinearLayoutManager mLayoutManager = (LinearLayoutManager) mRecyclerView.getLayoutManager();
					// scrollToPositionWithOffset with offset 0 places the item at the top edge.
					// scrollToPosition alone only brings it into view.
					mLayoutManager.scrollToPositionWithOffset(pos, 0);
				}
			}
		});
	}



	@Override
	protected void onResume() {
		super.onResume();
		// The request is sent on every resume, so the list is reloaded when the user returns to
		// this screen.
		showLoading();
		GetEmployeeListByDeptIdReq getMailListReq = new GetEmployeeListByDeptIdReq(departId);
		HttpGet(getMailListReq);
	}

	/**
	 * 重写返回数据处理方法
	 */
	@Override
	public void onResponseSuccess(BaseResponse response, String tag, int resultCode) {
		dismissLoading();
		switch (tag) {
			case "GetEmployeeListByDeptIdReq":
				GetEmployeeListByIdRes.GetEmployeeListByIdEty ret = (GetEmployeeListByIdRes.GetEmployeeListByIdEty) response.getReturnObject();
				// Only resultCode 1000 rebuilds the list. Any other code leaves the list and the
				// adapter unchanged.
				if (resultCode == 1000) {
					list.clear();

					// Used as a set of distinct initials. For example, three employees whose names
					// start with Z produce a single "Z" key and so one header.
					Map<String, Boolean> mLetters = new HashMap<>();
					for (GetEmployeeListByIdRes.EmployeeItem item : ret.list) {
						try {
							// 解析拼音，取首字母
							item.pys = PinyinHelper.getShortPinyin(item.realname);
							String pys = item.pys.substring(0, 1).toUpperCase();
							if (!mLetters.containsKey(pys)) {
								mLetters.put(pys, true);
							}
						} catch (PinyinException e) {
							e.printStackTrace();
						}
					}
					// 添加stick内容项（标记分类下拼音的首字母）
					for (String psy : mLetters.keySet()) {
						GetEmployeeListByIdRes.EmployeeItem item = new GetEmployeeListByIdRes.EmployeeItem();
						// pys表示首字母，type=1表示是分类头
						item.pys = psy;
						item.type = 1;
						list.add(item);
					}
					// Employees are appended after all the headers. The sort then places each
					// employee after its letter's header.
					list.addAll(ret.list);
					if (list.size() > 0) {
						tvNoMsg.setVisibility(View.GONE);
						Collections.sort(list, new LetterComparator());
						adapter = new EnterpriseMailListAdapter(this, list);
						mRecyclerView.setAdapter(adapter);
					} else {
						tvNoMsg.setVisibility(View.VISIBLE);
						mRecyclerView.setAdapter(null); // the emptied list's rows go too
					}
				}
				break;
		}
	}
}
