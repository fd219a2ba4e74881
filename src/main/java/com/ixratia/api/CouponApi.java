/*
 * Declares Retrofit endpoints for a user's coupons and reading notes, plus four passthrough
 * requests. The typed methods return RxJava Observables of ApiResponse, built from relative paths
 * against the Retrofit base URL, and the request is made when the Observable is subscribed. Coupon
 * and note lists page by cursor through b_id and direction. The bridge methods instead return a
 * raw Call holding an unparsed ResponseBody for any URL, which leaves running the request and
 * parsing the body to the caller.
 */
package com.ixratia.api;

import com.ixratia.app.entity.Coupon;
import com.ixratia.app.entity.Note;
import com.ixratia.app.entity.base.ApiResponse;
import com.ixratia.app.entity.base.DataList;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.HTTP;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Path;
import retrofit2.http.Query;
import retrofit2.http.Url;

import rx.Observable;

public interface CouponApi {

    /**
     * 获取我的优惠券列表
     */
    @GET("lapi/my-coupon?per_page=100")
    Observable<ApiResponse<Coupon>> myCoupon(@Query("expired") int expired,
                                             @Query("b_id") String bId,
                                             @Query("direction") String direction);

    /**
     * 获取某商品优惠券列表
     */
    @GET("lapi/my-goods-coupon")
    Observable<ApiResponse<Coupon>> orderCoupon(@Query("goods_id") String goodsId,
                                                @Query("can_use") int canUse,
                                                @Query("b_id") String bId,
                                                @Query("direction") String direction);

    /**
     * 获取某商品sku优惠券列表
     */
    @GET("lapi/my-goods-coupon")
    Observable<ApiResponse<Coupon>> skuCoupon(@Query("b_id") String bId,
                                              @Query("goods_id")
                                                      String goodsId,
                                              @Query("goods_price_id") String goodsPriceId,
                                              @Query("can_use") int canUse);

    /**
     * 我的笔记列表，新的在前；b_id 为上一页最后一条的 id
     */
    @GET("lapi/my-note?per_page=20")
    Observable<ApiResponse<DataList<Note>>> myNote(@Query("b_id") String bId,
                                                   @Query("direction") String direction);

    /**
     * 保存划线笔记
     */
    @FormUrlEncoded
    @POST("lapi/note")
    Observable<ApiResponse<Object>> collectNote(@Field("crossed_content") String crossedContent,
                                                @Field("article_id") String articleId,
                                                @Field("note_content") String noteContent,
                                                @Field("column_name") String columnName,
                                                @Field("goods_id") String goodsId,
                                                @Field("_method") String method);

    /**
     * 修改笔记
     */
    @FormUrlEncoded
    @PUT("lapi/note/{id}")
    Observable<ApiResponse<Object>> updateNote(@Path("id") String noteId,
                                               @Field("crossed_content") String crossedContent,
                                               @Field("note_content") String noteContent);

    /**
     * 删除笔记
     */
    @DELETE("lapi/note/{id}")
    Observable<ApiResponse<Object>> deleteNote(@Path("id") String noteId);

    @GET
    Call<ResponseBody> bridgeGETRequest(@Url String url);

    /**
     * The RequestBody is sent as given, with its own content type, because no converter runs on a
     * RequestBody argument.
     */
    @POST
    Call<ResponseBody> bridgePOSTRequest(@Url String url, @Body RequestBody requestBody);

    /**
     * The same passthrough as bridgePOSTRequest, sent with PUT.
     */
    @PUT
    Call<ResponseBody> bridgePUTRequest(@Url String url, @Body RequestBody requestBody);

    @HTTP(method = "DELETE", hasBody = true)
    Call<ResponseBody> bridgeDELETERequest(@Url String url, @Body RequestBody requestBody);
}
