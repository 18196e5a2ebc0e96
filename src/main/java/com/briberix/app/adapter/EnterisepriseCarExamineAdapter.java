/*
 * Fills each row of a single-layout list with a car's image, plate number and user name from a
 * CarItem.
 */
package com.briberix.app.adapter;

import android.content.Context;

import com.briberix.app.R;
import com.briberix.app.base.BaseRecyclerAdapter;
import com.briberix.app.base.BaseRecyclerViewHolder;
import com.briberix.app.http.Res.enterprise.GetCarExamineListRes;
import com.briberix.app.net.ImageLoader;

import java.util.List;

public class EnterisepriseCarExamineAdapter extends BaseRecyclerAdapter<GetCarExamineListRes.CarItem> {
    public EnterisepriseCarExamineAdapter(Context context, List<GetCarExamineListRes.CarItem> data) {
        super(context, data);
    }

    @Override
    public int getItemLayoutId(int viewType) {
        return R.layout.cell_car_examine;
    }

    @Override
    public void bindData(BaseRecyclerViewHolder holder, int position, GetCarExamineListRes.CarItem item) {
        // ImageLoader receives the plate number, a literal string and the item id along with the
        // target view; how these form the image source is decided inside ImageLoader.
        ImageLoader.getInstance().loadAvatarWithUrl(mContext, item.platenumber, "hh", item.id, holder.getImageView(R.id.icon_iv));
        holder.setText(R.id.platenumber_tv, item.platenumber);
        holder.setText(R.id.tv_name, item.UserName);
    }
}
