/*
 * Data for one reply to the user's comment: reply author details, the related content, and flags
 * kept as ints.
 */
package com.ixratia.app.entity;

import com.ixratia.app.utils.DateTimeUtils;

public class MyCommentReplyInfo {

    public long createTime;

    public String id;

    public String rootId;

    public long messageId;

    public int type;

    public String myComment;

    public String replyUserId;

    public String replyUserNick;

    public String replyUserFace;

    public int replyUserType;

    public AchieveDetaiInfo achievement;

    public String content;

    public String title;

    public String label;

    public String route;

    public IdentityLevelDetailInfo identityLevel;

    public boolean replyUserHasAuthor;

    public int hasAuthor;

    public int hasRed;


    /**
     * Only the value 1 counts as author; 0 or any other number returns false.
     */
    public boolean isAuthor() {
        return hasAuthor == 1;
    }

    /**
     * Formats the raw createTime through DateTimeUtils on every call, so the field stays numeric
     * and callers get text.
     */
    public String getCreateTime() {
        return DateTimeUtils.formatTime(createTime);
    }

}
