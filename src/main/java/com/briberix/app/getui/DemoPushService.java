package com.briberix.app.getui;

import com.igexin.sdk.PushService;

/**
 * 个推自定义推送服务（SplashActivity 交给 PushManager.initialize）。
 * 推送连接由个推 SDK 的 PushService 维护。
 */
public class DemoPushService extends PushService {
}
