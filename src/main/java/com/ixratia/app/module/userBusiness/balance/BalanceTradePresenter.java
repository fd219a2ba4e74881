/*
 * Loads the user's balance trade history in pages of 20 and turns each raw trade into a display
 * row with a name, a formatted time and a price label. A refresh clears the paging cursor
 * lastTradeId. Each successful conversion then moves the cursor to the id of the last trade
 * received, and load-more sends that id to fetch the following page. An empty first page shows a
 * "no trades" message, a non-empty page or any load-more page goes to the list view's showContent,
 * and errors hide the loading indicator and show an error page.
 */
package com.ixratia.app.module.userBusiness.balance;

import com.ixratia.api.ApiFactory;
import com.ixratia.app.R;
import com.ixratia.app.base.list.fragment.IRefreshPresenter;
import com.ixratia.app.base.list.fragment.ListPageView;
import com.ixratia.app.entity.subscribe.BalanceTradeList;
import com.ixratia.app.pay.PayPriceUtils;
import com.ixratia.app.utils.DateTimeUtils;
import com.ixratia.app.utils.ResourceUtils;
import com.ixratia.core.rx.ApiSubscriber;
import com.ixratia.core.rx.ResponseFilters;
import com.ixratia.core.rx.RxSchedulers;

import java.util.ArrayList;
import java.util.List;

class BalanceTradePresenter extends IRefreshPresenter<List<BalanceTradeItem>> {

    /**
     * Trade type filter sent with every request.
     */
    private static final String virtualCoinType = "virtual_coin_not_ios";

    /**
     * Paging cursor: empty after a refresh, otherwise the id of the last trade in the latest page.
     * It is written in the mapping step and read when the next request is built, which is why it
     * is volatile.
     */
    private volatile String lastTradeId;

    @Override
    public void start() {
        getMvpView().showLoadingIndicator(true);
    }

    @Override
    public void onRefresh() {
        requestTrades(true);
    }

    @Override
    public void onLoadingMore() {
        requestTrades(false);
    }

    /**
     * A refresh resets the cursor before the call so the first page is fetched. A load-more sends
     * whatever cursor the previous page left; an empty response leaves it unchanged.
     */
    private void requestTrades(final boolean isRefresh) {
        if (isRefresh) {
            lastTradeId = "";
        }
        ApiFactory.getPayAPI()
                .getBalanceTrades(lastTradeId, 20, virtualCoinType)
                .map(ResponseFilters.filterData())
                .map(this::toTradeItems)
                .compose(RxSchedulers.switchSchedulers())
                .compose(RxSchedulers.dismissLoadingIndicator(getMvpView()))
                .subscribe(
                        new ApiSubscriber(getMvpView()) {
                            @Override
                            protected void onHandleSuccess(Object o) {
                                // The raw cast works because the subscriber is declared raw; the
                                // object is the list built by toTradeItems.
                                showTrades((List) o);
                            }

                            protected void showTrades(List<BalanceTradeItem> tradeItems) {
                                // Only an empty refresh shows the empty page; an empty load-more
                                // still reaches showContent with isRefresh false.
                                if (isRefresh && tradeItems.isEmpty()) {
                                    BalanceTradePresenter.this.getMvpView().showEmptyPage(ResourceUtils.getString(R.string.balance_my_trade_no));
                                } else {
                                    ((ListPageView) BalanceTradePresenter.this.getMvpView()).showContent(tradeItems, isRefresh);
                                }
                            }

                            @Override
                            protected void onHandleError(Throwable e, boolean isNetError) {
                                // The error path hides the indicator itself before showing the
                                // error page.
                                BalanceTradePresenter.this.getMvpView().showLoadingIndicator(false);
                                BalanceTradePresenter.this.getMvpView().showErrorPage(e.getMessage(), isRefresh);
                            }
                        });
    }

    /**
     * The label is chosen in order refund, then recharge, then goods name. An item flagged as both
     * refund and recharge gets the refund name but still the recharge price format, because the
     * price string depends only on isRecharge.
     */
    private List toTradeItems(BalanceTradeList tradeList) {
        List<BalanceTradeItem> tradeItems = new ArrayList<>();
        List<BalanceTradeList.ItemsBean> items = tradeList.getItems();
        if (!items.isEmpty()) {
            BalanceTradeList.ItemsBean lastItem = items.get(items.size() - 1);
            lastTradeId = String.valueOf(lastItem.getId());
        }
        for (BalanceTradeList.ItemsBean itemsBean : items) {
            BalanceTradeItem tradeItem = new BalanceTradeItem();
            boolean isRecharge = itemsBean.isRecharge();
            boolean isRefund = itemsBean.isRefund();
            // The goods name is built before the flags are checked, so getGoods() is called for
            // every item, including refunds and recharges.
            String name = ResourceUtils.getString(R.string.trade_goods_name, itemsBean.getGoods().getName());
            if (isRefund) {
                name = ResourceUtils.getString(R.string.trade_refund_name);
            } else if (isRecharge) {
                name = ResourceUtils.getString(R.string.trade_recharge_name);
            }
            tradeItem.setName(name);
            tradeItem.setTime(
                    DateTimeUtils.formatTime(DateTimeUtils.stringToLong(itemsBean.getCreatedAt()),
                            DateTimeUtils.DATE_TIME_MINUTES_FORMAT));
            String amount = itemsBean.getAmount();
            int stringRes = isRecharge ? R.string.trade_recharge : R.string.trade_price;
            // A zero amount such as "0.00" gives an empty label. Otherwise the converted price is
            // put into the recharge or price string. "abc" is not treated as zero and still goes
            // to convertPrice.
            amount = isZeroPrice(amount) ? "" : ResourceUtils.getString(stringRes, PayPriceUtils.convertPrice(amount));
            tradeItem.setPrice(amount);
            tradeItems.add(tradeItem);
        }
        return tradeItems;
    }

    /**
     * Parses the amount as a float and counts anything within 1e-6 of zero, so "0", "0.0" and
     * "-0.000000" all match. Text that cannot be parsed returns false.
     */
    private boolean isZeroPrice(String price) {
        float priceFloat = 0;
        try {
            priceFloat = Float.parseFloat(price);
        } catch (NumberFormatException e) {
            return false;
        }
        return Math.abs(priceFloat - 0) < 1.0e-6f;
    }
}
