/*
 * Binds reimbursement list items to the shared use-record cell, adding the approval state to the
 * plate number and naming the next step in the action text.
 */
package com.briberix.app.adapter;

import android.content.Context;

import com.briberix.app.R;
import com.briberix.app.base.BaseRecyclerAdapter;
import com.briberix.app.base.BaseRecyclerViewHolder;
import com.briberix.app.http.Res.enterprise.GetReimbursementListRes;

import java.util.List;

public class PersonalReimbursementAdapter extends BaseRecyclerAdapter<GetReimbursementListRes.GetReimbursementListItem> {

    public PersonalReimbursementAdapter(Context context, List<GetReimbursementListRes.GetReimbursementListItem> data) {
        super(context, data);
    }

    @Override
    public int getItemLayoutId(int viewType) {
        return R.layout.cell_use_record_item;
    }

    @Override
    public void bindData(BaseRecyclerViewHolder holder, int position, GetReimbursementListRes.GetReimbursementListItem data) {
        // Status 1 reads not yet applied, 2 under approval, and any other value reads rejected;
        // the action text below uses the same split, 1 to reimburse, 2 to view, otherwise to
        // modify.
        holder.setText(R.id.item_car_number_tv, data.platenumber + "(" + (data.handlestatus == 1 ? "未申请" : (data.handlestatus == 2 ? "审批中" : "已驳回")) + ")");
        holder.setText(R.id.item_from_tv, "出发地:" + data.startaddr);
        holder.setText(R.id.item_to_tv, "目的地:" + data.endaddr);
        holder.setText(R.id.item_time_tv, data.applytime);
        holder.setText(R.id.item_state_tv, (data.handlestatus == 1 ? "去报销" : (data.handlestatus == 2 ? "去查看" : "去修改")));
    }
}
