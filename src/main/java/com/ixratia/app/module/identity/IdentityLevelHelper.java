/*
 * Fetches the logged-in user's identity level and shows it as an achievement. When the home
 * recommend feed is what the user sees, it appears inside that feed; otherwise it is queued as a
 * popup dialog. The static canFetchLevel flag lets only one request through at a time. It is
 * cleared before the request and set back to true whenever nothing gets shown. showIdentityPopup
 * walks past finishing activities and retries after a delay on LogoActivity. report sends a report
 * call for a level id.
 */
package com.ixratia.app.module.identity;

import android.app.Activity;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.ixratia.api.ApiFactory;
import com.ixratia.core.rx.ApiSubscriber;
import com.ixratia.core.rx.ResponseFilters;
import com.ixratia.core.rx.RxSchedulers;
import com.ixratia.app.app.ActivityManager;
import com.ixratia.app.app.KrApplication;
import com.ixratia.app.app.UserManager;
import com.ixratia.app.base.fragment.BaseDialogFragment;
import com.ixratia.app.base.fragment.BaseFragment;
import com.ixratia.app.entity.IdentityLevelDetailInfo;
import com.ixratia.app.entity.PopupInfo;
import com.ixratia.app.entity.base.ApiResponse;
import com.ixratia.app.module.tabHome.HomeIndexFragment;
import com.ixratia.app.module.tabHome.NewsFragment;
import com.ixratia.app.module.tabHome.fragment.HomeRecommendFragment;
import com.ixratia.app.ui.LogoActivity;
import com.ixratia.app.ui.MainActivity;
import com.ixratia.app.ui.dialog.PopupDialogManager;
import com.ixratia.app.ui.presenter.MainTabPresenter;
import com.ixratia.app.utils.ResourceUtils;
import com.ixratia.app.utils.ShareAppChecker;

public class IdentityLevelHelper {

    /**
     * Shared by all callers in the process. It is false while a request is pending, and also after
     * a level has been handed to showIdentityPopup; nothing here sets it back to true after that
     * hand-off.
     */
    public static boolean canFetchLevel = true;

    public static void getIdentityLevelInfo() {
        if (UserManager.getInstance().isLogin() && canFetchLevel) {
            canFetchLevel = false;
            ApiFactory.getIdentityApi()
                    .getIdentityLevel(1, 1, UserManager.getInstance().getUserId())
                    .map(ResponseFilters.filterData())
                    .compose(RxSchedulers.switchSchedulers())
                    .subscribe(new ApiSubscriber<IdentityLevelDetailInfo>() {

                        @Override
                        protected void onHandleSuccess(IdentityLevelDetailInfo identityLevelInfo) {
                            handleLevelInfo(identityLevelInfo);
                        }

                        @Override
                        protected void onHandleError(Throwable throwable, boolean realError) {
                            canFetchLevel = true;
                        }

                        // Returning false tells the subscriber not to show a toast, so failures of
                        // this fetch stay silent.
                        @Override
                        protected boolean isShowToast(Throwable e) {
                            return false;
                        }

                        protected void handleLevelInfo(IdentityLevelDetailInfo identityLevelDetailInfo) {
                            // A missing response, or an identityLevelId of 0, means there is no
                            // level to show, so the flag is opened again for a later attempt. The
                            // same happens when the app is in the background.
                            if (identityLevelDetailInfo != null && identityLevelDetailInfo.identityLevelId != 0) {
                                //如果app不在前台，也不执行
                                if (!ShareAppChecker.isAppInBackground(KrApplication.getBaseApplication())) {
                                    showIdentityPopup(identityLevelDetailInfo);
                                } else {
                                    canFetchLevel = true;
                                }
                            } else {
                                canFetchLevel = true;
                            }
                        }
                    });
        }
    }

    /**
     * 在首页推荐中展示身份成就，否则加入弹窗队列
     */
    private static void showIdentityPopup(IdentityLevelDetailInfo identityInfo) {
        if (null == identityInfo) {
            return;
        }
        Activity topActivity = ActivityManager.get().getTopActivity();
        // Only an AppCompatActivity on top can host the dialog. Any other top, including null,
        // ends the attempt without opening canFetchLevel again.
        if (!(topActivity instanceof AppCompatActivity)) {
            return;
        }
        // A finishing activity is dropped from ActivityManager and the method calls itself again,
        // so the activity now on top is checked instead.
        if (topActivity.isFinishing()) {
            ActivityManager.get().remove((AppCompatActivity) topActivity);
            showIdentityPopup(identityInfo);
            return;
        }
        // While LogoActivity is on top, the attempt is retried after 7000 ms through
        // delayShowPopup. That retry runs every check again against whatever activity is on top by
        // then.
        if (topActivity instanceof LogoActivity) {
            ResourceUtils.postDelayed(() -> delayShowPopup(identityInfo), 7000L);
            return;
        }
        boolean mainActivity = topActivity instanceof MainActivity;
        if (mainActivity) {
            MainActivity activity = (MainActivity) topActivity;
            // The in-feed path applies only when MainActivity shows its default tab. It looks in
            // that tab's HomeIndexFragment for the child tagged NEWS_TAG, then for the page at
            // that NewsFragment's current index.
            if (activity.presenter().currentIndex == MainTabPresenter.defaultTabIndex) {
                for (BaseFragment tabFragment : activity.presenter().fragments) {
                    if (tabFragment instanceof HomeIndexFragment) {
                        // 查找当前TabFragment中的NewsFragment
                        Fragment newsFragment = tabFragment.getChildFragmentManager().findFragmentByTag("NEWS_TAG");
                        if (newsFragment instanceof NewsFragment) {
                            // 遍历子fragment，获取到当前Tabfragment
                            for (int i = 0; i < ((NewsFragment) newsFragment).adapter.feedList.size(); i++) {
                                Fragment fragment = ((NewsFragment) newsFragment).adapter.getItem(i);
                                // The page must be a HomeRecommendFragment at the current index,
                                // not hidden and visible to the user. Only then is the achievement
                                // shown in HomeIndexFragment and the dialog skipped. If the
                                // current index is 2 but page 2 is another fragment type, nothing
                                // matches and control falls through to the dialog.
                                if (fragment instanceof HomeRecommendFragment
                                        && i == ((NewsFragment) newsFragment).getCurrentIndex()
                                        && !fragment.isHidden()
                                        && fragment.getUserVisibleHint()) {
                                    if (mainActivity) {
                                        ((HomeIndexFragment) tabFragment).showIdentAchievement(identityInfo);
                                    }
                                    return;
                                }
                            }
                        }
                    }
                }
            }
        }
        // Fallback: the info is wrapped as an identity_level popup and pushed into the
        // PopupDialogManager queue. It is shown at once only when no BaseDialogFragment is on
        // screen; otherwise it waits in the queue.
        PopupInfo popupInfo = new PopupInfo();
        popupInfo.identityInfo = identityInfo;
        popupInfo.popupType = "identity_level";
        PopupDialogManager.getInstance().refreshQueue(true, PopupDialogManager.getInstance().buildIdentityLevelDialog(popupInfo));
        if (!BaseDialogFragment.showing) {
            PopupDialogManager.getInstance().showDialog((AppCompatActivity) topActivity);
        }
    }

    /**
     * 延时后再次尝试展示身份弹窗
     */
    private static void delayShowPopup(IdentityLevelDetailInfo identityInfo) {
        showIdentityPopup(identityInfo);
    }

    /**
     * 上报身份弹窗
     *
     * @param identityId identityLevelId
     */
    public static void report(long identityId) {
        // Reports the level id for the current user. filterCode checks only the response code, and
        // the success handler does nothing, so the caller gets no feedback.
        ApiFactory.getIdentityApi()
                .reportIdentityLevel(1, 1, UserManager.getInstance().getUserId(), identityId)
                .map(ResponseFilters.filterCode())
                .compose(RxSchedulers.switchSchedulers())
                .subscribe(new ApiSubscriber<ApiResponse>() {
                    @Override
                    protected void onHandleSuccess(ApiResponse apiResponse) {
                        handleReportResponse(apiResponse);
                    }

                    protected void handleReportResponse(ApiResponse apiResponse) {

                    }
                });
    }
}
