/*
 * Binds each employee awaiting review to a row showing their real name, mobile number, department
 * and a head image.
 */
package com.briberix.app.adapter;

import android.content.Context;

import com.briberix.app.R;
import com.briberix.app.base.BaseRecyclerAdapter;
import com.briberix.app.base.BaseRecyclerViewHolder;
import com.briberix.app.http.Res.enterprise.GetUserExamineListRes;
import com.briberix.app.util.ScreenUtil;

import java.util.List;

public class EnterisepriseUserExamineAdapter extends BaseRecyclerAdapter<GetUserExamineListRes.EmployeeItem> {

    public EnterisepriseUserExamineAdapter(Context context, List<GetUserExamineListRes.EmployeeItem> data) {
        super(context, data);
    }

    @Override
    public int getItemLayoutId(int viewType) {
        return R.layout.cell_user_examine;
    }

    @Override
    public void bindData(BaseRecyclerViewHolder holder, int position, GetUserExamineListRes.EmployeeItem item) {
        holder.setText(R.id.user_name,item.realname);
        holder.setText(R.id.tv_phone,item.mobilephone);
        holder.setText(R.id.tv_department_name,item.departmentname);
        // The head image is loaded from headimg through the base class's LoadingImg into a 40dp by
        // 40dp target, with dip2px converting the size to pixels for the current screen density.
        LoadingImg(holder.getImageView(R.id.profile_image), ScreenUtil.dip2px(40), ScreenUtil.dip2px(40), item.headimg);
     }
}
