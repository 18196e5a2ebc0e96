/*
 * ListView adapter for picking a single department: rows show department names, and only the row
 * whose position equals selectId shows the check icon. The selection is held as a position in the
 * adapter, not in DepartmentData, and is changed through setSelection.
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

public class DepartmentSelectAdapter extends BaseAdapter {
	private ArrayList<DepartmentData> mLsit;
	private LayoutInflater mLayoutInflater;
	private Context mContext;
	/**
	 * -1 matches no row, so no icon shows until a selection is set.
	 */
	private int selectId = -1;

	/**
	 * Only stores the position; the caller must call notifyDataSetChanged before visible rows
	 * update.
	 */
	public void setSelection(int position) {
		 selectId = position;
	}

	public DepartmentSelectAdapter(Context context, ArrayList<DepartmentData> items) {
		mLsit = items;
		mLayoutInflater = LayoutInflater.from(context);
		mContext = context;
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
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			convertView = mLayoutInflater.inflate(R.layout.department_select_item, null);
			holder = new ViewHolder();
			holder.name = (TextView) convertView.findViewById(R.id.department_select_item_name_tv);
			holder.checkImg = (ImageView) convertView.findViewById(R.id.department_select_item_icon_iv);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		DepartmentData data = mLsit.get(position);
		holder.name.setText(data.getDepartmentName());

		// Both branches set visibility because a recycled row may still show the icon from its
		// previous position.
		if (selectId==position) {
			holder.checkImg.setVisibility(View.VISIBLE);
		} else {
			holder.checkImg.setVisibility(View.GONE);
		}
		return convertView;
	}

	private static class ViewHolder {
		TextView name;
		ImageView checkImg;

	}
}
