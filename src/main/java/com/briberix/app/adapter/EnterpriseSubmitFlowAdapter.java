/*
 * Lists the flows a user can submit to, each row giving the flow name and its department.
 */
package com.briberix.app.adapter;

import android.content.Context;
import android.text.TextUtils;

import com.briberix.app.R;
import com.briberix.app.base.BaseRecyclerAdapter;
import com.briberix.app.base.BaseRecyclerViewHolder;
import com.briberix.app.http.Res.enterprise.GetSubmitFlowListRes;

import java.util.List;

public class EnterpriseSubmitFlowAdapter extends BaseRecyclerAdapter<GetSubmitFlowListRes.GetSubmitFlowListItem> {
    public EnterpriseSubmitFlowAdapter(Context context, List<GetSubmitFlowListRes.GetSubmitFlowListItem> data) {
        super(context, data);
    }

    @Override
    public int getItemLayoutId(int viewType) {
        return R.layout.cell_use_car_flow_item;
    }

    @Override
    public void bindData(BaseRecyclerViewHolder holder, int position, GetSubmitFlowListRes.GetSubmitFlowListItem item) {
        holder.setText(R.id.tv_name, item.flowname);
        // A null or empty departmentname falls back to a fixed default department label instead of
        // leaving the field blank.
        holder.setText(R.id.tv_department_name, TextUtils.isEmpty(item.departmentname) ? "默认部门" : item.departmentname);
    }
}
