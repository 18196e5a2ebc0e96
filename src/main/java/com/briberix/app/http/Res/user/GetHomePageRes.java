/*
 * Home page data: a message, a list of NewStrokeData entries and a haveNew flag.
 */
package com.briberix.app.http.Res.user;

import com.briberix.app.data.NewStrokeData;
import com.briberix.app.http.base.BaseResponse;

import java.util.ArrayList;

public class GetHomePageRes extends BaseResponse<GetHomePageRes.GetHomePageEty> {

    public static class GetHomePageEty {
        public String msg; //提示信息
        /**
         * Declared as ArrayList, so only an ArrayList or a subclass can be assigned.
         */
        public ArrayList<NewStrokeData> newStrokes;// 最新行程
        public boolean haveNew;

    }
}
