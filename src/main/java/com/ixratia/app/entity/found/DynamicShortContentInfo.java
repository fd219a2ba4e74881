/*
 * Adapts a short-content feed item to the ShortContentItem card interface by reading nearly every
 * value from its templateMaterial. Each accessor checks templateMaterial for null first and falls
 * back to null for references and 0 for numbers, so an item without material yields empty values
 * instead of throwing. getWidgetId is the only accessor that reads itemId instead, and
 * setHasFollow is the only method that writes anything.
 */
package com.ixratia.app.entity.found;

import com.ixratia.app.entity.Comment;
import com.ixratia.app.entity.TemplateMaterialInfo;
import com.ixratia.app.entity.VoteLocalInfo;
import com.ixratia.app.entity.shortContent.CircleList;
import com.ixratia.app.entity.shortContent.ImageItemlist;
import com.ixratia.app.entity.shortContent.ShortContentLinkInfo;
import com.ixratia.app.module.common.card.ShortContentItem;

import java.util.List;

/**
 * 快讯流条目
 */
public class DynamicShortContentInfo implements ShortContentItem {
    public String itemId;
    public int itemType;
    public String route;

    public TemplateMaterialInfo templateMaterial;
    public int templateType;
    public int shortContentListPos;
    public int index_position;

    @Override
    public long getWidgetId() {
        // Parses itemId as a decimal long, so "12345" gives 12345; a null or non-numeric itemId
        // throws NumberFormatException because no fallback applies here.
        return Long.parseLong(itemId);
    }

    @Override
    public String getWidgetContent() {
        // Missing material gives null, not an empty string.
        return templateMaterial == null ? null : templateMaterial.widgetContent;
    }

    @Override
    public List<ImageItemlist> getWidgetImageList() {
        return templateMaterial == null ? null : templateMaterial.widgetImageList;
    }

    @Override
    public int getPraiseStat() {
        // Counts fall back to 0, which looks the same as a real zero count.
        return templateMaterial == null ? 0 : templateMaterial.praiseStat;
    }

    @Override
    public int getCommentStat() {
        return templateMaterial == null ? 0 : templateMaterial.commentStat;
    }

    @Override
    public int hasPraise() {
        return templateMaterial == null ? 0 : templateMaterial.hasPraise;
    }

    @Override
    public VoteLocalInfo getVote() {
        return templateMaterial == null ? null : templateMaterial.vote;
    }

    @Override
    public Integer getChoice() {
        // Returning a boxed Integer lets missing material come back as null rather than 0.
        return templateMaterial == null ? null : templateMaterial.choice;
    }

    @Override
    public long getPublishTime() {
        return templateMaterial == null ? 0 : templateMaterial.publishTime;
    }

    @Override
    public String getAuthor() {
        return templateMaterial == null ? null : templateMaterial.authorName;
    }

    @Override
    public String getAuthorFace() {
        return templateMaterial == null ? null : templateMaterial.authorFace;
    }

    @Override
    public int authorHasFollow() {
        return templateMaterial == null ? 0 : templateMaterial.authorHasFollow;
    }

    @Override
    public String getAuthorIntro() {
        return templateMaterial == null ? null : templateMaterial.authorIntro;
    }

    @Override
    public String getAuthorRoute() {
        return templateMaterial == null ? null : templateMaterial.authorRoute;
    }

    @Override
    public long getAuthorId() {
        return templateMaterial == null ? 0 : templateMaterial.authorId;
    }

    @Override
    public String getRoute() {
        return templateMaterial == null ? null : templateMaterial.route;
    }

    @Override
    public String getCommentRoute() {
        return templateMaterial == null ? null : templateMaterial.commentRoute;
    }

    /**
     * These three card values are not filled by this class and always return null.
     */
    @Override
    public String latestTitle() {
        return null;
    }

    @Override
    public String publishNumber() {
        return null;
    }

    @Override
    public String userLabel() {
        return null;
    }

    @Override
    public ShortContentLinkInfo getShortContentLinkInfo() {
        return templateMaterial == null ? null : templateMaterial.link;
    }

    @Override
    public CircleList.MomentsRingListBean getMomentsRing() {
        return templateMaterial == null ? null : templateMaterial.momentsRing;
    }

    @Override
    public int getUserType() {
        return templateMaterial == null ? 0 : templateMaterial.userType;
    }

    @Override
    public List<Comment> getCommentList() {
        // Returns the material's own list, so changes a caller makes to it change this item's
        // data.
        return templateMaterial == null ? null : templateMaterial.commentList;
    }

    @Override
    public String getTag() {
        return templateMaterial == null ? null : templateMaterial.tag;
    }

    /**
     * Updates the follow flag on the material and does nothing when the material is null, so
     * hasFollow() then still returns 0.
     */
    @Override
    public void setHasFollow(int value) {
        if (templateMaterial != null) {
            templateMaterial.hasFollow = value;
        }
    }

    /**
     * Short-named twins of the author getters above; each reads the same material field and falls
     * back the same way.
     */
    @Override
    public long authorId() {
        return templateMaterial == null ? 0 : templateMaterial.authorId;
    }

    @Override
    public String authorName() {
        return templateMaterial == null ? null : templateMaterial.authorName;
    }

    @Override
    public String authorFace() {
        return templateMaterial == null ? null : templateMaterial.authorFace;
    }

    @Override
    public String authorRoute() {
        return templateMaterial == null ? null : templateMaterial.authorRoute;
    }

    /**
     * Reads the flag written by setHasFollow, a field separate from the one authorHasFollow reads,
     * so setting one leaves the other unchanged.
     */
    @Override
    public int hasFollow() {
        return templateMaterial == null ? 0 : templateMaterial.hasFollow;
    }

    @Override
    public int userType() {
        return templateMaterial == null ? 0 : templateMaterial.userType;
    }
}
