/*
 * Loads the moments list shown on a user's home page, one page at a time, and deletes single
 * moments. A refresh or a load-more call goes through loadDynamics. It sends the stored page
 * cursor, stores the next cursor and the next-page flag from each reply, and hands the items to
 * the list view. deleteDynamic tells the view about a deletion only if the view implements
 * DeleteCallback. The role given to the constructor is read only by isAuthor and isCompany.
 */
package com.ixratia.app.module.userBusiness.user;

import com.ixratia.api.ApiFactory;
import com.ixratia.core.rx.ApiSubscriber;
import com.ixratia.core.rx.ResponseFilters;
import com.ixratia.core.rx.RxSchedulers;
import com.ixratia.app.R;
import com.ixratia.app.base.list.fragment.IRefreshPresenter;
import com.ixratia.app.base.list.fragment.ListPageView;
import com.ixratia.app.entity.base.ApiResponse;
import com.ixratia.app.entity.user.DynamicsInfo;
import com.ixratia.app.utils.ResourceUtils;
import com.ixratia.app.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

public class UserHomeMomentsPresenter extends IRefreshPresenter<List<DynamicsInfo.DynamicsItemList>> {

    private String userId;
    private int userType;
    /**
     * Cursor the server returns with each page and expects back on the next request. A refresh
     * resets it to empty.
     */
    private String pageCallback;
    /**
     * Always 0 for a refresh and 1 for any load-more, so paging past the first page depends on
     * pageCallback.
     */
    private int pageIndex;

    public UserHomeMomentsPresenter(String userId, int userType) {
        this.userId = userId;
        this.userType = userType;
    }

    @Override
    public void start() {
        onRefresh();
    }

    @Override
    public void onRefresh() {
        loadDynamics(true);
    }

    @Override
    public void onLoadingMore() {
        loadDynamics(false);
    }

    private void loadDynamics(final boolean refresh) {
        if (refresh) {
            pageCallback = "";
            pageIndex = 0;
        } else {
            pageIndex = 1;
        }
        // The fixed arguments are 1L, 1L and a page size of 20. extractDynamics runs inside map,
        // so pageCallback and nextState are updated before the subscriber shows the list.
        ApiFactory.getPersonalJavaApi().getShortContentInfo(1L, 1L, userId, 20, pageIndex, pageCallback)
                .map(ResponseFilters.<ApiResponse<DynamicsInfo>>filterCode())
                .map(response -> extractDynamics(response))
                .compose(RxSchedulers.<List>switchSchedulers())
                .subscribe(new ApiSubscriber<List>() {

                    @Override
                    protected void onHandleSuccess(List dynamicsList) {
                        showDynamics(dynamicsList);
                    }

                    protected void showDynamics(List<DynamicsInfo.DynamicsItemList> dynamicsList) {
                        // Only an empty first page shows the empty page. An empty load-more page
                        // still goes to showContent with refresh false.
                        if (refresh && dynamicsList.isEmpty()) {
                            getMvpView().showEmptyPage(ResourceUtils.getString(R.string.user_home_dynamics_empty_user));
                        } else {
                            ((ListPageView) getMvpView()).showContent(dynamicsList, refresh);
                        }
                    }

                    @Override
                    protected void onHandleError(Throwable e, boolean isResponseError) {
                        // Hides the loading indicator before the error page, and passes refresh so
                        // the view can tell a failed first load from a failed load-more.
                        getMvpView().showLoadingIndicator(false);
                        getMvpView().showErrorPage(e.getMessage(), refresh);
                    }
                });
    }

    /**
     * If data or itemList is null, this returns an empty list and leaves pageCallback and
     * nextState as they were, so the next load-more reuses the previous cursor.
     */
    private List extractDynamics(ApiResponse response) {
        if (response.data == null || ((DynamicsInfo) response.data).itemList == null) {
            return new ArrayList<>();
        }
        pageCallback = ((DynamicsInfo) response.data).pageCallback;
        nextState = ((DynamicsInfo) response.data).hasNextPage;
        return ((DynamicsInfo) response.data).itemList;
    }

    /**
     * Sends a delete request for one moment with the fixed type value "11". On success, the view
     * is notified only if it implements DeleteCallback; other views get no update.
     */
    public void deleteDynamic(final String dynamicId) {
        ApiFactory.getPersonalJavaApi()
                .deleteDynamic(1L, 1L, userId, dynamicId, "11")
                .map(ResponseFilters.filterCode())
                .compose(RxSchedulers.switchSchedulers())
                .subscribe(new ApiSubscriber<ApiResponse>() {
                    @Override
                    protected void onHandleSuccess(ApiResponse o) {
                        handleDeleteSuccess(o);
                    }

                    protected void handleDeleteSuccess(ApiResponse apiResponse) {
                        // Runs the base success handling before notifying the view.
                        super.onHandleSuccess(apiResponse);
                        if (getMvpView() instanceof DeleteCallback) {
                            ((DeleteCallback) getMvpView()).deleteSuccess(dynamicId);
                        }
                    }

                    @Override
                    protected boolean isShowToast(Throwable e) {
                        return false;
                    }

                    @Override
                    protected void onHandleError(Throwable e, boolean isResponseError) {
                        super.onHandleError(e, isResponseError);
                        ToastUtils.showMessage(e.getMessage());
                    }
                });
    }

    public boolean isAuthor() {
        // Reads the role held by this presenter. Roles 2 and 3 count as author here, and 4 as company.
        return userType == 2 || userType == 3;
    }

    public boolean isCompany() {
        return userType == 4;
    }

}
