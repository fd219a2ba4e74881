/*
 * Fetches a project list page for the attached view. refresh() requests the top tag strip and the
 * first page of projects, and each result goes to the view through its own success and failure
 * callbacks. getNext(lastId) requests the page that follows a given item id. Both list paths go
 * through load, which always sends an empty first argument and a page size of 20. load passes
 * isRefresh on to onSuccess and netError so the view can tell replacing the list from appending to
 * it.
 */
package com.ixratia.app.ui.presenter;

import com.ixratia.api.ApiFactory;
import com.ixratia.app.base.presenter.BasePresenter;
import com.ixratia.app.ui.callback.NewsProjectCallback;
import com.ixratia.core.rx.RxSchedulers;

/**
 * 项目列表页：init() 搭好页面；refresh() 重新取顶部标签和第一页项目，getNext(lastId) 取该 id 之后的一页。
 */
public class NewsProjectPresenter extends BasePresenter<NewsProjectCallback> {

    private static final int PAGE_SIZE = 20;

    public NewsProjectPresenter(NewsProjectCallback view) {
        attachView(view);
    }

    public void init() {
        getMvpView().initView();
        getMvpView().initListener();
        getMvpView().initData();
    }

    public void refresh() {
        ApiFactory.newsApi().getProjectTags()
                .compose(RxSchedulers.switchSchedulers())
                .subscribe(response -> {
                    // A response can arrive after the view is detached, so a null view drops the
                    // result instead of calling into it.
                    if (getMvpView() == null) return;
                    if (response.code == 0 && response.data != null) {
                        getMvpView().onTagSuccess(response.data.items, 0, true);
                    } else {
                        getMvpView().onTagFailure(response.msg, response.code);
                    }
                }, throwable -> {
                    if (getMvpView() != null) getMvpView().onTagFailure(throwable.getMessage(), -1);
                });
        // The list request is not chained to the tag request, so the two responses can complete in
        // either order.
        load("", true);
    }

    public void getNext(String lastId) {
        load(lastId, false);
    }

    private void load(String lastId, boolean isRefresh) {
        ApiFactory.newsApi().getNewsProjects("", lastId, PAGE_SIZE)
                .compose(RxSchedulers.switchSchedulers())
                .subscribe(response -> {
                    if (getMvpView() == null) return;
                    if (response.code == 0 && response.data != null) {
                        getMvpView().onSuccess(response.data, 0, isRefresh);
                    } else {
                        getMvpView().onFailure(response.msg, response.code);
                    }
                }, throwable -> {
                    // A transport error reports only netError with isRefresh and no message, while
                    // a non-zero server code goes to onFailure with the server's message.
                    if (getMvpView() != null) getMvpView().netError(isRefresh);
                });
    }
}
