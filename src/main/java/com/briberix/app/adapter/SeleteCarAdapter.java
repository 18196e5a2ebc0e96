/*
 * Fills a single-style vehicle list in which each row shows a car's plate number followed by its
 * brand in parentheses.
 */
package com.briberix.app.adapter;

import android.content.Context;

import com.briberix.app.R;
import com.briberix.app.base.BaseRecyclerAdapter;
import com.briberix.app.base.BaseRecyclerViewHolder;
import com.briberix.app.http.Res.user.GetCanApplyCarListRes;

import java.util.List;

public class SeleteCarAdapter extends BaseRecyclerAdapter<GetCanApplyCarListRes.CarItem> {

    public SeleteCarAdapter(Context context, List<GetCanApplyCarListRes.CarItem> datas) {
        super(context, datas);
    }

    @Override
    public int getItemLayoutId(int viewType) {
        // Every view type maps to this one cell.
        return R.layout.cell_sel_car_item;
    }

    @Override
    public void bindData(BaseRecyclerViewHolder holder, int position, GetCanApplyCarListRes.CarItem item) {
        holder.setText(R.id.tv_car_info, item.platenumber + "(" + item.carbrand + ")");
    }
}
