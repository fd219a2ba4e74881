package com.ixratia.app.entity;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class UserMessageInfo {
    /**
     * Values of the type field. Values other than these two are not handled here.
     */
    public static final int TYPE_FOLLOW = 1;
    public static final int TYPE_PRAISE = 2;
    public String content;//内容信息
    public String detailTitle;//前往详情的标题，，目前只有点赞需要
    public String darkIcon;//暗主题下的图标
    public String detailRoute;//进入详情的路由
    public String title;//标题
    public String icon;//二级页面标题图文的图片
    public String route;//要跳转的页面路由
    public int messageType;
    public int type;//单条记录类型。1：关注，2：点赞 其他业务暂不处理
    public String id;//记录的id 唯一性
    public long publishTime;//时间
    public int hasRed;//是否显示小红点
    public int hasRead;// 消息是未读 0：未读，1:已读
    public int hasCommentMsg;// 评论与系统通知的是否有红点，0没有，1有

    /**
     * Kept only in source. It groups int constants and has no effect at run time.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface MessageCenterSysType {
        /**
         * 内容审核失败
         */
        int POST_REVIEW_FAILED = 12;
    }
}
