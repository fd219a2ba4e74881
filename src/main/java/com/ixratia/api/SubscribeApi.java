/*
 * Declares Retrofit endpoints for paid and free goods, articles, audio issues, tags, authors,
 * follows, likes, favorites, sharing, account transfer, goods push subscriptions and the investor
 * project library. Most methods return an RxJava Observable of ApiResponse, but subscribeGoodsPush
 * and unSubscribeGoodsPush are parsed straight into Code, and webApp straight into WebAppWrapper,
 * with no ApiResponse wrapper. Lists page in three styles, a b_id cursor, a page number or a
 * last_id, each paired with a per_page count. Several state changes are pairs of methods on one
 * path that differ only in HTTP verb, such as follow and unfollow or praise and unPraise.
 */
package com.ixratia.api;

import com.ixratia.app.entity.AudioDetail;
import com.ixratia.app.entity.AudioList;
import com.ixratia.app.entity.ArticleDetail;
import com.ixratia.app.entity.Code;
import com.ixratia.app.entity.DataFoundItem;
import com.ixratia.app.entity.Favorite;
import com.ixratia.app.entity.AuthorUser;
import com.ixratia.app.entity.ColumnNewsList;
import com.ixratia.app.entity.SearchList;
import com.ixratia.app.entity.Tags;
import com.ixratia.app.entity.Goods;
import com.ixratia.app.entity.HotAuthor;
import com.ixratia.app.entity.NewsEarlyCompanyList;
import com.ixratia.app.entity.NewsProjectTag;
import com.ixratia.app.entity.Share;
import com.ixratia.app.entity.Subscribe;
import com.ixratia.app.entity.SubscribeAlbumItem;
import com.ixratia.app.entity.SubscribeGoodsList;
import com.ixratia.app.entity.UserAccount;
import com.ixratia.app.entity.WXTransfer;
import com.ixratia.app.entity.WebAppWrapper;
import com.ixratia.app.entity.base.ApiResponse;
import com.ixratia.app.entity.base.DataList;
import com.ixratia.app.entity.login.Status;
import com.ixratia.app.entity.ReferenceFilter;
import com.ixratia.app.entity.reference.InvestReference;
import com.ixratia.app.entity.reference.ReferenceInfo;
import com.ixratia.app.entity.subscribe.GoodsDetail;
import com.ixratia.app.entity.subscribe.GoodsList;
import com.ixratia.app.entity.subscribe.GoodsRights;
import com.ixratia.app.entity.subscribe.TradeList;

import retrofit2.http.DELETE;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Path;
import retrofit2.http.Query;
import retrofit2.http.Url;

import rx.Observable;

/**
 * Several paths serve more than one method. lapi/post backs both freeGoodsList and
 * subscribeArticleList, with different filters and response types. lapi/audio/{id} backs both
 * audio detail calls: getAudioDetail adds read=1 through the path, while getWebAudioDetail sends
 * nothing extra. Ids are passed as Strings, except that subscribeDomain and unsubscribeDomain take
 * an int path id. The push subscription calls use PUT both to turn a push on and to turn it off,
 * and only the subscribe or unsubscribe path segment tells them apart.
 */
public interface SubscribeApi {

    /**
     * 获取付费内容列表
     */
    @GET("lapi/my-paid-goods")
    Observable<ApiResponse<SubscribeGoodsList>> mySubscribeGoodsList(@Query("b_id") String b_id,
                                                                     @Query("order_type") String order_type,
                                                                     @Query("per_page") int per_page);

    /**
     * 获取免费内容列表
     */
    @GET("lapi/post")
    Observable<ApiResponse<GoodsList>> freeGoodsList(@Query("b_id") String b_id,
                                                     @Query("goods_id") String goods_id,
                                                     @Query("is_free") int is_free);

    /**
     * 一篇文章的详情
     */
    @GET("lapi/post/{id}")
    Observable<ApiResponse<ArticleDetail>> getPostDetail(@Path("id") String id);

    /**
     * 收藏/取消收藏（切换），返回切换后的状态
     */
    @POST("lapi/favorite")
    Observable<ApiResponse<Favorite>> newsAddFavorite(@Query("fid") String fid);

    /**
     * 获取我的账单中交易列表
     */
    @Deprecated
    @GET("lapi/my-paid-trades")
    Observable<ApiResponse<TradeList>> getTrades(@Query("b_id") String b_id,
                                                 @Query("per_page") int per_page,
                                                 @Query("order_type") String order_type);

    /**
     * 获取商品列表
     */
    @GET("lapi/goods")
    Observable<ApiResponse<DataList<Goods>>> classifyGoodsList(@Query("b_id") String b_id,
                                                               @Query("per_page") int per_page,
                                                               @Query("classification") String classification,
                                                               @Query("has_free") String has_free,
                                                               @Query("type") String type,
                                                               @Query("tag_ids") String tag_ids,
                                                               @Query("direction") String direction);


    /**
     * 获取商品详情
     */
    @GET("lapi/goods/{id}")
    Observable<ApiResponse<GoodsDetail>> goodsDetail(@Path("id") String id);


    /**
     * 获取单品·专栏单期详情
     */
    @GET("lapi/audio/{id}?read=1")
    Observable<ApiResponse<AudioDetail>> getAudioDetail(@Path("id") String audioId);

    /**
     * 获取web端分享的单品专栏
     */
    @GET("lapi/audio/{id}")
    Observable<ApiResponse<AudioDetail>> getWebAudioDetail(@Path("id") String audioId);

    /**
     * 校验是否已订阅该商品
     */
    @GET("lapi/goods/{id}/check-rights")
    Observable<ApiResponse<GoodsRights>> checkRights(@Path("id") String id);


    /**
     * 获取专栏单期列表
     */
    @GET("lapi/audio")
    Observable<ApiResponse<AudioList>> subscribeAudioList(@Query("goods_id") String goodsId,
                                                          @Query("order_asc") int orderAsc,
                                                          @Query("b_id") String bid,
                                                          @Query("per_page") int perPage);

    /**
     * 专栏文章
     */
    @GET("lapi/post")
    Observable<ApiResponse<ColumnNewsList>> subscribeArticleList(@Query("goods_id") String goodsId,
                                                                 @Query("per_page") int perPage,
                                                                 @Query("b_id") String bid,
                                                                 @Query("direction") String direction,
                                                                 @Query("order_type") String orderType);


    /**
     * 标签信息（封面、是否已关注）
     */
    @GET("lapi/tag")
    Observable<ApiResponse<Tags>> tagInfo(@Query("name") String name);

    /**
     * 标签下的文章
     */
    @GET("lapi/tag/post")
    Observable<ApiResponse<SearchList>> tagArticleList(@Query("name") String name,
                                                       @Query("page") int page,
                                                       @Query("per_page") int perPage);

    /**
     * 关注（follow=1）/ 取消关注（follow=0）标签
     */
    @POST("lapi/tag/follow")
    Observable<ApiResponse<Tags>> tagFollow(@Query("tag_id") String tagId,
                                            @Query("follow") int follow);

    /**
     * 专栏下的文章
     */
    @GET("lapi/column/post")
    Observable<ApiResponse<ColumnNewsList>> columnArticleList(@Query("column_id") String columnId,
                                                              @Query("page") int page,
                                                              @Query("per_page") int perPage);

    /**
     * 作者信息
     */
    @GET("lapi/user")
    Observable<ApiResponse<AuthorUser>> userInfo(@Query("user_id") String userId);

    /**
     * 作者的文章
     */
    @GET("lapi/user/post")
    Observable<ApiResponse<ColumnNewsList>> userArticleList(@Query("user_id") String userId,
                                                            @Query("page") int page,
                                                            @Query("per_page") int perPage);

    /**
     * 获取关注状态
     */
    @GET("lapi/follow-status")
    Observable<ApiResponse<Status>> followStatus(@Query("ftype") String ftype,
                                                 @Query("fid") String fid);


    /**
     * 关注
     */
    @POST("lapi/follow")
    Observable<ApiResponse<Status>> follow(@Query("ftype") String ftype,
                                           @Query("fid") String fid);

    /**
     * 取消关注
     */
    @DELETE("lapi/follow")
    Observable<ApiResponse<Status>> unfollow(@Query("ftype") String ftype,
                                             @Query("fid") String fid);

    /**
     * 热门作者榜
     */
    @GET("lapi/hot-author")
    Observable<ApiResponse<DataList<HotAuthor>>> hotAuthorList(@Query("page") int page,
                                                             @Query("per_page") int per_page);

    /**
     * 精选专栏
     */
    @GET("lapi/excellent-column")
    Observable<ApiResponse<DataList<DataFoundItem>>> excellentColumnList(@Query("page") int page,
                                                                       @Query("per_page") int per_page);

    /**
     * 订阅中心的专辑
     */
    @GET("lapi/album")
    Observable<ApiResponse<DataList<SubscribeAlbumItem>>> subscribeAlbumList(@Query("page") int page,
                                                                           @Query("per_page") int per_page);

    /**
     * 获取喜欢状态
     */
    @GET("lapi/favorite-status")
    Observable<ApiResponse<Status>> favoriteStatus(@Query("ftype") String ltype,
                                                   @Query("fid") String fid);

    /**
     * 点赞
     */
    @POST("lapi/like")
    Observable<ApiResponse<Status>> praise(@Query("ltype") String ltype,
                                           @Query("lid") String lid,
                                           @Query("direction") String direction);

    /**
     * 取消点赞
     */
    @DELETE("lapi/like")
    Observable<ApiResponse<Status>> unPraise(@Query("ltype") String ltype,
                                             @Query("lid") String lid,
                                             @Query("direction") String direction);

    /**
     * 创建分享连接
     */
    @FormUrlEncoded
    @POST("lapi/share")
    Observable<ApiResponse<Share>> createShare(@Field("entity_type") String entityType,
                                               @Field("entity_id") String entityId);


    /**
     * 获取个人帐号信息
     */
    @GET("lapi/pre-user-transfer-account")
    Observable<ApiResponse<UserAccount>> userAccount();

    /**
     * 转账
     */
    @POST("lapi/user-transfer-account")
    Observable<ApiResponse<WXTransfer>> transferAccount();

    /**
     * 订阅推送
     */
    @PUT("lapi/goods/{id}/subscribe")
    Observable<Code> subscribeGoodsPush(@Path("id") String id);


    /**
     * 取消订阅推送
     */
    @PUT("lapi/goods/{id}/unsubscribe")
    Observable<Code> unSubscribeGoodsPush(@Path("id") String id);

    /**
     * 获取订阅状态（开通/未开通）
     */
    @GET("lapi/goods/{id}/subscribe-info")
    Observable<ApiResponse<Subscribe>> goodsSubscribeInfo(@Path("id") String id);

    /**
     * 开启某领域的项目推送
     */
    @PUT("lapi/reference/domain/{id}/subscribe")
    Observable<ApiResponse<Object>> subscribeDomain(@Path("id") int id);

    /**
     * 关闭某领域的项目推送
     */
    @PUT("lapi/reference/domain/{id}/unsubscribe")
    Observable<ApiResponse<Object>> unsubscribeDomain(@Path("id") int id);

    /**
     * 获取专属服务页的助理信息
     */
    @GET("lapi/reference/info")
    Observable<ApiResponse<ReferenceInfo>> referenceInfo(@Query("user_id") String user_id);

    @GET
    Observable<WebAppWrapper> webApp(@Url String url);

    /**
     * 投资人项目库：按领域（domain_ids）和轮次（phase_ids，逗号分隔）筛选，取 last_id 之后的 per_page 条，
     * 并带回当前用户的 user_state（no_login/no_pay/trial/payed）和 day_left
     */
    @GET("lapi/investor/projects")
    Observable<ApiResponse<DataList<InvestReference>>> getInvestReferences(@Query("domain_ids") String domainIds,
                                                                            @Query("phase_ids") String phaseIds,
                                                                            @Query("last_id") String lastId,
                                                                            @Query("per_page") int perPage);

    /**
     * 项目库的筛选项：领域一组、轮次一组，每组以一条无 id 的“全部”开头
     */
    @GET("lapi/investor/projects/filters")
    Observable<ApiResponse<DataList<ReferenceFilter>>> getReferenceFilters();

    /**
     * 收藏 / 取消收藏项目库中的一个项目
     */
    @POST("lapi/investor/projects/{id}/favorite")
    Observable<ApiResponse<Status>> collectInvestReference(@Path("id") String id);

    /**
     * Uses the same lapi/investor/projects/{id}/favorite path as collectInvestReference, sent with
     * DELETE instead of POST. Both calls parse a Status, so a caller can update the saved state
     * from either response in the same way. The id is the same String path id that
     * sendInvestReferenceBp takes.
     */
    @DELETE("lapi/investor/projects/{id}/favorite")
    Observable<ApiResponse<Status>> unCollectInvestReference(@Path("id") String id);

    /**
     * 把项目的 BP 发到当前用户的 BP 接收邮箱
     */
    @POST("lapi/investor/projects/{id}/bp-email")
    Observable<ApiResponse<Status>> sendInvestReferenceBp(@Path("id") String id);

    /**
     * 项目列表页顶部的项目标签
     */
    @GET("lapi/project/tags")
    Observable<ApiResponse<DataList<NewsProjectTag>>> getProjectTags();

    /**
     * 项目列表：tag 为空时全部项目，否则该标签下的项目；取 last_id 之后的 per_page 条，带回总数 total_items
     */
    @GET("lapi/project")
    Observable<ApiResponse<NewsEarlyCompanyList>> getNewsProjects(@Query("tag") String tag,
                                                                  @Query("last_id") String lastId,
                                                                  @Query("per_page") int perPage);
}
