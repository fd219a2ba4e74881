/*
 * Keeps the home menu's list of subnav entries in step with the server. start shows the locally
 * stored FeedInfo list at once, then requests the remote list for the user's station. It marks the
 * remote shown entries selected and the more entries unselected, and passes that merged list to
 * the view only when it differs from the local one. subnavListCustom sends the user's split of
 * selected and other subnav ids back, and records in AppSettings whether that upload succeeded.
 */
package com.ixratia.app.module.tabHome.menu;

import com.ixratia.api.ApiFactory;
import com.ixratia.app.cache.AppSettings;
import com.ixratia.app.app.KrApplication;
import com.ixratia.app.app.UserManager;
import com.ixratia.app.base.presenter.BasePresenter;
import com.ixratia.core.rx.ApiSubscriber;
import com.ixratia.core.rx.ResponseFilters;
import com.ixratia.core.rx.RxSchedulers;
import com.ixratia.app.entity.FeedInfo;
import com.ixratia.app.entity.StationInfo;
import com.ixratia.app.entity.SubnavListInfo;
import com.ixratia.app.entity.base.ApiResponse;
import com.ixratia.app.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

public class MenuPresenter extends BasePresenter<MenuActivity> {

    /**
     * Splits the list by each entry's selected flag into two comma-separated id strings and posts
     * both; an empty list returns before any request, so the upload flag is left as it was.
     */
    public static void subnavListCustom(List<FeedInfo> list) {
        if (StringUtils.isEmpty(list)) {
            return;
        }
        StringBuilder selectedNavIds = new StringBuilder();
        StringBuilder moreNavIds = new StringBuilder();
        for (FeedInfo temp : list) {
            if (temp.selected) {
                selectedNavIds.append(temp.subnavId).append(",");
            } else {
                moreNavIds.append(temp.subnavId).append(",");
            }
        }
        String selectedNav;
        String moneNav;
        // Drops the comma appended after the last id, so selected ids 3 and 7 give "3,7"; a side
        // with no entries is sent as an empty string.
        if (selectedNavIds.length() > 0) {
            selectedNav = selectedNavIds.substring(0, selectedNavIds.length() - 1);
        } else {
            selectedNav = "";
        }
        if (moreNavIds.length() > 0) {
            moneNav = moreNavIds.substring(0, moreNavIds.length() - 1);
        } else {
            moneNav = "";
        }

        ApiFactory.homeApi()
                .subnavListCustom(1, 1, selectedNav, moneNav)
                .compose(RxSchedulers.switchSchedulers())
                .map(ResponseFilters.filterCode())
                .subscribe(new ApiSubscriber() {
                    @Override
                    protected void onHandleSuccess(Object data) {
                        // Only a response that passes filterCode reaches here, so the upload flag
                        // becomes true only for an accepted upload.
                        markUploaded((ApiResponse) data);
                    }

                    protected void markUploaded(ApiResponse data) {
                        AppSettings.setUpload(true);
                    }

                    @Override
                    protected void onHandleError(Throwable e, boolean otherHandled) {
                        // Any failure resets the flag, so it reflects the most recent attempt
                        // rather than any earlier success.
                        AppSettings.setUpload(false);
                    }
                });
    }

    @Override
    public void start() {
        // The local list is shown before the network call so the menu has content while waiting,
        // and it is kept as the baseline compared with the remote result below.
        List<FeedInfo> feedInfos = FeedInfo.query();
        getMvpView().requestRemote(feedInfos);
        // Without a stored location, both the station name and the station id are sent as null.
        StationInfo stationInfo = UserManager.getInstance().getLocation();
        ApiFactory.homeApi()
                .subnavList(1, 1, stationInfo != null ? stationInfo.stationName : null,
                        stationInfo != null ? stationInfo.stationId : null)
                .map(ResponseFilters.filterData())
                .compose(RxSchedulers.switchSchedulers(this))
                .subscribe(new ApiSubscriber() {
                    @Override
                    protected void onHandleSuccess(Object info) {
                        handleSubnavList((SubnavListInfo) info);
                    }

                    protected void handleSubnavList(SubnavListInfo info) {
                        // Stores the server's default nav id on the application object, where it
                        // is shared app-wide.
                        KrApplication.getBaseApplication().defaultNavId = info.defaultNavId;
                        // Shown entries come first, marked selected, then the more entries, marked
                        // unselected; the check below compares by position, so the same entries in
                        // another order count as a change.
                        List<FeedInfo> listNew = new ArrayList<>();
                        for (FeedInfo temp : info.getShowSubnavList()) {
                            temp.selected = true;
                            listNew.add(temp);
                        }
                        for (FeedInfo temp : info.getMoreSubnavList()) {
                            temp.selected = false;
                            listNew.add(temp);
                        }

                        // only refresh the view when the remote list differs from the local one
                        if (feedInfos.size() == listNew.size()) {
                            // Stops at the first pair that isNotEquals and refreshes once; if
                            // every pair matches, nothing is sent, because the view already shows
                            // the local list.
                            for (int i = 0; i < feedInfos.size(); i++) {
                                if (feedInfos.get(i).isNotEquals(listNew.get(i))) {
                                    getMvpView().requestRemote(listNew);
                                    return;
                                }
                            }
                        } else {
                            getMvpView().requestRemote(listNew);
                        }
                    }
                });

    }
}
