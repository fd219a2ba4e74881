/*
 * requestData and provideConverter share lastId. A refresh clears it; the converter then sees the
 * empty value and adds a title row first. After that it sets lastId to the last goods id, so the
 * next request continues from there. Each page holds 10 columns.
 */
package com.ixratia.app.module.tabSubscribe.subscribeAll;

import android.util.Pair;

import com.ixratia.api.ApiFactory;
import com.ixratia.core.rx.ResponseFilters;
import com.ixratia.app.R;
import com.ixratia.app.base.list.fragment.IPageRefreshPresenter2;
import com.ixratia.app.entity.Goods;
import com.ixratia.app.entity.base.ApiResponse;
import com.ixratia.app.entity.base.CommonItem;
import com.ixratia.app.entity.base.DataList;
import com.ixratia.app.utils.ResourceUtils;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;

/**
 * 全部订阅（全部专栏）：首页一行标题，其下每个专栏一行；加载更多从上一页最后一个专栏的 id 往后取。
 */
public class SubscribeAllPresenter extends IPageRefreshPresenter2<DataList<Goods>, CommonItem> {

    /** 分页游标：上一页最后一个专栏的 id，空串取第一页 */
    private volatile String lastId = "";

    @Override
    protected Observable<ApiResponse<DataList<Goods>>> requestData(boolean isRefresh) {
        if (isRefresh) {
            lastId = "";
        }
        return ApiFactory.newsApi().classifyGoodsList(lastId, 10, null, null, null, null, "next");
    }

    @Override
    protected List<CommonItem> provideConverter(DataList<Goods> goodsList) {
        List<CommonItem> items = new ArrayList<>();
        // Checked before lastId is updated below, so only the first page after a refresh gets the
        // title; the Pair holds the title text and false.
        if (lastId.isEmpty()) {
            CommonItem title = new CommonItem();
            title.type = SubscribeAllAdapter.TYPE_TITLE;
            title.object = Pair.create(ResourceUtils.getString(R.string.subscribe_all_columns), false);
            items.add(title);
        }
        for (Goods goods : goodsList.items) {
            CommonItem item = new CommonItem();
            item.type = SubscribeAllAdapter.TYPE_COLUMN;
            item.object = goods;
            items.add(item);
        }
        // For example, a last goods id of 88 becomes "88" for the next load-more.
        lastId = String.valueOf(goodsList.items.get(goodsList.items.size() - 1).getId());
        return items;
    }
}
