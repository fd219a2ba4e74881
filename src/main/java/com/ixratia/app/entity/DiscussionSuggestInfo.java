/*
 * Holds a discussion's collect and comment-shield flags as ints, plus its partake and comment
 * counts.
 */
package com.ixratia.app.entity;

public class DiscussionSuggestInfo {
    /**
     * 是否收藏
     */
    public int hasCollect;
    /**
     * 是否屏蔽评论
     */
    public int hasCommentShield;

    /**
     * 参与数
     */
    public int statPartake;

    /**
     * 评论数
     */
    public int statComment;
}
