/*
 * Receives a ShareEntity in an intent, runs one share flow for it and reports the outcome to the
 * caller as an activity result before finishing. initData2 tints the window, then either asks the
 * presenter to build a poster or calls init. init adds ShareDialogFragment or, when there is no
 * dialog type, passes the direct channel to onClick. onClick maps each channel number to a
 * presenter request, a report dialog or an immediate finish. The ShareInfoView, PosterListener,
 * ShareResultListener and Weibo callbacks end the flow, and posterUrl, stored by onPosterImg, is
 * passed to later share calls.
 */
package com.ixratia.app.module.common.share;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.ixratia.analytics.MediaEventBuilder;
import com.ixratia.app.R;
import com.ixratia.app.app.ActivityManager;
import com.ixratia.app.base.BaseActivity;
import com.ixratia.app.entity.FeedFlowInfo;
import com.ixratia.app.entity.KrShareInfo;
import com.ixratia.app.entity.MessageEvent;
import com.ixratia.app.entity.MessageEventCode;
import com.ixratia.app.entity.NewsFlashInfo;
import com.ixratia.app.entity.base.HomeHotList;
import com.ixratia.app.entity.shortContent.ShortContentDetailBean;
import com.ixratia.app.module.common.ContentHelper;
import com.ixratia.app.module.common.share.bean.ShareEntity;
import com.ixratia.app.module.common.share.factory.BitmapUtils;
import com.ixratia.app.module.common.share.factory.ShareUtils;
import com.ixratia.app.module.immersive.StatusBarUtils;
import com.ixratia.app.module.shortContent.TransmitEditActivity;
import com.ixratia.app.module.tabHome.hotlist.HotListPosterShareDialog;
import com.ixratia.app.module.tabHome.newsLatest.FlashPosterView;
import com.ixratia.app.ui.dialog.ShortContentPosterShareDialog;
import com.ixratia.app.ui.report.ReportDialogFragment;
import com.ixratia.app.utils.ClickUtils;
import com.ixratia.app.utils.DarkModeUtils;
import com.ixratia.app.utils.ResourceUtils;
import com.ixratia.app.utils.ScreenUtils;
import com.ixratia.app.utils.StringUtils;
import com.ixratia.app.utils.ToastUtils;
import com.sina.weibo.sdk.common.UiError;
import com.sina.weibo.sdk.share.WbShareCallback;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import java.util.ArrayList;
import java.util.List;

/**
 * 终端分享
 */
public class ShareHandlerActivity extends BaseActivity implements ShareInfoView, ShareClickListener, PosterListener,
        ShareResultListener, WbShareCallback {

    /**
     * Sentinel for a missing dialog type or direct channel. It is also sent as the channel when
     * finishing without one, and disShareFrom returns it when the entity's source cannot be
     * shared.
     */
    public static final int NO_VALUE = -1;

    /**
     * disShareFrom results that pick the default branch of onClick: FROM_LOCAL shares at once and
     * raises the share count, FROM_NET fetches share info first, and FROM_JIEPING uses
     * requestShareInfoJiePing.
     */
    public static final int FROM_LOCAL = 1001;

    public static final int FROM_NET = 1002;

    public static final int FROM_JIEPING = 1003;

    /**
     * Intent and fragment argument keys; when EXTRA_DIALOG_TYPE is absent or NO_VALUE, init reads
     * EXTRA_DIRECT_CHANNEL instead of showing the dialog.
     */
    public static final String EXTRA_DIALOG_TYPE      = "extra_dialog_type";
    public static final String EXTRA_KAIKE_COLUMN_ID  = "extra_kaike_column_id";
    public static final String EXTRA_LATER_ON_SEE_ARTICLE_ID = "extra_later_on_see_article_id";
    public static final String EXTRA_DIALOG_CHANNEL   = "extra_dialog_channel";
    public static final String EXTRA_DIRECT_CHANNEL   = "extra_direct_channel";
    public static final String EXTRA_DATA             = "extra_data";
    /**
     * Keys of the result intent built by finishWithResult.
     */
    public static final String EXTRA_CHANNEL          = "extra_channel";
    public static final String EXTRA_STATUS           = "extra_status";
    public static final String EXTRA_CHANNEL_LIST     = "extra_channel_list";

    /**
     * Read once from EXTRA_DATA in initData2; a null value ends the activity with no result set.
     */
    private ShareEntity shareEntity;
    /**
     * Null until onPosterImg stores a long-image poster address; passed to doShare and
     * requestShareInfoFromNet so later shares can use it.
     */
    private String      posterUrl;
    /**
     * Lets onResume tell the first resume apart from any later return to the foreground.
     */
    private boolean firstResume = true;

    @Override
    public int provideLayoutId() {
        // No layout id is given; what the activity shows is the fragment added in init over the
        // tinted window background.
        return 0;
    }

    @Override
    protected SharePresenter providePresenter() {
        return createPresenter();
    }

    /**
     * Protected so a subclass can supply its own SharePresenter; providePresenter only delegates
     * here.
     */
    protected SharePresenter createPresenter() {
        return new SharePresenter(this);
    }

    public void showLoadingDialog(boolean show) {
    }

    @Override
    protected void initData2(Bundle savedInstanceState) {
        StatusBarUtils.setStatusBar(this, true);
        StatusBarUtils.setStatusBarMode(this, false);
        shareEntity = getIntent().getParcelableExtra(EXTRA_DATA);
        // getWindow may return null, so the navigation bar color and the ColorDrawable background
        // are applied only when a window exists. This happens before the null-entity check, so
        // even an immediate finish uses them.
        if (getWindow() != null) {
            getWindow().setNavigationBarColor(
                    ResourceUtils.getColor(this, R.color.C_F0F0F0_3C3C3C));
            ColorDrawable enterColor = new ColorDrawable();
            enterColor.setColor(ResourceUtils.getColor(this, R.color.C_60000000));
            getWindow().setBackgroundDrawable(enterColor);
        }
        // Finishing without setResult means a caller using startActivityForResult receives
        // RESULT_CANCELED.
        if (shareEntity == null) {
            finish();
            return;
        }
        // 微信或朋友圈的分享类型为海报时需要先生成海报
        boolean noPoster = !"poster".equals(shareEntity.getShareWXMessageType()) &&
                !"poster".equals(shareEntity.getmWXTimeLineType());
        // A poster is created only when one is present and at least one of the two WeChat types is
        // "poster". For example, a poster with message type "poster" and any other timeline type
        // still builds the poster, while a null poster always goes straight to init.
        if (shareEntity.getPoster() == null || noPoster) {
            // 不需要创建海报
            init();
        } else {
            // 需要创建海报
            ((SharePresenter) presenter).createPoster(shareEntity);
        }
    }

    /**
     * 初始化
     */
    public void init() {
        // start passes the style type or 0 and directShare passes NO_VALUE; an intent without this
        // extra also reads as NO_VALUE.
        int shareDefault = getIntent().getIntExtra(EXTRA_DIALOG_TYPE, NO_VALUE);
        if (shareDefault == NO_VALUE) {
            int directShareChannel = getIntent().getIntExtra(EXTRA_DIRECT_CHANNEL, -1);
            // With neither a dialog type nor a direct channel supplied, the flow ends with status
            // 4.
            if (directShareChannel == NO_VALUE) {
                // 分享失败 初始化的数据有问题
                finishWithResult(NO_VALUE, 4);
            } else {
                // 直接分享 直接分享到 某些渠道
                onClick(directShareChannel);
            }
        } else {
            // 值存在就按照原来的创建
            ShareDialogFragment shareDialogFragment = new ShareDialogFragment();
            // The fragment gets the same entity id under both the column id key and the article id
            // key, plus the channel list, which is null when the caller gave none.
            Bundle bundle = new Bundle();
            bundle.putInt(EXTRA_DIALOG_TYPE, shareDefault);
            bundle.putParcelable(EXTRA_DATA, shareEntity);
            bundle.putString(EXTRA_KAIKE_COLUMN_ID,shareEntity.getId());
            bundle.putString(EXTRA_LATER_ON_SEE_ARTICLE_ID,shareEntity.getId());
            bundle.putStringArrayList(EXTRA_DIALOG_CHANNEL,
                    getIntent().getStringArrayListExtra(EXTRA_DIALOG_CHANNEL));
            shareDialogFragment.setArguments(bundle);
            // commitAllowingStateLoss avoids the exception a plain commit throws after state is
            // saved, at the cost that the fragment may not be restored.
            getSupportFragmentManager().beginTransaction().
                    add(shareDialogFragment, ShareDialogFragment.class.getName()).commitAllowingStateLoss();
        }
    }

    @Override
    protected void onResume(){
        super.onResume();
        // 非首次回到前台时延迟关闭页面
        if(!firstResume) {
            // Any resume after the first schedules finishWithResult(NO_VALUE, 4) for 500 ms later,
            // so coming back to this activity ends it with status 4.
            ResourceUtils.postDelayed(new Runnable() {
                @Override
                public void run() {
                    finishWithResult(NO_VALUE, 4);
                }
            },500L);
        }else{
            firstResume = false;
        }
    }

    @Override
    protected void onDestroy() {
        // Clears the presenter's pending share action, then posts SHARE_DIALOG_DISMISSED on every
        // destroy, whichever path finished the activity.
        if (presenter != null) {
            ((SharePresenter) presenter).clearShareAction();
        }
        EventBus.getDefault().post(new MessageEvent<>(MessageEventCode.SHARE_DIALOG_DISMISSED));
        super.onDestroy();
    }

    /**
     * 收到关闭事件时结束页面
     */
    @Subscribe
    @Override
    public void onEvent(MessageEvent event) {
        // Ends the activity that the report branch of onClick leaves open; no result is set, so
        // the caller sees RESULT_CANCELED.
        if (event.MessageEventCode == MessageEventCode.REPORT_DIALOG_DISMISS) {
            finish();
        }
    }

    /**
     * 点击回调
     */
    @Override
    public void onClick(int channelType) {
        // 防止某些渠道造成null数据
        if (shareEntity == null) {
            // A null entity ends the flow at once with status 3, which is the status every finish
            // inside onClick uses.
            finishWithResult(channelType, 3);
            return;
        }
        // NO_VALUE skips the whole dispatch and falls through to the final finish.
        if (channelType != NO_VALUE) {
            // Channel 20 tracks the share and finishes first. The 300 ms delay then runs
            // TransmitEditActivity.shareDynamic on whatever ActivityManager reports as the top
            // activity at that moment, with the entity captured by the lambda.
            if (channelType == 20) {
                // 转发随笔
                ((SharePresenter) presenter).trackShare(shareEntity, channelType);
                finishWithResult(channelType, 3);
                ResourceUtils.postDelayed(() -> TransmitEditActivity.shareDynamic(ActivityManager
                        .get().getTopActivity(), shareEntity), 300L);
                return;
            }
            switch (channelType) {
                // Channel 10 shares right away with posterUrl, without disShareFrom, share
                // tracking or addShareNumber, and returns without finishing.
                case 10:
                    ((SharePresenter) presenter).doShare(shareEntity, channelType, posterUrl);
                    return;
                // Channel 11 turns off following the system dark mode. Like 12, 14, 15 and 17, it
                // then breaks out of the switch to finish with status 3.
                case 11:
                    // 关闭跟随系统深色模式
                    DarkModeUtils.setFollowSystemDarkMode(false);
                    break;
                case 12:
                case 14:
                case 15:
                case 17:
                    break;
                // The report branch returns without finishing, so the activity stays open until
                // the REPORT_DIALOG_DISMISS event reaches onEvent. Source 35 uses the
                // vertical-video report dialog with a tracking builder; any other source uses the
                // plain one.
                case 13:
                    // 举报
                    if (35 == shareEntity.getFrom()) {
                        // 埋点信息
                        MediaEventBuilder mediaEventBuilder = MediaEventBuilder.ofBean()
                                .setMedia_content_type(ContentHelper.convertSensorsContentType(shareEntity.getReportType()))
                                .setMedia_event_value("click_function_report")
                                .setMedia_source("page_chainbroadcast")
                                .setMedia_content_id(shareEntity.getReportId());

                        ReportDialogFragment.instanceForVideoVertical(shareEntity.getReportId(),
                                shareEntity.getReportType(),
                                mediaEventBuilder)
                                .show(this);
                    } else ReportDialogFragment.instance(shareEntity.getReportId(), shareEntity.getReportType())
                            .show(this);
                    return;
                // Returns without finishing; the activity waits for getShortContentInfo or
                // getShortContentInfoFailed, and each of them calls finish.
                case 16:
                    // 短内容海报 先请求详情
                    ((SharePresenter) presenter).requestShortContentDetail(shareEntity.getId(), channelType);
                    return;
                default:
                    // disShareFrom maps the entity's source to one of the FROM_ values or to
                    // NO_VALUE; NO_VALUE finishes with status 3 before any tracking.
                    int canDoType = ((SharePresenter) presenter).disShareFrom(shareEntity.getFrom());
                    if (canDoType == NO_VALUE) {
                        finishWithResult(channelType, 3);
                        return;
                    }
                    // Local data is shared directly and the entity's share count is increased.
                    if (canDoType == FROM_LOCAL) {
                        ((SharePresenter) presenter).doShare(shareEntity, channelType, posterUrl);
                        ShareUtils.addShareNumber(shareEntity, channelType);
                    } else if (canDoType == FROM_NET) {
                        // Sources 2, 62, 60 and 58 take the news-flash request with this activity
                        // as the ShareInfoView, whose onShareInfo renders a flash poster. For
                        // example, source 62 with FROM_NET goes here, while any other network
                        // source uses requestShareInfoFromNet.
                        if (shareEntity.getFrom() == 2
                                || shareEntity.getFrom() == 62
                                || shareEntity.getFrom() == 60
                                || shareEntity.getFrom() == 58) {
                            ((SharePresenter) presenter).requestNewsFlashShareInfoFromNet(shareEntity, channelType, this);
                        } else {
                            ((SharePresenter) presenter).requestShareInfoFromNet(shareEntity, channelType, posterUrl);
                        }
                    } else if (canDoType == FROM_JIEPING) {
                        ((SharePresenter) presenter).requestShareInfoJiePing(shareEntity, channelType, posterUrl);
                    }
                    ((SharePresenter) presenter).trackShare(shareEntity, channelType);
                    // trackShare has already run for any canDoType other than NO_VALUE, even one
                    // that none of the three branches matched; this branch never finishes by
                    // itself.
                    return;
            }
        }
        // Reached for NO_VALUE and for the channels that break out of the switch: 11, 12, 14, 15
        // and 17.
        finishWithResult(channelType, 3);
    }

    /**
     * Strips special characters from the fetched body into the detail bean cached by
     * ShortContentPosterShareDialog, but only when both are non-null. It then finishes, shows that
     * dialog, and calls doSensor with the channel.
     */
    @Override
    public void getShortContentInfo(ShortContentDetailBean data, int channelType) {
        // 去除正文中的特殊字符
        if (ShortContentPosterShareDialog.cachedDetailBean != null && data != null) {
            ShortContentPosterShareDialog.cachedDetailBean.widgetContent = ContentHelper.textRemoveSpecialCharHLB(data.widgetContent);
        }
        showShortContentPoster();
        ((SharePresenter) presenter).doSensor(channelType, shareEntity);
    }

    @Override
    public void getShortContentInfoFailed() {
        // On failure it finishes without a result, so the caller sees RESULT_CANCELED, and shows
        // the request-failed toast.
        finish();
        ToastUtils.showMessage(ResourceUtils.getString(R.string.request_fail));
    }

    @Override
    public void getPopularList(HomeHotList data, int channelType) {
        // Only a non-empty hot rank list opens the poster; null data or an empty list finishes
        // with the empty-view toast instead.
        if (data != null && StringUtils.notEmpty(data.hotRankList)) {
            showHotListPoster(data.hotRankList);
            ((SharePresenter) presenter).doSensor(channelType, shareEntity);
        } else {
            finish();
            ToastUtils.showMessage(ResourceUtils.getString(R.string.empty_view_title));
        }
    }

    @Override
    public void getPopularListFailed() {
        // Same handling as the short-content failure: finish without a result and show a
        // request-failed toast.
        finish();
        ToastUtils.showMessage(ResourceUtils.getString(R.string.request_fail));
    }

    /**
     * Finishes first, then shows the dialog over the activity that ActivityManager reports on top.
     * Because finish has just been called, this activity counts as finishing. If it is still the
     * top entry, it is removed and the method retries, removing one entry per call, until a live
     * AppCompatActivity is found. If the top is not an AppCompatActivity, nothing is shown.
     */
    private void showHotListPoster(List<FeedFlowInfo> hotList) {
        finish();
        if (shareEntity == null) {
            return;
        }
        Activity activity = ActivityManager.get().getTopActivity();
        if (activity instanceof AppCompatActivity) {
            if (activity.isFinishing()) {
                // 顶层Activity 正在关闭时将其移除后重试
                ActivityManager.get().remove((AppCompatActivity) activity);
                showHotListPoster(hotList);
                return;
            }
            HotListPosterShareDialog.showDialog((AppCompatActivity) activity, hotList);
        }
    }

    /**
     * Uses the same finish-then-retry walk as showHotListPoster and ends in
     * ShortContentPosterShareDialog.show with a null second argument, the entity's source and
     * false.
     */
    private void showShortContentPoster() {
        finish();
        if (shareEntity == null) {
            return;
        }
        Activity activity = ActivityManager.get().getTopActivity();
        if (activity instanceof AppCompatActivity) {
            if (activity.isFinishing()) {
                // 顶层Activity 正在关闭时将其移除后重试
                ActivityManager.get().remove((AppCompatActivity) activity);
                showShortContentPoster();
                return;
            }
            ShortContentPosterShareDialog.show((AppCompatActivity) activity, null,
                    shareEntity.getFrom(), false);
        }
    }

    /**
     * 分享完毕之后 回调Activity
     *
     * @param channelType 渠道
     * @param status      回调
     */
    public void finishWithResult(int channelType, int status) {
        // Every status is sent with RESULT_OK, so callers must read EXTRA_STATUS to learn the
        // outcome.
        Intent intent = new Intent();
        intent.putExtra(EXTRA_CHANNEL, channelType);
        intent.putExtra(EXTRA_STATUS, status);
        setResult(RESULT_OK, intent);
        finish();
        // The no_thing animation, used for both enter and exit, replaces the default transition on
        // finishing.
        overridePendingTransition(R.anim.no_thing, R.anim.no_thing);
    }

    /**
     * 分享结束
     *
     * @param channelType 渠道
     * @param status      结果
     */
    @Override
    public void onShare(int channelType, int status) {
        finishWithResult(channelType, status);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // New intents and activity results are forwarded to the presenter, but only when one
        // exists.
        if (presenter != null) {
            ((SharePresenter) presenter).newIntent(intent);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (presenter != null) {
            ((SharePresenter) presenter).activityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onShareInfo(KrShareInfo data, int channelType) {
        // Renders the news flash held by shareEntity into a FlashPosterView together with the
        // fetched share info. A response code of 1 shows its message and finishes without a
        // result. Otherwise the view is drawn to a bitmap and saved, and the entity becomes an
        // image share with that path before doShare runs with a null posterUrl.
        NewsFlashInfo newsFlashInfo = shareEntity.getNewsFlashInfo();
        FlashPosterView mFlashPosterView = new FlashPosterView(this);
        mFlashPosterView.bind(newsFlashInfo.widgetTitle, newsFlashInfo.widgetContent, newsFlashInfo.publishTime,
                newsFlashInfo.widgetImage,data, response -> {
                    if (response.code == 1) {
                        ToastUtils.showMessage(response.msg);
                        finish();
                        overridePendingTransition(R.anim.no_thing, R.anim.no_thing);
                        return;
                    }
                    String imagePath = BitmapUtils.saveNewsFlashBitmapToSDCard(this,
                            ScreenUtils.createNewFlashShareBitmap(mFlashPosterView), true);
                    shareEntity.setImg(true);
                    shareEntity.setImgPath(imagePath);
                    ((SharePresenter) presenter).doShare(shareEntity, channelType, null);
                });
    }

    /**
     * 启动
     *
     * @param shareEntity 分享内容
     */
    public static void start(Activity activity, ShareEntity shareEntity) {
        // Does nothing for a null or finishing caller. The dialog type comes from
        // ShareUtils.getShareStyleType, and the caller's onActivityResult receives request code
        // 10001.
        if (activity != null && !activity.isFinishing()) {
            Intent intent = new Intent(activity, ShareHandlerActivity.class);
            intent.putExtra(EXTRA_DIALOG_TYPE,
                    ShareUtils.getShareStyleType(shareEntity));
            intent.putExtra(EXTRA_DATA, shareEntity);
            activity.startActivityForResult(intent, 10001);
        }
    }

    /**
     * 启动
     *
     * @param shareEntity     分享内容
     * @param channelTypeList 分享的渠道
     */
    public static void start(Activity activity, ShareEntity shareEntity, ArrayList<String> channelTypeList) {
        if (activity != null && !activity.isFinishing()) {
            // Fast repeated taps are dropped. Dialog type 0 and the caller's channel list reach
            // ShareDialogFragment through init.
            if (ClickUtils.isFastDoubleClick()) {
                return;
            }
            Intent intent = new Intent(activity, ShareHandlerActivity.class);
            intent.putExtra(EXTRA_DIALOG_TYPE, 0);
            intent.putExtra(EXTRA_DATA, shareEntity);
            intent.putStringArrayListExtra(EXTRA_DIALOG_CHANNEL, channelTypeList);
            activity.startActivityForResult(intent, 10001);
        }
    }

    /**
     * 直接分享某渠道
     *
     * @param channelType 渠道
     * @param shareEntity 分享内容
     */
    public static void directShare(Activity activity, ShareEntity shareEntity, int channelType) {
        if (activity != null && !activity.isFinishing()) {
            Intent intent = new Intent(activity, ShareHandlerActivity.class);
            // NO_VALUE as the dialog type makes init skip the dialog and pass channelType straight
            // to onClick.
            intent.putExtra(EXTRA_DIALOG_TYPE, NO_VALUE);
            intent.putExtra(EXTRA_DIRECT_CHANNEL, channelType);
            intent.putExtra(EXTRA_DATA, shareEntity);
            activity.startActivityForResult(intent, 10001);
        }
    }

    /**
     * 启动Activity
     *
     * @param activity    启动的Activity
     * @param shareEntity 分享内容
     */
    public static void startNoResult(Activity activity, ShareEntity shareEntity) {
        // Started with startActivity, so the result set by finishWithResult or onPoster reaches no
        // caller.
        Intent intent = new Intent(activity, ShareHandlerActivity.class);
        intent.putExtra(EXTRA_DIALOG_TYPE, ShareUtils.getShareStyleType(shareEntity));
        intent.putExtra(EXTRA_DATA, shareEntity);
        activity.startActivity(intent);
    }

    /**
     * 个人海报成功
     */
    @Override
    public void onPoster(String type, int channelType) {
        // Personal poster completion uses result code 6 rather than RESULT_OK, with the poster
        // type under "poster" and the channel under "poster_type".
        Intent intent = new Intent();
        intent.putExtra("poster", type);
        intent.putExtra("poster_type", channelType);
        setResult(6, intent);
        finish();
        overridePendingTransition(R.anim.no_thing, R.anim.no_thing);
    }

    /**
     * 长图海报地址
     */
    @Override
    public void onPosterImg(String posterUrl) {
        // Only stores the address; later doShare and network share calls use it.
        this.posterUrl = posterUrl;
    }

    @Override
    public void onComplete() {  //分享成功
        // Weibo SDK results are reported as channel 3: status 1 on success, 2 on error and 3 on
        // cancel.
        onShare(3, 1);
    }

    @Override
    public void onError(UiError uiError) {  //分享失败
        onShare(3, 2);
    }

    @Override
    public void onCancel() {    //分享中断
        onShare(3, 3);
    }

}
