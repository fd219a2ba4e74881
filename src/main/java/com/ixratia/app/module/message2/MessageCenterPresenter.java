package com.ixratia.app.module.message2;

import com.ixratia.core.rx.ApiSubscriber;
import com.ixratia.core.rx.ResponseFilters;
import com.ixratia.core.rx.RxSchedulers;
import com.ixratia.api.ApiFactory;
import com.ixratia.app.app.UserManager;
import com.ixratia.app.base.presenter.BasePresenter;
import com.ixratia.app.cache.SharedPrefs;
import com.ixratia.app.entity.MessageEvent;
import com.ixratia.app.entity.MessageEventCode;
import com.ixratia.app.entity.RedMessageInfo;
import com.ixratia.app.entity.base.ApiResponse;
import com.ixratia.app.module.tabHome.fragment.HomeFollowFragment;
import com.ixratia.app.utils.ResourceUtils;

import org.greenrobot.eventbus.EventBus;

/**
 * Fetches the red-point state once and spreads it to the view, the event bus and shared prefs.
 */
public class MessageCenterPresenter extends BasePresenter<MessageCenterView> {

    public void getRedPointInfo() {
        ApiFactory.getAccountAPI().redMessage(1, 1)
                .map(ResponseFilters.filterData())
                .compose(RxSchedulers.switchSchedulers(this))
                .subscribe(new ApiSubscriber<RedMessageInfo>() {
                               @Override
                               protected void onHandleSuccess(RedMessageInfo msg) {
                                   showRedPoints(msg);
                               }

                               // A null message returns before any callback, so the view keeps
                               // whatever points it showed before.
                               protected void showRedPoints(RedMessageInfo msg) {
                                   if (msg == null) {
                                       return;
                                   }

                                   //关注红点
                                   if (!HomeFollowFragment.sForeground) {
                                       if (msg.subnavFollow != null && msg.subnavFollow.hasRed == 1) {
                                           EventBus.getDefault().post(new MessageEvent<>(MessageEventCode.SHOW_FOLLOW_RED_POINT));
                                       }
                                   }

                                   // routeTab is passed on as received, even when it is null.
                                   getMvpView().messageCenterTabName(msg.routeTab);

                                   //“我的”tab中的消息提示点
                                   if (msg.navMeMessage != null) {
                                       EventBus.getDefault().post(new MessageEvent<>(MessageEventCode.REFRESH_MSG_CENTER_RED_NUM, msg.navMeMessage.hasRed()));
                                       // The flag is stored so later readers see the latest value
                                       // without asking again; when navMeMessage is null the
                                       // stored value is left unchanged.
                                       SharedPrefs.get().put("msg_center_has_unread", msg.navMeMessage.hasRed()).commit();
                                   }

                                   //消息首页-回复我
                                   if (msg.navMeMessageReplyMe != null) {
                                       // redNumber drives both the point and the count, e.g. 3
                                       // gives (true, 3) and 0 gives (false, 0); a negative number
                                       // shows no point.
                                       int value = msg.navMeMessageReplyMe.redNumber;
                                       getMvpView().myComment(value > 0, value);
                                   } else {
                                       // A missing section still reports false/0, so a point from
                                       // an earlier response is cleared.
                                       getMvpView().myComment(false, 0);
                                   }

                                   //消息首页-收到喜欢
                                   getMvpView().myGetPraise(msg.navMeMessagePraise != null && ResourceUtils.hasBoolean(msg.navMeMessagePraise.hasRed));

                                   //消息首页-我的举报
                                   if (msg.navMeReport != null) {
                                       getMvpView().myReport(msg.navMeReport.hasRed());
                                       SharedPrefs.get().put("seek_report_has_red", msg.navMeReport.hasRed()).commit();
                                   } else {
                                       getMvpView().myReport(false);
                                   }
                                   //消息首页-新增粉丝
                                   getMvpView().myFans(msg.navMeMessageFollowMe != null && ResourceUtils.hasBoolean(msg.navMeMessageFollowMe.hasRed));
                                   //消息首页-系统通知
                                   if (msg.navMeMessageSystem != null) {
                                       int value = msg.navMeMessageSystem.redNumber;
                                       getMvpView().mySysNotice(value > 0, value);
                                   } else {
                                       getMvpView().mySysNotice(false, 0);
                                   }

                                   //反馈意见是否有未读
                                   if (msg.navMeFeedback != null) {
                                       // The count is reset to 0 when the section is missing, so
                                       // an old count does not stay stored.
                                       SharedPrefs.get().put("feedback_unread_num", msg.navMeFeedback.redNumber).commit();
                                   } else {
                                       SharedPrefs.get().put("feedback_unread_num", 0).commit();
                                   }
                                   //小红点的样式
                                   EventBus.getDefault().post(new MessageEvent<>(MessageEventCode.REFRESH_FEEDBACK_RED_NUM, msg.navMeFeedback));

                                   //以上可能都没有红点, 也要刷新"我的"中是否有未读反馈的小红点
                                   refreshTabMe();
                               }

                               @Override
                               protected boolean isShowToast(Throwable e) {
                                   // Failures are silent: no toast is shown for this background
                                   // refresh.
                                   return false;
                               }
                           }
                );
    }

    /**
     * Only asks the server to clear; no local point, view callback or stored flag is reset here.
     */
    public void clearAllReds() {

        ApiFactory.getAccountAPI().clearAllMsg(1, 1, Long.parseLong(UserManager.getInstance().getUserId()))
                .map(ResponseFilters.filterCode())
                .compose(RxSchedulers.switchSchedulers())
                .subscribe(new ApiSubscriber<ApiResponse>() {
                    @Override
                    protected void onHandleSuccess(ApiResponse response) {
                        handleClearResponse(response);
                    }

                    // Hands the response to the default ApiSubscriber success handling.
                    protected void handleClearResponse(ApiResponse response) {
                        super.onHandleSuccess(response);
                    }

                    @Override
                    protected boolean isShowToast(Throwable e) {
                        return false;
                    }
                });
    }

    @Override
    public void start() {

    }

    /**
     * 刷新“我的”tab的红点
     */
    public void refreshTabMe() {
        EventBus.getDefault().post(new MessageEvent<>(MessageEventCode.REFRESH_TAB_ME_RED_POINT));
    }

}
