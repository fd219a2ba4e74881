/*
 * Mostly read-only author data: every field has a getter, but only hasFollow has a setter, so the
 * follow flag is the one value callers can change after filling. The other values arrive through
 * reflective filling such as JSON parsing.
 */
package com.ixratia.app.entity;

/**
 * 推荐关注的作者：hasFollow 为 1 表示已关注。
 */
public class RecommendAuthorInfo {
    private long authorId;
    private String authorName;
    private String authorFace;
    private String authorRoute;
    private int hasFollow;
    private int articleNumber;
    private int videoNumber;

    public long getAuthorId() {
        return authorId;
    }

    public String getAuthorName() {
        return authorName;
    }

    public String getAuthorFace() {
        return authorFace;
    }

    public String getAuthorRoute() {
        return authorRoute;
    }

    public int getHasFollow() {
        return hasFollow;
    }

    public void setHasFollow(int hasFollow) {
        this.hasFollow = hasFollow;
    }

    public int getArticleNumber() {
        return articleNumber;
    }

    public int getVideoNumber() {
        return videoNumber;
    }
}
