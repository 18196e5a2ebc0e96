/*
 * Reimbursement-apply response built for a two-level expandable list, with a PageNum int and msg
 * alongside the list. Each GetEnterpriseReimbursementApplyList is a level-0 group of item type 0
 * that holds a groupDate and its ViewExpenseAdmins entries. Each ViewExpenseAdmins is a child row
 * of item type 1, so a multi-type adapter from the com.chad library can pick a layout per row.
 */
package com.briberix.app.http.Res.enterprise;

import com.chad.library.adapter.base.entity.AbstractExpandableItem;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.briberix.app.http.base.BaseResponse;

import java.util.List;

public class GetEnterpriseReimbursementApplyRes extends BaseResponse<GetEnterpriseReimbursementApplyRes.GetEnterpriseReimbursementApplyEty> {

    public static class GetEnterpriseReimbursementApplyEty{

        public List<GetEnterpriseReimbursementApplyList> list;
        public int PageNum;
        public String msg;
    }

    /**
     * The library base class keeps its own sub-item list, so entries in viewExpenseAdmins show as
     * children only once they are added to that list.
     */
    public static class GetEnterpriseReimbursementApplyList extends AbstractExpandableItem<ViewExpenseAdmins> implements MultiItemEntity{

        public String groupDate;

        /**
         * isExpand and isChecked start false. They are plain fields, kept apart from the expansion
         * state that the base class tracks.
         */
        public boolean isExpand = false;

        public boolean isChecked = false;

        public List<ViewExpenseAdmins> viewExpenseAdmins;

        @Override
        public int getItemType() {
            return 0;
        }

        @Override
        public int getLevel() {
            return 0;
        }
    }

    public static class ViewExpenseAdmins implements MultiItemEntity{

        public String createtime;

        public String applytime;

        public String endaddr;
        public String platenumber;
        public String ApplyReason;

        public float GoToOtherAmount;
        public float GoToRoadAmount;
        public float GoToStopAmount;

        public float goToActualAmount;
        public float goToActualKm;
        public float goToReferAmount;
        public float goToReferKm;

        public int GoToSumbit;
        public int handlestatus;

        public long adminid;

        public long carid;

        public long id;
        public long recordid;

        public String realname;

        public String startaddr;

        public boolean isOver;

        public boolean isChecked;

        @Override
        public int getItemType() {
            return 1;
        }
    }
}
