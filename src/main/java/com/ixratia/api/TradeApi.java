/*
 * Declares Retrofit endpoints for buying goods: listing goods, creating a trade, requesting
 * payment parameters for several channels, and reading the virtual-coin balance and its
 * transactions. Each method returns an RxJava Observable of ApiResponse. Each payment-parameter
 * call names a trade by an int trade_id.
 */
package com.ixratia.api;

import com.ixratia.app.entity.GoodsList;
import com.ixratia.app.entity.base.ApiResponse;
import com.ixratia.app.entity.subscribe.Balance;
import com.ixratia.app.entity.subscribe.BalanceTradeList;
import com.ixratia.app.entity.subscribe.PayParam;
import com.ixratia.app.entity.subscribe.TradeResult;
import com.ixratia.app.entity.subscribe.WXPayParam;

import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

import rx.Observable;

/**
 * The four payment-parameter methods share one path pattern and differ only in its numeric
 * segment. Three of them also send a coupon_id, while the cash call sends only the trade id. The
 * balance and cash calls return a bare ApiResponse, which leaves their payload untyped.
 */
public interface TradeApi {

    /**
     * Filters only by type on lapi/goods, the same path that SubscribeApi.classifyGoodsList reads
     * with paging and more filters.
     */
    @GET("lapi/goods")
    Observable<ApiResponse<GoodsList>> goodsList(@Query("type") String type);

    /**
     * 创建交易
     */
    @POST("lapi/trade")
    Observable<ApiResponse<TradeResult>> createGoodsOrder(@Query("goods_id") String goods_id,
                                                          @Query("goods_price_id") String goods_price_id,
                                                          @Query("platform_type") int platfrom_type);

    /**
     * 微信支付参数
     */
    @GET("lapi/payment/9/send-payment-request")
    Observable<ApiResponse<WXPayParam>> requestWXPayParams(@Query("trade_id") int tradeId,
                                                           @Query("coupon_id") String couponId);

    /**
     * 支付宝支付参数
     */
    @GET("lapi/payment/4/send-payment-request")
    Observable<ApiResponse<PayParam>> requestPayParams(@Query("trade_id") int tradeId,
                                                       @Query("coupon_id") String couponId);

    /**
     * 虚拟账户支付参数
     */
    @GET("lapi/payment/13/send-payment-request")
    Observable<ApiResponse> requestBalancePayParams(@Query("trade_id") int tradeId,
                                                    @Query("coupon_id") String couponId);

    /**
     * 现金支付参数
     */
    @GET("lapi/payment/14/send-payment-request")
    Observable<ApiResponse> requestCashPayParams(@Query("trade_id") int tradeId);

    /**
     * 获取虚拟账户余额
     */
    @GET("lapi/my-virtual-coin")
    Observable<ApiResponse<Balance>> getBalance();

    /**
     * 获取虚拟账户流水
     */
    @GET("lapi/my-virtual-coin-transaction")
    Observable<ApiResponse<BalanceTradeList>> getBalanceTrades(@Query("b_id") String bId,
                                                               @Query("per_page") int perPage,
                                                               @Query("type") String type);
}
