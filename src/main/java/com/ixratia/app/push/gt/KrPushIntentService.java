/*
 * Receives callbacks from the push SDK. A new client id is saved under "ge_tui_cid" and then
 * passed, together with the stored "zhuo_xin_id", to PushManager2.setGtInfoAndPush. A new device
 * token is saved before PushUtil.pushReport runs. A message payload is decoded as UTF-8 and handed
 * to PushManager2, while empty ids, empty tokens and null payloads are dropped.
 */
package com.ixratia.app.push.gt;

import android.content.Context;
import android.text.TextUtils;

import com.igexin.sdk.GTIntentService;
import com.igexin.sdk.message.GTTransmitMessage;
import com.ixratia.app.cache.SharedPrefs;
import com.ixratia.app.push.PushManager2;
import com.ixratia.app.utils.PushUtil;

import java.nio.charset.StandardCharsets;

/**
 * 个推消息接收服务：cid、厂商 token 交给上报，透传消息交给 PushManager2 处理（通知、静默推送、账号异常）
 */
public class KrPushIntentService extends GTIntentService {

    @Override
    public void onReceiveClientId(Context context, String clientid) {
        if (TextUtils.isEmpty(clientid)) {
            return;
        }
        SharedPrefs.get().put("ge_tui_cid", clientid).commit();
        // The second id is read as an empty string if it was never stored.
        PushManager2.setGtInfoAndPush(clientid, SharedPrefs.get().get("zhuo_xin_id", ""));
    }

    @Override
    public void onReceiveDeviceToken(Context context, String token) {
        if (TextUtils.isEmpty(token)) {
            return;
        }
        // 厂商通道 token 存为 push_token，上报时读取
        SharedPrefs.get().put("push_token", token).commit();
        PushUtil.pushReport();
    }

    @Override
    public void onReceiveMessageData(Context context, GTTransmitMessage msg) {
        if (msg == null || msg.getPayload() == null) {
            return;
        }
        // Payload bytes are always decoded as UTF-8.
        PushManager2.onReceiveMessageData(context, new String(msg.getPayload(), StandardCharsets.UTF_8));
    }
}
