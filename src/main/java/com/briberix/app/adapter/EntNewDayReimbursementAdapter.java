/*
 * Two-level expandable list for the reimbursement submit screen: type 0 rows are date groups and
 * type 1 rows are single trip expense records. Tapping a group expands or collapses it; the group
 * checkbox sets isChecked on all its records, each record checkbox sets its own flag, and every
 * change calls the host activity's calculate(). Tapping a record opens the detail screen with its
 * ids and flags. The constructor casts the context to EnterpriseSubmitExamineActivity2, so only
 * that activity can host this adapter.
 */
package com.briberix.app.adapter;

import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.CheckBox;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.briberix.app.R;
import com.briberix.app.activities.EnterpriseReimbursementDetailActivity2;
import com.briberix.app.activities.EnterpriseSubmitExamineActivity2;
import com.briberix.app.http.Res.enterprise.GetEnterpriseReimbursementApplyRes;

import java.math.BigDecimal;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@SuppressWarnings("unchecked")
public class EntNewDayReimbursementAdapter extends BaseMultiItemQuickAdapter<MultiItemEntity, BaseViewHolder> {

    private static final String TAG = EntNewDayReimbursementAdapter.class.getSimpleName();

    public List<String> list;

    /**
     * Host activity, used to start the detail screen and to recompute totals.
     */
    private EnterpriseSubmitExamineActivity2 mContext;
    private Map<Integer, Boolean> map = new HashMap<>();
    private float total;
    /**
     * True while the group checkbox is set from the model, so its listener ignores that
     * programmatic change.
     */
    private boolean onBind;
    /**
     * Record id of the last tapped record row.
     */
    public long id = 0;
    /**
     * Set from each record as it is bound, just before mileageAlarmTip reads it.
     */
    public boolean isExpect = false;

    public EntNewDayReimbursementAdapter(Context context, List<MultiItemEntity> data) {
        super(data);
        mContext = (EnterpriseSubmitExamineActivity2) context;
        addItemType(0, R.layout.cell_submit_record_day_item);
        addItemType(1, R.layout.cell_submit_record_item_new);
    }

    private boolean isGoToOver = false;

    /**
     * Flags a record whose actual distance exceeds the reference by more than 30 percent:
     * reference 10 km and actual 14 km gives 4 / 10 = 0.4, which is flagged. Never flags when
     * isExpect is true or the actual is not above the reference.
     */
    private boolean mileageAlarmTip(double gotoreferkm, double gotoactualkm) {
        double gotoDif = gotoactualkm - gotoreferkm;
        if (gotoDif > 0) {
            if (gotoDif / gotoreferkm > 0.3f && !isExpect) {//超出里程
                return true;
            }
        }
        return false;
    }

    @Override
    protected void convert(final BaseViewHolder helper, final MultiItemEntity item) {
        switch (helper.getItemViewType()) {
            case 0:
                final GetEnterpriseReimbursementApplyRes.GetEnterpriseReimbursementApplyList lv0 = (GetEnterpriseReimbursementApplyRes.GetEnterpriseReimbursementApplyList) item;
                helper.setText(R.id.tv_time, lv0.groupDate);
                final CheckBox cb = helper.getView(R.id.cb);
                // Position is read at click time, since rows may have shifted since binding.
                helper.itemView.setOnClickListener(v -> {
                    int pos = helper.getAdapterPosition();
                    Log.d(TAG, "Level 0 item pos: " + pos);
                    if (lv0.isExpanded()) {
                        lv0.isExpand = false;
                        collapse(pos);
                    } else {
                        lv0.isExpand = true;
                        expand(pos);
                    }
                });
                if (lv0.isExpand) {
                    helper.setImageResource(R.id.arrow_status, R.drawable.pop_up);
                } else {
                    helper.setImageResource(R.id.arrow_status, R.drawable.pop_down);
                }
                // Replaced on every bind before setChecked, so it always acts on the group
                // currently bound.
                cb.setOnCheckedChangeListener((buttonView, isChecked) -> {
                    if (onBind) {
                        return;
                    }
                    if (isChecked) {
                        lv0.isChecked = true;
                        for (int i = 0; i < lv0.getSubItems().size(); i++) {
                            ((GetEnterpriseReimbursementApplyRes.ViewExpenseAdmins) lv0.getSubItems().get(i)).isChecked = true;
                        }
                    } else {
                        lv0.isChecked = false;
                        for (int i = 0; i < lv0.getSubItems().size(); i++) {
                            ((GetEnterpriseReimbursementApplyRes.ViewExpenseAdmins) lv0.getSubItems().get(i)).isChecked = false;
                        }
                    }
                    // Redraws the child rows so their checkboxes show the new state.
                    if (!onBind) {
                        notifyDataSetChanged();
                    }
                    mContext.calculate();
                });

                onBind = true;
                if (lv0.isChecked) {
                    cb.setChecked(true);
                } else {
                    cb.setChecked(false);
                }
                onBind = false;
                break;
            case 1:
                final GetEnterpriseReimbursementApplyRes.ViewExpenseAdmins lv1 = (GetEnterpriseReimbursementApplyRes.ViewExpenseAdmins) item;

                // GoToSumbit 0 makes the fee use the reference amount; any other value uses the
                // actual amount.
                if (lv1.GoToSumbit == 0) {
                    isExpect = true;
                } else {
                    isExpect = false;
                }

                lv1.isOver = mileageAlarmTip(lv1.goToReferKm, lv1.goToActualKm);
                // Fee is tolls, parking and other costs plus the trip amount: 5 + 10 + 0 plus 20.5
                // gives ¥35.5 after add() rounds to two places.
                float other = lv1.GoToRoadAmount + lv1.GoToOtherAmount + lv1.GoToStopAmount;//过路费 停车费和其他

                if (isExpect) {
                    total = add(other, lv1.goToReferAmount);
                } else {
                    total = add(other, lv1.goToActualAmount);
                }
                helper.getView(R.id.tv_isover).setVisibility(lv1.isOver ? View.VISIBLE : View.GONE);
                helper.setText(R.id.tv_car_info, lv1.platenumber + "   " + lv1.realname);
                helper.setText(R.id.start, lv1.startaddr);
                helper.setText(R.id.end, lv1.endaddr);
                // Drops the first five characters of applytime, which must be at least that long.
                helper.setText(R.id.tv_time, lv1.applytime.substring(5));
                helper.setText(R.id.tv_fee, "¥" + total);
                helper.setText(R.id.tv_distance, (lv1.GoToSumbit == 1 ? lv1.goToActualKm + "km" : lv1.goToReferKm + "km"));
                helper.setText(R.id.tv_reason, lv1.ApplyReason);
                helper.itemView.setOnClickListener(v -> {
                    id = lv1.recordid;
                    Intent intent = new Intent(mContext, EnterpriseReimbursementDetailActivity2.class);
                    intent.putExtra("isExpect", lv1.GoToSumbit != 1);
                    intent.putExtra("id", lv1.id);
                    intent.putExtra("recordid", lv1.recordid);
                    intent.putExtra("isOver", lv1.isOver);
                    mContext.startActivity(intent);
                });
                onBind = true;
                onBind = false;
                CheckBox subcb = helper.getView(R.id.subcb);
                // Set before setChecked, so binding a recycled row whose checkbox state differs
                // writes the current value back into lv1 and calls calculate().
                subcb.setOnCheckedChangeListener((buttonView, isChecked) -> {
                    lv1.isChecked = isChecked;
                    mContext.calculate();
                });
                if (lv1.isChecked) {
                    subcb.setChecked(true);
                } else {
                    subcb.setChecked(false);
                }
                break;
        }
    }

    /**
     * 提供精确的加法运算。
     *
     * @param v1 被加数
     * @param v2 加数
     * @return 两个参数的和
     */
    public static float add(float v1, float v2) {
        // Converts both values to BigDecimal through their double string form, adds them, narrows
        // to float and rounds half up to two decimals; for example 12.345 and 1 sum to 13.345,
        // which rounds to 13.35.
        BigDecimal b1 = new BigDecimal(Double.toString(v1));
        BigDecimal b2 = new BigDecimal(Double.toString(v2));
        float x = b1.add(b2).floatValue();
        return new BigDecimal(Float.toString(x)).setScale(2, BigDecimal.ROUND_HALF_UP).floatValue();
    }

}
