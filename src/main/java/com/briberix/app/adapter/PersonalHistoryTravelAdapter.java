/*
 * Backs a ListView of past trips using convertView reuse with a ViewHolder. A new row is inflated
 * once, its five TextViews are looked up once, and the holder is cached in the view's tag; a
 * recycled row reads the holder back from that tag. Each call fills the row from the list entry at
 * that position, and the state text is the same fixed completed label on every row.
 */
package com.briberix.app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.briberix.app.R;
import com.briberix.app.data.PersonalHistoryTravelData;

import java.util.ArrayList;

public class PersonalHistoryTravelAdapter extends BaseAdapter{

    private Context mContext;
    private LayoutInflater mInflater;
    private ArrayList<PersonalHistoryTravelData> mList;

    public PersonalHistoryTravelAdapter(Context context,ArrayList<PersonalHistoryTravelData> list) {
        this.mContext = context;
        this.mInflater = LayoutInflater.from(this.mContext);
        this.mList=list;
    }

    /**
     * Only the reference is swapped; nothing here notifies the ListView, so the new data appears
     * only after notifyDataSetChanged is called.
     */
    public void setList(ArrayList<PersonalHistoryTravelData> list){
        mList = list;
    }

    @Override
    public int getCount() {
        // The count is read directly from mList, so the list must not be null.
        return mList.size();
    }

    @Override
    public Object getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so an item's id changes whenever entries before it are
        // added or removed.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (convertView == null) {
            // Inflating with a null parent means the layout_ attributes on the item's root are not
            // applied against the ListView.
            convertView = mInflater.inflate(R.layout.cf_personal_history_travel_item, null);
            holder = new ViewHolder();
            holder.platenumber_tv = (TextView)convertView.findViewById(R.id.item_car_number_tv);
            holder.time_tv = (TextView)convertView.findViewById(R.id.item_time_tv);
            holder.departure_tv = (TextView)convertView.findViewById(R.id.item_from_tv);
            holder.destination_tv = (TextView)convertView.findViewById(R.id.item_to_tv);
            holder.state_tv = (TextView)convertView.findViewById(R.id.item_state_tv);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        PersonalHistoryTravelData data = mList.get(position);
        holder.platenumber_tv.setText(data.getCarNumber());
        holder.time_tv.setText(data.getTime());
        holder.departure_tv.setText(data.getDeparture());
        holder.destination_tv.setText(data.getDestination());
        holder.state_tv.setText("已完成");
        return convertView;
    }

    /**
     * Being static, it holds no reference to the adapter; one instance is created per inflated row
     * and kept in that row's tag.
     */
    public static class ViewHolder {
        public TextView time_tv;
        public TextView platenumber_tv;
        public TextView departure_tv;
        public TextView destination_tv;
        public TextView state_tv;
    }
}
