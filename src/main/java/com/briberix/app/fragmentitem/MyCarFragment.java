/*
 * Shows the user's cars in a swipe-to-refresh list with an add-car menu entry. Every resume,
 * refresh call or pull runs reBindView, which clears isViewBinded and then calls bindView.
 * bindView loads the list with getMyCarList(1) on an AsyncTask and sets an adapter on the UI
 * thread. The isViewBinded flag keeps bindView from starting another load once data is shown, and
 * onDestroy cancels the pending task.
 */
package com.briberix.app.fragmentitem;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.briberix.app.R;
import com.briberix.app.activities.PersonalAddCarActivity2;
import com.briberix.app.adapter.MyCarAdapter;
import com.briberix.app.data.MyCarData;
import com.briberix.app.data.MyCarListData;
import com.briberix.app.http.base.BaseResponse;
import com.briberix.app.net.CFHttpEngine;

import java.util.ArrayList;

public class MyCarFragment extends TabFragment {
	@BindView(R.id.list)
	ListView mLv_myCar;
	@BindView(R.id.empty)
	TextView mTv_normalEmpty;
	@BindView(R.id.swipe_refresh_widget)
	SwipeRefreshLayout swipeRefreshWidget;
	private MyCarAdapter mAdapter;
	private AsyncTask mGetCarListTask;

	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.cf_fragment_car, null);
		initView(rootView);
		setHasOptionsMenu(true);
		return rootView;
	}

	private void initView(View rootView) {
		ButterKnife.bind(this, rootView);
		// The list shows empty_ll while it has no items, including before the first adapter is
		// set.
		mLv_myCar.setEmptyView(rootView.findViewById(R.id.empty_ll));
		swipeRefreshWidget.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
			@Override
			public void onRefresh() {
				reBindView();
				// The spinner stops at once; the reload itself finishes later in the task.
				swipeRefreshWidget.setRefreshing(false);
			}
		});
	}

	@Override
	public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
		inflater.inflate(R.menu.menu_add_car, menu);
		super.onCreateOptionsMenu(menu, inflater);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
			case R.id.btn_menu_add:
				Intent intent = new Intent(getActivity(), PersonalAddCarActivity2.class);
				startActivity(intent);
				break;
		}
		// Returns the superclass result even after opening the add-car screen.
		return super.onOptionsItemSelected(item);
	}

	@Override
	public void onActivityCreated(@Nullable Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
	}

	@Override
	public void onResume() {
		super.onResume();
		reBindView();
	}

	@Override
	public void onResponseSuccess(BaseResponse response, String tag, int resultCode) {

	}

	@Override
	public void bindView() {
		// Skips when data is already bound or the fragment is not added, since the task later uses
		// getActivity().
		if (!isViewBinded && isAdded()) {
			mTv_normalEmpty.setText(R.string.tip_is_loading);
			if (mGetCarListTask != null) {
				mGetCarListTask.cancel(true);
			}
			mGetCarListTask = new AsyncTask<Void, Void, Object>() {
				@Override
				protected Object doInBackground(Void... params) {
					MyCarListData data = CFHttpEngine.getInstance().getMyCarList(1);
					// A null response stays null so onPostExecute leaves the adapter unchanged.
					return data != null ? data.getList() : null;
				}

				@Override
				protected void onPostExecute(Object o) {
					super.onPostExecute(o);
					// A task cancelled by onDestroy skips all view updates.
					if (!isCancelled()) {
						if (o != null) {
							ArrayList<MyCarData> list = (ArrayList<MyCarData>) o;
							mAdapter = new MyCarAdapter(getActivity(), list);
							mLv_myCar.setAdapter(mAdapter);
							// Only a non-null list marks the view bound; after a failure the next
							// bindView call loads again.
							isViewBinded = true;
						}
						// Runs for both outcomes, replacing the loading text.
						mTv_normalEmpty.setText("没有车辆信息");
					}
				}
			}.execute();
		}
	}

	@Override
	public void refreshView() {
		reBindView();
	}

	@Override
	public void reBindView() {
		isViewBinded = false;
		bindView();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		if (mGetCarListTask != null) {
			mGetCarListTask.cancel(true);
		}
	}

}
