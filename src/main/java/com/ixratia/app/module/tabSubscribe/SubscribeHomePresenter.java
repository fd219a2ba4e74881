/*
 * Loads the subscription home screen on each refresh by zipping four requests into one list of
 * adapter items. The course list is split into free and paid goods, and the paid goods then get
 * their subscription status from a second rights request. The carousel, the subscribed goods and a
 * boolean status are fetched alongside. Each source has a catch-to-null transformer and the
 * combiner null-checks its inputs, so a failed source only drops its section. Sections are always
 * built in the order carousel, free, subscribed, paid. freeGoodsPositions records where the free
 * rows land, so the adapter's syncPlayState can refresh them.
 */
package com.ixratia.app.module.tabSubscribe;

import android.util.Pair;

import com.ixratia.app.R;
import com.ixratia.api.NewsApiHolder;
import com.ixratia.core.rx.MvpSubscriber;
import com.ixratia.core.rx.RxResponses;
import com.ixratia.core.rx.RxTransformers;
import com.ixratia.app.base.list.fragment.BaseListContract;
import com.ixratia.app.base.list.fragment.BaseListContract.ListContractView;
import com.ixratia.app.entity.BooleanStatus;
import com.ixratia.app.entity.FocusHead;
import com.ixratia.app.entity.FreeOrder;
import com.ixratia.app.entity.Goods;
import com.ixratia.app.entity.LoopVpData;
import com.ixratia.app.entity.SubscribeGoodsList;
import com.ixratia.app.entity.base.CommonItem;
import com.ixratia.app.entity.base.DataList;
import com.ixratia.app.player.model.AudioConverter;
import com.ixratia.app.utils.ListUtils;
import com.ixratia.app.utils.ResourceUtils;
import com.google.gson.internal.LinkedTreeMap;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.functions.Func1;
import rx.functions.Func4;

public class SubscribeHomePresenter extends BaseListContract.IRefreshPresenter<List<CommonItem>> {

    // 排序 按节目 发布 时间
    private final static String SORT_PRODUCED_AT = "goods_produced_at";
    /**
     * Cleared and refilled on every combine; the values are indexes into the list that the combine
     * returns.
     */
    public List<Integer> freeGoodsPositions = new ArrayList<>();

    @Override
    public void start() {
        // Only shows the loading indicator; the data itself is fetched in onRefresh.
        getMvpView().showLoadingIndicator(true);
    }

    @Override
    public void onRefresh() {
        loadData();
    }

    /**
     * Loads nothing; every onRefresh rebuilds the whole list.
     */
    @Override
    public void onLoadingMore() {
    }

    private void loadData() {
        // zip emits once, after all four sources have emitted, passing whatever each one produced,
        // including null, to the combiner below.
        Observable.zip(NewsApiHolder.newsApi().kaikeListT()
                        .map(RxResponses.extractResponse())
                        .map(new Func1<DataList<Goods>, FreeOrder>() {
                            @Override
                            public FreeOrder call(DataList<Goods> goodsDataList) {
                                // Stays null when the response or its item list is empty.
                                FreeOrder freeOrder = null;
                                if (goodsDataList != null && !ListUtils.isEmpty(goodsDataList.items)) {
                                    freeOrder = new FreeOrder();
                                    List<Goods> free = new ArrayList<>();
                                    List<Goods> order = new ArrayList<>();
                                    for (Goods item : goodsDataList.items) {
                                        // Goods with is_free other than 1 or 0 go into neither
                                        // list. For example, flags 1, 0, 2 put the first item in
                                        // free, the second in order, and drop the third.
                                        if (item.is_free == 1) {
                                            free.add(item);
                                        } else if (item.is_free == 0) {
                                            order.add(item);
                                        }
                                    }
                                    freeOrder.free = free;
                                    freeOrder.order = order;
                                }
                                return freeOrder;
                            }
                        })
                        .flatMap(new Func1<FreeOrder, Observable<FreeOrder>>() {
                            @Override
                            public Observable<FreeOrder> call(final FreeOrder freeOrder) {
                                Observable<FreeOrder> observable;
                                // With no paid goods, the rights request is skipped and the
                                // FreeOrder passes through unchanged.
                                if (ListUtils.isEmpty(freeOrder.order)) {
                                    observable = Observable.just(freeOrder);
                                } else {
                                    // Builds a comma-joined id list. For example, ids 11, 12, 13
                                    // give "11,12,13"; the length check stops a comma from
                                    // leading.
                                    StringBuilder goods_ids = new StringBuilder();
                                    for (Goods item : freeOrder.order) {
                                        if (goods_ids.length() != 0) {
                                            goods_ids.append(",");
                                        }
                                        goods_ids.append(item.getId());
                                    }
                                    // A failed rights request is caught to null, so the paid goods
                                    // are still emitted, just without their isSubscribe values
                                    // being set.
                                    observable = NewsApiHolder.newsApi().checkManyRights(goods_ids.toString())
                                            .map(RxResponses.extractResponse())
                                            .compose(RxTransformers.catchExceptionToNull())
                                            .flatMap(new Func1<Object, Observable<FreeOrder>>() {
                                                @Override
                                                public Observable<FreeOrder> call(Object o) {
                                                    // The rights response is read as a Gson map keyed by
                                                    // the goods id as a string. Each paid item takes the
                                                    // Boolean stored under its id, which is null when
                                                    // that id is absent.
                                                    if (o != null && (o instanceof LinkedTreeMap)) {
                                                        LinkedTreeMap map = (LinkedTreeMap) o;
                                                        for (Goods item : freeOrder.order) {
                                                            item.isSubscribe = (Boolean) map.get(String.valueOf(item
                                                                    .getId()));
                                                        }
                                                    }
                                                    // Emits the same FreeOrder instance whether or not
                                                    // the map was applied.
                                                    return Observable.just(freeOrder);
                                                }
                                            });
                                }
                                return observable;
                            }
                        })
                        .compose(RxTransformers.<FreeOrder>catchExceptionToNull()),
                NewsApiHolder.newsApi().focus("", "kr_subscribe_header_app")
                        .map(RxResponses.<DataList<FocusHead>>extractResponse())
                        .compose(RxTransformers.<DataList<FocusHead>>catchExceptionToNull()),
                NewsApiHolder.newsApi().mySubscribeGoodsList("", SORT_PRODUCED_AT, 5)
                        .map(RxResponses.<SubscribeGoodsList>extractResponse())
                        .compose(RxTransformers.<SubscribeGoodsList>catchExceptionToNullAllowLogin()),
                NewsApiHolder.newsApi().showWechatColumn()
                        .map(RxResponses.<BooleanStatus>extractResponse())
                        .compose(RxTransformers.<BooleanStatus>catchExceptionToNull()),
                new Func4<FreeOrder, DataList<FocusHead>, SubscribeGoodsList, BooleanStatus, List<CommonItem>>() {
                    @Override
                    public List<CommonItem> call(FreeOrder freeOrder, DataList<FocusHead> focusList, SubscribeGoodsList
                            subscribedList, BooleanStatus showWechatColumnStatus) {
                        // Builds a new list on each call, so the view always receives a complete
                        // replacement.
                        List<CommonItem> itemList = new ArrayList<>();
                        // Cleared before any free rows are added, so positions from an earlier
                        // load never survive.
                        freeGoodsPositions.clear();
                        // 轮播图
                        if (focusList != null && !ListUtils.isEmpty(focusList.items)) {
                            // The whole carousel becomes a single item whose payload is a list of
                            // LoopVpData, copied field by field from each FocusHead.
                            CommonItem item = new CommonItem();
                            item.type = SubscribeHomeAdapter.VIEW_TYPE_LOOP_VP;
                            List<LoopVpData> loop = new ArrayList<>();
                            for (FocusHead focus : focusList.items) {
                                LoopVpData data = new LoopVpData();
                                data.title = focus.title;
                                data.imageUrl = focus.cover;
                                data.entity_id = focus.entity_id;
                                data.columnID = focus.column_id;
                                data.url = focus.url;
                                data.entity_type = focus.entity_type;
                                loop.add(data);
                            }
                            item.object = loop;
                            itemList.add(item);
                        }
                        // 免费赠送
                        if (freeOrder != null && freeOrder.free != null && ListUtils.notEmpty(freeOrder.free)) {
                            // 添加免费赠送
                            addTitle(itemList, ResourceUtils.getString(R.string.kaike_free),
                                    null, true);
                            // The free section's heading uses the no-more title type, while the
                            // subscribed and paid sections use the plain title type.
                            for (Goods goods : freeOrder.free) {
                                CommonItem item = new CommonItem();
                                item.type = SubscribeHomeAdapter.VIEW_TYPE_KR_FREE;
                                // Audios are converted here, so each free row carries a
                                // player-ready audio list when it binds.
                                goods.playerAudios = AudioConverter.convertAudioDetailList(goods.audios);
                                item.object = goods;
                                itemList.add(item);
                                // Records the index the item was just given. For example, with a
                                // carousel at 0 and the title at 1, two free goods give [2, 3];
                                // without a carousel they give [1, 2].
                                freeGoodsPositions.add(itemList.size() - 1);
                            }
                        }
                        // 已经订阅
                        if (subscribedList != null && ListUtils.notEmpty(subscribedList.items)) {
                            // A divider goes before this heading even when no earlier section was
                            // added.
                            addDivider(itemList);
                            addTitle(itemList, ResourceUtils.getString(R.string.kaike_already),
                                    null, false);
                            // All subscribed goods go into one horizontal row. The request above
                            // asks for 5 of them, sorted by produced time.
                            CommonItem item = new CommonItem();
                            item.type = SubscribeHomeAdapter.VIEW_TYPE_KR_ALREADY;
                            item.object = subscribedList.items;
                            itemList.add(item);
                        }
                        // 所有订阅
                        if (freeOrder != null && freeOrder.order != null && ListUtils.notEmpty(freeOrder.order)) {
                            // Each paid good becomes its own column row, carrying the isSubscribe
                            // value set by the rights check.
                            addDivider(itemList);
                            // 添加等待订阅
                            addTitle(itemList, ResourceUtils.getString(R.string.kaike_order),
                                    null, false);
                            for (Goods goods : freeOrder.order) {
                                CommonItem item = new CommonItem();
                                item.type = SubscribeHomeAdapter.VIEW_TYPE_COLUMN;
                                item.object = goods;
                                itemList.add(item);
                            }
                        }

                        // An empty result here makes handleOnNext show the empty page instead of
                        // the content.
                        return itemList;
                    }
                }).compose(RxTransformers.<List<CommonItem>>switchSchedulers())
                .compose(RxTransformers.<List<CommonItem>>dismissLoadingIndicator(getMvpView()))
                .subscribe(new MvpSubscriber<List<CommonItem>>(this.getMvpView()) {
                    @Override
                    public void handleOnNext(List<CommonItem> list) {
                        // A null or empty list shows the empty page; otherwise the view receives
                        // the full list through showContent with true.
                        if (ListUtils.isEmpty(list)) {
                            SubscribeHomePresenter.this.getMvpView().showEmptyPage("暂无数据");
                        } else {
                            ((ListContractView) SubscribeHomePresenter.this.getMvpView()).showContent(list, true);
                        }
                    }

                    @Override
                    protected void handleOnError(Throwable e, boolean isPostThrowable) {
                        // The indicator is hidden explicitly here before the retry page is shown.
                        SubscribeHomePresenter.this.getMvpView().showLoadingIndicator(false);
                        SubscribeHomePresenter.this.getMvpView().showErrorPage("点击屏幕，重新加载");
                    }
                });

    }

    /**
     * A divider item carries no payload; only its type is set.
     */
    private void addDivider(List<CommonItem> itemList) {
        CommonItem item = new CommonItem();
        item.type = SubscribeHomeAdapter.VIEW_TYPE_DIVIDER;
        itemList.add(item);
    }

    /**
     * The payload is a Pair of title and subtitle, and every caller here passes a null subtitle.
     * isNoMore selects type 8 instead of type 2.
     */
    private void addTitle(List<CommonItem> itemList, String title, String subTitle, boolean isNoMore) {
        CommonItem item;
        item = new CommonItem();
        if (isNoMore) {
            item.type = SubscribeHomeAdapter.VIEW_TYPE_NO_MORE_TITLE;
        } else {
            item.type = SubscribeHomeAdapter.VIEW_TYPE_TITLE;
        }
        item.object = Pair.create(title, subTitle);
        itemList.add(item);
    }

}
