/*
 * RecyclerView adapter listing admin accounts with name, phone and a 40 dp head image; the adapter
 * itself is the delete icon's click listener and forwards each tap, with the row position, to an
 * optional item listener.
 */
package com.briberix.app.adapter;

import android.content.Context;
import android.view.View;

import com.briberix.app.R;
import com.briberix.app.base.BaseRecyclerAdapter;
import com.briberix.app.base.BaseRecyclerViewHolder;
import com.briberix.app.http.Res.enterprise.GetAdminAcountListRes;
import com.briberix.app.util.ScreenUtil;

import java.util.List;

public class EnterisepriseAddminAdapter extends BaseRecyclerAdapter<GetAdminAcountListRes.AdminAcountItem> implements View.OnClickListener {
    private EnterisepriseAddminItemListener mListener;

    public EnterisepriseAddminAdapter(Context context, List<GetAdminAcountListRes.AdminAcountItem> data, EnterisepriseAddminItemListener listener) {
        super(context, data);
        mListener = listener;
    }

    @Override
    public int getItemLayoutId(int viewType) {
        return R.layout.cell_admin_item;
    }

    @Override
    public void bindData(BaseRecyclerViewHolder holder, int position, GetAdminAcountListRes.AdminAcountItem item) {
        holder.setText(R.id.tv_admin_name,item.username);
        holder.setText(R.id.tv_phone,item.mobilephone);
        LoadingImg(holder.getImageView(R.id.profile_image), ScreenUtil.dip2px(40f), ScreenUtil.dip2px(40f), item.headimg);

        holder.getView(R.id.admin_del_iv).setOnClickListener(this);
        // The position tag is refreshed on each bind so the shared listener reports the row
        // currently shown.
        holder.getView(R.id.admin_del_iv).setTag(position);
    }

    @Override
    public void onClick(View v) {
        // With no listener, delete taps do nothing.
        if (mListener != null) {
            int position = (int) v.getTag();
            // Passes this adapter and the tapped icon along with the position so the receiver can
            // find the item.
            mListener.onItemClick(this, v, position);
        }
    }

    public interface EnterisepriseAddminItemListener {
        void onItemClick(EnterisepriseAddminAdapter adapter, View view, int position);
    }
}
