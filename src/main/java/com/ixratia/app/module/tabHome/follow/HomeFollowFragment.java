/*
 * Fragment for the home follow feed that shows the mixed CommonItem list from HomeFollowPresenter,
 * or an empty page whose action button leads to login or to FocusSuggestActivity. A single onClick
 * handles each row click by view id and reads its data from view tags; it then routes, plays
 * inline video or toggles an author follow. A follow goes through a FollowPresenter and shows on
 * the clicked button at once. The result arrives in onFollowsChange, is posted on EventBus, and
 * comes back to event() in this same fragment. One VideoPlayerController is kept across view
 * recreation and is paused, resumed and released with visibility and lifecycle.
 */
package com.ixratia.app.module.tabHome.follow;

import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.ixratia.core.storage.prefs.RemoteConfig;
import com.ixratia.analytics.SensorTracker;
import com.ixratia.analytics.MediaEventBuilder;
import com.ixratia.app.R;
import com.ixratia.app.app.UserManager;
import com.ixratia.app.base.list.fragment.BaseLazyListFragment;
import com.ixratia.app.base.list.fragment.BaseRefreshLoadMoreAdapter;
import com.ixratia.app.entity.FeedFlowInfo;
import com.ixratia.app.entity.FeedInfo;
import com.ixratia.app.entity.FeedVideoInfo;
import com.ixratia.app.entity.FollowEventEntity;
import com.ixratia.app.entity.MessageEvent;
import com.ixratia.app.entity.MessageEventCode;
import com.ixratia.app.entity.RecommendAuthorInfo;
import com.ixratia.app.entity.VideoInfo;
import com.ixratia.app.entity.WidgetListInfo;
import com.ixratia.app.entity.base.CommonItem;
import com.ixratia.app.login.LoginLauncher;
import com.ixratia.app.module.common.FollowView;
import com.ixratia.app.module.common.FollowPresenter;
import com.ixratia.app.module.common.templateholder.HomeFollowAuthorHolder;
import com.ixratia.app.module.skin.BannerStyleUtils;
import com.ixratia.app.module.immersive.StatusBarUtils;
import com.ixratia.app.module.tabHome.holder.TextViewReadListener;
import com.ixratia.app.module.userBusiness.user.UserHomeActivity;
import com.ixratia.app.player.AudioDetailActivity;
import com.ixratia.app.player.controller.VideoPlayerController;
import com.ixratia.app.player.utils.OrientationUtils;
import com.ixratia.app.player.view.DynamicVideoView;
import com.ixratia.app.ui.FocusSuggestActivity;
import com.ixratia.app.utils.DarkModeUtils;
import com.ixratia.app.utils.ResourceUtils;
import com.ixratia.app.utils.RouterUtils;
import com.github.ikidou.fragmentBackHandler.FragmentBackHandler;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class HomeFollowFragment extends BaseLazyListFragment<CommonItem, HomeFollowPresenter> implements View.OnClickListener, RecyclerView.OnChildAttachStateChangeListener, FollowView, FragmentBackHandler {

    @BindView(R.id.ll_no_focus)
    View ll_no_focus;
    @BindView(R.id.tv_action)
    TextView tv_action;
    private FollowPresenter followHelper;
    /**
     * Button and author from the last recommend-author or follow click; follow results and
     * FOLLOW_CHANGED events update these two.
     */
    private TextView followButton;
    private HomeFollowAdapter adapter;
    private RecommendAuthorInfo selectedAuthor;
    /**
     * Created once in initEventBusAndVideo and kept until onDestroy, so it outlives view
     * recreation.
     */
    private VideoPlayerController<DynamicVideoView> videoPlayer;

    @Override
    public int provideLayoutId() {
        return R.layout.fragment_list_home_dynamic;
    }

    @Override
    public HomeFollowPresenter providePresenter() {
        // The feed passed under the "_INFO" argument key, or null when the fragment has no
        // arguments.
        FeedInfo feedInfo = getArguments() != null ? (FeedInfo) getArguments().getSerializable("_INFO") : null;
        return new HomeFollowPresenter(feedInfo);
    }

    @Override
    protected void initEventBusAndVideo() {
        // Pairs with the unregister in onDestroyView; registering the same subscriber twice on the
        // default bus throws.
        EventBus.getDefault().register(this);
        // The null check keeps the existing player when the view is recreated, since it is
        // released only in onDestroy.
        if (videoPlayer == null) {
            videoPlayer = new VideoPlayerController<>(context, new DynamicVideoView(context));
        }
    }

    @Override
    protected void setupRecyclerListeners() {
        super.setupRecyclerListeners();
        // Lets the fragment learn when rows leave the window, so an inline video container in them
        // can be handed to the player.
        mRecyclerView.addOnChildAttachStateChangeListener(this);
    }

    @Override
    public void onDestroyView() {
        // Undoes the registrations made in initEventBusAndVideo and createAdapter before the base
        // class tears down the view.
        EventBus.getDefault().unregister(this);
        if (followHelper != null) {
            followHelper.detachView();
        }
        mPtr.notifyReset();
        super.onDestroyView();
    }

    @Override
    protected BaseRefreshLoadMoreAdapter<CommonItem> createAdapter() {
        // The follow presenter is created and attached together with the adapter, and detached in
        // onDestroyView.
        followHelper = new FollowPresenter(1);
        followHelper.attachView(this);
        adapter = new HomeFollowAdapter(context, this);
        return adapter;
    }

    @Override
    public void showEmptyPage(String msg) {
        super.showEmptyPage(msg);
        // The action text follows login state the same way the tv_action click does: logged out
        // leads to login, logged in opens FocusSuggestActivity.
        if (UserManager.getInstance().isLogin()) {
            tv_action.setText(ResourceUtils.getString(R.string.theme_more));
        } else {
            tv_action.setText(ResourceUtils.getString(R.string.login_follow));
        }
        ll_no_focus.setVisibility(View.VISIBLE);
        mRecyclerView.setVisibility(View.GONE);
    }

    @Override
    public void showContent(List<CommonItem> list, boolean hasMore) {
        // A true flag replaces the list with a head row prepended and scrolls to the top; false
        // appends the page to what is already shown. The insert changes the caller's list.
        if (hasMore) {
            list.add(0, new CommonItem(HomeFollowAdapter.TYPE_DYNAMIC_HEAD, null));
            listAdapter.setList(list);
        } else {
            listAdapter.addToLast(list);
        }
        // Footer state is 1 when the presenter has no further page, otherwise 0.
        listAdapter.bindFooter(!presenter3.hasNext() ? 1 : 0);
        loadingLayout.loadingFinish();
        if (hasMore && mRecyclerView != null) {
            mRecyclerView.scrollToPosition(0);
        }
        // Reverses the visibility set by showEmptyPage.
        ll_no_focus.setVisibility(View.GONE);
        mRecyclerView.setVisibility(View.VISIBLE);
    }

    @OnClick(R.id.tv_action)
    @Override
    public void onClick(View v) {
        // Row holders share this listener, and each case reads the tag set on the clicked view
        // under that case's id or as the plain tag.
        switch (v.getId()) {
            case R.id.item_feed:
                String route = (String) v.getTag(R.id.item_feed);
                MediaEventBuilder mediaEventBuilder = MediaEventBuilder.ofBean()
                        .setMedia_source("channel")
                        .setMedia_event_value(presenter3.feedName())
                        .setMedia_value_name(presenter3.feedName())
                        .setMedia_index_number(ResourceUtils.getPositionByTag(v));
                // Audio routes open the audio detail screen with the item id from the plain tag,
                // and nothing opens if that tag is not a FeedFlowInfo; any other route goes
                // through the router.
                if (route.startsWith("detail_audio")) {
                    if (v.getTag() instanceof FeedFlowInfo) {
                        FeedFlowInfo feedFlowInfo = (FeedFlowInfo) v.getTag();
                        AudioDetailActivity.start(getContext(), 4, feedFlowInfo.itemId, mediaEventBuilder);
                    }
                } else {
                    RouterUtils.router(context, route, mediaEventBuilder);
                }
                // 标记为阅读
                if (v.getTag(R.id.holder_title_read) instanceof TextViewReadListener) {
                    ((TextViewReadListener) v.getTag(R.id.holder_title_read)).setTextViewRead();
                }
                break;
            case R.id.item_feed_club:
                RouterUtils.router(context, (String) v.getTag(R.id.item_feed_club),
                        MediaEventBuilder.ofBean()
                        .setMedia_source("channel")
                        .setMedia_event_value(presenter3.feedName()));
                break;
            case R.id.item_latest_index:
                WidgetListInfo widgetListInfo = (WidgetListInfo) v.getTag();
                if (widgetListInfo != null) {
                    RouterUtils.router(context, widgetListInfo.route,
                            MediaEventBuilder.ofBean()
                            .setMedia_source("channel")
                            .setMedia_event_value(presenter3.feedName())
                            .setMedia_index_number(ResourceUtils.getPositionByTag(v)));
                }
                break;
            case R.id.iv_video_play:
                // The video plays inside the play button's parent view; a missing parent or tag
                // ends the click without tracking.
                ViewGroup parent = (ViewGroup) v.getParent();
                VideoInfo videoInfo = (VideoInfo) v.getTag();
                if (parent == null || videoInfo == null) {return;}
                videoPlayer.play(parent, videoInfo);
                // -- 埋点
                SensorTracker.trackMediaRead(MediaEventBuilder.ofBean()
                                .setMedia_content_id(videoInfo.itemId)
                                .setMedia_event_value("click_channel_video_play")
                                .setMedia_content_type("video")
                                .setMedia_source("channel")
                                .setMedia_index_number(ResourceUtils.getPositionByTag(v)));
                break;
            case R.id.ll_dynamic_video_item:
                FeedVideoInfo feedVideoInfo = (FeedVideoInfo) v.getTag(R.id.ll_dynamic_video_item);
                if (feedVideoInfo != null) {
                    MediaEventBuilder mediaEventBuilder1 = MediaEventBuilder.ofBean()
                            .setMedia_source("channel")
                            .setMedia_event_value(presenter3.feedName())
                            .setMedia_value_name(presenter3.feedName())
                            .setMedia_index_number(ResourceUtils.getPositionByTag(v));
                    // Opens the detail route built from the item route and video URL, then passes
                    // the item id to the player.
                    RouterUtils.router(context, RouterUtils.buildVideoDetail(feedVideoInfo.route, feedVideoInfo.templateMaterial.getVideoUrl()), mediaEventBuilder1);
                    videoPlayer.toVideoDetail(feedVideoInfo.templateMaterial.itemId);
                    if (v.getTag(R.id.holder_title_read) instanceof TextViewReadListener) {
                        ((TextViewReadListener) v.getTag(R.id.holder_title_read)).setTextViewRead();
                    }
                }
                break;
            case R.id.ll_recommend_author:
                // Stores the row's follow button and author even though this click only opens the
                // author page, so a later FOLLOW_CHANGED event updates them.
                followButton = v.findViewById(R.id.tv_follow);
                if (v.getTag() != null && v.getTag() instanceof RecommendAuthorInfo) {
                    selectedAuthor = (RecommendAuthorInfo) v.getTag();
                    if (selectedAuthor != null) {
                        RouterUtils.router(context, selectedAuthor.getAuthorRoute(), MediaEventBuilder.ofBean().setMedia_source("rec_writer"));
                    }
                }
                break;
            case R.id.ll_focus_more:
                FocusSuggestActivity.start(this);
                SensorTracker.trackClick("click_theme_more");
                break;
            case R.id.tv_action:
                if (!UserManager.getInstance().isLogin()) {
                    // Passing this class name as the login request name makes onEvent open
                    // FocusSuggestActivity once login succeeds.
                    LoginLauncher.start(context, HomeFollowFragment.class.getName());
                    break;
                }
                openFocusSuggest();
                break;
            case R.id.tv_follow:
                followButton = (TextView) v;
                if (v.getTag() != null && v.getTag() instanceof RecommendAuthorInfo) {
                    selectedAuthor = (RecommendAuthorInfo) v.getTag();
                    if (!UserManager.getInstance().isLogin()) {
                        // A different request name is used here, so a successful login refreshes
                        // the feed but neither opens FocusSuggestActivity nor carries out the
                        // follow.
                        LoginLauncher.start(context, UserHomeActivity.class.getName());
                        break;
                    } else {
                        toggleFollow();
                    }
                }
                break;
            default:
                break;
        }
    }

    private void toggleFollow() {
        // The stored flag and button flip before the request is sent; onFollowsChange sets them
        // back when isFollow comes back false.
        followHelper.updateFollowId(String.valueOf(selectedAuthor.getAuthorId()));
        if (selectedAuthor.getHasFollow() == 1) {
            updateFollowButton(false);
            selectedAuthor.setHasFollow(0);
            // 请求取消关注
            followHelper.unfollow();
        } else {
            updateFollowButton(true);
            selectedAuthor.setHasFollow(1);
            // 请求关注
            followHelper.follow();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void event(MessageEvent messageEvent) {
        // Login and logout both reload the feed; a day-night change rebinds every row so holders
        // redraw.
        if (messageEvent.MessageEventCode == MessageEventCode.UserLoginTran.USER_LOGIN_SUCCESSFUL || messageEvent.MessageEventCode == MessageEventCode.UserLoginTran.USER_LOGOUT_SUCCESSFUL) {
            presenter3.onRefresh();
        }
        else if (messageEvent.MessageEventCode == MessageEventCode.DAY_NIGHT_CHANGED) {
            if (mRecyclerView != null && mRecyclerView.getAdapter() != null) {
                mRecyclerView.getAdapter().notifyDataSetChanged();
            }
        }

        // 作者关注 通知通用
        if (messageEvent.MessageEventCode == MessageEventCode.FOLLOW_CHANGED &&
                selectedAuthor != null && followButton != null) {
            // Applied only after a click has stored a button and author, and once the adapter has
            // created an author-recommendation holder with an item adapter.
            if (adapter != null) {
                FollowEventEntity entity = (FollowEventEntity) messageEvent.values;
                // 更新推荐作者列表
                HomeFollowAuthorHolder followHolder = adapter.getFollowHolder();
                if (followHolder != null && followHolder.getItemAdapter() != null) {
                    selectedAuthor.setHasFollow(entity.isFollow ? 1 : 0);
                    updateFollowButton(entity.isFollow);
                }
            }
        }
    }

    @Override
    @Deprecated
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Reloads after any returning activity, whatever the request or result code.
        presenter3.onRefresh();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Leaving view pauses inline video. The page view is reported at most once per presenter
        // through its hasReportedPage flag. The remote flag FOLLOW_HAS_RED_POINT, false by
        // default, triggers a pull-to-refresh each time the page becomes visible.
        if (!isVisibleToUser && videoPlayer != null) {
            videoPlayer.onPause();
        }

        if (presenter3 != null && isVisibleToUser && !((HomeFollowPresenter) presenter3).hasReportedPage) {
            SensorTracker.pageMediaReadList(presenter3.feedName(), "page_home", true);
            ((HomeFollowPresenter) presenter3).hasReportedPage = true;
        }
        if (isVisibleToUser && mPtr != null && RemoteConfig.get().get("FOLLOW_HAS_RED_POINT", false)) {
            mPtr.autoRefresh();
        }
    }

    private void openFocusSuggest() {
        FocusSuggestActivity.start(this);
        SensorTracker.trackClick("click_theme_explore");
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(MessageEvent messageEvent) {
        //登录回调
        if (messageEvent.MessageEventCode == MessageEventCode.UserLoginTran.USER_LOGIN_SUCCESSFUL) {
            // Runs alongside event(), which refreshes on the same login; only a login started from
            // this fragment's empty-page button goes on to open FocusSuggestActivity.
            if (TextUtils.equals(UserManager.getInstance().loginRequestName, HomeFollowFragment.class.getName())) {
                openFocusSuggest();
            }
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // The status bar mode is reset only in portrait; the flag is true when the app is neither
        // in dark mode nor using a skin.
        if (OrientationUtils.isPortrait()) {
            boolean state = !DarkModeUtils.isAppDarkMode() && !BannerStyleUtils.isCanUseSkin();
            StatusBarUtils.setStatusBarMode(context, state);
        }
    }

    @Override
    public void onChildViewAttachedToWindow(@NonNull View view) {}

    @Override
    public void onChildViewDetachedFromWindow(@NonNull View view) {
        // Only rows that contain an fl_container are passed to the player when they leave the
        // window.
        ViewGroup viewGroup = view.findViewById(R.id.fl_container);
        if (viewGroup != null && videoPlayer != null) {
            videoPlayer.detachedFromWindow(viewGroup);
        }
    }


    @Override
    public boolean onBackPressed() {
        // Back is consumed only when a player exists and its backPress returns true; otherwise the
        // host handles it.
        return videoPlayer != null && videoPlayer.backPress();
    }

    @Override
    public void onPause() {
        super.onPause();
        if (videoPlayer != null) {
            videoPlayer.onPause();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (videoPlayer != null) {
            // Resume gives the player the current visibility hint along with the lifecycle event.
            videoPlayer.onResume(getUserVisibleHint());
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        videoPlayer.release();
        videoPlayer = null;
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        // Hiding pauses video the same way setUserVisibleHint does, and showing again uses the
        // same remote refresh flag.
        super.onHiddenChanged(hidden);
        if (hidden && videoPlayer != null) {
            videoPlayer.onPause();
        }
        if (!hidden && RemoteConfig.get().get("FOLLOW_HAS_RED_POINT", false)) {
            mPtr.autoRefresh();
        }
    }

    /**
     * Draws the last stored followButton as followed or unfollowed, using text, background and
     * text color.
     */
    private void updateFollowButton(boolean followed) {
        if (followed) {
            followButton.setText(ResourceUtils.getString(R.string.follow_activated));
            followButton.setBackgroundResource(R.drawable.bg_follow_author_btn_followed);
            followButton.setTextColor(ResourceUtils.getColor(context, R.color.C_40262626_40FFFFFF));
        } else {
            followButton.setText(ResourceUtils.getString(R.string.follow_normal));
            followButton.setBackground(ResourceUtils.getDrawable(context, R.drawable.bg_follow_author_btn_unfollow));
            followButton.setTextColor(Color.WHITE);
        }
    }

    @Override
    public void onFollowsChange(String itemId, int type, int position, boolean isFollow) {
        // For position 1, a true isFollow posts a FOLLOW_CHANGED entity built with true and tracks
        // a follow, and false resets the author and button to unfollowed. Position 0 mirrors this
        // with false and followed. Other positions are ignored.
        if (position == 1) {
            if (isFollow) {
                EventBus.getDefault().post(new MessageEvent(MessageEventCode.FOLLOW_CHANGED, new FollowEventEntity(type, itemId, true)));
                SensorTracker.trackMediaFollow("channel_guanzhu","writer",itemId,true);
            } else {
                selectedAuthor.setHasFollow(0);
                updateFollowButton(false);
            }
        } else if (position == 0) {
            if (isFollow) {
                EventBus.getDefault().post(new MessageEvent(MessageEventCode.FOLLOW_CHANGED, new FollowEventEntity(type, itemId, false)));
                SensorTracker.trackMediaFollow("channel_guanzhu","writer",itemId,false);
            } else {
                selectedAuthor.setHasFollow(1);
                updateFollowButton(true);
            }
        }
    }
}
