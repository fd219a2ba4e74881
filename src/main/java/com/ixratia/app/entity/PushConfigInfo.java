/*
 * Each switch is an int flag; nothing here checks which values are used.
 */
package com.ixratia.app.entity;

public class PushConfigInfo {

    /*推送配置 -- 是否开启点赞、评论通知（极光配置）*/
    public int hasNewCommentReply;
    public int hasNewComment;
    /*推送配置 -- 是否开启关注消息（极光配置）*/
    public int hasFollowUpdate;

}
