/*
 * Push receiver that turns incoming messages and notification taps into app state. A message's
 * custom JSON is parsed into a KrNotModel. Then, by type, it sets flags in PrefsStore, shows
 * notifications through NotificationHelper and posts EventBus string events, and it also starts
 * PullMessageService. Registration, tag and show callbacks do nothing.
 */
package com.ixratia.app.service;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.android.app.entity.KrNotModel;
import com.ixratia.app.KrApplication;
import com.ixratia.app.util.JsonUtils;
import com.ixratia.app.util.PrefsStore;
import com.tencent.android.tpush.XGPushBaseReceiver;
import com.tencent.android.tpush.XGPushClickedResult;
import com.tencent.android.tpush.XGPushRegisterResult;
import com.tencent.android.tpush.XGPushShowedResult;
import com.tencent.android.tpush.XGPushTextMessage;

import de.greenrobot.event.EventBus;

public class KrXgReceiver extends XGPushBaseReceiver {
    @Override
    public void onRegisterResult(Context context, int errorCode, XGPushRegisterResult result) {
    }

    @Override
    public void onUnregisterResult(Context context, int errCode) {

    }

    @Override
    public void onSetTagResult(Context context, int errorCode, String tagName) {

    }

    @Override
    public void onDeleteTagResult(Context context, int errCode, String tagName) {

    }

    /**
     * 监听到消息
     *
     * @param context 上下文
     * @param message 消息
     */
    @Override
    public void onTextMessage(Context context, XGPushTextMessage message) {
        // Only the custom content decides what happens; the plain content is used only as
        // notification text. A null message, empty custom content or a failed parse does nothing.
        if (message != null) {
            String content = message.getContent();
            String customContent = message.getCustomContent();
            if (!TextUtils.isEmpty(customContent)) {
                KrNotModel krNotModel = JsonUtils.parseObject(customContent, KrNotModel.class);
                if (krNotModel != null) {
                    // This runs before the type checks, so every parsed message, even one of an
                    // unknown type, marks unread messages and starts PullMessageService.
                    KrApplication.getBaseApplication().setHasMsgRoot(true);
                    context.startService(new Intent(context, PullMessageService.class));
                    // The first three checks go through String.valueOf, so a null type becomes the
                    // text null and fails to match; the later checks compare the raw getType
                    // value.
                    if ("fa".equals(String.valueOf(krNotModel.getType()))) {
                        // fa messages show no notification; the flag is saved as fa_has_new,
                        // committed at once, then announced as FA_HAS_NEW.
                        PrefsStore.put("fa_has_new", true);
                        PrefsStore.commit();
                        EventBus.getDefault().post(
                                "FA_HAS_NEW");
                    } else if ("assistor".equals(String.valueOf(krNotModel.getType()))) {
                        // assistor and inmail both post EVENT_HASNEWCHAT but pass different
                        // numbers to showNotification.
                        NotificationHelper.getInstance().showNotification(36000003, content, null);
                        EventBus.getDefault().post(
                                "EVENT_HASNEWCHAT");
                    } else if ("inmail".equals(String.valueOf(krNotModel.getType()))) {
                        NotificationHelper.getInstance().showNotification(36000001, content, null);
                        EventBus.getDefault().post(
                                "EVENT_HASNEWCHAT");
                    } else if ("FOLLW_INVESTOR_AUDIT_SUCCESS".equals(krNotModel.getType())) {
                        // Both audit types and COMPANY_MESSAGE pass the same number and no topic.
                        NotificationHelper.getInstance().showNotification(36000000, content, null);
                    } else if ("COMPANY_MESSAGE".equals(krNotModel.getType())) {
                        NotificationHelper.getInstance().showNotification(36000000, content, null);
                    } else if ("router".equals(krNotModel.getType())) {
                        // Only the router branch passes the whole model on to NotificationHelper.
                        NotificationHelper.getInstance().showNotification(36000004, content, null, krNotModel);
                    } else if (!TextUtils.isEmpty(krNotModel.getTopic_id())) {
                        // The topic check sits between the type checks, so order decides: a router
                        // message with a topic_id takes the router branch, while an
                        // INVESTOR_AUDIT_SUCCESS message with a topic_id is shown as a topic
                        // notification.
                        NotificationHelper.getInstance().showNotification(36000002, content, krNotModel.getTopic_id());
                    } else if ("INVESTOR_AUDIT_SUCCESS".equals(krNotModel.getType())) {
                        NotificationHelper.getInstance().showNotification(36000000, content, null);
                    }
                }
            }
        }
    }

    @Override
    public void onNotifactionClickedResult(Context context,
                                           XGPushClickedResult message) {
        // Any exception while reading or parsing the tapped message is caught and dropped, so the
        // call ends quietly.
        try {
            if (message != null) {
                String customContent = message.getCustomContent();
                KrNotModel krNotModel = JsonUtils.parseObject(customContent, KrNotModel.class);
                if (krNotModel != null) {
                    //推送消息
                    if (!TextUtils.isEmpty(krNotModel.getTopic_id())) {
                        // A topic tap only stores the id under news_id and posts EVENT_NOT_NEWS;
                        // it neither flags unread messages nor starts polling.
                        PrefsStore.put("news_id", krNotModel.getTopic_id());
                        PrefsStore.commit();
                        EventBus.getDefault().post("EVENT_NOT_NEWS");
                    } else {
                        // Other taps record the tapped type as a boolean type_ flag, committed at
                        // once; both audit types share type_system, and unknown types set no flag.
                        KrApplication.getBaseApplication().setHasMsgRoot(true);
                        context.startService(new Intent(context, PullMessageService.class));
                        if ("inmail".equals(String.valueOf(krNotModel.getType()))) {
                            EventBus.getDefault().post(
                                    "EVENT_HASNEWCHAT");
                            PrefsStore.put("type_inmail", true);
                            PrefsStore.commit();
                        } else if ("FOLLW_INVESTOR_AUDIT_SUCCESS".equals(krNotModel.getType())) {
                            PrefsStore.put("type_system", true);
                            PrefsStore.commit();
                        } else if ("COMPANY_MESSAGE".equals(krNotModel.getType())) {
                            PrefsStore.put("type_zc", true);
                            PrefsStore.commit();
                        } else if ("INVESTOR_AUDIT_SUCCESS".equals(krNotModel.getType())) {
                            PrefsStore.put("type_system", true);
                            PrefsStore.commit();
                        }
                    }
                }
            }
        } catch (Exception e) {

        }

    }

    @Override
    public void onNotifactionShowedResult(Context context,
                                          XGPushShowedResult result) {

    }

}
