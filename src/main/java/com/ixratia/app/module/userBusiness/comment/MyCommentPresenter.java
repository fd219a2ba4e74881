/*
 * Pages the replies made to the current user's comments through IPageRefreshPresenter2, and marks
 * single replies as read. requestData asks for 20 items using the current user id and the
 * inherited cursor. parseReplyList then stores the server's next cursor and has-next flag, which
 * drive the following load-more. readMessage sends a read mark and shows any error message as a
 * toast.
 */
package com.ixratia.app.module.userBusiness.comment;

import com.ixratia.api.ApiFactory;
import com.ixratia.core.rx.ApiSubscriber;
import com.ixratia.core.rx.RxSchedulers;
import com.ixratia.app.app.UserManager;
import com.ixratia.app.base.list.fragment.IPageRefreshPresenter2;
import com.ixratia.app.entity.MyCommentReplyInfo;
import com.ixratia.app.entity.base.ApiResponse;
import com.ixratia.app.entity.base.ResponseList;
import com.ixratia.app.utils.ToastUtils;
import com.ixratia.app.utils.StringUtils;

import java.util.List;

import rx.Observable;

public class MyCommentPresenter extends IPageRefreshPresenter2<ResponseList.MyCommentReplyInfoList, MyCommentReplyInfo> {
    private String userId;

    @Override
    protected List<MyCommentReplyInfo> provideConverter(ResponseList.MyCommentReplyInfoList obj) {
        return parseReplyList(obj);
    }

    @Override
    protected Observable<ApiResponse<ResponseList.MyCommentReplyInfoList>> requestData(boolean isRefresh) {
        // The user id is refreshed on every page request so readMessage can reuse it; readMessage
        // looks it up itself if no request has run yet.
        userId = UserManager.getInstance().getUserId();
        // A refresh restarts from an empty cursor, and load-more keeps the one saved by
        // parseReplyList.
        cursor = isRefresh ? "" : cursor;
        return ApiFactory.getPersonalJavaApi()
                .getCommentReplyMeInfo(1L, 1L, userId, 20, getPageIncrement(isRefresh), cursor);
    }

    protected List<MyCommentReplyInfo> parseReplyList(ResponseList.MyCommentReplyInfoList data) {
        // This must run on every response, because the next request reads cursor and paging stops
        // according to nextState.
        cursor = data.pageCallback;
        nextState = data.hasNextPage;
        List<MyCommentReplyInfo> list = data.itemList;
        return list;
    }

    public void readMessage(long id) {
        if (StringUtils.isEmpty(userId)) userId = UserManager.getInstance().getUserId();
        ApiFactory.getPersonalJavaApi()
                .msgReplyRead(1L, 1L, userId, id)
                .compose(RxSchedulers.switchSchedulers())
                .subscribe(new ApiSubscriber<ApiResponse>() {
                    @Override
                    protected void onHandleError(Throwable throwable, boolean isNetError) {
                        ToastUtils.showMessage(throwable.getMessage());
                    }

                    @Override
                    protected boolean isShowToast(Throwable e) {
                        // Returns false while onHandleError shows the message itself.
                        return false;
                    }
                });
    }
}
