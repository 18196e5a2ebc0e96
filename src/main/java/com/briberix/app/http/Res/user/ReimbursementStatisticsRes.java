/*
 * Reimbursement totals split into two lists of the same ReimbursementStatistics type, each entry
 * holding time, money, state and trip count.
 */
package com.briberix.app.http.Res.user;

import com.briberix.app.http.base.BaseResponse;

import java.util.List;

public class ReimbursementStatisticsRes extends BaseResponse<ReimbursementStatisticsRes.ReimbursementStatisticsEty> {
    /**
     * Unlike most payloads here, it has no msg field.
     */
    public static class ReimbursementStatisticsEty {
        public List<ReimbursementStatistics> haveStatistics;
        public List<ReimbursementStatistics> noStatistics;
    }

    public static class ReimbursementStatistics {
        public String time;
        public float money;
        public int state;
        public int tripNum;
    }
}
