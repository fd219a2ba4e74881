/*
 * Requests share content for one item and passes it to the view, or passes the failure with its
 * throwable.
 */
package com.ixratia.app.ui.presenter;

import com.ixratia.api.ApiFactory;
import com.ixratia.app.base.presenter.BasePresenter;
import com.ixratia.app.entity.KrShareInfo;
import com.ixratia.app.module.common.share.factory.ShareUtils;
import com.ixratia.app.ui.callback.ShareInfoView;
import com.ixratia.core.rx.ApiSubscriber;
import com.ixratia.core.rx.ResponseFilters;
import com.ixratia.core.rx.RxSchedulers;

public class SharePresenter extends BasePresenter<ShareInfoView> {
    @Override
    public void start() {

    }

    /**
     * The platform value is converted by ShareUtils.transformChannelToJava before it is sent, and
     * an empty string fills the argument between platform and domain. Unlike the other presenters
     * here, switchSchedulers is called without this.
     */
    public void getShareInfo(final String itemId, int itemType, int platform, String domain) {
        platform = ShareUtils.transformChannelToJava(platform);
        ApiFactory.userAPI()
                .share(1, 1, itemId, itemType, platform, "", domain)
                .map(ResponseFilters.filterData())
                .compose(RxSchedulers.switchSchedulers())
                .subscribe(new ApiSubscriber() {
                    @Override
                    protected void onHandleSuccess(Object response) {
                        handleShareInfo((KrShareInfo) response);
                    }

                    protected void handleShareInfo(KrShareInfo krShareInfo) {
                        // The base ApiSubscriber handlers run before the view is told, on success
                        // and on error; isShowToast is not overridden here, so its default toast
                        // setting applies.
                        super.onHandleSuccess(krShareInfo);
                        getMvpView().onShareInfo(krShareInfo);
                    }

                    @Override
                    protected void onHandleError(Throwable throwable, boolean isNetWork) {
                        super.onHandleError(throwable, isNetWork);
                        getMvpView().onShareInfoFailure(throwable);
                    }
                });
    }
}
