/*
 * Loads a paged feed of invest entries and posts comments on them for an MVP view. Refresh and
 * load-more both go through loadData, which picks the user's own list or the public list by the
 * mine flag. It sends the current page cursor and keeps the cursor each response returns for the
 * next call. Each response passes through a code filter and is mapped to a list. Shared scheduling
 * and indicator-dismissal transformers run before the subscriber shows content, an empty page or
 * an error page. commentWidget reports its outcome to the InvestFeedView passed at construction,
 * not to getMvpView().
 */
package com.ixratia.app.module.tabInvest;

import com.ixratia.app.R;
import com.ixratia.api.ApiClient;
import com.ixratia.core.rx.ApiSubscriber;
import com.ixratia.core.rx.ResponseFilter;
import com.ixratia.core.rx.RxSchedulers;
import com.ixratia.core.rx.exception.AccountException;
import com.ixratia.analytics.SensorTracker;
import com.ixratia.app.base.list.fragment.IRefreshPresenter;
import com.ixratia.app.entity.Comment;
import com.ixratia.app.entity.InvestFeedInfo;
import com.ixratia.app.entity.base.ApiResponse;
import com.ixratia.app.entity.base.ResponseList;
import com.ixratia.app.login.ui.AccountExceptionActivity;
import com.ixratia.app.utils.CollectionUtils;
import com.ixratia.app.utils.ResourceUtils;
import com.ixratia.app.widget.Logger;
import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.functions.Func1;

public class InvestPresenter extends IRefreshPresenter<List<InvestFeedInfo>> {

    private InvestFeedView view;
    private boolean mine;
    private String userId;
    /**
     * Written inside the mapping step and read when the next request is built; volatile makes that
     * write visible to a later loadData call on another thread.
     */
    private volatile String pageCursor;

    InvestPresenter(InvestFeedView view, boolean mine, String userId) {
        this.view = view;
        this.mine = mine;
        this.userId = userId;
    }

    @Override
    public void start() {
        // start requests no data. The indicator is cleared later by the dismissLoadingIndicator
        // step or by onHandleError.
        getMvpView().showLoadingIndicator(true);
    }

    @Override
    public void onRefresh() {
        loadData(true);
    }

    @Override
    public void onLoadingMore() {
        loadData(false);
    }

    private void loadData(final boolean refresh) {
        // A refresh resets the cursor so the request starts from the first page, while load-more
        // keeps the cursor from the last response.
        if (refresh) {
            pageCursor = "";
        }
        SensorTracker.pageMediaReadList("创投", "page_investor", refresh);
        // Both calls ask for 20 items and pass 0 on refresh or 1 on load-more. Only the mine
        // branch sends userId.
        Observable<ApiResponse<ResponseList.InvestList>> api = mine ?
                ApiClient.userAPI().getMyInvestList(1L, 1L, userId, 20, refresh ? 0 : 1, pageCursor)
                : ApiClient.getContentApi().getInvestList(1L, 1L, 20, refresh ? 0 : 1, pageCursor);
        api.map(ResponseFilter.<ApiResponse<ResponseList.InvestList>>filterCode())
                .map(new Func1<ApiResponse<ResponseList.InvestList>, List<InvestFeedInfo>>() {
                    @Override
                    public List<InvestFeedInfo> call(ApiResponse<ResponseList.InvestList> investFeedInfoApiResponse) {
                        // A null response or null data yields an empty list and leaves the cursor
                        // unchanged, so the next load-more resends the same cursor.
                        if (investFeedInfoApiResponse == null || investFeedInfoApiResponse.data == null) {

                            return new ArrayList<InvestFeedInfo>();
                        }
                        // The cursor is stored before the list is returned. For example, if a
                        // refresh returns pageCallback "c1", the following onLoadingMore sends
                        // "c1" with flag 1.
                        pageCursor = investFeedInfoApiResponse.data.pageCallback;
                        return investFeedInfoApiResponse.data.feedList;
                    }
                })
                .compose(RxSchedulers.<List<InvestFeedInfo>>catchExceptionToNull())
                .compose(RxSchedulers.<List<InvestFeedInfo>>switchSchedulers(this))
                .compose(RxSchedulers.<List<InvestFeedInfo>>dismissLoadingIndicator(getMvpView()))
                .subscribe(new ApiSubscriber<List<InvestFeedInfo>>(getMvpView()) {
                    @Override
                    protected void onHandleSuccess(List<InvestFeedInfo> investFeedInfos) {
                        showList(investFeedInfos);
                    }

                    protected void showList(List<InvestFeedInfo> articleItems) {
                        // The empty page is shown only on refresh. An empty load-more result still
                        // goes to showContent with refresh false.
                        if (refresh && CollectionUtils.isEmpty(articleItems)) {
                            getMvpView().showEmptyPage(ResourceUtils.getString(R.string.cmm_entity_empty));
                        } else {
                            getMvpView().showContent(articleItems, refresh);
                        }
                    }

                    @Override
                    protected void onHandleError(Throwable e, boolean isPostError) {
                        // The indicator is hidden here as well. The refresh flag lets the view
                        // tell a failed first page from a failed next page.
                        getMvpView().showLoadingIndicator(false);
                        getMvpView().showErrorPage(e.getMessage(), refresh);
                    }
                });

    }

    public void commentWidget(final InvestFeedInfo info, String comment) {
        // The guard checks the constructor view, which is the object both result handlers call.
        if (view == null) return;
        ApiClient.userAPI().commentWidget(1L, 1L, info.feedId, 80, comment, 0)
                .map(ResponseFilter.<Comment>extractCommentResponse())
                .compose(RxSchedulers.<Comment>switchSchedulers())
                .subscribe(new ApiSubscriber<Comment>(getMvpView()) {
                    @Override
                    protected void onHandleSuccess(Comment responses) {
                        handleComment(responses);
                    }

                    protected void handleComment(Comment responses) {
                        view.showComment(info, true);
                    }

                    @Override
                    protected void onHandleError(Throwable e, boolean isPostError) {
                        Logger.e(e.toString());
                        // An AccountException also opens the account screen with code 1001, and
                        // the failure is still reported to the view afterwards.
                        if (e instanceof AccountException) {
                            AccountExceptionActivity.start(1001);
                        }
                        view.showComment(info, false);
                    }

                    // Toasts are suppressed because failure reaches the view through
                    // showComment(info, false).
                    @Override
                    protected boolean isShowToast(Throwable e) {
                        return false;
                    }
                });
    }
}
