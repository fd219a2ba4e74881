/*
 * Loads the detail of one message and reports a message as read, both through the personal API on
 * switched schedulers. start() fetches the detail for the id given at construction and unwraps the
 * response data. It then hands the result to the view's onMessageDetail, or passes the error text
 * to onError. readMessage sends a read report with the user id captured at construction and
 * ignores the outcome.
 */
package com.ixratia.app.module.tabHome.message;

import com.ixratia.api.ApiFactory;
import com.ixratia.core.rx.ApiSubscriber;
import com.ixratia.core.rx.ResponseFilters;
import com.ixratia.core.rx.RxSchedulers;
import com.ixratia.app.app.UserManager;
import com.ixratia.app.base.presenter.BasePresenter;
import com.ixratia.app.entity.KrMessageDetailInfo;
import com.ixratia.app.entity.base.ApiResponse;
import com.ixratia.app.utils.StringUtils;

class MessageDetailPresenter extends BasePresenter<MessageDetailView>{

    private String messageId;
    private String userId;

    /**
     * The user id is read once here, so every later readMessage sends this value even if the
     * signed-in user changes.
     */
    public MessageDetailPresenter(String messageId) {
        this.messageId = messageId;
        this.userId = UserManager.getInstance().getUserId();
    }

    @Override
    public void start() {
        ApiFactory.getPersonalJavaApi()
                .getMsgInfo(1L, 1L, messageId)
                .map(ResponseFilters.<KrMessageDetailInfo>filterData())
                .compose(RxSchedulers.<KrMessageDetailInfo>switchSchedulers())
                .subscribe(new ApiSubscriber<KrMessageDetailInfo>() {
                    @Override
                    protected void onHandleSuccess(KrMessageDetailInfo info) {
                        showMessageDetail(info);
                    }

                    protected void showMessageDetail(KrMessageDetailInfo info) {
                        getMvpView().onMessageDetail(info);
                    }


                    @Override
                    protected void onHandleError(Throwable t, boolean isPostNet) {
                        // Throwable.getMessage() can be null, and the view receives it unchanged.
                        getMvpView().onError(t.getMessage());
                    }
                });
    }

    public void readMessage(String messageId) {
        // Returns early for an id that StringUtils.isEmpty treats as empty, so no request is sent.
        if (StringUtils.isEmpty(messageId)) return;
        ApiFactory.getPersonalJavaApi()
                .msgRead(1L, 1L, userId, messageId)
                .compose(RxSchedulers.<ApiResponse>switchSchedulers())
                .subscribe(new ApiSubscriber<ApiResponse>() {

                    @Override
                    protected boolean isShowToast(Throwable e) {
                        return false;
                    }

                    // Failures are swallowed, so a lost read report leaves the view unchanged.
                    @Override
                    protected void onHandleError(Throwable t, boolean isPostNet) {
                    }
                });
    }
}
