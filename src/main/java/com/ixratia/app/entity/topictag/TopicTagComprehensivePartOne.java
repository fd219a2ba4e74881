/*
 * Plain public-field holder for a list of FeedFlowInfo items plus pageCallback and hasNextPage,
 * with no logic or null checks.
 */
package com.ixratia.app.entity.topictag;

import com.ixratia.app.entity.FeedFlowInfo;

import java.util.List;

public class TopicTagComprehensivePartOne {
    public List<FeedFlowInfo> itemList;
    public String pageCallback;
    public int hasNextPage;
}
