/*
 * Result of a vehicle qualification query; its payload carries only a message string.
 */
package com.briberix.app.http.Res.user;

import com.briberix.app.http.base.BaseResponse;

public class QueryVehicleQualificationsRes extends BaseResponse<QueryVehicleQualificationsRes.QueryVehicleQualificationsEty>{
    public static class QueryVehicleQualificationsEty{
        public String msg ; //提示信息
    }
}
