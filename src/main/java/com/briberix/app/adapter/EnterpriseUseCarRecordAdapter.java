/*
 * Shows enterprise car-use records as list cells: the user's real name with the plate number in
 * brackets, the start and end addresses after labels, the apply time as given, and a status label
 * chosen from the numeric state.
 */
package com.briberix.app.adapter;

import android.content.Context;

import com.briberix.app.R;
import com.briberix.app.base.BaseRecyclerAdapter;
import com.briberix.app.base.BaseRecyclerViewHolder;
import com.briberix.app.http.Res.enterprise.GetUseCarRecordRes;

import java.util.List;

public class EnterpriseUseCarRecordAdapter extends BaseRecyclerAdapter<GetUseCarRecordRes.GetUseCarRecordItem> {

    public EnterpriseUseCarRecordAdapter(Context context, List<GetUseCarRecordRes.GetUseCarRecordItem> data) {
        super(context, data);
    }

    @Override
    public int getItemLayoutId(int viewType) {
        return R.layout.cell_use_record_item;
    }

    @Override
    public void bindData(BaseRecyclerViewHolder holder, int position, GetUseCarRecordRes.GetUseCarRecordItem item) {
        holder.setText(R.id.item_car_number_tv, item.realname + "(" + item.platenumber + ")");
        holder.setText(R.id.item_from_tv, "出发地:" + item.startaddr);
        holder.setText(R.id.item_to_tv, "目的地:" + item.endaddr);
        holder.setText(R.id.item_time_tv, item.applytime);
        // Only states 6, 7 and 8 have their own labels (completed, cancelled, not approved in
        // time); every other value, such as 5 or 9, falls through to the not-used-in-time label.
        holder.setText(R.id.item_state_tv, item.state==6?"已完成":(item.state==7?"取消用车":(item.state==8?"过时未批":"过时未用")));

    }
}
