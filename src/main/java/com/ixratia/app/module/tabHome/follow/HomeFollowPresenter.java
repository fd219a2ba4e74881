/*
 * Loads pages of the follow feed, turns each response into typed list items and hands them to the
 * list view: a refresh replaces the content and load-more appends to it. buildItems updates the
 * paging cursor and has-next flag from each response, and loadFeed sends the cursor back with the
 * next request, so pages must load in order. shownFeedKeys remembers each item key seen since the
 * last refresh, which drops repeats across pages.
 */
package com.ixratia.app.module.tabHome.follow;

import com.ixratia.core.storage.prefs.RemoteConfig;
import com.ixratia.api.ApiClient;
import com.ixratia.core.rx.BaseSubscriber;
import com.ixratia.core.rx.DataFilter;
import com.ixratia.core.rx.RxTransformers;
import com.ixratia.analytics.SensorTracker;
import com.ixratia.app.base.list.fragment.IRefreshPresenter;
import com.ixratia.app.base.list.fragment.ListContentView;
import com.ixratia.app.entity.FeedFlowInfo;
import com.ixratia.app.entity.FeedInfo;
import com.ixratia.app.entity.FeedVideoInfo;
import com.ixratia.app.entity.MessageEvent;
import com.ixratia.app.entity.MessageEventCode;
import com.ixratia.app.entity.base.CommonItem;
import com.ixratia.app.entity.base.ResponseList;
import com.ixratia.app.utils.EmptyUtils;
import com.ixratia.app.utils.ModelConverter;
import com.ixratia.app.utils.ResourceUtils;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class HomeFollowPresenter extends IRefreshPresenter<List<CommonItem>> {

    private FeedInfo feedInfo;

    /**
     * Holds keys built by ResourceUtils.feedKey from item id and type; only a refresh clears it.
     */
    private Set<String> shownFeedKeys = new HashSet<>();

    public HomeFollowPresenter(FeedInfo info) {
        // A null info becomes an empty FeedInfo, so loadFeed and feedName can read its fields
        // without null checks.
        this.feedInfo = info != null ? info : new FeedInfo();
    }

    @Override
    public void start() {
        getMvpView().showLoadingIndicator(true);
    }

    @Override
    public void onRefresh() {
        loadFeed(true);
    }

    @Override
    public void onLoadingMore() {
        loadFeed(false);
    }

    protected void loadFeed(final boolean refresh) {
        if (reportReadEnabled) {
            SensorTracker.pageMediaReadList(feedInfo.subnavName, "page_home", refresh);
        }
        if (refresh) {
            // Cleared before the request so the first page is not filtered against items of the
            // previous list.
            shownFeedKeys.clear();
        }
        // A refresh sends 0 in the flag argument and load-more sends 1; pageCallback is the cursor
        // taken from the last response.
        ApiClient.homeApi().feedFlow(1, 1,
                feedInfo.subnavId, feedInfo.subnavType, feedInfo.subnavNick, 20,
                !refresh ? 1 : 0,
                pageCallback,
                feedInfo.homeCallback)
                .map(DataFilter.filterData())
                .compose(RxTransformers.catchExceptionToNull())
                .compose(RxTransformers.switchSchedulers(this))
                .compose(RxTransformers.dismissLoadingIndicator(getMvpView()))
                .map(list -> buildItems(list))
                .subscribe(new BaseSubscriber() {
                    @Override
                    protected void onHandleSuccess(Object data) {
                        handleList((List) data);
                    }

                    protected void handleList(List<CommonItem> list) {
                        // Only a refresh can show the empty page. When the remote flag
                        // FOLLOW_HAS_RED_POINT is true, a refresh also posts the event that hides
                        // the follow red point. Load-more appends even an empty list.
                        if (refresh) {
                            if (RemoteConfig.get().get("FOLLOW_HAS_RED_POINT", false)) {
                                EventBus.getDefault().post(new MessageEvent<>(MessageEventCode.HIDE_FOLLOW_RED_POINT));
                            }
                            if (EmptyUtils.isEmpty(list)) {
                                getMvpView().showEmptyPage("暂无数据");
                            } else {
                                ((ListContentView) getMvpView()).showContent(list, true);
                            }
                        } else {
                            ((ListContentView) getMvpView()).showContent(list, false);
                        }
                    }

                    @Override
                    protected void onHandleError(Throwable error, boolean dataEmpty) {
                        // Hides the indicator and passes refresh along, so the view knows which
                        // kind of load failed.
                        getMvpView().showLoadingIndicator(false);
                        getMvpView().showErrorPage(error.getMessage(), refresh);
                    }
                });
    }

    /**
     * Null data yields an empty list and leaves the cursor unchanged. Items with a null template
     * are skipped without recording their key. Every other item's key is recorded even when no
     * type rule below matches, so such an item is dropped now and on later pages.
     */
    private List buildItems(ResponseList.FlowList data) {
        List<CommonItem> list = new ArrayList<>();
        if (data != null) {
            pageCallback = data.pageCallback;
            hasNextPage = data.hasNextPage;
        }
        if (data != null && !EmptyUtils.isEmpty(data.itemList)) {
            for (FeedFlowInfo feedFlowInfo : data.itemList) {
                CommonItem item = new CommonItem();
                item.object = feedFlowInfo;
                String feedKey = ResourceUtils.feedKey(feedFlowInfo.itemId, feedFlowInfo.itemType);
                // skip items without a template and items already shown
                if (feedFlowInfo.templateMaterial != null && !shownFeedKeys.contains(feedKey)) {
                    shownFeedKeys.add(feedKey);
                    // Type rules: item type 10 with template type 1 becomes list type 1; 60 with 3
                    // becomes 2 and is converted to FeedVideoInfo; 5 with 6 becomes 4; 3000
                    // becomes 3; 50 becomes 5.
                    if (10 == feedFlowInfo.itemType && 1 == feedFlowInfo.getTemplateMaterial().templateType) {
                        item.type = 1;
                        list.add(item);
                    }
                    if (60 == feedFlowInfo.itemType && 3 == feedFlowInfo.getTemplateMaterial().templateType) {
                        item.type = 2;
                        item.object = ModelConverter.modelA2B(feedFlowInfo, FeedVideoInfo.class);
                        list.add(item);
                    }
                    if (5 == feedFlowInfo.itemType && 6 == feedFlowInfo.getTemplateMaterial().templateType) {
                        // With hasBlank 1 the item is wrapped in blank items, so one entry of item
                        // type 5 and template type 6 yields three entries: blank, item of type 4,
                        // blank.
                        if (1 == feedFlowInfo.getTemplateMaterial().hasBlank) {
                            list.add(createBlankItem());
                        }
                        item.type = 4;
                        list.add(item);
                        if (1 == feedFlowInfo.getTemplateMaterial().hasBlank) {
                            list.add(createBlankItem());
                        }
                    }
                    if (3000 == feedFlowInfo.itemType) {
                        item.type = 3;
                        list.add(item);
                    }
                    if (50 == feedFlowInfo.itemType) {
                        item.type = 5;
                        list.add(item);
                    }
                }
            }
        }
        return list;
    }

    public String feedName() {
        return feedInfo == null ? "" : feedInfo.subnavName;
    }

    private CommonItem createBlankItem() {
        CommonItem item = new CommonItem();
        item.object = null;
        item.type = 7;
        return item;
    }
}
