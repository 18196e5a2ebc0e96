/*
 * List of insurance companies, each with a name and an isSupport flag that defaults to false.
 */
package com.briberix.app.http.Res.user;

import com.briberix.app.http.base.BaseResponse;

import java.util.List;

public class GetInsuranceCompanyRes extends BaseResponse<GetInsuranceCompanyRes.GetInsuranceCompanyEty>{
    public static class GetInsuranceCompanyEty{

        public String msg; //提示信息
        public List<InsuranceCompanyItem> list;
    }

    public static class InsuranceCompanyItem{
        public String name;
        public boolean isSupport;
    }
}
