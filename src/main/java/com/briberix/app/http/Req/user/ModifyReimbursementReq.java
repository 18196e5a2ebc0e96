/*
 * Builds the request that edits an existing reimbursement by id and reads the reply as
 * ApplyReimbursementRes. The constructor calls initAccount, then puts both legs' amounts, submit
 * flags and texts, then calls putCid with the numeric fields.
 */
package com.briberix.app.http.Req.user;

import android.text.TextUtils;

import com.briberix.app.http.Res.user.ApplyReimbursementRes;
import com.briberix.app.http.base.BaseRequest;

/**
 * 修改报销
 */
public class ModifyReimbursementReq extends BaseRequest {

    public ModifyReimbursementReq(long id,float GotoAmount,float GotoOtherAmount,String GotoOtherHint,
                                  String GotoOtherImg,int GotoSubmit,String gotoReason,float ReturnAmount,
                                  float ReturnOtherAmount,String ReturnOtherHint,String ReturnOtherImg,
                                  int ReturnSubmit,String returnReason,String fieldServiceSummary) {
        initAccount();

        put("id",id);
        put("GotoAmount",GotoAmount);
        put("GotoOtherAmount",GotoOtherAmount);
        // The hint, image and reason strings are put only when TextUtils.isEmpty is false, so a
        // null or empty value leaves the key out rather than sending a blank.
        if(!TextUtils.isEmpty(GotoOtherHint)){
            put("GotoOtherHint",GotoOtherHint);
        }
        if(!TextUtils.isEmpty(GotoOtherImg)){
            put("GotoOtherImg",GotoOtherImg);
        }
        put("GotoSubmit",GotoSubmit);
        // The reason parameters go out under the keys GotoOffsetReason and ReturnOffsetReason, not
        // under their parameter names.
        if(!TextUtils.isEmpty(gotoReason)){
            put("GotoOffsetReason",gotoReason);
        }

        put("ReturnAmount",ReturnAmount);
        put("ReturnOtherAmount",ReturnOtherAmount);
        if(!TextUtils.isEmpty(ReturnOtherHint)){
            put("ReturnOtherHint",ReturnOtherHint);
        }
        if(!TextUtils.isEmpty(ReturnOtherImg)){
            put("ReturnOtherImg",ReturnOtherImg);
        }
        put("ReturnSubmit",ReturnSubmit);

        if(!TextUtils.isEmpty(returnReason)){
            put("ReturnOffsetReason",returnReason);
        }



        // The summary has no emptiness check, so it is put whatever its value.
        put("fieldServiceSummary",fieldServiceSummary);

        // The leading id+"" makes the chain string concatenation rather than numeric addition.
        // Example: id 7, amounts 10.0, 0.0, 8.5, 0.0 and submits 1 and 0 give "710.00.018.50.00".
        putCid(id+""+GotoAmount+GotoOtherAmount+GotoSubmit+ReturnAmount+ReturnOtherAmount+ReturnSubmit);
    }

    @Override
    public String getUrl() {
        return  "http://api.service.example/User/Personal/ModifyReimbursement.do";
    }

    @Override
    public Class<?> getResponseClazz() {
        return ApplyReimbursementRes.class;
    }
}
