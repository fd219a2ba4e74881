/*
 * Loads coupon pages for the list fragment and chooses the server API: SKU coupons, order coupons
 * for a goods id, or the user's own coupons. onRefresh and onLoadingMore both go through
 * loadCoupons, which fetches a page, unwraps the response, turns the items into CouponEntity
 * objects and posts the result to the view. Paging is kept in cursor2, which is reset on refresh
 * and set to the last item's id after each page. The caller's checked coupon is kept at the top of
 * a refreshed list.
 */
package com.ixratia.app.module.userBusiness.coupon;

import com.ixratia.api.ApiFactory;
import com.ixratia.core.rx.ApiSubscriber;
import com.ixratia.core.rx.ResponseFilters;
import com.ixratia.core.rx.RxSchedulers;
import com.ixratia.app.base.list.fragment.IRefreshPresenter;
import com.ixratia.app.base.list.fragment.ListPageView;
import com.ixratia.app.entity.Coupon;
import com.ixratia.app.entity.CouponData;
import com.ixratia.app.entity.CouponEntity;
import com.ixratia.app.entity.base.ApiResponse;
import com.ixratia.app.pay.PayPriceUtils;
import com.ixratia.app.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;

class CouponPresenter extends IRefreshPresenter<List<CouponEntity>> {
    /**
     * Paging cursor: fetchCoupons reads it and convertCoupons writes it. volatile makes each write
     * visible to later reads on other threads.
     */
    private volatile String cursor2;
    public final static String PAGE_NEXT = "next";
    private final boolean isExpired;         //优惠券类型  可用/不可用/过期
    private final boolean isPay;             //是否是支付的优惠券
    private final CouponEntity checkedCoupon;//选中的优惠券
    private final String goodsId;            //商品id
    private boolean isSkuMode;              //isSkuMode?使用sku接口:使用订单接口
    private final String skuId;

    CouponPresenter(boolean isExpired, boolean isPay, boolean isSkuMode, CouponEntity checkedCoupon, String goodsId, String skuId) {
        this.isExpired = isExpired;
        this.isPay = isPay;
        this.checkedCoupon = checkedCoupon;
        this.goodsId = goodsId;
        this.isSkuMode = isSkuMode;
        this.skuId = skuId;
    }

    @Override
    public void start() {
        // Only shows the spinner; data arrives when the list calls onRefresh.
        getMvpView().showLoadingIndicator(true);
    }

    @Override
    public void onRefresh() {
        loadCoupons(true);
    }

    @Override
    public void onLoadingMore() {
        loadCoupons(false);
    }

    private void loadCoupons(final boolean refresh) {
        fetchCoupons(refresh)
                .map(ResponseFilters.filterData())
                .map(coupon -> convertCoupons(refresh, coupon))
                .compose(RxSchedulers.switchSchedulers())
                .compose(RxSchedulers.dismissLoadingIndicator(getMvpView()))
                .subscribe(new ApiSubscriber<List<CouponEntity>>(getMvpView()) {
                    @Override
                    public void onHandleSuccess(List<CouponEntity> list) {
                        // An empty first page shows the empty page; an empty later page still goes
                        // to showContent.
                        if (refresh && StringUtils.isEmpty(list)) {
                            CouponPresenter.this.getMvpView().showEmptyPage("暂无数据");
                        } else {
                            ((ListPageView) CouponPresenter.this.getMvpView()).showContent(list, refresh);
                        }
                    }

                    @Override
                    protected void onHandleError(Throwable t, boolean isPostShow) {
                        // Hides the spinner and passes the refresh flag, so the view can tell a
                        // failed first load from a failed later page.
                        CouponPresenter.this.getMvpView().showLoadingIndicator(false);
                        CouponPresenter.this.getMvpView().showErrorPage(t.getMessage(), refresh);
                    }
                });
    }

    private List<CouponEntity> convertCoupons(boolean refresh, Coupon coupon) {
        List<CouponData> couponDataList = coupon.items;
        // A page with no items returns null and leaves the cursor unchanged.
        if (StringUtils.isEmpty(couponDataList)) return null;
        cursor2 = String.valueOf(couponDataList.get(couponDataList.size() - 1).id);
        List<CouponEntity> couponEntities = new ArrayList<>();
        // On refresh the caller's pick goes first, and an id of -1 means no real coupon. If the
        // page also holds that id, the server's copy replaces it at index 0: with checked id 7 and
        // page ids 3, 7, 9 the result is 7, 3, 9.
        if (refresh && checkedCoupon != null && checkedCoupon.getId() != -1) {
            couponEntities.add(checkedCoupon);
        }
        for (CouponData data : couponDataList) {
            if (checkedCoupon != null && data.id == checkedCoupon.getId()) {
                couponEntities.remove(checkedCoupon);
                couponEntities.add(0, PayPriceUtils.convert(data));
            } else {
                couponEntities.add(PayPriceUtils.convert(data));
            }
        }
        return couponEntities;
    }

    private Observable<ApiResponse<Coupon>> fetchCoupons(boolean refresh) {
        // A refresh starts from an empty cursor, so the first page is requested.
        if (refresh) cursor2 = "";
        if (isSkuMode) {
            // The status argument is 0 for the expired or unavailable list and 1 for the usable
            // list in both SKU and order modes; the personal list below uses 2 for expired.
            return ApiFactory.getPersonalAPI().skuCoupon(cursor2, goodsId, skuId, (isExpired) ? 0 : 1);
        } else if (isPay) {
            return ApiFactory.getPersonalAPI().orderCoupon(goodsId, isExpired ? 0 : 1, cursor2, PAGE_NEXT);
        } else {
            // myCoupon gets the current cursor, which is empty on refresh.
            return ApiFactory.getPersonalAPI().myCoupon(isExpired ? 2 : 1, cursor2, PAGE_NEXT);
        }
    }
}
