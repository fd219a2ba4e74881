/*
 * Pages the user's messages 20 at a time, using a cursor returned by the server. It also keeps the
 * latest praise and follow summary messages seen on any page. requestData resets the cursor on
 * refresh and sends the current user id. provideConverter stores the next cursor and the
 * summaries, then returns the ordinary items. readMessage reports a message as read, using the
 * user id from the last page request.
 */
package com.ixratia.app.module.tabHome.message;

import com.ixratia.api.ApiFactory;
import com.ixratia.core.rx.ApiSubscriber;
import com.ixratia.core.rx.RxSchedulers;
import com.ixratia.app.app.UserManager;
import com.ixratia.app.base.list.fragment.IPageRefreshPresenter2;
import com.ixratia.app.entity.UserMessageInfo;
import com.ixratia.app.entity.UserMessageList;
import com.ixratia.app.entity.base.ApiResponse;
import com.ixratia.app.utils.ToastUtils;
import com.ixratia.app.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;

class MessageListPresenter extends IPageRefreshPresenter2<UserMessageList, UserMessageInfo> {

    private String userId;

    /**
     * These hold the most recent non-null summaries, so a page without one keeps the earlier
     * value.
     */
    private UserMessageInfo praiseMessage;
    private UserMessageInfo followMessage;

    @Override
    protected List<UserMessageInfo> provideConverter(UserMessageList data) {
        return parseMessages(data);
    }

    @Override
    protected Observable<ApiResponse<UserMessageList>> requestData(boolean isRefresh) {
        // This is re-read on every request, and readMessage uses the value from the latest one;
        // before any request the field is null.
        userId = UserManager.getInstance().getUserId();
        if (isRefresh) {
            // An empty cursor restarts from the first page; for example, a refresh after three
            // loaded pages starts over instead of continuing.
            cursor = "";
        }
        return ApiFactory.getPersonalJavaApi()
                .getMessageInfo(1L, 1L, userId, 20, getPageIncrement(isRefresh), cursor);
    }

    protected List<UserMessageInfo> parseMessages(UserMessageList data) {
        // The server's pageCallback becomes the cursor that the next requestData sends.
        cursor = data.pageCallback;
        List<UserMessageInfo> itemList = new ArrayList<>();
        if (null != data.praiseMessage) {
            praiseMessage = data.praiseMessage;
        }
        if (null != data.followMessage) {
            followMessage = data.followMessage;
        }
        // A missing or empty item list gives an empty, non-null list, while the summaries are
        // still captured.
        if (StringUtils.notEmpty(data.itemList)) {
            itemList.addAll(data.itemList);
        }
        return itemList;
    }

    public void readMessage(String messageId) {
        if (StringUtils.isEmpty(messageId)) return;
        ApiFactory.getPersonalJavaApi()
                .msgRead(1L, 1L, userId, messageId)
                .compose(RxSchedulers.<ApiResponse>switchSchedulers())
                .subscribe(new ApiSubscriber<ApiResponse>() {

                    @Override
                    protected void onHandleError(Throwable t, boolean isPostNet) {
                        // The error text is shown from here, since isShowToast returns false for
                        // the subscriber's own toast.
                        ToastUtils.showMessage(t.getMessage());
                    }

                    @Override
                    protected boolean isShowToast(Throwable e) {
                        return false;
                    }
                });
    }

    public UserMessageInfo getPraiseMessageInfo() {
        return praiseMessage;
    }

    public UserMessageInfo getFollowMessageInfo() {
        return followMessage;
    }
}
