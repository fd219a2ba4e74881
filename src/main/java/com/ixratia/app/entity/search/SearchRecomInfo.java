/*
 * Holds recommended search topics, each pairing an item id, type and route with a template of
 * widget and ad fields. getTopicList never returns null, and toObject turns an ad JSON string into
 * a title and an image URL.
 */
package com.ixratia.app.entity.search;

import java.util.ArrayList;
import java.util.List;

public class SearchRecomInfo {

  private List<TopicListInfo> topicList;

  public List<TopicListInfo> getTopicList() {
    return topicList == null ? new ArrayList<TopicListInfo>() : topicList;
  }

  /**
   * Inner classes, so instances need an enclosing SearchRecomInfo.
   */
  public class TopicListInfo {
    public String itemId;
    public int itemType;
    public String route;
    public TemplateMaterial templateMaterial;
  }

  public class TemplateMaterial {

    public String widgetImage;
    public String widgetTitle;
    public int templateType;
    public boolean isExposured = false;

    public String itemId;
    public long positionId;  // 坑位 Id
    public long planId;      // 物料 Id
    public String adJsonContent;  // 流水 Id

    // 标识开屏广告
    public String flag;

    public String adExposureUrl; // 广告曝光地址
    public String adSdk; // 广告SDK
  }

  /**
   * The ad fields a search card shows, parsed from TemplateMaterial.adJsonContent.
   */
  public static class AdJsonContent {
    public String title;
    public String imgUrl;
  }

  /**
   * Parsing is left entirely to JsonUtils.parseJson; no input checks are made here.
   */
  public static AdJsonContent toObject(String json) {
    return com.ixratia.app.utils.JsonUtils.parseJson(json, AdJsonContent.class);
  }
}
