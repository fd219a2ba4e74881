/*
 * One page of topic groups, each pairing a group time with its items.
 */
package com.ixratia.app.entity.live;

import com.ixratia.app.entity.base.ItemList;

import java.util.List;

public class LiveDryListInfo {

    public java.util.List<TopicGroupList> topicGroupList;
    public String pageCallback;
    /**
     * Boxed Integer, so it stays null when not set instead of 0.
     */
    public Integer hasNextPage;

    /**
     * Non-static inner class, so each instance needs an enclosing LiveDryListInfo.
     */
    public class TopicGroupList {

        public Long topicGroupTime;
        public java.util.List<ItemList> itemList;

    }

}
