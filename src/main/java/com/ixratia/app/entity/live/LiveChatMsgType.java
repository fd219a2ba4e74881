/*
 * Source-only int codes for chat message kinds; the notice code is 1000, apart from the 1 to 4
 * range of the others.
 */
package com.ixratia.app.entity.live;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
public @interface LiveChatMsgType {
    int MSG_TYPE_GENERAL = 1; // 普通消息
    int MSG_TYPE_MANAGER = 2; // 管理员消息
    int MSG_TYPE_ROBORT = 3; // 机器人消息

    int MSG_TYPE_NOTICE = 1000; // 公告消息
    int MSG_TYPE_TOP_MESSAGE = 4; // 置顶消息
}
