/*
 * Response whose payload holds a list of GetPriceTemplateItem entries with a PageNum int and msg.
 */
package com.briberix.app.http.Res.enterprise;

import com.briberix.app.http.base.BaseResponse;

import java.io.Serializable;
import java.util.List;

public class GetPriceTemplateRes extends BaseResponse<GetPriceTemplateRes.GetPriceTemplateEty> {

    public static class GetPriceTemplateEty{

        public List<GetPriceTemplateItem> list;
        public int PageNum;
        public String msg;

    }

    /**
     * Serializable with only primitive fields. No serialVersionUID is declared, so adding or
     * removing fields changes the computed one.
     */
    public static class GetPriceTemplateItem implements Serializable{

        public int indexcapacity;
        public float startprice;
        public float endprice;
        public float unitprice;
        public long id;
        public long companyid;
    }
}
