/*
 * Declares the Retrofit endpoints behind the live section: nav and tab feeds, theme, column and
 * classify pages, topic groups, live room detail and status, chat rooms, reservations and the
 * selected home feed. Every method is a POST that passes all of its inputs as URL query
 * parameters, and each one sends siteId and platformId. Paged feeds add pageSize, pageEvent and
 * pageCallback, which are forwarded untouched, so the caller keeps any paging state between calls.
 */
package com.ixratia.api;

import com.ixratia.app.entity.FeedAudioInfo;
import com.ixratia.app.entity.FeedFlowInfo;
import com.ixratia.app.entity.HomeAudioHeaderInfo;
import com.ixratia.app.entity.HomeVideoFlowInfo;
import com.ixratia.app.entity.LiveTopThemeColor;
import com.ixratia.app.entity.WeekHotListInfo;
import com.ixratia.app.entity.base.ApiResponse;
import com.ixratia.app.entity.base.ResponseList;
import com.ixratia.app.entity.live.ListLiveRecomModule;
import com.ixratia.app.entity.live.LiveChatHistoryMsgInfo;
import com.ixratia.app.entity.live.LiveChatRoomInitRec;
import com.ixratia.app.entity.live.LiveColumnListInfo;
import com.ixratia.app.entity.live.LiveDetail;
import com.ixratia.app.entity.live.LiveDryDetailInfo;
import com.ixratia.app.entity.live.LiveDryListInfo;
import com.ixratia.app.entity.live.LiveHeadInfo;
import com.ixratia.app.entity.live.LiveInfo;
import com.ixratia.app.entity.live.LiveModuleListInfo;
import com.ixratia.app.entity.live.LiveNoticeFlowInfo;
import com.ixratia.app.entity.live.LivePlatformType;
import com.ixratia.app.entity.live.LiveRecommendBannerInfo;
import com.ixratia.app.entity.live.LiveRecommendInfo;
import com.ixratia.app.entity.live.LiveSendRec;
import com.ixratia.app.entity.live.LiveVideoFlowInfo;

import retrofit2.http.POST;
import retrofit2.http.Query;

import rx.Observable;

/**
 * The theme, column and classify pages each pair a header call returning LiveHeadInfo with a flow
 * call returning LiveInfo. Both calls in a pair take the same itemId, so one page is built from
 * two requests.
 */
public interface LiveApi {

    /**
     * Paged column list; allLiveAColumnList returns the same LiveColumnListInfo type without
     * paging inputs.
     */
    @POST("mis/page/livecolumn/columnList")
    Observable<ApiResponse<LiveColumnListInfo>> liveColumnList(@Query("siteId") long siteId, @Query("platformId") long platformId,
                                                               @Query("pageSize") int pageSize, @Query("pageEvent") int pageEvent, @Query("pageCallback") String pageCallback);

    /**
     * Reads the nav path rather than the page path, and sends only siteId and platformId.
     */
    @POST("mis/nav/live/livecolumn")
    Observable<ApiResponse<LiveColumnListInfo>> allLiveAColumnList(@Query("siteId") long siteId, @Query("platformId") long platformId);

    /**
     * The flowV2 path has the same signature and nested FlowList response type as liveAudioFlow,
     * so either call can feed the same parsing.
     */
    @POST("mis/nav/live/audio/flowV2")
    Observable<ApiResponse<ResponseList.FlowList<HomeVideoFlowInfo<FeedAudioInfo>>>> allAudioColumn(@Query("siteId") long siteId,
                                                                                                    @Query("platformId") long platformId, @Query("pageSize") int pageSize,
                                                                                                    @Query("pageEvent") int pageEvent, @Query("pageCallback") String pageCallback);

    /**
     * Paged nav feed parsed into LiveInfo, the type that the theme, column, classify and v3 tab
     * flows also return.
     */
    @POST("mis/nav/live/flow")
    Observable<ApiResponse<LiveInfo>> liveFlow(@Query("siteId") long siteId, @Query("platformId") long platformId,
                                               @Query("pageSize") int pageSize, @Query("pageEvent") int pageEvent, @Query("pageCallback") String pageCallback);

    /**
     * The older audio flow path; allAudioColumn reaches flowV2 with an identical signature.
     */
    @POST("mis/nav/live/audio/flow")
    Observable<ApiResponse<ResponseList.FlowList<HomeVideoFlowInfo<FeedAudioInfo>>>> liveAudioFlow(@Query("siteId") long siteId,
                                                                                                    @Query("platformId") long platformId, @Query("pageSize") int pageSize,
                                                                                                    @Query("pageEvent") int pageEvent, @Query("pageCallback") String pageCallback);

    /**
     * Unpaged audio header data, returned as HomeAudioHeaderInfo.
     */
    @POST("mis/nav/live/audio/recom")
    Observable<ApiResponse<HomeAudioHeaderInfo>> liveAudioRecom(@Query("siteId") long siteId, @Query("platformId") long platformId);

    /**
     * Module list for the nav page; takes no itemId and no paging inputs.
     */
    @POST("mis/nav/live/moduleList")
    Observable<ApiResponse<LiveModuleListInfo>> liveModuleList(@Query("siteId") long siteId, @Query("platformId") long platformId);

    /**
     * Unlike every other method here, siteId and platformId are int, so a caller holding long ids
     * must narrow them to call this one.
     */
    @POST("mis/nav/live/video/flow")
    Observable<ApiResponse<LiveVideoFlowInfo>> liveVideoFlow(@Query("siteId") int siteId, @Query("platformId") int platformID,
                                                             @Query("pageSize") int pageSize,
                                                             @Query("pageEvent") int pageEvent, @Query("pageCallback") String pageCallback);

    /**
     * Banner data for the nav page, fetched in one unpaged call.
     */
    @POST("mis/nav/live/recom")
    Observable<ApiResponse<LiveRecommendBannerInfo>> liveRecommendBanner(@Query("siteId") long siteId, @Query("platformId") long platformId);

    /**
     * Weekly hot list for the video section, fetched unpaged.
     */
    @POST("mis/nav/live/video/weekHotList")
    Observable<ApiResponse<WeekHotListInfo>> weekHotList(@Query("siteId") long siteId, @Query("platformId") long platformId);

    /**
     * Paged notice feed, served from the page path rather than the nav path.
     */
    @POST("mis/page/livenotice/flow")
    Observable<ApiResponse<LiveNoticeFlowInfo>> liveNoticeFlow(@Query("siteId") long siteId, @Query("platformId") long platformId,
                                                               @Query("pageSize") int pageSize, @Query("pageEvent") int pageEvent, @Query("pageCallback") String pageCallback);

    /**
     * Header for a theme page; pairs with liveThemeFlow on the same itemId.
     */
    @POST("mis/page/livetheme")
    Observable<ApiResponse<LiveHeadInfo>> liveThemeHeader(@Query("siteId") long siteId, @Query("platformId") long platformId,
                                                          @Query("itemId") String itemId);

    /**
     * Returns LiveHeadInfo, not the LiveColumnListInfo that the column list calls use.
     */
    @POST("mis/page/livecolumn")
    Observable<ApiResponse<LiveHeadInfo>> liveColumnHeader(@Query("siteId") long siteId, @Query("platformId") long platformId,
                                                           @Query("itemId") String itemId);

    /**
     * itemId selects the theme, and the three paging inputs follow it.
     */
    @POST("mis/page/livetheme/flow")
    Observable<ApiResponse<LiveInfo>> liveThemeFlow(@Query("siteId") long siteId, @Query("platformId") long platformId,
                                                    @Query("itemId") String itemId, @Query("pageSize") int pageSize, @Query("pageEvent") int pageEvent, @Query("pageCallback") String pageCallback);

    /**
     * Header for a classify page; pairs with liveClassifyFlow.
     */
    @POST("mis/page/liveclassify")
    Observable<ApiResponse<LiveHeadInfo>> liveClassifyHeader(@Query("siteId") long siteId, @Query("platformId") long platformId,
                                                             @Query("itemId") String itemId);

    /**
     * Paged items of one column, keyed by the same itemId string as liveColumnHeader.
     */
    @POST("mis/page/livecolumn/flow")
    Observable<ApiResponse<LiveInfo>> liveColumnFlow(@Query("siteId") long siteId, @Query("platformId") long platformId,
                                                     @Query("itemId") String itemId, @Query("pageSize") int pageSize, @Query("pageEvent") int pageEvent, @Query("pageCallback") String pageCallback);

    /**
     * Same shape and response type as the theme and column flows.
     */
    @POST("mis/page/liveclassify/flow")
    Observable<ApiResponse<LiveInfo>> liveClassifyFlow(@Query("siteId") long siteId, @Query("platformId") long platformId,
                                                       @Query("itemId") String itemId, @Query("pageSize") int pageSize, @Query("pageEvent") int pageEvent, @Query("pageCallback") String pageCallback);

    /**
     * Paged topic-group list, parsed as LiveDryListInfo.
     */
    @POST("mis/page/liveTopicgroup/flow")
    Observable<ApiResponse<LiveDryListInfo>> liveDryFlow(@Query("siteId") long siteId, @Query("platformId") long platformId,
                                                         @Query("pageSize") int pageSize, @Query("pageEvent") int pageEvent, @Query("pageCallback") String pageCallback);

    /**
     * Takes no itemId and no paging inputs, unlike the topic-group flow.
     */
    @POST("mis/page/liveTopicgroup")
    Observable<ApiResponse<LiveDryDetailInfo>> liveDryDetail(@Query("siteId") long siteId, @Query("platformId") long platformId);

    /**
     * Full room detail for the room given by itemId.
     */
    @POST("mis/page/liveV3")
    Observable<ApiResponse<LiveDetail>> liveRoomDetail(@Query("siteId") long siteId, @Query("platformId") long platformId, @Query("itemId")
            String itemId);

    /**
     * Init call on the liveV3 path family; it returns only LivePlatformType for the room.
     */
    @POST("mis/page/liveV3/init")
    Observable<ApiResponse<LivePlatformType>> livePlatformType(@Query("siteId") long siteId, @Query("platformId") long platformId, @Query("itemId")
            String itemId);

    /**
     * Recommendations for one room, keyed by that room's itemId.
     */
    @POST("mis/page/liveV3/recom")
    Observable<ApiResponse<LiveRecommendInfo>> liveRecommend(@Query("siteId") long siteId, @Query("platformId") long platformId, @Query("itemId")
            String itemId);

    /**
     * Parsed into the same LiveDetail type as liveRoomDetail, so one model class serves both
     * responses.
     */
    @POST("mis/page/liveV3/dynamic")
    Observable<ApiResponse<LiveDetail>> liveRoomStatus(@Query("siteId") long siteId, @Query("platformId") long platformId, @Query("itemId")
            String itemId);

    /**
     * itemId is a long here, while the other page methods take it as a String, so callers must
     * pass a numeric id.
     */
    @POST("mis/page/live/menu/flow")
    Observable<ApiResponse<ResponseList.FlowList<FeedFlowInfo>>> getContentAggreFlow(@Query("siteId") long siteId,
                                                                                     @Query("platformId") long platformId, @Query(
            "itemId") long itemId,
                                                                                     @Query("pageSize") int pageSize, @Query("pageEvent") int pageEvent,
                                                                                     @Query("pageCallback") String pageCallback);

    /**
     * Opens the chat room for the room given by itemId on behalf of userId.
     */
    @POST("mis/page/live/chatroom/init")
    Observable<ApiResponse<LiveChatRoomInitRec>> liveChatRoomInit(@Query("siteId") long siteId, @Query("platformId") long platformId,
                                                                  @Query("itemId") String itemId, @Query("userId") String userId);

    /**
     * The chatroomId query is filled from liveOriginalId, and the message text travels URL-encoded
     * in the query string rather than in the body.
     */
    @POST("mis/page/live/chatroom/messageSend")
    Observable<ApiResponse<LiveSendRec>> liveChatSendMsg(@Query("siteId") long siteId, @Query("platformId") long platformId,
                                                         @Query("chatroomId") long liveOriginalId, @Query("fromUserId") String fromUserId,
                                                         @Query("content") String content);

    /**
     * Pages through history for the same chatroomId that liveChatSendMsg sends to;
     * pageEventCallback supplies the pageCallback value.
     */
    @POST("mis/page/live/chatroom/messageList")
    Observable<ApiResponse<LiveChatHistoryMsgInfo>> getLiveChatHistoryMsg(@Query("siteId") long siteId, @Query("platformId") long platformId,
                                                                          @Query("chatroomId") long liveOriginalId, @Query("pageSize") int pageSize,
                                                                          @Query("pageEvent") int pageEvent, @Query("pageCallback") String pageEventCallback);

    /**
     * roomId is sent under the itemId query name. ApiResponse has no type argument here, so the
     * payload stays untyped.
     */
    @POST("mis/page/live/reserve")
    Observable<ApiResponse> liveReserve(@Query("itemId") String roomId, @Query("siteId") long siteId, @Query("platformId") long platformId);

    /**
     * Top theme color for a live page, keyed by itemId.
     */
    @POST("mis/page/liveTop")
    Observable<ApiResponse<LiveTopThemeColor>> liveTopThemeColor(@Query("siteId") long siteId, @Query("platformId") long platformId, @Query
            ("itemId") String itemId);

    /**
     * Returns LiveInfo like liveFlow, but from the v3 nav path.
     */
    @POST("mis/nav/live/v3/flow")
    Observable<ApiResponse<LiveInfo>> liveTabFlow(@Query("siteId") long siteId, @Query("platformId") long platformId,
                                                  @Query("pageSize") int pageSize, @Query("pageEvent") int pageEvent, @Query("pageCallback") String pageCallback);

    /**
     * Recommendation modules for the selected home tab, fetched unpaged.
     */
    @POST("mis/nav/home/selected/recom")
    Observable<ApiResponse<ListLiveRecomModule>> liveSelectRecom(@Query("siteId") long siteId, @Query("platformId") long platformId);

    /**
     * Parsed into a FlowList of FeedFlowInfo, the same type getContentAggreFlow returns.
     */
    @POST("mis/nav/home/selected/flow")
    Observable<ApiResponse<ResponseList.FlowList<FeedFlowInfo>>> liveSelectFlow(@Query("siteId") long siteId, @Query("platformId") long platformId,
                                                                                @Query("pageSize") int pageSize, @Query("pageEvent") int pageEvent, @Query("pageCallback") String pageCallback);
}
