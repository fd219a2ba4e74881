/*
 * Loads the users who praised one item in pages of 20, using a cursor and a next-page flag
 * returned by the server. onRefresh and onLoadingMore both go through loadPraiseDetail. It unwraps
 * the response and dismisses the loading indicator, then stores cursor and nextState and pushes
 * the items to the view. start() only shows the loading indicator and sends no request.
 */
package com.ixratia.app.module.tabHome.message.prasieDetail;

import com.ixratia.api.ApiFactory;
import com.ixratia.core.rx.ApiSubscriber;
import com.ixratia.core.rx.ResponseFilters;
import com.ixratia.core.rx.RxSchedulers;
import com.ixratia.app.R;
import com.ixratia.app.base.list.fragment.IRefreshPresenter;
import com.ixratia.app.base.list.fragment.ListPageView;
import com.ixratia.app.entity.UserPraiseDetail;
import com.ixratia.app.utils.ToastUtils;
import com.ixratia.app.utils.ResourceUtils;

import java.util.List;

public class UserPraiseDetailListPresenter extends IRefreshPresenter<List<UserPraiseDetail.UserDetail>> {

    private String itemId;

    public UserPraiseDetailListPresenter(String itemId) {
        this.itemId = itemId;
    }

    private void loadPraiseDetail(final boolean isRefresh) {
        // The paging flag is 0 on refresh and 1 when loading more; in both cases the cursor is
        // sent as currently stored.
        ApiFactory.getPersonalJavaApi()
                .getPraiseDetail(1L, 1L, itemId, 20, !isRefresh ? 1 : 0,
                        cursor)
                .map(ResponseFilters.<UserPraiseDetail>filterData())
                .compose(RxSchedulers.<UserPraiseDetail>switchSchedulers())
                .compose(RxSchedulers.<UserPraiseDetail>dismissLoadingIndicator(getMvpView()))
                .subscribe(new ApiSubscriber<UserPraiseDetail>() {
                    @Override
                    protected void onHandleSuccess(UserPraiseDetail userPraiseDetail) {
                        onPraiseDetailLoaded(userPraiseDetail);
                    }

                    protected void onPraiseDetailLoaded(UserPraiseDetail userPraiseDetail) {
                        // The base success handler runs before the paging state and view are
                        // updated.
                        super.onHandleSuccess(userPraiseDetail);
                        // A null result updates nothing, so cursor, nextState and the list stay as
                        // they were. Otherwise the view must implement ListPageView, or the cast
                        // throws.
                        if (userPraiseDetail != null) {
                            cursor = userPraiseDetail.pageCallback;
                            nextState = userPraiseDetail.hasNextPage;
                            ((ListPageView) getMvpView()).showContent(userPraiseDetail.itemList,isRefresh);
                        }
                    }

                    @Override
                    protected void onHandleError(Throwable t, boolean isPostNet) {
                        super.onHandleError(t, isPostNet);
                        // The error overlay and toast appear only when the view is a
                        // PraiseDetailView. A null throwable falls back to the error_view_data
                        // string.
                        if (getMvpView() instanceof PraiseDetailView) {
                            ((PraiseDetailView) getMvpView()).showErrorPraiseDetail(
                                    t != null ? t.getMessage() : ResourceUtils.getString(R.string.error_view_data));
                            ToastUtils.showMessage(t != null ? t.getMessage() : ResourceUtils.getString(R.string.error_view_data));
                        }
                    }
                });
    }

    @Override
    public void onRefresh() {
        loadPraiseDetail(true);
    }

    @Override
    public void onLoadingMore() {
        loadPraiseDetail(false);
    }

    @Override
    public void start() {
        // Only the indicator is shown here; loading itself comes from onRefresh or onLoadingMore.
        getMvpView().showLoadingIndicator(true);
    }
}
