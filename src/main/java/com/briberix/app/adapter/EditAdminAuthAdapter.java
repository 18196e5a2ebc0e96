package com.briberix.app.adapter;

import android.content.Context;

import com.briberix.app.R;
import com.briberix.app.base.BaseRecyclerAdapter;
import com.briberix.app.base.BaseRecyclerViewHolder;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The permissions a new admin account can be given, one row each with a check mark. The selection
 * is the map returned by getHashMap: a permission is selected while its name is a key there (the
 * screen toggles it on row click and refreshes the list).
 */
public class EditAdminAuthAdapter extends BaseRecyclerAdapter<String> {

    private final Map<String, Boolean> mSelected = new HashMap<>();

    public EditAdminAuthAdapter(Context context, List<String> data) {
        super(context, data);
    }

    public Map<String, Boolean> getHashMap() {
        return mSelected;
    }

    @Override
    public int getItemLayoutId(int viewType) {
        return R.layout.cell_admin_auth_item;
    }

    @Override
    public void bindData(BaseRecyclerViewHolder holder, int position, String item) {
        holder.setText(R.id.tv_auth_name, item);
        holder.getImageView(R.id.iv_auth_check).setImageResource(mSelected.containsKey(item)
                ? android.R.drawable.checkbox_on_background : android.R.drawable.checkbox_off_background);
    }
}
