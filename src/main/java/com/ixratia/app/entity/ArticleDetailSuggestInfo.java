package com.ixratia.app.entity;

import java.util.List;

/**
 * 文章详情时新推荐
 */

public class ArticleDetailSuggestInfo {

    public List<RelateArticleInfo> relateArticleList; // 相关文章
    public MonographicInfo topic; // 专题
    public SubjectInfo subject; // 话题
    public List<String> labels; // 标签
    /**
     * The has* flags are ints, not booleans, and each reads 0 until it is set.
     */
    public int hasPraise; // 是否已赞
    public int hasCollect; // 是否已收藏
    public int hasFollow; // 是否已关注
    public int hasCanFollow; // 是否可以关注
    public int hasCommentShield; // 是否显示关闭评论
    public int statPraise; // 点赞数量
    public int statComment; // 评论数量
    public int statCollect; // 收藏数量


}
