/*
 * Runs one home-feed channel as a lazily loaded list with pull-to-refresh. It reads its FeedInfo
 * from the arguments, and the presenter built from it fills the list through showContent. Taps
 * from every row come to onClick, which reads view tags and routes to a target with an analytics
 * builder. The fragment auto-plays one ad video row while enough of it is visible and pauses it on
 * lifecycle changes. A route-derived recommend-nav flag adds a shared scroll observer, a skinned
 * refresh header and background, and live-item refreshes on resume or unhide.
 */
package com.ixratia.app.module.tabHome.recommand;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import butterknife.BindView;

import com.ixratia.tracking.dot.report.DotEventTracker;
import com.ixratia.analytics.SensorTracker;
import com.ixratia.analytics.MediaEventBuilder;
import com.ixratia.app.R;
import com.ixratia.app.base.list.fragment.BaseLazyListFragment;
import com.ixratia.app.base.list.fragment.BaseRefreshLoadMoreAdapter;
import com.ixratia.app.base.widget.CircleRefreshHeader;
import com.ixratia.app.entity.AdInfo;
import com.ixratia.app.entity.BannerInfo;
import com.ixratia.app.entity.DiscussionRank;
import com.ixratia.app.entity.FeedFlowInfo;
import com.ixratia.app.entity.FeedInfo;
import com.ixratia.app.entity.MessageEvent;
import com.ixratia.app.entity.MessageEventCode;
import com.ixratia.app.entity.ThemeWidgetInfo;
import com.ixratia.app.entity.base.CommonItem;
import com.ixratia.app.module.skin.BannerStyleUtils;
import com.ixratia.app.module.detail.column.AudioAlbumPresenter;
import com.ixratia.app.module.detail.column.AudioHomePresenter;
import com.ixratia.app.module.tabHome.scroll.FeedScrollObserver;
import com.ixratia.app.module.tabHome.holder.TextViewReadListener;
import com.ixratia.app.utils.ClickUtils;
import com.ixratia.app.utils.EmptyUtils;
import com.ixratia.app.utils.RouterUtils;
import com.ixratia.app.utils.ResourceUtils;
import com.ixratia.app.utils.ScreenUtils;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import in.srain.cube.views.ptr.PtrUIHandler;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * The fragment acts as the adapter's click listener, feed-close listener, recommend callback and
 * ad video callback, so rows never hold the fragment's state directly.
 */
public class NewsRecommendFragment extends BaseLazyListFragment<CommonItem, NewsRecommendPresenter> implements View.OnClickListener,
        HomeFeedCloseHelper.FeedCloseListener,
        RecommendCallback, AdVideoCallback {

    /**
     * Percent of the ad row's height: above it playback starts; below it an auto-played video
     * pauses. At exactly 10 neither branch runs.
     */
    private final static int VISIBILITY_THRESHOLD = 10;

    /**
     * Set from the "_INFO" argument in initData and stays null without arguments. providePresenter
     * reads it, so it needs initData to have run first.
     */
    FeedInfo feedInfo;

    /**
     * Computed once in initData from the feed route, with an empty route when feedInfo is null. It
     * gates every recommend-only behavior below.
     */
    private boolean isRecommendNav;

    /**
     * Created once and reused, so onDestroyView removes the same instance that initScrollListener
     * added.
     */
    RecyclerView.OnScrollListener tabScrollListener;

    /**
     * Makes the first onResume skip the live request. Later resumes request it only when the
     * fragment is not hidden.
     */
    private boolean firstResume = true;

    /**
     * True only after checkVideoVisibility started playback itself. pauseVideo always clears it,
     * which lets a later check restart the video.
     */
    private boolean autoPlayed = false;
    /**
     * The ad video row being tracked. playVideo replaces it, and only pauseVideo(true) forgets it.
     */
    private AdFeedVideoHolder videoHolder;
    /**
     * Rechecks video visibility on scroll. It is dropped and rebuilt when playVideo switches to a
     * row at another position.
     */
    private RecyclerView.OnScrollListener videoScrollListener;
    /**
     * Reused buffer for getLocalVisibleRect, so each scroll event needs no new allocation.
     */
    private Rect visibleRect;//显示的区域
    /**
     * Mirrors the last onHiddenChanged value so onResume can avoid live requests while hidden.
     */
    private boolean hidden;

    /**
     * Optional binding, so this stays null when the layout has no such view. showRefreshResult
     * checks for that.
     */
    @BindView(R.id.tv_refresh_result)
    @Nullable
    TextView tv_refresh_result;
    /**
     * Built on the first refresh result and reused afterwards; it slides the result text up and
     * hides it.
     */
    ObjectAnimator translateAnimator;

    @Override
    public int provideLayoutId() {
        return R.layout.fragment_news_recommend;
    }

    @Override
    protected void initData() {
        // Paired with the unregister in onDestroyView; day/night events arrive through event().
        EventBus.getDefault().register(this);
        Bundle bundle = getArguments();
        if (bundle != null) {
            feedInfo = (FeedInfo) bundle.getSerializable("_INFO");
        }
        String currentRoute = (feedInfo == null) ? "" : feedInfo.route;
        isRecommendNav = RouterUtils.isRecommendNav(currentRoute);
    }

    @Override
    public NewsRecommendPresenter providePresenter() {
        return new NewsRecommendPresenter(feedInfo);
    }

    @Override
    protected BaseRefreshLoadMoreAdapter<CommonItem> createAdapter() {
        // The fragment is passed twice, as click listener and as callback. This needs mPresenter
        // to exist already, since the feed id and name come from it.
        return new NewsRecommendAdapter(getActivity(), this, this, isRecommendNav, mPresenter.feedId(), mPresenter.feedName());
    }

    @Override
    public PtrUIHandler provideRefreshHeader() {
        // The circle header is used only when the recommend nav can use the skin; otherwise the
        // base header is used.
        if (isRecommendNav && BannerStyleUtils.isCanUseSkin()) {
            return new CircleRefreshHeader(mContext);
        } else {
            return super.provideRefreshHeader();
        }
    }

    @Override
    protected void initScrollListener() {
        if (isRecommendNav) {
            if (tabScrollListener == null) {
                tabScrollListener = new RecyclerView.OnScrollListener() {
                    @Override
                    public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                        // Every scroll delta of this list goes to the shared FeedScrollObserver,
                        // which is released in onDestroyView.
                        FeedScrollObserver.getInstance().observe(recyclerView, dx, dy);
                    }
                };
            }
            mRecyclerView.addOnScrollListener(tabScrollListener);

            if (BannerStyleUtils.isCanUseSkin()) {
                mRecyclerView.setBackgroundColor(
                        ResourceUtils.getColor(mContext, R.color.C_FFFFFF_262626));
                BannerStyleUtils.setNavBackgroundColor(mContext, R.color.C_FFFFFF_262626, mPtr);
                // Pull-to-refresh starts disabled in skin mode. showLoadingIndicator(false) turns
                // it back on once a load completes.
                mPtr.setEnabled(false);
            }
        }
    }

    @Override
    public void showLoadingIndicator(boolean isLoading) {
        if (isLoading) {
            mPtr.showLoadingIndicator();
        } else {
            mPtr.refreshComplete();
            // Re-enables the refresh that skin mode disabled, but only after the first load has
            // finished.
            if (isRecommendNav && !mPtr.isEnabled()) {
                mPtr.setEnabled(true);
            }
        }
    }

    @Override
    protected void onLoadData() {
        super.onLoadData();
    }

    @Override
    public void showContent(List<CommonItem> newsList, boolean isFirstPage) {
        mLoadingHelper.loadingFinish();
        // On later pages, if the last item has type 15, the presenter's spacer is inserted at the
        // front of that page. For example, [A, B, X(type 15)] is appended as [space, A, B, X].
        // This changes the caller's list, so the list must be modifiable.
        if (!isFirstPage && EmptyUtils.notEmpty(newsList)) {
            CommonItem commonItem = newsList.get(newsList.size() - 1);
            if (commonItem != null && commonItem.type == 15) {
                newsList.add(0, mPresenter.addSpace());
            }
        }
        if (isFirstPage) {
            mAdapter.setList(newsList);
        } else {
            mAdapter.addToLast(newsList);
        }
        // Passes 1 when the presenter reports no next page and 0 otherwise, keeping the footer in
        // step with paging.
        mAdapter.bindFooter(!mPresenter.hasNext() ? 1 : 0);
        if (isFirstPage && mRecyclerView != null) {
            // A fresh first page always starts at the top instead of keeping the old scroll
            // offset.
            mRecyclerView.scrollToPosition(0);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void event(MessageEvent event) {
        // Events that arrive after the activity is gone or finishing are dropped.
        if (getActivity() == null || getActivity().isFinishing()) {
            return;
        }
        if (event.MessageEventCode == MessageEventCode.DAY_NIGHT_CHANGED) {
            if (mRecyclerView != null && mRecyclerView.getAdapter() != null) {
                // Rebinds every row so the holders pick up the colors for the new day/night mode.
                mRecyclerView.getAdapter().notifyDataSetChanged();
            }
            if (mRecyclerView != null && BannerStyleUtils.isCanUseSkin()) {
                mRecyclerView.setBackgroundColor(
                        ResourceUtils.getColor(mContext, R.color.C_FFFFFF_262626));
            }
        }
    }

    @Override
    public void onDestroyView() {
        EventBus.getDefault().unregister(this);
        if (isRecommendNav) {
            // The observer and listener exist only in recommend-nav mode, so they are released
            // only there.
            FeedScrollObserver.getInstance().release();
            if(tabScrollListener != null){
                mRecyclerView.removeOnScrollListener(tabScrollListener);
            }
        }
        // Resets the refresh header's state before the base class tears the view down.
        mPtr.notifyReset();
        super.onDestroyView();
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        // The click is still reported to auto-tracking before returning. Each other early return
        // below does the same, so every instrumented click is reported once.
        if (ClickUtils.isFastDoubleClick()) {
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
            return;
        }
        // Each branch reads the data that the row holders stored as view tags and routes with an
        // analytics builder.
        switch (v.getId()) {
            case R.id.ll_discussion_item:
                if (v.getTag() instanceof DiscussionRank.Operation) {
                    DiscussionRank.Operation item = (DiscussionRank.Operation) v.getTag();
                    SensorTracker.trackClick(MediaEventBuilder.ofBean()
                            .setMedia_event_value("click_hot_topics")
                            .setMedia_value_name(item.title)
                            .setMedia_source("热榜")
                    );
                    RouterUtils.router(getContext(), item.route, MediaEventBuilder.ofBean().setMedia_content_id(String.valueOf(item.itemId)).setMedia_source("hot_topics").setMedia_event_value(item.title));
                }
                break;
            case R.id.item_feed:
                // An ad tag takes priority: an ad with content routes to the ad's target and
                // records a read and an ad click, and plain feed handling is skipped.
                AdInfo adInfo = (AdInfo) v.getTag(R.id.ad);
                if (adInfo != null && adInfo.adContentInfo != null) {
                    RouterUtils.router(getActivity(), adInfo.adContentInfo.route(),
                            MediaEventBuilder.ofBean().setMedia_source("channel").setMedia_event_value(mPresenter.feedName()).setMedia_value_name(mPresenter.feedName()));
                    SensorTracker.trackMediaRead(
                            MediaEventBuilder.ofBean().setMedia_source("channel").setMedia_content_id(String.valueOf(adInfo.positionId)).setMedia_content_type("ad"));
                    SensorTracker.trackAppAd("click", adInfo.positionId, adInfo.planId);
                } else {
                    String fromSource = null;
                    // Outside recommend nav fromSource stays null. Inside it defaults to
                    // manual_rec and becomes auto_rec only when the holder tagged the row that
                    // way.
                    if (isRecommendNav) {
                        fromSource = "manual_rec";//手动刷新的推荐内容
                        if ("auto_rec".equals(v.getTag(R.id.holder_feed_recom))) {
                            fromSource = "auto_rec";//自动刷新的推荐内容
                        } else if ("manual_rec".equals(v.getTag(R.id.holder_feed_recom))) {
                            fromSource = "manual_rec";//手动刷新的推荐内容
                        }
                    }
                    MediaEventBuilder build = MediaEventBuilder.ofBean();
                    // Market operation items get their own source: only a position of
                    // "markets_No5" keeps that name, and any other value maps to markets_No11.
                    if (v.getTag(R.id.markets_operation_item) instanceof FeedFlowInfo) {
                        FeedFlowInfo tag = (FeedFlowInfo) v.getTag(R.id.markets_operation_item);
                        if (tag != null) {
                            String channelSource = "markets_No5".equals(tag.getTemplateMaterial().marketsOperationPosition) ? "markets_No5" : "markets_No11";
                            build.setMedia_content_id(tag.itemId)
                                    .setMedia_source(channelSource)
                                    .setMedia_event_value(mPresenter.feedName())
                                    .setMedia_content_type(SensorTracker.convertModel(tag.itemType));
                        }
                    } else {
                        build.setMedia_source("channel").setMedia_event_value(mPresenter.feedName())
                                .setMedia_value_name(mPresenter.feedName())
                                .setMedia_index_number(ResourceUtils.getPositionByTag(v))
                                .setChannel_position(fromSource);
                    }
                    // Runs after the builder is filled, so a guess-you-like video overrides the
                    // source and name set above.
                    if (v.getTag(R.id.is_guess_what_you_like_video) instanceof Boolean) {//猜你也喜欢视频
                        Boolean isGuess = (Boolean) v.getTag(R.id.is_guess_what_you_like_video);
                        if (isGuess) {
                            build.setMedia_source("guess_what_you_like").setMedia_value_name("猜你喜欢");
                        }
                    }
                    RouterUtils.router(getActivity(), (String) v.getTag(R.id.item_feed), build);
                }

                // The title is marked as read after either route, ad or plain feed.
                if (v.getTag(R.id.holder_title_read) instanceof TextViewReadListener) {
                    ((TextViewReadListener) v.getTag(R.id.holder_title_read)).setTextViewRead();
                }
                break;
            case R.id.item_feed_club:
                RouterUtils.router(getActivity(), (String) v.getTag(R.id.item_feed_club),
                        MediaEventBuilder.ofBean().setMedia_source("channel").setMedia_event_value(mPresenter.feedName()));
                break;
            case R.id.iv_feed_close:
                if (getActivity() != null) {
                    // Shows the close popup over the whole decor view; the result comes back
                    // through onFeedClose.
                    HomeFeedCloseHelper.getInstance().show((ViewGroup) getActivity().getWindow().getDecorView(), v, this);
                }
                break;
            case R.id.item_banner: // 首页通栏点击的统计
                AdInfo tag = (AdInfo) v.getTag(R.id.ad);
                if (tag != null && tag.adContentInfo != null) {
                    SensorTracker.trackMediaRead(MediaEventBuilder.ofBean()
                            .setMedia_source("banner").setMedia_content_id(String.valueOf(tag.positionId)).setMedia_content_type("ad"));
                    RouterUtils.router(getActivity(), tag.adContentInfo.route(), MediaEventBuilder.ofBean().setMedia_source("banner"));
                    SensorTracker.trackAppAd("click", tag.positionId, tag.planId);
                } else {
                    // A banner that is not an ad uses the template title as event value for
                    // aggregate items and the feed name otherwise. Without banner info no event
                    // value is set.
                    MediaEventBuilder adBuilder = MediaEventBuilder.ofBean()
                            .setMedia_source("banner").setMedia_value_name(mPresenter.feedName())
                            .setMedia_index_number(ResourceUtils.getPositionByTag(v));
                    BannerInfo bannerInfo = (BannerInfo) v.getTag(R.id.item_banner_info);
                    if (bannerInfo != null) {
                        adBuilder.setMedia_event_value(ResourceUtils.isAggregate(bannerInfo.itemType) ?
                                bannerInfo.templateMaterial.getTemplateTitle() : mPresenter.feedName());
                    }
                    RouterUtils.router(getActivity(), (String) v.getTag(R.id.item_banner), adBuilder);
                }
                break;
            case R.id.rl_theme:
                if (v.getTag(R.id.rl_theme) != null) {
                    ThemeWidgetInfo item = (ThemeWidgetInfo) v.getTag(R.id.rl_theme);
                    SensorTracker.trackClick("click_channel_business_theme", "", item.categoryId);
                    RouterUtils.router(v.getContext(), item.categoryRoute,
                            MediaEventBuilder.ofBean().setMedia_source("channel")
                                    .setMedia_event_value(mPresenter.feedName())
                                    .setMedia_index_number(ResourceUtils.getPositionByTag(v)));
                }
                break;
            case R.id.iv_article_image:
            case R.id.tv_article_name:
                if (v.getTag(R.id.tv_article_name) != null) {
                    RouterUtils.router(v.getContext(), (String) v.getTag(R.id.tv_article_name),
                            MediaEventBuilder.ofBean().setMedia_source("channel_business_theme")
                                    .setMedia_event_value(mPresenter.feedName())
                                    .setMedia_index_number(ResourceUtils.getPositionByTag(v)));
                }
                break;
            case R.id.rl_topic_video_item:
                // The integer tag picks the source: 5000 is topic and 60 is video with the module
                // name. Any other type routes with a null builder.
                if(v.getTag() instanceof Integer){
                    int type = (int) v.getTag();
                    MediaEventBuilder event = null;
                    if(5000 == type){
                        event = MediaEventBuilder.ofBean()
                                .setMedia_source("page_home_topic_feed");
                    } else if(60 == type){
                        event = MediaEventBuilder.ofBean()
                                .setMedia_source("page_home_video_feed")
                                .setMedia_value_name((String)v.getTag(R.id.module_name));
                    }
                    RouterUtils.router(getContext(), (String) v.getTag(R.id.router), event);
                }
                break;
            case R.id.tv_topic_more:
                RouterUtils.router(getActivity(), (String) v.getTag(R.id.tv_topic_more),
                        MediaEventBuilder.ofBean().setMedia_source("channel").setMedia_event_value(mPresenter.feedName()));
                break;
            case R.id.fl_item_banner_feed:
                ThemeWidgetInfo widgetInfo = (ThemeWidgetInfo) v.getTag(R.id.fl_item_banner_feed);
                // A row without its widget info only reports the click and does nothing more.
                if (widgetInfo == null) {
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }
                SensorTracker.trackClickContentId("click_local_feed_topic", widgetInfo.categoryId);
                MediaEventBuilder bannerEventBuilder = MediaEventBuilder.ofBean()
                        .setMedia_source("channel")
                        .setMedia_index_number(ResourceUtils.getPositionByTag(v))
                        .setMedia_event_value(mPresenter.feedName())
                        .setOperation_list("local_feed_topic");
                RouterUtils.router(getActivity(), widgetInfo.categoryRoute, bannerEventBuilder);
                break;
            // The adapter removes the across-column ad row itself; no tag is read.
            case R.id.tv_ad_across_column_close:
                ((NewsRecommendAdapter) mAdapter).removeAdAcrossColumn();
                break;
            case R.id.fl_audio_more:
                FeedFlowInfo channelInfo = (FeedFlowInfo) v.getTag(R.id.fl_audio_more);
                if (channelInfo == null) {
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }
                RouterUtils.router(getActivity(),
                        channelInfo.getTemplateMaterial().bottomMarkRoute, MediaEventBuilder.ofBean().setMedia_source("channel").setMedia_event_value(mPresenter.feedName()));
                SensorTracker.trackClick("click_channelfeeds_moreaudio", channelInfo.getTemplateMaterial().categoryTitle);
                break;
            case R.id.tv_listener:
                FeedFlowInfo tvListenerTag = (FeedFlowInfo) v.getTag(R.id.tv_listener);
                if (tvListenerTag == null) {
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }
                // The top-mark route picks an album presenter or a column presenter for the item.
                // A route that is neither creates nothing but is still tracked.
                if (RouterUtils.isAlbum(tvListenerTag.getTemplateMaterial().topMarkRoute)) {
                    new AudioAlbumPresenter(tvListenerTag.itemId, true);
                } else if (RouterUtils.isColumn(tvListenerTag.getTemplateMaterial().topMarkRoute)) {
                    new AudioHomePresenter(tvListenerTag.itemId, true);
                }
                SensorTracker.trackClick("click_channelfeeds_oneclick", tvListenerTag.getTemplateMaterial().categoryTitle);
                break;
            case R.id.iv_live_more:
                // A fixed route that does not depend on any tag.
                RouterUtils.router(getContext(), "nav_foot_live?");
                SensorTracker.trackClick("click_rec_more_live");
                break;
            default:
                break;
        }
        // The normal exit path: every case that reaches the end reports the click here exactly
        // once.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Video is touched only once the view is prepared and lazily loaded. Becoming hidden
        // pauses an auto-played video, and becoming visible rechecks whether to start one.
        if (mPrepared && mLazyLoaded) {
            if (!isVisibleToUser && autoPlayed) {
                pauseVideo(false);
            }
            if (isVisibleToUser && !autoPlayed) {
                checkVideoVisibility();
            }
        }
        if (mPresenter != null) {
            // The page-read list is reported once per presenter, and the flag on the presenter
            // stops repeats on later visibility changes.
            if (isVisibleToUser && !mPresenter.pageMediaReported) {
                SensorTracker.pageMediaReadList(mPresenter.feedName(), "page_home", true);
                mPresenter.pageMediaReported = true;
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        //如果有视频比较，先对比位置，重新开始播放
        checkVideoVisibility();
        if (isRecommendNav) {
            // The first resume only clears the flag; a live refresh there would repeat the initial
            // load.
            if (firstResume) {
                firstResume = false;
            } else if (!hidden) {
                requestLiveIfPresent();
            }
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        // Stored so that a later onResume knows whether the fragment is showing.
        this.hidden = hidden;
        if (isRecommendNav && !hidden) {
            requestLiveIfPresent();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Pausing with false keeps the holder and the scroll listener, so the recheck in onResume
        // can restart the same video.
        pauseVideo(false);
    }

    @Override
    public void onStop() {
        super.onStop();
        pauseVideo(false);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The tracked holder releases its player only here, after the view is destroyed.
        if (videoHolder != null) {
            videoHolder.release();
        }
    }

    @Override
    public void playVideo(AdFeedVideoHolder adFeedVideoHolder) {
        if (adFeedVideoHolder == null) {
            return;
        }
        // When a row at another position asks to play, the old one is stopped and forgotten, which
        // also drops its scroll listener. A fresh listener is then built below.
        if (videoHolder != null && videoHolder.getLayoutPosition() != adFeedVideoHolder.getLayoutPosition()) {
            pauseVideo(true);
        }
        videoHolder = adFeedVideoHolder;
        if (videoScrollListener == null) {
            videoScrollListener = createVideoScrollListener();
        }
        // From now on, scrolling the list reruns checkVideoVisibility for the new holder.
        mRecyclerView.addOnScrollListener(videoScrollListener);
    }

    @Override
    public void stopVideo(AdFeedVideoHolder adFeedVideoHolder) {
        if (adFeedVideoHolder == null) {
            return;
        }
        // Stops only the given holder. The tracked holder and the autoPlayed flag are left
        // unchanged.
        adFeedVideoHolder.stopVideo();
    }

    /**
     * scrollChanged true also detaches the scroll listener and forgets the holder. With false the
     * two stay so that playback can resume.
     */
    private void pauseVideo(boolean scrollChanged) {
        if (videoHolder != null) {
            videoHolder.stopVideo();
        }
        if (scrollChanged) {
            mRecyclerView.removeOnScrollListener(videoScrollListener);
            videoScrollListener = null;
            videoHolder = null;
        }
        autoPlayed = false;
    }

    private RecyclerView.OnScrollListener createVideoScrollListener() {
        return new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                if (videoHolder == null) {
                    return;
                }
                checkVideoVisibility();
            }
        };
    }

    /**
     * For example, at 40% a video that is not playing starts and autoPlayed becomes true. At 5%, a
     * video this method started is paused. A video started elsewhere is not paused here.
     */
    private void checkVideoVisibility() {
        if (videoHolder == null) {
            return;
        }
        int visibilityPercent = setVisibilityPercents(videoHolder.itemView);
        if (videoHolder != null) {
            if (visibilityPercent > VISIBILITY_THRESHOLD && videoHolder != null && !videoHolder.isPlaying()) {
                videoHolder.startPlayVideo();
                autoPlayed = true;
            }
            if (visibilityPercent < VISIBILITY_THRESHOLD && autoPlayed) {
                pauseVideo(false);
                autoPlayed = false;
            }
        }
    }

    /**
     * Returns how much of the view's height is on screen, in whole percent, using integer
     * division. For height 400 with top 100 clipped: (400-100)*100/400 = 75. Clipping at the
     * bottom subtracts dp(50) from the visible bottom first. If dp(50) were 150 px, a bottom of
     * 300 gives (300-150)*100/400 = 37. Top clipping is checked first, and any other case counts
     * as 100.
     */
    public int setVisibilityPercents(View view) {
        if (visibleRect == null) {
            visibleRect = new Rect();
        }
        view.getLocalVisibleRect(visibleRect);
        int height = view.getHeight();
        int visibilityPercents;
        if (isTopClipped()) {
            visibilityPercents = (height - visibleRect.top) * 100 / height;
        } else if (isBottomClipped(height)) {
            visibilityPercents = (visibleRect.bottom - ResourceUtils.dp(50)) * 100 / height;
        } else {
            visibilityPercents = 100;
        }
        return visibilityPercents;
    }

    private boolean isTopClipped() {
        return visibleRect.top > 0;
    }

    /**
     * Bottom clipping needs a positive visible bottom that is still short of the full height.
     */
    private boolean isBottomClipped(int height) {
        return visibleRect.bottom > 0 && visibleRect.bottom < height;
    }

    /**
     * Nothing is shown in skin recommend mode or for empty text. The text fades and scales in over
     * 200 ms, then after a 2000 ms delay slides up by dp(32) over 200 ms and is set to GONE.
     */
    private void showRefreshResult(String text) {
        if (isRecommendNav && BannerStyleUtils.isCanUseSkin()) {
            return;
        }
        if (tv_refresh_result != null && !EmptyUtils.isEmpty(text)) {
            tv_refresh_result.setText(text);
            // Clears the state of a previous run so that each new result starts from the resting
            // position.
            tv_refresh_result.clearAnimation();
            tv_refresh_result.setTranslationY(0);
            if (translateAnimator == null) {
                translateAnimator = ObjectAnimator.ofFloat(tv_refresh_result, "translationY", 0, -ResourceUtils.dp(32));
                translateAnimator.addListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        tv_refresh_result.setVisibility(View.GONE);
                    }

                    @Override
                    public void onAnimationCancel(Animator animation) {
                        tv_refresh_result.setVisibility(View.GONE);
                        tv_refresh_result.setTranslationY(0);
                    }
                });
                translateAnimator.setDuration(200);
                translateAnimator.setStartDelay(2000);
            } else {
                // If an earlier slide-up is pending or running, cancelling it runs
                // onAnimationCancel, which hides the text and resets its offset before the new
                // run.
                translateAnimator.cancel();
            }
            AnimationSet scaleAnimationSet = new AnimationSet(true);
            AlphaAnimation alphaAnimation = new AlphaAnimation(0, 1);
            // The text grows in width only, from 0.8 to 1, around the screen's horizontal center
            // and half of dp(32) vertically.
            ScaleAnimation scaleAnimation = new ScaleAnimation(0.8f, 1, 1, 1, ScreenUtils.getScreenWidth() / 2, ResourceUtils.dp(32) / 2);
            scaleAnimationSet.addAnimation(alphaAnimation);
            scaleAnimationSet.addAnimation(scaleAnimation);
            scaleAnimationSet.setDuration(200);
            scaleAnimationSet.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                    tv_refresh_result.setVisibility(View.VISIBLE);
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    // translateAnimator is never null here, because it was created or reused above
                    // before this animation started.
                    translateAnimator.start();
                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }
            });
            tv_refresh_result.startAnimation(scaleAnimationSet);
        }
    }

    @Override
    public void onShowResultCount(int result) {
        // Only a positive count shows the result text, but the loading indicator stops for any
        // count.
        if (result > 0) {
            showRefreshResult(ResourceUtils.getString(R.string.refresh_info_update, result));
        }
        showLoadingIndicator(false);
    }

    @Override
    public void onShowLoading() {
        // Uses the same footer rule as showContent.
        mAdapter.bindFooter(!mPresenter.hasNext() ? 1 : 0);
    }

    @Override
    public void onFeedClose(FeedFlowInfo feedFlowInfo) {
        ((NewsRecommendAdapter) mAdapter).removeRecomItem(feedFlowInfo.itemId);
        // After the row is removed locally, a dislike event is sent with the closed item's id.
        DotEventTracker.getInstance().dotDetail("dislike", "1", feedFlowInfo.itemId);
    }

    /**
     * Null when no presenter has been created yet.
     */
    @Nullable
    public NewsRecommendPresenter getPresenter() {
        return mPresenter;
    }

    public void refreshRecomLive(CommonItem commonItem) {
        SimpleItemAnimator itemAnimator = (SimpleItemAnimator) mRecyclerView.getItemAnimator();
        // Turning off change animations stops the updated live row from cross-fading. The setting
        // stays on this RecyclerView afterwards.
        itemAnimator.setSupportsChangeAnimations(false);
        ((NewsRecommendAdapter) mAdapter).updateItem(commonItem);
    }

    private void requestLiveIfPresent() {
        // Sends a single live request if at least one item has type 18, however many there are. An
        // empty list sends none.
        if (EmptyUtils.notEmpty(mAdapter.getList())) {
            for (CommonItem commonItem : mAdapter.getList()) {
                if (commonItem.type == 18) {
                    mPresenter.requestRecomLive();
                    break;
                }
            }
        }
    }
}
