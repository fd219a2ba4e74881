/*
 * Declares the user-side HTTP endpoints: a forbid check, multipart file upload, and comment
 * posting, replying, deleting, listing and context. It also covers likes, collecting, following
 * and follow-push toggles, batch follow status, posters and sharing, plus share-page setup for
 * identity levels, achievements and comments. Further calls handle a system config fetch, a
 * profile-completion popup check, feedback, a user's invest flow and a state sync. Most calls send
 * long siteId and platformId as query values; the forbid check, upload and feedback carry neither.
 * Every method is a POST returning an rx Observable of ApiResponse, untyped for feedback, collect,
 * follow and subscribePush.
 */
package com.ixratia.api;

import com.ixratia.app.entity.AchievementShareInfo;
import com.ixratia.app.entity.AppConfig;
import com.ixratia.app.entity.BatchFollowStatusInfo;
import com.ixratia.app.entity.Comment;
import com.ixratia.app.entity.IdentityShareInfo;
import com.ixratia.app.entity.KrShareInfo;
import com.ixratia.app.entity.LiveBillInfo;
import com.ixratia.app.entity.ShareCommentBean;
import com.ixratia.app.entity.StateSyncInfo;
import com.ixratia.app.entity.UpLoadImageInfo;
import com.ixratia.app.entity.base.ApiResponse;
import com.ixratia.app.entity.base.ResponseList;
import com.ixratia.app.entity.user.CompleteUserData;
import com.ixratia.app.entity.user.PraiseState;
import com.ixratia.app.entity.user.UserForbid;

import okhttp3.MultipartBody;

import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Query;

import rx.Observable;

/**
 * The toggle calls praiseComment, praiseWidget, collect and follow each take an int type and an
 * int event. subscribePush takes an int hasPush in place of event, and this interface gives no
 * named values for any of these ints. Java parameter names do not always match the query names
 * sent: commentReply sends replyId as commentId, and commentDetail sends itemId as commentId.
 * share sends both itemType and itemTypeText under the name itemType, so that request carries
 * itemType twice, first the int and then the String. Trace requests by the annotation, not the
 * parameter name.
 */
public interface UserApi {
    /**
     * Sends only userId, without site or platform ids, under the mus prefix that only
     * isShouldToCompleteUserData also uses. The uploadFile call after it is multipart: the file
     * goes in the request body as a MultipartBody.Part, while fileMd5 stays in the query string
     * and Retrofit drops it from the URL when null. The paged lists here (getMyInvestList,
     * commentDetail and commentList) pass pageSize, pageEvent and pageCallback through unchanged.
     * A null pageCallback is likewise left out.
     */
    @POST("mus/user/forbid")
    Observable<ApiResponse<UserForbid>> isUserForbid(@Query("userId") String userId);

    /**
     * 文件上传
     */
    @Multipart
    @POST("assist/oss/upload")
    Observable<ApiResponse<UpLoadImageInfo>> uploadFile(@Part MultipartBody.Part file, @Query("fileMd5") String fileMd5);


    /**
     * 评论(点赞)
     */
    @POST("mis/sns/praise/comment")
    Observable<ApiResponse<PraiseState>> praiseComment(@Query("siteId") long siteId,
                                                       @Query("platformId") long platformId,
                                                       @Query("praiseId") String praiseId,
                                                       @Query("type") int type,
                                                       @Query("event") int event);

    /**
     * 评论(回复)
     */
    @POST("mis/sns/comment/reply")
    Observable<ApiResponse<Comment>> commentReply(@Query("siteId") long siteId,
                                                  @Query("platformId") long platformId,
                                                  @Query("itemId") String itemId,
                                                  @Query("itemType") int itemType,
                                                  @Query("commentId") String replyId,
                                                  @Query("replyCommentId") String replyCommentId,
                                                  @Query("content") String content,
                                                  @Query("syncMoments") int syncMoments);

    /**
     * 点赞
     */
    @POST("mis/sns/praise/widget")
    Observable<ApiResponse<PraiseState>> praiseWidget(@Query("siteId") long siteId,
                                                      @Query("platformId") long platformId,
                                                      @Query("praiseId") String praiseId,
                                                      @Query("type") int type,
                                                      @Query("event") int event);


    /**
     * 某用户的投资快讯列表
     */
    @POST("mis/nav/copartner/user/flow")
    Observable<ApiResponse<ResponseList.InvestList>> getMyInvestList(@Query("siteId") long siteId, @Query("platformId") long platformId,
                                                                     @Query("userId") String userId, @Query("pageSize") int pageSize,
                                                                     @Query("pageEvent") int pageEvent, @Query("pageCallback") String pageCallback);

    /**
     * 评论(提交)
     */
    @POST("mis/sns/comment/widget")
    Observable<ApiResponse<Comment>> commentWidget(@Query("siteId") long siteId,
                                                   @Query("platformId") long platformId,
                                                   @Query("itemId") String itemId,
                                                   @Query("itemType") int itemType,
                                                   @Query("content") String content,
                                                   @Query("syncMoments") int syncMoments);

    /**
     * 评论上下文
     */
    @POST("mis/page/comment/detail")
    Observable<ApiResponse<Comment>> commentDetail(@Query("siteId") long siteId,
                                                   @Query("platformId") long platformId,
                                                   @Query("commentId") String itemId,
                                                   @Query("pageSize") int pageSize,
                                                   @Query("pageEvent") int pageEvent,
                                                   @Query("pageCallback") String pageCallback);

    /**
     * 删除评论
     */
    @POST("mis/sns/comment/del")
    Observable<ApiResponse<Comment>> commentDelete(@Query("siteId") long siteId,
                                                   @Query("platformId") long platformId,
                                                   @Query("commentId") String commentId,
                                                   @Query("replyCommentId") String replyCommentId);


    /**
     * 评论列表
     */
    @POST("mis/page/comment/list")
    Observable<ApiResponse<ResponseList.CommentList>> commentList(@Query("siteId") long siteId,
                                                                  @Query("platformId") long platformId,
                                                                  @Query("itemId") String itemId,
                                                                  @Query("itemType") int itemType,
                                                                  @Query("pageSize") int pageSize,
                                                                  @Query("pageEvent") int pageEvent,
                                                                  @Query("pageCallback") String pageCallback);


    /**
     * 状态同步
     */
    @POST("mis/sns/ttid/recom")
    Observable<ApiResponse<StateSyncInfo>> stateSync(@Query("siteId") long siteId,
                                                     @Query("platformId") long platformId,
                                                     @Query("itemId") String itemId,
                                                     @Query("itemType") int itemType);


    /**
     * 反馈
     */
    @POST("assist/user/feedback")
    Observable<ApiResponse> feedback(@Query("userId") String userId,
                                     @Query("mobileNo") String mobileNo,
                                     @Query("email") String email,
                                     @Query("openid") String openid,
                                     @Query("userNick") String userNick,
                                     @Query("image") String image,
                                     @Query("contact") String contact,
                                     @Query("resolution") String resolution);


    /**
     * 收藏
     */
    @POST("mis/sns/collect")
    Observable<ApiResponse> collect(@Query("siteId") long siteId,
                                    @Query("platformId") long platformId,
                                    @Query("collectId") String collectId,
                                    @Query("type") int type,
                                    @Query("event") int event);


    /**
     * 订阅
     */
    @POST("mis/sns/follow")
    Observable<ApiResponse> follow(@Query("siteId") long siteId,
                                   @Query("platformId") long platformId,
                                   @Query("followId") String followId,
                                   @Query("type") int type,
                                   @Query("event") int event);

    /**
     * 订阅推送
     */
    @POST("mis/sns/subscribe/push")
    Observable<ApiResponse> subscribePush(@Query("siteId") long siteId,
                                          @Query("platformId") long platformId,
                                          @Query("followId") String followId,
                                          @Query("type") int type,
                                          @Query("hasPush") int hasPush);

    /**
     * 海报
     */
    @POST("mis/sns/save/playbill")
    Observable<ApiResponse<LiveBillInfo>> poster(@Query("siteId") long siteId,
                                                 @Query("platformId") long platformId,
                                                 @Query("itemId") String itemId,
                                                 @Query("itemType") int itemType);

    /**
     * 分享
     */
    @POST("mis/sns/share")
    Observable<ApiResponse<KrShareInfo>> share(@Query("siteId") long siteId,
                                               @Query("platformId") long platformId,
                                               @Query("itemId") String itemId,
                                               @Query("itemType") int itemType,
                                               @Query("channel") int channel,
                                               @Query("itemType") String itemTypeText,
                                               @Query("itemName") String itemName);

    /**
     * api mis/sns/share/forIdentityLevel/init 身份等级分享页面初始化数据
     * param siteId
     * param platformId
     * param identityLevelId 用户身份id
     */
    @POST("mis/sns/share/forIdentityLevel/init")
    Observable<ApiResponse<IdentityShareInfo>> identityShareInit(@Query("siteId") long siteId,
                                                                 @Query("platformId") long platformId,
                                                                 @Query("identityLevelId") long identityLevelId);

    /**
     * api mis/sns/share/forAchievement/init 勋章分享页面初始化数据
     * param siteId
     * param platformId
     * param achievementId 勋章id
     */
    @POST("mis/sns/share/forAchievement/init")
    Observable<ApiResponse<AchievementShareInfo>> achievementShareInit(@Query("siteId") long siteId,
                                                                       @Query("platformId") long platformId,
                                                                       @Query("achievementId") long achievementId);


    /**
     * Reads the AppConfig using only siteId and platformId. The batchFollowStatus call below
     * carries all ids in one followIds string with a single int type, so each request covers one
     * type of followed item. commentWidget and commentReply accept syncMoments as a bare int.
     * stateSync and poster take the same itemId and itemType pair as the comment calls, with
     * itemId as a String and itemType as an int. Neither this call nor the share calls send a
     * userId, while isShouldToCompleteUserData does.
     */
    @POST("mis/sys/config")
    Observable<ApiResponse<AppConfig>> getSysConfig(@Query("siteId") long siteId,
                                                    @Query("platformId") long platformId);

    /**
     * 批量查询关注状态
     */
    @POST("mis/sns/follow/batchStatus")
    Observable<ApiResponse<BatchFollowStatusInfo>> batchFollowStatus(@Query("siteId") long siteId,
                                                                     @Query("platformId") long platformId,
                                                                     @Query("followIds") String followIds,
                                                                     @Query("type") int type);

    /**
     * 是否需要弹窗完善用户资料
     */
    @POST("mus/user/popup/complete/info")
    Observable<ApiResponse<CompleteUserData>> isShouldToCompleteUserData(@Query("siteId") long siteId,
                                                                         @Query("platformId") long platformId,
                                                                         @Query("userId") String userId);

    /**
     * Share-page setup for one comment takes commentId as a long, whereas commentDetail and
     * commentDelete pass commentId as a String, so a caller holding the string form must convert
     * it first. The other share-init calls follow the same long-id pattern with identityLevelId
     * and achievementId, while AchievementApi's wear call takes achievementId as a String.
     */
    @POST("mis/page/comment/shareInit")
    Observable<ApiResponse<ShareCommentBean>> shareComment(@Query("siteId") long siteId,
                                                           @Query("platformId") long platformId,
                                                           @Query("commentId") long commentId);
}
