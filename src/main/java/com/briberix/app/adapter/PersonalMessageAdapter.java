/*
 * Shows the user's messages in a RecyclerView with a single layout, binding each message's text
 * and its createtime string to the two text views.
 */
package com.briberix.app.adapter;

import android.content.Context;

import com.briberix.app.R;
import com.briberix.app.base.BaseRecyclerAdapter;
import com.briberix.app.base.BaseRecyclerViewHolder;
import com.briberix.app.http.Res.user.GetUserMessageRes;

import java.text.SimpleDateFormat;
import java.util.List;

public class PersonalMessageAdapter extends BaseRecyclerAdapter<GetUserMessageRes.MessageItem> {

    public PersonalMessageAdapter(Context context, List<GetUserMessageRes.MessageItem> datas) {
        super(context, datas);
    }

    @Override
    public int getItemLayoutId(int viewType) {
        return R.layout.message_item;
    }

    @Override
    public void bindData(BaseRecyclerViewHolder holder, int position, GetUserMessageRes.MessageItem item) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        holder.setText(R.id.message_item_content_tv, item.msginfo);
        // createtime is displayed exactly as received, with no parsing or reformatting.
        holder.setText(R.id.item_dateline_tv,item.createtime);
    }

}
