/*
 * Lists map search tips or history entries, each with its name highlighted by the current keyword,
 * a district-address line and a label on the right. In search mode that label shows the
 * straight-line distance from the location held under "lon" and "lat" to the tip's point; in
 * history mode it always shows a fixed route text. Row clicks go through the shared onClick, which
 * reads the row position stored as the clicked view's tag and passes it, with this adapter, to the
 * listener.
 */
package com.briberix.app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.help.Tip;
import com.briberix.app.R;
import com.briberix.app.util.Util;

import java.text.DecimalFormat;
import java.util.HashMap;
import java.util.List;

public class GaodeMapSearchAdapter extends HighLightWordAdapter implements View.OnClickListener {
    private LayoutInflater mInflater;
    private List<Tip> mList;
    private Context mContext;
    /**
     * Holds the reference location under the keys "lon" and "lat". It is read only when isHistory
     * is false, which is why the history constructor can pass null.
     */
    private HashMap<String, Double> mLocationMap;
    private Boolean isHistory;

    private SearchListItemListener mListener;

    public GaodeMapSearchAdapter(Context context, List<Tip> list, HashMap<String, Double> map, boolean ishistory, SearchListItemListener listener) {
        mContext = context;
        mInflater = LayoutInflater.from(context);
        mList = list;
        mLocationMap = map;
        isHistory = ishistory;
        mListener = listener;
    }

    /**
     * 历史记录列表（不计算距离，显示“路线”）
     */
    public GaodeMapSearchAdapter(Context context, List<Tip> list, SearchListItemListener listener) {
        this(context, list, null, true, listener);
    }

    //点击具体的item处理
    @Override
    public void onClick(View v) {
        if (mListener != null) {
            // The tag is the row position that getView sets on every bind, so a recycled row
            // reports its current position rather than the one it was created for.
            int position = (int) v.getTag();
            mListener.onItemClick(this, v, position);
        }
    }

    public List<Tip> getList() {
        return mList;
    }

    public void setList(List<Tip> list) {
        mList = list;
    }

    @Override
    public int getCount() {
        return mList != null ? mList.size() : 0;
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
        ViewHolder viewHolder;
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.gaode_map_search_item, null);
            viewHolder = new ViewHolder();
            viewHolder.address = (TextView) convertView.findViewById(R.id.search_item_address);
            viewHolder.desc = (TextView) convertView.findViewById(R.id.search_item_desc);
            viewHolder.distance = (TextView) convertView.findViewById(R.id.search_item_distance);
            viewHolder.item_ll = convertView.findViewById(R.id.search_item_ll);
            // The listener is attached only once, when the row is first inflated, so a row
            // inflated while mListener is null never becomes clickable.
            if (mListener != null) {
                viewHolder.item_ll.setOnClickListener(this);
            }
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        viewHolder.item_ll.setTag(position);
        Tip tip = mList.get(position);
        LatLonPoint tipPoint = tip.getPoint();

        viewHolder.address.setText(getHighlightString(mContext, tip.getName(), ""));
        String desc = tip.getDistrict() + "-" + tip.getAddress();
        viewHolder.desc.setText(desc);

        if (isHistory) {
            viewHolder.distance.setText("路线");
        } else {
            // Cleared first so that a recycled row does not keep a previous tip's distance when
            // this tip has no point or has a zero coordinate.
            viewHolder.distance.setText("");
            if (tipPoint != null) {
                double lon1 = mLocationMap.get("lon");
                double lat1 = mLocationMap.get("lat");
                double lon2 = tipPoint.getLongitude(); // 经度坐标
                double lat2 = tipPoint.getLatitude(); // 维度坐标
                // A zero in any of the four coordinates is treated as no location, and the label
                // stays empty.
                if (lon1 != 0 && lat1 != 0 && lon2 != 0 && lat2 != 0) {
                    String result;
                    DecimalFormat df = new DecimalFormat("0.0");
                    double distance = Util.getDistance(lon1, lat1, lon2, lat2);
                    //换算公里
                    if (distance < 1000) {
                        result = df.format(distance) + "m";
                    } else {
                        result = df.format(distance / 1000) + "km";
                    }
                    viewHolder.distance.setText(result);
                }
            }
        }
        return convertView;
    }

    private static class ViewHolder {
        private TextView address;
        private TextView desc;
        private TextView distance;
        private View item_ll;
    }

    public interface SearchListItemListener {
        void onItemClick(GaodeMapSearchAdapter adapter, View view, int position);
    }
}
