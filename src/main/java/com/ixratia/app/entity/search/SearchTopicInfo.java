/*
 * Holds one page of search topics, each with an item id, type, route and template material, plus
 * paging fields.
 */
package com.ixratia.app.entity.search;

import com.ixratia.app.entity.TemplateMaterialInfo;

import java.util.List;

public class SearchTopicInfo {

  public String pageCallback;
  public List<TopicList> topicList;
  public int hasNextPage;

  public class TopicList{
    public String itemId;
    public TemplateMaterialInfo templateMaterial;
    public String route;
    public int itemType;
  }
}
