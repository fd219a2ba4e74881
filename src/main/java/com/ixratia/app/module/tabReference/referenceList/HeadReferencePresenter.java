/*
 * Loads a domain's reference articles page by page, and on start can fetch a notice together with
 * the first page. start asks NewsFontStore whether a notice is due. If so, the list and the notice
 * are requested together and zipped into one CommonItem list with the notice first; if not, only
 * the list is requested. Refresh and load-more share one path keyed by lastReferenceId, which each
 * page with items moves to its last id. Every request ends in one subscriber that chooses content,
 * an empty page, a footer or an error page for the view.
 */
package com.ixratia.app.module.tabReference.referenceList;

import com.ixratia.api.ApiClient;
import com.ixratia.core.rx.ApiSubscriber;
import com.ixratia.core.rx.ResponseMapper;
import com.ixratia.core.rx.RxSchedulers;
import com.ixratia.core.storage.prefs.NewsFontStore;
import com.ixratia.app.base.list.fragment.BaseListContract;
import com.ixratia.app.entity.base.CommonItem;
import com.ixratia.app.entity.reference.ReferenceList;
import com.ixratia.app.entity.reference.ReferenceList.ReferenceBean;
import com.ixratia.app.entity.reference.ReferenceNotice;
import com.ixratia.app.utils.CollectionUtils;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.functions.Func1;
import rx.functions.Func2;

public class HeadReferencePresenter extends BaseListContract.IRefreshPresenter<List<CommonItem>> {

    private int domainId;
    /**
     * Paging cursor: "" asks for the first page, and later pages pass the last id received.
     */
    private String lastReferenceId = "";

    public HeadReferencePresenter(int domainId) {
        this.domainId = domainId;
    }

    @Override
    public void start() {
        // The indicator turned on here is paired with dismissLoadingIndicator in the shared
        // subscription chain.
        getMvpView().showLoadingIndicator(true);
        boolean reference = NewsFontStore.checkReferenceNotice();
        // lastDay is read before saveReferenceLastTime runs, and is passed to loadWithNotice as
        // the notice's day count.
        int lastDay = NewsFontStore.getReferenceLastDay();
        NewsFontStore.saveReferenceLastTime();
        if (reference) {
            loadWithNotice(lastDay);
        } else {
            loadReferenceList(true);
        }
    }

    @Override
    public void onRefresh() {
        loadReferenceList(true);
    }

    @Override
    public void onLoadingMore() {
        loadReferenceList(false);
    }

    private void loadReferenceList(final boolean refresh) {
        // A refresh drops the cursor so the request starts from the first page again.
        if (refresh) {
            lastReferenceId = "";
        }
        Observable<List<CommonItem>> observable = ApiClient.referenceAPI().getReferenceList(String.valueOf(domainId),
                lastReferenceId, 20)
                .map(ResponseMapper.simpleExtractResponse())
                .map(new Func1<ReferenceList, List<CommonItem>>() {
                    @Override
                    public List<CommonItem> call(ReferenceList referenceList) {
                        List<CommonItem> list = new ArrayList<>();
                        List<ReferenceBean> items = referenceList.getItems();
                        if (!CollectionUtils.isEmpty(items)) {
                            // The cursor moves as a side effect of mapping, so it changes only
                            // when a page arrives with items. An empty page leaves it in place,
                            // and the next load-more repeats the same cursor.
                            lastReferenceId = String.valueOf(items.get(items.size() - 1).getId());
                            for (ReferenceBean item : items) {
                                CommonItem commonItem = new CommonItem();
                                commonItem.type = HeadReferenceListFragment.HeadReferenceAdapter.TYPE_ITEM;
                                commonItem.object = item;
                                list.add(commonItem);
                            }
                        }
                        return list;
                    }
                });
        loadReferenceList(observable, refresh);
    }

    private void loadWithNotice(final int lastDays) {
        // The notice request sends the total saved from the previous notice; the zip function
        // below stores the newly received total back.
        int publishedPostTovcTotal = NewsFontStore.getReferenceArticleTotal();
        // Each source goes through catchExceptionToNull, and the zip function accepts null for
        // either result and builds the list from whichever one is present.
        Observable<List<CommonItem>> listObservable = Observable.zip(ApiClient.referenceAPI().getReferenceList(String.valueOf
                (domainId), "", 20)
                        .map(ResponseMapper.extractResponse())
                        .compose(RxSchedulers.catchExceptionToNull()),
                ApiClient.referenceAPI().getReferenceNotice(publishedPostTovcTotal)
                        .map(ResponseMapper.extractResponse())
                        .compose(RxSchedulers.catchExceptionToNull()),
                new Func2<ReferenceList, ReferenceNotice, List<CommonItem>>() {
                    @Override
                    public List<CommonItem> call(ReferenceList referenceList, ReferenceNotice referenceNotice) {
                        List<CommonItem> list = new ArrayList<>();
                        if (referenceNotice != null) {
                            CommonItem unitItem = new CommonItem();
                            unitItem.type = HeadReferenceListFragment.HeadReferenceAdapter.TYPE_NOTICE;
                            // lastDays comes from local storage and replaces the notice's own
                            // value.
                            referenceNotice.setLastDays(lastDays);
                            unitItem.object = referenceNotice;
                            NewsFontStore.saveReferenceArticleTotal(referenceNotice.getPublishedPostTovcTotal());
                            list.add(unitItem);
                        }
                        if (referenceList != null) {
                            List<ReferenceBean> items = referenceList.getItems();
                            if (!CollectionUtils.isEmpty(items)) {
                                // Sets the cursor the same way as the plain load, so load-more
                                // continues after this first page.
                                lastReferenceId = String.valueOf(items.get(items.size() - 1).getId());
                                for (ReferenceBean item : items) {
                                    CommonItem commonItem = new CommonItem();
                                    commonItem.type = HeadReferenceListFragment.HeadReferenceAdapter.TYPE_ITEM;
                                    commonItem.object = item;
                                    list.add(commonItem);
                                }
                            }
                        }
                        return list;
                    }
                });
        // the notice load always replaces the whole list
        loadReferenceList(listObservable, true);
    }

    /**
     * Shared tail for every load: switch schedulers, compose the indicator dismissal, then hand
     * the result to the view. addSubscription keeps the subscription with the presenter.
     */
    private void loadReferenceList(Observable<List<CommonItem>> observable, final boolean refresh) {
        addSubscription(observable
                .compose(RxSchedulers.switchSchedulers())
                .compose(RxSchedulers.dismissLoadingIndicator(getMvpView()))
                .subscribe(new ApiSubscriber<List<CommonItem>>(getMvpView()) {
                    @Override
                    protected void onHandleSuccess(List<CommonItem> list) {
                        // An empty result on refresh shows the empty page. On load-more it shows
                        // footer state 1 and keeps the rows already shown.
                        if (CollectionUtils.isEmpty(list)) {
                            if (refresh) getMvpView().showEmptyPage("暂无数据");
                            else getMvpView().showFooter(1);
                        } else {
                            getMvpView().showContent(list, refresh);
                        }
                    }

                    @Override
                    protected void onHandleError(Throwable e, boolean isNetWorkError) {
                        // Refresh and load-more errors both turn the indicator off and show the
                        // error page.
                        getMvpView().showLoadingIndicator(false);
                        getMvpView().showErrorPage("网络请求失败");
                    }
                }));
    }
}
