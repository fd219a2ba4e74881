package com.ixratia.api;

import com.ixratia.app.entity.CollectBaseInfo;
import com.ixratia.app.entity.CollectFolder;
import com.ixratia.app.entity.MyCollectInfo;
import com.ixratia.app.entity.base.ApiResponse;

import retrofit2.http.POST;
import retrofit2.http.Query;

import rx.Observable;

/**
 * 收藏api
 */
public interface CollectApi {

    /**
     * 新建收藏夹
     */
    @POST("mis/sns/collect/favourites/create")
    Observable<ApiResponse<CollectFolder.ItemBean>> newCollectFolder(@Query("siteId") int siteId,
                                                                     @Query("platformId") int platformId,
                                                                     @Query("name") String name);

    /**
     * 收藏夹列表
     */
    @POST("mis/sns/collect/favourites/list")
    Observable<ApiResponse<CollectFolder>> getCollectFolderList(@Query("siteId") int siteId,
                                                                @Query("platformId") int platformId,
                                                                @Query("pageSize") int pageSize,
                                                                @Query("pageEvent") int pageEvent,
                                                                @Query("pageCallback") String pageCallback);


    /**
     * 收藏夹列表内容
     */
    @POST("mis/sns/collect/favourites/entityList")
    Observable<ApiResponse<MyCollectInfo>> getCollectList(@Query("siteId") int siteId,
                                                          @Query("platformId") int platformId,
                                                          @Query("id") long id,
                                                          @Query("sort") int sort,
                                                          @Query("pageSize") int pageSize,
                                                          @Query("pageEvent") int pageEvent,
                                                          @Query("pageCallback") String pageCallback);


    /**
     * 删除收藏夹
     */
    @POST("mis/sns/collect/favourites/del")
    Observable<ApiResponse<Object>> delCollectFold(@Query("siteId") int siteId,
                                                   @Query("platformId") int platformId,
                                                   @Query("id") long id);


    /**
     * 修改收藏夹名称
     */
    @POST("mis/sns/collect/favourites/mod")
    Observable<ApiResponse<Object>> modifyFoldName(@Query("siteId") int siteId,
                                                   @Query("platformId") int platformId,
                                                   @Query("id") long id,
                                                   @Query("name") String name);

    /**
     * 切换收藏的收藏夹
     */
    @POST("mis/sns/collect/favourites/batchEntitySwitch")
    Observable<ApiResponse<Object>> changeCollectFolder(@Query("siteId") int siteId,
                                                        @Query("platformId") int platformId,
                                                        @Query("favouritesId") long favouritesId,
                                                        @Query("itemBeanList") String itemBeanList);

    /**
     * 批量取消收藏
     */
    @POST("mis/sns/collect/favourites/batchEntityUndo")
    Observable<ApiResponse<Object>> batchCancelCollects(@Query("siteId") int siteId,
                                                        @Query("platformId") int platformId,
                                                        @Query("favouritesId") long favouritesId,
                                                        @Query("itemBeanList") String itemBeanList);


    /**
     * 收藏基础信息
     */
    @POST("mis/sns/collect/favourites/baseInfo")
    Observable<ApiResponse<CollectBaseInfo>> collectBaseInfo(@Query("siteId") int siteId,
                                                             @Query("platformId") int platformId,
                                                             @Query("id") long userId);

    /**
     * 收藏搜索
     */
    @POST("mis/sns/collect/favourites/search")
    Observable<ApiResponse<MyCollectInfo>> searchCollect(@Query("siteId") int siteId,
                                                         @Query("platformId") int platformId,
                                                         @Query("keyWord") String keyWord,
                                                         @Query("pageSize") int pageSize,
                                                         @Query("pageEvent") int pageEvent,
                                                         @Query("pageCallback") String pageCallback);


}
