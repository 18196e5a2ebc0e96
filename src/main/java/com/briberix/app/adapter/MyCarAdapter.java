/*
 * Lists the user's cars with plate number, brand and a colour-coded review status. Tapping a row
 * opens PersonalCarDetailActivity with the car's id as the "carId" extra. A single click listener
 * is shared by all rows, and getView stores each row's position as the tag of its clickable layout
 * so the listener can find the car in the current list.
 */
package com.briberix.app.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.briberix.app.R;
import com.briberix.app.activities.PersonalCarDetailActivity;
import com.briberix.app.data.MyCarData;

import java.util.ArrayList;

public class MyCarAdapter extends BaseAdapter {

    private Context mContext;
    private LayoutInflater mInflater;
    private ArrayList<MyCarData> mList;

    public MyCarAdapter(Context context, ArrayList<MyCarData> list) {
        mContext = context;
        mInflater = LayoutInflater.from(context);
        mList = list;
    }

    /**
     * Replaces only the list reference; the view shows the new data only after
     * notifyDataSetChanged is called.
     */
    public void setList(ArrayList<MyCarData> list) {
        mList = list;
    }

    /**
     * Reads the position from the tapped view's tag, so it only works on views that getView has
     * tagged with an Integer position. The lookup uses mList at tap time, so it reads whatever
     * list setList last supplied.
     */
    public View.OnClickListener onClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            int position = (int) v.getTag();
            MyCarData car = mList.get(position);
            Intent intent = new Intent(mContext, PersonalCarDetailActivity.class);
            intent.putExtra("carId",car.getId());
            mContext.startActivity(intent);
        }
    };

    @Override
    public int getCount() {
        // There is no null check here, so the constructor and setList must always receive a
        // non-null list.
        return mList.size();
    }

    @Override
    public Object getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.cf_my_car_item, null);
            holder = new ViewHolder();
            holder.platenumber = (TextView) convertView.findViewById(R.id.tv_car_number);
            holder.item_rl = convertView.findViewById(R.id.car_item_rl);
            holder.des = (TextView) convertView.findViewById(R.id.tv_description);
            holder.status = (TextView) convertView.findViewById(R.id.tv_status);
            holder.item_rl.setOnClickListener(onClickListener);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Set on every bind, not only on inflate, because recycled rows are reused for other
        // positions.
        holder.item_rl.setTag(position);
        MyCarData car = mList.get(position);
        holder.platenumber.setText(car.getPlateNumber());
        holder.des.setText(car.getCarBrand());
        // States 0 to 5 map to review labels: 0 is not reviewed (grey), 1 and 4 are approved
        // (blue), 2 and 5 are rejected (red), and 3 is a change in progress (amber).
        switch (car.getState()) {
            case 0:
                holder.status.setText("未审核");
                holder.status.setTextColor(Color.GRAY);
                break;
            case 1:
                holder.status.setText("已审核");
                holder.status.setTextColor(0xff50ACF3);
                break;
            case 2:
                holder.status.setText("审核失败");
                holder.status.setTextColor(0xffEF5350);
                break;
            case 3:
                holder.status.setText("信息变更中");
                holder.status.setTextColor(0xffF5A623);
                break;
            case 4:
                holder.status.setText("修改已通过");
                holder.status.setTextColor(0xff50ACF3);
                break;
            case 5:
                holder.status.setText("修改被拒绝");
                holder.status.setTextColor(0xffEF5350);
                break;
        }


        return convertView;
    }

    public static class ViewHolder {
        public TextView platenumber;
        public TextView des;
        public TextView status;
        public View item_rl;
    }

}
