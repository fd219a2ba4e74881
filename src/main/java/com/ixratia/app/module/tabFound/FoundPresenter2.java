/*
 * Fetches the discover data once and flattens it into typed CommonItem rows for the list view.
 * start() unwraps the response with ResponseMapper, turns FoundData into rows with buildItems,
 * switches schedulers, and then shows the rows, an empty page or an error page. The subscription
 * is registered through addSubscription. buildItems emits a type 0 header before each non-empty
 * section, in the order columns, top news, monographics, writers.
 */
package com.ixratia.app.module.tabFound;

import com.ixratia.api.ApiClient;
import com.ixratia.core.rx.ApiSubscriber;
import com.ixratia.core.rx.ResponseMapper;
import com.ixratia.core.rx.RxSchedulers;
import com.ixratia.app.R;
import com.ixratia.app.base.list.fragment.BaseListContract;
import com.ixratia.app.entity.Columns;
import com.ixratia.app.entity.FoundData;
import com.ixratia.app.entity.Monographic;
import com.ixratia.app.entity.TopNews;
import com.ixratia.app.entity.TopWriters;
import com.ixratia.app.entity.base.CommonItem;
import com.ixratia.app.utils.CollectionUtils;
import com.ixratia.app.utils.ResourceUtils;

import java.util.ArrayList;
import java.util.List;

import rx.Subscription;

public class FoundPresenter2 extends BaseListContract.IRefreshPresenter<List<CommonItem>> {
    /**
     * Both paging hooks are empty, so this presenter loads only through start().
     */
    @Override
    public void onRefresh() { }

    @Override
    public void onLoadingMore() { }

    @Override
    public void start() {
        Subscription subscription = ApiClient.newsApi()
            .discover()
            .map(ResponseMapper.extractResponse())
            .map(this::buildItems)
            .compose(RxSchedulers.switchSchedulers())
            .subscribe(new ApiSubscriber(getMvpView()) {

                @Override
                protected void handleOnNext(Object o) {
                    showList((List) o);
                }

                @Override
                protected void onError(Throwable e, boolean isNetWorkError) {
                    // Network and other errors get the same fixed retry message.
                    getMvpView().showErrorPage("\u70b9\u51fb\u5c4f\u5e55\uff0c\u91cd\u65b0\u52a0\u8f7d");
                }

                protected void showList(List<CommonItem> items) {
                    // An empty result shows the empty page; this includes the case where every
                    // section was empty and no header was added.
                    if (CollectionUtils.isEmpty(items)) {
                        getMvpView().showEmptyPage("");
                    } else {
                        ((BaseListContract.IRefreshView) getMvpView()).showContent(items, true);
                    }
                }
            });
        addSubscription(subscription);
    }

    List buildItems(FoundData data) {
        List<CommonItem> items = new ArrayList<>();
        List<Columns> columns = data.columns;
        if (!CollectionUtils.isEmpty(columns)) {
            addSectionHeader(items, ResourceUtils.getString(R.string.title_column));
            // All columns go into a single type 1 row, because FoundColumnHolder takes the whole
            // list and splits it into pages itself.
            CommonItem common = new CommonItem();
            common.type = 1;
            common.object = columns;
            items.add(common);
        }
        List<TopNews> topNews = data.topNews;
        if (!CollectionUtils.isEmpty(topNews)) {
            addSectionHeader(items, ResourceUtils.getString(R.string.title_top_news));
            // At most ten top-news rows are kept. With 14 items, i runs from 0 to 9, positions run
            // from 1 to 10, and only the item at i=9 gets isLastOne.
            int size = Math.min(10, topNews.size());
            for (int i = 0; i < size; i++) {
                TopNews item = topNews.get(i);
                CommonItem common = new CommonItem();
                common.type = 2;
                // position and isLastOne are written onto the entity objects and read later by the
                // top-news holder for the rank badge and the divider.
                item.position = i + 1;
                item.isLastOne = (i == size - 1);
                common.object = item;
                items.add(common);
            }
        }
        List<Monographic> monographics = data.monographics;
        if (!CollectionUtils.isEmpty(monographics)) {
            addSectionHeader(items, ResourceUtils.getString(R.string.title_monographic));
            CommonItem common = new CommonItem();
            common.type = 4;
            common.object = monographics;
            items.add(common);
        }
        List<TopWriters> topWriters = data.topWriters;
        if (!CollectionUtils.isEmpty(topWriters)) {
            addSectionHeader(items, "\u70ed\u95e8\u4f5c\u8005");
            // At most three writers are shown, each numbered from 1 in list order.
            int size = Math.min(3, topWriters.size());
            for (int i = 0; i < size; i++) {
                TopWriters writers = topWriters.get(i);
                writers.position = i + 1;
                CommonItem common = new CommonItem();
                common.type = 3;
                common.object = writers;
                items.add(common);
            }
        }

        return items;
    }

    private void addSectionHeader(List<CommonItem> items, String header) {
        CommonItem commonItem = new CommonItem();
        commonItem.type = 0;
        commonItem.object = header;
        items.add(commonItem);
    }
}
