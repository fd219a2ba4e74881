/*
 * Declares one Retrofit endpoint that returns, through an Observable, the recommended topic tag
 * list for an int site and platform.
 */
package com.ixratia.api;

import com.ixratia.app.entity.TagBeanList;
import com.ixratia.app.entity.base.ApiResponse;

import retrofit2.http.POST;
import retrofit2.http.Query;

import rx.Observable;

public interface TopicTagApi2 {
    /**
     *
     * 获取编辑推荐的话题数据
     * */
    @POST("mis/topicTag/choice/list")
    Observable<ApiResponse<TagBeanList>> getDiscussionMarksList(@Query("siteId") int siteId, @Query("platformId") int platformId);
}
