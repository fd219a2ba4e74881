/*
 * Declares the Retrofit service for short content under mis: reading a post and its
 * recommendations, the paged recommendation flow, publish setup data, the circle and link white
 * lists, the publish protocol tip and its acceptance, publishing, and forwarding an existing item.
 * Publishing and forwarding send all content, including the post text, as URL query parameters on
 * a POST. Most calls take siteId and platformId as ints, while the two forwarding calls use longs.
 */
package com.ixratia.api;

import com.ixratia.app.entity.TransmitInitInfo;
import com.ixratia.app.entity.base.ApiResponse;
import com.ixratia.app.entity.shortContent.CircleList;
import com.ixratia.app.entity.shortContent.ShortContentDetailBean;
import com.ixratia.app.entity.shortContent.ShortContentInfo;
import com.ixratia.app.entity.shortContent.ShortContentInitData;
import com.ixratia.app.entity.shortContent.ShortContentLinkWhiteList;
import com.ixratia.app.entity.shortContent.ShortContentPublishTipInfo;
import com.ixratia.app.entity.shortContent.ShortContentRecomBean;

import retrofit2.http.POST;
import retrofit2.http.Query;

import rx.Observable;

/**
 * 描述：短内容相关api
 */
public interface ShortContentApi {


    /**
     * Returns ShortContentDetailBean for one itemId. Here the item id is a String, although
     * transmitInitData and forwardingPublish take item ids as long.
     */
    @POST("mis/page/moments")
    Observable<ApiResponse<ShortContentDetailBean>> shortContentDetail(@Query("siteId") int siteId,
                                                                       @Query("platformId") int platformId,
                                                                       @Query("itemId") String itemId);


    /**
     * Takes the same three parameters as shortContentDetail, on the recom sub-path, so both
     * requests can be built from one itemId. The two Observables are independent and may complete
     * in either order.
     */
    @POST("mis/page/moments/recom")
    Observable<ApiResponse<ShortContentRecomBean>> shortContentDetailRecom(@Query("siteId") int siteId,
                                                                           @Query("platformId") int platformId,
                                                                           @Query("itemId") String itemId);

    //获取短内容推荐信息
    @POST("mis/nav/home/moments/flow")
    Observable<ApiResponse<ShortContentInfo>>
    shortContentList(@Query("siteId") int siteId,
                     @Query("platformId") int platformId,
                     @Query("momentsId") String momentsId,
                     @Query("pageSize") int pageSize,
                     @Query("pageEvent") int pageEvent,
                     @Query("pageCallback") String pageCallback);

    /**
     * Takes no user or item, only site and platform, and returns ShortContentInitData.
     */
    @POST("mis/nav/moments/add/init")
    Observable<ApiResponse<ShortContentInitData>>
    initData(@Query("siteId") int siteId,
             @Query("platformId") int platformId);

    /**
     * 发布短内容
     *
     * @param siteId        站点id
     * @param platformId    platformId手机平台
     * @param momentsRingId 圈子id（必填）
     * @param momentsType   必填【0纯文本7纯图片3链接或者图文】
     * @param link          非必填，链接地址
     * @param imgList       非必填，多张图片用英文逗号隔开
     * @param userId        非必填（如果是登录状态则是必填）
     * @param content       发布内容
     */
    @POST("mis/nav/moments/publish")
    Observable<ApiResponse>
    doPublish(@Query("siteId") int siteId,
              @Query("platformId") int platformId,
              @Query("momentsRingId") String momentsRingId,
              @Query("momentsType") int momentsType,
              @Query("link") String link,
              @Query("imageList") String imgList,
              @Query("userId") String userId,
              @Query("content") String content);


    /**
     * Returns a raw ApiResponse with no payload. Its path shares the protocol/publish suffix with
     * requestPublishTip, which reads the popup side.
     */
    @POST("mis/nav/moments/submit/protocol/publish")
    Observable<ApiResponse>
    protocolCommit(@Query("siteId") int siteId,
                   @Query("platformId") int platformId,
                   @Query("userId") String userId);


    /**
     * Takes only site and platform and returns CircleList. doPublish documents its momentsRingId
     * parameter as a required circle id.
     */
    @POST("mis/nav/moments/ring/list")
    Observable<ApiResponse<CircleList>>
    requestCircleList(@Query("siteId") int siteId,
                      @Query("platformId") int platformId);


    /**
     * Takes only site and platform and returns ShortContentLinkWhiteList. The doPublish
     * declaration does not refer to this list; link is passed as given.
     */
    @POST("mis/nav/moments/link/white/list")
    Observable<ApiResponse<ShortContentLinkWhiteList>>
    requestLinkWhiteList(@Query("siteId") int siteId,
                         @Query("platformId") int platformId);


    /**
     * userId is a String, so Retrofit drops it from the query when it is null.
     */
    @POST("mis/nav/moments/popup/protocol/publish")
    Observable<ApiResponse<ShortContentPublishTipInfo>>
    requestPublishTip(@Query("siteId") int siteId,
                      @Query("platformId") int platformId,
                      @Query("userId") String userId);

    /**
     * The item id is a long and itemType an int, matching beForwardingId and beForwardingType in
     * forwardingPublish, so the init call and the publish call can share one item reference.
     */
    @POST("mis/nav/moments/forwarding/init")
    Observable<ApiResponse<TransmitInitInfo>>
    transmitInitData(@Query("siteId") long siteId,
                     @Query("platformId") long platformId,
                     @Query("itemId") long itemId,
                     @Query("itemType") int itemType);

    /**
     * 自定义转发！！！
     *
     * @param siteId            站点id（资讯1）
     * @param platformId        平台id
     * @param userId            userId
     * @param content           转发后内容
     * @param commentContent    评论内容
     * @param link              可选(两个转发同)
     * @param beForwardingId    转发的itemId
     * @param beForwardingType  转发的itemType(
     *                          点赞评论类型
     *                          1 资讯
     *                          2 视频
     *                          3 投票
     *                          4 专栏
     *                          5 直播
     *                          6 图集
     *                          7 短内容
     *                          8 活动
     *                          11 article notice
     *                          is top
     *                          12 article notice
     *                          off top
     *                          13 拼图
     *                          14 word up
     *                          15 转发
     *                          16 live cmt
     *                          17 live cmt
     *                          fb
     *                          18 live cmt ka
     *                          20 短新闻
     *                          21 华秋短内容
     *                          22 音频资讯
     *                          23 详情页素材
     *                          24 首页信息
     *                          流未知类型
     */

    @POST("mis/nav/moments/forwarding/publish")
    Observable<ApiResponse<Object>>
    forwardingPublish(@Query("siteId") long siteId,
                      @Query("platformId") long platformId,
                      @Query("userId") String userId,
                      @Query("content") String content,
                      @Query("commentContent") String commentContent,
                      @Query("link") String link,
                      @Query("beForwardingId") long beForwardingId,
                      @Query("beForwardingType") int beForwardingType,
                      @Query("commentFlag") int commentFlag);
}
