/*
 * Source-only int codes saying whether a chat message is shown or withdrawn.
 */
package com.ixratia.app.entity.live;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
public @interface LiveChatMsgAction {
    int MSG_ACTION_HIDE = 0; // 撤回消息
    int MSG_ACTION_SHOW = 1; // 正常信息
}
