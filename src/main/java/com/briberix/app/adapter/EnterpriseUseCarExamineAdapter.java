/*
 * Lists car-use applications awaiting examination, each row showing plate and applicant, start and
 * end addresses, apply time and a car-status marker. It also exposes a callback interface so the
 * host can be told about clicks on views inside a row, identified by position.
 */
package com.briberix.app.adapter;

import android.content.Context;
import android.view.View;

import com.briberix.app.R;
import com.briberix.app.base.BaseRecyclerAdapter;
import com.briberix.app.base.BaseRecyclerViewHolder;
import com.briberix.app.http.Res.enterprise.GetEnterpriseApplyRes;

import java.util.List;

public class EnterpriseUseCarExamineAdapter extends BaseRecyclerAdapter<GetEnterpriseApplyRes.EnterpriseApplyItem> {

    /**
     * Callback contract for clicks on child views within a row; it receives the clicked view and
     * the row's adapter position.
     */
    public interface OnChildItemClickListener {
        void onChildItemClick(View v, int position);
    }

    /**
     * Holds the callback set by the host; it stays null until setOnChildItemClickListener is
     * called.
     */
    private OnChildItemClickListener mOnChildItemClickListener;

    public void setOnChildItemClickListener(OnChildItemClickListener onChildItemClickListener) {
        mOnChildItemClickListener = onChildItemClickListener;
    }

    public EnterpriseUseCarExamineAdapter(Context context, List<GetEnterpriseApplyRes.EnterpriseApplyItem> data) {
        super(context, data);
    }

    @Override
    public int getItemLayoutId(int viewType) {
        return R.layout.cell_use_car_examine_item_new;
    }

    @Override
    public void bindData(BaseRecyclerViewHolder holder, int position, GetEnterpriseApplyRes.EnterpriseApplyItem item) {
        // Plate number and applicant name are joined with two spaces into one text view.
        holder.setText(R.id.tv_carinfo, item.platenumber + "  " + item.realname);

        holder.setText(R.id.start, item.startaddr);
        holder.setText(R.id.end, item.endaddr);
        // Appending an empty string turns applytime into its string form so it can be passed to
        // setText.
        holder.setText(R.id.time, item.applytime + "");
        // The car-status marker is hidden only when carstate equals 1; any other value, such as 0
        // or 2, shows it. Because both branches set visibility, recycled rows are always
        // corrected.
        if (item.carstate != 1) {
            holder.getView(R.id.car_status).setVisibility(View.VISIBLE);
        } else {
            holder.getView(R.id.car_status).setVisibility(View.GONE);
        }

    }

}
