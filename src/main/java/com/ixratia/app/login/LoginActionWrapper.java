/*
 * Runs a UI action only when a user is logged in, with the action chosen by a view id. Each
 * wrapAction overload builds an ActionSubscribe that holds the context, the id and, depending on
 * the overload, a view, an extra object or follow data. It wraps that in an Observable and
 * subscribes at once. ActionSubscribe.call checks login first and throws LoginRequiredException
 * when the user is logged out. That error goes to the retryWhen handler that AccountExpiredRetry
 * builds from the caller's codes, and if that handler resubscribes, call runs again and rechecks
 * login. Once logged in, the id opens a screen, posts an EventBus event, or requests a follow
 * status whose result is posted as an event.
 */
package com.ixratia.app.login;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.IdRes;
import androidx.fragment.app.FragmentActivity;

import com.ixratia.analytics.MediaEventBuilder;
import com.ixratia.analytics.SensorTracker;
import com.ixratia.app.config.ApiUrls;
import com.ixratia.api.ApiFactory;
import com.ixratia.core.rx.ApiSubscriber;
import com.ixratia.core.rx.exception.LoginRequiredException;
import com.ixratia.app.R;
import com.ixratia.app.app.UserManager;
import com.ixratia.app.base.ContainerToolbarActivity;
import com.ixratia.app.base.WebViewToolbarActivity;
import com.ixratia.app.entity.FollowInfo;
import com.ixratia.app.entity.MessageEvent;
import com.ixratia.app.entity.MessageEventCode;
import com.ixratia.app.entity.TransmitInitInfo;
import com.ixratia.app.entity.base.ApiResponse;
import com.ixratia.app.login.auth.AccountExpiredRetry;
import com.ixratia.app.module.account_manage.ui.AccountManageActivity;
import com.ixratia.app.module.achieve.AchievementWallListActivity;
import com.ixratia.app.module.collect.folderlist.CollectListFragmentDialog;
import com.ixratia.app.module.detail.scoretask.ClockPatchActivity;
import com.ixratia.app.module.shortContent.ShortContentEditActivity;
import com.ixratia.app.module.shortContent.TransmitEditActivity;
import com.ixratia.app.module.tabHome.message.MessageCenterActivity;
import com.ixratia.app.module.tabMe.MyKaiKeActivity;
import com.ixratia.app.module.tabMe.UserInfoEditActivity;
import com.ixratia.app.module.tabSubscribe.subscribeAlready.SubscribedAlreadyFragment;
import com.ixratia.app.module.userBusiness.balance.BalanceFragment;
import com.ixratia.app.module.userBusiness.focus.FocusActivity;
import com.ixratia.app.module.userBusiness.user.UserHomeActivity;
import com.ixratia.app.utils.ResourceUtils;
import com.ixratia.app.utils.StringUtils;

import com.ixratia.app.widget.Logger;
import org.greenrobot.eventbus.EventBus;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

@SuppressWarnings({"AlibabaAvoidManuallyCreateThread", "StaticInnerClassInSecureContext", "CaughtExceptionImmediatelyRethrown", "InnerClassMayBeStatic", "Convert2Lambda", "AnonymousInnerClassCanBeStatic", "HardCodedStringLiteral", "deprecation", "CodeBlock2Expr"})
public class LoginActionWrapper {

    // Overload for actions that need only the id and the context. View, extra and follow data stay
    // unset, so ids that read them must use another overload. The subscriber ignores every
    // callback: call never emits or completes, and an error that retryWhen lets through ends here
    // with no effect.
    public static void wrapAction(@IdRes int viewId, Context context, int... code) {
        Observable.create(new ActionSubscribe(context, viewId))
                  .retryWhen(AccountExpiredRetry.accountExpired(code))
                  .subscribe(new Subscriber<Void>() {
                      @Override
                      public void onCompleted() {

                      }

                      @Override
                      public void onError(Throwable e) {

                      }

                      @Override
                      public void onNext(Void o) {

                      }
                  });
    }

    // Adds the view that the event-posting cases, such as the comment and hot-subscribe ids, send
    // as the event payload.
    public static void wrapAction(@IdRes int viewId, Context context, View view, int... code) {
        Observable.create(new ActionSubscribe(context, viewId, view))
                  .retryWhen(AccountExpiredRetry.accountExpired(code))
                  .subscribe(new Subscriber<Void>() {
                      @Override
                      public void onCompleted() {

                      }

                      @Override
                      public void onError(Throwable e) {

                      }

                      @Override
                      public void onNext(Void o) {

                      }
                  });
    }

    // Supplies everything the follow cases read: the target user id and follow type for the status
    // request, the view whose activated state is compared with the reply, and the tag set on the
    // posted event. Follow ids that arrive through any other overload query with user id 0 and a
    // null view.
    public static void wrapAction(@IdRes int viewId, Context context, View view, long userId, int follow_type,
                                  String eventBusTag, int... code) {
        Observable.create(new ActionSubscribe(context, viewId, view, userId, follow_type, eventBusTag))
                  .retryWhen(AccountExpiredRetry.accountExpired(code))
                  .subscribe(new Subscriber<Void>() {
                      @Override
                      public void onCompleted() {

                      }

                      @Override
                      public void onError(Throwable e) {

                      }

                      @Override
                      public void onNext(Void o) {

                      }
                  });
    }

    // The context comes before the id here, unlike the other overloads. The object becomes extra,
    // which the transmit, collect-folder and short-publish cases use only when it has the type
    // they check for.
    public static void wrapAction(Context context, @IdRes int viewId, Object object, int... code) {
        Observable.create(new ActionSubscribe(context, viewId, object))
                    .retryWhen(AccountExpiredRetry.accountExpired(code))
                    .subscribe(new Subscriber<Void>() {
                        @Override
                        public void onCompleted() {

                        }

                        @Override
                        public void onError(Throwable e) {

                        }

                        @Override
                        public void onNext(Void aVoid) {

                        }
                    });
    }

    // Performs the action when subscribed. All of its state is set by the constructor that
    // wrapAction picked, and a resubscription from retryWhen runs call again with the same state.
    public static class ActionSubscribe implements Observable.OnSubscribe<Void> {

        /**
         * Only actionId and context are set by every constructor; the other fields stay null or 0
         * when a constructor omits them.
         */
        @IdRes private final int actionId;
        private final Context  context;
        /**
         * Read only behind instanceof checks, so null or an unexpected type makes those cases do
         * nothing.
         */
        private       Object   extra;
        /**
         * Payload of the posted events; in the follow requests it is also the source of the
         * activated flag that is compared with the server status.
         */
        private       View     view;
        /**
         * Target of the follow-status request, separate from the logged-in user id that the other
         * cases read from UserManager.
         */
        private       long     userId;
        private       int      follow_type;
        /**
         * Set as the tag id on both follow events; no other case reads it.
         */
        private       String   eventBusTag;

        public ActionSubscribe(Context context, @IdRes int actionId) {
            this.context = context;
            this.actionId = actionId;
        }

        public ActionSubscribe(Context context, @IdRes int actionId, View view) {
            this.context = context;
            this.actionId = actionId;
            this.view = view;
        }

        public ActionSubscribe(Context context, @IdRes int actionId, Object extra) {
            this.context = context;
            this.actionId = actionId;
            this.extra = extra;
        }

        /**
         * The only constructor that sets userId, follow_type and eventBusTag, which the follow
         * requests depend on.
         */
        public ActionSubscribe(Context context, @IdRes int actionId, View view, long userId, int followtype,
                               String eventBusTag) {
            this.context = context;
            this.actionId = actionId;
            this.view = view;
            this.userId = userId;
            this.follow_type = followtype;
            this.eventBusTag = eventBusTag;
        }

        @Override
        public void call(Subscriber<? super Void> subscriber) {
            // The login check comes before every branch. Throwing here still reaches the
            // subscriber, because RxJava 1 passes exceptions thrown from OnSubscribe.call to
            // onError, where retryWhen sees them.
            if (!UserManager.getInstance().isLogin()) {
                throw new LoginRequiredException("");
            }
            // Any id without its own case falls to default and starts a follow-status request, so
            // a new action id needs its own case.
            switch (actionId) {
                case R.id.tv_view_my_achievement: //我的
                    AchievementWallListActivity.start(context, UserManager.getInstance().getUserId(),
                            MediaEventBuilder.ofBean().setMedia_source("other_achievement_wall"));
                    break;
                case R.id.rl_login:
                    // The home page opens, and the click is tracked, only when a user id is
                    // stored.
                    String userId = UserManager.getInstance().getUserId();
                    if (!TextUtils.isEmpty(userId)) {
                        UserHomeActivity.start(context, userId, "article",
                                MediaEventBuilder.onlySource("mine"));
                        SensorTracker.trackClick("click_me_homepage");
                    }
                    break;
                case R.id.tv_follow_num:
                    String userId2 = UserManager.getInstance().getUserId();
                    // Same guard as above, here through StringUtils.notEmpty; with no stored id
                    // nothing opens.
                    if (StringUtils.notEmpty(userId2)) {
                        FocusActivity.startFocusActivity(context, userId2);
                    }
                    break;
                case R.id.tv_account_manage:
                    AccountManageActivity.start(context);//账号管理
                    break;
                case R.id.tv_message:
                    MessageCenterActivity.start(context);//消息
                    break;

                case R.id.tv_my_kaike:
                    SensorTracker.trackClick("click_me_kaike_page");
                    MyKaiKeActivity.start(context);
                    break;

                case R.id.prs_wallet_zone:
                    //我的钱包
                    ClockPatchActivity.toHere(context, ApiUrls.CLOCK_BALANCE_PATH);
                    break;

                case R.id.prs_balance_zone:
                    BalanceFragment.startFromMy(context);
                    break;

                // Opens the subscribed-orders fragment inside a generic toolbar container titled
                // from a string resource, then tracks the click.
                case R.id.prs_order_zone:
                    context.startActivity(
                            ContainerToolbarActivity.newInstance(context, ResourceUtils.getString(R.string.prs_order),
                                    SubscribedAlreadyFragment.class.getName()));
                    SensorTracker.trackClick(MediaEventBuilder.ofBean()
                            .setMedia_event_value("click_me_kaike_historical_order"));
                    break;

                // Both ids share this branch and open the same web page.
                case R.id.tv_exchange_foods_not_login:
                case R.id.tv_score_mall:
                    WebViewToolbarActivity.toHere(context, 4, ApiUrls.DUIBA_LOGIN_URL);
                    break;
                case R.id.tv_dynamic:
                    UserHomeActivity.start(context, UserManager.getInstance().getUserId(), "moments",
                            MediaEventBuilder.ofBean().setMedia_source("mine_dynamic"));
                    break;
                // Besides opening the editor, posts SUBSCRIBE_HOT_LOGIN with the view, the same
                // event the hot-subscribe ids post.
                case R.id.tv_edit_data:
                    UserInfoEditActivity
                            .start(context, MediaEventBuilder.ofBean().setMedia_source("page_setting"));
                    EventBus.getDefault().post(new MessageEvent<>(MessageEventCode.SUBSCRIBE_HOT_LOGIN, view));
                    break;
                case R.id.tv_report:  // 举报
                    MessageEvent messageEventReport = new MessageEvent<>(MessageEventCode.TO_REPORT_PAGE);
                    EventBus.getDefault().post(messageEventReport);
                    break;
                case R.id.transmit_icon://转发按钮
                    // Entry goes through checkCanEnter, and only when extra is a TransmitInitInfo.
                    if (extra instanceof TransmitInitInfo) {
                        TransmitEditActivity.checkCanEnter(context, (TransmitInitInfo) extra);
                    }
                    break;
                case R.id.my_collect_to_move://移动至
                    MessageEvent eventTo = new MessageEvent<>(MessageEventCode.TO_MY_COLLECT_PAGE_MOVE_TO);
                    EventBus.getDefault().post(eventTo);
                    break;
                case R.id.tv_create_fold://创建收藏夹
                    MessageEvent eventCollect = new MessageEvent<>(MessageEventCode.CREATE_NEW_COLLECT_FOLDER);
                    EventBus.getDefault().post(eventCollect);
                    break;
                // These three ids use the push-aware request, which also carries
                // subscribePushStatus; every other follow id reaches the plain request through
                // default.
                case R.id.ll_subscribe: //订阅
                case R.id.item_second_floor_follow_ll://二楼关注
                case R.id.ll_detail_subscribe: //文章详情关注
                    notifyFollowPushChanged(actionId, this.userId, follow_type);
                    break;
                case R.id.lin_input_comment://评论列表发评论
                    MessageEvent msgEventInputComment = new MessageEvent<>(
                            MessageEventCode.SHORTCONTENT_COMMENT_LOGIN,
                            view);
                    EventBus.getDefault().post(msgEventInputComment);
                    break;
                case R.id.ll_input_comment: //感兴趣列表发评论
                    MessageEvent msgEventIntre = new MessageEvent<>(
                            MessageEventCode.SHORTCONTENT_LIST_COMMENT_LOGIN,
                            view);
                    EventBus.getDefault().post(msgEventIntre);
                    break;
                case R.id.all_hot_subscribe_iv: // 全部频道热门
                case R.id.tv_subscribe_hot: // 订阅列表中的热门
                case R.id.all_hot_tool_subscribe_iv: // 全部频道热门tool
                    MessageEvent hotSubEvent = new MessageEvent<>(
                            MessageEventCode.SUBSCRIBE_HOT_LOGIN, view);
                    EventBus.getDefault().post(hotSubEvent);
                    break;
                case R.id.cl_collect_success_pop_view: // 从收藏夹列表页，弹窗列表中，选择收藏夹
                    // Shows the dialog only from a FragmentActivity that is still alive. A
                    // finishing or destroyed activity returns early, since committing a dialog to
                    // its fragment manager at that point can throw.
                    if (context instanceof FragmentActivity) {
                        if (((FragmentActivity) context).isFinishing() ||
                                ((FragmentActivity) context).isDestroyed()) {
                            return;
                        }
                        CollectListFragmentDialog fragmentDialog = new CollectListFragmentDialog();
                        // Without a String extra, the dialog opens with no list JSON set.
                        if (extra instanceof String) {
                            fragmentDialog.setEntityListJsonString((String) extra);
                        }
                        fragmentDialog.show(((FragmentActivity) context).getSupportFragmentManager());

                    }
                    break;
                case R.id.jump_to_short_publish_page: // 文章详情底部按钮与粘性头部按钮，跳转到编辑页
                    // The String extra goes to checkCanEnter; any other extra skips the action.
                    if (extra instanceof String) {
                        ShortContentEditActivity.checkCanEnter(context, (String) extra);
                    }
                    break;
                case R.id.tv_confirm_customization: // 定制设置
                    MessageEvent msgEventRecall = new MessageEvent<>(MessageEventCode.LOGIN_SUCCESS_AND_SUBSCRIBE_INTEREST);
                    EventBus.getDefault().post(msgEventRecall);
                    break;
                default:
                    notifyFollowChanged(actionId, this.userId, follow_type);
                    break;

            }
        }

        /**
         * Requests the follow status of userId for follow_type on an IO thread and handles the
         * reply on the main thread, so reading the view and posting to EventBus happen there. The
         * parameters shadow fields of the same names and are passed those fields' values.
         */
        private void notifyFollowChanged(@IdRes final int actionId, final long userId, final int follow_type) {
            ApiFactory.followApi()
                      .getFollowStatusById(1, 1, userId, follow_type)
                      .subscribeOn(Schedulers.io())
                      .observeOn(AndroidSchedulers.mainThread())
                      .subscribe(new ApiSubscriber() {
                          @Override
                          protected void onHandleSuccess(Object o) {
                              // Unchecked cast of the API reply. A null response or null data
                              // posts nothing.
                              ApiResponse<FollowInfo> apiResponse = (ApiResponse<FollowInfo>) o;
                              try {
                                  if (apiResponse != null && apiResponse.data != null) {
                                      FollowInfo followInfo = apiResponse.data;
                                      MessageEvent<View> event = new MessageEvent<>(
                                              MessageEventCode.TO_FOLLOW_OR_SYNC_STATUS,
                                              view
                                      );
                                      event.setEventbusTagId(eventBusTag);
                                      // Compares the stored id string with the decimal form of
                                      // userId. For example, a stored "42" and a userId of 42
                                      // match, and the flag is then always true.
                                      if (TextUtils.equals(UserManager.getInstance().getUserId(), String.valueOf(userId))) {
                                          event.setViewId(actionId, true);
                                      } else {
                                          //noinspection ConstantConditions
                                          event.setViewId(actionId, view.isActivated() == (followInfo.status == 0));
                                      }
                                      // Copies the follow type so that receivers of the event get
                                      // the same type that was queried.
                                      event.setFollowType(follow_type);
                                      EventBus.getDefault().post(event);
                                  }
                              }catch (Exception e){

                              }
                          }

                          @Override
                          protected void onHandleError(Throwable throwable, boolean isNetWorkError) {
                              // Failures are only logged, and no event is posted.
                              Logger.d(throwable.toString());
                          }
                      });
        }

        /**
         * Makes the same request as notifyFollowChanged but posts TO_SUBSCRIBE_OR_SYNC_STATUS, has
         * no own-user shortcut, and copies the server's push status onto the event.
         */
        private void notifyFollowPushChanged(@IdRes final int actionId, final long userId, final int follow_type) {
            ApiFactory.followApi()
                      .getFollowStatusById(1, 1, userId, follow_type)
                      .subscribeOn(Schedulers.io())
                      .observeOn(AndroidSchedulers.mainThread())
                      .subscribe(new ApiSubscriber() {
                          @Override
                          protected void onHandleSuccess(Object o) {
                              ApiResponse<FollowInfo> apiResponse = (ApiResponse<FollowInfo>) o;
                              // A null response returns before the try block; null data posts
                              // nothing.
                              if (apiResponse == null) {
                                  return;
                              }
                              try {
                                  if ( apiResponse.data != null) {
                                      FollowInfo followInfo = apiResponse.data;
                                      MessageEvent<View> event = new MessageEvent<>(MessageEventCode.TO_SUBSCRIBE_OR_SYNC_STATUS, view);
                                      event.setEventbusTagId(eventBusTag);
                                      // The flag is true when the activated state agrees with
                                      // status being 0. For example, activated with status 0 gives
                                      // true, activated with status 1 gives false, and not
                                      // activated with status 1 gives true.
                                      event.setViewId(actionId, view.isActivated() == (followInfo.status == 0));
                                      event.setFollowType(follow_type);
                                      event.subscribePushStatus=followInfo.subscribePushStatus;
                                      EventBus.getDefault().post(event);
                                  }
                              }catch (Exception e){

                              }
                          }

                          @Override
                          protected void onHandleError(Throwable throwable, boolean isNetWorkError) {
                              Logger.d(throwable.toString());
                          }
                      });
        }
    }
}
