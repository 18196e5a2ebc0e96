/*
 * Feeds an AdapterView from a list of PersonalHomeFunctionData. getView inflates a cell once and
 * stores its child views in a ViewHolder tag. On reuse it only rebinds the title, red dot and
 * icon. setList swaps the backing list without notifying, so a notifyDataSetChanged call has to
 * follow it.
 */
package com.briberix.app.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.briberix.app.R;
import com.briberix.app.data.PersonalHomeFunctionData;
import com.briberix.app.util.ScreenUtil;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

/**
 * The function tiles of the (first) personal home page grid: icon, name, and a red dot while the
 * function has untreated items. The tiles come from the home-page data (setList).
 */
public class PersonalHomeFunctionAdapter extends BaseAdapter {

    private final Context mContext;
    private final LayoutInflater mInflater;
    private ArrayList<PersonalHomeFunctionData> mList;

    public PersonalHomeFunctionAdapter(Context context, ArrayList<PersonalHomeFunctionData> list) {
        mContext = context;
        mInflater = LayoutInflater.from(context);
        // Null becomes an empty list, so getCount returns 0 instead of throwing.
        mList = list == null ? new ArrayList<PersonalHomeFunctionData>() : list;
    }

    public void setList(ArrayList<PersonalHomeFunctionData> list) {
        mList = list == null ? new ArrayList<PersonalHomeFunctionData>() : list;
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public Object getItem(int position) {
        // Out-of-range positions give null rather than an exception.
        return position >= 0 && position < mList.size() ? mList.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so an id follows the slot, not the function, when the
        // list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // Only a new cell pays for inflation and findViewById; a recycled cell brings its holder
        // in its tag.
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.cell_function_enterpise, parent, false);
            holder = new ViewHolder();
            holder.icon = (ImageView) convertView.findViewById(R.id.gridview_icon);
            holder.title = (TextView) convertView.findViewById(R.id.gridview_title);
            holder.redDot = convertView.findViewById(R.id.message_red_count_tv);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        PersonalHomeFunctionData data = mList.get(position);
        holder.title.setText(data.getFunctionName());
        // Visibility is set both ways because a recycled cell may still show the dot from its
        // previous function.
        holder.redDot.setVisibility(data.isUntreated() ? View.VISIBLE : View.GONE);
        if (!TextUtils.isEmpty(data.getFunctionImgUrl())) {
            Picasso.with(mContext).load(data.getFunctionImgUrl())
                    .resize(ScreenUtil.dip2px(36), ScreenUtil.dip2px(36))
                    .centerCrop()
                    .into(holder.icon);
        } else {
            // Clearing the icon keeps a recycled cell from showing another function's icon when
            // this one has no url.
            holder.icon.setImageDrawable(null);
        }
        return convertView;
    }

    private static class ViewHolder {
        ImageView icon;
        TextView title;
        View redDot;
    }
}
