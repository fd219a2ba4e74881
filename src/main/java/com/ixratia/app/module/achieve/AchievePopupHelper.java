package com.ixratia.app.module.achieve;

import android.app.Activity;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.ixratia.core.rx.ApiSubscriber;
import com.ixratia.core.rx.ResponseFilters;
import com.ixratia.core.rx.RxSchedulers;
import com.ixratia.api.ApiFactory;
import com.ixratia.app.app.ActivityManager;
import com.ixratia.app.app.KrApplication;
import com.ixratia.app.app.UserManager;
import com.ixratia.app.base.fragment.BaseDialogFragment;
import com.ixratia.app.base.fragment.BaseFragment;
import com.ixratia.app.entity.AchieveDetaiInfo;
import com.ixratia.app.entity.AchieveListInfo;
import com.ixratia.app.entity.PopupInfo;
import com.ixratia.app.entity.base.ApiResponse;
import com.ixratia.app.login.ui.UserIdentityCompleteActivity;
import com.ixratia.app.module.common.share.ShareHandlerActivity;
import com.ixratia.app.module.tabHome.HomeIndexFragment;
import com.ixratia.app.module.tabHome.NewsFragment;
import com.ixratia.app.module.tabHome.fragment.HomeRecommendFragment;
import com.ixratia.app.ui.MainActivity;
import com.ixratia.app.ui.dialog.PopupDialogManager;
import com.ixratia.app.ui.presenter.MainTabPresenter;
import com.ixratia.app.utils.ResourceUtils;
import com.ixratia.app.utils.ShareAppChecker;
import com.ixratia.app.utils.StringUtils;

import java.util.List;

/**
 * Fetches unread achievements and shows them either inside the home recommend tab or through the
 * shared popup queue.
 */
public class AchievePopupHelper {

    /**
     * Lets only one fetch or popup run at a time. It is reset on an empty result, on error, in the
     * background, or when the identity page is on top. Once a popup is queued, this class does not
     * reset it.
     */
    public static boolean canShowPopup = true;

    /**
     * 获取可显示的弹窗成就列表
     */
    public static void getPopupAchieves() {
        if (!UserManager.getInstance().isLogin()) {
            return;
        }
        Activity activity = ActivityManager.get().getTopActivity();
        //分享页之上的点赞 收藏成就会挂起，等待分享页返回重新check
        if (activity instanceof ShareHandlerActivity) {
            // A finishing share page is retried after 1.5 s, when the page below should be on top.
            // A share page that is still open returns without fetching.
            if (activity.isFinishing()) {
                ResourceUtils.postDelayed(AchievePopupHelper::getPopupAchieves, 1500L);
            }
            return;
        }

        if (!canShowPopup) return;
        // Cleared before the request, so calls made while it is in flight return at once.
        canShowPopup = false;

        ApiFactory.getAchieveApi()
                .getUnreadAchieveList(1, 1, UserManager.getInstance().getUserId())
                .map(ResponseFilters.filterData())
                .compose(RxSchedulers.switchSchedulers())
                .subscribe(new ApiSubscriber<AchieveListInfo>() {
                    @Override
                    protected void onHandleSuccess(AchieveListInfo achieveListInfo) {
                        // Nothing is shown while the app is in the background. The flag is reset
                        // so a later call can fetch again.
                        if (achieveListInfo != null && StringUtils.notEmpty(achieveListInfo.achievementList)
                                && !ShareAppChecker.isAppInBackground(KrApplication.getBaseApplication())) {
                            showAchieveList(achieveListInfo.achievementList);
                        } else {
                            canShowPopup = true;
                        }
                    }

                    @Override
                    protected void onHandleError(Throwable ex, boolean isServer) {
                        canShowPopup = true;
                    }

                    @Override
                    protected boolean isShowToast(Throwable ex) {
                        // Failures stay silent; only the flag is reset.
                        return false;
                    }
                });
    }


    private static void showAchieveList(List<AchieveDetaiInfo> achievementList) {
        if (!StringUtils.notEmpty(achievementList)) return;
        Activity activity = ActivityManager.get().getTopActivity();
        if (activity instanceof AppCompatActivity) {
            // A finishing top activity is dropped from the stack and the check repeats with the
            // next one. This stops once the top activity is not finishing.
            if (activity.isFinishing()) {
                ActivityManager.get().remove((AppCompatActivity) activity);
                showAchieveList(achievementList);
                return;
            }

            //身份填写页面在前台时不显示成就弹框
            if (activity instanceof UserIdentityCompleteActivity) {
                canShowPopup = true;
                return;
            }

            if (activity instanceof MainActivity) {
                MainActivity mainActivity = (MainActivity) activity;
                //首页推荐在最上面
                if (mainActivity.presenter().currentIndex == MainTabPresenter.defaultTabIndex) {
                    for (BaseFragment fragment : mainActivity.presenter().fragments) {
                        if (fragment instanceof HomeIndexFragment) {
                            Fragment newsFragment = fragment.getChildFragmentManager().findFragmentByTag("NEWS_TAG");
                            if (newsFragment instanceof NewsFragment) {
                                for (int i = 0; i < ((NewsFragment) newsFragment).adapter.feedList.size(); i++) {
                                    Fragment childFragment = ((NewsFragment) newsFragment).adapter.getItem(i);
                                    if (childFragment instanceof HomeRecommendFragment && i == ((NewsFragment) newsFragment).getCurrentIndex()) {
                                        if (!childFragment.isHidden() && childFragment.getUserVisibleHint()) {
                                            ((HomeIndexFragment) fragment).showAchievement(achievementList);
                                            return;
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }

            PopupInfo popupInfo = new PopupInfo();
            popupInfo.achieveList = achievementList;
            popupInfo.popupType = "achieve";

            // The dialog is always queued, but shown at once only when no BaseDialogFragment is
            // already showing.
            PopupDialogManager.getInstance().refreshQueue(true, PopupDialogManager.getInstance().buildAchieveDialog(popupInfo));
            if (!BaseDialogFragment.showing) {
                PopupDialogManager.getInstance().showDialog((AppCompatActivity) activity);
            }
        }

    }


    /**
     * Reports shown ids as a bracketed list, e.g. ids 3 and 7 give "[3,7]".
     */
    public static void reportShowedAchieveList(List<AchieveDetaiInfo> achievementList) {
        if (!StringUtils.notEmpty(achievementList)) return;
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append("[");
        for (AchieveDetaiInfo achieveDetaiInfo : achievementList) {
            stringBuilder.append(achieveDetaiInfo.achievementId + ",");
        }
        // Drops the trailing comma. The empty-list return above guarantees at least one id was
        // appended.
        String idList = stringBuilder.substring(0, stringBuilder.length() - 1);
        idList = idList + ("]");
        ApiFactory.getAchieveApi()
                .reportShowedAchieveList(1, 1, UserManager.getInstance().getUserId(), idList)
                .map(ResponseFilters.filterCode())
                .compose(RxSchedulers.switchSchedulers())
                .subscribe(new ApiSubscriber<ApiResponse>() {
                    @Override
                    protected void onHandleSuccess(ApiResponse apiResponse) {
                    }
                });
    }
}
