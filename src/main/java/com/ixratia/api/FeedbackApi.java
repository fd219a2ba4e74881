/*
 * Declares Retrofit endpoints behind the feedback screens: home data, category loading, submitting
 * new feedback, a paged history list, one item's detail, and replies to that item. Each call
 * returns an Observable that sends the POST when subscribed. All arguments go in the URL query
 * string rather than the request body, including the free-text content. The history list pages
 * with pageSize, pageEvent and pageCallback. The detail and reply calls address a single item by
 * its long feedbackId.
 */
package com.ixratia.api;

import com.ixratia.app.entity.FeekbackHomeInfo;
import com.ixratia.app.entity.base.ApiResponse;
import com.ixratia.app.entity.feedback.FeedbackAddInitInfo;
import com.ixratia.app.entity.feedback.HistoryFeedbackDetail;
import com.ixratia.app.entity.feedback.HistoryFeedbackListInfo;
import com.ixratia.app.entity.feedback.HistoryFeedbackReplyResult;

import retrofit2.http.POST;
import retrofit2.http.Query;

import rx.Observable;

/**
 * Unlike the other calls, feedbackAdd and feedbackAddInit take no siteId or platformId. Image
 * paths travel as one String in imgPathList, and any null String argument drops that parameter
 * from the query.
 */
public interface FeedbackApi {

    /**
     * 主页面信息
     */
    @POST("assist/feedback")
    Observable<ApiResponse<FeekbackHomeInfo>> feedbackHome(@Query("siteId") long siteId, @Query("platformId") long platformId);

    /**
     * 提交反馈
     */
    @POST("assist/feedback/add")
    Observable<ApiResponse> feedbackAdd(@Query("classifyId") int classifyId, @Query("content") String content, @Query("imgPathList") String imgPathList, @Query("contactLink") String contactLink);

    /**
     * 获取分类
     */
    @POST("assist/feedback/addInit")
    Observable<ApiResponse<FeedbackAddInitInfo>> feedbackAddInit();

    /**
     * 历史反馈流
     *
     * @param pageSize     分页大小
     * @param pageEvent    分页事件
     * @param pageCallback 分页预置
     */
    @POST("assist/feedback/history/flow")
    Observable<ApiResponse<HistoryFeedbackListInfo>> historyFlow(@Query("siteId") long siteId, @Query("platformId") long platformId,
                                                                 @Query("pageSize") int pageSize, @Query("pageEvent") int pageEvent,
                                                                 @Query("pageCallback") String pageCallback);

    /**
     * 历史反馈回复
     *
     * @param feedbackId 反馈id
     * @param content    回复内容
     */
    @POST("assist/feedback/reply")
    Observable<ApiResponse<HistoryFeedbackReplyResult>> reply(@Query("siteId") long siteId, @Query("platformId") long platformId,
                                                              @Query("feedbackId") long feedbackId, @Query("content") String content);

    /**
     * 历史反馈回复详情
     *
     * @param feedbackId 反馈id
     */
    @POST("assist/feedback/detail")
    Observable<ApiResponse<HistoryFeedbackDetail>> historyFeedbackDetail(@Query("siteId") long siteId, @Query("platformId") long platformId,
                                                                         @Query("feedbackId") long feedbackId);

}
