/*
 * Binds a two-level expandable list of reimbursement records. View type 0 rows are day group
 * headers that expand or collapse their records when tapped. View type 1 rows show one record's
 * vehicle, user, route, time, fee, distance and approval state. Each record row has three actions:
 * a confirmed delete sent through HttpClient with the owning fragment, a forward icon that opens
 * the apply screen, and a row tap that opens the detail screen. Both screens receive the record id
 * and an isExpect flag. The fee is summed through add, which rounds to two decimal places.
 */
package com.briberix.app.adapter;

import android.content.Intent;
import android.graphics.Color;
import android.util.Log;
import android.view.View;

import com.afollestad.materialdialogs.MaterialDialog;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.briberix.app.CustomApplication;
import com.briberix.app.R;
import com.briberix.app.activities.PersonalApplyExpenseActivity2;
import com.briberix.app.activities.PersonalApplyExpenseDetailActivity;
import com.briberix.app.fragmentitem.PersonalStatusFragment;
import com.briberix.app.http.HttpClient;
import com.briberix.app.http.Req.user.DeleteReimbursementReq;
import com.briberix.app.http.Res.enterprise.GetNewReimbursementListRes;

import java.math.BigDecimal;
import java.util.List;

public class ReimbursementStatusAdapter extends BaseMultiItemQuickAdapter<MultiItemEntity, BaseViewHolder> {

    private static final String TAG = ReimbursementStatusAdapter.class.getSimpleName();
    List<MultiItemEntity> list;
    private PersonalStatusFragment mFragment;
    /**
     * Scratch value for the fee of the row being bound; convert writes and reads it within one
     * call, so it only ever holds the last bound row's fee.
     */
    private float total;

    public ReimbursementStatusAdapter(PersonalStatusFragment fragment, List<MultiItemEntity> data) {
        super(data);
        this.mFragment = fragment;
        this.list = data;
        // Type keys must match the entities' item types: convert casts type 0 items to
        // GetReimbursementListDay and type 1 items to ViewExpenseUsers, so a mismatched item
        // throws ClassCastException.
        addItemType(0, R.layout.cell_use_record_day_item);
        addItemType(1, R.layout.cell_status_item);
    }

    @Override
    protected void convert(final BaseViewHolder holder, MultiItemEntity item) {
        switch (holder.getItemViewType()) {
            case 0:
                final GetNewReimbursementListRes.GetReimbursementListDay dayBean = (GetNewReimbursementListRes.GetReimbursementListDay) item;
                holder.setText(R.id.tv_time, dayBean.groupDate);
                holder.itemView.setOnClickListener(v -> {
                    // The position is read when the click happens, not at bind time, because
                    // expanding or collapsing other groups shifts this header's adapter position.
                    int pos = holder.getAdapterPosition();
                    Log.d(TAG, "Level 0 item pos: " + pos);
                    // The decision comes from isExpanded(), and isExpand is updated before expand
                    // or collapse so the arrow chosen below reflects the new state when the header
                    // is bound again.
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
                final GetNewReimbursementListRes.ViewExpenseUsers viewExpenseAdminsBean = (GetNewReimbursementListRes.ViewExpenseUsers) item;
                holder.getView(R.id.tv_delete).setVisibility(View.VISIBLE);
                holder.getView(R.id.iv_go).setVisibility(View.VISIBLE);
                // Only statuses 0, 2 and 3 set the status icon, text, hint and color; any other
                // value leaves these views as the recycled row last showed them.
                switch (viewExpenseAdminsBean.handlestatus) {
                    case 0: {
                        // The delete button and the forward icon are hidden only for status 0.
                        // They are made visible again before this switch, so a recycled row shows
                        // them for status 2 or 3.
                        holder.getView(R.id.tv_delete).setVisibility(View.GONE);
                        holder.setImageResource(R.id.iv_status, R.drawable.check_pass);
                        holder.setTextColor(R.id.tv_status, Color.parseColor("#66bb6a"));
                        holder.setText(R.id.tv_status, "\u901a\u8fc7\u5ba1\u6279");
                        holder.setText(R.id.hint, "\u60a8\u7684\u62a5\u9500\u7533\u8bf7\u5df2\u901a\u8fc7");
                        holder.getView(R.id.iv_go).setVisibility(View.GONE);
                    }
                    break;
                    case 2: {
                        holder.setImageResource(R.id.iv_status, R.drawable.check_wait);
                        holder.setText(R.id.tv_status, "\u7b49\u5f85\u5ba1\u6279");
                        holder.setText(R.id.hint, "\u60a8\u7684\u62a5\u9500\u7533\u8bf7\u6b63\u5728\u5ba1\u6279\u4e2d");
                        holder.setTextColor(R.id.tv_status, Color.parseColor("#4a90e2"));
                        holder.setImageResource(R.id.iv_go, R.drawable.reapply_blue);
                    }
                    break;
                    case 3: {
                        holder.setImageResource(R.id.iv_status, R.drawable.check_unpass);
                        holder.setTextColor(R.id.tv_status, Color.parseColor("#ef5350"));
                        holder.setText(R.id.tv_status, "\u5ba1\u6279\u9a73\u56de");
                        holder.setText(R.id.hint, "\u60a8\u7684\u62a5\u9500\u7533\u8bf7\u88ab\u62d2\u7edd");
                        holder.setImageResource(R.id.iv_go, R.drawable.reapply_red);
                    }
                    break;
                }
                // Road, other and stop amounts are added as plain floats before the base amount is
                // added through add.
                float amount = viewExpenseAdminsBean.GoToRoadAmount + viewExpenseAdminsBean.GoToOtherAmount + viewExpenseAdminsBean.GoToStopAmount;
                // GoToSumbit 0 takes goToReferAmount, any other value takes goToActualAmount; for
                // example 10 + 2.5 + 0 = 12.5, and with a reference amount of 30.125 add gives
                // 42.625, rounded to 42.63.
                total = viewExpenseAdminsBean.GoToSumbit == 0 ? add(amount, viewExpenseAdminsBean.goToReferAmount) : add(amount, viewExpenseAdminsBean.goToActualAmount);
                holder.setText(R.id.tv_car_info, viewExpenseAdminsBean.platenumber + "   " + viewExpenseAdminsBean.realname);
                holder.setText(R.id.start, viewExpenseAdminsBean.startaddr);
                holder.setText(R.id.end, viewExpenseAdminsBean.endaddr);
                // Drops the first five characters of applytime, so the string must be at least
                // five characters long or substring throws.
                holder.setText(R.id.tv_time, viewExpenseAdminsBean.applytime.substring(5));
                holder.setText(R.id.tv_fee, "\u00a5" + total);
                // Distance follows the same rule as the fee: reference kilometres for GoToSumbit
                // 0, actual kilometres otherwise.
                holder.setText(R.id.tv_distance, (viewExpenseAdminsBean.GoToSumbit == 0 ? viewExpenseAdminsBean.goToReferKm : viewExpenseAdminsBean.goToActualKm) + "km");
                holder.addOnClickListener(R.id.tv_delete);
                // The delete request is sent only when the dialog's positive button is pressed;
                // the negative button just closes the dialog.
                holder.getView(R.id.tv_delete).setOnClickListener(view -> {
                    new MaterialDialog.Builder(this.mContext)
                            .title("\u5220\u9664\u62a5\u9500\u8bb0\u5f55")
                            .content("\u60a8\u786e\u5b9a\u8981\u5220\u9664\u6b64\u6b21\u62a5\u9500\u5417\uff1f")
                            .positiveText("\u786e\u5b9a")
                            .negativeText("\u53d6\u6d88")
                            .onPositive((dialog, which) -> {
                                // The request carries the record id, and the owning fragment is
                                // handed to HttpClient with it.
                                HttpClient.getInstance(CustomApplication.getInstance()).get(
                                        new DeleteReimbursementReq(viewExpenseAdminsBean.recordid), mFragment
                                );
                            }).show();
                });
                holder.getView(R.id.iv_go).setOnClickListener(view -> {
                    Intent intent = new Intent(mContext, PersonalApplyExpenseActivity2.class);
                    intent.putExtra("id", viewExpenseAdminsBean.recordid);
                    // isExpect is true only for GoToSumbit 0, the same test that chose reference
                    // amounts above.
                    intent.putExtra("isExpect", viewExpenseAdminsBean.GoToSumbit == 0);
                    mContext.startActivity(intent);
                });
                // A tap elsewhere on the row opens the detail screen with the same id and isExpect
                // extras as the forward icon.
                holder.itemView.setOnClickListener(v -> {
                    Intent intent = new Intent(mContext, PersonalApplyExpenseDetailActivity.class);
                    intent.putExtra("id", viewExpenseAdminsBean.recordid);
                    intent.putExtra("isExpect", viewExpenseAdminsBean.GoToSumbit == 0);
                    mContext.startActivity(intent);
                });
                break;
            default:
                break;
        }
    }

    /**
     * Widens each float to double and writes it with Double.toString, adds exactly, narrows the
     * sum to float, then reparses that float's Float.toString form and rounds half up to two
     * places; add(12.5f, 30.125f) gives 42.625, then 42.63.
     */
    public static float add(float d1, float d2) {
        BigDecimal b1 = new BigDecimal(Double.toString(d1));
        BigDecimal b2 = new BigDecimal(Double.toString(d2));
        float result = b1.add(b2).floatValue();
        // round the sum to two decimal places, half up
        BigDecimal iresult = new BigDecimal(Float.toString(result));
        return iresult.setScale(2, BigDecimal.ROUND_HALF_UP).floatValue();
    }
}
