/*
 * Builds the request that edits an existing approval flow. It sends flowId, type, name and
 * department, plus the step list turned into JSON by Gson and URL-encoded as UTF-8. Only the four
 * scalar values go into the putCid string.
 */
package com.briberix.app.http.Req.enterprise;

import com.google.gson.Gson;
import com.briberix.app.http.Res.enterprise.EditFlowRes;
import com.briberix.app.http.base.BaseRequest;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.List;

public class EditFlowReq extends BaseRequest {

    public EditFlowReq(long flowId,int type,String flowName,long departmentId,EditUseCarFlowStepBudle budle){
        initAccount();
        put("flowId",flowId);
        put("type",type);
        put("flowName",flowName);
        put("departmentId",departmentId);
        String stepBudle = null;
        try {
            // Gson writes each step's public fields, and URLEncoder then percent-encodes the JSON
            // text.
            stepBudle = URLEncoder.encode(new Gson().toJson(budle),"utf-8");
        } catch (UnsupportedEncodingException e) {

        }
        put("stepBudle",stepBudle);
        // The leading "" forces text joining. Without it, flowId+type would be added as numbers:
        // 10, 2, "F", 4 gives "102F4" here, not "12F4".
        putCid(""+flowId+type+flowName+departmentId);
    }

    @Override
    public String getUrl() {
        return "http://api.service.example/Enterprise/Manage/editFlow.do";
    }

    @Override
    public Class<?> getResponseClazz() {
        return EditFlowRes.class;
    }

    //审批步骤详情结构体
    public static class EditUseCarFlowStep{
        public String stepName;          //步骤名称
        public long stepAdmin;          //步骤责任管理员
        public long stepProxyAdmin;     //步骤责任管理员代理
    }

    //审批步骤捆绑详情结构体
    public static class EditUseCarFlowStepBudle{
        /**
         * Serialized in list order, one JSON object per step.
         */
        public List<EditUseCarFlowStep> list;
    }
}
