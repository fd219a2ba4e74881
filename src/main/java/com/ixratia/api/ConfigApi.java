/*
 * Declares Retrofit endpoints for app configuration: the extra-services panel, the country
 * calling-code list, and loading then saving a user's push-notification settings. Each method
 * returns an Observable that sends its POST when subscribed, with every argument placed in the URL
 * query string.
 */
package com.ixratia.api;

import com.ixratia.app.entity.CountryCodeList;
import com.ixratia.app.entity.MoreServiceBean;
import com.ixratia.app.entity.PushManageInfo;
import com.ixratia.app.entity.base.ApiResponse;

import retrofit2.http.POST;
import retrofit2.http.Query;

import rx.Observable;

/**
 * pushConfig and pushConfigSave share siteId, platformId and userId, so a settings screen can read
 * the settings and post the three int switches back with the same values. A null userId is left
 * out of the query entirely.
 */
public interface ConfigApi {

    /**
     * 拉取顶部的更多服务数据
     */
    @POST("mis//sys/platform/service/more")
    Observable<ApiResponse<MoreServiceBean>> getMoreService(@Query("siteId") long siteId, @Query("platformId") long platformId);

    /**
     * 国家区号
     */
    @POST("assist/countrycode/list")
    Observable<ApiResponse<CountryCodeList>> countrycode();

    /**
     * 推送配置界面数据
     */
    @POST("mis/me/config/detail")
    Observable<ApiResponse<PushManageInfo>> pushConfig(@Query("siteId") long siteId, @Query("platformId") long platformId, @Query("userId") String userId);

    /**
     * 推送配置界面，保存设置
     *
     * @param hasNewCommentReply 新评论回复
     * @param hasNewComment      新评论
     * @param hasFollowUpdate    关注动态更新
     */
    @POST("mis/me/config/save")
    Observable<ApiResponse> pushConfigSave(@Query("siteId") long siteId, @Query("platformId") long platformId, @Query("hasNewCommentReply") int hasNewCommentReply,
                                           @Query("hasNewComment") int hasNewComment,
                                           @Query("hasFollowUpdate") int hasFollowUpdate, @Query("userId") String userId);
}
