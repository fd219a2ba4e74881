/*
 * Loads the paged feed for a list view and turns it into CommonItem rows. On a refresh it also
 * fetches a recommended-audio item, which is kept at the top of the list. onRefresh and
 * onLoadingMore set isRefresh and call loadData. loadData zips the recom request with the flow
 * request into mergeResults, which stores the paging cursor and calls buildItems to drop
 * duplicates, place ad entries and number the rows. feedItems holds every row loaded so far,
 * itemIds holds the keys already seen, and indexCounter holds the next index_position.
 * loadAudioPlaylist is a separate request that hands converted Audio entries to the view.
 */
package com.ixratia.app.module.tabLive;

import com.ixratia.analytics.SensorTracker;
import com.ixratia.api.ApiFactory;
import com.ixratia.core.rx.ApiSubscriber;
import com.ixratia.core.rx.ResponseFilters;
import com.ixratia.core.rx.RxSchedulers;
import com.ixratia.app.base.list.fragment.IRefreshPresenter;
import com.ixratia.app.entity.AdInfo;
import com.ixratia.app.entity.AudioFlowInfo;
import com.ixratia.app.entity.WidgetListInfo;
import com.ixratia.app.entity.base.ApiResponse;
import com.ixratia.app.entity.base.CommonItem;
import com.ixratia.app.entity.base.ResponseList;
import com.ixratia.app.entity.live.ListLiveRecomModule;
import com.ixratia.app.player.model.Audio;
import com.ixratia.app.player.model.AudioConverter;
import com.ixratia.app.utils.ResourceUtils;
import com.ixratia.app.utils.StringUtils;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import rx.Observable;

public class SelectedPresenter extends IRefreshPresenter<List<CommonItem>> {

    /**
     * Ad entries from the latest flow page. After setAdItems, entries without templateMaterial are
     * gone and the rest are flagged isAd.
     */
    private   List<com.ixratia.app.entity.FeedFlowInfo> adItems         = new ArrayList<>();
    /**
     * 混合item
     */
    private final List<com.ixratia.app.entity.FeedFlowInfo> feedItems        = new ArrayList<>();// 格式化集合
    /**
     * Dedup keys from ResourceUtils.distinctKeyItemId. Cleared only in mergeResults while
     * isFirstLoad is true, so on later refreshes a new item whose key was already seen is removed
     * before it reaches the front of the list.
     */
    private final Set<String>                                   itemIds          = new HashSet<>();
    /**
     * 排重item
     */
    private       List<com.ixratia.app.entity.FeedFlowInfo> newItems          = new ArrayList<>();
    /**
     * templateMaterial.position of the first surviving ad. insertAds compares it with the size of
     * feedItems.
     */
    private       int                                           adPosition;
    /**
     * 是否是第一次加载(涉及是否需要展示空页面+分页)
     */
    private boolean isFirstLoad  = true;
    /**
     * Next 1-based index_position. It is reset to 1 before any full renumbering of feedItems.
     */
    private int     indexCounter = 1;
    /**
     * Size of feedItems before a load-more append, which marks where the new tail starts.
     */
    private int     oldFeedCount;
    /**
     * True for pull-to-refresh and false for load-more. It is read throughout one load cycle,
     * including inside the asynchronous subscriber.
     */
    private boolean isRefresh;
    /**
     * Type-146 row that wraps the recommended audio. It is kept across loads and put at index 0
     * whenever a refresh is shown.
     */
    private CommonItem recomItem;

    @Override
    public void onRefresh() {
        isRefresh = true;
        loadData();
    }

    @Override
    public SelectedView getMvpView() {
        return (SelectedView) super.getMvpView();
    }

    @SuppressWarnings("unchecked")
    private void loadData() {
        // On load-more the recom stream is just(null), so zip still gets one value and
        // mergeResults skips the recom step.
        SensorTracker.pageMediaReadList("精选", "page_live", isRefresh);
        Observable recomObservable = isRefresh ? ApiFactory.getLiveApi()
                .liveSelectRecom(1L, 1L)
                .map(SelectedPresenter::ensureRecomResponse)
                .map(ResponseFilters.filterData()) : Observable.just(null);
        // The fourth argument is 0 on refresh and 1 on load-more. cursor is the pageCallback
        // stored by the previous mergeResults.
        Observable flowObservable = ApiFactory.getLiveApi()
                .liveSelectFlow(1L, 1L, 20, isRefresh ? 0 : 1, cursor)
                .map(SelectedPresenter::ensureFlowResponse)
                .map(ResponseFilters.filterData());
        // zip emits once, after both responses arrive. If either request fails, the combined
        // stream fails too.
        Observable.zip(
                recomObservable,
                flowObservable,
                this::mergeResults)
                .compose(RxSchedulers.switchSchedulers(this))
                .compose(RxSchedulers.dismissLoadingIndicator(getMvpView()))
                .subscribe(new ApiSubscriber<List<CommonItem>>() {
                    @Override
                    protected void onHandleError(Throwable throwable, boolean mayProcessed) {
                        getMvpView().showLoadingIndicator(false);
                        getMvpView().showErrorPage(throwable.getMessage(), isRefresh);
                    }

                    @Override
                    protected void onHandleSuccess(List<CommonItem> data) {
                        super.onHandleSuccess(data);
                        // Empty result on the first load shows the empty page and leaves
                        // isFirstLoad true. On a refresh it redraws all of feedItems from index 1
                        // with recomItem on top. On load-more it passes the empty list with false.
                        if (StringUtils.isEmpty(data)) {
                            if (isFirstLoad) {
                                getMvpView().showEmptyPage("暂无数据");
                            } else if (isRefresh) {
                                // Reset so that convertItems numbers the rebuilt list from 1
                                // again.
                                indexCounter = 1;
                                List<CommonItem> oldData = convertItems();
                                if (recomItem != null) {
                                    oldData.add(0, recomItem);
                                }
                                getMvpView().showContent(oldData, true);
                            } else {
                                getMvpView().showContent(data, false);
                            }
                        } else if (isFirstLoad) {
                            if (recomItem != null) {
                                data.add(0, recomItem);
                            }
                            getMvpView().showContent(data, true);
                            // isFirstLoad turns false only after a non-empty first page, so
                            // mergeResults stops clearing itemIds from the next load on.
                            isFirstLoad = false;
                        } else {
                            if (isRefresh) {
                                if (recomItem != null) {
                                    data.add(0, recomItem);
                                }
                            }
                            // On refresh data is the whole renumbered feedItems. On load-more it
                            // is only the converted new tail (see buildItems).
                            getMvpView().showContent(data, isRefresh);
                        }
                        //下拉刷新且没有内容
                        if (isRefresh && StringUtils.isEmpty(data)) {
                            // A zero count is reported only for an empty refresh. This block
                            // reports no count for any other result.
                            getMvpView().onShowResultCount(0);
                        }
                    }
                });
    }

    /**
     * Replaces a null response or null data with empty objects, so filterData and mergeResults
     * always get a non-null value.
     */
    private static ApiResponse<ListLiveRecomModule> ensureRecomResponse(ApiResponse<ListLiveRecomModule> response) {
        if (response == null) {
            response = new ApiResponse<>();
        }
        if (response.data == null) {
            response.data = new ListLiveRecomModule();
        }
        return response;
    }

    /**
     * Same null-to-empty guard as ensureRecomResponse, for the flow page.
     */
    private static ApiResponse<ResponseList.FlowList<com.ixratia.app.entity.FeedFlowInfo>> ensureFlowResponse(ApiResponse<ResponseList.FlowList<com.ixratia.app.entity.FeedFlowInfo>> response) {
        if (response == null) {
            response = new ApiResponse<>();
        }
        if (response.data == null) {
            response.data = new ResponseList.FlowList<>();
        }
        return response;
    }

    /**
     * Runs once per load with both results. The recom argument is null on load-more.
     */
    private List<CommonItem> mergeResults(ListLiveRecomModule recom, ResponseList.FlowList flow) {
        if (isFirstLoad) {
            itemIds.clear();// 清空itemId
        }
        // recomItem is replaced only when the response carries recomAudio; otherwise the previous
        // one stays.
        if (recom != null && isRefresh) {
            setRecomItem(recom);
        }
        if (flow != null) {
            // Paging state is stored before the empty check, so an empty page still updates cursor
            // and nextState.
            cursor = flow.pageCallback;
            nextState = flow.hasNextPage;
            // newItems refers to the response list itself, and removeDuplicates removes entries
            // from it in place.
            newItems = flow.itemList;
            // An empty page returns early and leaves feedItems and adItems as they were.
            if (StringUtils.isEmpty(flow.itemList)) {
                return new ArrayList<>();
            }
            setAdItems(flow.adItemList);
            return buildItems();
        }
        return new ArrayList<>();
    }

    private void setRecomItem(ListLiveRecomModule recom) {
        if (recom != null && recom.recomAudio != null) {
            recomItem = new CommonItem();
            recomItem.type = 146;
            recomItem.object = recom.recomAudio;
        }
    }

    /** 构建对应的item */
    private List<CommonItem> buildItems() {
        // Dedup runs first, so both branches only ever add unseen items. Duplicates within the
        // same page are dropped too.
        removeDuplicates();
        //当第一次加载，或是点击刷新按钮时,需要考虑到广告位的增加
        if (isFirstLoad || isRefresh) {
            // Example: feedItems is [A,B,ad,C] and the page is [D,E]. removeAdItems gives [A,B,C],
            // the prepend gives [D,E,A,B,C], insertAds splices in the new ads, and convertItems
            // numbers every row from 1.
            indexCounter = 1;
            removeAdItems();// 移除原有的广告
            feedItems.addAll(0, newItems);
            insertAds();
            return convertItems();
        } else {
            // Load-more keeps the old rows and their numbers; only the tail after oldFeedCount is
            // converted.
            oldFeedCount = feedItems.size();
            feedItems.addAll(newItems);
            appendAds();
            return convertNewItems();
        }
    }


    /**
     * 移除旧的广告
     */
    private void removeAdItems() {
        // Every isAd entry is removed, so old ads do not stay at shifted positions once new items
        // are prepended.
        if (StringUtils.notEmpty(feedItems)) {
            Iterator<com.ixratia.app.entity.FeedFlowInfo> iterator = feedItems.iterator();
            while (iterator.hasNext()) {
                //移除广告
                if (iterator.next().isAd) {
                    iterator.remove();
                }
            }
        }
    }

    /**
     * 设置广告数据(过滤templete_material为空的元素)
     */
    private void setAdItems(List<com.ixratia.app.entity.FeedFlowInfo> items) {
        // adItems refers to the server list, which is filtered in place. A null or empty list
        // leaves adPosition unchanged.
        adItems = items;
        if (StringUtils.notEmpty(adItems)) {
            Iterator<com.ixratia.app.entity.FeedFlowInfo> iterator = adItems.iterator();
            while (iterator.hasNext()) {
                com.ixratia.app.entity.FeedFlowInfo adItem = iterator.next();
                //移除广告内容为空的元素
                if (adItem.templateMaterial == null) {
                    iterator.remove();
                } else {
                    adItem.isAd = true;
                }
            }
            if (StringUtils.notEmpty(adItems)) {
                // Only the first surviving ad sets adPosition.
                adPosition = adItems.get(0).templateMaterial.position;
            }
        }
    }

    /**
     * 第一次、重新刷新时向列表中插入广告数据（position为插入的位置）
     */
    private void insertAds() {
        //如果数据集大于广告的position，并且广告的position>0 进行插入
        if (feedItems.size() >= adPosition && StringUtils.notEmpty(adItems)) {
            // Each ad goes to index position-1 in list order, and every insert shifts later rows.
            // Example: 10 items with ads at 3 and 6 gives an ad at index 2, the size becomes 11,
            // then an ad at index 5.
            for (com.ixratia.app.entity.FeedFlowInfo adItem : adItems) {
                if (adItem.templateMaterial.position > 0 &&
                        adItem.templateMaterial.position <= feedItems.size()) {
                    feedItems.add(adItem.templateMaterial.position - 1, adItem);
                    // The same position is mirrored into newItems when it falls within that list.
                    if (adItem.templateMaterial.position <= newItems.size()) {
                        newItems.add(adItem.templateMaterial.position - 1, adItem);
                    }
                }
            }
        }
    }

    /**
     * 追加广告数据
     */
    private void appendAds() {
        //广告的position落在新增数据范围内时进行插入
        if (StringUtils.notEmpty(adItems)) {
            // Only ads whose position lies in the appended range (oldFeedCount, size] are
            // inserted. Example: oldFeedCount 20 and a new size of 40; an ad at 25 goes to index
            // 24, while ads at 15 or 45 are skipped.
            for (com.ixratia.app.entity.FeedFlowInfo adItem : adItems) {
                if (adItem.templateMaterial.position <= feedItems.size() &&
                        adItem.templateMaterial.position > oldFeedCount) {
                    feedItems.add(adItem.templateMaterial.position - 1, adItem);
                }
            }
            // Reassigned only when ads exist. Without ads newItems is already the appended tail.
            newItems = feedItems.subList(oldFeedCount, feedItems.size());
        }
    }

    /**
     * 转化成列表数据，并且返回列表
     */
    private List<CommonItem> convertItems() {
        // Converts all of feedItems. Each row, ads included, takes the next indexCounter value, so
        // callers reset the counter first.
        List<CommonItem> valueList = new ArrayList<>();
        if (StringUtils.notEmpty(feedItems)) {
            int length = feedItems.size();
            for (int i = 0; i < length; i++) {
                com.ixratia.app.entity.FeedFlowInfo item = feedItems.get(i);
                item.index_position = indexCounter++;
                fillIndexPosition(item);
                CommonItem commonItem = null;
                if (item.isAd) {
                    // Ad rows are built by AdInfo.toObject. Other rows use templateType as the row
                    // type and wrap the entry.
                    commonItem = AdInfo.toObject(item);
                } else {
                    commonItem = new CommonItem();
                    commonItem.type = item.templateType;
                    commonItem.object = item;
                }
                valueList.add(commonItem);
            }
        }
        return valueList;
    }

    /**
     * 给模块类填充上坐标
     */
    private void fillIndexPosition(com.ixratia.app.entity.FeedFlowInfo feedFlowInfo) {
        // For template type 146, copies the row's index_position into each widget, so every widget
        // carries its parent's position.
        if (feedFlowInfo != null && feedFlowInfo.templateType == 146
                && feedFlowInfo.templateMaterial != null && StringUtils.notEmpty(feedFlowInfo.templateMaterial.widgetList)) {
            for (WidgetListInfo widgetListInfo : feedFlowInfo.templateMaterial.widgetList) {
                widgetListInfo.index_position = feedFlowInfo.index_position;
            }
        }
    }

    /**
     * 表明这个item是否有头部的空间
     */
    public boolean isHasSpace(com.ixratia.app.entity.FeedFlowInfo item) {
        // True only for templateType 147, 111, 144 or 145. A null item gives false.
        return item != null && (item.templateType == 147 || item.templateType == 111
                || item.templateType == 144 || item.templateType == 145);
    }

    /**
     * 过滤重复的数据
     */
    private void removeDuplicates() {
        if (StringUtils.notEmpty(newItems)) {
            Iterator<com.ixratia.app.entity.FeedFlowInfo> iterator = newItems.iterator();
            while (iterator.hasNext()) {
                String key = ResourceUtils.distinctKeyItemId(iterator.next().itemId);
                if (itemIds.contains(key)) {
                    iterator.remove();
                } else if (StringUtils.notEmpty(key)) {
                    itemIds.add(key);
                }
            }
        }
    }

    /**
     * 转化成列表数据，并且返回列表
     */
    private List<CommonItem> convertNewItems() {
        // Unlike convertItems, ad rows get no index_position and do not advance the counter.
        // Example: after 20 numbered rows, a tail [X, ad, Y] gives X=21 and Y=22.
        List<CommonItem> valueList = new ArrayList<>();
        if (StringUtils.notEmpty(newItems)) {
            for (com.ixratia.app.entity.FeedFlowInfo item : newItems) {
                CommonItem commonItem = null;
                if (item.isAd) {
                    commonItem = AdInfo.toObject(item);
                } else {
                    commonItem = new CommonItem();
                    item.index_position = indexCounter++;
                    fillIndexPosition(item);
                    commonItem.type = item.templateType;
                    commonItem.object = item;
                }
                valueList.add(commonItem);
            }
        }
        return valueList;
    }

    @Override
    public void onLoadingMore() {
        // Clearing isRefresh makes loadData skip the recom request, send the load-more flag, and
        // append in buildItems.
        getMvpView().onShowLoading();
        isRefresh = false;
        loadData();
    }

    @Override
    public void start() {
        // Only shows the indicator; data loads through onRefresh or onLoadingMore.
        getMvpView().showLoadingIndicator(true);
    }

    /**
     * 加载音频列表
     */
    @SuppressWarnings("unchecked")
    public void loadAudioPlaylist() {
        // Fetches the audio flow with arguments 60, 0 and an empty string, then converts each
        // entry to Audio. No error handling is overridden here.
        ApiFactory.getContentApi()
                .getAudioFlow(1L, 1L, 60, 0, "")
                .map(ResponseFilters.filterData())
                .map(SelectedPresenter::toAudioList)
                .compose(RxSchedulers.switchSchedulers(this))
                .subscribe(new ApiSubscriber<List<Audio>>() {
                    @Override
                    protected void onHandleSuccess(List<Audio> data) {
                        super.onHandleSuccess(data);
                        if (data == null) {
                            return;
                        }
                        // The result is delivered only while a view is attached.
                        if (getMvpView() != null) {
                            getMvpView().addMoreAudioPlaylist(data);
                        }
                    }
                });
    }

    /**
     * Keeps the order of itemList, converting each entry with AudioConverter.
     */
    private static List<Audio> toAudioList(AudioFlowInfo audioFlowInfo) {
        List<Audio> ret = new ArrayList<>();
        for (AudioFlowInfo.AudioFlowItemList item : audioFlowInfo.itemList) {
            ret.add(AudioConverter.convertAudioFlowInfo(item));
        }
        return ret;
    }

}
