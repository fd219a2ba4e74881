/*
 * Read-only card data: eight private string fields exposed through getters, with no setters or
 * constructor, so values come from reflective filling such as JSON parsing. Any field that is not
 * filled keeps Java's default of null, so callers should expect null from the reply getters as
 * well as the others.
 */
package com.ixratia.app.entity;

/**
 * 评论分享卡片的数据：文章标题、评论及被回复的评论、落地页。
 */
public class ShareCommentBean {
    private String title;
    private String comment;
    private String commentUserNick;
    private String commentUserFace;
    private String replyComment;
    private String replyCommentUserNick;
    private String replyCommentUserFace;
    private String landPage;

    public String getTitle() {
        return title;
    }

    public String getComment() {
        return comment;
    }

    public String getCommentUserNick() {
        return commentUserNick;
    }

    public String getCommentUserFace() {
        return commentUserFace;
    }

    public String getReplyComment() {
        return replyComment;
    }

    public String getReplyCommentUserNick() {
        return replyCommentUserNick;
    }

    public String getReplyCommentUserFace() {
        return replyCommentUserFace;
    }

    public String getLandPage() {
        return landPage;
    }
}
