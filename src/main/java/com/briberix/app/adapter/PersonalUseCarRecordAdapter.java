/*
 * Binds car-use records to the shared use-record cell, showing the person's name with the plate
 * and a final state label.
 */
package com.briberix.app.adapter;

import android.content.Context;

import com.briberix.app.R;
import com.briberix.app.base.BaseRecyclerAdapter;
import com.briberix.app.base.BaseRecyclerViewHolder;
import com.briberix.app.http.Res.user.GetUseCarRecordRes;

import java.util.List;

public class PersonalUseCarRecordAdapter extends BaseRecyclerAdapter<GetUseCarRecordRes.GetUseCarRecordItem> {

    public PersonalUseCarRecordAdapter(Context context, List<GetUseCarRecordRes.GetUseCarRecordItem> data) {
        super(context, data);
    }

    @Override
    public int getItemLayoutId(int viewType) {
        return R.layout.cell_use_record_item;
    }

    @Override
    public void bindData(BaseRecyclerViewHolder holder, int position, GetUseCarRecordRes.GetUseCarRecordItem data) {
        holder.setText(R.id.item_car_number_tv, data.realname + "(" + data.platenumber + ")");
        holder.setText(R.id.item_from_tv, "出发地:" + data.startaddr);
        holder.setText(R.id.item_to_tv, "目的地:" + data.endaddr);
        holder.setText(R.id.item_time_tv, data.applytime);
        // State 6 reads completed, 7 cancelled and 8 expired without approval; every other value
        // reads expired without use.
        holder.setText(R.id.item_state_tv, (data.state == 6 ? "已完成" : (data.state == 7 ? "取消用车" : (data.state == 8 ? "过时未批" : "过时未用"))));
    }
}
