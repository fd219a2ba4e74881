/*
 * Declares the Retrofit endpoints behind the home navigation: subnav lists and their
 * customisation, station switching, hot and collect ranks, channel and feed flows, newsflash
 * subscriptions, skins, popups and update info. Each method returns an RxJava 1 Observable of
 * ApiResponse, so the HTTP call runs when a subscriber attaches. Every call carries siteId and
 * platformId, and paged calls add pageSize, pageEvent and pageCallback. Several methods post to
 * the same path and differ only in the declared payload type, so the method a caller picks decides
 * how the response body is decoded.
 */
package com.ixratia.api;

import com.ixratia.app.entity.FeedAudioInfo;
import com.ixratia.app.entity.FeedFlowInfo;
import com.ixratia.app.entity.FeedNewsUpdateInfo;
import com.ixratia.app.entity.FeedVideoInfo;
import com.ixratia.app.entity.FinancialInfoBean;
import com.ixratia.app.entity.FlashInterest;
import com.ixratia.app.entity.HmSecondFloorBean;
import com.ixratia.app.entity.HomeAudioHeaderInfo;
import com.ixratia.app.entity.HomeHotRule;
import com.ixratia.app.entity.HomeVideoFlowInfo;
import com.ixratia.app.entity.HotPlayList;
import com.ixratia.app.entity.PopupInfo;
import com.ixratia.app.entity.RecomCompanyHyhInfo;
import com.ixratia.app.entity.SkinZipInfo;
import com.ixratia.app.entity.SubNavList;
import com.ixratia.app.entity.SubnavListInfo;
import com.ixratia.app.entity.SubscribeHotStatus;
import com.ixratia.app.entity.base.ApiResponse;
import com.ixratia.app.entity.base.HomeHotList;
import com.ixratia.app.entity.base.ResponseList;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;

import rx.Observable;

public interface NavApi {

    // 获取频道列表
    @POST("mis/nav/home/subnav")
    Observable<ApiResponse<SubnavListInfo>> subnavList(@Query("siteId") int siteId,
                                                       @Query("platformId") int platformId,
                                                       @Query("localSiteName") String localSiteName,
                                                       @Query("localSiteId") String localSiteId);

    @FormUrlEncoded
    @POST("mis/nav/home/subnav/custom")
    Observable<ApiResponse> subnavListCustom(@Query("siteId") int siteId,
                                             @Query("platformId") int platformId,
                                             @Field("subnavIds") String subnavIds,
                                             @Field("subnavIdsHidden") String subnavIdsHidden);

    /**
     * Sends only site and platform ids and decodes the payload as ResponseList.StationList.
     * Nothing about the current station is passed, so this list does not depend on an earlier
     * stationIdChange call from this side.
     */
    @POST("mis/nav/home/subnav/stationList")
    Observable<ApiResponse<ResponseList.StationList>> stationList(@Query("siteId") int siteId,
                                                                  @Query("platformId") int platformId);

    /**
     * The stationId goes out as a String query value under the same subnav path prefix as
     * stationList. The raw ApiResponse return declares no payload type.
     */
    @POST("mis/nav/home/subnav/change")
    Observable<ApiResponse> stationIdChange(@Query("siteId") int siteId,
                                            @Query("platformId") int platformId,
                                            @Query("stationId") String stationId);


    /**
     * The four rank calls that start here share one shape: the same three query parameters, the
     * same HomeHotList payload, and a path that differs only in its last segment (hot, collect,
     * video, comment). The date string is passed through unchanged, and nothing on this side
     * parses or checks its format.
     */
    @POST("mis/nav/home/nav/rank/hot")
    Observable<ApiResponse<HomeHotList>> getHotPopularList(@Query("siteId") int siteId,
                                                           @Query("platformId") int platformId,
                                                           @Query("date") String date);

    /**
     * Identical arguments and payload to getHotPopularList, ending in rank/collect instead of
     * rank/hot. Switching rank is done by choosing the method, not by a parameter.
     */
    @POST("mis/nav/home/nav/rank/collect")
    Observable<ApiResponse<HomeHotList>> getHotCollectList(@Query("siteId") int siteId,
                                                           @Query("platformId") int platformId,
                                                           @Query("date") String date);

    /**
     * The video rank variant at rank/video still decodes into the common HomeHotList type, not
     * into FeedVideoInfo like the feedVideo flow.
     */
    @POST("mis/nav/home/nav/rank/video")
    Observable<ApiResponse<HomeHotList>> getHotVideoList(@Query("siteId") int siteId,
                                                         @Query("platformId") int platformId,
                                                         @Query("date") String date);

    /**
     * The comment rank at rank/comment completes the four date-keyed rank calls. Its arguments
     * match the other three exactly.
     */
    @POST("mis/nav/home/nav/rank/comment")
    Observable<ApiResponse<HomeHotList>> getHotCommentList(@Query("siteId") int siteId,
                                                           @Query("platformId") int platformId,
                                                           @Query("date") String date);

    /**
     * Unlike the four date-keyed rank calls, hotRank sends no date, yet decodes into the same
     * HomeHotList type.
     */
    @POST("mis/nav/home/nav/hotRank")
    Observable<ApiResponse<HomeHotList>> getHotRankList(@Query("siteId") int siteId,
                                                        @Query("platformId") int platformId);

    /**
     * 音频频道头部信息
     */
    @POST("mis/nav/home/subnav/recom")
    Observable<ApiResponse<HomeAudioHeaderInfo>> feedHomeAudioHeader(@Query("siteId") int siteId,
                                                                     @Query("platformId") int platformId,
                                                                     @Query("subnavId") String subnavId,
                                                                     @Query("subnavType") int subnavType,
                                                                     @Query("subnavNick") String subnavNick,
                                                                     @Query("homeCallback") String homeCallback);


    // 记录已展示的弹窗
    @POST("mis/sys/popup/record")
    Observable<ApiResponse> record(@Query("siteId") int siteId,
                                   @Query("platformId") int platformId,
                                   @Query("popupTypes") String popupTypes);

    /**
     * The v2 skin path returns a SkinZipInfo payload. Only site and platform ids are sent, so no
     * information about a skin already on the device reaches the server through this call.
     */
    @POST("mis/sys/skin/v2")
    Observable<ApiResponse<SkinZipInfo>> checkSkinV2(@Query("siteId") int siteId,
                                                     @Query("platformId") int platformId);

    // 推荐公司换一换
    @POST("mis/nav/home/company/change")
    Observable<ApiResponse<RecomCompanyHyhInfo>> hyh(@Query("siteId") int siteId,
                                                     @Query("platformId") int platformId);

    /**
     * 推荐频道
     */
    @POST("mis/nav/home/subnav/recom")
    Observable<ApiResponse<ResponseList.BannerList>> recom(@Query("siteId") int siteId,
                                                           @Query("platformId") int platformId,
                                                           @Query("subnavId") String subnavId,
                                                           @Query("subnavType") int subnavType,
                                                           @Query("subnavNick") String subnavNick,
                                                           @Query("homeCallback") String homeCallback);

    // 热门榜单订阅状态
    @POST("mis/nav/home/nav/rank/status")
    Observable<ApiResponse<SubscribeHotStatus>> getSubscribeHotRankStatus(@Query("siteId") int siteId,
                                                                          @Query("platformId") int platformId);

    // 热门榜单-点击订阅
    @POST("mis/nav/home/nav/rank/subscribe")
    Observable<ApiResponse<Object>> subscribeHotRank(@Query("siteId") int siteId,
                                                     @Query("platformId") int platformId,
                                                     @Query("email") String email);

    // 热门榜单-取消订阅
    @POST("mis/nav/home/nav/rank/unSubscribe")
    Observable<ApiResponse<Object>> unSubscribeHotRank(@Query("siteId") int siteId,
                                                       @Query("platformId") int platformId);

    // mis系统快讯
    @POST("mis/nav/newsflash/list")
    Observable<ApiResponse<ResponseList.FlowList<FeedNewsUpdateInfo>>> newsFlashList(@Query("siteId") int siteId,
                                                                                     @Query("platformId") int platformId,
                                                                                     @Query("type") int type,
                                                                                     @Query("pageSize") int pageSize,
                                                                                     @Query("pageEvent") int pageEvent,
                                                                                     @Query("pageCallback") String pageCallback);

    // 查询二楼接口
    @POST("mis/nav/home/subnav/flow/secondFloor")
    Observable<ApiResponse<HmSecondFloorBean>> getSecondFloorInfo(@Query("siteId") int siteId,
                                                                  @Query("platformId") int platformId);

    // 查询金融二楼接口
    @POST("mis/nav/home/subnav/flow/secondFloor/page")
    Observable<ApiResponse<FinancialInfoBean>> getFinancialInfo(@Query("siteId") long siteId,
                                                                @Query("platformId") long platformId,
                                                                @Query("pageSize") int pageSize,
                                                                @Query("pageEvent") int pageEvent,
                                                                @Query("pageCallback") String pageCallback,
                                                                @Query("subnavId") long subnavId);

    /**
     * Mirrors getFinancialInfo but appends /author to the path and sends authorId in place of
     * subnavId. Both decode FinancialInfoBean. siteId, platformId and authorId are longs, and
     * pageSize, pageEvent and pageCallback page the results in the same way as the other flow
     * calls.
     */
    @POST("mis/nav/home/subnav/flow/secondFloor/page/author")
    Observable<ApiResponse<FinancialInfoBean>> getFindReportInfo(@Query("siteId") long siteId,
                                                                 @Query("platformId") long platformId,
                                                                 @Query("pageSize") int pageSize,
                                                                 @Query("pageEvent") int pageEvent,
                                                                 @Query("pageCallback") String pageCallback,
                                                                 @Query("authorId") long authorId);

    /**
     * The trailing 2 is fixed in the path, so this call targets the same URL that commonFeedFlow
     * builds when sId is "2": mis/nav/home/subnav/flow/v2/2. The difference is that no subnavNick
     * query is sent here. Both decode FeedFlowInfo items inside ResponseList.FlowList.
     */
    @POST("mis/nav/home/subnav/flow/v2/2")
    Observable<ApiResponse<ResponseList.FlowList<FeedFlowInfo>>> recomChannelFlow(@Query("siteId") int siteId,
                                                                                  @Query("platformId") int platformId,
                                                                                  @Query("subnavId") String subnavId,
                                                                                  @Query("pageSize") int pageSize,
                                                                                  @Query("pageEvent") int pageEvent,
                                                                                  @Query("pageCallback") String pageCallback);

    /**
     * sId fills the {sId} path segment. Because the annotation does not mark it as encoded,
     * Retrofit percent-encodes the value, so a slash in it stays inside one segment instead of
     * adding a level. For example, sId "5" requests mis/nav/home/subnav/flow/v2/5 with the
     * remaining arguments as query values. sId and subnavId are separate arguments, and nothing
     * here ties them together.
     */
    @POST("mis/nav/home/subnav/flow/v2/{sId}")
    Observable<ApiResponse<ResponseList.FlowList<FeedFlowInfo>>> commonFeedFlow(@Path("sId") String sId,
                                                                                @Query("siteId") int siteId,
                                                                                @Query("platformId") int platformId,
                                                                                @Query("subnavId") String subnavId,
                                                                                @Query("subnavNick") String subnavNick,
                                                                                @Query("pageSize") int pageSize,
                                                                                @Query("pageEvent") int pageEvent,
                                                                                @Query("pageCallback") String pageCallback);

    /**
     * feedVideo, feedNewsFlash and feedAudio below post to this same path with the same nine query
     * parameters. Only the declared item type differs, FeedFlowInfo here, and it decides how the
     * response is decoded. The URL alone does not tell these calls apart; the method chosen does.
     * Besides the paging values, this path also takes subnavType and homeCallback, which the v2
     * flow calls do not send.
     */
    @POST("mis/nav/home/subnav/flow")
    Observable<ApiResponse<ResponseList.FlowList<FeedFlowInfo>>> commonChannelFlow(@Query("siteId") int siteId,
                                                                                   @Query("platformId") int platformId,
                                                                                   @Query("subnavId") String subnavId,
                                                                                   @Query("subnavType") int subnavType,
                                                                                   @Query("subnavNick") String subnavNick,
                                                                                   @Query("pageSize") int pageSize,
                                                                                   @Query("pageEvent") int pageEvent,
                                                                                   @Query("pageCallback") String pageCallback,
                                                                                   @Query("homeCallback") String homeCallback);

    /**
     * 视频
     */
    @POST("mis/nav/home/subnav/flow")
    Observable<ApiResponse<ResponseList.FlowList<FeedVideoInfo>>> feedVideo(@Query("siteId") int siteId,
                                                                            @Query("platformId") int platformId,
                                                                            @Query("subnavId") String subnavId,
                                                                            @Query("subnavType") int subnavType,
                                                                            @Query("subnavNick") String subnavNick,
                                                                            @Query("pageSize") int pageSize,
                                                                            @Query("pageEvent") int pageEvent,
                                                                            @Query("pageCallback") String pageCallback,
                                                                            @Query("homeCallback") String homeCallback);

    // 快讯频道信息流
    @POST("mis/nav/home/subnav/flow")
    Observable<ApiResponse<ResponseList.FlowList<FeedNewsUpdateInfo>>> feedNewsFlash(@Query("siteId") int siteId,
                                                                                     @Query("platformId") int platformId,
                                                                                     @Query("subnavId") String subnavId,
                                                                                     @Query("subnavType") int subnavType,
                                                                                     @Query("subnavNick") String subnavNick,
                                                                                     @Query("pageSize") int pageSize,
                                                                                     @Query("pageEvent") int pageEvent,
                                                                                     @Query("pageCallback") String pageCallback,
                                                                                     @Query("homeCallback") String homeCallback);

    /**
     * The request is the same as commonChannelFlow. Here each element of the FlowList is a
     * HomeVideoFlowInfo parameterised with FeedAudioInfo, so audio items arrive one level deeper
     * than the plain FeedFlowInfo items of the other variants.
     */
    @POST("mis/nav/home/subnav/flow")
    Observable<ApiResponse<ResponseList.FlowList<HomeVideoFlowInfo<FeedAudioInfo>>>> feedAudio(@Query("siteId") int siteId,
                                                                                                @Query("platformId") int platformId,
                                                                                                @Query("subnavId") String subnavId,
                                                                                                @Query("subnavType") int subnavType,
                                                                                                @Query("subnavNick") String subnavNick,
                                                                                                @Query("pageSize") int pageSize,
                                                                                                @Query("pageEvent") int pageEvent,
                                                                                                @Query("pageCallback") String pageCallback,
                                                                                                @Query("homeCallback") String homeCallback);

    /**
     * Paged like the flow calls, but it sends no subnav arguments, only site, platform, pageSize,
     * pageEvent and pageCallback. Items decode as FeedFlowInfo inside ResponseList.FlowList.
     */
    @POST("mis/nav/home/subnav/collectRank")
    Observable<ApiResponse<ResponseList.FlowList<FeedFlowInfo>>> collectRankList(@Query("siteId") int siteId,
                                                                                 @Query("platformId") int platformId,
                                                                                 @Query("pageSize") int pageSize,
                                                                                 @Query("pageEvent") int pageEvent,
                                                                                 @Query("pageCallback") String pageCallback);

    // 备注
    @POST("mis/nav/home/subnav/remark")
    Observable<ApiResponse<HomeHotRule>> getHotRule(@Query("siteId") int siteId,
                                                    @Query("platformId") int platformId);

    // 热门播单
    @POST("mis/nav/home/nav/hotRank/audioList")
    Observable<ApiResponse<HotPlayList>> getHotPlayList(@Query("siteId") int siteId,
                                                        @Query("platformId") int platformId);

    /**
     * 获取导航信息
     */
    @POST("mis/nav")
    Observable<ApiResponse<ResponseList.NavInfoList>> navList(@Query("siteId") int siteId,
                                                              @Query("platformId") int platformId);

    /**
     * Returns the same ResponseList.NavInfoList type as navList but reads from mis/nav/home/nav,
     * so the two lists are fetched by separate requests with the same two arguments.
     */
    @POST("mis/nav/home/nav")
    Observable<ApiResponse<ResponseList.NavInfoList>> homeNav(@Query("siteId") int siteId,
                                                              @Query("platformId") int platformId);

    /**
     * 获取最新版本app的信息
     */
    @POST("mis/sys/app/update")
    Observable<ApiResponse<PopupInfo.PopupInfoList>> update(@Query("siteId") int siteId,
                                                            @Query("platformId") int platformId);


    /**
     * Shares the PopupInfo.PopupInfoList payload type with update but reads mis/sys/popup. The
     * record call above is the separate request that sends popupTypes back as one string.
     */
    @POST("mis/sys/popup")
    Observable<ApiResponse<PopupInfo.PopupInfoList>> popup(@Query("siteId") int siteId,
                                                           @Query("platformId") int platformId);

    /**
     * 获取快讯订阅兴趣列表
     */
    @POST("mis/nav/newsflash/subscrList")
    Observable<ApiResponse<FlashInterest>> getFlashSubscribeInterestList(@Query("siteId") int siteId,
                                                                             @Query("platformId") int platformId);

    // 获取快讯订阅的记录状态
    @POST("mis/nav/newsflash/subscrStatus")
    Observable<ApiResponse<FlashInterest.Interest>> flashSubscribeStatus(@Query("siteId") int siteId,
                                                                             @Query("platformId") int platformId);


    // 快讯tab列表
    @POST("mis/nav/newsflash/subnav")
    Observable<ApiResponse<SubNavList>> flashTabList(@Query("siteId") int siteId,
                                                         @Query("platformId") int platformId);

    /**
     * 快讯频道订阅
     */
    @POST("mis/nav/newsflash/subscr")
    Observable<ApiResponse> flashSubscribeInterest(@Query("siteId") int siteId,
                                                        @Query("platformId") int platformId,
                                                        @Query("interestIdList") String interestIdList,
                                                        @Query("pushFlag") int pushFlag);

    /**
     * 快讯频道取消订阅
     */
    @POST("mis/nav/newsflash/unSubscr")
    Observable<ApiResponse> flashUnsubscribeInterest(@Query("siteId") int siteId,
                                                        @Query("platformId") int platformId,
                                                        @Query("interestId") long interestId);


    // 快讯单个兴趣订阅
    @POST("mis/nav/newsflash/singleSubscr")
    Observable<ApiResponse> flashSingleSubscribeInterest(@Query("siteId") int siteId,
                                                         @Query("platformId") int platformId,
                                                         @Query("interestId") long interestId,
                                                         @Query("pushFlag") int pushFlag);

    // 快讯取消推送
    @POST("mis/nav/newsflash/push/unSubscr")
    Observable<ApiResponse> flashUnpushInterest(@Query("siteId") int siteId,
                                                   @Query("platformId") int platformId,
                                                   @Query("interestId") long interestId);

    /**
     * 快讯单个兴趣推送
     */
    @POST("mis/nav/newsflash/push/subscr")
    Observable<ApiResponse> flashPushInterest(@Query("siteId") int siteId,
                                              @Query("platformId") int platformId,
                                              @Query("interestId") long interestId);


    // 最热精选
    @POST("mis/nav/home/hotBest/flow")
    Observable<ApiResponse<ResponseList.HotBestList>> getHotBestList(@Query("siteId") long siteId,
                                                                     @Query("platformId") long platformId,
                                                                     @Query("pageSize") int pageSize,
                                                                     @Query("pageEvent") int pageEvent,
                                                                     @Query("pageCallback") String pageCallback);
}
