/*
 * ListView adapter for choosing several departments: each row shows a name and a check icon that
 * is visible when the DepartmentData reports itself selected. A row click does not change the
 * data; it reports the row position and the opposite of its current selected state to the
 * listener, which must update the item and refresh the list before the icon changes.
 */
package com.briberix.app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.briberix.app.R;
import com.briberix.app.data.DepartmentData;

import java.util.ArrayList;

public class DepartmentMultiSelectAdapter extends BaseAdapter {
	private ArrayList<DepartmentData> mLsit;
	private LayoutInflater mLayoutInflater;
	private DepartmentMultiSelectListener mListener;
	private Context mContext;

	public DepartmentMultiSelectAdapter(Context context, ArrayList<DepartmentData> items,
			DepartmentMultiSelectListener listener) {
		mLsit = items;
		mLayoutInflater = LayoutInflater.from(context);
		mContext = context;
		mListener = listener;
	}

	@Override
	public int getCount() {
		return mLsit != null ? mLsit.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		return mLsit.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			convertView = mLayoutInflater.inflate(R.layout.department_select_item, null);
			holder = new ViewHolder();
			holder.name = (TextView) convertView.findViewById(R.id.department_select_item_name_tv);
			holder.checkImg = (ImageView) convertView.findViewById(R.id.department_select_item_icon_iv);
			// One shared click listener is attached when the row is first inflated; it finds the
			// clicked item from the position tag set on each bind.
			holder.item_rl = (View) convertView.findViewById(R.id.department_select_item_rl);
			holder.item_rl.setOnClickListener(mItemClick);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		// Rewritten on every bind because a recycled row moves to a new position.
		holder.item_rl.setTag(position);
		DepartmentData data = mLsit.get(position);
		holder.name.setText(data.getDepartmentName());
		if (data.isSelected()) {
			holder.checkImg.setVisibility(View.VISIBLE);
		} else {
			holder.checkImg.setVisibility(View.GONE);
		}

		return convertView;
	}

	private View.OnClickListener mItemClick = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			int position = (Integer) v.getTag();
			// Sends the toggled value; the listener must be non-null and the list must still hold
			// the tagged index when the click arrives.
			mListener.onCheckOnSelected(!mLsit.get(position).isSelected(), position);
		}
	};

	public interface DepartmentMultiSelectListener {
		public void onCheckOnSelected(boolean check, int position);
	}

	private static class ViewHolder {
		TextView name;
		ImageView checkImg;
		View item_rl;
	}
}
