/*
 * Shows reimbursement records as a two-level expandable list: type 0 rows are day groups
 * (GetReimbursementListDay) and type 1 rows are single trips (ViewExpenseUsers) under them.
 * Tapping a group flips its isExpand field and asks the base adapter to expand or collapse it.
 * Each trip row flags go-trip mileage that exceeds the reference by more than 30%, lets the user
 * switch between actual and reference figures by flipping isRefer and redrawing, and offers
 * deletion. Tapping a trip stores its record id and mileage choice in the public fields id and
 * isExpect, then sends a vehicle qualification query whose reply, like the delete reply, goes to
 * the hosting context cast to HttpResponseListener.
 */
package com.briberix.app.adapter;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.widget.CheckBox;

import com.afollestad.materialdialogs.MaterialDialog;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.briberix.app.CustomApplication;
import com.briberix.app.R;
import com.briberix.app.http.HttpClient;
import com.briberix.app.http.Req.user.DeleteReimbursementReq;
import com.briberix.app.http.Req.user.QueryVehicleQualificationsReq;
import com.briberix.app.http.Res.enterprise.GetNewReimbursementListRes;
import com.briberix.app.http.base.HttpResponseListener;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PersonalNewDayReimbursementAdapter extends BaseMultiItemQuickAdapter<MultiItemEntity, BaseViewHolder> {

    private Context mContext;
    private static final String TAG = PersonalNewDayReimbursementAdapter.class.getSimpleName();
    /**
     * True only while a trip row's toggle images are being set; the isRefer click handlers skip
     * notifyDataSetChanged while it is true.
     */
    private boolean onBind;
    /**
     * Adapter positions of expanded groups; the constructor marks position 0 as expanded.
     */
    private Map<Integer, Boolean> map = new HashMap<>();
    private Map<Integer, Boolean> submap = new HashMap<>();
    private int total=0;
    List<MultiItemEntity> list ;
    /**
     * Record id of the last tapped trip row, written just before the vehicle qualification query
     * is sent.
     */
    public long id=0;
    public boolean isExpect = false;//是否选用预计里程
    public boolean isGoToOver = false;//去程里程是否超出
    public PersonalNewDayReimbursementAdapter(Context context, List<MultiItemEntity> data) {
        super(data);
        mContext = context;
        this.list = data;
        map.put(0, true);
        // Type 0 is the day group and 1 the trip; convert casts items by these same numbers, so
        // each item's type must match its class or the cast throws.
        addItemType(0, R.layout.cell_use_record_day_item);
        addItemType(1, R.layout.cell_use_record_item_new);
    }

    /**
     * True when actual km exceeds reference km by more than 30% of the reference: reference 10
     * with actual 14 gives 4 / 10 = 0.4 and is flagged, actual 13 gives 0.3 and is not. An equal
     * or lower actual is never flagged; a zero reference with a positive actual divides to
     * Infinity and is flagged.
     */
    private boolean mileageAlarmTip(double gotoreferkm, double gotoactualkm) {
        double gotoDif = gotoactualkm - gotoreferkm;
        // 超出 30% 如果大于 0
        if (gotoDif > 0 && (gotoDif / gotoreferkm) > 0.3f) {
            return true;
        } else {
            return false;
        }

    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, MultiItemEntity multiItemEntity) {
        switch (baseViewHolder.getItemViewType()) {
            case 0:
                final GetNewReimbursementListRes.GetReimbursementListDay lv0 = (GetNewReimbursementListRes.GetReimbursementListDay) multiItemEntity;
                baseViewHolder.setText(R.id.tv_time, lv0.groupDate);
                CheckBox view= baseViewHolder.getView(R.id.cb);
                baseViewHolder.itemView.setOnClickListener(v -> {
                    // Position is read at click time, not bind time, because expanding or
                    // collapsing groups above shifts it.
                    int pos = baseViewHolder.getAdapterPosition();
                    Log.d(TAG, "Level 0 item pos: " + pos);
                    if (lv0.isExpanded()) {
                        //收缩收起动画
                        lv0.isExpand=false;
                        map.remove(baseViewHolder.getAdapterPosition());
                        collapse(pos);
                    } else {
                        lv0.isExpand=true;
                        map.put(baseViewHolder.getAdapterPosition(), true);
                        expand(pos);
                        //展开动画
                    }
                });
                if (lv0.isExpand){
                    baseViewHolder.setImageResource(R.id.arrow_status, R.drawable.pop_up);
                }else {
                    baseViewHolder.setImageResource(R.id.arrow_status, R.drawable.pop_down);
                }

                onBind = false;

                break;
            case 1:
                final GetNewReimbursementListRes.ViewExpenseUsers lv1 = (GetNewReimbursementListRes.ViewExpenseUsers) multiItemEntity;
                // The over-limit flag is recomputed on every bind and stored on the item.
                lv1.isOver = mileageAlarmTip(lv1.goToReferKm, lv1.goToActualKm);
                // Holds the result for whichever trip row was bound most recently, not for a
                // chosen row.
                isGoToOver = lv1.isOver;
                baseViewHolder.getView(R.id.tv_isover).setVisibility(lv1.isOver ? View.VISIBLE :View.GONE);
                baseViewHolder.setText(R.id.start,lv1.startaddr);
                baseViewHolder.setText(R.id.end,lv1.endaddr);
                // Drops the first five characters of applytime; a string shorter than five makes
                // substring throw.
                baseViewHolder.setText(R.id.tv_time,lv1.applytime.substring(5));
                // Rounds to two decimals: 12.346 becomes 1234.6, rounds to 1235, then shows 12.35;
                // a whole value such as 12 shows as 12.0.
                baseViewHolder.setText(R.id.tv_fee,"¥" + Math.round(lv1.goToActualAmount * 100)/100.00);
                baseViewHolder.setText(R.id.tv_distance,Math.round(lv1.goToActualKm * 100)/100.00+"km");
                baseViewHolder.getView(R.id.tv_delete).setOnClickListener(view1 -> {
                    new MaterialDialog.Builder(mContext)
                            .title("删除报销记录")
                            .content("您确定要删除此次报销吗？")
                            .positiveText("确定")
                            .negativeText("取消")
                            .onPositive((dialog1, which) -> {
                                HttpClient.getInstance(CustomApplication.getInstance()).get(new DeleteReimbursementReq(lv1.recordid), ((HttpResponseListener)mContext));
                                // Redraws right after sending the request, without waiting for the
                                // reply; this adapter does not remove the item from its list.
                                this.notifyDataSetChanged();
                            })
                            .show();
                });
                //选择实际里程
                baseViewHolder.getView(R.id.iv_actual).setOnClickListener(view1 -> {
                    lv1.isRefer=false;
                    if (!onBind) {
                        this.notifyDataSetChanged();
                    }
                });
                //选择预计里程
                baseViewHolder.getView(R.id.iv_experct).setOnClickListener(view1 -> {
                    lv1.isRefer=true;
                    if (!onBind) {
                        this.notifyDataSetChanged();
                    }
                });
                //查询车辆资质
                baseViewHolder.itemView.setOnClickListener(v -> {
                    // The query carries no parameters, so the tapped row's choice and id are saved
                    // in public fields before it is sent.
                    isExpect=lv1.isRefer;
                    id=lv1.recordid;
                    HttpClient.getInstance(CustomApplication.getInstance()).get(new QueryVehicleQualificationsReq(), ((HttpResponseListener) mContext));
                });
                onBind = true;
                // Overwrites the fee and distance set above when reference figures are chosen, and
                // swaps which drawable each of the two toggles shows.
                if (lv1.isRefer){
                    baseViewHolder.setText(R.id.tv_fee,"¥" + Math.round(lv1.goToReferAmount * 100)/100.00);
                    baseViewHolder.setText(R.id.tv_distance,Math.round(lv1.goToReferKm * 100)/100.00+"km");
                    baseViewHolder.setImageResource(R.id.iv_actual,R.drawable.btn_actual_2);
                    baseViewHolder.setImageResource(R.id.iv_experct,R.drawable.btn_expect_1);

                }else{
                    baseViewHolder.setText(R.id.tv_fee,"¥" + Math.round(lv1.goToActualAmount * 100)/100.00);
                    baseViewHolder.setText(R.id.tv_distance,Math.round(lv1.goToActualKm * 100)/100.00+"km");
                    baseViewHolder.setImageResource(R.id.iv_actual,R.drawable.btn_actual_1);
                    baseViewHolder.setImageResource(R.id.iv_experct,R.drawable.btn_expect_2);

                }
                onBind = false;



                break;
        }
    }



}
