/*
 * Builds a serializable bundle of media tracking values: the content type and id, source, event
 * value, index position, comment id and type, view and click events, and status. The constructor
 * is private, so instances come only from instance() or the static create helpers. Each setter
 * returns this, which lets calls be chained. Fields that are never set stay null, except the
 * index, which starts at -1.
 */
package com.ixratia.app.entity;

import android.text.TextUtils;

import java.io.Serializable;

public class SensorInfo implements Serializable {

    /* 内容类型：文章、专栏、视频 */
    public String media_content_type;

    /* 内容id：文章、专栏、视频 */
    public String media_content_id;

    /* 内容来源：文章的来源页面 */
    public String media_source;

    /* event_value：观看时长 */
    public String media_event_value;

    /* 在首页的次序 第几篇 */
    public int media_index_number = -1;

    /**
     * The fields from here down are private and readable only through their getters, while the
     * five above are public.
     */
    private String media_comment_id;

    private String media_event_view;

    private String media_event_click;

    private String media_comment_type;

    private String media_status;

    /**
     * Sets only the source; every other field keeps its default, and the index stays at -1.
     */
    public static SensorInfo onlySource(String media_source) {
        return instance().mediaSource(media_source);
    }

    /**
     * A null or empty contentType becomes "article" before it is stored. For example, create(null,
     * "search_result", "12") gives type article, source search_result and event value 12.
     */
    public static SensorInfo create(String contentType, String mediaSource, String eventValue) {
        contentType = TextUtils.isEmpty(contentType) ? "article" : contentType;
        return instance().contentType(contentType).mediaSource(mediaSource).eventValue(eventValue);
    }

    /**
     * Unlike the three-argument version, this stores contentType as given, even when it is null or
     * empty, and it leaves the event value null.
     */
    public static SensorInfo create(String contentType, String mediaSource) {
        return instance().contentType(contentType)
                .mediaSource(mediaSource);
    }

    /**
     * Private, so objects are made only through instance() or the create helpers.
     */
    private SensorInfo() {
    }

    /**
     * Returns a new object on every call, so no state is shared between instances.
     */
    public static SensorInfo instance() {
        return new SensorInfo();
    }

    public String getMediaContentType() {
        return media_content_type;
    }

    /**
     * media_source 的取值
     * homepage_enewsflash 首页快讯流全列表页
     * column_list 机构界面
     * column_hot_list 机构热点界面，分页
     * column_latest_list 机构最新发表列表，分页
     * article_detail 文章详情 页
     * column_myvisible 机构详情 - 我可见（直接订阅文章、订阅/收藏专题的文章）
     * super_hot 24热门的文章。
     * homepage_allflash;id(fastNews),24小时热点页面时间轴。
     * homepage_recommend首页推荐文章（T10）。
     * homepage_recommend_follow;submen
     * homepage_recommend_carousel 首页banner推荐文章
     * protocol URL协议跳转至文章
     * search_result 搜索结果
     * fm长音页面 product首页 中所有文章
     * recommendation推荐阅读中
     */

    public String getMediaSource() {
        return media_source;
    }

    public String getMediaEventValue() {
        return media_event_value;
    }

    public int getMediaIndexNumber() {
        return media_index_number;
    }

    public String getMediaContentId() {
        return media_content_id;
    }

    /**
     * contentId and mediaContentId both write media_content_id, so either one can be used.
     */
    public SensorInfo contentId(String media_content_id) {
        this.media_content_id = media_content_id;
        return this;
    }

    public SensorInfo contentType(String media_content_type) {
        this.media_content_type = media_content_type;
        return this;
    }

    public SensorInfo mediaSource(String media_source) {
        this.media_source = media_source;
        return this;
    }

    public SensorInfo eventValue(String media_event_value) {
        this.media_event_value = media_event_value;
        return this;
    }

    /**
     * Until this is called, getMediaIndexNumber returns -1.
     */
    public SensorInfo indexNumber(int media_index_number) {
        this.media_index_number = media_index_number;
        return this;
    }

    public String getMediaCommentId() {
        return media_comment_id;
    }

    public SensorInfo mediaCommentId(String media_comment_id) {
        this.media_comment_id = media_comment_id;
        return this;
    }

    public SensorInfo mediaContentId(String mediaContentId) {
        this.media_content_id = mediaContentId;
        return this;
    }

    public String getMediaEventView() {
        return media_event_view;
    }

    public SensorInfo mediaEventView(String media_event_view) {
        this.media_event_view = media_event_view;
        return this;
    }

    public String getMediaEventClick() {
        return media_event_click;
    }

    public SensorInfo mediaEventClick(String media_event_click) {
        this.media_event_click = media_event_click;
        return this;
    }

    public String getMediaCommentType() {
        return media_comment_type;
    }

    public SensorInfo mediaCommentType(String media_comment_type) {
        this.media_comment_type = media_comment_type;
        return this;
    }

    public String getMediaStatus() {
        return media_status;
    }

    public SensorInfo mediaStatus(String media_status) {
        this.media_status = media_status;
        return this;
    }

    /**
     * Writes the same field as contentType, so the two setters are interchangeable.
     */
    public SensorInfo mediaContentType(String media_content_type) {
        this.media_content_type = media_content_type;
        return this;
    }

}
