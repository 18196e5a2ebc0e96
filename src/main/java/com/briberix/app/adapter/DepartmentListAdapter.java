/*
 * Binds department items to RecyclerView rows, using one row layout for every view type and
 * showing only each item's department name.
 */
package com.briberix.app.adapter;

import android.content.Context;

import com.briberix.app.R;
import com.briberix.app.base.BaseRecyclerAdapter;
import com.briberix.app.base.BaseRecyclerViewHolder;
import com.briberix.app.http.Res.enterprise.GetDepartmentListRes;

import java.util.List;

public class DepartmentListAdapter extends BaseRecyclerAdapter<GetDepartmentListRes.GetDepartmentItem> {

    public DepartmentListAdapter(Context context, List<GetDepartmentListRes.GetDepartmentItem> data) {
        super(context, data);
    }

    @Override
    public int getItemLayoutId(int viewType) {
        return R.layout.cell_department_item;
    }

    @Override
    public void bindData(BaseRecyclerViewHolder holder, int position, GetDepartmentListRes.GetDepartmentItem item) {
        // Only the name field is displayed; the item's other fields are ignored here.
        holder.setText(R.id.tv_department_name,item.departmentname);
    }

}
