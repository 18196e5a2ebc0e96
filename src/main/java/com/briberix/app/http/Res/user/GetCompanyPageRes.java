/*
 * Describes a form: two CheckData entries, a VerifyCode with name and src, a ComCodeData with an
 * option map, and a list of further CheckData items.
 */
package com.briberix.app.http.Res.user;

import com.briberix.app.http.base.BaseResponse;

import java.util.List;
import java.util.Map;

public class GetCompanyPageRes extends BaseResponse<GetCompanyPageRes.GetCompanyPageEty>{
    public static class GetCompanyPageEty {
        public String msg; //提示信息
        public CheckData policyNo;
        public CheckData certiNo;
        public VerifyCode verifyCode;
        public ComCodeData comCode;
        public List<CheckData> checkData;
    }

    /**
     * Shared by policyNo, certiNo and every checkData element.
     */
    public static class CheckData{
        public String name;
        public String holder;
    }

    public static class VerifyCode{
        public String name;
        public String src;
    }

    public static class ComCodeData{
        public String name;
        public String holder;
        /**
         * String-to-String map; its iteration order depends on the Map implementation assigned.
         */
        public Map<String,String> option;
    }
}
