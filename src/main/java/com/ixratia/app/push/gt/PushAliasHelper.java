/*
 * Binds and unbinds the push alias and reports notification clicks back to the push SDK. bindAlias
 * stores the user id only after the SDK accepts the binding, and unBindAlias works from that
 * stored value, so a failed bind leaves nothing to unbind. sendFeedbackMessage needs both a task
 * id and a numeric action among the intent extras, and it builds a fresh message id on each call.
 */
package com.ixratia.app.push.gt;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.igexin.sdk.PushManager;
import com.ixratia.app.app.UserManager;
import com.ixratia.app.cache.SharedPrefs;
import com.ixratia.app.utils.EncryptUtils;
import com.ixratia.app.utils.ResourceUtils;

import java.util.UUID;

/**
 * 个推别名与点击回执：登录后用用户 id 绑定别名（按用户推送），退出时解绑；
 * 推送点击打开页面时把厂商通道带来的任务回执给个推。
 */
public class PushAliasHelper {

    /** 已绑定的别名（退出时用户数据先被清掉，解绑要用它） */
    private static final String KEY_PUSH_ALIAS = "key_push_alias";
    /** 厂商通道点击时 intent 带来的个推任务 id 与回执动作 */
    private static final String EXTRA_GT_TASK = "gttask";
    private static final String EXTRA_GT_ACTION = "gtaction";

    /**
     * 登录成功后绑定别名（用户 id）
     */
    public static void bindAlias() {
        String userId = UserManager.getInstance().getUserId();
        if (TextUtils.isEmpty(userId)) {
            return;
        }
        Context context = ResourceUtils.getApplicationContext();
        // The alias is saved only when bindAlias returns true.
        if (PushManager.getInstance().bindAlias(context, userId)) {
            SharedPrefs.get().put(KEY_PUSH_ALIAS, userId).commit();
        }
    }

    /**
     * 退出登录后解绑别名
     */
    public static void unBindAlias() {
        String alias = SharedPrefs.get().get(KEY_PUSH_ALIAS, "");
        if (TextUtils.isEmpty(alias)) {
            return;
        }
        Context context = ResourceUtils.getApplicationContext();
        // The stored key is removed right after the call, without checking any result, so a second
        // call finds it empty and returns.
        PushManager.getInstance().unBindAlias(context, alias, true);
        SharedPrefs.get().remove(KEY_PUSH_ALIAS).commit();
    }

    /**
     * 推送点击回执：intent 里有个推任务 id 时才上报
     */
    public static void sendFeedbackMessage(Intent intent) {
        if (intent == null) {
            return;
        }
        String taskId = intent.getStringExtra(EXTRA_GT_TASK);
        String action = intent.getStringExtra(EXTRA_GT_ACTION);
        if (TextUtils.isEmpty(taskId) || TextUtils.isEmpty(action)) {
            return;
        }
        int actionId;
        try {
            // For example, "12" parses to 12, while a non-numeric action ends the method here with
            // no feedback.
            actionId = Integer.parseInt(action);
        } catch (NumberFormatException e) {
            return;
        }
        Context context = ResourceUtils.getApplicationContext();
        String clientId = PushManager.getInstance().getClientid(context);
        // The random part makes each message id different, even for the same task and client.
        String uuid = UUID.randomUUID().toString().replace("-", "");
        // The signature covers task id, client id and the random string. A null client id is
        // concatenated as the text "null".
        String messageId = EncryptUtils.getSign(taskId + clientId + uuid);
        PushManager.getInstance().sendFeedbackMessage(context, taskId, messageId, actionId);
    }
}
