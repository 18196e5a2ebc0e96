/*
 * Lists messages, binding each item's creation time and message text into one row layout.
 */
package com.briberix.app.adapter;

import android.content.Context;

import com.briberix.app.R;
import com.briberix.app.base.BaseRecyclerAdapter;
import com.briberix.app.base.BaseRecyclerViewHolder;
import com.briberix.app.http.Res.enterprise.GetEntMessageRes;

import java.text.SimpleDateFormat;
import java.util.List;

public class EnterpriseMessageAdapter extends BaseRecyclerAdapter<GetEntMessageRes.MessageItem> {

    public EnterpriseMessageAdapter(Context context, List<GetEntMessageRes.MessageItem> data) {
        super(context, data);
    }

    @Override
    public int getItemLayoutId(int viewType) {
        return R.layout.message_item;
    }

    @Override
    public void bindData(BaseRecyclerViewHolder holder, int position, GetEntMessageRes.MessageItem item) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        // createtime is shown exactly as received from the response, with no date formatting
        // applied here.
        holder.setText(R.id.item_dateline_tv,item.createtime);
        holder.setText(R.id.message_item_content_tv,item.msginfo);
    }

}
