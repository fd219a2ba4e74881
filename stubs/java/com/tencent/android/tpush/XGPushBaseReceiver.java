// Stand-in for the Tencent XG/TPNS push SDK (com.tencent.android.tpush, not served by any registry): the receiver of push events. It turns
// the push broadcasts (message, click, show, register, tag results) into the callbacks.
package com.tencent.android.tpush;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public abstract class XGPushBaseReceiver extends BroadcastReceiver {

    public static final String ACTION_PUSH_MESSAGE = "com.tencent.android.tpush.action.PUSH_MESSAGE";
    public static final String ACTION_FEEDBACK = "com.tencent.android.tpush.action.FEEDBACK";
    public static final int TYPE_CLICK = 1;
    public static final int TYPE_SHOW = 2;
    public static final int TYPE_REGISTER = 3;
    public static final int TYPE_UNREGISTER = 4;
    public static final int TYPE_SET_TAG = 5;
    public static final int TYPE_DEL_TAG = 6;

    @Override
    public final void onReceive(Context context, Intent intent) {
        if (intent == null) return;
        long msgId = intent.getLongExtra("msgId", 0);
        String title = intent.getStringExtra("title");
        String content = intent.getStringExtra("content");
        String custom = intent.getStringExtra("custom_content");
        int errorCode = intent.getIntExtra("errorCode", 0);
        if (ACTION_PUSH_MESSAGE.equals(intent.getAction())) {
            onTextMessage(context, new XGPushTextMessage(msgId, title, content, custom));
        } else if (ACTION_FEEDBACK.equals(intent.getAction())) {
            switch (intent.getIntExtra("feedbackType", 0)) {
                case TYPE_CLICK:
                    onNotifactionClickedResult(context, new XGPushClickedResult(msgId, title, content, custom));
                    break;
                case TYPE_SHOW:
                    onNotifactionShowedResult(context, new XGPushShowedResult(msgId, title, content, custom));
                    break;
                case TYPE_REGISTER:
                    onRegisterResult(context, errorCode,
                            new XGPushRegisterResult(intent.getStringExtra("token"), intent.getStringExtra("account")));
                    break;
                case TYPE_UNREGISTER:
                    onUnregisterResult(context, errorCode);
                    break;
                case TYPE_SET_TAG:
                    onSetTagResult(context, errorCode, intent.getStringExtra("tagName"));
                    break;
                case TYPE_DEL_TAG:
                    onDeleteTagResult(context, errorCode, intent.getStringExtra("tagName"));
                    break;
                default:
                    break;
            }
        }
    }

    public abstract void onRegisterResult(Context context, int errorCode, XGPushRegisterResult result);

    public abstract void onUnregisterResult(Context context, int errorCode);

    public abstract void onSetTagResult(Context context, int errorCode, String tagName);

    public abstract void onDeleteTagResult(Context context, int errorCode, String tagName);

    public abstract void onTextMessage(Context context, XGPushTextMessage message);

    public abstract void onNotifactionClickedResult(Context context, XGPushClickedResult message);

    public abstract void onNotifactionShowedResult(Context context, XGPushShowedResult result);
}
