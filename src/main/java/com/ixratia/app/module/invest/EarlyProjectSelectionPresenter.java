/*
 * Loads the early-project brief and turns it into the header of EarlyProjectSelectionListActivity.
 * getEarlyProjectSelectRecom sends the request and unwraps the response with
 * ResponseFilters.filterData. It then converts the result into a ShareCardInfo and switches
 * schedulers before the subscriber updates the activity. Success sets the header data and calls
 * setShadeView(false, false). Any error calls setShadeView(false, true) instead.
 */
package com.ixratia.app.module.invest;

import com.ixratia.core.rx.ApiSubscriber;
import com.ixratia.core.rx.ResponseFilters;
import com.ixratia.core.rx.RxSchedulers;
import com.ixratia.api.ApiFactory;
import com.ixratia.app.base.presenter.BasePresenter;
import com.ixratia.app.entity.invest.ProjectReportInfo;
import com.ixratia.app.module.common.view.sh.ShareCardInfo;

public class EarlyProjectSelectionPresenter extends BasePresenter<EarlyProjectSelectionListActivity> {

    @Override
    public EarlyProjectSelectionListActivity getMvpView() {
        return super.getMvpView();
    }

    @Override
    public void start() {
    }

    public void getEarlyProjectSelectRecom() {
        // The second map turns the filtered EarlyProjectRecom into a ShareCardInfo, so the
        // subscriber only ever sees the view-ready header object.
        ApiFactory.getInvestApi().getEarlyProjectBrief(1, 1).map(ResponseFilters.filterData())
                .map(recom -> buildHeaderData(recom)).compose(RxSchedulers.switchSchedulers())
                .subscribe(new ApiSubscriber<ShareCardInfo>() {
                    @Override
                    protected void onHandleSuccess(ShareCardInfo shareCardInfo) {
                        showHeader(shareCardInfo);
                    }

                    protected void showHeader(ShareCardInfo recom) {
                        getMvpView().setHeaderData(recom);
                        getMvpView().setShadeView(false, false);
                    }

                    @Override
                    protected void onHandleError(Throwable throwable, boolean isNetError) {
                        // Both outcomes pass false as the first shade flag. The second flag is
                        // true only here, on failure.
                        getMvpView().setShadeView(false, true);
                    }
                });
    }

    /**
     * Only projectBrief is copied into the builder; any other field of the recom is dropped.
     */
    private static ShareCardInfo buildHeaderData(ProjectReportInfo.EarlyProjectRecom recom) {
        ShareCardInfo shareCardInfo = new ShareCardInfo.ShareCardInfoBuilder().setProjectBrief(recom.projectBrief).build();
        return shareCardInfo;
    }
}
