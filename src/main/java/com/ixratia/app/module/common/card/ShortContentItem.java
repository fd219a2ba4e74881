/*
 * Extends the author summary with what a short-content item needs: tag, text, image list, publish
 * time, vote and choice, comments and their route, comment and praise counts, praise and follow
 * flags, author details, link info and ring info. setHasFollow is its only mutator, so an item's
 * follow state can change in place.
 */
package com.ixratia.app.module.common.card;

import com.ixratia.app.entity.Comment;
import com.ixratia.app.entity.VoteLocalInfo;
import com.ixratia.app.entity.shortContent.CircleList;
import com.ixratia.app.entity.shortContent.ImageItemlist;
import com.ixratia.app.entity.shortContent.ShortContentLinkInfo;

import java.util.List;

public interface ShortContentItem extends AuthorSummary {

    String getTag();

    String getWidgetContent();

    List<ImageItemlist> getWidgetImageList();

    long getPublishTime();

    VoteLocalInfo getVote();

    /**
     * Boxed Integer, unlike the int counters, so callers should allow for a null choice.
     */
    Integer getChoice();

    List<Comment> getCommentList();

    String getCommentRoute();

    long getWidgetId();

    String getRoute();

    int getCommentStat();

    int getPraiseStat();

    int hasPraise();

    int authorHasFollow();

    void setHasFollow(int hasFollow);

    String getAuthor();

    String getAuthorFace();

    long getAuthorId();

    int getUserType();

    String getAuthorIntro();

    String getAuthorRoute();

    ShortContentLinkInfo getShortContentLinkInfo();
    CircleList.MomentsRingListBean getMomentsRing();
}
