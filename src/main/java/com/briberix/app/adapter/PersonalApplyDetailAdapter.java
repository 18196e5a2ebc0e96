/*
 * Binds each step of a car-use application's approval flow into a RecyclerView row. The row's view
 * type and layout come straight from the step's flowstatus. bindData first hides the optional
 * views and then shows again only those that the step's data fills, because a recycled row keeps
 * the visibility left by its previous item. The step kind (stepid -1, 0 or any other) decides the
 * name and status labels. Whether userid is set decides which pair of phone numbers feeds the
 * contact line and the call sheet that opens from the phone icon.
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
import com.briberix.app.http.Res.user.GetApplyUseCarDetailRes;
import com.briberix.app.util.Util;

import java.util.List;

public class PersonalApplyDetailAdapter extends BaseRecyclerAdapter<GetApplyUseCarDetailRes.GetApplyUseCarAction> {


    public PersonalApplyDetailAdapter(Context context, List<GetApplyUseCarDetailRes.GetApplyUseCarAction> datas) {
        super(context, datas);
    }

    /**
     * The view type is the raw flowstatus, so getItemLayoutId receives that same number back as
     * viewType.
     */
    @Override
    public int getItemViewType(int position) {
        return getData().get(position).flowstatus;
    }


    @Override
    public int getItemLayoutId(int viewType) {

        // The nested ternary maps 0 to item_3 and 1 to the plain item layout; every other value,
        // such as 2 or a negative, maps to item_2.
        return (viewType == 0) ? R.layout.cell_apply_detail_item_3 : (viewType == 1) ? R.layout.cell_apply_detail_item : R.layout.cell_apply_detail_item_2;
    }

    /**
     * Every path below sets the visibility of each of the six optional views, so a recycled holder
     * never keeps fields shown for an earlier step.
     */
    @Override
    public void bindData(final BaseRecyclerViewHolder holder, int position, final GetApplyUseCarDetailRes.GetApplyUseCarAction item) {

        holder.setText(R.id.tv_step_name, item.stepname);
        // A step whose note equals this exact text is shown as its note only; the name, proxy,
        // contact, status and time views all stay hidden.
        if (TextUtils.equals("快速用车免审批", item.flownote)) {
            holder.getView(R.id.tv_poxy_name).setVisibility(View.GONE);
            holder.getView(R.id.tv_name).setVisibility(View.GONE);
            holder.getView(R.id.ll_tel).setVisibility(View.GONE);
            holder.getView(R.id.tv_status).setVisibility(View.GONE);
            holder.getView(R.id.tv_time).setVisibility(View.GONE);
            holder.getView(R.id.tv_note).setVisibility(View.VISIBLE);
            holder.setText(R.id.tv_note,"备注:" + item.flownote);

        } else {

            // These lines reset the views to hidden, with status shown; the checks below then show
            // whatever this item actually fills.
            holder.getView(R.id.tv_poxy_name).setVisibility(View.GONE);
            holder.getView(R.id.tv_note).setVisibility(View.GONE);
            holder.getView(R.id.tv_name).setVisibility(View.GONE);
            holder.getView(R.id.ll_tel).setVisibility(View.GONE);
            holder.getView(R.id.tv_status).setVisibility(View.VISIBLE);

            // The time appears only when finishtime is non-empty; TextUtils.isEmpty treats null
            // and an empty string alike.
            if (TextUtils.isEmpty(item.finishtime))
                holder.getView(R.id.tv_time).setVisibility(View.GONE);
            else {
                holder.getView(R.id.tv_time).setVisibility(View.VISIBLE);
                holder.setText(R.id.tv_time, "时间:" + item.finishtime);
            }

            if (!TextUtils.isEmpty(item.proxyname)) {
                holder.getView(R.id.tv_poxy_name).setVisibility(View.VISIBLE);
                holder.setText(R.id.tv_poxy_name, "代理人:" + item.proxyname);
            }

            if (!TextUtils.isEmpty(item.flownote)) {
                holder.getView(R.id.tv_note).setVisibility(View.VISIBLE);
                holder.setText(R.id.tv_note, "备注:" + item.flownote);
            }

            // stepid -1 is the submitter's step: its status text is fixed, and a note, if present,
            // is written again under the reason label, replacing the generic note text set just
            // above.
            if (item.stepid == -1) {
                holder.getView(R.id.tv_name).setVisibility(View.VISIBLE);
                holder.setText(R.id.tv_name, "提交人:" + item.realname);
                holder.setText(R.id.tv_status, "状态:" + "流程发起");
                if (!TextUtils.isEmpty(item.flownote)) {
                    holder.getView(R.id.tv_note).setVisibility(View.VISIBLE);
                    holder.setText(R.id.tv_note, "用车理由:" + item.flownote);
                }
            } else if (item.stepid == 0) {
                // stepid 0 names the owner; flowstatus 0 reads as pending, 1 as approved and any
                // other value as rejected.
                holder.getView(R.id.tv_name).setVisibility(View.VISIBLE);
                holder.setText(R.id.tv_name, "车主:" + item.realname);
                holder.setText(R.id.tv_status, "状态:" + ((item.flowstatus == 0) ? "车主正在审批" : item.flowstatus == 1 ? "车主审批通过" : "车主审批不通过"));


            } else {
                // Any other stepid names the approver from adminname and hides the name view when
                // adminname is empty; the status uses the same mapping of 0, 1 or any other value.
                holder.getView(R.id.tv_name).setVisibility(View.VISIBLE);
                if(TextUtils.isEmpty(item.adminname)){
                    holder.getView(R.id.tv_name).setVisibility(View.GONE);
                }
                holder.setText(R.id.tv_name, "审批人:" + item.adminname);
                holder.setText(R.id.tv_status, "状态:" + ((item.flowstatus == 0) ? "正在审批" : item.flowstatus == 1 ? "审批通过" : "审批不通过"));

            }

            // A non-empty userid picks the user's own phones; otherwise the step admin's phones
            // are used, and then only when stepadmin is set.
            if (!TextUtils.isEmpty(item.userid)) {
                // When both numbers are empty, nothing happens here and ll_tel stays hidden from
                // the reset above.
                if (TextUtils.isEmpty(item.mobilephone) && TextUtils.isEmpty(item.shortphone))
                    ;
                else {
                    holder.getView(R.id.ll_tel).setVisibility(View.VISIBLE);


                    // For example, mobile 123 with short number 45 gives 123/45; with no short
                    // number, only the mobile is shown.
                    String tel = item.mobilephone + (TextUtils.isEmpty(item.shortphone) ? "" : "/" + item.shortphone);
                    holder.setText(R.id.tv_tel, "联系方式:" + tel);
                    holder.getView(R.id.iv_tel).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {

                            // The cast requires the adapter's context to be an AppCompatActivity.
                            // The sheet starts from an empty menu resource and is filled below,
                            // and each menu item id comes back as which, so 0 dials the mobile
                            // number and 1 dials the short number.
                            BottomSheet bottomSheet = new BottomSheet.Builder((AppCompatActivity) mContext).title("联系方式").sheet(R.menu.menu_sheet_empty).listener(new DialogInterface.OnClickListener() {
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

                            Menu menu = bottomSheet.getMenu();
                            menu.add(0, 0, 0, item.mobilephone);
                            // The short-number entry is added only when that number exists, so
                            // which is 1 only when there is a short number to dial.
                            if (!TextUtils.isEmpty(item.shortphone))
                                menu.add(0, 1, 0, item.shortphone);

                            bottomSheet.show();
                        }


                    });

                }

            } else {
                // The admin contact needs a stepadmin plus at least one of the two admin numbers.
                if (!TextUtils.isEmpty(item.stepadmin) && (
                        !TextUtils.isEmpty(item.adminmobilephone) || !TextUtils.isEmpty(item.adminshortphone))
                        ) {
                    holder.getView(R.id.ll_tel).setVisibility(View.VISIBLE);
                    // This uses the same text format and call sheet as the user branch, built from
                    // the admin's mobile and short numbers.
                    String tel = item.adminmobilephone + (TextUtils.isEmpty(item.adminshortphone) ? "" : "/" + item.adminshortphone);
                    holder.setText(R.id.tv_tel, "联系方式:" + tel);
                    holder.getView(R.id.iv_tel).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {

                            BottomSheet bottomSheet = new BottomSheet.Builder((AppCompatActivity) mContext).title("联系方式").sheet(R.menu.menu_sheet_empty).listener(new DialogInterface.OnClickListener() {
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
                            menu.add(0, 0, 0, item.adminmobilephone);
                            if (!TextUtils.isEmpty(item.adminshortphone))
                                menu.add(0, 1, 0, item.adminshortphone);

                            bottomSheet.show();
                        }


                    });


                }
            }

        }
    }


}
