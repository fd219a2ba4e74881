/*
 * Loads paged article lists for a tag, column or author page and keeps the paging state that the
 * view reads. initList(true) fetches page 1 and, for tags (newsType 1) and authors (3), also
 * fetches the header info in a separate request. initList(false) fetches currentPage + 1. Tags use
 * tagArticleList with SearchList, while columns and authors share the ColumnNewsList path and
 * differ only in which API is called. fav() toggles the follow state that tagInfo remembers.
 */
package com.ixratia.app.ui.presenter;

import com.ixratia.api.ApiFactory;
import com.ixratia.core.rx.ApiSubscriber;
import com.ixratia.core.rx.ResponseFilters;
import com.ixratia.core.rx.RxSchedulers;
import com.ixratia.core.rx.exception.LoginRequiredException;
import com.ixratia.app.app.ApiConstants;
import com.ixratia.app.base.presenter.BasePresenter;
import com.ixratia.app.entity.AuthorUser;
import com.ixratia.app.entity.ColumnNewsList;
import com.ixratia.app.entity.SearchList;
import com.ixratia.app.entity.Tags;
import com.ixratia.app.ui.callback.PolymerizationView;

import rx.Observable;

/**
 * 聚合页：newsType 1 标签（keyValue 为标签名）、2 专栏（keyValue 为专栏 id）、3 作者（keyValue 为作者 id）的文章分页列表。
 */
public class PolymerizationPresenter extends BasePresenter<PolymerizationView> {

    private static final int PAGE_SIZE = 20;

    /**
     * 1 is a tag, 2 a column, 3 an author; any other value reaches the else branch and loads
     * author articles, but without the author header.
     */
    public int newsType;
    public String keyValue;
    public String tagsId;
    /**
     * This class only ever clears loading, once on each completed list request, whether it
     * succeeded or failed.
     */
    public boolean loading;
    /**
     * 标签：文章总数；专栏/作者：下一页页码，没有下一页时为 0
     */
    public int totalCount;
    /**
     * The last page that loaded successfully; it is 0 until the first success, so a next-page call
     * made before then asks for page 1.
     */
    private int currentPage;
    /**
     * Follow state of the tag, taken from tagInfo and updated by fav; it stays false until tagInfo
     * returns.
     */
    private boolean tagFav;

    public PolymerizationPresenter(PolymerizationView view) {
        attachView(view);
    }

    /**
     * 依次搭好页面：initView、initListener、initData
     */
    public void init() {
        getMvpView().initView();
        getMvpView().initListener();
        getMvpView().initData();
    }

    /**
     * isInitList 为 true 时加载第一页（替换列表），否则加载下一页（追加）
     */
    public void initList(final boolean isInitList) {
        // Example: after pages 1 and 2 have loaded, currentPage is 2, so a next-page call asks for
        // page 3; a failed load leaves currentPage alone, so retrying asks for the same page
        // again.
        final int page = isInitList ? 1 : currentPage + 1;
        if (isInitList) {
            // Header info is requested only with the first page, so paging further does not fetch
            // it again.
            if (newsType == 1) {
                tagInfo();
            } else if (newsType == 3) {
                userInfo();
            }
        }
        if (newsType == 1) {
            ApiFactory.newsApi().tagArticleList(keyValue, page, PAGE_SIZE)
                    .map(ResponseFilters.<SearchList>filterData())
                    .compose(RxSchedulers.<SearchList>switchSchedulers(this))
                    .subscribe(new ApiSubscriber<SearchList>() {
                        @Override
                        protected void onHandleSuccess(SearchList data) {
                            loading = false;
                            if (getMvpView() == null) return;
                            currentPage = page;
                            // For tags, totalCount holds the total number of articles, not a page
                            // number.
                            totalCount = data.total_items;
                            // netError(false) clears any error page left by an earlier failed
                            // first load.
                            getMvpView().netError(false);
                            getMvpView().onTagsSuccess(data, page, isInitList);
                        }

                        @Override
                        protected void onHandleError(Throwable t, boolean isNetWork) {
                            listError(t, isInitList);
                        }
                    });
        } else {
            // newsType 2 selects column articles; every other value selects author articles, with
            // keyValue as the id either way.
            Observable<com.ixratia.app.entity.base.ApiResponse<ColumnNewsList>> call = newsType == 2
                    ? ApiFactory.newsApi().columnArticleList(keyValue, page, PAGE_SIZE)
                    : ApiFactory.newsApi().userArticleList(keyValue, page, PAGE_SIZE);
            call.map(ResponseFilters.<ColumnNewsList>filterData())
                    .compose(RxSchedulers.<ColumnNewsList>switchSchedulers(this))
                    .subscribe(new ApiSubscriber<ColumnNewsList>() {
                        @Override
                        protected void onHandleSuccess(ColumnNewsList data) {
                            loading = false;
                            if (getMvpView() == null) return;
                            currentPage = page;
                            // Example: current 2 of total_pages 5 with next 3 sets totalCount to
                            // 3; on the last page (current 5 of 5) it is set to 0, which marks
                            // that there are no more pages.
                            totalCount = data.current < data.total_pages ? data.next : 0;
                            getMvpView().netError(false);
                            getMvpView().onColumnSuccess(data, page, isInitList);
                        }

                        @Override
                        protected void onHandleError(Throwable t, boolean isNetWork) {
                            listError(t, isInitList);
                        }
                    });
        }
    }

    private void listError(Throwable t, boolean isInitList) {
        loading = false;
        if (getMvpView() == null) return;
        // A failed first page replaces the screen with the error page, while a failed later page
        // only reports a message, so the items already loaded stay on screen.
        if (isInitList) {
            getMvpView().netError(true);
        } else {
            getMvpView().onFailure(t.getMessage(), errorCode(t));
        }
    }

    private static int errorCode(Throwable t) {
        // Only LoginRequiredException gets a specific code, RESPONSE_CODE_RELOGIN; every other
        // error is reported as 0.
        return t instanceof LoginRequiredException ? ApiConstants.ResponseCode.RESPONSE_CODE_RELOGIN : 0;
    }

    private void tagInfo() {
        ApiFactory.newsApi().tagInfo(keyValue)
                .map(ResponseFilters.<Tags>filterData())
                .compose(RxSchedulers.<Tags>switchSchedulers(this))
                .subscribe(new ApiSubscriber<Tags>() {
                    @Override
                    protected void onHandleSuccess(Tags data) {
                        if (getMvpView() == null || data == null) return;
                        tagFav = data.is_favorite;
                        getMvpView().onTagsInfoSuccess(data, currentPage);
                    }

                    // Header failures are ignored here; the list request reports its own errors
                    // separately.
                    @Override
                    protected void onHandleError(Throwable t, boolean isNetWork) {
                    }
                });
    }

    private void userInfo() {
        ApiFactory.newsApi().userInfo(keyValue)
                .map(ResponseFilters.<AuthorUser>filterData())
                .compose(RxSchedulers.<AuthorUser>switchSchedulers(this))
                .subscribe(new ApiSubscriber<AuthorUser>() {
                    @Override
                    protected void onHandleSuccess(AuthorUser data) {
                        if (getMvpView() != null) getMvpView().onUserSuccess(data, 0);
                    }

                    @Override
                    protected void onHandleError(Throwable t, boolean isNetWork) {
                    }
                });
    }

    /**
     * 关注 / 取消关注当前标签（与现在的关注状态相反）
     */
    public void fav() {
        // The direction comes from the cached state: a tag that is not followed sends 1, and a
        // followed tag sends 0. The follow call uses tagsId, whereas tagInfo and the list use
        // keyValue.
        final boolean follow = !tagFav;
        ApiFactory.newsApi().tagFollow(tagsId, follow ? 1 : 0)
                .map(ResponseFilters.<Tags>filterData())
                .compose(RxSchedulers.<Tags>switchSchedulers(this))
                .subscribe(new ApiSubscriber<Tags>() {
                    @Override
                    protected void onHandleSuccess(Tags data) {
                        if (getMvpView() == null) return;
                        // The server's state is used when the response carries data; otherwise the
                        // requested change is assumed to have taken effect.
                        tagFav = data != null ? data.is_favorite : follow;
                        getMvpView().onFavSuccess(tagFav);
                    }

                    @Override
                    protected void onHandleError(Throwable t, boolean isNetWork) {
                        if (getMvpView() != null) getMvpView().onFailure(t.getMessage(), errorCode(t));
                    }
                });
    }
}
