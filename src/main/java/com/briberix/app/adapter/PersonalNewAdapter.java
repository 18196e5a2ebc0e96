/*
 * Binds each car-use application to a trip card and picks its status text, colours, icons and
 * action button from handlestatus. Status 2 (pending) turns the action button into a cancel that
 * asks for confirmation and sends a CancelRecordReq. Status 3 (rejected) opens
 * PersonalApplyDetailActivity2 with the record id, and status 4 (approved) opens
 * PersonalNavigationActivity. Network replies go to the hosting context, which is cast to
 * HttpResponseListener, so the adapter must be built with a context that implements it or the cast
 * throws when a request is sent. Tapping the card body opens navigation in preview mode whatever
 * the status.
 */
package com.briberix.app.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.view.View;

import com.afollestad.materialdialogs.MaterialDialog;
import com.briberix.app.CustomApplication;
import com.briberix.app.R;
import com.briberix.app.activities.PersonalApplyDetailActivity2;
import com.briberix.app.activities.PersonalNavigationActivity;
import com.briberix.app.base.BaseRecyclerAdapter;
import com.briberix.app.base.BaseRecyclerViewHolder;
import com.briberix.app.data.NewStrokeData;
import com.briberix.app.http.HttpClient;
import com.briberix.app.http.Req.user.CancelRecordReq;
import com.briberix.app.http.base.HttpResponseListener;

import java.util.List;

public class PersonalNewAdapter extends BaseRecyclerAdapter<NewStrokeData> {
    /**
     * Kept for dialogs, intents and the listener cast; it is the same context passed to the base
     * adapter.
     */
    private Context mContext;

    public PersonalNewAdapter(Context context, List<NewStrokeData> data) {
        super(context, data);
        this.mContext=context;
    }

    @Override
    public int getItemLayoutId(int viewType) {
        return R.layout.cell_personal_car;
    }

    @Override
    public void bindData(BaseRecyclerViewHolder holder, int position, NewStrokeData data) {
        holder.setText(R.id.start,data.getStartaddr());
        holder.setText(R.id.end,data.getEndaddr());
        holder.setText(R.id.time,data.getApplytime());
        holder.setText(R.id.drive_fee,data.getGoToReferAmount());
        holder.setText(R.id.drive_distance,data.getGoToReferKm());
        // Only statuses 2, 3 and 4 are styled here; for any other value the hint, status, icons,
        // delete text and action button keep what the layout or an earlier binding set.
        if (data.getHandlestatus()==2){
            holder.setText(R.id.hint,"您的用车申请正在审批中");
            holder.setText(R.id.tv_status,"等待审批");
            // A pending request can only be cancelled, not deleted, so the delete text is hidden.
            holder.getTextView(R.id.tv_delete).setVisibility(View.GONE);
            holder.getTextView(R.id.tv_status).setTextColor(Color.parseColor("#4a90e2"));
            holder.getImageView(R.id.bt_go).setImageResource(R.drawable.car_cancer);
            holder.getImageView(R.id.iv_status).setImageResource(R.drawable.check_wait);
            holder.getImageView(R.id.bt_go).setOnClickListener(view -> {
                new MaterialDialog.Builder(mContext)
                        .title("取消用车申请")
                        .content("您确定要取消此次行程吗？")
                        .positiveText("确定")
                        .negativeText("取消")
                        .onPositive((dialog1, which) -> {
                            // The request runs on the application-wide client and its reply is
                            // delivered to the hosting context, not to this adapter, so the
                            // adapter does not refresh the list after cancelling.
                            HttpClient.getInstance(CustomApplication.getInstance()).get(new CancelRecordReq(data.getRecordid()), ((HttpResponseListener)mContext));
                        })
                        .show();

            });
        } else if (data.getHandlestatus()==3){
                holder.setText(R.id.hint,"您的用车申请已被拒绝");
            holder.setText(R.id.tv_status,"驳回审批");
            holder.getTextView(R.id.tv_delete).setVisibility(View.VISIBLE);
            holder.getTextView(R.id.tv_status).setTextColor(Color.parseColor("#ef5350"));
            holder.getImageView(R.id.iv_status).setImageResource(R.drawable.check_unpass);
            holder.getImageView(R.id.bt_go).setImageResource(R.drawable.car_again);
            holder.getImageView(R.id.bt_go).setOnClickListener(view -> {
                Intent intent=new Intent(mContext,PersonalApplyDetailActivity2.class);
                // Only the record id is passed, under the key id.
                intent.putExtra("id",data.getRecordid());
                mContext.startActivity(intent);

            });
        } else if (data.getHandlestatus()==4){
            holder.setText(R.id.hint,"您的用车申请已通过");
            holder.setText(R.id.tv_status,"通过审批");
            holder.getTextView(R.id.tv_delete).setVisibility(View.VISIBLE);
            holder.getTextView(R.id.tv_status).setTextColor(Color.parseColor("#66bb6a"));
            holder.getImageView(R.id.bt_go).setImageResource(R.drawable.car_go);
            holder.getImageView(R.id.iv_status).setImageResource(R.drawable.check_pass);
            holder.getImageView(R.id.bt_go).setOnClickListener(view -> {
                Intent intent=new Intent(mContext, PersonalNavigationActivity.class);
                // The navigation screen gets the status, the flow id from getId() and the record
                // id from getRecordid(); these are two different ids.
                intent.putExtra("handlestatus",data.getHandlestatus());
                intent.putExtra("flowId",data.getId());
                intent.putExtra("id",data.getRecordid());
                mContext.startActivity(intent);
            });
        }

        // Set for every status, though the view is only made visible for 3 and 4; it sends the
        // same CancelRecordReq as the pending-state cancel dialog.
        holder.getTextView(R.id.tv_delete).setOnClickListener(v -> {
            new MaterialDialog.Builder(mContext)
                    .title("删除用车申请")
                    .content("您确定要删除此次行程吗？")
                    .positiveText("确定")
                    .negativeText("取消")
                    .onPositive((dialog1, which) -> {
                        HttpClient.getInstance(CustomApplication.getInstance()).get(new CancelRecordReq(data.getRecordid()), ((HttpResponseListener)mContext));
                    })
                    .show();
        });

        holder.getView(R.id.rl_trip).setOnClickListener(v -> {
            Intent intent=new Intent(mContext, PersonalNavigationActivity.class);
            intent.putExtra("handlestatus",data.getHandlestatus());
            intent.putExtra("flowId",data.getId());
            intent.putExtra("id",data.getRecordid());
            // isPre set to true is what separates this card tap from the approved-state action
            // button, which starts the same screen with the same extras but without it.
            intent.putExtra("isPre",true);
            mContext.startActivity(intent);
        });

    }

}
