/*
 * Drives the paged list of subscribed goods and the red dot shown for new content. Before each
 * load it checks login: a logged-out user gets the login page and no request is made. Pages are
 * fetched by cursor. requestData clears cursorId on refresh, and extractItems advances it from
 * each response. After a refresh, onDataLoaded compares the newest item's produced time with the
 * one stored from the previous refresh. hasSubcribeGoods makes a separate request and tells the
 * optional OrderHistoryView to show its entry.
 */
package com.ixratia.app.module.tabSubscribe.subscribeAlready;

import com.ixratia.core.rx.ApiSubscriber;
import com.ixratia.core.rx.ResponseFilters;
import com.ixratia.core.rx.RxSchedulers;
import com.ixratia.api.ApiFactory;
import com.ixratia.app.app.UserManager;
import com.ixratia.app.base.list.fragment.IPageRefreshPresenter2;
import com.ixratia.app.cache.SharedPrefs;
import com.ixratia.app.entity.SubscribeGoods;
import com.ixratia.app.entity.SubscribeGoodsList;
import com.ixratia.app.entity.base.ApiResponse;
import com.ixratia.app.module.tabMe.OrderHistoryView;
import com.ixratia.app.utils.StringUtils;
import com.ixratia.app.utils.TimeFormatUtils;

import java.util.List;

import rx.Observable;

public class SubscribeAlreadyPresenter extends IPageRefreshPresenter2<SubscribeGoodsList, SubscribeGoods> {


    /**
     * Set only by the one-argument constructor, so it is null after the no-argument one;
     * hasSubcribeGoods checks for that before using it.
     */
    private OrderHistoryView meView;


    public SubscribeAlreadyPresenter() {
    }

    public SubscribeAlreadyPresenter(OrderHistoryView view) {
        meView = view;
    }

    /**
     * Shared by requestData and extractItems; empty means start from the first page.
     */
    private String cursorId = "";
    private static final String PRODUCED_AT_KEY = "goods_produced_at";

    @Override protected List<SubscribeGoods> provideConverter(SubscribeGoodsList data) {
        return extractItems(data);
    }

    /**
     * Casts, so the attached view must implement SubscribeAlreadyView.
     */
    @Override public SubscribeAlreadyView getMvpView() {
        return (SubscribeAlreadyView) super.getMvpView();
    }

    @Override protected void loadData(boolean isRefresh) {
        if (!UserManager.getInstance().isLogin()) {
            getMvpView().showLoadingIndicator(false);
            getMvpView().showRedDot(false);
            getMvpView().showLoginPage(true);
        } else {
            getMvpView().showLoginPage(false);
            super.loadData(isRefresh);
        }
    }

    /**
     * 有已订阅商品时显示订单记录入口
     */
    public void hasSubcribeGoods() {
        // Reads the same cursorId as paging, so this request starts wherever the last loaded page
        // ended.
        ApiFactory.newsApi().mySubscribeGoodsList(cursorId, PRODUCED_AT_KEY, 20)
                .map(ResponseFilters.filterData())
                .compose(RxSchedulers.switchSchedulers())
                .subscribe(new ApiSubscriber<SubscribeGoodsList>() {
                    @Override protected void onHandleSuccess(SubscribeGoodsList subscribeGoodsList) {
                        super.onHandleSuccess(subscribeGoodsList);
                        // Only a non-empty result (total_items above zero) with a view present
                        // shows the order history entry.
                        if (subscribeGoodsList != null && meView != null && subscribeGoodsList.total_items > 0) {
                            meView.showHistoryOrderView();
                        }
                    }
                });
    }

    @Override protected Observable<ApiResponse<SubscribeGoodsList>> requestData(boolean isRefresh) {
        if (isRefresh) {
            // A refresh drops the cursor so the request starts again from the first page.
            cursorId = "";
        }
        return ApiFactory.newsApi().mySubscribeGoodsList(cursorId, PRODUCED_AT_KEY, 20);
    }

    protected List<SubscribeGoods> extractItems(SubscribeGoodsList data) {
        List<SubscribeGoods> items = data.items;
        if (!StringUtils.isEmpty(items)) {
            // The cursor becomes the id of the last item in the page, e.g. items ending with id 57
            // give "57" for the next request.
            cursorId = String.valueOf(items.get(items.size() - 1).getId());
        }
        return items;
    }

    @Override protected void onDataLoaded(List items, boolean isRefresh) {
        if (isRefresh) {
            if (StringUtils.isEmpty(items)) {
                getMvpView().showRedDot(false);
                return;
            }
            long updateTiem = TimeFormatUtils.yyyyMMddHHmmssToLong(((SubscribeGoods) items.get(0)).goods.produced_at);
            // A stored value of -1 marks that no refresh has ever saved a time.
            long lastClickedTime = SharedPrefs.get("user").get("Subscribe_Red_Dot", -1l);
            // The new time is saved before the sentinel check, so the first refresh shows no dot
            // but sets the baseline. If the stored value is 1000 and the newest is 1200, the dot
            // shows; the next refresh with 1200 again compares 1200 > 1200 and hides it.
            SharedPrefs.get("user").put("Subscribe_Red_Dot", updateTiem).commit();
            if (lastClickedTime == -1l) return;
            getMvpView().showRedDot(updateTiem > lastClickedTime);
        }
    }

}
