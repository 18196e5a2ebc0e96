/*
 * Lists the user's cars and reloads the list on every onResume and on every pull-to-refresh.
 * reBindView clears isViewBinded and calls bindView. bindView starts an AsyncTask that fetches the
 * list through CFHttpEngine.getMyCarList off the main thread, then builds a new MyCarAdapter on
 * the main thread. The add button opens PersonalAddCarActivity2 with isFirst, which the background
 * fetch sets to true when no list data comes back.
 */
package com.briberix.app.activities;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.githang.statusbar.StatusBarCompat;
import com.briberix.app.R;
import com.briberix.app.adapter.MyCarAdapter;
import com.briberix.app.data.MyCarData;
import com.briberix.app.data.MyCarListData;
import com.briberix.app.http.base.BaseResponse;
import com.briberix.app.net.CFHttpEngine;

import java.util.ArrayList;

public class MyCarActivity extends BaseActivity {

    /**
     * Holds only the most recently started task; onDestroy cancels that one.
     */
    private AsyncTask mGetCarListTask;
    /**
     * Guards bindView. It is set true only after a non-null list is bound, so reBindView clears it
     * to force a new fetch.
     */
    private boolean isViewBinded;
    @BindView(R.id.add)
    TextView add;
    @BindView(R.id.back)
    ImageView back;
    // data
    private Context mContext;
    private MyCarAdapter mAdapter;

    // view
    @BindView(R.id.list)
    ListView mLv_myCar;

    @BindView(R.id.empty)
    TextView mTv_normalEmpty;
    // 下拉刷新
    @BindView(R.id.swipe_refresh_widget)
    SwipeRefreshLayout swipeRefreshWidget;

    /**
     * Set only in doInBackground and never reset in this class, so once a fetch returns no data it
     * stays true for the life of the screen.
     */
    private boolean isFirst = false;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.cf_fragment_car);
        StatusBarCompat.setStatusBarColor(this,0xFFFFFFFF,true);
        this.mContext = this;
        ButterKnife.bind(this);
        initView();
    }

    private void initView() {

        // The refresh spinner is stopped right after the task starts, not when the data arrives.
        swipeRefreshWidget.setOnRefreshListener(() -> {
            reBindView();
            swipeRefreshWidget.setRefreshing(false);
        });

        back.setOnClickListener(v -> {
            finish();
        });

        add.setOnClickListener(v -> {
            Intent intent = new Intent(mContext, PersonalAddCarActivity2.class);
            intent.putExtra("isFirst",isFirst);
            startActivity(intent);
        });
    }


    @Override
    public void onResponseSuccess(BaseResponse response, String tag, int resultCode) {

    }

    @Override
    public void onResume() {
        super.onResume();
        hideInput(this,back);
        // Reloading on every resume makes a car added in PersonalAddCarActivity2 show up on
        // return.
        reBindView();
    }

    @SuppressLint("StaticFieldLeak")
    public void bindView() {
        if (!isViewBinded) {
            // get data
            mTv_normalEmpty.setText(R.string.tip_is_loading);

            mGetCarListTask = new AsyncTask<Void, Void, Object>() {
                @Override
                protected Object doInBackground(Void... params) {
                    MyCarListData listData = CFHttpEngine.getInstance().getMyCarList(1);
                    ArrayList<MyCarData> list = null;

                    // A null listData sets isFirst and returns a null list, so onPostExecute
                    // leaves the current adapter as it is.
                    if (listData != null) {
                        list = listData.getList();
                    }else {
                        isFirst = true;
                    }

                    return list;
                }

                @Override
                protected void onPostExecute(Object o) {
                    super.onPostExecute(o);

                    // After cancel(true) in onDestroy, this check skips the view updates.
                    if (!isCancelled()) {
                        if (o != null) {
                            ArrayList<MyCarData> list = (ArrayList<MyCarData>) o;

                            // A new adapter is built on every successful load, replacing the old
                            // one entirely.
                            mAdapter = new MyCarAdapter(mContext, list);
                            mLv_myCar.setAdapter(mAdapter);

                            isViewBinded = true;
                        }
                        // Runs whether or not a list came back, replacing the loading message set
                        // at the start of bindView.
                        mTv_normalEmpty.setText("没有车辆信息");
                    }
                }
            }.execute();
        }
    }

    public void reBindView() {
        isViewBinded = false;
        bindView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mGetCarListTask != null) {
            // Cancelling stops results from being delivered to views of a destroyed activity.
            mGetCarListTask.cancel(true);
        }
    }
}
