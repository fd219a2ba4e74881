/*
 * Feedback home data: the unread reply count and the common question list.
 */
package com.ixratia.app.entity;

import java.util.List;

public class FeekbackHomeInfo {
    public int replyNotReadNum;
    public List<FeedbackCommonQueInfo> questionList;
}
