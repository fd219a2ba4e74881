/*
 * Models one page of comment replies: itemList holds the entries, each pairing the replying user's
 * details and reply text with the reader's own original comment, and pageCallback is kept
 * alongside the page.
 */
package com.ixratia.app.entity;

import com.ixratia.app.utils.TimeUtils;

import java.util.List;

public class CommentReplyMeAndMeSendInfo {
    public List<ItemList> itemList;
    public String pageCallback;
    public class ItemList {
        /** 回复用户的id */
        public String replyUserId;
        /** 回复用户的face */
        public String replyUserFace;
        /** 回复用户的昵称 */
        public String replyUserNick;
        /** 回复用户的状态 */
        public int replyUserAuthSign;
        /** 评论内容 */
        public String content;
        /** 收到的评论id */
        public String id;
        /** 上一级评论id */
        public String rootId;
        /** 回复时间 */
        public long createTime;
        /** 为1时表示作者 */
        public int hasAuthor;
        /** 自己的原本的评论内容 */
        public String myComment;
        /** 回复路由 */
        public String route;
        /** 回复者标识 */
        public boolean replyUserHasAuthor;

        /**
         * Only a hasAuthor value of exactly 1 gives true; 0 or any other value gives false.
         */
        public boolean isAuthor() {
            return hasAuthor == 1;
        }

        /**
         * Formats the stored long through TimeUtils on each call and leaves the field unchanged.
         */
        public String getCreateTime() {
            return TimeUtils.formatTime(createTime);
        }
    }
}
