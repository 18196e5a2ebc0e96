/*
 * Renders the home page's function grid, where each cell has a title, an icon and a red badge that
 * signals untreated items.
 */
package com.briberix.app.adapter;

import android.content.Context;
import android.view.View;

import com.briberix.app.R;
import com.briberix.app.base.BaseRecyclerAdapter;
import com.briberix.app.base.BaseRecyclerViewHolder;
import com.briberix.app.http.Res.enterprise.GetHomePageRes;
import com.briberix.app.util.ScreenUtil;

import java.util.List;

public class EnterpiseHomeFunctionAdapter extends BaseRecyclerAdapter<GetHomePageRes.FunctionItem> {
    public EnterpiseHomeFunctionAdapter(Context context, List<GetHomePageRes.FunctionItem> data) {
        super(context, data);
    }
    @Override
    public int getItemLayoutId(int viewType) {
        return R.layout.cell_function_enterpise;
    }

    @Override
    public void bindData(BaseRecyclerViewHolder holder, int position, GetHomePageRes.FunctionItem item) {
        // The badge is set explicitly in both states, so a recycled cell never keeps a badge from
        // a previous item.
        holder.getView(R.id.message_red_count_tv).setVisibility(item.untreated ? View.VISIBLE : View.GONE);
        holder.setText(R.id.gridview_title,item.functionname);
        // The icon is requested at 36dp square, converted to pixels by dip2px, from the
        // functionimg address.
        LoadingImg(holder.getImageView(R.id.gridview_icon), ScreenUtil.dip2px(36), ScreenUtil.dip2px(36), item.functionimg);
     }
}
