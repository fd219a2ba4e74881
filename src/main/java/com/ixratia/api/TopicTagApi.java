package com.ixratia.api;

import com.ixratia.app.entity.FeedFlowInfo;
import com.ixratia.app.entity.TemplateMaterialInfo;
import com.ixratia.app.entity.base.ApiResponse;
import com.ixratia.app.entity.search.SearchResultInfo;
import com.ixratia.app.entity.topictag.TopicTagComprehensivePartOne;
import com.ixratia.app.entity.topictag.TopicTagDetailCompreBean;
import com.ixratia.app.entity.topictag.TopicTagNav;

import retrofit2.http.POST;
import retrofit2.http.Query;

import rx.Observable;

/**
 * 话题标签api
 */
public interface TopicTagApi {
    /**
     * 话题统计相关信息
     */
    @POST("mis/page/topicTag/base")
    Observable<ApiResponse<TopicTagNav>> getTopicTagBaseInfo(@Query("siteId") int siteId,
                                                             @Query("platformId") int platformId,
                                                             @Query("tagName") String tagName);

    /**
     * 话题标签 综合Tab分页第一部分
     */
    @POST("mis/page/topicTag/result")
    Observable<ApiResponse<TopicTagComprehensivePartOne>> getTopicTagComprehensivePartOne(@Query("siteId") int siteId,
                                                                                          @Query("platformId") int platformId,
                                                                                          @Query("tagName") String tagName,
                                                                                          @Query("pageSize") int pageSize,
                                                                                          @Query("pageEvent") int pageEvent,
                                                                                          @Query("pageCallback") String pageCallback);

    /**
     * 话题标签 综合Tab分页第二部分
     */
    @POST("mis/page/topicTag/search")
    Observable<ApiResponse<TopicTagDetailCompreBean>> getTopicTagComprehensivePartTwo(@Query("siteId") int siteId,
                                                                                      @Query("platformId") int platformId,
                                                                                      @Query("tagName") String tagName);


    /**
     * 话题标签 稿件Tab
     */
    @POST("mis/page/topicTag/searchByType")
    Observable<ApiResponse<SearchResultInfo.EntityList<SearchResultInfo.Article>>> getTopicTagArticleTabData(@Query("siteId") int siteId,
                                                                                                             @Query("platformId") int platformId,
                                                                                                             @Query("tagName") String tagName,
                                                                                                             @Query("pageType") String pageType,
                                                                                                             @Query("pageSize") int pageSize,
                                                                                                             @Query("pageEvent") int pageEvent,
                                                                                                             @Query("pageCallback") String pageCallback);

    /**
     * 话题标签 视频Tab
     */
    @POST("mis/page/topicTag/video")
    Observable<ApiResponse<SearchResultInfo.EntityList<FeedFlowInfo>>> geTopicTagVideoTabData(@Query("siteId") int siteId,
                                                                                              @Query("platformId") int platformId,
                                                                                              @Query("tagName") String tagName,
                                                                                              @Query("pageSize") int pageSize,
                                                                                              @Query("pageEvent") int pageEvent,
                                                                                              @Query("pageCallback") String pageCallback);

    /**
     * 话题标签 快讯Tab
     */
    @POST("mis/page/topicTag/searchByType")
    Observable<ApiResponse<SearchResultInfo.EntityList<SearchResultInfo.Newsflash>>> geTopicTagNewsFlashTabData(@Query("siteId") int siteId,
                                                                                                                @Query("platformId") int platformId,
                                                                                                                @Query("tagName") String tagName,
                                                                                                                @Query("pageType") String pageType,
                                                                                                                @Query("pageSize") int pageSize,
                                                                                                                @Query("pageEvent") int pageEvent,
                                                                                                                @Query("pageCallback") String pageCallback);

    /**
     * 话题标签 动态Tab
     */
    @POST("mis/page/topicTag/searchByType")
    Observable<ApiResponse<SearchResultInfo.EntityList<TemplateMaterialInfo>>> geTopicTagDynamicTabData(@Query("siteId") int siteId,
                                                                                                        @Query("platformId") int platformId,
                                                                                                        @Query("tagName") String tagName,
                                                                                                        @Query("pageType") String pageType,
                                                                                                        @Query("pageSize") int pageSize,
                                                                                                        @Query("pageEvent") int pageEvent,
                                                                                                        @Query("pageCallback") String pageCallback);

}
