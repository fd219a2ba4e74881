/*
 * Shows the home screen's hot-ranking list with four tabs (hot, video, comment, collect), and each
 * tab's list comes from HotPresenter.getData with a key from -400001 to -400004. initView2
 * registers for EventBus events, looks up the tab views and selects the hot tab. Tab clicks and
 * refreshes in showContent then swap the adapter's list. The activated flag of the four tab
 * layouts is the only record of which tab is current. Item clicks arrive through onClick and
 * through the HotListener callbacks, which build a MediaEventBuilder for tracking and route with
 * UriRouter. The fragment is also an audio callback that starts and resyncs a one-key playlist,
 * and it handles the subscribe and unsubscribe dialogs, one of which opens only after a login
 * reported over EventBus.
 */
package com.ixratia.app.module.tabHome.fragment;

import android.content.DialogInterface;
import android.graphics.drawable.StateListDrawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.ixratia.analytics.MediaEventBuilder;
import com.ixratia.analytics.SensorTracker;
import com.ixratia.app.R;
import com.ixratia.app.app.KrApplication;
import com.ixratia.app.app.UserManager;
import com.ixratia.app.base.list.fragment.BaseLazyListFragment2;
import com.ixratia.app.base.list.fragment.BaseRefreshLoadMoreAdapter;
import com.ixratia.app.cache.AppSettings;
import com.ixratia.app.entity.AdInfo;
import com.ixratia.app.entity.FeedFlowInfo;
import com.ixratia.app.entity.MessageEvent;
import com.ixratia.app.entity.MessageEventCode;
import com.ixratia.app.entity.base.HomeHotList;
import com.ixratia.app.login.LoginActionWrapper;
import com.ixratia.app.module.ad.AdPresenter;
import com.ixratia.app.module.common.hotrank.HotListener;
import com.ixratia.app.module.lateronsee.LaterOnSeeFloatHelper;
import com.ixratia.app.module.sensor.ExposureSensor;
import com.ixratia.app.module.skin.SkinHelper;
import com.ixratia.app.module.tabHome.HotRuleDescriptionDialog;
import com.ixratia.app.module.tabHome.IHotView;
import com.ixratia.app.module.tabHome.adapter.HotAdapter;
import com.ixratia.app.module.tabHome.holder.TextViewReadListener;
import com.ixratia.app.module.tabHome.hotlist.HmAllHotListActivity;
import com.ixratia.app.module.tabHome.presenter.HotPresenter;
import com.ixratia.app.module.tabHome.subscribehot.SubscribeHotDialog;
import com.ixratia.app.player.AudioPlayListener;
import com.ixratia.app.player.KrAudioPlayer;
import com.ixratia.app.player.model.Audio;
import com.ixratia.app.ui.dialog.KrDialog;
import com.ixratia.app.utils.ClickUtils;
import com.ixratia.app.utils.DarkModeUtils;
import com.ixratia.app.utils.NetworkUtils;
import com.ixratia.app.utils.ResourceUtils;
import com.ixratia.app.utils.StringUtils;
import com.ixratia.app.utils.ToastUtils;
import com.ixratia.app.utils.UriRouter;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

import java.util.Iterator;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 热门
 */
public class HotFragment extends BaseLazyListFragment2 implements View.OnClickListener, HotListener, IHotView, SubscribeHotDialog.SubscribeListener, AudioPlayListener {

    /**
     * Bound by ButterKnife; the list code below works through the base class's mRecyclerView.
     */
    @BindView(R.id.recyclerView) RecyclerView recyclerView;

    /**
     * Tab containers; their activated flag marks the selected tab, and showContent reads it to
     * decide which presenter list to reload on refresh.
     */
    private ConstraintLayout hotLayout, videoLayout, commentLayout, collectLayout;
    /**
     * Tab icons; when a skin is configured, applyTopListStyle gives them state-list drawables, so
     * the activated flag set by the tab handlers switches their image.
     */
    private ImageView hotIcon, videoIcon, commentIcon, collectIcon;
    private TextView hotText, videoText, commentText, collectText;
    /**
     * Underline views; resetTabIndicators hides all four, and each tab handler then shows only its
     * own.
     */
    private View hotIndicatorView, videoIndicatorView, commentIndicatorView, collectIndicatorView;
    private RelativeLayout rankContentLayout;

    /**
     * Last value passed to setUserVisibleHint; onResume reports exposure only while it is true.
     */
    private boolean userVisible;
    /**
     * Set when the SUBSCRIBE_HOT_LOGIN event opens the subscribe dialog, and kept so a day/night
     * change can restyle that dialog.
     */
    private SubscribeHotDialog subscribeHotDialog;

    @Override
    protected BaseRefreshLoadMoreAdapter provideAdapter() {
        return createAdapter();
    }

    protected HotAdapter createAdapter() {
        return new HotAdapter(context, this);
    }

    @Override
    public void showEmptyPage(String emptyMsg) {
        // Chooses the empty-page resource by theme: a dark-mode drawable id in dark mode, 0
        // otherwise, with the same rounded background drawable as the last argument in both modes.
        super.showEmptyPage(emptyMsg, DarkModeUtils.isAppDarkMode() ? R.drawable.bg_empty_holder_f4f6fc : 0, 0, 0,
                ResourceUtils.getDrawable(getContext(), R.drawable.bg_round_12_ff_26));
    }

    @Override
    protected void initView2() {
        super.initView2();
        // EventBus rejects a second registration of the same subscriber, so the check keeps a
        // repeated initView2 from failing; onDestroyView does the matching unregister.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // Reports item exposure each time scrolling settles; see HotScrollListener.
        mRecyclerView.addOnScrollListener(new HotScrollListener());

        //指示器选中状态
        hotLayout = rootView.findViewById(R.id.hot_indicator_hot_layout);
        videoLayout = rootView.findViewById(R.id.hot_indicator_video_layout);
        commentLayout = rootView.findViewById(R.id.hot_indicator_comment_layout);
        collectLayout = rootView.findViewById(R.id.hot_indicator_collect_layout);

        hotIcon = rootView.findViewById(R.id.hot_indicator_hot_iv);
        videoIcon = rootView.findViewById(R.id.hot_indicator_video_iv);
        commentIcon = rootView.findViewById(R.id.hot_indicator_comment_iv);
        collectIcon = rootView.findViewById(R.id.hot_indicator_collect_iv);

        hotText = rootView.findViewById(R.id.hot_indicator_hot_tv);
        videoText = rootView.findViewById(R.id.hot_indicator_video_tv);
        commentText = rootView.findViewById(R.id.hot_indicator_comment_tv);
        collectText = rootView.findViewById(R.id.hot_indicator_collect_tv);

        rankContentLayout = rootView.findViewById(R.id.hot_rank_content_rl);

        hotIndicatorView = rootView.findViewById(R.id.hot_indicator_hot_view);
        videoIndicatorView = rootView.findViewById(R.id.hot_indicator_video_view);
        commentIndicatorView = rootView.findViewById(R.id.hot_indicator_comment_view);
        collectIndicatorView = rootView.findViewById(R.id.hot_indicator_collect_view);

        // Starts with the hot tab selected. The reset runs first, so exactly one tab is activated,
        // and that is the state showContent relies on when no tab has been clicked yet.
        hotLayout.setOnClickListener(view -> onHotTabClick(view));
        resetTabIndicators();
        hotIndicatorView.setVisibility(View.VISIBLE);
        hotLayout.setActivated(true);
        hotIcon.setActivated(true);

        videoLayout.setOnClickListener(view -> onVideoTabClick(view));
        commentLayout.setOnClickListener(view -> onCommentTabClick(view));
        collectLayout.setOnClickListener(view -> onCollectTabClick(view));

        // Applies skin images and colors to the tab bar; onEvent calls it again after a day/night
        // change.
        applyTopListStyle();
    }

    /**
     * Swaps the adapter to the presenter's list for key -400001 without reloading it. When
     * offline, the error page is shown even if that list has data. When online, an empty list
     * shows the empty page. The indicators switch to this tab whether or not the adapter is a
     * HotAdapter.
     */
    private void onHotTabClick(View view) {
        if (mAdapter instanceof HotAdapter) {
            // The cast depends on providePresenter having stored a HotPresenter in presenter.
            List<FeedFlowInfo> data = ((HotPresenter) presenter).getData(-400001);
            mAdapter.setList(data);
            if (!NetworkUtils.isAvailable()) {
                showErrorPage(null, true);
            } else {
                if (StringUtils.isEmpty(data)) {
                    showEmptyPage("暂无数据");
                }
            }
        }

        resetTabIndicators();
        hotIndicatorView.setVisibility(View.VISIBLE);
        hotLayout.setActivated(true);
        hotIcon.setActivated(true);
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    /**
     * Same flow as onHotTabClick, with key -400002 and the video tab's views.
     */
    private void onVideoTabClick(View view) {
        if (mAdapter instanceof HotAdapter) {
            List<FeedFlowInfo> data = ((HotPresenter) presenter).getData(-400002);
            mAdapter.setList(data);
            if (!NetworkUtils.isAvailable()) {
                showErrorPage(null, true);
            } else {
                if (StringUtils.isEmpty(data)) {
                    showEmptyPage("暂无数据");
                }
            }
        }

        resetTabIndicators();
        videoIndicatorView.setVisibility(View.VISIBLE);
        videoLayout.setActivated(true);
        videoIcon.setActivated(true);
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    /**
     * Same flow as onHotTabClick, with key -400003 and the comment tab's views.
     */
    private void onCommentTabClick(View view) {
        if (mAdapter instanceof HotAdapter) {
            List<FeedFlowInfo> data = ((HotPresenter) presenter).getData(-400003);
            mAdapter.setList(data);
            if (!NetworkUtils.isAvailable()) {
                showErrorPage(null, true);
            } else {
                if (StringUtils.isEmpty(data)) {
                    showEmptyPage("暂无数据");
                }
            }
        }

        resetTabIndicators();
        commentIndicatorView.setVisibility(View.VISIBLE);
        commentLayout.setActivated(true);
        commentIcon.setActivated(true);
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    /**
     * Same flow as onHotTabClick, with key -400004 and the collect tab's views.
     */
    private void onCollectTabClick(View view) {
        if (mAdapter instanceof HotAdapter) {
            List<FeedFlowInfo> data = ((HotPresenter) presenter).getData(-400004);
            mAdapter.setList(data);
            if (!NetworkUtils.isAvailable()) {
                showErrorPage(null, true);
            } else {
                if (StringUtils.isEmpty(data)) {
                    showEmptyPage("暂无数据");
                }
            }
        }

        resetTabIndicators();
        collectIndicatorView.setVisibility(View.VISIBLE);
        collectLayout.setActivated(true);
        collectIcon.setActivated(true);
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    /**
     * Deactivates every tab layout and icon and hides every underline. Each tab handler calls this
     * before marking its own tab, which keeps at most one tab activated.
     */
    private void resetTabIndicators() {
        hotLayout.setActivated(false);
        videoLayout.setActivated(false);
        commentLayout.setActivated(false);
        collectLayout.setActivated(false);

        hotIcon.setActivated(false);
        videoIcon.setActivated(false);
        commentIcon.setActivated(false);
        collectIcon.setActivated(false);

        hotIndicatorView.setVisibility(View.INVISIBLE);
        videoIndicatorView.setVisibility(View.INVISIBLE);
        commentIndicatorView.setVisibility(View.INVISIBLE);
        collectIndicatorView.setVisibility(View.INVISIBLE);
    }

    /**
     * Does nothing unless the skin has a top background image; otherwise whatever drawables and
     * colors the views already have remain.
     */
    private void applyTopListStyle() {
        if (StringUtils.notEmpty(SkinHelper.getTopBgImage())) {
            // Each icon is replaced only when both its normal and its select image are set and the
            // selector builds successfully, so a half-configured pair leaves that icon as it was.
            if (StringUtils.notEmpty(SkinHelper.getHotTopListNormal())
                    && StringUtils.notEmpty(SkinHelper.getHotTopListSelect())) {
                StateListDrawable stateListDrawable = SkinHelper.btnSelector(getContext(), SkinHelper.getHotTopListNormal(), SkinHelper.getHotTopListSelect());
                if (stateListDrawable != null) {
                    hotIcon.setImageDrawable(stateListDrawable);
                }
            }

            if (StringUtils.notEmpty(SkinHelper.getVideoTopListNormal())
                    && StringUtils.notEmpty(SkinHelper.getVideoTopListSelect())) {
                StateListDrawable stateListDrawable = SkinHelper.btnSelector(getContext(), SkinHelper.getVideoTopListNormal(), SkinHelper.getVideoTopListSelect());
                if (stateListDrawable != null) {
                    videoIcon.setImageDrawable(stateListDrawable);
                }
            }

            if (StringUtils.notEmpty(SkinHelper.getCommentTopListNormal())
                    && StringUtils.notEmpty(SkinHelper.getCommentTopListSelect())) {
                StateListDrawable stateListDrawable = SkinHelper.btnSelector(getContext(), SkinHelper.getCommentTopListNormal(), SkinHelper.getCommentTopListSelect());
                if (stateListDrawable != null) {
                    commentIcon.setImageDrawable(stateListDrawable);
                }
            }

            if (StringUtils.notEmpty(SkinHelper.getCollectTopListNormal())
                    && StringUtils.notEmpty(SkinHelper.getCollectTopListSelect())) {
                StateListDrawable stateListDrawable = SkinHelper.btnSelector(getContext(), SkinHelper.getCollectTopListNormal(), SkinHelper.getCollectTopListSelect());
                if (stateListDrawable != null) {
                    collectIcon.setImageDrawable(stateListDrawable);
                }
            }

            //文字颜色
            hotText.setTextColor(SkinHelper.colorSelector(SkinHelper.getTopListTitleColor(getContext(), R.color.selector_color_hot_title, false),
                    SkinHelper.getTopListTitleColor(getContext(), R.color.selector_color_hot_title, true)));
            videoText.setTextColor(SkinHelper.colorSelector(SkinHelper.getTopListTitleColor(getContext(), R.color.selector_color_hot_title, false),
                    SkinHelper.getTopListTitleColor(getContext(), R.color.selector_color_hot_title, true)));
            commentText.setTextColor(SkinHelper.colorSelector(SkinHelper.getTopListTitleColor(getContext(), R.color.selector_color_hot_title, false),
                    SkinHelper.getTopListTitleColor(getContext(), R.color.selector_color_hot_title, true)));
            collectText.setTextColor(SkinHelper.colorSelector(SkinHelper.getTopListTitleColor(getContext(), R.color.selector_color_hot_title, false),
                    SkinHelper.getTopListTitleColor(getContext(), R.color.selector_color_hot_title, true)));

            //下划线颜色
            hotIndicatorView.setBackgroundColor(SkinHelper.getTopListTitleColor(getContext(), R.color.C_FF3786_FF68A4, true));
            videoIndicatorView.setBackgroundColor(SkinHelper.getTopListTitleColor(getContext(), R.color.C_FF3786_FF68A4, true));
            commentIndicatorView.setBackgroundColor(SkinHelper.getTopListTitleColor(getContext(), R.color.C_FF3786_FF68A4, true));
            collectIndicatorView.setBackgroundColor(SkinHelper.getTopListTitleColor(getContext(), R.color.C_FF3786_FF68A4, true));
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        userVisible = isVisibleToUser;
        if (isVisibleToUser) {
            ExposureSensor.sensorNoScroll(4, mRecyclerView, layoutManager, HotFragment.class.getSimpleName(), null, mAdapter, null);
            SensorTracker.mediaPageView(MediaEventBuilder.ofBean().setMedia_columnname_type("page_hot"));
            SensorTracker.trackTimeBeginMediaRead();
        } else {
            SensorTracker.trackTimeEndMediaRead(MediaEventBuilder.ofBean().setMedia_columnname_type("page_hot").setMedia_event_value("热榜"));
        }
    }

    @Override
    public HotPresenter providePresenter() {
        presenter = new HotPresenter(this);
        return (HotPresenter) presenter;
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            ExposureSensor.sensorNoScroll(4, mRecyclerView, layoutManager, HotFragment.class.getSimpleName(), null, mAdapter, null);
        }
    }

    @Override
    protected void initLoadingMoreScrollListener() {
        super.initLoadingMoreScrollListener();
        KrAudioPlayer.addKRAudioCallback(this, this);
    }

    @Override
    public void onClick(View view) {
        if (ClickUtils.isFastDoubleClick(HotFragment.class.getName())) {
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
            return;
        }

        switch (view.getId()) {
            // Feed items carry an AdInfo under R.id.ad when they are ads. Ads route through their
            // content info and report the click URLs. Other items read their route, zero-based
            // position and tab type from view tags.
            case R.id.item_feed: {
                AdInfo adInfo = (AdInfo) view.getTag(R.id.ad);
                if (adInfo != null && adInfo.adContentInfo != null) {
                    UriRouter.router(getActivity(), adInfo.adContentInfo.route(), MediaEventBuilder.ofBean());
                    SensorTracker.trackAppAd("click", adInfo.positionId, adInfo.planId);
                    AdPresenter.adClick(adInfo.adClickUrlList);
                } else {
                    Object obj_url = view.getTag(R.id.item_feed);
                    Object obj_position = view.getTag(R.id.item_position);
                    Object obj_type = view.getTag(R.id.type);
                    MediaEventBuilder builder = MediaEventBuilder.ofBean();
                    builder.setMedia_event_value("热榜");
                    builder.setMedia_columnname_type("page_hot");

                    // Maps the tab key to the tracked media source; any other value, or a missing
                    // tag, leaves the source unset.
                    if (obj_type instanceof Integer) {
                        switch ((int) obj_type) {
                            case -400001:
                                builder.setMedia_source("hot_popularity");
                                break;
                            case -400002:
                                builder.setMedia_source("hot_video");
                                break;
                            case -400003:
                                builder.setMedia_source("hot_comment");
                                break;
                            case -400004:
                                builder.setMedia_source("hot_favourite");
                                break;
                        }
                    }

                    if (obj_position instanceof Integer) {
                        // Positions are zero-based, but the tracked index is one-based: a tag of 0
                        // is sent as index 1.
                        builder.setMedia_index_number((int) obj_position + 1);
                    }
                    if (obj_url instanceof String) {
                        String route = (String) obj_url;
                        UriRouter.router(context, route, builder);
                    }
                }

                //变灰色
                Object tag = view.getTag(R.id.holder_title_read);
                if (tag instanceof TextViewReadListener) {
                    ((TextViewReadListener) tag).setTextViewRead();
                }
                break;
            }
            // Top operation row: always tracked as source hot_top, and routed only if a String
            // route is tagged.
            case R.id.ll_hot_top_oper: {
                Object obj_url = view.getTag(R.id.router);
                Object obj_position = view.getTag(R.id.position);
                MediaEventBuilder builder = MediaEventBuilder.ofBean();
                builder.setMedia_source("hot_top");
                builder.setMedia_event_value("热榜");
                builder.setMedia_columnname_type("page_hot");

                if (obj_position instanceof Integer) {
                    builder.setMedia_index_number((int) obj_position + 1);
                }
                if (obj_url instanceof String) {
                    String route = (String) obj_url;
                    UriRouter.router(context, route, builder);
                }
                break;
            }
            case R.id.tv_hot_rule_description:
                // Shows the presenter's homeRule as it currently stands.
                HotRuleDescriptionDialog.buildDialog(((HotPresenter) presenter).homeRule)
                        .show(getFragmentManager());
                break;
            // An already-subscribed user gets a cancel-confirmation dialog. Otherwise the click
            // goes through the login wrapper and, once logged in, leads to the subscribe dialog in
            // onEvent.
            case R.id.tv_subscribe_hot:
                if (getActivity() != null) {
                    if (AppSettings.hasSubscribeHot()) {
                        // The positive button is labelled close and the negative one cancels the
                        // subscription, so the cancellation runs on BUTTON_NEGATIVE.
                        KrDialog krDialog = new KrDialog.Builder()
                                .content(getString(R.string.cancel_subscribe_alert_content))
                                .positiveText(getString(R.string.close))
                                .negativeText(getString(R.string.cancel_subscribe))
                                .titleMarginTop(ResourceUtils.dp(35))
                                .contentMarginBottom(ResourceUtils.dp(25))
                                .bottomActionSpaceHeight(ResourceUtils.dp(42))
                                .build();
                        krDialog.setListener(new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                if (which == DialogInterface.BUTTON_NEGATIVE) {
                                    ((HotPresenter) presenter).cancelSubscribeHot();
                                    SensorTracker.trackClick(MediaEventBuilder.ofBean()
                                            .setMedia_event_value("click_homepopupbox")
                                            .setPopupbox_type("all_hot_list_subscription_cancel")
                                            .setMedia_status("subscription_cancel"));

                                } else if (which == DialogInterface.BUTTON_POSITIVE) {
                                    SensorTracker.trackClick(MediaEventBuilder.ofBean()
                                            .setMedia_event_value("click_homepopupbox")
                                            .setPopupbox_type("all_hot_list_subscription_cancel")
                                            .setMedia_status("close"));
                                }
                                SensorsDataAutoTrackHelper.trackDialog(dialog, which);
                            }
                        });
                        krDialog.showDialog(getChildFragmentManager());

                        // The popup's page view is tracked as soon as the dialog is shown,
                        // independent of which button is later pressed.
                        SensorTracker.mediaPageView(MediaEventBuilder.ofBean()
                                .setMedia_event_value("page_homepopupbox")
                                .setPopupbox_type("all_hot_list_subscription_cancel"));
                    } else {
                        // The tag lets the SUBSCRIBE_HOT_LOGIN handler recognise clicks from this
                        // fragment. 7020 is the request code that the USER_LOGIN_SUCCESSFUL
                        // handler compares against to skip its own status refresh.
                        view.setTag(R.id.tv_tag, HotFragment.class.getSimpleName());
                        LoginActionWrapper.wrapAction(view.getId(), getActivity(), view, new int[]{7020});
                    }
                }
                break;
        }
        // Every click that passes the fast-click check, including ids matching no case, is tracked
        // once here.
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    @Override
    public void showContent(List contents, boolean isRefresh) {
        if (isRefresh) {
            if (mAdapter instanceof HotAdapter) {
                int currentTab;
                if (hotLayout.isActivated()) {
                    currentTab = -400001;
                } else if (videoLayout.isActivated()) {
                    currentTab = -400002;
                } else if (commentLayout.isActivated()) {
                    currentTab = -400003;
                } else {
                    currentTab = -400004;
                }
                List<FeedFlowInfo> data = ((HotPresenter) presenter).getData(currentTab);
                mAdapter.setList(data);
                if (StringUtils.isEmpty(data)) {
                    showEmptyPage("暂无数据");
                }
            }
            if (mRecyclerView != null) {
                // The exposure report is delayed by 300 ms after the list is set, and is skipped
                // when there is no RecyclerView.
                mRecyclerView.postDelayed(() -> reportSensorExposure(), 300);
            }
        }
        if (mAdapter != null && mAdapter instanceof HotAdapter) {
            // The footer is rebound on every call, refresh or not.
            mAdapter.bindFooter(3);
        }
        // Ends the loading state of the base load-more listener so a later scroll can trigger
        // loading again.
        mLoadingMoreScrollListener.loadingFinish();
        // Resyncs the one-key playback state 200 ms after new content is shown.
        ResourceUtils.postDelayed(() -> resumeOneKeyPlayback(), 200);
    }

    private void reportSensorExposure() {
        ExposureSensor.sensorNoScroll(4, mRecyclerView, layoutManager, HotFragment.class.getSimpleName(), null, mAdapter, null);
    }

    /**
     * 恢复【全部热门数据】一键播放
     */
    private void resumeOneKeyPlayback() {
        if (KrAudioPlayer.audioType == 2) {
            Audio currentAudio = KrAudioPlayer.getCurrAudio();
            if (currentAudio != null && "play_hot_fragment_one_key".equals(currentAudio.fromSource)) {
                if (KrAudioPlayer.isPlaying()) {
                    onPlayOrResume(currentAudio);
                } else {
                    onAllPlayEnd();
                }
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(MessageEvent event) {
        switch (event.MessageEventCode) {
            case MessageEventCode.DAY_NIGHT_CHANGED:
                mAdapter.notifyDataSetChanged();
                if (DarkModeUtils.isAppDarkMode()) {
                    mAdapter.setBottomTextColor(R.color.C_40FFFFFF);
                    mAdapter.setLineColor(R.color.C_40FFFFFF);
                } else {
                    mAdapter.setBottomTextColor(R.color.C_40262626);
                    mAdapter.setLineColor(R.color.C_40262626);
                }
                if (subscribeHotDialog != null) {
                    subscribeHotDialog.changeDarkMode();
                }
                applyTopListStyle();
                break;
            case MessageEventCode.UserLoginTran.USER_LOGIN_SUCCESSFUL:
                // After login, reloads the subscription status unless the login carries code 7020,
                // the request code passed by the subscribe button in onClick.
                if (UserManager.getInstance().loginRequestCode != 7020) {
                    ((HotPresenter) presenter).getSubscribeHotStatus();
                }
                break;
            // Opens the subscribe dialog only when the event's view is tagged with this class's
            // simple name, so the same event posted for another screen is ignored here.
            case MessageEventCode.SUBSCRIBE_HOT_LOGIN:
                Object values = event.values;
                if (values instanceof View) {
                    View view = (View) values;
                    Object tags = view.getTag(R.id.tv_tag);
                    if (tags instanceof String) {
                        String from = (String) tags;
                        if (getActivity() != null && HotFragment.class.getSimpleName().equals(from)) {
                            subscribeHotDialog = new SubscribeHotDialog(this,
                                    MediaEventBuilder.ofBean().setPopupbox_type("hot_subscription"));
                            subscribeHotDialog.show(getActivity().getSupportFragmentManager());
                        }
                    }
                }
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reports exposure on resume only when this fragment is the visible page and the bottom
        // navigation's current value is page_home.
        if (userVisible && "page_home".equals(KrApplication.currentSCButtomNav)) {
            ExposureSensor.sensorNoScroll(4,
                    mRecyclerView, layoutManager, HotFragment.class.getSimpleName(), null, mAdapter, null);
        }
    }

    @Override
    public void onDestroyView() {
        // Undoes the EventBus registration from initView2 and the audio callback from
        // initLoadingMoreScrollListener.
        super.onDestroyView();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }

        KrAudioPlayer.removeKRAudioCallback(this);

    }

    @Override
    public int provideLayoutId() {
        return R.layout.fragment_hot_rank;
    }

    @Override
    public void onLoadHotPlayList(List<Audio> playList) {
        if (StringUtils.notEmpty(playList.get(0).getUrl())) {
            KrAudioPlayer.reset(true);
            LaterOnSeeFloatHelper.showLaterOnSeeFloat();
            KrAudioPlayer.openAudioList(playList);
            KrAudioPlayer.audioType = 2;
        }
        ((HotPresenter) presenter).saveAudioToDB(playList);
    }

    @Override
    public void onSubscribeSuccess() {
        ToastUtils.showMessage(ResourceUtils.getString(R.string.subscribe_success));
        updateSubscribeHotButtonStatus();
    }

    @Override
    public void updateSubscribeHotButtonStatus() {
        List<FeedFlowInfo> feedList = mAdapter.getList();
        if (feedList != null) {
            for (FeedFlowInfo feedFlowInfo : feedList) {
                if (feedFlowInfo != null && feedFlowInfo.templateMaterial != null && feedFlowInfo.templateMaterial.hotListType == -600002) {
                    feedFlowInfo.templateMaterial.isShowSubscribeHot = !AppSettings.hasSubscribeHot();
                    break;
                }
            }
        }
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void onHotRankClick(View view, FeedFlowInfo feedFlowInfo, int type) {
        if (feedFlowInfo.templateMaterial != null
                && !TextUtils.isEmpty(feedFlowInfo.templateMaterial.adJsonContent)
                && !StringUtils.isEmpty(feedFlowInfo.templateMaterial.adClickUrlList)) {
            AdInfo adInfo = AdInfo.toObject(feedFlowInfo.templateMaterial);
            if (adInfo != null) {
                feedFlowInfo.isAd = true;
                UriRouter.router(getActivity(), adInfo.adContentInfo.route());
                SensorTracker.trackAppAd("click", adInfo.positionId, adInfo.planId);
            }
            AdPresenter.adClick(feedFlowInfo.templateMaterial.adClickUrlList);
        } else {
            MediaEventBuilder builder = MediaEventBuilder.ofBean();
            builder.setMedia_event_value("热榜");
            builder.setMedia_columnname_type("page_hot");
            switch (type) {
                case -400001:
                    builder.setMedia_source("hot_popularity");
                    break;
                case -400002:
                    builder.setMedia_source("hot_video");
                    break;
                case -400003:
                    builder.setMedia_source("hot_comment");
                    break;
                case -400004:
                    builder.setMedia_source("hot_favourite");
                    break;
            }
            builder.setMedia_index_number(feedFlowInfo.index_position + 1);
            UriRouter.router(context, feedFlowInfo.route, builder);
        }
        //变灰色
        Object tag = view.getTag(R.id.holder_title_read);
        if (tag instanceof TextViewReadListener) {
            ((TextViewReadListener) tag).setTextViewRead();
        }
    }

    @Override
    public void onHotTopClick(View view, HomeHotList.OperationTop bean) {
        Object obj_position = view.getTag(R.id.position);
        MediaEventBuilder builder = MediaEventBuilder.ofBean();
        builder.setMedia_source("hot_top");
        builder.setMedia_event_value("热榜");
        builder.setMedia_columnname_type("page_hot");
        if (obj_position instanceof Integer) {
            builder.setMedia_index_number((int) obj_position + 1);
        }
        UriRouter.router(context, bean.widgetRoute, builder);
    }

    @Override
    public void onHotMoreClick(View view, FeedFlowInfo feedFlowInfo, int type) {
        SensorTracker.trackClick("click_hot_popularity_more");
        boolean hasMoreData = feedFlowInfo.templateMaterial.hasMoreData;
        switch (type) {
            case -400001:
                if (hasMoreData) {
                    ((HotPresenter) presenter).addData(type, false);
                    if (mAdapter instanceof HotAdapter) {
                        mAdapter.setList(((HotPresenter) presenter).getData(-400001));
                    }
                } else {
                    //跳去全部热门页
                    HmAllHotListActivity.start(context, 0);
                }
                break;
            case -400002:
                //跳去全部热门页
                HmAllHotListActivity.start(context, 1);
                break;
            case -400003:
                //跳去全部热门页
                HmAllHotListActivity.start(context, 2);
                break;
            case -400004:
                //跳去全部热门页
                HmAllHotListActivity.start(context, 3);
                break;
        }
    }

    @Override
    public void onHotRuleClick() {
        HotRuleDescriptionDialog.buildDialog(((HotPresenter) presenter).homeRule).show(getFragmentManager());
    }

    @Override
    public void onHotAdClick(View view, FeedFlowInfo feedFlowInfo) {
        AdInfo adInfo = feedFlowInfo.templateMaterial.adInfo;
        if (adInfo != null && adInfo.adContentInfo != null) {
            UriRouter.router(getActivity(), adInfo.adContentInfo.route(), MediaEventBuilder.ofBean());
            SensorTracker.trackAppAd("click", adInfo.positionId, adInfo.planId);
            AdPresenter.adClick(adInfo.adClickUrlList);

        }
    }

    /**
     * Reports the base class's exposureList each time scrolling settles to idle; the other scroll
     * states are ignored.
     */
    private class HotScrollListener extends RecyclerView.OnScrollListener {
        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            switch (newState) {
                case RecyclerView.SCROLL_STATE_IDLE:
                    ExposureSensor.doSensor(4, exposureList, HotFragment.class.getSimpleName(), null, null);
                    break;
            }
        }
    }


}
