/*
 * Paged list of cars the user can apply for, each a CarItem with id, brand and plate number.
 */
package com.briberix.app.http.Res.user;

import com.briberix.app.http.base.BaseResponse;

import java.io.Serializable;
import java.util.List;

public class GetCanApplyCarListRes extends BaseResponse<GetCanApplyCarListRes.GetCanApplyCarListEty> {
    public static class GetCanApplyCarListEty {
        public int PageNum;
        public String msg;
        public List<CarItem> list;
    }

    /**
     * Serializable, so a chosen item can be passed on as a serialized object.
     */
    public static class CarItem implements Serializable {
        public long id;
        public String carbrand;
        public String platenumber;
    }
}
