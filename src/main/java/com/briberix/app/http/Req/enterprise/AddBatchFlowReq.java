/*
 * Builds the request that creates approval flows in batch. It sends a type, a department string
 * and a list of approval steps. The steps are turned into JSON with Gson, and both strings are
 * URL-encoded as UTF-8 before being put.
 */
package com.briberix.app.http.Req.enterprise;

import com.google.gson.Gson;
import com.briberix.app.http.Res.enterprise.AddBatchFlowRes;
import com.briberix.app.http.base.BaseRequest;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.List;

public class AddBatchFlowReq extends BaseRequest {
    public AddBatchFlowReq(int type, String deptBudle,
                           EditUseCarFlowStepBudle budle) {
        initAccount();
        put("type", type);
        String stepBudle = null;
        String mDeptBudle = null;
        try {
            // Gson writes the public fields, so one step gives JSON like
            // {"list":[{"stepName":"A","stepAdmin":1,"stepProxyAdmin":2}]}, which URLEncoder then
            // percent-encodes.
            stepBudle = URLEncoder.encode(new Gson().toJson(budle), "utf-8");
            mDeptBudle = URLEncoder.encode(deptBudle, "utf-8");
        } catch (UnsupportedEncodingException e) {

        }
        put("deptBudle", mDeptBudle);
        put("stepBudle", stepBudle);
        // putCid() gets no argument here, so none of the flow values are passed to it.
        putCid();
    }

    @Override
    public String getUrl() {
        return "http://api.service.example/Enterprise/Manage/addBatchFlow.do";
    }

    @Override
    public Class<?> getResponseClazz() {
        return AddBatchFlowRes.class;
    }

    //审批步骤详情结构体
    public static class EditUseCarFlowStep {
        public String stepName;          //步骤名称
        public long stepAdmin;          //步骤责任管理员
        public long stepProxyAdmin;     //步骤责任管理员代理
    }

    //审批步骤捆绑详情结构体
    public static class EditUseCarFlowStepBudle {
        /**
         * Written to JSON in list order, one object per step.
         */
        public List<EditUseCarFlowStep> list;
    }
}
