/*
 * Shows each use-car approval flow template as a list cell, with its flow name after a fixed label
 * and its department name, or a placeholder message when there is no department name.
 */
package com.briberix.app.adapter;

import android.content.Context;
import android.text.TextUtils;

import com.briberix.app.R;
import com.briberix.app.base.BaseRecyclerAdapter;
import com.briberix.app.base.BaseRecyclerViewHolder;
import com.briberix.app.http.Res.enterprise.GetUseCarFlowListRes;

import java.util.List;

public class EnterpriseUseCarFlowAdapter extends BaseRecyclerAdapter<GetUseCarFlowListRes.GetUseCarFlowListItem> {

    public EnterpriseUseCarFlowAdapter(Context context, List<GetUseCarFlowListRes.GetUseCarFlowListItem> data) {
        super(context, data);
    }

    @Override
    public int getItemLayoutId(int viewType) {
        return R.layout.cell_use_car_flow_item;
    }

    @Override
    public void bindData(BaseRecyclerViewHolder holder, int position, GetUseCarFlowListRes.GetUseCarFlowListItem item) {
        holder.setText(R.id.tv_name,"模版名称:"+item.flowname);
        // TextUtils.isEmpty covers both null and an empty string, so neither one leaves the
        // department line blank.
        holder.setText(R.id.tv_department_name, TextUtils.isEmpty(item.departmentname)?"没有设置流程的部门":item.departmentname);
    }
}
