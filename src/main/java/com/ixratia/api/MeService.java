/*
 * Declares the HTTP endpoints behind the personal-center screens. These cover profile and sign-in,
 * the user's own posts and media, points records and tasks, message inboxes, fans and follows,
 * collections, reading history and push registration. Every method is a POST whose arguments all
 * travel in the URL query string through @Query, so no request body is ever sent. Each method
 * returns an RxJava 1 Observable of ApiResponse, and the interface holds no state: site and
 * platform identity, the user and any paging position are passed in on every call. Most list
 * methods take the same pageSize, pageEvent and pageCallback trio after the identity arguments.
 */
package com.ixratia.api;

import com.ixratia.app.entity.AudioFlowInfo;
import com.ixratia.app.entity.CollectOtherInfo;
import com.ixratia.app.entity.FeedVideoInfo;
import com.ixratia.app.entity.FollowCategoryInfo;
import com.ixratia.app.entity.FollowUserInfo;
import com.ixratia.app.entity.KrMessageDetailInfo;
import com.ixratia.app.entity.MeRecomInfo;
import com.ixratia.app.entity.MrsInfo;
import com.ixratia.app.entity.MyCollectInfo;
import com.ixratia.app.entity.PointRecordInfo;
import com.ixratia.app.entity.PointTaskCompleteInfo;
import com.ixratia.app.entity.RecommendTodayBean;
import com.ixratia.app.entity.ScoreTaskInfo;
import com.ixratia.app.entity.UserInfo;
import com.ixratia.app.entity.UserMeInfo;
import com.ixratia.app.entity.UserMessageList;
import com.ixratia.app.entity.UserPraiseDetail;
import com.ixratia.app.entity.UserPraiseList;
import com.ixratia.app.entity.UserSignDetailInfo;
import com.ixratia.app.entity.UserSignResultInfo;
import com.ixratia.app.entity.base.ApiResponse;
import com.ixratia.app.entity.base.ResponseList;
import com.ixratia.app.entity.live.LiveInfo;
import com.ixratia.app.entity.user.DynamicsInfo;
import com.ixratia.app.entity.user.FansInfo;
import com.ixratia.app.entity.user.FollowRecommendAuthorInfo;
import com.ixratia.app.entity.user.FollowRecommendThemeInfo;
import com.ixratia.app.entity.user.MyArticleInfo;
import com.ixratia.app.entity.user.PushHistoryBean;
import com.ixratia.app.entity.user.Reads;

import retrofit2.http.POST;
import retrofit2.http.Query;

import rx.Observable;

/**
 * Retrofit builds the implementation of this interface at runtime from each method's annotations.
 * The rx.Observable return type needs an RxJava 1 call adapter registered on the Retrofit builder;
 * without one, Retrofit rejects the method with an IllegalArgumentException when it is first used.
 * No path starts with a slash, so each one is resolved relative to the configured base URL, which
 * Retrofit requires to end in a slash. The returned Observable is cold: the request goes out on
 * subscription, and a retry or a second subscriber repeats calls such as sign, getPointConsume or
 * the delete methods.
 */
public interface MeService {
    /**
     * 个人中心快捷页面
     */
    @POST("mis/nav/me")
    Observable<ApiResponse<UserMeInfo>> navMe(@Query("siteId") long siteId,
                                              @Query("platformId") long platformId,
                                              @Query("userId") String userId);

    /**
     * 点击签到
     */
    @POST("mis/user/signIn")
    Observable<ApiResponse<UserSignResultInfo>> sign(@Query("siteId") long siteId,
                                                     @Query("platformId") long platformId);

    /**
     * 获取签到信息
     */
    @POST("mis/user/getSignIn")
    Observable<ApiResponse<UserSignDetailInfo>> getSignInDetail(@Query("siteId") long siteId,
                                                                @Query("platformId") long platformId);

    /**
     * 个人中心推荐入口
     */
    @POST("mis/nav/me/recom")
    Observable<ApiResponse<MeRecomInfo>> meRecom(@Query("siteId") long siteId,
                                                 @Query("platformId") long platformId);

    /**
     * 查看某人资料
     */
    @POST("mis/user/info")
    Observable<ApiResponse<UserInfo>> getUserInfo(@Query("siteId") long siteId,
                                                  @Query("platformId") long platformId, @Query("userId") String userId);

    /**
     * 动态
     */
    @POST("mis/me/dynamic")
    Observable<ApiResponse<DynamicsInfo>> getDynamicInfo(@Query("siteId") long siteId,
                                                         @Query("platformId") long platformId,
                                                         @Query("userId") String userId,
                                                         @Query("pageSize") int pageSize,
                                                         @Query("pageEvent") int pageEvent,
                                                         @Query("pageCallback") String pageCallback);

    /**
     * 删除动态
     */
    @POST("mis/me/dynamic/delete")
    Observable<ApiResponse> deleteDynamic(@Query("siteId") long siteId, @Query("platformId") long platformId,
                                          @Query("userId") String userId, @Query("itemId") String itemId, @Query("itemType") String itemType);

    /**
     * 创作 视频
     */
    @POST("mis/me/video")
    Observable<ApiResponse<ResponseList.FlowList<FeedVideoInfo>>> getMyVideoInfo(@Query("siteId") long siteId,
                                                                                 @Query("platformId") long platformId,
                                                                                 @Query("userId") String userId,
                                                                                 @Query("pageSize") int pageSize,
                                                                                 @Query("pageEvent") int pageEvent,
                                                                                 @Query("pageCallback") String pageCallback);

    /**
     * 创作 文章
     */
    @POST("mis/me/article")
    Observable<ApiResponse<MyArticleInfo>> getMyArticleInfo(@Query("siteId") long siteId,
                                                            @Query("platformId") long platformId,
                                                            @Query("userId") String userId,
                                                            @Query("pageSize") int pageSize,
                                                            @Query("pageEvent") int pageEvent,
                                                            @Query("pageCallback") String pageCallback);

    /**
     * 创作 音频
     */
    @POST("mis/me/audio")
    Observable<ApiResponse<AudioFlowInfo>> getMyAudioInfo(@Query("siteId") long siteId,
                                                          @Query("platformId") long platformId,
                                                          @Query("userId") String userId,
                                                          @Query("pageSize") int pageSize,
                                                          @Query("pageEvent") int pageEvent,
                                                          @Query("pageCallback") String pageCallback);

    /**
     * 创作 直播
     */
    @POST("mis/me/live")
    Observable<ApiResponse<LiveInfo>> getMyLiveInfo(@Query("siteId") long siteId,
                                                    @Query("platformId") long platformId,
                                                    @Query("userId") String userId,
                                                    @Query("pageSize") int pageSize,
                                                    @Query("pageEvent") int pageEvent,
                                                    @Query("pageCallback") String pageCallback);

    /**
     * 查看我的短内容
     */
    @POST("mis/me/moments")
    Observable<ApiResponse<DynamicsInfo>> getShortContentInfo(@Query("siteId") long siteId,
                                                              @Query("platformId") long platformId,
                                                              @Query("userId") String userId,
                                                              @Query("pageSize") int pageSize,
                                                              @Query("pageEvent") int pageEvent,
                                                              @Query("pageCallback") String pageCallback);

    /**
     * 个人中心-换领积分接口
     */
    @POST("mis/task/integral/consume")
    Observable<ApiResponse<PointRecordInfo>> getPointConsume(@Query("siteId") long siteId,
                                                             @Query("platformId") long platformId,
                                                             @Query("userId") String userId,
                                                             @Query("pointType") int pointType,
                                                             @Query("point") long point);

    /**
     * 个人中心-积分记录接口
     */
    @POST("mis/me/point/record/all")
    Observable<ApiResponse<PointRecordInfo>> getPointRecordAll(@Query("siteId") long siteId,
                                                               @Query("platformId") long platformId,
                                                               @Query("userId") String userId,
                                                               @Query("pageSize") int pageSize,
                                                               @Query("pageEvent") int pageEvent,
                                                               @Query("pageCallback") String pageCallback);

    /**
     * 个人中心-积分收入记录
     */
    @POST("mis/me/point/record/in")
    Observable<ApiResponse<PointRecordInfo>> getPointRecordIn(@Query("siteId") long siteId,
                                                              @Query("platformId") long platformId,
                                                              @Query("userId") String userId,
                                                              @Query("pageSize") int pageSize,
                                                              @Query("pageEvent") int pageEvent,
                                                              @Query("pageCallback") String pageCallback);

    /**
     * 个人中心-积分支出接口
     */
    @POST("mis/me/point/record/out")
    Observable<ApiResponse<PointRecordInfo>> getPointRecordOut(@Query("siteId") long siteId,
                                                               @Query("platformId") long platformId,
                                                               @Query("userId") String userId,
                                                               @Query("pageSize") int pageSize,
                                                               @Query("pageEvent") int pageEvent,
                                                               @Query("pageCallback") String pageCallback);

    /**
     * 个人中心-积分任务列表
     */
    @POST("mis/me/point/task/list")
    Observable<ApiResponse<ScoreTaskInfo>> getScoreTaskInfo(@Query("siteId") long siteId,
                                                            @Query("platformId") long platformId, @Query("userId") String userId);

    /**
     * 个人中心-完成积分任务
     */
    @POST("mis/me/point/task/complete")
    Observable<ApiResponse<PointTaskCompleteInfo>> getPointTaskComplete(@Query("siteId") long siteId,
                                                                        @Query("platformId") long platformId,
                                                                        @Query("nick") String nick,
                                                                        @Query("itemId") String itemId);

    /**
     * 个人中心-评论消息接口
     */
    @POST("mis/me/comment/replyMe")
    Observable<ApiResponse<ResponseList.MyCommentReplyInfoList>> getCommentReplyMeInfo(@Query("siteId") long siteId,
                                                                                       @Query("platformId") long platformId,
                                                                                       @Query("userId") String userId,
                                                                                       @Query("pageSize") int pageSize,
                                                                                       @Query("pageEvent") int pageEvent,
                                                                                       @Query("pageCallback") String
                                                                                               pageCallback);

    /**
     * 个人中心-推送历史
     */
    @POST("mis/push/history/flow")
    Observable<ApiResponse<PushHistoryBean>> getPushHistory(@Query("siteId") long siteId,
                                                            @Query("platformId") long platformId,
                                                            @Query("pageSize") int pageSize,
                                                            @Query("pageEvent") int pageEvent,
                                                            @Query("pageCallback") String pageCallback);

    /**
     * 个人中心-消息列表
     */
    @POST("mis/me/message")
    Observable<ApiResponse<UserMessageList>> getMessageInfo(@Query("siteId") long siteId,
                                                            @Query("platformId") long platformId,
                                                            @Query("userId") String userId,
                                                            @Query("pageSize") int pageSize,
                                                            @Query("pageEvent") int pageEvent,
                                                            @Query("pageCallback") String pageCallback);

    /**
     * 个人中心-消息详情
     */
    @POST("mis/me/message/detail")
    Observable<ApiResponse<KrMessageDetailInfo>> getMsgInfo(@Query("siteId") long siteId,
                                                            @Query("platformId") long platformId,
                                                            @Query("itemId") String itemId);

    /**
     * 个人中心-点赞消息列表
     */
    @POST("mis/me/message/praiseListV2")
    Observable<ApiResponse<UserPraiseList>> getPraiseInfo(@Query("siteId") long siteId,
                                                          @Query("platformId") long platformId,
                                                          @Query("userId") String userId,
                                                          @Query("pageSize") int pageSize,
                                                          @Query("pageEvent") int pageEvent,
                                                          @Query("pageCallback") String pageCallback);

    /**
     * 个人中心-点赞消息详情
     */
    @POST("mis/me/message/praiseDetail")
    Observable<ApiResponse<UserPraiseDetail>> getPraiseDetail(@Query("siteId") long siteId,
                                                              @Query("platformId") long platformId,
                                                              @Query("messageId") String messageId,
                                                              @Query("pageSize") int pageSize,
                                                              @Query("pageEvent") int pageEvent,
                                                              @Query("pageCallback") String pageCallback);

    /**
     * 个人中心-关注消息列表
     */
    @POST("mis/me/message/followList")
    Observable<ApiResponse<FansInfo>> getFollowList(@Query("siteId") long siteId,
                                                    @Query("platformId") long platformId,
                                                    @Query("userId") String userId,
                                                    @Query("pageSize") int pageSize,
                                                    @Query("pageEvent") int pageEvent,
                                                    @Query("pageCallback") String pageCallback);

    /**
     * 个人中心-我的粉丝
     */
    @POST("mis/me/fans")
    Observable<ApiResponse<FansInfo>> getFansInfo(@Query("siteId") long siteId,
                                                  @Query("platformId") long platformId,
                                                  @Query("userId") String userId,
                                                  @Query("pageSize") int pageSize,
                                                  @Query("pageEvent") int pageEvent,
                                                  @Query("pageCallback") String pageCallback);

    /**
     * 个人中心-我的关注 分类
     */
    @POST("mis/me/follow/category")
    Observable<ApiResponse<FollowCategoryInfo>> getFollowCategoryInfo(@Query("siteId") long siteId,
                                                                      @Query("platformId") long platformId,
                                                                      @Query("userId") String userId,
                                                                      @Query("pageSize") int pageSize,
                                                                      @Query("pageEvent") int pageEvent,
                                                                      @Query("pageCallback") String pageCallback,
                                                                      @Query("categoryType") int categoryType);

    /**
     * 个人中心-我的关注 用户
     */
    @POST("mis/me/follow/user")
    Observable<ApiResponse<FollowUserInfo>> getFollowUserInfo(@Query("siteId") long siteId,
                                                              @Query("platformId") long platformId,
                                                              @Query("userId") String userId,
                                                              @Query("pageSize") int pageSize,
                                                              @Query("pageEvent") int pageEvent,
                                                              @Query("pageCallback") String pageCallback);

    /**
     * 个人中心-我的收藏 文章
     */
    @POST("mis/me/collect/article")
    Observable<ApiResponse<MyCollectInfo>> getCollectArticleInfo(@Query("siteId") long siteId,
                                                                 @Query("platformId") long platformId,
                                                                 @Query("userId") String userId,
                                                                 @Query("pageSize") int pageSize,
                                                                 @Query("pageEvent") int pageEvent,
                                                                 @Query("pageCallback") String pageCallback);

    /**
     * 个人中心-我的收藏 视听
     */
    @POST("mis/me/collect/multimedia")
    Observable<ApiResponse<MyCollectInfo>> getCollectMultimediaInfo(@Query("siteId") long siteId,
                                                                    @Query("platformId") long platformId,
                                                                    @Query("userId") String userId,
                                                                    @Query("pageSize") int pageSize,
                                                                    @Query("pageEvent") int pageEvent,
                                                                    @Query("pageCallback") String pageCallback);

    /**
     * 个人中心-我的收藏 课程
     */
    @POST("mis/me/collect/krypton")
    Observable<ApiResponse<MyCollectInfo>> getCollectCourse(@Query("siteId") long siteId,
                                                            @Query("platformId") long platformId,
                                                            @Query("userId") String userId,
                                                            @Query("pageSize") int pageSize,
                                                            @Query("pageEvent") int pageEvent,
                                                            @Query("pageCallback") String pageCallback);

    /**
     * 个人中心-我的收藏 其他
     */
    @POST("mis/me/collect/other")
    Observable<ApiResponse<CollectOtherInfo>> getCollectOtherInfo(@Query("siteId") long siteId,
                                                                  @Query("platformId") long platformId,
                                                                  @Query("userId") String userId,
                                                                  @Query("pageSize") int pageSize,
                                                                  @Query("pageEvent") int pageEvent,
                                                                  @Query("pageCallback") String pageCallback);

    /**
     * 上报个推推送ID
     */
    @POST("push/stash/getui")
    Observable<ApiResponse> getui(@Query("getuiid") String getui, @Query("device_id") String deviceId,
                                  @Query("krtoken") String krToken);

    /**
     * 个人中心-专栏推荐
     */
    @POST("mis/me/follow/recomAuthor")
    Observable<ApiResponse<FollowRecommendAuthorInfo>> getRecommendAuthor(@Query("siteId") long siteId, @Query("platformId") long platformId,
                                                                          @Query("userId") String userId,
                                                                          @Query("pageSize") int pageSize,
                                                                          @Query("pageEvent") int pageEvent,
                                                                          @Query("pageCallback") String pageCallback);

    /**
     * Fetches a page of the "today" recommendation widgets. Its path lies under mis/nav/home
     * rather than the mis/me or mis/user prefixes most methods here use, and it carries no userId.
     * pageSize and pageEvent are primitives, so they are always sent, even as 0. A null
     * pageCallback is dropped from the URL by Retrofit rather than sent blank, so the server then
     * sees that parameter missing. The date argument is a long passed through unchanged, so
     * whatever unit the server expects must already be applied by the caller.
     */
    @POST("mis/nav/home/subNav/today/widgetList")
    Observable<ApiResponse<RecommendTodayBean>> getRecommendTodayList(@Query("siteId") long siteId, @Query("platformId") long
            platformId, @Query("pageSize") int pageSize, @Query("pageEvent") int pageEvent,
                                                                      @Query("pageCallback") String pageCallback, @Query("date") long date);

    /**
     * 个人中心-主题推荐
     */
    @POST("mis/me/follow/recomTheme")
    Observable<ApiResponse<FollowRecommendThemeInfo>> getFollowRecommendTheme(@Query("siteId") long siteId,
                                                                              @Query("platformId") long platformId,
                                                                              @Query("pageSize") int pageSize,
                                                                              @Query("pageEvent") int pageEvent,
                                                                              @Query("pageCallback") String pageCallback);

    /**
     * Takes only an id, with no siteId, platformId or userId, and its path starts with mrs. That
     * makes it one of the few calls here outside the shared mis prefix. Because id is a primitive
     * long, a 0 is sent as id=0 rather than left out, and nothing here checks that the caller
     * holds a real id first. The MrsInfo payload arrives inside the same ApiResponse wrapper as
     * every other call, so callers unwrap it the same way.
     */
    @POST("mrs/mrsproject/detail")
    Observable<ApiResponse<MrsInfo>> getMrsProjectDetail(@Query("id") long id);

    /***阅读记录**/
    @POST("mis/me/browse/records")
    Observable<ApiResponse<Reads>> getReadRecords(@Query("siteId") long siteId, @Query("platformId") long platformId,
                                                  @Query("userId") String userId, @Query("pageSize") int pageSize,
                                                  @Query("pageEvent") int pageEvent,
                                                  @Query("pageCallback") String pageCallback);

    /**
     * Removes one entry from the reading history. Unlike deleteDynamic, which sends itemId and
     * itemType as Strings and adds a userId, this call sends both as numbers and names no user.
     * Whatever type a Reads record holds, the caller has to supply a long and an int here, and
     * neither can be null or omitted. The response is the raw ApiResponse with no payload type, so
     * a caller can only inspect the wrapper, not a typed body.
     */
    @POST("mis/me/browse/del")
    Observable<ApiResponse> delReadRecord(@Query("siteId") long siteId, @Query("platformId") long platformId,
                                          @Query("itemId") long itemId, @Query("itemType") int itemType);

    @POST("mis/me/browse/delBatch")
    Observable<ApiResponse> batchDelReadRecord(@Query("siteId") long siteId, @Query("platformId") long platformId,
                                               @Query("ids") String ids);

    /**
     * Clears the whole reading history in one call. It is the only one of the three
     * browse-deletion calls that sends a userId; delReadRecord and batchDelReadRecord send only
     * site, platform and item identifiers. Because the Observable is cold, nothing is cleared
     * until it is subscribed to, and each extra subscription sends the request again.
     */
    @POST("mis/me/browse/delAll")
    Observable<ApiResponse> delAllReadRecord(@Query("siteId") long siteId, @Query("platformId") long platformId,
                                             @Query("userId") String userId);

    /**
     * 设置中的推送
     */
    @POST("push/stash/v2")
    Observable<ApiResponse> getPush(@Query("tokenList") String tokenList, @Query("device_id") String deviceId,
                                    @Query("krtoken") String krToken);

    /**
     * Marks a like message as read. Its messageId is a long, as in msgReplyRead, whereas msgRead
     * and getPraiseDetail take an argument of the same name as a String. An id held as text
     * therefore has to be parsed before this call, and it can never be null here. The three read
     * calls share site, platform and userId and differ only in their path and in the messageId
     * type.
     */
    @POST("mis/me/message/praise/read")
    Observable<ApiResponse> msgPraiseRead(@Query("siteId") long siteId, @Query("platformId") long platformId,
                                          @Query("userId") String userId, @Query("messageId") long messageId);

    /**
     * Marks a reply message as read. It mirrors msgPraiseRead argument for argument, posting to
     * the reply path instead of the praise path. A zero messageId is still sent as 0, because a
     * primitive long is never left out of the query string.
     */
    @POST("mis/me/message/reply/read")
    Observable<ApiResponse> msgReplyRead(@Query("siteId") long siteId, @Query("platformId") long platformId,
                                         @Query("userId") String userId, @Query("messageId") long messageId);

    /**
     * Marks a message as read under the mis/me/message path that getMessageInfo and getMsgInfo
     * also use. Here messageId is a String, so a null value is omitted from the URL by Retrofit
     * rather than sent. The server then receives the request without any messageId parameter,
     * unlike the long-typed read calls, which always send one.
     */
    @POST("mis/me/message/read")
    Observable<ApiResponse> msgRead(@Query("siteId") long siteId, @Query("platformId") long platformId,
                                    @Query("userId") String userId, @Query("messageId") String messageId);

    /**
     * Posts to mis/user/protocol/do with only site, platform and userId. It returns the raw
     * ApiResponse with no payload type, so a caller learns the outcome only from the wrapper. The
     * method name is used as it stands: renaming it changes nothing on the wire, since Retrofit
     * builds the request from the annotations, not from the method name.
     */
    @POST("mis/user/protocol/do")
    Observable<ApiResponse> userProtcol(@Query("siteId") long siteId, @Query("platformId") long platformId,
                                        @Query("userId") String userId);

}
