/*
 * Shows the live tab's video feed page, reusing HomeVideoFragment's list, player and presenters
 * while supplying its own layout, presenter and click handling. An item click either plays a clip
 * inline or routes to a detail, author, share or report screen, or it starts a follow request
 * through a login-wrapped action. That action comes back as an EventBus message tagged with this
 * class's simple name, and onEvent turns it into a follow or unfollow call or a status sync,
 * carried by a second follow presenter. Reading time is measured with begin and end calls driven
 * by the visible hint, the hidden state, pause and resume.
 */
package com.ixratia.app.module.tabLive;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.AppCompatActivity;

import com.ixratia.analytics.SensorTracker;
import com.ixratia.analytics.MediaEventBuilder;
import com.ixratia.app.R;
import com.ixratia.app.app.KrApplication;
import com.ixratia.app.app.UserManager;
import com.ixratia.app.entity.FeedVideoInfo;
import com.ixratia.app.entity.FollowEventEntity;
import com.ixratia.app.entity.MessageEvent;
import com.ixratia.app.entity.MessageEventCode;
import com.ixratia.app.entity.VideoInfo;
import com.ixratia.app.login.LoginHelper;
import com.ixratia.app.module.ad.AdClickHelper;
import com.ixratia.app.module.common.FollowPresenter;
import com.ixratia.app.module.common.share.ShareHandlerActivity;
import com.ixratia.app.module.common.share.helper.ShareEntityFactory;
import com.ixratia.app.module.common.share.bean.ShareEntity;
import com.ixratia.app.module.tabHome.adapter.HomeVideoAdapter;
import com.ixratia.app.module.tabHome.fragment.HomeVideoFragment;
import com.ixratia.app.module.tabHome.presenter.HomeVideoPresenter;
import com.ixratia.app.module.userBusiness.user.UserHomeActivity;
import com.ixratia.app.player.VideoDetailActivity;
import com.ixratia.app.ui.report.ReportDialog;
import com.ixratia.app.utils.ClickUtils;
import com.ixratia.app.utils.RouterUtils;
import com.ixratia.app.utils.ViewUtils;
import com.ixratia.app.utils.EmptyUtils;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class LiveVideoFragment extends HomeVideoFragment {

    /**
     * Holds the last value passed to setUserVisibleHint; onPause and onResume time reading only
     * while it is true.
     */
    private boolean userVisible2;
    /**
     * Starts true and is cleared by an onPause while visible, so a resume with no earlier visible
     * pause starts no timer.
     */
    private boolean shouldTrackResume = true;
    /**
     * Created with the main presenter and used for the follow and unfollow calls made in onEvent.
     */
    private FollowPresenter followPresenter2;

    @Override
    public int provideLayoutId() {
        return R.layout.fragment_live_video;
    }

    @Override
    public HomeVideoPresenter providePresenter() {
        // Attached to this fragment before the main presenter is returned.
        followPresenter2 = new FollowPresenter();
        followPresenter2.attachView(this);
        return new LiveVideoPresenter();
    }

    @Override
    protected void lazyInit() {
        super.lazyInit();
        // Guarded so a repeated lazyInit does not register twice, which EventBus rejects with an
        // exception.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unregisters only if lazyInit registered, since a page that was never initialised has no
        // registration.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    @Override
    public void onEvent(MessageEvent messageEvent) {
        switch (messageEvent.MessageEventCode) {
            case MessageEventCode.FOLLOW_CHANGED:
                // Only a HomeVideoAdapter can update follow state; values must hold a
                // FollowEventEntity or the cast fails.
                if (messageEvent.values != null && videoAdapter instanceof HomeVideoAdapter) {
                    FollowEventEntity followEventEntity = (FollowEventEntity) messageEvent.values;
                    ((HomeVideoAdapter) videoAdapter).updateFollowStatus(followEventEntity.id, followEventEntity.isFollow, followEventEntity.type);
                }
                break;
            case MessageEventCode.TO_FOLLOW_OR_SYNC_STATUS:
                // Ignores follow messages tagged for other screens; the tag matches the one this
                // class passes to LoginHelper.wrapAction.
                if (!LiveVideoFragment.class.getSimpleName().equals(messageEvent.eventbusTagId)) {
                    return;
                }
                if (messageEvent.viewId == R.id.iv_video_follow) {
                    // Sync path: the button is hidden when its user id is the signed-in user's;
                    // otherwise the change is applied with a target state inverted from the
                    // button, so a button that is not activated gives 1.
                    if (messageEvent.shouldSyn) {
                        if (messageEvent.values instanceof View) {
                            View followView = (View) messageEvent.values;
                            if (followView.getTag() instanceof String) {
                                String userId = (String) followView.getTag();
                                if (TextUtils.equals(userId, UserManager.getInstance().getUserId())) {
                                    followView.setVisibility(View.GONE);
                                } else {
                                    onFollowsChange(userId, 1, !followView.isActivated() ? 1 : 0, true, followView);
                                }
                            }
                        }
                    } else {
                        if (messageEvent.values instanceof View) {
                            View followView = (View) messageEvent.values;
                            if (followView.getTag() instanceof String) {
                                String userId = (String) followView.getTag();
                                // The button is toggled first and the request follows its new
                                // state: an inactive button becomes active and sends follow, and
                                // an active one becomes inactive and sends unfollow.
                                followView.setActivated(!followView.isActivated());
                                if (followView.isActivated()) {
                                    followPresenter2.follow(String.valueOf(userId), 1, followView);
                                } else {
                                    followPresenter2.unfollow(String.valueOf(userId), 1, followView);
                                }
                            }
                        }
                    }
                }
                break;
        }
    }

    @SensorsDataInstrumented
    @Override public void onClick(View view) {
        // A fast repeat still records the analytics click before returning, so every exit path
        // reports it.
        if (ClickUtils.isFastDoubleClick()) {
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
            return;
        }
        // The player is created here on first use because several branches below call it.
        if (null == videoPlayer) {
            initPlayer();
        }
        switch (view.getId()) {
            case R.id.tv_video_praise:// 点赞
                praisePresenter.praise(((String) view.getTag()), view.isActivated());
                break;
            case R.id.tv_video_comment:// 评论
                cancelPendingPlay();
                pendingRouteReturn = true;
                FeedVideoInfo videoInfo = (FeedVideoInfo) view.getTag();
                VideoDetailActivity.start(getActivity(), videoInfo.itemId, MediaEventBuilder.ofBean()
                        .setMedia_source("channel").setMedia_event_value(feedHelper.feedName()).setMedia_index_number(ViewUtils.getPositionByTag(view)), videoInfo.templateMaterial.isVerticalVideo());
                break;
            case R.id.tv_video_share:// 分享
                FeedVideoInfo shareVideo = (FeedVideoInfo) view.getTag();
                ShareEntity shareEntity = ShareEntityFactory.getShareEntity(shareVideo.itemId, 14);
                shareEntity.setThirdId(shareVideo.itemId);
                shareEntity.setThirdType(60);
                ShareHandlerActivity.start(getActivity(), shareEntity);
                SensorTracker.trackMediaShareClick("video", "videofeed", shareVideo.itemId);
                break;
            case R.id.img_more:
                ReportDialog.instance(((AppCompatActivity) getActivity()), (String) view.getTag(), 60).showWindow(view);
                break;
            // Cover and play clicks on an ad with the video template play muted and inline at the
            // tagged position; any other item falls through, without a break, to the title case
            // below.
            case R.id.iv_cover:// 封面
            case R.id.iv_video_play:// 播放按钮
                FeedVideoInfo videoInfo1 = (FeedVideoInfo) view.getTag(R.id.item_data);
                if (videoInfo1.isAd && "video".equals(videoInfo1.templateMaterial.adInfo.adContentInfo.template)) {
                    int position = ((int) view.getTag(R.id.item_position));
                    setMuteState(true);
                    swichCurrPlayView(position);
                    break;
                }
            case R.id.tv_title: // 点击标题item
                cancelPendingPlay();
                // The title case reads the item from the R.id.ad tag, a different key from the
                // cover's R.id.item_data, and does nothing if that tag is missing.
                FeedVideoInfo videoInfo2 = (FeedVideoInfo) view.getTag(R.id.ad);
                if (videoInfo2 == null) {
                    break;
                }
                if (videoInfo2.isAd) {
                    // If routing the ad fails, the ad plays inline instead, in the clicked view's
                    // parent at the tagged position.
                    boolean result = RouterUtils.router(getActivity(), videoInfo2.route);
                    if (!result) {
                        ViewGroup playViewParent = (ViewGroup) view.getParent();
                        int currPosition = (int) view.getTag(R.id.item_position);
                        videoPlayer.play(playViewParent, videoInfo2.templateMaterial);
                        videoPlayer.setCurrPlayPosition(currPosition);
                    }
                    if (videoInfo2.templateMaterial.adInfo != null) {
                        SensorTracker.trackAppAd("click", videoInfo2.templateMaterial.adInfo.positionId,
                                videoInfo2.templateMaterial.adInfo.planId);
                        AdClickHelper.adClick(videoInfo2.templateMaterial.adClickUrlList);
                    }
                } else {
                    MediaEventBuilder mediaEvent = MediaEventBuilder.ofBean().setMedia_source("channel");
                    // A non-ad item opens detail through a URL built from its route and video URL;
                    // pendingRouteReturn is set only when routing succeeds, and the player is
                    // paused for that item either way.
                    String url = RouterUtils.buildVideoDetail(videoInfo2.route, videoInfo2.templateMaterial.getVideoUrl());
                    if (RouterUtils.router(getActivity(), url, mediaEvent)) {
                        pendingRouteReturn = true;
                    }
                    videoPlayer.toVideoDetailWithOnlyPause(videoInfo2.templateMaterial.itemId);
                }
                break;
            case R.id.ll_bottom:// 跳转
                cancelPendingPlay();
                FeedVideoInfo videoInfo3 = (FeedVideoInfo) view.getTag(R.id.ll_bottom);
                if (videoInfo3 != null) {
                    // Holds whether routing succeeded in either branch, and only success sets
                    // pendingRouteReturn.
                    boolean result1;
                    if (videoInfo3.isAd) {
                        MediaEventBuilder mediaEvent = MediaEventBuilder.ofBean().setMedia_source("channel").setMedia_event_value(feedHelper.feedName());
                        result1 = RouterUtils.router(getActivity(), videoInfo3.route, mediaEvent);
                        if (videoInfo3.templateMaterial.adInfo != null) {
                            SensorTracker.trackAppAd("click", videoInfo3.templateMaterial.adInfo.positionId,
                                    videoInfo3.templateMaterial.adInfo.planId);
                            AdClickHelper.adClick(videoInfo3.templateMaterial.adInfo.adClickUrlList);
                        }
                    } else {
                        MediaEventBuilder mediaEvent = MediaEventBuilder.ofBean().setMedia_source("channel");
                        String url = RouterUtils.buildVideoDetail(videoInfo3.route, videoInfo3.templateMaterial.getVideoUrl());
                        result1 = RouterUtils.router(getActivity(), url, mediaEvent);
                        videoPlayer.toVideoDetailWithOnlyPause(videoInfo3.templateMaterial.itemId);
                    }
                    if (result1) {
                        pendingRouteReturn = true;
                    }
                }
                break;
            case R.id.fl_video_more_root: // 查看全集
                cancelPendingPlay();
                VideoInfo videoInfo4 = (VideoInfo) view.getTag(R.id.fl_video_more_root);
                if (videoInfo4 != null) {
                    if (RouterUtils.router(getActivity(), videoInfo4.foldRoute)) {
                        pendingRouteReturn = true;
                    }
                }
                break;
            case R.id.iv_video_follow://关注
                if (view.getTag() instanceof String) {
                    String thirdId = ((String) view.getTag());
                    // The id must be a non-negative number before Long.parseLong, which would
                    // otherwise throw; the class-name tag lets onEvent pick up the resulting
                    // message.
                    if (EmptyUtils.isNumberNotLt0(thirdId)) {
                        LoginHelper.wrapAction(view.getId(), activity, view, Long.parseLong(thirdId), 1, LiveVideoFragment.class.getSimpleName(), 7013);
                    }
                }
                break;
            case R.id.author_icon: // 用户头像
            case R.id.tv_author_name: // 作者名称
                cancelPendingPlay();
                pendingRouteReturn = true;
                // Opens the author's page with the id from the R.id.author_icon tag; the player is
                // paused only when item data is also tagged.
                UserHomeActivity.start(getActivity(), ((String) view.getTag(R.id.author_icon)), "video", MediaEventBuilder.ofBean().setMedia_source("video_feed"));
                Object object = view.getTag(R.id.item_data);
                if (object instanceof FeedVideoInfo) {
                    FeedVideoInfo videoInfo5 = (FeedVideoInfo) object;
                    videoPlayer.toVideoDetailWithOnlyPause(videoInfo5.templateMaterial.itemId);
                }
                break;
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Ends reading time only when this page was visible, and records that onResume may begin
        // it again.
        if (userVisible2) {
            shouldTrackResume = false;
            SensorTracker.trackTimeEndMediaRead(MediaEventBuilder.ofBean().setMedia_columnname_type("page_live").setMedia_event_value("视频"));
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        // Hiding ends reading time and showing begins it, whatever the visible hint holds.
        super.onHiddenChanged(hidden);
        if (hidden) {
            SensorTracker.trackTimeEndMediaRead(MediaEventBuilder.ofBean().setMedia_columnname_type("page_live").setMedia_event_value("视频"));
        } else {
            SensorTracker.trackTimeBeginMediaRead();
        }

    }

    @Override public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // A change in pager visibility begins or ends reading time at once, and the value is kept
        // for onPause and onResume.
        userVisible2 = isVisibleToUser;
        if (userVisible2) {
            SensorTracker.trackTimeBeginMediaRead();
        } else {
            SensorTracker.trackTimeEndMediaRead(MediaEventBuilder.ofBean().setMedia_columnname_type("page_live").setMedia_event_value("视频"));
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Restarts timing only when the page is visible, the bottom navigation is on page_live and
        // an earlier onPause ended a timer; on first start shouldTrackResume is true, so no begin
        // call happens here.
        if (userVisible2 && "page_live".equals(KrApplication.currentSCButtomNav) && !shouldTrackResume) {
            SensorTracker.trackTimeBeginMediaRead();
        }
    }
}
