/*
 * Holds a vote widget's state for local display. Static factories build it from several source
 * types, copying fields and sharing the option list by reference. Each factory returns null for a
 * null source. The two-argument toInfo picks between the material's embedded VoteInfo and the
 * material's own fields, then stamps the local index. Display fields such as isShowLine, isExpand
 * and lastSingleCheckedIndex exist only here and start as false, false and -1.
 */
package com.ixratia.app.entity;

import com.ixratia.app.entity.found.FoundTemplateMaterialInfo;

import java.io.Serializable;
import java.util.List;

public class VoteLocalInfo implements Serializable {
    /**
     * Values compared against widgetStatus; only STARTING is checked here, by isStartIng.
     */
    public static final int NOT_START = 0;
    public static final int STARTING = 1;
    public static final int FINISH = 2;

    public boolean isShowLine;
    public boolean isExpand;
    public int localIndex;
    /**
     * -1 means no option has yet been recorded as the last single choice.
     */
    public int lastSingleCheckedIndex = -1;
    public int statJoin;
    public int widgetStatus;//广播是否启动 1：启动 0：未启动
    public List<VoteCardInfo> voteItemList;
    public String itemId;
    public int widgetType;//1:单选 0:多选
    public int hasVote;//用户是否已经投票 1:已投票 0 未投票
    public String widgetTitle;
    public String widgetContent;
    public String widgetImage;

    public boolean hasVote() {
        return hasVote == 1;
    }

    public boolean isStartIng() {
        return widgetStatus == STARTING;
    }

    /**
     * widgetType 1 means single choice; every other value, including 0, counts as multiple choice.
     */
    public boolean isSingleBox() {
        return widgetType == 1;
    }

    public void setShowLine(boolean showLine) {
        isShowLine = showLine;
    }

    /**
     * Copies the vote fields kept on the material itself, mapping widgetDesc to widgetContent;
     * statJoin and widgetImage stay unset.
     */
    public static VoteLocalInfo toInfo(FoundTemplateMaterialInfo entity) {
        if (entity == null) return null;
        VoteLocalInfo voteLocalInfo = new VoteLocalInfo();
        voteLocalInfo.widgetStatus = entity.widgetStatus;
        voteLocalInfo.hasVote = entity.hasVote;
        voteLocalInfo.itemId = entity.itemId;
        voteLocalInfo.voteItemList = entity.voteItemList;
        voteLocalInfo.widgetType = entity.widgetType;
        voteLocalInfo.widgetTitle = entity.widgetTitle;
        voteLocalInfo.widgetContent = entity.widgetDesc;
        return voteLocalInfo;
    }

    /**
     * Also returns null when the discussion has no vote, so callers need no separate vote check.
     */
    public static VoteLocalInfo toInfo(DiscussionInfo entity) {
        if (entity == null || entity.vote == null) return null;
        VoteLocalInfo voteLocalInfo = new VoteLocalInfo();
        voteLocalInfo.widgetStatus = entity.vote.widgetStatus;
        voteLocalInfo.hasVote = entity.vote.hasVote;
        voteLocalInfo.itemId = entity.vote.itemId;
        voteLocalInfo.voteItemList = entity.vote.voteItemList;
        voteLocalInfo.widgetType = entity.vote.widgetType;
        voteLocalInfo.widgetTitle = entity.vote.widgetTitle;
        voteLocalInfo.widgetContent = entity.vote.widgetContent;
        return voteLocalInfo;
    }

    /**
     * Copies more than toVoteInfo: title, content and statJoin as well. It also sets isShowLine to
     * true.
     */
    public static VoteLocalInfo toDiscussionInsertVoteInfo(VoteInfo entity) {
        if (entity == null) return null;
        VoteLocalInfo voteLocalInfo = new VoteLocalInfo();
        voteLocalInfo.widgetStatus = entity.widgetStatus;
        voteLocalInfo.hasVote = entity.hasVote;
        voteLocalInfo.itemId = entity.itemId;
        voteLocalInfo.voteItemList = entity.voteItemList;
        voteLocalInfo.widgetType = entity.widgetType;
        voteLocalInfo.widgetTitle = entity.widgetTitle;
        voteLocalInfo.widgetContent = entity.widgetContent;
        voteLocalInfo.statJoin = entity.statJoin;
        voteLocalInfo.setShowLine(true);
        return voteLocalInfo;
    }

    /**
     * Copies only status, vote state, id, options and type; title, content and statJoin keep their
     * defaults.
     */
    public static VoteLocalInfo toVoteInfo(VoteInfo entity) {
        if (entity == null) return null;
        VoteLocalInfo voteLocalInfo = new VoteLocalInfo();
        voteLocalInfo.widgetStatus = entity.widgetStatus;
        voteLocalInfo.hasVote = entity.hasVote;
        voteLocalInfo.itemId = entity.itemId;
        voteLocalInfo.voteItemList = entity.voteItemList;
        voteLocalInfo.widgetType = entity.widgetType;
        return voteLocalInfo;
    }

    /**
     * entity must not be null, because entity.vote is read before any check. When the material has
     * a vote, that vote wins over the material's own widget fields and isShowLine comes back true.
     */
    public static VoteLocalInfo toInfo(FoundTemplateMaterialInfo entity, int localIndex) {
        VoteLocalInfo voteLocalInfo = (entity.vote != null) ? VoteLocalInfo.toDiscussionInsertVoteInfo(entity.vote) : VoteLocalInfo.toInfo(entity);
        if (voteLocalInfo == null) {
            return null;
        }
        voteLocalInfo.localIndex = localIndex;
        return voteLocalInfo;
    }
}
