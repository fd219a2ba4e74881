/*
 * One page of feed videos with a pageCallback string and a more-pages flag.
 */
package com.ixratia.app.entity.found;

import com.ixratia.app.entity.FeedVideoInfo;

import java.util.List;

public class FoundVideoFlowInfo {
    public String pageCallback;
    public int hasNextPage;
    public List<FeedVideoInfo> itemList;
}
