/*
 * Shows completed car-use records in a RecyclerView with one layout for every row, filling in the
 * start and end addresses behind fixed label prefixes and the apply time as text.
 */
package com.briberix.app.adapter;

import android.content.Context;

import com.briberix.app.R;
import com.briberix.app.base.BaseRecyclerAdapter;
import com.briberix.app.base.BaseRecyclerViewHolder;
import com.briberix.app.http.Res.user.GetUseCarRecordRes;

import java.util.List;

public class PersonalCompletedRecordAdapter extends BaseRecyclerAdapter<GetUseCarRecordRes.GetUseCarRecordItem> {



    public PersonalCompletedRecordAdapter(Context context, List<GetUseCarRecordRes.GetUseCarRecordItem> datas) {
        super(context, datas);
    }

    @Override
    public int getItemLayoutId(int viewType) {
        return R.layout.cell_use_completed_record_item;
    }

    @Override
    public void bindData(BaseRecyclerViewHolder holder, int position, GetUseCarRecordRes.GetUseCarRecordItem item) {
        holder.setText(R.id.item_from_tv,"出发地:"+item.startaddr);
        holder.setText(R.id.item_to_tv,"目的地:"+item.endaddr);
        // Concatenating with an empty string turns applytime into display text whatever its
        // declared type.
        holder.setText(R.id.item_time_tv,""+item.applytime);
    }
}
