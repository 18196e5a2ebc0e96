/*
 * Paged car use records; each GetUseCarRecordItem gives trip number, plate, user, times,
 * addresses, company and a state code.
 */
package com.briberix.app.http.Res.user;

import com.briberix.app.http.base.BaseResponse;

import java.util.List;

public class GetUseCarRecordRes extends BaseResponse<GetUseCarRecordRes.GetUseCarRecordEty> {
    public static class GetUseCarRecordEty {
        public String msg;
        public int PageNum;
        public List<GetUseCarRecordItem> list;
    }

    public static class GetUseCarRecordItem {
        public long id;
        public String officeid; //行程编号
        public String platenumber;//车牌号码
        public String realname;//用车人姓名
        /**
         * applytime and createtime are separate strings, left unparsed.
         */
        public String applytime;//用车时间
        public String startaddr;//出发地
        public String endaddr;//目的地
        /**
         * Defaults to 0 before assignment, which is the same as the first listed code.
         */
        public int state; //用车状态（0：可以注销；1：审批中不可注销；2：已撤销；3：审批未通过；4：已取消；5：完成；6：已经在进行中；7：已使用人员确认；8：已经进行支付）
        public String companyname;//公司名称
        public String createtime;//申请时间
    }
}
