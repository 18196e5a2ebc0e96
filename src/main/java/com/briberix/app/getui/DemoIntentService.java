/*
 * Turns each Getui transmission into app events: the payload bytes are decoded as UTF-8 text, Gson
 * maps that text onto one TransmissionJson, and that single object is attached to two broadcasts
 * and to the launch of the dialog activity, in that order. Each step that finds nothing usable (no
 * message, no payload, malformed JSON, an empty parse result) logs or returns before any broadcast
 * is sent.
 */
package com.briberix.app.getui;

import android.content.Context;
import android.content.Intent;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.igexin.sdk.GTIntentService;
import com.igexin.sdk.message.GTTransmitMessage;
import com.briberix.app.activities.GeTuiPushDialogActivity;
import com.briberix.app.data.TransmissionJson;
import com.briberix.app.util.DebugFlag;

import java.nio.charset.Charset;

/**
 * 个推消息服务（SplashActivity 通过 PushManager.registerPushIntentService 注册）。
 *
 * 透传消息的内容是 UTF-8 JSON，解析为 data.TransmissionJson：
 * {"msg": "...", "type": "usercar|complete|adopt|ReimbursementAdopt|examine|Reimbursement|...",
 *  "data": {"id": 流程id, "recordid": 记录id}}。
 * 收到后：
 * 1. 广播 "app_push" 和 "run_state"（两者都带 extra "getui_data"）：首页收到 "run_state" 后重新加载；
 * 2. 在新任务中打开 GeTuiPushDialogActivity（extra "getui_data"），按 type 弹出对应的提示框。
 * 无法解析的消息只记日志。
 */
public class DemoIntentService extends GTIntentService {

    private static final String TAG = "DemoIntentService";
    public static final String EXTRA_GETUI_DATA = "getui_data";
    public static final String ACTION_APP_PUSH = "app_push";
    public static final String ACTION_RUN_STATE = "run_state";

    @Override
    public void onReceiveClientId(Context context, String clientid) {
        // clientId 由 PushManager.getClientid 提供给登录请求（pushToken），这里只记录
        DebugFlag.logInfo(TAG, "clientid = " + clientid);
    }

    @Override
    public void onReceiveMessageData(Context context, GTTransmitMessage msg) {
        // A null message and a message without a payload take the same early return, so the decode
        // below never receives null.
        byte[] payload = msg == null ? null : msg.getPayload();
        if (payload == null) {
            DebugFlag.logInfo(TAG, "empty transmission message");
            return;
        }
        String json = new String(payload, Charset.forName("UTF-8"));
        DebugFlag.logInfo(TAG, "transmission: " + json);

        TransmissionJson data;
        try {
            data = new Gson().fromJson(json, TransmissionJson.class);
        } catch (JsonSyntaxException e) {
            DebugFlag.logException(TAG, "bad transmission: " + e);
            return;
        }
        // Gson yields null rather than throwing for an empty payload, so this check keeps a null
        // object out of the intents below.
        if (data == null) {
            return;
        }

        Intent push = new Intent(ACTION_APP_PUSH);
        push.putExtra(EXTRA_GETUI_DATA, data);
        context.sendBroadcast(push);

        Intent runState = new Intent(ACTION_RUN_STATE);
        runState.putExtra(EXTRA_GETUI_DATA, data);
        context.sendBroadcast(runState);

        Intent intent = new Intent(context, GeTuiPushDialogActivity.class);
        intent.putExtra(EXTRA_GETUI_DATA, data);
        // Needed because this context is a service, not an activity; starting an activity from it
        // without a new task throws.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
