/*
 * Backs the search home screen and the search box. A refresh first shows a header built locally
 * from up to four hot-search words and the stored search history, then requests a page of
 * recommended topics and adds them below it; load-more asks for later topic pages with the saved
 * cursor. submitSearch saves a new keyword to the HisWords table, re-reads the history and posts
 * it on EventBus, while a repeat of the last keyword only records a chosen result or a tracking
 * event. clearHistory2 deletes the stored history and forgets the last keyword.
 */
package com.ixratia.app.module.tabHome.search;

import android.text.TextUtils;

import com.ixratia.core.rx.ApiSubscriber;
import com.ixratia.core.rx.ResponseFilters;
import com.ixratia.core.rx.RxSchedulers;
import com.ixratia.analytics.SensorTracker;
import com.ixratia.api.ApiFactory;
import com.ixratia.app.cache.AppSettings;
import com.ixratia.app.db.LiteOrmManager;
import com.ixratia.app.R;
import com.ixratia.app.base.list.fragment.IRefreshPresenter;
import com.ixratia.app.entity.HisWords;
import com.ixratia.app.entity.MessageEvent;
import com.ixratia.app.entity.MessageEventCode;
import com.ixratia.app.entity.base.CommonItem;
import com.ixratia.app.entity.search.Hots;
import com.ixratia.app.entity.search.SearchHotWordInfo;
import com.ixratia.app.entity.search.SearchTopicInfo;
import com.ixratia.app.module.tabHome.search.contract.HistoryView;
import com.ixratia.app.utils.ResourceUtils;
import com.ixratia.app.utils.StringUtils;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.Subscriber;
import rx.functions.Action1;
import rx.functions.Func1;

public class SearchPresenter extends IRefreshPresenter<List<CommonItem>> {

    public static final String TYPE_HOT_HISTORY = "hot_history";
    /**
     * Last trimmed keyword that went through the full save path; repeats are recognised against
     * it, and clearing history resets it.
     */
    private String lastKeyword = "";
    /**
     * 0 for the first topic page and 1 for any later one; cursor carries the actual position.
     */
    private int page;
    /**
     * Whether the latest refresh showed a hot-word or history header; if so, topic results are
     * added under it instead of replacing the list.
     */
    private boolean headerShown;
    /**
     * Stays null with the no-argument constructor, in which case no hot-word section is built.
     */
    private List<SearchHotWordInfo.HotWordBean> hotWords;

    public SearchPresenter(List<SearchHotWordInfo.HotWordBean> hotWords) {
        this.hotWords = hotWords;
    }

    public SearchPresenter() {
    }

    @Override
    public void start() {
        onRefresh();
    }

    /**
     * Plain search with no result source, so only the keyword save and history update apply.
     */
    void search(final String keyword) {
        submitSearch(keyword, "", "");
    }

    void submitSearch(final String keyword, final String source, final String tag) {
        String key = keyword;
        if (!TextUtils.isEmpty(key)) {
            key = key.trim();
        }
        // Whitespace-only input trims to empty and is ignored, so nothing is saved or tracked.
        if (TextUtils.isEmpty(key)) {
            return;
        }
        // A repeat of the last keyword skips the history save. Example: a second call with the
        // same keyword, source hot_history and an empty tag only fires the completion event, while
        // a call with both source and tag only records the result.
        if (lastKeyword.equals(key)) {
            if (!TextUtils.isEmpty(source) && !TextUtils.isEmpty(tag)) {
                Observable.just(key)
                        .map(new Func1<String, Void>() {
                            @Override
                            public Void call(String s) {
                                AppSettings.addSearchResult(s, source, tag);
                                return null;
                            }
                        })
                        .compose(RxSchedulers.<Void>switchSchedulers())
                        .subscribe(new ApiSubscriber<Void>() {
                        });
            } else if (TYPE_HOT_HISTORY.equals(source)) {
                Observable.just(key)
                        .map(new Func1<String, Void>() {
                            @Override
                            public Void call(String key) {
                                SensorTracker.pageSearchComplete();
                                return null;
                            }
                        })
                        .compose(RxSchedulers.<Void>switchSchedulers())
                        .subscribe(new ApiSubscriber<Void>() {
                        });
            }
            return;
        }
        // Set before the asynchronous save runs, so a second call with the same key arriving
        // meanwhile already takes the repeat path.
        lastKeyword = key;
        final String searched = key;
        Observable.just(key)
                .map(saveAndQueryHistory())
                // After the save has reported the earlier keyword, a result picked on the first
                // search of this keyword is recorded as a repeat records it.
                .doOnNext(hots -> {
                    if (!TextUtils.isEmpty(source) && !TextUtils.isEmpty(tag)) {
                        AppSettings.addSearchResult(searched, source, tag);
                    }
                })
                .compose(RxSchedulers.<List<Hots.Hot>>switchSchedulers())
                .subscribe(new Action1<List<Hots.Hot>>() {
                    @Override
                    public void call(List<Hots.Hot> hots) {
                        // History-list listeners receive the refreshed list; errors from the save
                        // or the query are swallowed by onHotWordsError.
                        EventBus.getDefault().post(new MessageEvent<>(MessageEventCode.SEARCH_HISTORY, hots));
                    }
                }, SearchPresenter::onHotWordsError);
    }

    /**
     * With a keyword it fires the completion event and inserts the keyword or refreshes its time;
     * with an empty keyword, as buildSearchHome passes, it only reads. Either way it returns every
     * stored keyword as the query on the time column gives them.
     */
    private Func1<String, List<Hots.Hot>> saveAndQueryHistory() {
        return keyword -> {
            if (!TextUtils.isEmpty(keyword)) {
                SensorTracker.pageSearchComplete();
            }
            List<Hots.Hot> hotsRes = new ArrayList<>();
            if (!TextUtils.isEmpty(keyword)) {
                // Looking up the existing row first keeps one row per keyword; searching it again
                // just updates its time.
                HisWords hisWords = LiteOrmManager.INSTANCE.getQueryByValue(HisWords.class, "keyword", keyword);
                long systemTime = System.currentTimeMillis();
                if (hisWords != null) {
                    hisWords.time = systemTime;
                    LiteOrmManager.INSTANCE.updata(hisWords);
                } else {
                    HisWords hisWord = new HisWords(keyword, systemTime);
                    LiteOrmManager.INSTANCE.save(hisWord);
                }
            }
            List query = LiteOrmManager.INSTANCE.getQueryByWhereValueGroup(HisWords.class, "time");
            int size = query.size();
            for (int i = 0; i < size; i++) {
                HisWords hisWord = (HisWords) query.get(i);
                hotsRes.add(new Hots.Hot(hisWord.keyword));
            }
            return hotsRes;
        };
    }

    /**
     * The attached view must implement HistoryView or this cast fails, and every view call in this
     * class goes through it.
     */
    @Override
    public HistoryView getMvpView() {
        return ((HistoryView) super.getMvpView());
    }

    /**
     * Deletes all stored history, then clears lastKeyword and the history shown in the view; a
     * failure is ignored and leaves both as they were.
     */
    void clearHistory2() {
        Observable.<Boolean>create(SearchPresenter::deleteHistory)
                .compose(RxSchedulers.<Boolean>switchSchedulers())
                .subscribe(this::resetHistory, SearchPresenter::onSearchError);
    }

    private static void deleteHistory(Subscriber subscriber) {
        LiteOrmManager.INSTANCE.delete(HisWords.class);
        subscriber.onNext(true);
        subscriber.onCompleted();
    }

    private void resetHistory(Boolean aBoolean) {
        lastKeyword = "";
        getMvpView().clearHistory();
    }

    private static void onSearchError(Throwable throwable) {
    }

    private static void onHotWordsError(Throwable throwable) {
    }

    @Override
    public void onRefresh() {
        getSearchHome(true);
    }

    @Override
    public void onLoadingMore() {
        getSearchHome(false);
    }

    /**
     * A refresh rebuilds the header and restarts topic paging from an empty cursor; load-more
     * reuses the cursor the last topic response stored.
     */
    public void getSearchHome(boolean refresh) {
        if (refresh) {
            buildSearchHome();
            cursor = "";
            page = 0;
        } else {
            page = 1;
        }
        getTopic(refresh);
    }

    private void buildSearchHome() {
        List<CommonItem> commonItems = new ArrayList<>();
        // 热搜
        if (null != hotWords && hotWords.size() > 0) {
            CommonItem item = new CommonItem();
            List<SearchHotWordInfo.HotWordBean> subHotWords = new ArrayList<>();
            for (SearchHotWordInfo.HotWordBean hotWordBean : hotWords) {
                if (hotWordBean.isHotSearch())
                    subHotWords.add(hotWordBean);
            }
            //热搜最多显示前4条
            if (subHotWords.size() > 4) {
                item.object = subHotWords.subList(0, 4);
            } else {
                item.object = subHotWords;

            }
            // Row types used in this class: 0 hot words, 1 history, 3 topic and 4 topic section
            // title.
            item.type = 0;
            commonItems.add(item);
        }


        //历史
        List<Hots.Hot> hotsHis = saveAndQueryHistory().call("");
        if (StringUtils.notEmpty(hotsHis)) {
            CommonItem historyCommonItem = new CommonItem();
            historyCommonItem.object = hotsHis;
            historyCommonItem.type = 1;
            commonItems.add(historyCommonItem);
        }

        // When there are neither hot words nor history, nothing is shown here, and the topics
        // replace the list.
        headerShown = StringUtils.notEmpty(commonItems);
        if (StringUtils.notEmpty(commonItems)) {
            getMvpView().showContent(commonItems, true);
        }
    }


    public void getTopic(boolean refresh) {
        ApiFactory.getSearchApi().getSearchTopic(1, 1, 20,
                page, cursor)
                .map(ResponseFilters.filterData())
                .flatMap(searchTopicInfo -> buildTopicItems(refresh, searchTopicInfo))
                .compose(RxSchedulers.switchSchedulers())
                .subscribe(new ApiSubscriber<List<CommonItem>>() {
                    @Override
                    protected void onHandleSuccess(List<CommonItem> commonItems) {
                        showTopics(commonItems);
                    }

                    protected void showTopics(List<CommonItem> commonItems) {
                        if (StringUtils.notEmpty(commonItems)) {
                            // On a refresh the topics replace the list only when no header was
                            // shown; otherwise they are appended under it. An empty result shows
                            // nothing.
                            SearchPresenter.this.getMvpView().showContent(commonItems, refresh && !headerShown);
                        }
                    }

                    @Override
                    protected boolean isShowToast(Throwable t) {
                        // No toast for either kind of failure.
                        return false;
                    }

                    @Override
                    protected void onHandleError(Throwable t, boolean isPullRefresh) {
                        // Refresh failures stay silent and leave the header as it is; only a
                        // failed load-more shows the error state.
                        if (!refresh) {
                            SearchPresenter.this.getMvpView().showErrorPage(t.getMessage(), false);
                        }
                    }
                });
    }

    private Observable<List<CommonItem>> buildTopicItems(boolean refresh, SearchTopicInfo searchTopicInfo) {
        List<CommonItem> commonItems = new ArrayList<>();
        if (searchTopicInfo != null) {
            // The section title goes only on the first page, so later pages add topic rows alone.
            if (refresh) {
                CommonItem item = new CommonItem();
                item.object = ResourceUtils.getString(R.string.choosen_monographic);
                item.type = 4;
                commonItems.add(item);
            }
            for (SearchTopicInfo.TopicList topic : searchTopicInfo.topicList) {
                CommonItem item = new CommonItem();
                item.object = topic;
                item.type = 3;
                commonItems.add(item);
            }
            // Stores the position and the more-pages flag for the next request; a null response
            // leaves both unchanged and yields an empty list, which showTopics skips.
            cursor = searchTopicInfo.pageCallback;
            nextState = searchTopicInfo.hasNextPage;
        }
        return Observable.just(commonItems);
    }

}
