/*
 * Holds topic search results; getTopicList returns an empty list instead of null.
 */
package com.ixratia.app.entity;

import java.util.ArrayList;
import java.util.List;

/**
 * 专题搜索实体
 *
 */
public class SearchMonographicInfo {

    public String pageCallback;

    private List<TopicListInfo> topicList;


    public List<TopicListInfo> getTopicList() {
        // When unset, a new empty list is returned each time, so anything added to it is not
        // stored.
        return topicList == null ? new ArrayList<>() : topicList;
    }

    public class TopicListInfo {

        public String categoryTitle;

        public String categoryUrl;

        public String categoryImage;

        /**
         * 是否阅读过
         */
        public boolean isRead;

        public String categoryId;

    }
}
