/*
 * Reimbursement list built for a two-level expandable list, with a PageNum int and msg. Each
 * GetReimbursementListDay is a level-0 group of item type 0 that holds a groupDate and its
 * ViewExpenseUsers rows. Each ViewExpenseUsers row reports item type 1, so a multi-type adapter
 * can choose a layout per row.
 */
package com.briberix.app.http.Res.enterprise;

import com.chad.library.adapter.base.entity.AbstractExpandableItem;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.briberix.app.http.base.BaseResponse;

import java.util.List;

public class GetNewReimbursementListRes extends BaseResponse<GetNewReimbursementListRes.GetNewReimbursementListEty> {

    public static class GetNewReimbursementListEty{

        public int PageNum;
        public List<GetReimbursementListDay> list;
        public String msg;
    }

    /**
     * The base class holds its own sub-item list, separate from viewExpenseUsers, and children
     * appear only once they are added to it.
     */
    public static class GetReimbursementListDay extends AbstractExpandableItem<ViewExpenseUsers> implements MultiItemEntity{

        public boolean isExpand;

        public String groupDate;

        public List<ViewExpenseUsers> viewExpenseUsers;

        @Override
        public int getItemType() {
            return 0;
        }

        @Override
        public int getLevel() {
            return 0;
        }
    }

    /**
     * Declared without static, so each instance belongs to an enclosing GetNewReimbursementListRes
     * and cannot be built without one.
     */
    public class ViewExpenseUsers implements MultiItemEntity{

        public boolean isOver;

        public boolean isRefer;

        public String createtime;
        public String applytime;
        public String endaddr;
        public String platenumber;
        public String realname;
        public String startaddr;

        public float GoToOtherAmount;
        public float GoToRoadAmount;
        public float GoToStopAmount;

        public float goToActualAmount;
        public float goToActualKm;
        public float goToReferAmount;
        public float goToReferKm;

        public int GoToSumbit;
        public int handlestatus;

        public long carid;
        public long id;
        public long recordid;
        public long userid;

        @Override
        public int getItemType() {
            return 1;
        }
    }
}
