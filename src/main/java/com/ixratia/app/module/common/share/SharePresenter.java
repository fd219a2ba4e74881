/*
 * Runs one share action for the host activity. It may first ask the server for share data and fill
 * a ShareEntity with it, then pick a ShareChannel implementation by an integer channel code, start
 * it, and send analytics events. The requests that fetch share data end in doShare, except the
 * news-flash one, which hands the data to a view. The chosen channel is kept in a field so that
 * later intents and activity results can be forwarded to it, and clearShareAction releases it.
 * Outcomes go back through activity.finishWithResult; every failure path shown passes 4 as the
 * second argument.
 */
package com.ixratia.app.module.common.share;

import android.content.Intent;
import android.text.TextUtils;

import com.ixratia.core.rx.ApiSubscriber;
import com.ixratia.core.rx.ResponseFilters;
import com.ixratia.core.rx.RxSchedulers;
import com.ixratia.analytics.MediaEventBuilder;
import com.ixratia.analytics.SensorTracker;
import com.ixratia.api.ApiFactory;
import com.ixratia.app.base.presenter.BasePresenter;
import com.ixratia.app.entity.KrShareInfo;
import com.ixratia.app.entity.base.HomeHotList;
import com.ixratia.app.entity.shortContent.ShortContentDetailBean;
import com.ixratia.app.module.common.share.bean.ShareEntity;
import com.ixratia.app.module.common.share.channel.ShareBrowser;
import com.ixratia.app.module.common.share.channel.ShareChannel;
import com.ixratia.app.module.common.share.channel.ShareDing;
import com.ixratia.app.module.common.share.channel.ShareFeiShu;
import com.ixratia.app.module.common.share.channel.ShareLink;
import com.ixratia.app.module.common.share.channel.ShareQQ;
import com.ixratia.app.module.common.share.channel.ShareRefresh;
import com.ixratia.app.module.common.share.channel.ShareSystem;
import com.ixratia.app.module.common.share.channel.ShareWB;
import com.ixratia.app.module.common.share.channel.ShareWX;
import com.ixratia.app.module.common.share.channel.PosterShare;
import com.ixratia.app.module.common.share.factory.ShareUtils;
import com.ixratia.app.utils.StringUtils;

import rx.Observable;
import rx.Subscriber;

/**
 * The activity is the generic view type, and it is also held in a field; most UI calls go through
 * that field, while the ShareInfoView callbacks go through getMvpView().
 */
public class SharePresenter extends BasePresenter<ShareHandlerActivity> {

    /**
     * This is used for the loading dialog and for finishing with a result, and it is passed to
     * each ShareChannel, both as a context and as the share callback argument.
     */
    public ShareHandlerActivity activity;
    //分享渠道
    private ShareChannel shareChannel;

    public SharePresenter(ShareHandlerActivity activity) {
        this.activity = activity;
    }

    /**
     * Nothing is loaded on start; work begins only when one of the request or share methods is
     * called.
     */
    @Override
    public void start() {

    }

    /**
     * This request variant marks the entity with from code 38 before mapping it, and it never
     * fails without sharing. If the id is empty, or the content type or channel cannot be mapped
     * (-1), it shares at once with the entity as given and still counts the share.
     */
    public void requestShareInfoJiePing(final ShareEntity shareEntity, final int channel, final String path) {
        if (shareEntity == null) return;
        final String mItemId = shareEntity.getId();
        // Any previous from value is overwritten. doSensor has no case for 38, so this path sends
        // no source-specific event, and disShareFrom returns -1 for it.
        shareEntity.setFrom(38);
        final int contentType = ShareUtils.transformShareFromToContentType(shareEntity);
        final int mChannel = ShareUtils.transformChannelToJava(channel);
        // For example, id "123" with a mapped content type but a channel that
        // transformChannelToJava turns into -1 takes this local branch.
        if (StringUtils.isEmpty(mItemId) || contentType == -1 || mChannel == -1) {
            // doShare runs before the id is replaced, so the channel and doSensor still see the
            // original empty id; only addShareNumber sees "-1".
            doShare(shareEntity, channel, path);
            if (StringUtils.isEmpty(mItemId)) {
                shareEntity.setId("-1");
            }
            ShareUtils.addShareNumber(shareEntity, channel);
            return;
        }
        // The dialog is shown here, and each callback below hides it again.
        activity.showLoadingDialog(true);
        ApiFactory.userAPI().share(1L, 1L, mItemId, contentType, mChannel, "", shareEntity.getItemName()).map(ResponseFilters.filterData())
                .compose(RxSchedulers.<KrShareInfo>switchSchedulers())
                .subscribe(new Subscriber<KrShareInfo>() {
                    @Override
                    public void onCompleted() {

                    }

                    // A failed lookup ends the screen with (-1, 4) and does not share, unlike the
                    // local branch above.
                    @Override
                    public void onError(Throwable e) {
                        activity.showLoadingDialog(false);
                        activity.finishWithResult(-1, 4);
                    }

                    @Override
                    public void onNext(KrShareInfo shareInfo) {
                        // Title and raw title share one server field, and content and description
                        // share another; null or empty values become "" so the channels get
                        // non-null strings. Image URL and media URL are not copied on this path.
                        if (shareInfo != null) {
                            shareEntity.setTitle(TextUtils.isEmpty(shareInfo.title) ? "" : shareInfo.title)
                                    .setRawTitle(TextUtils.isEmpty(shareInfo.title) ? "" : shareInfo.title)
                                    .setUrl(TextUtils.isEmpty(shareInfo.landPage) ? "" : shareInfo.landPage)
                                    .setContent(TextUtils.isEmpty(shareInfo.subTitle) ? "" : shareInfo.subTitle)
                                    .setDescription(TextUtils.isEmpty(shareInfo.subTitle) ? "" : shareInfo.subTitle);
                            // A capture image is built from the entity's current image path and
                            // the landing page. Only a non-empty result replaces imgPath, so when
                            // capture fails the old image path stays.
                            String shareImgPath = ShareUtils.articleScreenCaptureImage(activity, shareEntity.getImgPath(), shareInfo.landPage);
                            if (!TextUtils.isEmpty(shareImgPath)) {
                                shareEntity.setImgPath(shareImgPath);
                            }
                        }
                        // The dialog is hidden before doShare, which may show it again for channel
                        // 10 when a poster is set. doShare runs even when shareInfo is null, with
                        // the entity unchanged.
                        activity.showLoadingDialog(false);
                        doShare(shareEntity, channel, path);
                    }
                });
    }

    /**
     * This fetches short-content detail for itemId and passes it, along with the requested
     * channel, back to the view. No loading dialog is used here.
     */
    public void requestShortContentDetail(String itemId, final int channel) {
        ApiFactory.shortContentAPI()
                .shortContentDetail(1, 1, itemId)
                .map(ResponseFilters.<ShortContentDetailBean>filterData())
                .compose(RxSchedulers.<ShortContentDetailBean>switchSchedulers())
                .subscribe(new ApiSubscriber<ShortContentDetailBean>() {
                    @Override
                    protected void onHandleSuccess(ShortContentDetailBean shortContentDetailBean) {
                        // instanceof is false for null, so if getMvpView() returns null or a view
                        // that is not a ShareInfoView, the result is dropped silently.
                        if (getMvpView() instanceof ShareInfoView) {
                            ((ShareInfoView) getMvpView()).getShortContentInfo(shortContentDetailBean, channel);
                        }
                    }

                    @Override
                    protected void onHandleError(Throwable throwable, boolean networkError) {
                        // The error callback ignores both the throwable and the networkError flag;
                        // the view only learns that the request failed.
                        if (getMvpView() instanceof ShareInfoView) {
                            ((ShareInfoView) getMvpView()).getShortContentInfoFailed();
                        }
                    }
                });
    }

    /**
     * This uses the same pattern for the popular list, with null as the third request argument.
     * The channel is only passed through to the view so that it can continue the share.
     */
    public void requestPopularList(final int channel) {
        ApiFactory.homeApi()
                .getHotPopularList(1, 1, null)
                .map(ResponseFilters.<HomeHotList>filterData())
                .compose(RxSchedulers.<HomeHotList>switchSchedulers())
                .subscribe(new ApiSubscriber<HomeHotList>() {
                    @Override
                    protected void onHandleSuccess(HomeHotList homeHotList) {
                        if (getMvpView() instanceof ShareInfoView) {
                            ((ShareInfoView) getMvpView()).getPopularList(homeHotList, channel);
                        }
                    }

                    @Override
                    protected void onHandleError(Throwable throwable, boolean networkError) {
                        if (getMvpView() instanceof ShareInfoView) {
                            ((ShareInfoView) getMvpView()).getPopularListFailed();
                        }
                    }
                });
    }

    /**
     * Unlike requestShareInfoJiePing, this does not change the from code. On unmappable input it
     * finishes with (channel, 4) instead of sharing locally, so an empty id means no share at all.
     */
    public void requestShareInfoFromNet(final ShareEntity shareEntity, final int channel, final String path) {
        if (shareEntity == null) return;
        final String mItemId = shareEntity.getId();
        final int contentType = ShareUtils.transformShareFromToContentType(shareEntity);
        final int mChannel = ShareUtils.transformChannelToJava(channel);
        if (TextUtils.isEmpty(mItemId) ||
                contentType == -1 ||
                mChannel == -1) {
            activity.finishWithResult(channel, 4);
            return;
        }
        activity.showLoadingDialog(true);
        ApiFactory.userAPI().share(1L, 1L, mItemId, contentType, mChannel, "", shareEntity.getItemName()).map(ResponseFilters.filterData())
                .compose(RxSchedulers.<KrShareInfo>switchSchedulers())
                .subscribe(new Subscriber<KrShareInfo>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        activity.showLoadingDialog(false);
                        activity.finishWithResult(-1, 4);
                    }

                    @Override
                    public void onNext(KrShareInfo shareInfo) {
                        // The dialog is hidden before the entity is filled, so a slow setter chain
                        // or image work inside doShare runs without it.
                        activity.showLoadingDialog(false);
                        if (shareInfo != null) {
                            // This path also copies imageUrl into imgUrl and playUrl into
                            // mediaUrl, with empty or null values becoming "", which lets channels
                            // share media links.
                            shareEntity.setTitle(TextUtils.isEmpty(shareInfo.title) ? "" : shareInfo.title)
                                    .setRawTitle(TextUtils.isEmpty(shareInfo.title) ? "" : shareInfo.title)
                                    .setUrl(TextUtils.isEmpty(shareInfo.landPage) ? "" : shareInfo.landPage)
                                    .setImgUrl(TextUtils.isEmpty(shareInfo.imageUrl) ? "" : shareInfo.imageUrl)
                                    .setContent(TextUtils.isEmpty(shareInfo.subTitle) ? "" : shareInfo.subTitle)
                                    .setDescription(TextUtils.isEmpty(shareInfo.subTitle) ? "" : shareInfo.subTitle)
                                    .setMediaUrl(!TextUtils.isEmpty(shareInfo.playUrl) ? shareInfo.playUrl : "");
                        }
                        // As in the capture variant, a null shareInfo still leads to doShare with
                        // the entity as passed in.
                        doShare(shareEntity, channel, path);
                    }
                });
    }

    /**
     * 生成海报
     */
    public void createPoster(ShareEntity shareEntity) {
        // A single emitted 0 carries the poster build into a map step, so the build runs wherever
        // switchSchedulers places that step; onPosterCreated then re-initialises the activity.
        Observable.just(0).map((i) -> {
            // 生成图片
            createPosterImage(shareEntity, i);
            return null;
        }).compose(RxSchedulers.switchSchedulers()).subscribe(this::onPosterCreated);
    }

    /**
     * The entity's poster data is handed to PosterShare together with the activity, once as
     * context and once as the second argument. The return value is not used by the caller.
     */
    private Object createPosterImage(ShareEntity shareEntity, Integer i) {
        PosterShare.createMiniProgramImage(activity, shareEntity.getPoster(), activity);
        return null;
    }

    /**
     * The argument is ignored; only the fact that the build step finished matters here.
     */
    private void onPosterCreated(Object object) {
        activity.init();
    }


    /**
     * Only an active Weibo channel consumes a returning intent. With no channel, or with any other
     * channel, the activity finishes with (-1, 4).
     */
    public void newIntent(Intent intent) {
        if (shareChannel instanceof ShareWB) {
            //微博分享回来，调用微博api的结果
            ((ShareWB) shareChannel).getWBApi().doResultIntent(intent, activity);
        } else {
            activity.finishWithResult(-1, 4);
        }
    }


    /**
     * 清理分享动作
     */
    public void clearShareAction() {
        // postShare lets the channel run its own cleanup before the field is cleared, so later
        // newIntent or activityResult calls no longer reach it. A second call does nothing.
        if (shareChannel != null) {
            shareChannel.postShare();
            shareChannel = null;
        }
    }


    /**
     * Routes a channel code to a new ShareChannel, starts it, and records analytics. Any previous
     * channel is cleared first, except for codes -1 and 12.
     */
    public void doShare(ShareEntity shareEntity, int channel, String path) {
        // Codes -1 and 12 end at once, passing the code as both arguments, and leave any previous
        // channel in place.
        if (channel == -1 || channel == 12) {
            activity.finishWithResult(channel, channel);
            return;
        }
        // The old channel is cleared before the null check, so a null entity still releases it
        // before finishing with (channel, 4).
        clearShareAction();
        if (shareEntity == null) {
            activity.finishWithResult(channel, 4);
            return;
        }
        switch (channel) {
            case 1:
                // For channel 1, the message type "poster" together with a non-empty path turns
                // the share into an image share of that path. With an empty path the entity keeps
                // its link or image settings.
                if ("poster".equals(shareEntity.getShareWXMessageType()) && StringUtils.notEmpty(path)) {
                    shareEntity.setImgPath(path);
                    shareEntity.setImg(true);
                }
                shareChannel = new ShareWX(activity, channel);
                break;
            case 2:
                // This is the same switch for channel 2, but it reads the timeline message type
                // instead of the friend one.
                if ("poster".equals(shareEntity.getmWXTimeLineType()) && StringUtils.notEmpty(path)) {
                    shareEntity.setImgPath(path);
                    shareEntity.setImg(true);
                }
                shareChannel = new ShareWX(activity, channel);
                break;
            case 3:
                shareChannel = new ShareWB(activity);
                break;
            case 4:
            // Codes 4 and 5 both use ShareQQ; the channel code passed in tells the two apart.
            case 5:
                shareChannel = new ShareQQ(activity, channel);
                break;
            case 6:
                shareChannel = new ShareLink(activity);
                break;
            case 7:
                shareChannel = new ShareRefresh(activity);
                break;
            case 8:
                shareChannel = new ShareBrowser(activity);
                break;
            case 9:
                shareChannel = new ShareSystem(activity);
                break;
            case 10:
                // The dialog is shown only when poster data exists; nothing in this method hides
                // it.
                if (shareEntity.getPoster() != null) {
                    activity.showLoadingDialog(true);
                }
                shareChannel = new PosterShare(activity, activity);
                break;
            case 18:
                shareChannel = new ShareFeiShu(activity);
                break;
            case 19:
                shareChannel = new ShareDing(activity);
                break;
            // Unlisted codes such as 11 or 13 leave shareChannel null, because clearShareAction
            // already nulled it, so they reach the failure branch below.
            default:
                break;
        }
        // Analytics are sent only after share() returns on a created channel. Codes 7 and 8 create
        // channels but are reported as "more" by doSensor.
        if (shareChannel != null) {
            shareChannel.share(shareEntity, activity);
            doSensor(channel, shareEntity);
        } else {
            activity.finishWithResult(channel, 4);
        }
    }

    /**
     * Request codes 10103 and 10104 are forwarded only when the active channel is ShareQQ. Any
     * other request code or channel finishes with (-1, 4), even when the result was meant for
     * another screen step.
     */
    public void activityResult(int requestCode, int resultCode, Intent data) {
        // QQ好友 / QQ空间 分享的请求码
        if (requestCode == 10103 || requestCode == 10104) {
            if (shareChannel != null && shareChannel instanceof ShareQQ) {
                ((ShareQQ) shareChannel).onActivityResult(requestCode, resultCode, data);
                return;
            }
        }
        activity.finishWithResult(-1, 4);
    }

    /**
     * This works in two steps: the channel code becomes a platform name, and the entity's from
     * code then picks the event. A from code that is not listed, such as 38, sends nothing. For
     * example, channel 8 with from 40 sends an "article" share with the platform name "more".
     */
    public void doSensor(int channel, ShareEntity shareEntity) {
        String channelName = "";
        switch (channel) {
            case 1:
                channelName = "wechatfriend";
                break;
            case 2:
                channelName = "wechatmoment";
                break;
            case 3:
                channelName = "weibo";
                break;
            case 4:
                channelName = "qqfriend";
                break;
            case 5:
                channelName = "qzone";
                break;
            case 6:
                channelName = "copylink";
                break;
            case 9:
                channelName = "system";
                break;
            case 10:
                channelName = "poster";
                break;
            case 16:
            case 17:
                channelName = "barcode";
                break;
            case 18:
                channelName = "feishu";
                break;
            case 19:
                channelName = "dingtalk";
                break;
            case 20:
                channelName = "dynamic_forward";
                break;
            default:
                channelName = "more";
                break;
        }
        // The media event value and name are read for every call, but only the cases ending in
        // ...WithEventValue and the builder cases use them.
        int from = shareEntity.getFrom();
        String itemId = shareEntity.getId();
        String mediaEventValue = shareEntity.getMediaEventValue();
        String mediaEventName = shareEntity.getMediaEventName();
        // A builder is made on each call, but only from codes 63, 64, 67 and 76 fill and send it.
        MediaEventBuilder mediaEventBuilder = MediaEventBuilder.ofBean();
        switch (from) {
            case 2:
                SensorTracker.trackMediaShareClick("flashnews", "flashnewsfeed", itemId, channelName);
                break;
            case 12:
                SensorTracker.clickContentShare("app", itemId, channelName);
                break;
            case 13:
                SensorTracker.clickContentShare("audio", itemId, channelName);
                break;
            case 14:
            case 15:
            case 16:
                SensorTracker.clickContentShare("video", itemId, channelName);
                break;
            case 17:
                SensorTracker.clickContentShare("topic", itemId, channelName);
                break;
            case 18:
                SensorTracker.clickContentShare("discussion", itemId, channelName);
                break;
            case 19:
                SensorTracker.clickContentShare("vote", itemId, channelName);
                break;
            case 20:
                SensorTracker.clickContentShare("writer", itemId, channelName);
                break;
            case 22:
                SensorTracker.clickContentShare("otherH5", itemId, channelName);
                break;
            case 23:
                SensorTracker.clickContentShare("kaikearticle", itemId, channelName);
                break;
            case 27:
                // The argument order differs from trackMediaShareClick: trackMediaShare takes the
                // platform name before the item id, while trackMediaShareClick takes the item id
                // first.
                SensorTracker.trackMediaShare("audiocolumn", null, channelName, itemId);
                break;
            case 28:
                SensorTracker.trackMediaShare("screenshots", null, channelName, itemId);
                break;
            case 30:
                // Codes 30 and 31 ignore the platform name and the item id, and send a click event
                // only for channels 1 and 2.
                trackSpecialColumnShareClick(channel);
                break;
            case 31:
                trackSubscribedColumnShareClick(channel);
                break;
            case 32:
                SensorTracker.trackMediaShare("video_kaike", "contentdetails_bottom", channelName, itemId);
                break;
            case 34:
                SensorTracker.trackMediaShare("video", "user_homepage", channelName, itemId);
                break;
            case 36:
                // For a live detail share, the content type is "poster" only when the channel is
                // 10; every other channel reports "otherH5".
                SensorTracker.trackMediaShare("poster".equals(channelName) ? "poster" : "otherH5", "live_detail", channelName, itemId);
                break;
            case 40:
                SensorTracker.clickContentShare("article", itemId, channelName);
                break;
            case 45:
                SensorTracker.trackMediaShareClick("moments", "contentdetails_top", itemId, channelName);
                break;
            case 46:
                SensorTracker.trackMediaShareClick("moments", "page_home", itemId, channelName);
                break;
            case 47:
                SensorTracker.trackMediaShareClick("moments", "short_content_feed", itemId, channelName);
                break;
            case 50:
                SensorTracker.trackMediaShareClick("moments", "follow_feed", itemId, channelName);
                break;
            case 51:
                SensorTracker.trackMediaShareClick("moments", "writer", itemId, channelName);
                break;
            case 52:
                SensorTracker.trackMediaShareClick("moments", "contentdetails_bottom", itemId, channelName);
                break;
            case 53:
                SensorTracker.trackMediaShareClick("moments", "search_result", itemId, channelName);
                break;
            case 54:
                SensorTracker.clickContentShare("video", itemId, channelName);
                break;
            case 55:
                SensorTracker.trackMediaShareClick("moments", "page_discover", itemId, channelName);
                break;
            case 56:
                SensorTracker.trackMediaShareClickWithEventValue("moments", "momentsring", itemId, channelName, mediaEventValue);
                break;
            case 58:
                SensorTracker.trackMediaShareClick("flashnews", "flashnewsfeed", itemId, channelName);
                break;
            case 59:
                SensorTracker.trackMediaShareClickWithEventValue("momentsring", "momentsring", itemId, channelName, mediaEventValue);
                break;
            case 60:
                SensorTracker.trackMediaShareClick("flashnews", "contentdetails_top", itemId, channelName);
                break;
            case 61:
                // Code 61 sends an empty content type and an empty item id, with a fixed event
                // value in place of the entity's own.
                SensorTracker.trackMediaShareClickWithEventValue("", "contentdetails_top", "", channelName, "\u5168\u90e8\u70ed\u699c\u9875");
                break;
            case 62:
                SensorTracker.trackMediaShareClick("flashnews", "contentdetails_bottom", itemId, channelName);
                break;
            case 63:
                // Codes 63 and 64 differ only in the media source, top versus bottom; both take
                // the event name from the entity.
                mediaEventBuilder.setMedia_event_value("page_discussion_tag").setMedia_event_name(mediaEventName).setMedia_source("contentdetails_top").setShare_platform(channelName).setMedia_event_click("click_share");
                SensorTracker.trackMediaShareClickForSensorBean(mediaEventBuilder);
                break;
            case 64:
                mediaEventBuilder.setMedia_event_value("page_discussion_tag").setMedia_event_name(mediaEventName).setMedia_source("contentdetails_bottom").setShare_platform(channelName).setMedia_event_click("click_share");
                SensorTracker.trackMediaShareClickForSensorBean(mediaEventBuilder);
                break;
            case 65:
            case 66:
                SensorTracker.trackMediaShareClickWithEventValue("moments", "page_discussion_tag", itemId, channelName, mediaEventValue);
                break;
            case 67:
            case 76:
                // Codes 67 and 76 send a fixed event value and set no media event name, unlike 63
                // and 64.
                mediaEventBuilder.setMedia_event_value("\u81ea\u5b9a\u4e49\u6536\u85cf\u5939").setMedia_source("contentdetails_top").setShare_platform(channelName).setMedia_event_click("click_share");
                SensorTracker.trackMediaShareClickForSensorBean(mediaEventBuilder);
                break;
            case 131:
                SensorTracker.clickContentShare("audio", itemId, channelName);
                break;
            default:
                break;
        }

    }

    /**
     * Sends a content share event and then an extra click event for WeChat friend (1) or moments
     * (2); other channels get only the first event.
     */
    private void trackFlashShareClick(int channel, String contentType, String itemId, String contentName) {
        SensorTracker.clickContentShare(contentType, itemId, contentName);
        switch (channel) {
            case 1:
                SensorTracker.trackClick("click_flash_wechatfriendshare");
                break;
            case 2:
                SensorTracker.trackClick("click_flash_wechatmomentsshare");
                break;
        }
    }

    //专栏中点击分享的埋点
    private void trackSpecialColumnShareClick(int channel) {
        // Only channels 1 and 2 produce an event; every other channel sends nothing.
        switch (channel) {
            case 1:
                SensorTracker.trackClick("click_specialcolumndetails_wechatfriendshare");
                break;
            case 2:
                SensorTracker.trackClick("click_specialcolumndetails_wechatmomentsshare");
                break;
        }
    }

    /**
     * Like the special-column tracker, this sends events only for channels 1 and 2, with their own
     * event names.
     */
    private void trackSubscribedColumnShareClick(int channel) {
        switch (channel) {
            case 1:
                SensorTracker.trackClick("click_subscribedcolumnarticlelist_wechatfriendshare");
                break;
            case 2:
                SensorTracker.trackClick("click_subscribedcolumnarticlelist_wechatmomentsshare");
                break;
        }
    }

    /**
     * This is a second tracker, separate from doSensor. It maps the channel to a platform name,
     * derives a content type, a fallback event value and a page source from the from code, and
     * then sends at most one trackMediaShare. Here channels 16 and 17 become "more", because there
     * is no barcode case.
     */
    public void trackShare(ShareEntity shareEntity, int channel) {
        if (shareEntity == null) return;
        String channelName = "";
        switch (channel) {
            case 1:
                channelName = "wechatfriend";
                break;
            case 2:
                channelName = "wechatmoment";
                break;
            case 3:
                channelName = "weibo";
                break;
            case 4:
                channelName = "qqfriend";
                break;
            case 5:
                channelName = "qzone";
                break;
            case 6:
                channelName = "copylink";
                break;
            case 9:
                channelName = "system";
                break;
            case 10:
                channelName = "poster";
                break;
            case 18:
                channelName = "feishu";
                break;
            case 19:
                channelName = "dingtalk";
                break;
            case 20:
                channelName = "dynamic_forward";
                break;
            default:
                channelName = "more";
                break;
        }
        // The initial value survives only for from 22 and 29 when the URL contains the fixed host
        // string; every unlisted from code sets null.
        String contentType = "36krH5";
        switch (shareEntity.getFrom()) {
            case 2:
            case 58:
            case 60:
            case 62:
                // News-flash sources shared through the system channel get null, so no event is
                // sent, because "system" never takes the dynamic_forward fallback below.
                contentType = "system".equals(channelName) ? null : "flashnews";
                break;
            case 12:
                contentType = "app";
                break;
            case 13:
            case 131:
                contentType = "audio";
                break;
            case 14:
            case 15:
            case 16:
            case 33:
            case 35:
            case 54:
                contentType = "video";
                break;
            case 17:
                contentType = "topic";
                break;
            case 18:
                contentType = "discussion";
                break;
            case 19:
                contentType = "vote";
                break;
            case 20:
            case 43:
                contentType = "writer";
                break;
            case 22:
                // For from codes 22 and 29, getUrl() must be non-null. From 22 also sends a
                // trackMediaShareClick before the final event, so it produces two events.
                if (shareEntity.getUrl().contains("newsportal.example")) {
                    SensorTracker.trackMediaShareClick("36krH5", "contentdetails_top", shareEntity.getUrl());
                } else {
                    SensorTracker.trackMediaShareClick("otherH5", "contentdetails_top", shareEntity.getUrl());
                    contentType = "otherH5";
                }
                break;
            case 23:
                contentType = "kaikearticle";
                break;
            case 26:
                contentType = "investornews";
                break;
            case 29:
                if (!shareEntity.getUrl().contains("newsportal.example")) {
                    contentType = "otherH5";
                }
                break;
            case 30:
                contentType = "kaikecolumn";
                break;
            case 40:
            case 41:
                contentType = "article";
                break;
            case 42:
                contentType = "earlyproject";
                break;
            case 48:
                contentType = "theme";
                break;
            case 49:
                contentType = "earlyproject_list";
                break;
            default:
                contentType = null;
                break;
        }
        // The fallback applies only when no content type was found and the channel is 20. For
        // example, from 45 on channel 20 yields null here, then "moments".
        String mediaEventValue = contentType;
        //分享渠道动态转发
        if (TextUtils.isEmpty(contentType) && "dynamic_forward".equals(channelName)) {
            switch (shareEntity.getFrom()) {
                case 34:
                    mediaEventValue = "video";
                    break;
                case 36:
                    mediaEventValue = "otherH5";
                    break;
                case 59:
                    mediaEventValue = "momentsring";
                    break;
                case 45:
                case 46:
                case 47:
                case 50:
                case 51:
                case 52:
                case 53:
                case 55:
                case 56:
                case 65:
                case 66:
                    mediaEventValue = "moments";
                    break;
                case 63:
                case 64:
                    mediaEventValue = "page_discussion_tag";
                    break;
                default:
                    break;
            }
        }
        // The source defaults to top, and from 60 keeps it. Unlisted codes switch to bottom unless
        // the entity is marked top or the from code is 40, so from 41 with isTop false reports
        // bottom.
        String from = "contentdetails_top";
        switch (shareEntity.getFrom()) {
            case 2:
            case 58:
                from = "flashnewsfeed";
                break;
            case 14:
                from = "videofeed";
                break;
            case 20:
                from = "writer";
                break;
            case 26:
                from = "page_investor";
                break;
            case 33:
                from = "video_set";
                break;
            case 35:
                from = "page_chainbroadcast";
                break;
            case 54:
                from = "choice_feed";
                break;
            case 60:
                break;
            case 62:
                from = "contentdetails_bottom";
                break;
            default:
                if (!shareEntity.isTop() && shareEntity.getFrom() != 40) {
                    from = "contentdetails_bottom";
                }
                break;

        }

        // When the value is null or empty, nothing is sent at all, including for the
        // dynamic_forward fallbacks with no matching case.
        if (!TextUtils.isEmpty(mediaEventValue)) {
            SensorTracker.trackMediaShare(mediaEventValue, from, channelName, shareEntity.getId());
        }


    }

    /**
     * This does the same server lookup as requestShareInfoFromNet, but it never calls doShare. The
     * data goes to the given view, and a null result only hides the dialog. Failures and
     * unmappable input still finish the activity.
     */
    public void requestNewsFlashShareInfoFromNet(final ShareEntity shareEntity, final int channel, ShareInfoView view) {
        if (shareEntity == null) return;
        final String mItemId = shareEntity.getId();
        final int contentType = ShareUtils.transformShareFromToContentType(shareEntity);
        final int mChannel = ShareUtils.transformChannelToJava(channel);
        if (TextUtils.isEmpty(mItemId) ||
                contentType == -1 ||
                mChannel == -1) {
            activity.finishWithResult(channel, 4);
            return;
        }
        activity.showLoadingDialog(true);
        ApiFactory.userAPI().share(1L, 1L, mItemId, contentType, mChannel, "", shareEntity.getItemName()).map(ResponseFilters.filterData())
                .compose(RxSchedulers.<KrShareInfo>switchSchedulers())
                .subscribe(new Subscriber<KrShareInfo>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        activity.showLoadingDialog(false);
                        activity.finishWithResult(-1, 4);
                    }

                    @Override
                    public void onNext(KrShareInfo shareInfo) {
                        activity.showLoadingDialog(false);
                        if (shareInfo != null) {
                            view.onShareInfo(shareInfo, channel);
                        }
                    }
                });
    }

    // 分享来源对应的动态类型id，不支持时返回 -1
    public int disShareFrom(int from) {
        // From code 28 alone maps to 1003; the 1001 group holds app, H5, column and one audio
        // code. Any code that is not listed, such as 38 set by requestShareInfoJiePing or 1, falls
        // to the default.
        switch (from) {
            case 12:
            case 22:
            case 23:
            case 26:
            case 29:
            case 30:
            case 31:
            case 131:
                return 1001;
            case 28:
                return 1003;
            case 2:
            case 13:
            case 14:
            case 15:
            case 16:
            case 17:
            case 18:
            case 19:
            case 20:
            case 27:
            case 32:
            case 33:
            case 34:
            case 35:
            case 36:
            case 40:
            case 41:
            case 42:
            case 43:
            case 45:
            case 46:
            case 47:
            case 48:
            case 49:
            case 50:
            case 51:
            case 52:
            case 53:
            case 54:
            case 55:
            case 56:
            case 57:
            case 58:
            case 59:
            case 60:
            case 61:
            case 62:
            case 63:
            case 64:
            case 65:
            case 66:
            case 67:
            case 76:
            case 77:
                return 1002;
            default:
                return -1;
        }
    }
}
