/*
 * Holds one page of topic entries with a page callback string and an int next-page flag.
 * getTopicList returns a new empty list instead of null.
 */
package com.ixratia.app.entity.search;

import java.util.ArrayList;
import java.util.List;

public class SearchMonographicInfo {
    private List<TopicListInfo> topicList;
    public String pageCallback;
    public int hasNextPage;

    public List<TopicListInfo> getTopicList() {
        return topicList == null ? new ArrayList<>() : topicList;
    }

    /**
     * A non-static inner class, so each instance is bound to an enclosing SearchMonographicInfo
     * instance.
     */
    public class TopicListInfo {
        public String categoryId;
        public String categoryImage;
        public String categoryTitle;
        public boolean isRead;
        public String categoryUrl;
    }

}
