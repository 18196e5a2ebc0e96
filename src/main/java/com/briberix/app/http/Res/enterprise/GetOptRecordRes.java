/*
 * Operation-record response whose payload holds a list of AdminOptItem entries with a PageNum int
 * and msg. Each entry is an id, describeinfo text, createtime and username.
 */
package com.briberix.app.http.Res.enterprise;

import com.briberix.app.http.base.BaseResponse;

import java.util.List;

public class GetOptRecordRes extends BaseResponse<GetOptRecordRes.GetOptRecordEty> {

    public static class GetOptRecordEty{

        public List<AdminOptItem> list;
        public int PageNum;
        public String msg;

    }

    public static class AdminOptItem{

        public long id;
        public String describeinfo;
        public String createtime;
        public String username;
    }
}
