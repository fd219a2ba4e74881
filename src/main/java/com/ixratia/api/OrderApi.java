package com.ixratia.api;

import com.ixratia.app.entity.base.ApiResponse;
import com.ixratia.app.entity.pay.ContinuePayInfo;
import com.ixratia.app.entity.pay.OrderInfo;
import com.ixratia.app.entity.pay.OrderStatus;
import com.ixratia.app.entity.pay.TradeBillInfo;

import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

import rx.Observable;

/**
 * 订单相关的api
 */
public interface OrderApi {

    /**
     * 创建订单
     *
     * @param siteId     站点Id
     * @param platformId 平台Id
     */
    @POST("mis/user/report/addOrder")
    Observable<ApiResponse<OrderInfo>> genOrder(@Query("siteId") long siteId,
                                                @Query("platformId") long platformId,
                                                @Query("rid") String rid);


    /**
     * 生成支付相关信息
     *
     * @param orderNo     订单号
     * @param payType     支付的类型
     * @param goodsId     商品id
     * @param goodsNumber 购买的商品数量
     */
    @GET("mis/user/pay")
    Observable<ApiResponse<TradeBillInfo>> genTradeBill(@Query("siteId") long siteId,
                                                        @Query("platformId") long platformId,
                                                        @Query("orderNo") String orderNo,
                                                        @Query("goodsId") String goodsId,
                                                        @Query("goodsNumber") long goodsNumber,
                                                        @Query("payType") int payType);

    /**
     * 获取订单状态
     *
     * @param orderNo 订单号
     */
    @GET("mis/user/orderStatus")
    Observable<ApiResponse<OrderStatus>> getOrderStatus(@Query("siteId") long siteId,
                                                        @Query("platformId") long platformId,
                                                        @Query("orderNo") String orderNo);

    /**
     * 再次支付
     */
    @GET("mis/user/report/afresh")
    Observable<ApiResponse<ContinuePayInfo>> continueToPay(@Query("siteId") long siteId,
                                                           @Query("platformId") long platformId,
                                                           @Query("rid") String rid);


    /**
     * 退款
     */
    @GET("mis/user/report/refundOrder")
    Observable<ApiResponse> refundOrder(@Query("siteId") long siteId, @Query("platformId") long platformId, @Query("rid") String rid);
}
