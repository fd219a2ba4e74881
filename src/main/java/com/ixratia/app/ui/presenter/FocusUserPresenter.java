/*
 * Follows the same paging flow as the topic presenter, applied to authors. start loads the author
 * categories, and getAuthorSecond pages through the chosen category with the server's pageCallback
 * cursor. onRefresh and onLoadingMore reuse currentAuthor. loading, nextStatus and requestSeq are
 * shared by all page requests, and only the most recent request's reply is applied.
 */
package com.ixratia.app.ui.presenter;

import com.ixratia.api.ApiFactory;
import com.ixratia.core.rx.ApiSubscriber;
import com.ixratia.core.rx.ResponseFilters;
import com.ixratia.core.rx.RxSchedulers;
import com.ixratia.app.base.list.fragment.LoadingMoreScrollListenerM;
import com.ixratia.app.base.presenter.BasePresenter;
import com.ixratia.app.entity.AuthorClassInfo;
import com.ixratia.app.entity.base.ResponseList;
import com.ixratia.app.ui.callback.AuthorView;
import com.ixratia.app.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 关注推荐（作者）：一级分类列表 + 选中分类下分页的作者列表。
 */
public class FocusUserPresenter extends BasePresenter<AuthorView> implements LoadingMoreScrollListenerM.LoadingMoreListener {

    private static final int PAGE_SIZE = 20;

    /**
     * Category of the latest first-page request; both load-more and refresh read it.
     */
    private AuthorClassInfo currentAuthor;
    private String pageCallback = "";
    /**
     * 1有下一页，0没有，-1尚未获取到该状态
     */
    private volatile int nextStatus = -1;
    /**
     * Set for each pending page request; a load-more arriving meanwhile is refused with
     * onShowAuthorSecondFail.
     */
    private boolean loading;
    private int requestSeq;

    /**
     * 加载一级分类；指示器选中一项后由 getAuthorSecond 加载作者
     */
    @Override
    public void start() {
        ApiFactory.getContentApi().getFocusAuthor(1L, 1L)
                .map(ResponseFilters.filterData())
                .compose(RxSchedulers.switchSchedulers(this))
                .subscribe(new ApiSubscriber<ResponseList.AuthorList>() {
                    @Override
                    protected void onHandleSuccess(ResponseList.AuthorList data) {
                        if (getMvpView() == null) return;
                        // A null reply or an empty class list shows the empty state.
                        if (data == null || StringUtils.isEmpty(data.authorClassList)) {
                            getMvpView().onShowEmpty();
                        } else {
                            getMvpView().onShowAuthor(data.authorClassList);
                        }
                    }

                    @Override
                    protected void onHandleError(Throwable t, boolean isNetWork) {
                        if (getMvpView() != null) getMvpView().onShowError();
                    }
                });
    }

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
        // With no chosen category, refresh falls back to reloading the categories.
        if (currentAuthor == null) {
            start();
        } else {
            getAuthorSecond(currentAuthor, false);
        }
    }

    @Override
    public void onLoadingMore() {
        // If no category has been chosen yet, getAuthorSecond reports failure at once.
        getAuthorSecond(currentAuthor, true);
    }

    /**
     * 分类下的作者列表。isLoadMore 为 false 时从第一页开始；为 true 时接着上次的 pageCallback。
     */
    public void getAuthorSecond(AuthorClassInfo info, final boolean isLoadMore) {
        if (info == null) {
            if (getMvpView() != null) getMvpView().onShowAuthorSecondFail();
            return;
        }
        if (!isLoadMore) {
            currentAuthor = info;
            pageCallback = "";
            nextStatus = -1;
        } else if (loading || nextStatus == 0) {
            if (getMvpView() != null) getMvpView().onShowAuthorSecondFail();
            return;
        }
        loading = true;
        final AuthorClassInfo requestInfo = info;
        // Taken after the guards, so a refused load-more leaves the current request valid.
        final int seq = ++requestSeq;
        // The first page sends flag 0 and an empty cursor; load-more sends 1 and the stored
        // cursor.
        ApiFactory.getContentApi().getFocusAuthorSecond(1L, 1L, info.categoryId, PAGE_SIZE,
                isLoadMore ? 1 : 0, isLoadMore ? pageCallback : "")
                .map(ResponseFilters.filterData())
                .compose(RxSchedulers.switchSchedulers(this))
                .subscribe(new ApiSubscriber<ResponseList.AuthorList>() {
                    @Override
                    protected void onHandleSuccess(ResponseList.AuthorList data) {
                        // A reply from an older request is ignored; loading stays set until the
                        // newest reply clears it.
                        if (seq != requestSeq) return;
                        loading = false;
                        if (requestInfo != currentAuthor || getMvpView() == null) return;
                        List<AuthorClassInfo> list = data == null || data.authorList == null
                                ? new ArrayList<>() : data.authorList;
                        pageCallback = data == null ? "" : data.pageCallback;
                        // A full page of 20 with a non-empty cursor means more pages; 19 items
                        // means no more.
                        nextStatus = list.size() >= PAGE_SIZE && StringUtils.notEmpty(pageCallback) ? 1 : 0;
                        getMvpView().onShowAuthorSecond(list, isLoadMore);
                    }

                    @Override
                    protected void onHandleError(Throwable t, boolean isNetWork) {
                        if (seq != requestSeq) return;
                        loading = false;
                        if (getMvpView() == null) return;
                        getMvpView().onShowAuthorSecondFail();
                        // Only a failed first page shows the error page as well.
                        if (!isLoadMore) getMvpView().onShowError();
                    }
                });
    }
}
