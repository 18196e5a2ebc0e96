package com.briberix.app.http.Req.user;

import com.briberix.app.http.Res.user.GetCarDefaultlRes;
import com.briberix.app.http.base.BaseRequest;

public class GetDefaultCarReq extends BaseRequest {

    /**
     * String carId = ""; //用过的车辆ID, 若无用车记录ID为""
     * String imgUrl = ""; //车辆图片
     * String carNum = ""; //车牌号码
     * String carModel = ""; //车辆型号
     *
     */
    public GetDefaultCarReq() {
        initAccount();
        putCid();
    }

    @Override
    public String getUrl() {
        return "http://api.example/User/Apply/getLastUseCarInfo.do";
    }

    @Override
    public Class<?> getResponseClazz() {
        return GetCarDefaultlRes.class;
    }
}
