/*
 * Shows one flat list of employee items in a RecyclerView, where some items act as letter headers
 * and the rest as members. LetterComparator.isHeader picks each row's view type.
 * onCreateViewHolder inflates the header or member layout for that type, and onBindViewHolder
 * fills the row from the same list entry. The adapter keeps the caller's list instance, returned
 * by getData, so in-place changes show after a notify call. getLetterPosition scans that list for
 * the header of a letter.
 */
package com.briberix.app.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.briberix.app.R;
import com.briberix.app.activities.EnterpriseUserDetailActivity2;
import com.briberix.app.http.Res.enterprise.GetEmployeeListByIdRes;
import com.briberix.app.util.ScreenUtil;
import com.briberix.app.views.LetterComparator;
import com.squareup.picasso.Picasso;

import java.util.List;

/**
 * A department's members grouped under letter headers, for the company admin. Header rows (type 1,
 * no name; view type 1, which the screen pins) show the letter; member rows show avatar, name,
 * phone and department. Tapping a member opens the member's detail with "setManager", where the
 * admin can unbind the member from the company.
 */
public class EnterpriseMailListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * getItemViewType returns these values and onCreateViewHolder checks them. Changing
     * TYPE_HEADER's value changes which rows get the pinned view type.
     */
    private static final int TYPE_MEMBER = 0;
    private static final int TYPE_HEADER = 1;

    private final Context mContext;
    /**
     * This is the same list object the caller passed in, not a copy. getItemCount treats a null
     * list as empty.
     */
    private final List<GetEmployeeListByIdRes.EmployeeItem> mData;

    public EnterpriseMailListAdapter(Context context, List<GetEmployeeListByIdRes.EmployeeItem> data) {
        mContext = context;
        mData = data;
    }

    public List<GetEmployeeListByIdRes.EmployeeItem> getData() {
        return mData;
    }

    @Override
    public int getItemViewType(int position) {
        // Headers and members share the one EmployeeItem type, so the view type comes only from
        // LetterComparator.isHeader.
        return LetterComparator.isHeader(mData.get(position)) ? TYPE_HEADER : TYPE_MEMBER;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(mContext);
        if (viewType == TYPE_HEADER) {
            // Only header rows get the pinned-header layout; any other view type falls through to
            // the member layout.
            return new HeaderHolder(inflater.inflate(R.layout.item_pinned_header, parent, false));
        }
        return new MemberHolder(inflater.inflate(R.layout.cell_maill_item, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final GetEmployeeListByIdRes.EmployeeItem item = mData.get(position);
        // Header rows show only the first character of pys, so pys "A" shows "A". A null or empty
        // pys shows "#". The return skips all member binding.
        if (holder instanceof HeaderHolder) {
            ((HeaderHolder) holder).letter.setText(TextUtils.isEmpty(item.pys) ? "#" : item.pys.substring(0, 1));
            return;
        }
        MemberHolder member = (MemberHolder) holder;
        member.name.setText(item.realname);
        member.phone.setText(item.mobilephone);
        member.department.setText(item.departmentname == null ? "" : item.departmentname);
        // An avatar is loaded at 40dp square and centre-cropped, only when headimg is non-empty.
        if (!TextUtils.isEmpty(item.headimg)) {
            Picasso.with(mContext).load(item.headimg)
                    .resize(ScreenUtil.dip2px(40.0f), ScreenUtil.dip2px(40.0f))
                    .centerCrop()
                    .into(member.headImg);
        } else {
            // Cancelling first stops a pending load for the row's previous item from later
            // overwriting the placeholder in this recycled view.
            Picasso.with(mContext).cancelRequest(member.headImg);
            member.headImg.setImageResource(R.drawable.person);
        }
        // A new listener is set on every bind so it captures this row's item. The detail screen
        // receives the item's id as "userId" and "setManager" set to true.
        member.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, EnterpriseUserDetailActivity2.class);
                intent.putExtra("userId", item.id);
                intent.putExtra("setManager", true);
                mContext.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        return mData == null ? 0 : mData.size();
    }

    /**
     * The position of the header row for letter (e.g. "A"), or -1 when the list has none.
     */
    public int getLetterPosition(String letter) {
        // Scans every row, headers and members alike. The first matching header wins, so duplicate
        // headers for one letter return the earliest position.
        for (int i = 0; i < getItemCount(); i++) {
            GetEmployeeListByIdRes.EmployeeItem item = mData.get(i);
            // pys must equal letter exactly, so "A" matches only a header whose pys is "A". A null
            // pys never matches.
            if (LetterComparator.isHeader(item) && item.pys != null && item.pys.equals(letter)) {
                return i;
            }
        }
        return -1;
    }

    static class HeaderHolder extends RecyclerView.ViewHolder {
        final TextView letter;

        HeaderHolder(View view) {
            super(view);
            letter = (TextView) view.findViewById(R.id.city_tip);
        }
    }

    /**
     * Member views are looked up once when the holder is created, so onBindViewHolder only sets
     * values.
     */
    static class MemberHolder extends RecyclerView.ViewHolder {
        final TextView name;
        final TextView phone;
        final TextView department;
        final ImageView headImg;

        MemberHolder(View view) {
            super(view);
            name = (TextView) view.findViewById(R.id.city_name);
            phone = (TextView) view.findViewById(R.id.tv_phone);
            department = (TextView) view.findViewById(R.id.tv_department_name);
            headImg = (ImageView) view.findViewById(R.id.profile_image);
        }
    }
}
