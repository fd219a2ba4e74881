/*
 * Pages the user's praise entries 20 at a time with a server-supplied cursor, and reports a praise
 * entry as read. requestData resets the cursor on refresh and records the current user id.
 * provideConverter stores the next cursor and returns the page's items directly.
 */
package com.ixratia.app.module.tabHome.message;

import com.ixratia.api.ApiFactory;
import com.ixratia.core.rx.ApiSubscriber;
import com.ixratia.core.rx.RxSchedulers;
import com.ixratia.app.app.UserManager;
import com.ixratia.app.base.list.fragment.IPageRefreshPresenter2;
import com.ixratia.app.entity.UserPraiseList;
import com.ixratia.app.entity.base.ApiResponse;
import com.ixratia.app.utils.ToastUtils;
import com.ixratia.app.utils.StringUtils;

import java.util.List;

import rx.Observable;

class PraiseListPresenter extends IPageRefreshPresenter2<UserPraiseList, UserPraiseList.UserPraiseInfo> {

    private String userId;

    @Override
    protected List<UserPraiseList.UserPraiseInfo> provideConverter(UserPraiseList data) {
        return parsePraises(data);
    }

    @Override
    protected Observable<ApiResponse<UserPraiseList>> requestData(boolean isRefresh) {
        // Stored here so that readMessage can reuse the same id.
        userId = UserManager.getInstance().getUserId();
        if (isRefresh) {
            // An empty cursor restarts paging from the first page.
            cursor = "";
        }
        return ApiFactory.getPersonalJavaApi()
                .getPraiseInfo(1L, 1L, userId, 20, getPageIncrement(isRefresh), cursor);
    }

    protected List<UserPraiseList.UserPraiseInfo> parsePraises(UserPraiseList data) {
        cursor = data.pageCallback;
        // The list is returned as is, so a null item list reaches the base class as null.
        return data.itemList;
    }

    public void readMessage(long itemId) {
        // Falls back to the current user id when no page has been requested yet, because only
        // requestData sets userId.
        if (StringUtils.isEmpty(userId)) {
            userId = UserManager.getInstance().getUserId();
        }
        ApiFactory.getPersonalJavaApi()
                .msgPraiseRead(1L, 1L, userId, itemId)
                .compose(RxSchedulers.<ApiResponse>switchSchedulers())
                .subscribe(new ApiSubscriber<ApiResponse>() {
                    @Override
                    protected void onHandleError(Throwable t, boolean isPostNet) {
                        // The error text is toasted here; isShowToast returning false keeps the
                        // subscriber from showing its own toast as well.
                        ToastUtils.showMessage(t.getMessage());
                    }

                    @Override
                    protected boolean isShowToast(Throwable e) {
                        return false;
                    }
                });
    }
}
