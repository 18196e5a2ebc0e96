/*
 * Feeds a contact list with pinned letter headers through the turbo adapter; each employee item's
 * type picks its row kind, 0 for a contact and any other value for a header. Contact rows show the
 * name, phone and department and a 40dp avatar loaded with Picasso. Tapping a contact row opens
 * the user detail screen with the item's id. getLetterPosition scans the same data to find the
 * header for a given letter.
 */
package com.briberix.app.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cc.solart.turbo.BaseTurboAdapter;
import cc.solart.turbo.BaseViewHolder;

import com.briberix.app.R;
import com.briberix.app.activities.PersonalUserDetailActivity;
import com.briberix.app.http.Res.user.GetEmployeeListRes;
import com.briberix.app.util.ScreenUtil;
import com.squareup.picasso.Picasso;

import java.util.List;

public class PersonalMailListAdapter extends BaseTurboAdapter<GetEmployeeListRes.EmployeeItem, BaseViewHolder> {



    public PersonalMailListAdapter(Context context, List<GetEmployeeListRes.EmployeeItem> list) {
        super(context, list);
    }

    public PersonalMailListAdapter(Context context) {
        super(context);
    }

    @Override
    protected int getDefItemViewType(int position) {
        GetEmployeeListRes.EmployeeItem city = getItem(position);
       // The item's type is returned unchanged as the view type.
       return city.type;
    }

    @Override
    protected BaseViewHolder onCreateDefViewHolder(ViewGroup parent, int viewType) {

       // Only type 0 gets a contact holder; every other type, not just 1, gets the pinned header
       // holder.
       return viewType==0?new CityHolder(inflateItemView(R.layout.cell_maill_item, parent)):
                new PinnedHolder(inflateItemView(R.layout.item_pinned_header, parent));
    }

    @Override
    protected void convert( BaseViewHolder holder, final GetEmployeeListRes.EmployeeItem item) {
        if(holder instanceof CityHolder ){
            ((CityHolder)holder).city_name.setText(item.realname);
            ((CityHolder)holder).phone.setText(item.mobilephone);
            ((CityHolder)holder).tv_department_name.setText(""+item.departmentname);
            // The avatar is resized to 40dp square, converted to pixels, then center-cropped so
            // the image fills that square without distortion.
            Picasso.with(mContext).load(item.headimg).resize(ScreenUtil.dip2px(40.0f), ScreenUtil.dip2px(40.0f))
                    .centerCrop()
                    .into(((CityHolder)holder).headImg);
            // The listener is replaced on every bind, so it always carries the id of the item
            // currently bound, sent under the userId extra.
            holder.findViewById(R.id.rlyt_item).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(mContext, PersonalUserDetailActivity.class);
                    intent.putExtra("userId", item.id);
                    mContext.startActivity(intent);


                }
            });

        }else {
            // A header row shows only the first character of pys, so a header's pys needs at least
            // one character.
            String letter = item.pys.substring(0, 1);
            ((PinnedHolder) holder).city_tip.setText(letter);
        }
    }



    /**
     * Scans the data linearly and returns the index of the first item of type 1 whose whole pys
     * equals letter, or -1 if none does; the comparison is case-sensitive. For example, with
     * headers pys A at index 0 and pys B at index 5, asking for B returns 5.
     */
    public int getLetterPosition(String letter) {

        for(int i=0;i<getData().size();i++){
            if(getData().get(i).type==1){
                if(getData().get(i).pys.equals(letter))
                    return  i;
            }
        }
        return  -1;
    }

    class PinnedHolder extends BaseViewHolder {
        /**
         * Field initializers run after super(view) inside the constructor, so findViewById already
         * has the item view to search.
         */
        TextView city_tip = (TextView)findViewById(R.id.city_tip);

        public  PinnedHolder(View view){
            super(view);
        }
    }

    class CityHolder extends BaseViewHolder {

        TextView city_name = (TextView)findViewById(R.id.city_name);
        TextView phone = (TextView)findViewById(R.id.tv_phone);
        TextView tv_department_name = (TextView)findViewById(R.id.tv_department_name);
        ImageView headImg = (ImageView)findViewById(R.id.profile_image);

        public CityHolder(View view){
            super(view);
        }
    }
}
