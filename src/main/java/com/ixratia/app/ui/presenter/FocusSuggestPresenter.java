/*
 * Drives the topic side of the focus recommendation page. start loads the first-level categories;
 * once one is chosen, getSubjectSecond loads its topics page by page, and onRefresh and
 * onLoadingMore reuse the remembered category. Paging is cursor based: each response's
 * pageCallback goes back with the next load-more. loading, nextStatus and requestSeq are shared by
 * every page request, so a newer request voids the replies of older ones. columnPush runs apart
 * from the list state.
 */
package com.ixratia.app.ui.presenter;

import com.ixratia.api.ApiFactory;
import com.ixratia.core.rx.ApiSubscriber;
import com.ixratia.core.rx.ResponseFilters;
import com.ixratia.core.rx.RxSchedulers;
import com.ixratia.app.base.list.fragment.LoadingMoreScrollListenerM;
import com.ixratia.app.base.presenter.BasePresenter;
import com.ixratia.app.entity.ThemeRecommendInfo;
import com.ixratia.app.entity.base.ApiResponse;
import com.ixratia.app.entity.base.ResponseList;
import com.ixratia.app.ui.callback.ThemeView;
import com.ixratia.app.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 关注推荐（专题）：一级分类列表 + 选中分类下分页的二级专题列表，以及专题的推送开关。
 */
public class FocusSuggestPresenter extends BasePresenter<ThemeView> implements LoadingMoreScrollListenerM.LoadingMoreListener {

    /**
     * Requested page size; a reply with fewer items than this ends paging.
     */
    private static final int PAGE_SIZE = 20;

    /**
     * 当前选中的一级分类，加载更多沿用它
     */
    private ThemeRecommendInfo currentTheme;
    /**
     * Server cursor from the last page. It is sent back on load-more and reset to empty with each
     * first-page request.
     */
    private String pageCallback = "";
    /**
     * 1有下一页，0没有，-1尚未获取到该状态
     */
    private volatile int nextStatus = -1;
    /**
     * True while a page request is pending; it blocks load-more but not a refresh or a category
     * switch.
     */
    private boolean loading;
    /**
     * Incremented for each request, so only the latest request's reply is applied.
     */
    private int requestSeq;

    /**
     * 加载一级分类；成功后指示器选中一项，再由 getSubjectSecond 加载二级列表
     */
    @Override
    public void start() {
        ApiFactory.getContentApi().getFocusTheme(1L, 1L)
                .map(ResponseFilters.filterData())
                .compose(RxSchedulers.switchSchedulers(this))
                .subscribe(new ApiSubscriber<ResponseList.ThemeList>() {
                    @Override
                    protected void onHandleSuccess(ResponseList.ThemeList data) {
                        if (getMvpView() == null) return;
                        // A null reply or an empty category list shows the empty state.
                        if (data == null || StringUtils.isEmpty(data.themeClassList)) {
                            getMvpView().onShowEmpty();
                        } else {
                            getMvpView().onShowTheme(data.themeClassList);
                        }
                    }

                    @Override
                    protected void onHandleError(Throwable t, boolean isNetWork) {
                        if (getMvpView() != null) getMvpView().onShowError();
                    }
                });
    }

    /**
     * Becomes true only after a reply with a full page and a non-empty cursor.
     */
    public boolean hasNext() {
        return 1 == nextStatus;
    }

    public boolean hasNextNoValue() {
        return -1 == nextStatus;
    }

    /**
     * 下拉刷新：重新加载当前分类的第一页；还没有分类时重新加载一级分类
     */
    public void onRefresh() {
        if (currentTheme == null) {
            start();
        } else {
            getSubjectSecond(currentTheme, false);
        }
    }

    @Override
    public void onLoadingMore() {
        // Before any category is chosen, currentTheme is null and the view gets
        // onShowThemeSecondFail.
        getSubjectSecond(currentTheme, true);
    }

    /**
     * 二级专题列表。isLoadMore 为 false 时从第一页开始并记下分类；为 true 时接着上次的 pageCallback。
     */
    public void getSubjectSecond(ThemeRecommendInfo theme, final boolean isLoadMore) {
        if (theme == null) {
            if (getMvpView() != null) getMvpView().onShowThemeSecondFail();
            return;
        }
        // A first-page request clears the cursor and the status, so hasNextNoValue is true until
        // its reply arrives.
        if (!isLoadMore) {
            currentTheme = theme;
            pageCallback = "";
            nextStatus = -1;
        } else if (loading || nextStatus == 0) {
            // 正在加载或已没有下一页
            if (getMvpView() != null) getMvpView().onShowThemeSecondFail();
            return;
        }
        loading = true;
        final int seq = ++requestSeq;
        final ThemeRecommendInfo requestTheme = theme;
        ApiFactory.getContentApi().getFocusThemeSecond(1L, 1L, theme.categoryId, theme.categoryNick,
                PAGE_SIZE, isLoadMore ? 1 : 0, isLoadMore ? pageCallback : "")
                .map(ResponseFilters.filterData())
                .compose(RxSchedulers.switchSchedulers(this))
                .subscribe(new ApiSubscriber<ResponseList.ThemeList>() {
                    @Override
                    protected void onHandleSuccess(ResponseList.ThemeList data) {
                        // Suppose category A (seq 1) is still loading when B starts (seq 2). A's
                        // reply is dropped here without touching loading, and B's reply clears it.
                        if (seq != requestSeq) return;
                        loading = false;
                        // 切换了分类，旧分类的结果丢弃
                        if (requestTheme != currentTheme || getMvpView() == null) return;
                        List<ThemeRecommendInfo> list = data == null || data.themeList == null
                                ? new ArrayList<>() : data.themeList;
                        pageCallback = data == null ? "" : data.pageCallback;
                        // 不满一页或没有 pageCallback 即没有下一页
                        nextStatus = list.size() >= PAGE_SIZE && StringUtils.notEmpty(pageCallback) ? 1 : 0;
                        getMvpView().onShowThemeSecond(list, isLoadMore);
                    }

                    @Override
                    protected void onHandleError(Throwable t, boolean isNetWork) {
                        if (seq != requestSeq) return;
                        loading = false;
                        if (getMvpView() == null) return;
                        getMvpView().onShowThemeSecondFail();
                        // A failed first page also shows the error page; a failed load-more only
                        // reports the list failure.
                        if (!isLoadMore) getMvpView().onShowError();
                    }
                });
    }

    /**
     * 打开/关闭专题推送；打开成功后通知页面
     */
    public void columnPush(String columnId, int openStatus) {
        ApiFactory.userAPI().subscribePush(1L, 1L, columnId, 2, openStatus)
                .map(ResponseFilters.filterCode())
                .compose(RxSchedulers.switchSchedulers(this))
                .subscribe(new ApiSubscriber<ApiResponse>() {
                    @Override
                    protected void onHandleSuccess(ApiResponse data) {
                        // Only a successful open (openStatus 1) notifies the view; closing does
                        // not call back.
                        if (data.code == 0 && openStatus == 1 && getMvpView() != null) {
                            getMvpView().onOpenPushSuccess(columnId);
                        }
                    }
                });
    }
}
