/*
 * Shows each price template as a vehicle-capacity label and a unit price in a single-layout list.
 */
package com.briberix.app.adapter;

import android.content.Context;

import com.briberix.app.R;
import com.briberix.app.base.BaseRecyclerAdapter;
import com.briberix.app.base.BaseRecyclerViewHolder;
import com.briberix.app.http.Res.enterprise.GetPriceTemplateRes;

import java.util.List;

public class EnteriseprisePriceTemplateAdapter extends BaseRecyclerAdapter<GetPriceTemplateRes.GetPriceTemplateItem> {

    public EnteriseprisePriceTemplateAdapter(Context context, List<GetPriceTemplateRes.GetPriceTemplateItem> data) {
        super(context, data);
    }

    @Override
    public int getItemLayoutId(int viewType) {
        return R.layout.cell_price_template;
    }

    @Override
    public void bindData(BaseRecyclerViewHolder holder, int position, GetPriceTemplateRes.GetPriceTemplateItem item) {
        // The capacity labels are read from the string-array resource on every bind rather than
        // cached in a field.
        String[] types = mContext.getResources().getStringArray(R.array.vehicle_capacity);
        // indexcapacity is used directly as the array index, so it must lie between 0 and the
        // array length minus one.
        holder.setText(R.id.tv_type, types[item.indexcapacity]);
        // The price is prefixed with the currency sign, e.g. unitprice 12.5 displays as ¥12.5.
        holder.setText(R.id.tv_price, "¥" + item.unitprice);
    }
}
