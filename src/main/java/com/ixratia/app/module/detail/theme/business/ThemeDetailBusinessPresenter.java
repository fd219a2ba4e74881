/*
 * Loads the theme header for ThemeDetailBusinessActivity. start sends one request for the id,
 * reduces the response to its data, converts the ThemeDetailInfo into a ShareCardInfo and passes
 * it to the activity. On success the header is set and the overlay hidden; on failure the error
 * overlay is shown. getItemId and getCategoryId return the same stored id.
 */
package com.ixratia.app.module.detail.theme.business;

import com.ixratia.app.base.presenter.BasePresenter;
import com.ixratia.app.entity.ThemeDetailInfo;
import com.ixratia.app.module.common.view.sh.ShareCardInfo;
import com.ixratia.api.ApiFactory;
import com.ixratia.core.rx.ApiSubscriber;
import com.ixratia.core.rx.ResponseFilters;
import com.ixratia.core.rx.RxSchedulers;

public class ThemeDetailBusinessPresenter extends BasePresenter<ThemeDetailBusinessActivity> {

    /**
     * Comes from the intent's "_ID" extra and may be null.
     */
    String themeId;

    public ThemeDetailBusinessPresenter(String themeId) {
        this.themeId = themeId;
    }

    public String getItemId() {
        return themeId;
    }

    @Override
    public void start() {
        getThemeDetailHead();
    }

    public String getCategoryId() {
        return themeId;
    }

    /**
     * 分区详情头信息
     */
    public void getThemeDetailHead() {
        // filterData runs before buildHeaderInfo, so the mapping gets the data object instead of
        // the raw response.
        ApiFactory.getContentApi().getThemeDetail(1L, 1L, themeId)
                .map(ResponseFilters.filterData())
                .map(ThemeDetailBusinessPresenter::buildHeaderInfo)
                .compose(RxSchedulers.switchSchedulers())
                .subscribe(new ApiSubscriber<ShareCardInfo>() {
                    @Override
                    protected void onHandleSuccess(ShareCardInfo shareCardInfo) {
                        handleHeader(shareCardInfo);
                    }

                    protected void handleHeader(ShareCardInfo header) {
                        // The header is filled before the overlay is hidden, so the content is
                        // never shown empty.
                        getMvpView().setHeaderData(header);
                        getMvpView().setShadeView(false, false);
                    }

                    @Override
                    protected void onHandleError(Throwable throwable, boolean hasCache) {
                        // hasCache is not used. The error view shows the default message because
                        // no text is passed.
                        getMvpView().setShadeView(false, true);
                    }
                });
    }

    /**
     * categoryTitle becomes the name and categoryDesc the intro; the activity hides the
     * description when that intro is empty.
     */
    private static ShareCardInfo buildHeaderInfo(ThemeDetailInfo info) {
        ShareCardInfo shareCardInfo = new ShareCardInfo.ShareCardInfoBuilder()
                .isSubject(true)
                .name(info.categoryTitle)
                .followCount(info.statFollow)
                .isFollow(info.isFollow())
                .cover(info.getCover())
                .intro(info.categoryDesc)
                .statReadFormat(info.statReadFormat)
                .statFollowFormat(info.statFollowFormat)
                .build();
        return shareCardInfo;
    }


}
