/*
 * Fetches the favorite or follow status for an id and type and hands the result back to the
 * presenter that asked. Both methods follow the same pattern: the request is bound to the
 * presenter's view through ApiSubscriber, and the outcome reaches onPostStatus only when the
 * presenter implements PostStatusCallback. The callback carries a success flag, TYPE_FAVORITE or
 * TYPE_FOLLOW, and the Status or null; presenters without that interface get no callback.
 */
package com.ixratia.app.module.common;

import com.ixratia.core.rx.RxSchedulers;
import com.ixratia.core.rx.ResponseFilters;
import com.ixratia.core.rx.ApiSubscriber;
import com.ixratia.api.ApiFactory;
import com.ixratia.app.base.presenter.BasePresenter;
import com.ixratia.app.entity.login.Status;

/**
 * 收藏/关注状态帮助类
 *
 */
@Deprecated
public final class RelationStatusHelper {

    /**
     * These tags are passed to onPostStatus so one callback can tell favorite results from follow
     * results.
     */
    public static final int TYPE_NONE = 0;
    public static final int TYPE_FAVORITE = 1;
    public static final int TYPE_FOLLOW = 2;

    /**
     * The class has no fields, so any instance works. The presenter must not be null, because its
     * view is read at once when the subscriber is built.
     */
    public void favoriteStatus(BasePresenter presenter, String id, String type) {
        ApiFactory.newsApi()
                .favoriteStatus(id, type)
                .compose(RxSchedulers.switchSchedulers())
                .map(ResponseFilters.filterData())
                .subscribe(new ApiSubscriber(presenter.getMvpView()) {

                    @Override
                    protected void onHandleSuccess(Object data) {
                        handleFavoriteStatus((Status) data);
                    }

                    protected void handleFavoriteStatus(Status data) {
                        if (presenter instanceof PostStatusCallback) {
                            ((PostStatusCallback) presenter).onPostStatus(true, TYPE_FAVORITE, data);
                        }
                    }

                    // A failure reports false with a null Status, so the callback must check the
                    // flag before reading the data.
                    @Override
                    protected void onHandleError(Throwable error, boolean isNetWorkError) {
                        if (presenter instanceof PostStatusCallback) {
                            ((PostStatusCallback) presenter).onPostStatus(false, TYPE_FAVORITE, null);
                        }
                    }
                });
    }

    /**
     * Same flow as favoriteStatus, using the followStatus request and TYPE_FOLLOW.
     */
    public void followStatus(BasePresenter presenter, String id, String type) {
        ApiFactory.newsApi()
                .followStatus(id, type)
                .compose(RxSchedulers.switchSchedulers())
                .map(ResponseFilters.filterData())
                .subscribe(new ApiSubscriber(presenter.getMvpView()) {

                    @Override
                    protected void onHandleSuccess(Object data) {
                        handleFollowStatus((Status) data);
                    }

                    protected void handleFollowStatus(Status data) {
                        if (presenter instanceof PostStatusCallback) {
                            ((PostStatusCallback) presenter).onPostStatus(true, TYPE_FOLLOW, data);
                        }
                    }

                    @Override
                    protected void onHandleError(Throwable error, boolean isNetWorkError) {
                        if (presenter instanceof PostStatusCallback) {
                            ((PostStatusCallback) presenter).onPostStatus(false, TYPE_FOLLOW, null);
                        }
                    }
                });
    }

}
