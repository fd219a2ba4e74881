/*
 * Loads the trade list page by page and pushes it to the list view. Refresh and load-more both go
 * through loadTrades. loadTrades requests 20 records sorted by creation time after the cursor
 * lastId, unwraps the response and converts each record to a TradeItem. It then shows the items or
 * an empty or error page. The cursor is shared between loads: a refresh resets it to empty, and
 * converting a page that has items moves it to that page's last id, so the next load-more
 * continues from there.
 */
package com.ixratia.app.module.userBusiness.trade;

import com.ixratia.core.rx.ApiSubscriber;
import com.ixratia.core.rx.ResponseFilters;
import com.ixratia.core.rx.RxSchedulers;
import com.ixratia.api.ApiFactory;
import com.ixratia.app.R;
import com.ixratia.app.base.list.fragment.IRefreshPresenter;
import com.ixratia.app.base.list.fragment.ListPageView;
import com.ixratia.app.entity.subscribe.TradeList;
import com.ixratia.app.pay.PayPriceUtils;
import com.ixratia.app.utils.DateTimeUtils;
import com.ixratia.app.utils.ResourceUtils;

import java.util.ArrayList;
import java.util.List;

class TradePresenter extends IRefreshPresenter<List<TradeItem>> {

    private static final String CREATED_AT_SORT = "trade_created_at";
    /**
     * Id of the last record loaded so far; an empty value asks for the first page.
     */
    private volatile String lastId = "";

    @Override
    public void start() {
        // start loads no data; it only turns the loading indicator on.
        getMvpView().showLoadingIndicator(true);
    }

    @Override
    public void onRefresh() {
        loadTrades(true);
    }

    @Override
    public void onLoadingMore() {
        loadTrades(false);
    }

    private void loadTrades(boolean refresh) {
        if (refresh) {
            // Resetting the cursor makes a refresh fetch from the top instead of after the last
            // loaded record.
            lastId = "";
        }
        ApiFactory.newsApi().getTrades(lastId, 20, CREATED_AT_SORT)
                .map(ResponseFilters.filterData())
                .map(this::convertItems)
                .compose(RxSchedulers.switchSchedulers())
                .compose(RxSchedulers.dismissLoadingIndicator(getMvpView()))
                .subscribe(new ApiSubscriber<List<TradeItem>>(getMvpView()) {

                    @Override
                    protected void onHandleSuccess(List<TradeItem> tradeItems) {
                        showTrades(tradeItems);
                    }

                    protected void showTrades(List<TradeItem> tradeItems) {
                        // Only an empty first page shows the empty page. An empty load-more page
                        // is still passed to showContent with refresh false.
                        if (refresh && tradeItems.isEmpty()) {
                            getMvpView().showEmptyPage(ResourceUtils.getString(R.string.trade_no));
                        } else {
                            ((ListPageView) getMvpView()).showContent(tradeItems, refresh);
                        }
                    }

                    @Override
                    protected void onHandleError(Throwable error, boolean isRefresh) {
                        // Hides the indicator, and uses the outer refresh flag, not the isRefresh
                        // parameter, to tell the view which kind of load failed.
                        getMvpView().showLoadingIndicator(false);
                        getMvpView().showErrorPage(error.getMessage(), refresh);
                    }

                });
    }

    private List<TradeItem> convertItems(TradeList tradeList) {
        List<TradeItem> tradeItems = new ArrayList<>();
        List<TradeList.ItemsBean> itemsBeans = tradeList.getItems();
        // The cursor moves only when the page has items, so an empty page leaves it unchanged.
        // Example: ids 41, 38, 35 set lastId to "35".
        if (!itemsBeans.isEmpty()) {
            lastId = String.valueOf(itemsBeans.get(itemsBeans.size() - 1).getId());
        }
        for (TradeList.ItemsBean item : itemsBeans) {
            TradeItem tradeItem = new TradeItem();
            tradeItem.setId(item.getId());
            tradeItem.setGoodsId(item.getGoodsId());
            tradeItem.setName(item.getGoods().getName());
            // The createdAt string is turned into a long timestamp and then reformatted as date
            // and time to the minute.
            tradeItem.setTime(DateTimeUtils.formatTime(DateTimeUtils.stringToLong(item.getCreatedAt()), DateTimeUtils.DATE_TIME_MINUTES_FORMAT));
            tradeItem.setPrice(PayPriceUtils.convertPrice(item.getAmountActual()));
            tradeItem.setDescription(item.getCouponInfo());
            tradeItems.add(tradeItem);
        }
        return tradeItems;
    }

}
