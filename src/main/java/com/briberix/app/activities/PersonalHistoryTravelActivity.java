/*
 * Shows a history-of-trips ListView filled with ten entries built in code, not fetched from the
 * server. onResponseSuccess does nothing, so no server reply changes the list. The empty-state
 * container is set as the list's empty view and only appears if the adapter has no rows.
 */
package com.briberix.app.activities;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.briberix.app.R;
import com.briberix.app.adapter.PersonalHistoryTravelAdapter;
import com.briberix.app.data.PersonalHistoryTravelData;
import com.briberix.app.http.base.BaseResponse;

import java.util.ArrayList;

public class PersonalHistoryTravelActivity extends BaseActionBarActivity {

    //历史行程列表
    @BindView(R.id.list)
    ListView mLv_myTravel;

    //无数据显示
    @BindView(R.id.empty)
    TextView mTv_normalEmpty;

    //历史行程的数据
    private PersonalHistoryTravelAdapter mAdapter;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.cf_activity_personal_history_travel);
        setTitle("历史行程");
        ButterKnife.bind(this);
        // The empty_ll container replaces the list only while the adapter reports no items.
        mLv_myTravel.setEmptyView(findViewById(R.id.empty_ll));
        bindView();
    }


    private void bindView() {
        // The loading text is replaced by the empty tip once the adapter is set; with ten entries
        // the empty view never shows.
        mTv_normalEmpty.setText(R.string.tip_is_loading);

        //示例数据
        ArrayList<PersonalHistoryTravelData> list = new ArrayList<>();
        // Indexes 0 to 9 are appended to the plate number and both addresses, so entry 3 gets
        // plate "浙DCC663" and street numbers 3.
        for (int i = 0; i < 10; i++) {
            PersonalHistoryTravelData data = new PersonalHistoryTravelData();
            data.setCarNumber("浙DCC66" + i);
            data.setTime("2017年09月30日 19:11");
            data.setDeparture("鄞州高教园区学府1号商业街" + i + "号");
            data.setDestination("海曙区轻纺城万达路南江会所" + i + "号");
            list.add(data);
        }
        mAdapter = new PersonalHistoryTravelAdapter(this, list);

        mLv_myTravel.setAdapter(mAdapter);
        mTv_normalEmpty.setText(R.string.tip_empty);
    }

    @Override
    public void onResponseSuccess(BaseResponse response, String tag, int resultCode) {

    }
}
