/*
 * Fetches data for the short-content edit screen from the short-content API and passes each
 * successful result to the attached view through one callback per request. Every request follows
 * the same chain: the response is mapped through ResponseFilters.filterData, schedulers are
 * switched, and onHandleSuccess forwards the payload after calling super. No request here
 * overrides onHandleError, so failures get only ApiSubscriber's own handling and the view receives
 * no callback. The presenter keeps no state between calls, and getMvpView() is read when each
 * result arrives rather than when the request starts.
 */
package com.ixratia.app.module.shortContent;

import com.ixratia.core.rx.ApiSubscriber;
import com.ixratia.core.rx.ResponseFilters;
import com.ixratia.core.rx.RxSchedulers;
import com.ixratia.api.ApiFactory;
import com.ixratia.app.app.UserManager;
import com.ixratia.app.base.presenter.BasePresenter;
import com.ixratia.app.entity.shortContent.CircleList;
import com.ixratia.app.entity.shortContent.ShortContentInitData;
import com.ixratia.app.entity.shortContent.ShortContentLinkWhiteList;
import com.ixratia.app.entity.shortContent.ShortContentPublishTipInfo;

public class ShortContentPresenter extends BasePresenter<ShortContentEditActivity> {


    @Override
    public void start() {

    }

    /**
     * Always requests the link white list, and requests the init data only when isComment is true;
     * the two requests run independently, so their callbacks can arrive in either order.
     */
    public void init(boolean isComment) {
        if (isComment) {
            loadInitData();
        }
        loadLinkWhiteList();
    }


    private void loadInitData() {
        ApiFactory.shortContentAPI().initData(1, 1)
                .map(ResponseFilters.filterData())
                .compose(RxSchedulers.switchSchedulers())
                .subscribe(new ApiSubscriber<ShortContentInitData>() {
                    @Override
                    protected void onHandleSuccess(ShortContentInitData data) {
                        super.onHandleSuccess(data);
                        // Only the hotMomentsRingList field of the init data reaches the view; the
                        // rest of the payload is dropped here.
                        getMvpView().onInitData(data.hotMomentsRingList);
                    }
                });
    }

    private void loadLinkWhiteList() {
        ApiFactory.shortContentAPI().requestLinkWhiteList(1, 1)
                .map(ResponseFilters.filterData())
                .compose(RxSchedulers.switchSchedulers())
                .subscribe(new ApiSubscriber<ShortContentLinkWhiteList>() {
                    @Override
                    protected void onHandleSuccess(ShortContentLinkWhiteList whiteList) {
                        super.onHandleSuccess(whiteList);
                        getMvpView().onWhiteListResult(whiteList);
                    }
                });
    }

    /**
     * Public so the view can ask for the circle list on demand; the result goes to
     * onCircleListResult.
     */
    public void requestCircleList() {
        ApiFactory.shortContentAPI().requestCircleList(1, 1)
                .map(ResponseFilters.filterData())
                .compose(RxSchedulers.switchSchedulers())
                .subscribe(new ApiSubscriber<CircleList>() {
                    @Override
                    protected void onHandleSuccess(CircleList circleList) {
                        super.onHandleSuccess(circleList);
                        getMvpView().onCircleListResult(circleList);
                    }
                });
    }

    public void requestPublishTip() {
        // Unlike the other requests, this one also sends the current user id, read from
        // UserManager when the call is made.
        ApiFactory.shortContentAPI().requestPublishTip(1, 1,
                UserManager.getInstance().getUserId())
                .map(ResponseFilters.filterData())
                .compose(RxSchedulers.switchSchedulers())
                .subscribe(new ApiSubscriber<ShortContentPublishTipInfo>() {
                    @Override
                    protected void onHandleSuccess(ShortContentPublishTipInfo publishTipInfo) {
                        super.onHandleSuccess(publishTipInfo);
                        getMvpView().showPublishTipDialog(publishTipInfo);
                    }
                });


    }
}
