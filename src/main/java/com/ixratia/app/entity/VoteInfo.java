package com.ixratia.app.entity;

import java.util.List;

/**
 * Converted for display by VoteLocalInfo.toVoteInfo and toDiscussionInsertVoteInfo.
 */
public class VoteInfo {

    public String itemId;
    public int statJoin;
    public int widgetStatus;//广播是否启动 1：启动 0：未启动
    public int hasVote;//用户是否已经投票 1:已投票 0 未投票
    public List<VoteCardInfo> voteItemList;
    public int widgetType;//1:单选 0:多选
    public String widgetTitle;
    public String widgetContent;
    public String widgetImage;
}
