/*
 * Lists reimbursement days, each row showing its group date and a checkbox. The checked state
 * lives in a map keyed by adapter position rather than in the view, so it survives row recycling.
 */
package com.briberix.app.adapter;

import android.content.Context;
import android.widget.CheckBox;

import com.briberix.app.R;
import com.briberix.app.base.BaseRecyclerAdapter;
import com.briberix.app.base.BaseRecyclerViewHolder;
import com.briberix.app.http.Res.enterprise.GetNewReimbursementListRes;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PersonalDayReimbursementAdapter extends
		BaseRecyclerAdapter<GetNewReimbursementListRes.GetReimbursementListDay> {

	/**
	 * Holds only checked positions, each mapped to true; unchecking removes the key, so
	 * containsKey is the checked test.
	 */
	private Map<Integer, Boolean> map = new HashMap<Integer, Boolean>();
	public PersonalDayReimbursementAdapter(Context context, List<GetNewReimbursementListRes.GetReimbursementListDay> datas) {
        super(context, datas);
    }

    @Override
    public int getItemLayoutId(int viewType) {
        return R.layout.cell_use_record_day_item;
    }

    @Override
	public void bindData(BaseRecyclerViewHolder holder, final int position, GetNewReimbursementListRes.GetReimbursementListDay item) {
        //对组名进行赋值
        holder.setText(R.id.tv_time, item.groupDate);
        CheckBox cb = (CheckBox) holder.getView(R.id.cb);


		// The listener is attached before the setChecked calls below, replacing any listener left
		// from the holder's previous position. When the restoring call changes the state and fires
		// this listener, it writes back the same state and leaves the map as it was.
		cb.setOnCheckedChangeListener((compoundButton, b) -> {
			if (b) {
				map.put(position, true);
			} else {
				map.remove(position);
			}
		});

		if (map != null && map.containsKey(position)) {
			cb.setChecked(true);
		} else {
			cb.setChecked(false);
		}
	}

}
