/*
 * Binds each open item of the car-use flow to a card: start, destination and apply time are shown
 * with fixed labels, and handlestatus picks the hint, button label, button background, typeface
 * and text size. Statuses 1 to 7 cover, in order, a colleague asking to use the user's car,
 * approval pending, rejected, approved, outbound trip under way, return not started and return
 * under way. The adapter only sets display state and attaches no click handlers.
 */
package com.briberix.app.adapter;

import static android.util.TypedValue.COMPLEX_UNIT_SP;

import android.content.Context;
import android.graphics.Typeface;

import com.briberix.app.R;
import com.briberix.app.base.BaseRecyclerAdapter;
import com.briberix.app.base.BaseRecyclerViewHolder;
import com.briberix.app.data.NewStrokeData;

import java.util.List;

public class PersonalNewThingsAdapter extends BaseRecyclerAdapter<NewStrokeData> {

    public PersonalNewThingsAdapter(Context context, List<NewStrokeData> data) {
        super(context, data);
    }

    @Override
    public int getItemLayoutId(int viewType) {
        return R.layout.cell_personal_new_things;
    }

    @Override
    public void bindData(BaseRecyclerViewHolder holder, int position, NewStrokeData data) {
        holder.setText(R.id.tv_start_address, "出发地：" + data.getStartaddr());
        holder.setText(R.id.tv_end_address, "目的地：" + data.getEndaddr());
        holder.setText(R.id.tv_apply_time, "申请时间：" + data.getApplytime());

        // Each branch sets typeface and size again because a recycled cell may still carry the
        // bold 28sp style of status 4; a status outside 1 to 7 sets none of these views, leaving
        // what the layout or an earlier binding set.
        if (data.getHandlestatus() == 1) {
            holder.setText(R.id.tv_thing_type, "提示：您的车辆有同事在申请使用");
            holder.setText(R.id.tv_handle_btn, "立即处理");
            // Statuses 1 and 3 share the red background.
            holder.setBackground(R.id.tv_handle_btn, R.drawable.cf_car_use_status_red_bg);
            // Sizes use COMPLEX_UNIT_SP, so they scale with the user's font size setting.
            holder.getTextView(R.id.tv_handle_btn).setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
            holder.getTextView(R.id.tv_handle_btn).setTextSize(COMPLEX_UNIT_SP,16);
        } else if (data.getHandlestatus() == 2) {
            holder.setText(R.id.tv_thing_type, "提示：您的用车申请正在审批中");
            holder.setText(R.id.tv_handle_btn, "立即查看");
            holder.setBackground(R.id.tv_handle_btn, R.drawable.cf_car_use_status_yellow_bg);
            holder.getTextView(R.id.tv_handle_btn).setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
            holder.getTextView(R.id.tv_handle_btn).setTextSize(COMPLEX_UNIT_SP,16);
        } else if (data.getHandlestatus() == 3) {
            holder.setText(R.id.tv_thing_type, "提示：您的用车申请已被拒绝，请修改后提交");
            holder.setText(R.id.tv_handle_btn, "立即修改");
            holder.setBackground(R.id.tv_handle_btn, R.drawable.cf_car_use_status_red_bg);
            holder.getTextView(R.id.tv_handle_btn).setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
            holder.getTextView(R.id.tv_handle_btn).setTextSize(COMPLEX_UNIT_SP,16);
        } else if (data.getHandlestatus() == 4) {
            // Approved is the only state with a bold 28sp button, labelled to start the trip.
            holder.setText(R.id.tv_thing_type, "提示：您的用车申请已通过，请按时使用");
            holder.setText(R.id.tv_handle_btn, "出车");
            holder.setBackground(R.id.tv_handle_btn, R.drawable.cf_car_use_status_green_bg);
            holder.getTextView(R.id.tv_handle_btn).setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            holder.getTextView(R.id.tv_handle_btn).setTextSize(COMPLEX_UNIT_SP,28);
        } else if (data.getHandlestatus() == 5) {
            // Statuses 5 and 7 share the continue label and differ only in hint and background
            // colour.
            holder.setText(R.id.tv_thing_type, "提示：您正在行程中，请安全驾驶");
            holder.setText(R.id.tv_handle_btn, "继续用车");
            holder.setBackground(R.id.tv_handle_btn, R.drawable.cf_car_use_status_blue_bg);
            holder.getTextView(R.id.tv_handle_btn).setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
            holder.getTextView(R.id.tv_handle_btn).setTextSize(COMPLEX_UNIT_SP,16);
        } else if (data.getHandlestatus() == 6) {
            holder.setText(R.id.tv_thing_type, "提示：您的返程未开始，请尽快用车");
            holder.setText(R.id.tv_handle_btn, "开始返程");
            holder.setBackground(R.id.tv_handle_btn, R.drawable.cf_car_use_status_orange_bg);
            holder.getTextView(R.id.tv_handle_btn).setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
            holder.getTextView(R.id.tv_handle_btn).setTextSize(COMPLEX_UNIT_SP,16);
        } else if (data.getHandlestatus() == 7) {
            holder.setText(R.id.tv_thing_type, "提示：您正在回程中，请安全驾驶");
            holder.setText(R.id.tv_handle_btn, "继续用车");
            holder.setBackground(R.id.tv_handle_btn, R.drawable.cf_car_use_status_purple_bg);
            holder.getTextView(R.id.tv_handle_btn).setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
            holder.getTextView(R.id.tv_handle_btn).setTextSize(COMPLEX_UNIT_SP,16);
        }

    }
}
