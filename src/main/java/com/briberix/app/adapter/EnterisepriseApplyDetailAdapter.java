/*
 * Binds the step-by-step approval trail of one car-use application into a list, with one row per
 * flow action. Each action's flowstatus chooses the row layout. bindData then shows or hides the
 * name, proxy, note, status, time and phone views according to the action's fields. When a contact
 * number exists, tapping the phone icon opens a bottom sheet whose entries dial the mobile or
 * short number through Util.sendCall.
 */
package com.briberix.app.adapter;

import android.content.Context;
import android.content.DialogInterface;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.Menu;
import android.view.View;

import com.cocosw.bottomsheet.BottomSheet;
import com.briberix.app.R;
import com.briberix.app.base.BaseRecyclerAdapter;
import com.briberix.app.base.BaseRecyclerViewHolder;
import com.briberix.app.http.Res.enterprise.GetApplyUseCarDetailRes;
import com.briberix.app.util.Util;

import java.util.List;

/**
 * Row items are GetApplyUseCarAction objects; the adapter holds no state of its own beyond what
 * BaseRecyclerAdapter provides.
 */
public class EnterisepriseApplyDetailAdapter extends BaseRecyclerAdapter<GetApplyUseCarDetailRes.GetApplyUseCarAction> {

    public EnterisepriseApplyDetailAdapter(Context context, List<GetApplyUseCarDetailRes.GetApplyUseCarAction> data) {
        super(context, data);
    }

    /**
     * The view type is the action's flowstatus itself, so getItemLayoutId receives that raw status
     * value.
     */
    @Override
    public int getItemViewType(int position) {
        GetApplyUseCarDetailRes.GetApplyUseCarAction action = (GetApplyUseCarDetailRes.GetApplyUseCarAction) getData().get(position);
        return action.flowstatus;
    }

    @Override
    public int getItemLayoutId(int viewType) {
        // Status 0 maps to cell_apply_detail_item_3 and 1 to cell_apply_detail_item; any other
        // value, such as 2 or -1, falls through to cell_apply_detail_item_2.
        return viewType == 0 ? R.layout.cell_apply_detail_item_3 : viewType == 1 ? R.layout.cell_apply_detail_item : R.layout.cell_apply_detail_item_2;
    }

    @Override
    public void bindData(BaseRecyclerViewHolder holder, int position, final GetApplyUseCarDetailRes.GetApplyUseCarAction item) {
        holder.setText(R.id.tv_step_name, item.stepname);
        // A flownote exactly equal to this literal marks a step with no approval. Only the note
        // row stays visible for it, and all person, phone, status and time views are hidden.
        if (TextUtils.equals("快速用车免审批", item.flownote)) {
            holder.getView(R.id.tv_poxy_name).setVisibility(View.GONE);
            holder.getView(R.id.tv_name).setVisibility(View.GONE);
            holder.getView(R.id.ll_tel).setVisibility(View.GONE);
            holder.getView(R.id.tv_status).setVisibility(View.GONE);
            holder.getView(R.id.tv_time).setVisibility(View.GONE);
            holder.getView(R.id.tv_note).setVisibility(View.VISIBLE);
            holder.setText(R.id.tv_note, "备注:" + item.flownote);
        } else {
            // The time row is shown only when finishtime is non-empty; a null or empty value hides
            // it.
            if (TextUtils.isEmpty(item.finishtime)) {
                holder.getView(R.id.tv_time).setVisibility(View.GONE);
            } else {
                holder.getView(R.id.tv_time).setVisibility(View.VISIBLE);
                holder.setText(R.id.tv_time, "时间:" + item.finishtime);
            }
            // All optional rows are reset to GONE before being re-enabled below, so a reused
            // holder does not keep views that were shown for an earlier item.
            holder.getView(R.id.tv_poxy_name).setVisibility(View.GONE);
            holder.getView(R.id.tv_note).setVisibility(View.GONE);
            holder.getView(R.id.tv_name).setVisibility(View.GONE);
            holder.getView(R.id.ll_tel).setVisibility(View.GONE);
            holder.getView(R.id.tv_status).setVisibility(View.VISIBLE);
            if (!TextUtils.isEmpty(item.proxyname)) {
                holder.getView(R.id.tv_poxy_name).setVisibility(View.VISIBLE);
                holder.setText(R.id.tv_poxy_name, "代理人:" + item.proxyname);
            }
            if (!TextUtils.isEmpty(item.flownote)) {
                holder.getView(R.id.tv_note).setVisibility(View.VISIBLE);
                holder.setText(R.id.tv_note, "备注:" + item.flownote);
            }
            // A stepid of -1 is the submitter's own row. It shows the fixed initiated status and
            // replaces the generic note label set just above with a reason label carrying the same
            // flownote.
            if (item.stepid == -1) {
                holder.getView(R.id.tv_name).setVisibility(View.VISIBLE);
                holder.setText(R.id.tv_name, "提交人:" + item.realname);
                holder.setText(R.id.tv_status, "状态:流程发起");
                if (!TextUtils.isEmpty(item.flownote)) {
                    holder.getView(R.id.tv_note).setVisibility(View.VISIBLE);
                    holder.setText(R.id.tv_note, "用车理由:" + item.flownote);
                }
            } else if (item.stepid == 0) {
                holder.getView(R.id.tv_name).setVisibility(View.VISIBLE);
                holder.setText(R.id.tv_name, "车主:" + item.realname);
                holder.setText(R.id.tv_status, "状态:" + (item.flowstatus == 0 ? "车主正在审批" : item.flowstatus == 1 ? "车主审批通过" : "车主审批不通过"));
            } else {
                holder.getView(R.id.tv_name).setVisibility(View.VISIBLE);
                // Any other stepid is an approver step; the name row is hidden when adminname is
                // empty.
                if(TextUtils.isEmpty(item.adminname)){
                    holder.getView(R.id.tv_name).setVisibility(View.GONE);
                }
                holder.setText(R.id.tv_name, "审批人:" + item.adminname);
                holder.setText(R.id.tv_status, "状态:" + (item.flowstatus == 0 ? "正在审批" : item.flowstatus == 1 ? "审批通过" : "审批不通过"));
            }
            // The phone source is chosen by the row's identity: a non-empty userid uses the item's
            // own numbers; otherwise a non-empty stepadmin uses the admin numbers; with neither,
            // the phone row stays hidden.
            if (!TextUtils.isEmpty(item.userid)) {
                if (!TextUtils.isEmpty(item.mobilephone) || !TextUtils.isEmpty(item.shortphone)) {
                    holder.getView(R.id.ll_tel).setVisibility(View.VISIBLE);
                    // The short number is appended after a slash only when present, e.g. mobile
                    // 13800000000 with short 6601 gives 13800000000/6601, while an empty short
                    // number leaves just the mobile.
                    String tel = item.mobilephone + (TextUtils.isEmpty(item.shortphone) ? "" : ("/" + item.shortphone));
                    holder.setText(R.id.tv_tel, "联系方式:" + tel);
                    holder.getView(R.id.iv_tel).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // mContext is cast to AppCompatActivity here, so the adapter must be
                            // created with such an activity or the tap throws. The listener's
                            // which values 0 and 1 match the menu item ids added below.
                            BottomSheet bottomSheet = new BottomSheet.Builder((AppCompatActivity) mContext).title("联系方式").sheet(R.menu.menu_sheet_empty).listener(new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    switch (which) {
                                        case 0:
                                            Util.sendCall(mContext, item.mobilephone);
                                            break;
                                        case 1:
                                            Util.sendCall(mContext, item.shortphone);
                                            break;
                                    }
                                }
                            }).build();
                            // Entries are added to the built sheet's menu before show(): id 0 is
                            // always the mobile number, and id 1 is added only for a non-empty
                            // short number, so case 1 can only fire when that entry exists.
                            Menu menu = bottomSheet.getMenu();
                            menu.add(0, 0, 0, item.mobilephone);
                            String phone = item.shortphone;

                            if (!TextUtils.isEmpty(phone)) {
                                menu.add(0, 1, 0, phone);
                            }
                            bottomSheet.show();
                        }
                    });
                }
            } else {
                // Same contact flow as above, but it uses the admin's mobile and short numbers and
                // requires stepadmin to be set.
                if (!TextUtils.isEmpty(item.stepadmin)) {
                    if (!TextUtils.isEmpty(item.adminmobilephone) || !TextUtils.isEmpty(item.adminshortphone)) {
                        holder.getView(R.id.ll_tel).setVisibility(View.VISIBLE);
                        String tel = item.adminmobilephone + (TextUtils.isEmpty(item.adminshortphone) ? "" : ("/" + item.adminshortphone));
                        holder.setText(R.id.tv_tel, "联系方式:" + tel);
                        holder.getView(R.id.iv_tel).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                BottomSheet bottomSheet = new BottomSheet.Builder((AppCompatActivity) mContext).title("联系方式").sheet(R.menu.menu_sheet_empty).listener(new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        switch (which) {
                                            case 0:
                                                Util.sendCall(mContext, item.adminmobilephone);
                                                break;
                                            case 1:
                                                Util.sendCall(mContext, item.adminshortphone);
                                                break;
                                        }
                                    }
                                }).build();
                                Menu menu = bottomSheet.getMenu();
                                // Entry id 0 carries the admin mobile number; id 1 is added only
                                // when adminshortphone is non-empty.
                                menu.add(0, 0, 0, item.adminmobilephone);

                                if (!TextUtils.isEmpty(item.adminshortphone)) {
                                    menu.add(0, 1, 0, item.adminshortphone);
                                }
                                bottomSheet.show();
                            }
                        });
                    }

                }
            }

        }
    }
}
