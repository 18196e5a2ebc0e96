package com.briberix.app.http.Req.user;

import android.text.TextUtils;

import com.briberix.app.http.Res.user.ApplyReimbursementRes;
import com.briberix.app.http.base.BaseRequest;

public class ApplyReimbursementReq extends BaseRequest {
    /**
     * 申请报销
     *
     * @param id                   记录id
     * @param GotoAmount           　抵消我去接送费(例如：1.2 表示1.2元)
     * @param GotoOtherAmount      要报销的我去的其他费用(例如：1.2 表示1.2元)
     * @param GotoStopAmount       我去的停车费由于是油卡服务自动可以抵消，无需填写
     * @param GotoRoadAmount       我去的路桥费由于是油卡服务自动可以抵消，无需填写
     * @param GotoOtherHint        我去其他费用上传的凭证描述(最多可输入30个字，非必填)
     * @param GotoOtherImg         我去其他费用上传的凭证图片，凭证照片路径多个“;”分割(若上传了我去其他费用，必填) 目前该地址只会有一个
     * @param GotoSubmit           我去抵消是否提交
     * @param gotoReason           我去抵消原因(提交了才填写)
     * @param ReturnAmount         返回我回的接送费(例如：1.2 表示1.2元)
     * @param ReturnOtherAmount    要报销的我回的其他费用(例如：1.2 表示1.2元)
     * @param ReturnOtherHint      我回其他费用上传的凭证描述(最多可输入30个字，非必填)
     * @param ReturnOtherImg       我回其他费用上传的凭证图片(若上传了我回其他费用，必填)
     * @param ReturnSubmit         我回抵消是否提交
     * @param returnReason         我回抵消原因
     * @param applyreason          报销事由
     * @param fieldServiceSummary 外勤事由（小于30字）
     */
    public ApplyReimbursementReq(long id, float GotoAmount, float GotoOtherAmount, float GotoStopAmount, float GotoRoadAmount, String GotoOtherHint, String GotoOtherImg,
                                 int GotoSubmit, String gotoReason, float ReturnAmount, float ReturnOtherAmount, String ReturnOtherHint, String ReturnOtherImg, int ReturnSubmit,
                                 String returnReason, String applyreason, String fieldServiceSummary) {
        initAccount();
        put("id", id);
        put("GotoAmount", GotoAmount);
        put("GotoOtherAmount", GotoOtherAmount);
        put("GotoStopAmount", GotoStopAmount);
        put("GotoRoadAmount", GotoRoadAmount);
        put("ReturnStopAmount", 0);
        put("ReturnRoadAmount", 0);
        if (!TextUtils.isEmpty(GotoOtherHint)) {
            put("GotoOtherHint", GotoOtherHint);
        }
        if (!TextUtils.isEmpty(GotoOtherImg)) {
            put("GotoOtherImg", GotoOtherImg);
        }
        put("GotoSubmit", GotoSubmit);
        if (!TextUtils.isEmpty(gotoReason)) {
            put("GotoOffsetReason", gotoReason);
        }
        put("ReturnAmount", ReturnAmount);
        put("ReturnOtherAmount", ReturnOtherAmount);
        if (!TextUtils.isEmpty(ReturnOtherHint)) {
            put("ReturnOtherHint", ReturnOtherHint);
        }
        if (!TextUtils.isEmpty(ReturnOtherImg)) {
            put("ReturnOtherImg", ReturnOtherImg);
        }
        put("ReturnSubmit", ReturnSubmit);
        if (!TextUtils.isEmpty(returnReason)) {
            put("ReturnOffsetReason", returnReason);
        }
        put("applyreason", applyreason);

        put("fieldServiceSummary", fieldServiceSummary);

        putCid();
    }

    @Override
    public String getUrl() {
        return "http://api.example/User/Personal/ApplyReimbursement.do";
    }

    @Override
    public Class<?> getResponseClazz() {
        return ApplyReimbursementRes.class;
    }
}
