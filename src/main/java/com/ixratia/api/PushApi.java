/*
 * Declares the Retrofit service that reads and writes push notification settings under mis/sys.
 * Every call carries siteId and platformId as long query parameters. Each setter sends one or two
 * switch values and returns an untyped ApiResponse, while the three readers return
 * PushSettingInfo, FrequencyHobbySetInfo and PushFollowAuthorInfo. Requests go out as POSTs with
 * query parameters only, and each one runs when its returned RxJava Observable is subscribed.
 */
package com.ixratia.api;

import com.ixratia.app.entity.base.ApiResponse;
import com.ixratia.app.entity.push.FrequencyHobbySetInfo;
import com.ixratia.app.entity.push.PushFollowAuthorInfo;
import com.ixratia.app.entity.push.PushSettingInfo;

import retrofit2.http.POST;
import retrofit2.http.Query;

import rx.Observable;

/**
 * Switch values such as hasOpen, hasCommentReply and hasFollowUpdate are primitive ints, so they
 * are always present in the query. setAppPush instead takes boxed Integer values, which Retrofit
 * drops when null, so a caller can send appPush or systemPush alone. getPushFollowAuthorList pages
 * with pageSize, pageEvent and a String pageCallback; a null pageCallback is omitted.
 */
public interface PushApi {

    //获取推送基本配置
    @POST("mis/sys/push/init")
    Observable<ApiResponse<PushSettingInfo>> getPushSettingInfo(@Query("siteId") long siteId,
                                                                @Query("platformId") long platformId);

    //判断推送方式并且是否开启APP推送
    @POST("mis/sys/push/setAppPush")
    Observable<ApiResponse> setAppPush(@Query("siteId") long siteId,
                                       @Query("platformId") long platformId,
                                       @Query("appPush") Integer appPush,
                                       @Query("systemPush") Integer systemPush);


    //判断是否开启新评论推送
    @POST("mis/sys/push/setNewCommment")
    Observable<ApiResponse> setPushNewCommment(@Query("siteId") long siteId,
                                               @Query("platformId") long platformId,
                                               @Query("hasNewComment") int hasNewComment);


    //多样性内容推送频率
    @POST("mis/sys/push/setFreq")
    Observable<ApiResponse> setPushFreq(@Query("siteId") long siteId,
                                        @Query("platformId") long platformId,
                                        @Query("freq") int freq);


    //订阅文章更新推送
    @POST("mis/sys/push/setFollowUpdate")
    Observable<ApiResponse> setPushFollowUpdate(@Query("siteId") long siteId,
                                                @Query("platformId") long platformId,
                                                @Query("hasFollowUpdate") int hasFollowUpdate);


    // 订阅用户更新推送
    @POST("mis/sys/push/setFollowUser")
    Observable<ApiResponse> setFollowUser(@Query("siteId") long siteId,
                                          @Query("platformId") long platformId,
                                          @Query("followUserId") long followUserId,
                                          @Query("hasOpen") int hasOpen);


    //是否设置评论回复推送
    @POST("mis/sys/push/setCommentReply")
    Observable<ApiResponse> setCommentReply(@Query("siteId") long siteId,
                                            @Query("platformId") long platformId,
                                            @Query("hasCommentReply") int hasCommentReply);


    //是否设请开启专栏订阅
    @POST("mis/sys/push/setColumnSubscribe")
    Observable<ApiResponse> setColumnSubscribe(@Query("siteId") long siteId,
                                               @Query("platformId") long platformId,
                                               @Query("hasOpen") int hasOpen);


    //首页弹窗推送 - 频率 / 兴趣标签
    @POST("mis/sys/popup/push")
    Observable<ApiResponse<FrequencyHobbySetInfo>> getHomePushFrequecyHobby(@Query("siteId") long siteId,
                                                                            @Query("platformId") long platformId);


    //确定订阅用户
    @POST("mis/sys/push/followAuthor")
    Observable<ApiResponse<PushFollowAuthorInfo>> getPushFollowAuthorList(@Query("siteId") long siteId,
                                                                          @Query("platformId") long platformId,
                                                                          @Query("pageSize") int pageSize,
                                                                          @Query("pageEvent") int pageEvent,
                                                                          @Query("pageCallback") String pageCallback);


    // 设置用户的标签
    @POST("mis/sys/push/setPref")
    Observable<ApiResponse> setPushFref(@Query("siteId") long siteId,
                                        @Query("platformId") long platformId,
                                        @Query("prefKey") String prefKey,
                                        @Query("hasDel") int hasDel);


    // 设置用户的兴趣-频道
    @POST("mis/sys/push/setAppPrefPush")
    Observable<ApiResponse> setPushSettingPushInterest(@Query("siteId") long siteId,
                                                       @Query("platformId") long platformId,
                                                       @Query("appPrefPush") int appPrefPush);


    /**
     * Sends a single hasOpen value with no target id. It has the same parameter shape as
     * setColumnSubscribe on a different path, whereas setFollowUser also names a followUserId.
     */
    @POST("mis/sys/push/setNewsflashSubscr")
    Observable<ApiResponse> setNewsflashSubscr(@Query("siteId") long siteId,
                                               @Query("platformId") long platformId,
                                               @Query("hasOpen") int hasOpen);
}
