/*
 * Binds an expandable list of submitted reimbursement applications grouped by day. Type 0 rows are
 * group headers that expand or collapse on tap, and type 1 rows show one application's vehicle,
 * user, route, time, fee, distance and reason. Tapping an application stores its record id in the
 * public id field and opens the enterprise detail screen in view mode. The fee is summed through
 * add, which rounds half up to two decimal places.
 */
package com.briberix.app.adapter;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.briberix.app.R;
import com.briberix.app.activities.EnterpriseReimbursementDetailActivity2;
import com.briberix.app.http.Res.enterprise.GetEnterpriseReimbursementApplyRes;

import java.math.BigDecimal;
import java.util.List;

public class SubmitStatusAdapter extends BaseMultiItemQuickAdapter<MultiItemEntity, BaseViewHolder> {

    private static final String TAG = SubmitStatusAdapter.class.getSimpleName();
    List<MultiItemEntity> list;
    /**
     * Record id of the most recently tapped application; it stays 0 until a row is tapped.
     */
    public long id = 0;
    private Context mContext;
    private boolean onBind;
    private float total;

    public SubmitStatusAdapter(Context context, List<MultiItemEntity> data) {
        super(data);
        this.mContext = context;
        this.list = data;
        // convert casts type 0 items to GetEnterpriseReimbursementApplyList and type 1 items to
        // ViewExpenseAdmins, so the entities' types must match these keys.
        addItemType(0, R.layout.cell_use_record_day_item);
        addItemType(1, R.layout.cell_submit_status_item);
    }

    @Override
    protected void convert(final BaseViewHolder holder, MultiItemEntity item) {
        switch (holder.getItemViewType()) {
            case 0:
                final GetEnterpriseReimbursementApplyRes.GetEnterpriseReimbursementApplyList dayBean = (GetEnterpriseReimbursementApplyRes.GetEnterpriseReimbursementApplyList) item;
                holder.setText(R.id.tv_time, dayBean.groupDate);
                holder.itemView.setOnClickListener(v -> {
                    // Read at click time because expanding other groups moves this header's
                    // position.
                    int pos = holder.getAdapterPosition();
                    Log.d(TAG, "Level 0 item pos: " + pos);
                    if (dayBean.isExpanded()) {
                        dayBean.isExpand = false;
                        collapse(pos);
                    } else {
                        dayBean.isExpand = true;
                        expand(pos);
                    }
                });
                if (dayBean.isExpand) {
                    holder.setImageResource(R.id.arrow_status, R.drawable.pop_up);
                } else {
                    holder.setImageResource(R.id.arrow_status, R.drawable.pop_down);
                }
                break;
            case 1:
                final GetEnterpriseReimbursementApplyRes.ViewExpenseAdmins viewExpenseAdminsBean = (GetEnterpriseReimbursementApplyRes.ViewExpenseAdmins) item;
                float amount = viewExpenseAdminsBean.GoToRoadAmount + viewExpenseAdminsBean.GoToOtherAmount + viewExpenseAdminsBean.GoToStopAmount;
                // GoToSumbit 0 uses goToReferAmount, otherwise goToActualAmount; for example 12.5
                // in the other amounts plus an actual amount of 7.125 gives 19.625, rounded to
                // 19.63.
                total = viewExpenseAdminsBean.GoToSumbit == 0 ? add(amount, viewExpenseAdminsBean.goToReferAmount) : add(amount, viewExpenseAdminsBean.goToActualAmount);
                holder.setText(R.id.tv_car_info, viewExpenseAdminsBean.platenumber + "   " + viewExpenseAdminsBean.realname);
                holder.setText(R.id.start, viewExpenseAdminsBean.startaddr);
                holder.setText(R.id.end, viewExpenseAdminsBean.endaddr);
                // applytime must be at least five characters long, or substring throws.
                holder.setText(R.id.tv_time, viewExpenseAdminsBean.applytime.substring(5));
                holder.setText(R.id.tv_fee, "\u00a5" + total);
                // Only GoToSumbit 1 shows actual kilometres; every other value, including 0, shows
                // reference kilometres.
                holder.setText(R.id.tv_distance, (viewExpenseAdminsBean.GoToSumbit == 1 ? viewExpenseAdminsBean.goToActualKm : viewExpenseAdminsBean.goToReferKm) + "km");
                holder.setText(R.id.tv_reason, viewExpenseAdminsBean.ApplyReason);
                holder.itemView.setOnClickListener(v -> {
                    id = viewExpenseAdminsBean.recordid;
                    Intent intent = new Intent(mContext, EnterpriseReimbursementDetailActivity2.class);
                    // isExpect is false only for GoToSumbit 1, and isView is always true from this
                    // list.
                    intent.putExtra("isExpect", viewExpenseAdminsBean.GoToSumbit != 1);
                    intent.putExtra("isView", true);
                    intent.putExtra("recordid", viewExpenseAdminsBean.recordid);
                    mContext.startActivity(intent);
                });
                break;
            default:
                break;
        }
    }

    /**
     * Float.toString gives BigDecimal the shortest decimal form of each float, so add(0.1f, 0.2f)
     * adds 0.1 and 0.2 to exactly 0.3 before rounding half up to two places and narrowing back to
     * float.
     */
    public static float add(float d1, float d2) {
        BigDecimal b1 = new BigDecimal(Float.toString(d1));
        BigDecimal b2 = new BigDecimal(Float.toString(d2));
        // round the sum to two decimal places, half up
        BigDecimal iresult = b1.add(b2);
        return iresult.setScale(2, BigDecimal.ROUND_HALF_UP).floatValue();
    }
}
