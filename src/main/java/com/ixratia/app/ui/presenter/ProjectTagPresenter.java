/*
 * Loads the projects under one project tag, paging by the id of the last item received. setParams
 * supplies the tag, which is sent with every request, so it has to be set before loadData.
 * loadData(true) sends an empty cursor, and loadData(false) sends lastId, which each successful
 * response moves to its final item. totalCount is refreshed from every successful response.
 */
package com.ixratia.app.ui.presenter;

import com.ixratia.api.ApiFactory;
import com.ixratia.app.base.presenter.BasePresenter;
import com.ixratia.app.entity.NewsEarlyCompanyList;
import com.ixratia.app.ui.callback.NetworkCallback;
import com.ixratia.app.utils.StringUtils;
import com.ixratia.core.rx.RxSchedulers;

/**
 * 一个项目标签下的项目：setParams 给出标签，loadData(true) 取第一页，loadData(false) 取上一页最后一项之后的一页；
 * totalCount 为该标签下的项目总数。
 */
public class ProjectTagPresenter extends BasePresenter<NetworkCallback> {

    private static final int PAGE_SIZE = 20;

    public int totalCount;
    private String params;
    /**
     * Cursor for the next page; it starts empty, so loadData(false) before any success sends the
     * same empty cursor as a refresh.
     */
    private String lastId = "";

    public ProjectTagPresenter(NetworkCallback view) {
        attachView(view);
    }

    public void init() {
        getMvpView().initView();
        getMvpView().initListener();
        getMvpView().initData();
    }

    public void setParams(String params) {
        this.params = params;
    }

    public void loadData(boolean isRefresh) {
        ApiFactory.newsApi().getNewsProjects(params, isRefresh ? "" : lastId, PAGE_SIZE)
                .compose(RxSchedulers.switchSchedulers())
                .subscribe(response -> {
                    if (getMvpView() == null) return;
                    if (response.code == 0 && response.data != null) {
                        NewsEarlyCompanyList list = response.data;
                        totalCount = list.total_items;
                        // A page with no items leaves lastId unchanged, so the next request
                        // repeats the same cursor.
                        if (StringUtils.notEmpty(list.items)) {
                            lastId = list.items.get(list.items.size() - 1).id;
                        }
                        getMvpView().onSuccess(list, 0, isRefresh);
                    } else {
                        getMvpView().onFailure(response.msg, response.code);
                    }
                }, throwable -> {
                    // Any transport failure is reported as netError(true), whether it was a
                    // first-page or a next-page request.
                    if (getMvpView() != null) getMvpView().netError(true);
                });
    }
}
