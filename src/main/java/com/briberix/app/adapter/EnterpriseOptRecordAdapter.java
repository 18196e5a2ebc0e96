/*
 * Shows the operation log, where each row has the operator's name under a fixed label, the
 * description text and the creation time.
 */
package com.briberix.app.adapter;

import android.content.Context;

import com.briberix.app.R;
import com.briberix.app.base.BaseRecyclerAdapter;
import com.briberix.app.base.BaseRecyclerViewHolder;
import com.briberix.app.http.Res.enterprise.GetOptRecordRes;

import java.util.List;

public class EnterpriseOptRecordAdapter extends BaseRecyclerAdapter<GetOptRecordRes.AdminOptItem> {
    public EnterpriseOptRecordAdapter(Context context, List<GetOptRecordRes.AdminOptItem> data) {
        super(context, data);
    }

    @Override
    public int getItemLayoutId(int viewType) {
        return R.layout.cell_opt_record_item;
    }

    @Override
    public void bindData(BaseRecyclerViewHolder holder, int position, GetOptRecordRes.AdminOptItem item) {
        // The username is shown after a fixed label prefix; the description and time below are
        // shown as received.
        holder.setText(R.id.tv_opt_name, "操作人:" + item.username);
        holder.setText(R.id.tv_dec_info, item.describeinfo);
        holder.setText(R.id.tv_time, item.createtime);
    }
}
