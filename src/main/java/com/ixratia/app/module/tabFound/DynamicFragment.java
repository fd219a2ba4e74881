/*
 * Runs the discover tab: a scrolling feed of CommonItem rows that DynamicPresenter loads page by
 * page into DynamicAdapter. Taps on feed rows come in through the listeners wired in
 * provideAdapter and through onClick, which read data from view tags. Both build a
 * MediaEventBuilder for analytics and open a route. Like, comment-like, follow and vote actions go
 * to their own presenters. The UI is updated right away, shared across screens through EventBus
 * MessageEvents, and reverted in the result callbacks when a request fails. A weakly held Handler
 * plays GIFs in one visible nine-image card at a time. Lifecycle, hide and scroll callbacks start
 * and stop it, and they also start and stop the banner looper.
 */
package com.ixratia.app.module.tabFound;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.ixratia.core.rx.view.LoadingView;
import com.ixratia.analytics.MediaEventBuilder;
import com.ixratia.analytics.SensorTracker;
import com.ixratia.app.R;
import com.ixratia.app.app.KrApplication;
import com.ixratia.app.app.UserManager;
import com.ixratia.app.base.list.fragment.BaseListFragment;
import com.ixratia.app.base.list.fragment.BaseRefreshLoadMoreAdapter;
import com.ixratia.app.entity.AdInfo;
import com.ixratia.app.entity.BannerInfo;
import com.ixratia.app.entity.Comment;
import com.ixratia.app.entity.FollowEventEntity;
import com.ixratia.app.entity.KVEntity;
import com.ixratia.app.entity.MessageEvent;
import com.ixratia.app.entity.MessageEventCode;
import com.ixratia.app.entity.ShortContentTagBean;
import com.ixratia.app.entity.TemplateMaterialInfo;
import com.ixratia.app.entity.VoteLocalInfo;
import com.ixratia.app.entity.base.CommonItem;
import com.ixratia.app.entity.base.ItemList;
import com.ixratia.app.entity.found.DynamicModuleListInfo;
import com.ixratia.app.entity.shortContent.ShortContentItemList;
import com.ixratia.app.entity.shortContent.ShortContentPublishingResult;
import com.ixratia.app.entity.user.PraiseState;
import com.ixratia.app.entity.user.UserForbid;
import com.ixratia.app.login.LoginActionWrapper;
import com.ixratia.app.login.LoginLauncher;
import com.ixratia.app.login.ui.AccountExceptionActivity;
import com.ixratia.app.login.ui.dialog.KRProgressDialog;
import com.ixratia.app.module.ad.AdPresenter;
import com.ixratia.app.module.achieve.AchievePopupHelper;
import com.ixratia.app.module.common.FollowPresenter;
import com.ixratia.app.module.common.FollowView;
import com.ixratia.app.module.common.PraiseView2;
import com.ixratia.app.module.common.PraisePresenter;
import com.ixratia.app.module.common.VoteCommitPresenter;
import com.ixratia.app.module.common.VoteView;
import com.ixratia.app.module.common.card.AuthorSummary;
import com.ixratia.app.module.common.card.ShortContentItem;
import com.ixratia.app.module.common.hotrank.AuthorClickListener;
import com.ixratia.app.module.common.hotrank.DynamicCircleClickListener;
import com.ixratia.app.module.common.hotrank.DynamicNewsClickListener;
import com.ixratia.app.module.common.hotrank.FollowAuthorListener;
import com.ixratia.app.module.common.hotrank.ShortContentCommentListener;
import com.ixratia.app.module.common.hotrank.ShortContentCommentVoteListener;
import com.ixratia.app.module.common.hotrank.ShortContentListener;
import com.ixratia.app.module.common.hotrank.UserClickListener;
import com.ixratia.app.module.common.templateholder.dynamic.DynamicBannerHolder;
import com.ixratia.app.module.common.templateholder.dynamic.DynamicShortContentHolder;
import com.ixratia.app.module.comment.presenter.CommentPresenter;
import com.ixratia.app.module.comment.presenter.CommentView;
import com.ixratia.app.module.message2.MessageCenterPresenter;
import com.ixratia.app.module.message2.MessageCenterView;
import com.ixratia.app.module.sensor.ExposureSensor;
import com.ixratia.app.module.shortContent.ShortContentEditActivity;
import com.ixratia.app.module.shortContent.ShortContentShareHelper;
import com.ixratia.app.module.shortContent.customView.NineImageLayout;
import com.ixratia.app.module.shortContent.customView.ShortContentVotePlugView;
import com.ixratia.app.module.tabFound.presenter.DynamicPresenter;
import com.ixratia.app.module.userBusiness.user.UserHomeActivity;
import com.ixratia.app.ui.ApplinkRouterActivity;
import com.ixratia.app.ui.holder.BaseViewHolder;
import com.ixratia.app.ui.widget.PushSuccessBar;
import com.ixratia.app.ui.widget.banner.CommonBannerAdapter;
import com.ixratia.app.utils.ClickUtils;
import com.ixratia.app.utils.DarkModeUtils;
import com.ixratia.app.utils.ResourceUtils;
import com.ixratia.app.utils.StringUtils;
import com.ixratia.app.utils.ToastUtils;
import com.ixratia.app.utils.UriRouter;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

import java.lang.ref.WeakReference;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 发现Fragment
 */
public class DynamicFragment extends BaseListFragment<CommonItem, DynamicPresenter> implements View.OnClickListener, LoadingView, CommentView,
        FollowView,
        PraiseView2, VoteView, MessageCenterView, ShortContentVotePlugView.VoteCardCallback, TopicView {

    @BindView(R.id.iv_found_status)
    ImageView ivFoundStatus;
    /**
     * Created in initView2 with fixed arguments 120 and a "moments" source builder. It sends
     * short-content like toggles, and their outcome returns through onPraiseStatus.
     */
    public PraisePresenter praisePresenter;
    /**
     * Created in providePresenter rather than initView2, so initView2 and onHiddenChanged check it
     * for null before asking for red-point info.
     */
    private MessageCenterPresenter redPointPresenter;
    /**
     * Target of the refresh-result animation that onShowResultCount plays when a refresh returns
     * zero new items.
     */
    @BindView(R.id.tv_refresh_result)
    TextView tv_refresh_result;
    /**
     * Taken from mRecyclerView in onSetupExtra. Until then it is null, and findGifItemPosition,
     * toggleBannerLooper and the scroll listener skip their work.
     */
    private LinearLayoutManager layoutManager;
    /**
     * Shows the publishing status of a short content; onDestroyView releases it.
     */
    @BindView(R.id.push_success_bar)
    PushSuccessBar push_success_bar;
    /**
     * Built lazily by the first showLoadingDialog call and reused afterwards.
     */
    private KRProgressDialog progressDialog;
    //标识是否可见状态：从首页切换到其他分Tab或者应用切换到后台
    private boolean paused;
    /**
     * Passed as the key of every forbid check this fragment starts. getForbidInfoSuccess only acts
     * on results carrying this key.
     */
    private static final String FORBID_PUBLISH_KEY = "forbid_from_click_publish";
    /**
     * Sends likes on comments shown inside short-content cards; its result arrives in
     * showPraiseComment.
     */
    private CommentPresenter commentPresenter;
    /**
     * Commits vote selections from vote cards; the result arrives in onVoteResult.
     */
    private VoteCommitPresenter voteCommitPresenter;
    /**
     * Same object that provideAdapter returns to the base class as adapter. Other methods reach it
     * through adapter with an instanceof DynamicAdapter check.
     */
    private DynamicAdapter dynamicAdapter;
    /**
     * The nine-image layout most recently found by playGifAt. stopGifImages stops only this one,
     * so it must point at the layout that is actually playing.
     */
    private NineImageLayout nineImageLayout;

    /**
     * Publish button; initView2 attaches its click handler.
     */
    @BindView(R.id.dynamic_publish_iv)
    ImageView mPublishIv;

    /**
     * Mirrors the hidden flag from the last onHiddenChanged call; isInteractive reads it together
     * with paused.
     */
    private boolean hiddenState;
    /**
     * The "what" code that WeakHandler acts on to stop the current GIFs and start those at
     * msg.arg1.
     */
    private static final int MSG_GIF_START = 2;
    /**
     * handleMessage does not act on this code; cancelGifMessages removes pending messages with it.
     */
    private static final int MSG_GIF_STOP = 3;
    /**
     * Created with the fragment, so GIF start messages are handled on the looper of the thread
     * that constructs it.
     */
    private final WeakHandler handler = new WeakHandler(this);
    /**
     * Holds the fragment through a WeakReference so that queued messages cannot keep a destroyed
     * fragment in memory. A message that arrives after the fragment was collected is dropped.
     */
    private static class WeakHandler extends Handler {
        private final WeakReference<DynamicFragment> fragmentRef;

        WeakHandler(DynamicFragment fragment) {
            fragmentRef = new WeakReference<>(fragment);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            DynamicFragment fragment = fragmentRef.get();
            if (fragment == null) {
                return;
            }
            if (msg.what == MSG_GIF_START) {
                int position = msg.arg1;
                // The previous layout is stopped first so that only one card plays at a time.
                // playGifAt then replaces nineImageLayout with the new card's layout.
                fragment.stopGifImages();
                fragment.playGifAt(msg.arg1, true);
            }
        }
    }

    /**
     * True only while the fragment is neither paused by onPause nor hidden through
     * onHiddenChanged.
     */
    private boolean isInteractive() {
        return !paused && !hiddenState;
    }
    /**
     * Added to the recycler in onSetupExtra. On each return to idle scroll state it restarts GIF
     * selection and reports exposure.
     */
    private ScrollListener gifScrollListener = new ScrollListener();
    /**
     * Adapter position last scheduled for GIF playback; -1 means none. A refresh resets it so that
     * the first GIF card is scheduled again even if it sits at the same index.
     */
    private int playingPosition = -1;

    /**
     * Cleared on every onResume.
     */
    protected boolean resumeFlag;
    /**
     * Sends follow and unfollow requests for the author follow icon; results return through
     * onFollowsChange.
     */
    private FollowPresenter authorFollowPresenter;



    @Override
    public int provideLayoutId() {
        return R.layout.fragment_dynamic;
    }

    @Override
    protected BaseRefreshLoadMoreAdapter<CommonItem> provideAdapter() {
        dynamicAdapter = new DynamicAdapter(getActivity(), this, this);
        dynamicAdapter.setOnBannerClickListener(new CommonBannerAdapter.OnBannerClickListener() {

            @Override
            public void onBannerClick(BannerInfo bannerInfo, int position) {
                // A click that delivers no banner data is ignored.
                if (bannerInfo == null) {
                    return;
                }
                // Ad banners carry an AdInfo parsed from templateMaterial. Without parsed content
                // the click does nothing. With content it logs a media read, opens the ad route,
                // logs an ad click with position and plan ids, and reports the ad click URLs.
                if (bannerInfo.isAd()) {
                    AdInfo ad = AdInfo.toObject(bannerInfo.templateMaterial);
                    if (ad != null && ad.adContentInfo != null) {
                        SensorTracker.trackMediaRead(MediaEventBuilder.ofBean()
                                .setMedia_source("banner").setMedia_content_id(String.valueOf(ad.positionId))
                                .setMedia_content_type("ad")
                        );
                        UriRouter.router(getActivity(), ad.adContentInfo.route(), MediaEventBuilder.ofBean()
                                .setMedia_source("banner"));
                        SensorTracker.trackAppAd("click", ad.positionId, ad.planId);
                        //Ad点击上报
                        AdPresenter.adClick(ad.adClickUrlList);
                    }
                } else {
                    // Ordinary banners route to bannerInfo.route, with the banner index and the
                    // current bottom-nav column for analytics.
                    MediaEventBuilder mediaEventBuilder = MediaEventBuilder.ofBean()
                            .setMedia_source("banner").setMedia_index_number(position)
                            .setMedia_columnname_type(KrApplication.currentSCButtomNav);
                    UriRouter.router(getActivity(), bannerInfo.route, mediaEventBuilder);
                }
            }
        });
        dynamicAdapter.setOnDynamicCircleClickListener(new DynamicCircleClickListener() {
            @Override
            public void onDynamicCircleClick(String circleRoute) {
                MediaEventBuilder mediaEventBuilder = MediaEventBuilder.ofBean();
                mediaEventBuilder.setMedia_source("hot_momentsring").setMedia_event_value("发现").setMedia_columnname_type("page_discover");
                UriRouter.router(context, circleRoute, mediaEventBuilder);
            }

            @Override
            public void onDynamicCircleMoreClick(DynamicModuleListInfo info) {
                MediaEventBuilder mediaEventBuilder = MediaEventBuilder.ofBean();
                // Only the module whose nickName is "recomRing" gets analytics values. Any other
                // module is routed with a null builder.
                if ("recomRing".equals(info.nickName)) {
                    mediaEventBuilder.setMedia_event_value("page_momentsring_list").setMedia_source("hot_momentsring");
                } else {
                    mediaEventBuilder = null;
                }
                UriRouter.router(getActivity(), info.allRoute, mediaEventBuilder);
            }
        });

        dynamicAdapter.setOnDynamicNewsClickListener(new DynamicNewsClickListener() {
            @Override
            public void onDynamicNewsClick(ItemList itemList) {
                MediaEventBuilder mediaSource = MediaEventBuilder.ofBean().setMedia_content_type(SensorTracker.coverCommentSC
                        (itemList.itemType))
                        .setMedia_content_id(itemList.itemId).setMedia_source("morning_and_evening_news").setMedia_columnname_type
                                (KrApplication.currentSCButtomNav);
                UriRouter.router(getActivity(), itemList.route, mediaSource);
            }

            @Override
            public void onDynamicNewsMoreClick(DynamicModuleListInfo info) {
                // The click is tracked before routing, and the route is opened with no media
                // builder.
                SensorTracker.trackClick("morning_and_evening_news", "mor_and_eve_more");
                UriRouter.router(getActivity(), info.allRoute, null);
            }
        });
        dynamicAdapter.setOnAuthorClickListener(new AuthorClickListener() {
            @Override
            public void onAuthorClick(AuthorSummary authorSummary, MediaEventBuilder mediaEventBuilder) {
                // The builder passed in by the adapter is not used; a new one with source
                // "page_discover" is built here.
                MediaEventBuilder mediaSource = MediaEventBuilder.ofBean().setMedia_source("page_discover");
                UriRouter.router(getContext(), authorSummary.authorRoute(), mediaSource);
            }
        });
        dynamicAdapter.setOnFollowShortContentClickListener(new ShortContentListener() {
            @Override
            public void onShortContentClick(ShortContentItem shortContentItem, BaseViewHolder holder) {
                MediaEventBuilder mediaEventBuilder = MediaEventBuilder.ofBean().setMedia_source("feed")
                        .setMedia_event_value("发现").setMedia_columnname_type("page_discover");
                // The list index is attached only when the holder is a DynamicShortContentHolder.
                // Other holders route without an index.
                if (holder instanceof DynamicShortContentHolder) {
                    mediaEventBuilder.setMedia_index_number(((DynamicShortContentHolder) holder).getShortContentListPosition());
                }
                UriRouter.router(context, shortContentItem.getRoute(), mediaEventBuilder);
            }

            @Override
            public void onShortContentLinkClick(ShortContentItem shortContentItem, BaseViewHolder holder) {
                //点击跳转链接
                String toRoute = shortContentItem.getShortContentLinkInfo().linkUrl;
                String itemIds = String.valueOf(shortContentItem.getWidgetId());
                MediaEventBuilder mediaBuilder = MediaEventBuilder.ofBean().setMedia_source("momens_self")
                        .setMedia_source_content_id("" + itemIds);
                ApplinkRouterActivity.router(context, toRoute, mediaBuilder);
            }

            @Override
            public void onShortContentCircleClick(ShortContentItem shortContentItem, BaseViewHolder holder) {
                // Routes to the circle (moments ring) the short content belongs to, tagging the
                // short content id as the source.
                String circleRoute = shortContentItem.getMomentsRing().route;
                String shortContentId = String.valueOf(shortContentItem.getWidgetId());
                MediaEventBuilder mediaEventBuilder = MediaEventBuilder.ofBean();
                mediaEventBuilder.setMedia_source("channel").setMedia_event_value("发现").setMedia_columnname_type("page_discover");
                mediaEventBuilder.setMedia_source_content_id(shortContentId);
                UriRouter.router(context, circleRoute, mediaEventBuilder);
            }

            @Override
            public void onShortContentShareClick(ShortContentItem shortContentItem, BaseViewHolder holder) {
                // Only ShortContentItemList items can be shared, using share code 55. The share
                // click is tracked whether or not sharing started.
                if (shortContentItem instanceof ShortContentItemList) {
                    ShortContentShareHelper.share((ShortContentItemList) shortContentItem, 55);
                }
                SensorTracker.trackMediaShareClick("moments", "page_discover", String.valueOf(shortContentItem.getWidgetId()));
            }

            @Override
            public void onShortContentCommentClick(ShortContentItem shortContentItem, BaseViewHolder holder) {
                MediaEventBuilder mediaEventBuilder = MediaEventBuilder.ofBean().setMedia_source("feed")
                        .setMedia_event_value("发现").setMedia_columnname_type("page_discover");
                if (holder instanceof DynamicShortContentHolder) {
                    mediaEventBuilder.setMedia_index_number(((DynamicShortContentHolder) holder)
                            .getShortContentListPosition());
                }
                UriRouter.router(context, shortContentItem.getCommentRoute(), mediaEventBuilder);
            }

            @Override
            public void onShortContentVoteClick(ShortContentItem shortContentItem, BaseViewHolder holder) {
                // The request is the opposite of the current like state, so the tap toggles. For
                // example, hasPraise true gives isPraise false, which sends an unlike and posts
                // PRAISE_CHANGED with false. The event updates the row before the server answers,
                // and onPraiseStatus posts the reverse if the request fails.
                boolean isPraise = !ResourceUtils.hasBoolean(shortContentItem.hasPraise());
                String id = String.valueOf(shortContentItem.getWidgetId());
                praisePresenter.praise(id, isPraise);
                EventBus.getDefault().post(new MessageEvent<>(MessageEventCode.PRAISE_CHANGED, new KVEntity<>(String.valueOf(shortContentItem
                        .getWidgetId()), isPraise)));
            }
        });
        dynamicAdapter.setOnUserClickListener(new UserClickListener() {
            @Override
            public void onUserClick(String authorId) {
                MediaEventBuilder eventBuilder = MediaEventBuilder.ofBean();
                eventBuilder.setMedia_source("discover_feed");
                UserHomeActivity.start(getContext(), authorId, eventBuilder);
            }
        });

        dynamicAdapter.setOnShortContentCommentClickListener(new ShortContentCommentListener() {
            @Override
            public void onShortContentCommentClick(String commentRoute, int pos) {
                // Opens a comment shown under a short content, with that card's list position as
                // the analytics index.
                MediaEventBuilder mediaEventBuilder = MediaEventBuilder.ofBean().setMedia_source("feed")
                        .setMedia_event_value("发现").setMedia_columnname_type("page_discover");
                mediaEventBuilder.setMedia_index_number(pos);
                UriRouter.router(context, commentRoute, mediaEventBuilder);
            }
        });
        dynamicAdapter.setOnShortContentCommentVoteListener(new ShortContentCommentVoteListener() {
            @Override
            public void onShortContentCommentVote(Comment comment, int commentpos, String shortContentId) {
                // The tag bean carries the comment position and short content id through the
                // presenter, so showPraiseComment can find and revert this exact row on failure.
                ShortContentTagBean tagBean = new ShortContentTagBean();
                tagBean.commentpos = commentpos;
                tagBean.shortContentId = shortContentId;
                // With no comment nothing is sent, and the row is left untouched.
                if (comment != null) {
                    //点赞
                    commentPresenter.praiseComment(comment, !comment.isPraise(), tagBean);
                    // The row is redrawn right away without waiting for the server response; a
                    // failed request is undone in showPraiseComment.
                    if (adapter instanceof DynamicAdapter) {
                        ((DynamicAdapter) adapter).updateCommentPraiseItemUI(mRecyclerView, !comment.isPraise(), commentpos, shortContentId);
                    }
                }

            }
        });
        dynamicAdapter.setOnFollowAuthorListener(new FollowAuthorListener() {
            @Override
            public void onFollowAuthor(View view, AuthorSummary authorSummary) {
                // Follow and unfollow make the same wrapAction call, with type 1 and request code
                // 7013. The class simple name passed here is the string onEvent compares with
                // eventbusTagId in the TO_FOLLOW_OR_SYNC_STATUS case.
                LoginActionWrapper.wrapAction(view.getId(), context, view, authorSummary.authorId(), 1, DynamicFragment.class.getSimpleName(), 7013);
            }

            @Override
            public void onUnfollowAuthor(View view, AuthorSummary authorSummary) {
                LoginActionWrapper.wrapAction(view.getId(), context, view, authorSummary.authorId(), 1, DynamicFragment.class.getSimpleName(), 7013);
            }
        });


        return dynamicAdapter;


    }

    @Override
    protected void initView2() {
        super.initView2();
        praisePresenter = new PraisePresenter(120, MediaEventBuilder.onlySource("moments"));
        praisePresenter.attachView(this);
        //关注作者 观点评论 按钮点击事件
        authorFollowPresenter = new FollowPresenter();
        authorFollowPresenter.attachView(this);
        //观点评论 点赞
        commentPresenter = new CommentPresenter(null, 120);
        commentPresenter.attachView(this);
        //投票
        voteCommitPresenter = new VoteCommitPresenter();
        voteCommitPresenter.attachView(this);
        // EventBus throws when a subscriber registers twice, so registration is skipped when this
        // instance is already registered.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        if (redPointPresenter != null) {
            redPointPresenter.getRedPointInfo();
        }
        AchievePopupHelper.getPopupAchieves();

        // A logged-out user is sent to login with request code 7015. The USER_LOGIN_SUCCESSFUL
        // event then resumes the flow by checking the forbid state. A logged-in user goes straight
        // to the forbid check, whose result opens either the account exception screen or the
        // editor.
        mPublishIv.setOnClickListener(v -> {
            SensorTracker.trackClick(MediaEventBuilder.ofBean().setMedia_event_value("click_moments_release_discover"));
            if (!UserManager.getInstance().isLogin()) {
                LoginLauncher.start(getActivity(), 7015);
            } else {
                setForbidState(FORBID_PUBLISH_KEY, true);
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });

    }

    @Override
    protected void onSetupExtra() {
        SensorTracker.trackPage("page_discover");
        layoutManager = (LinearLayoutManager) mRecyclerView.getLayoutManager();
        if (mRecyclerView != null) {
            mRecyclerView.addOnScrollListener(gifScrollListener);
        }
    }

    @Override
    public DynamicPresenter providePresenter() {
        redPointPresenter = new MessageCenterPresenter();
        redPointPresenter.attachView(this);
        presenter4 = new DynamicPresenter();
        return presenter4;
    }


    @Override
    public void onPause() {
        super.onPause();
        paused = true;
        if (isVisible()) {
            SensorTracker.trackTimeEndMediaRead(MediaEventBuilder.ofBean().setMedia_columnname_type("page_discover")
                    .setMedia_event_value("发现"));

        }
        toggleBannerLooper(false);
        stopGifImages();
    }



    @Override
    public void onResume() {
        super.onResume();
        resumeFlag = false;
        paused = false;
        SensorTracker.trackTimeBeginMediaRead();
        if (presenter4 != null && ("page_discover".equals(KrApplication.currentSCButtomNav))) {
            ExposureSensor.sensorNoScroll(3, mRecyclerView, layoutManager,
                    DynamicFragment.class.getSimpleName(), null, adapter, null);
        }
        startVisibleGif(false);
        toggleBannerLooper(true);
    }


    @Override
    public void onClick(View view) {
        if (ClickUtils.isFastDoubleClick(DynamicFragment.class.getName())) {
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
            return;
        }
        switch (view.getId()) {
            // A banner view may carry an AdInfo under R.id.ad. An ad with content is handled like
            // an ad banner in provideAdapter and returns early. Otherwise the route string tag and
            // the position tag drive an ordinary banner route.
            case R.id.item_banner:
                AdInfo ad = (AdInfo) view.getTag(R.id.ad);
                if (ad != null && ad.adContentInfo != null) {
                    SensorTracker.trackMediaRead(MediaEventBuilder.ofBean()
                            .setMedia_source("banner").setMedia_content_id(String.valueOf(ad.positionId))
                            .setMedia_content_type("ad")
                    );
                    UriRouter.router(getActivity(), ad.adContentInfo.route(), MediaEventBuilder.ofBean().setMedia_source
                            ("banner"));
                    SensorTracker.trackAppAd("click", ad.positionId, ad.planId);
                    //Ad点击上报
                    AdPresenter.adClick(ad.adClickUrlList);
                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                    return;
                }
                String router = (String) view.getTag(R.id.item_banner);
                int position = ResourceUtils.getPositionByTag(view);
                MediaEventBuilder mediaEventBuilder = MediaEventBuilder.ofBean().setMedia_source("banner")
                        .setMedia_index_number(position).setMedia_columnname_type(KrApplication.currentSCButtomNav);
                UriRouter.router(getActivity(), router, mediaEventBuilder);
                break;

            case R.id.rl_news_root_1:
            case R.id.rl_news_root_2:
                String source = null;
                if (view.getId() == R.id.rl_news_root_1 || view.getId() == R.id.rl_news_root_2) {
                    // Both news roots share the "morning_and_evening_news" source; the route is
                    // read from the R.id.router tag.
                    source = "morning_and_evening_news";
                }
                Object objectNews = view.getTag(R.id.item_data);
                if (objectNews instanceof ItemList) {
                    ItemList item = (ItemList) objectNews;
                    String router3 = (String) view.getTag(R.id.router);
                    MediaEventBuilder mediaSource = MediaEventBuilder.ofBean().setMedia_content_type(SensorTracker.coverCommentSC
                            (item.itemType))
                            .setMedia_content_id(item.itemId).setMedia_source(source).setMedia_columnname_type
                                    (KrApplication.currentSCButtomNav);
                    UriRouter.router(getActivity(), router3, mediaSource);
                }
                break;
            case R.id.item_hot_circle:
                // The circle route is the view's plain tag; a non-String tag ignores the click.
                Object circleRouterObj = view.getTag();
                if (circleRouterObj instanceof String) {
                    MediaEventBuilder mediaEventBuilder2 = MediaEventBuilder.ofBean();
                    mediaEventBuilder2.setMedia_source("hot_momentsring").setMedia_event_value("发现").setMedia_columnname_type
                            ("page_discover");
                    UriRouter.router(context, (String) circleRouterObj, mediaEventBuilder2);
                }
                break;
            case R.id.tv_publish:
                // Also counts a popup click; after that it follows the same
                // login-then-forbid-check flow as the publish button.
                if (view.getId() == R.id.tv_publish) {
                    SensorTracker.clickPopup("release_dynamics", "open");
                }
                if (!UserManager.getInstance().isLogin()) {
                    LoginLauncher.start(getActivity(), 7015);
                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                    return;
                }
                setForbidState(FORBID_PUBLISH_KEY, true);
                break;
            case R.id.item_company_icon_layout:
                Object tag = view.getTag();
                // Company icon rows carry an ItemList tag and route with the enterprise media
                // type.
                if (tag instanceof ItemList) {
                    ItemList itemList = (ItemList) tag;
                    MediaEventBuilder mediaEventBuilder3 = MediaEventBuilder.ofBean().setMedia_source("discover_enterprise_hot")
                            .setMedia_type("enterprise");
                    UriRouter.router(getContext(), itemList.route, mediaEventBuilder3);
                }
                break;
            case R.id.lin_circles:
                Object shortContentTag = view.getTag(R.id.lin_circles);
                Object idTag = view.getTag(R.id.item_short_content);
                MediaEventBuilder mediaEventBuilder5 = MediaEventBuilder.ofBean();
                mediaEventBuilder5.setMedia_source("channel").setMedia_event_value("发现").setMedia_columnname_type("page_discover");
                // Missing tags fall back to empty strings, so the router still runs with an empty
                // route and id.
                String router4 = shortContentTag instanceof String ? (String) shortContentTag : "";
                String shortId = idTag instanceof String ? (String) idTag : "";
                mediaEventBuilder5.setMedia_source_content_id(shortId);
                UriRouter.router(context, router4, mediaEventBuilder5);
                break;
            case R.id.rl_more:
                Object circleLookMoreTag = view.getTag(R.id.item_data);
                if (circleLookMoreTag instanceof DynamicModuleListInfo) {
                    MediaEventBuilder mediaEventBuilder2 = MediaEventBuilder.ofBean();
                    DynamicModuleListInfo dynamicModuleListInfo = (DynamicModuleListInfo) circleLookMoreTag;
                    if ("recomRing".equals(dynamicModuleListInfo.nickName)) {
                        mediaEventBuilder2.setMedia_event_value("page_momentsring_list").setMedia_source("hot_momentsring");
                    } else {
                        mediaEventBuilder2 = null;
                    }
                    UriRouter.router(getActivity(), dynamicModuleListInfo.allRoute, mediaEventBuilder2);
                }
                break;
            case R.id.fl_look_more:
                DynamicModuleListInfo morningNewsMore = (DynamicModuleListInfo) view.getTag();
                SensorTracker.trackClick("morning_and_evening_news", "mor_and_eve_more");
                if (morningNewsMore != null) {
                    UriRouter.router(getActivity(), morningNewsMore.allRoute, null);
                }
                break;
            case R.id.tv_follow_btn:
                Object TemplateMaterialInfoTag = view.getTag();
                if (TemplateMaterialInfoTag instanceof TemplateMaterialInfo) {
                    TemplateMaterialInfo templateMaterialInfo = (TemplateMaterialInfo) TemplateMaterialInfoTag;
                    LoginActionWrapper.wrapAction(view.getId(), context, view, templateMaterialInfo.authorId, 1, DynamicFragment.class.getSimpleName
                            (), 7013);
                }
                break;
            case R.id.rela_praise:
                // Reads the same three pieces of data as the comment-vote listener from view tags.
                // The comment position defaults to -1 and the short content id to null when their
                // tags are missing.
                Object shortContentComment = view.getTag(R.id.short_content_comment);
                Object commentPosTag = view.getTag(R.id.tv_comment_zan_counts);
                Object shortContentTag2 = view.getTag(R.id.short_content_view);
                Comment comment = null;
                if (shortContentComment instanceof Comment) {
                    comment = (Comment) shortContentComment;
                }
                int commentpos = -1;
                if (commentPosTag instanceof Integer) {
                    commentpos = (int) commentPosTag;
                }
                String shortContentId = null;
                if (shortContentTag2 instanceof String) {
                    shortContentId = (String) shortContentTag2;
                }
                ShortContentTagBean tagBean = new ShortContentTagBean();
                tagBean.commentpos = commentpos;
                tagBean.shortContentId = shortContentId;
                if (comment != null) {
                    commentPresenter.praiseComment(comment, !comment.isPraise(), tagBean);
                    if (adapter instanceof DynamicAdapter) {
                        ((DynamicAdapter) adapter).updateCommentPraiseItemUI(mRecyclerView, !comment.isPraise(), commentpos, shortContentId);
                    }
                }
                break;
            case R.id.item_short_content:
                //观点评论内容部分
            case R.id.ctv_short_content:
                //观点评论内容部分
                Object shortContentRouter1 = view.getTag(R.id.item_short_content);
                Object shortContentRouter2 = view.getTag(R.id.ctv_short_content);
                Object positionTag = view.getTag(R.id.short_content_list_position);

                MediaEventBuilder eventBuilder = MediaEventBuilder.ofBean().setMedia_source("feed")
                        .setMedia_event_value("发现").setMedia_columnname_type("page_discover");
                if (positionTag instanceof Integer) {
                    eventBuilder.setMedia_index_number((Integer) positionTag);
                }
                if (shortContentRouter1 instanceof String) {
                    UriRouter.router(context, (String) shortContentRouter1, eventBuilder);
                }
                if (shortContentRouter2 instanceof String) {
                    UriRouter.router(context, (String) shortContentRouter2, eventBuilder);
                }
                break;

            case R.id.lin_link:
                //短内容评论面带链接，跳转链接操作
                Object linkRouterObj = view.getTag(R.id.lin_link);
                Object itemIdObj = view.getTag(R.id.item_id);
                String toRoute = linkRouterObj instanceof String ? (String) linkRouterObj : "";
                String itemIds = itemIdObj instanceof String ? (String) itemIdObj : "";
                MediaEventBuilder mediaBuilder = MediaEventBuilder.ofBean().setMedia_source("momens_self")
                        .setMedia_source_content_id("" + itemIds);
                ApplinkRouterActivity.router(context, toRoute, mediaBuilder);
                break;
            case R.id.lin_share:
                Object shareDataTag = view.getTag(R.id.lin_share_data);
                if (shareDataTag instanceof TemplateMaterialInfo) {
                    TemplateMaterialInfo info = (TemplateMaterialInfo) shareDataTag;
                    // The template data is converted to a ShortContentItemList so it can use the
                    // same share helper and share code 55 as feed cards.
                    ShortContentShareHelper.share(ShortContentItemList.fromFoundTempInfo(info), 55);
                    SensorTracker.trackMediaShareClick("moments", "page_discover", "" + info.itemId);
                }
                break;

            case R.id.lin_zan:
                //观点评论点赞
                Object templateMaterialInfoTag = view.getTag(R.id.lin_zan_data);
                if (templateMaterialInfoTag instanceof TemplateMaterialInfo) {
                    TemplateMaterialInfo templateMaterialInfo = (TemplateMaterialInfo) templateMaterialInfoTag;
                    // Same toggle as the listener path: the opposite of hasPraise is requested,
                    // and PRAISE_CHANGED is posted at once for an immediate redraw.
                    boolean isPraise = !ResourceUtils.hasBoolean(templateMaterialInfo.hasPraise);
                    String id = templateMaterialInfo.itemId;
                    praisePresenter.praise(id, isPraise);
                    EventBus.getDefault().post(new MessageEvent<>(MessageEventCode.PRAISE_CHANGED, new KVEntity<>(id, isPraise)));
                }
                break;
            case R.id.cons_author:
                // Author rows carry their route as a String tag under R.id.cons_author.
                Object objTag = view.getTag(R.id.cons_author);
                if (objTag instanceof String) {
                    String route = (String) objTag;
                    MediaEventBuilder eventBuilder1 = MediaEventBuilder.ofBean().setMedia_source("page_discover");
                    UriRouter.router(getContext(), route, eventBuilder1);
                }
                break;
            case R.id.lin_comment:
            case R.id.lin_comment_list:
                //回复的评论点击
            case R.id.tv_comment_content:
                //观点评论面带链接，跳转链接操作,评论文本内容部分
                Object activeRouterObj = view.getTag(R.id.tv_comment_content);
                Object commentListRouterObj = view.getTag(R.id.lin_comment_list);
                Object commentRouterObj = view.getTag(R.id.lin_comment);
                Object routerPostionObj = view.getTag(R.id.short_content_list_position);
                MediaEventBuilder mediaBuilder2 = MediaEventBuilder.ofBean().setMedia_source("feed")
                        .setMedia_event_value("发现").setMedia_columnname_type("page_discover");
                if (routerPostionObj instanceof Integer) {
                    mediaBuilder2.setMedia_index_number((Integer) routerPostionObj);
                }
                if (activeRouterObj instanceof String) {
                    UriRouter.router(context, (String) activeRouterObj, mediaBuilder2);
                }
                if (commentListRouterObj instanceof String) {
                    UriRouter.router(context, (String) commentListRouterObj, mediaBuilder2);
                }
                if (commentRouterObj instanceof String) {
                    UriRouter.router(context, (String) commentRouterObj, mediaBuilder2);
                }
                break;
            default:
                break;
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    private void setForbidState(String key, boolean isLogin) {
        // The second argument is true from click paths where the user is already logged in, and
        // false from the post-login event. The answer arrives in getForbidInfoSuccess or
        // getForbidInfoError with the same key.
        presenter4.isForbid(key, isLogin);
    }

    private void toggleBannerLooper(boolean play) {
        // Acts only when the adapter's current holder is a DynamicBannerHolder. Starting needs an
        // idle scroll and item 0 as the first visible row, so the banner turns only when it is at
        // the top. Stopping has no such condition. Any exception from the holder is swallowed.
        try {
            if (adapter != null && mRecyclerView != null && layoutManager != null) {
                BaseViewHolder holder = adapter.currentHolder;
                if (!(holder instanceof DynamicBannerHolder)) {
                    return;
                }
                if (play) {
                    if (mRecyclerView.getScrollState() == RecyclerView.SCROLL_STATE_IDLE
                            && layoutManager.findFirstVisibleItemPosition() == 0) {
                        ((DynamicBannerHolder) holder).startBannerLooper();
                    }
                } else {
                    ((DynamicBannerHolder) holder).stopBannerLooper();
                }
            }
        } catch (Exception ignored) {
        }
    }

    @Override
    public void showLoadingDialog(boolean isShow) {
        if (progressDialog == null) {
            progressDialog = new KRProgressDialog(context);
        }
        if (isShow) {
            progressDialog.show();
        } else {
            progressDialog.dismiss();
        }
    }

    @Override
    public void onDestroyView() {
        mPtr.refreshComplete();
        super.onDestroyView();
        if (redPointPresenter != null) {
            redPointPresenter.detachView();
        }
        if (authorFollowPresenter != null) {
            authorFollowPresenter.detachView();
        }
        if (praisePresenter != null) {
            praisePresenter.detachView();
        }
        if (commentPresenter != null) {
            commentPresenter.detachView();
        }
        if (voteCommitPresenter != null) {
            voteCommitPresenter.detachView();
        }
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
        EventBus.getDefault().unregister(this);
        push_success_bar.release();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            SensorTracker.trackPage("page_discover");
            if (redPointPresenter != null) {
                redPointPresenter.getRedPointInfo();
            }
            startVisibleGif(false);
        } else {
            stopGifImages();
        }
        if (!hidden) {
            AchievePopupHelper.getPopupAchieves();
        }

        toggleBannerLooper(!hidden);
        if (hidden) {
            hiddenState = true;
        } else {
            hiddenState = false;
        }
        if (hidden) {
            SensorTracker.trackTimeEndMediaRead(MediaEventBuilder.ofBean().setMedia_columnname_type("page_discover")
                    .setMedia_event_value("发现"));
        } else {
            SensorTracker.trackTimeBeginMediaRead();
        }
        if (!hidden && presenter4 != null) {
            ExposureSensor.sensorNoScroll(3, mRecyclerView, layoutManager,
                    DynamicFragment.class.getSimpleName(), null, adapter, null);
        }
    }

    @Override
    public void showContent(List<CommonItem> news, boolean isRefresh) {
        if (isRefresh) {
            adapter.setList(news);
            if (mRecyclerView != null && presenter4 != null) {
                mRecyclerView.postDelayed(() -> reportScrollSensor(), 300);
            }
            // Reset so the delayed restartGifPlayback treats whatever GIF card it finds as new.
            playingPosition = -1;
            ResourceUtils.postDelayed(() -> {
                restartGifPlayback();
            }, 100);
        } else {
            //加载更多
            adapter.addToLast(news);
            startVisibleGif(true);
        }
        // The footer gets 0 for a refresh, a non-empty page, or when the presenter reports hasNext
        // or hasNextNoValue. It gets 1 only for a load-more that returned an empty page with
        // neither flag set.
        adapter.bindFooter((isRefresh || !StringUtils.isEmpty(news) || presenter4.hasNext() || presenter4.hasNextNoValue()) ? 0
                : 1);
        // Tells the base load-more scroll listener the request is over, so it can ask for the next
        // page again.
        scrollListener.loadingFinish();
    }

    private void reportScrollSensor() {
        // Same exposure report made in onResume and onHiddenChanged; showContent calls it 300 ms
        // after a refresh.
        ExposureSensor.sensorNoScroll(3, mRecyclerView, layoutManager,
                DynamicFragment.class.getSimpleName(), null, adapter, null);
    }


    private void restartGifPlayback() {
        // Always schedules with isNewData false; after a refresh, playingPosition -1 still makes
        // any GIF card count as new.
        startVisibleGif(false);
    }

    @Override
    public void onShowResultCount(int count) {
        if (count == 0) {
            ResourceUtils.showRefreshResultAnim(tv_refresh_result, ResourceUtils.getString(R.string.update_already_newest));
        }
        showLoadingIndicator(false);
    }

    @Override
    public void getForbidInfoSuccess(String key, UserForbid forbid) {
        if (FORBID_PUBLISH_KEY.equals(key)) {
            if (forbid.hasForbid) {
                AccountExceptionActivity.start(1001, forbid.hint);
            } else {
                ShortContentEditActivity.start(context, 1);
            }
        }
    }

    @Override
    public void getForbidInfoError(String key, String msg) {
        ToastUtils.showMessage(msg);
    }

    @Override
    public void onPraiseStatus(boolean praise, boolean isSuccess, String itemId) {
        //1选择失败且为点赞：需要更新为原来未点赞的UI
        if (!isSuccess) {
            EventBus.getDefault().post(new MessageEvent<>(MessageEventCode.PRAISE_CHANGED, new KVEntity<>(itemId, !praise)));
        }
    }

    @Override
    public void showPraiseComment(PraiseState state, Comment comment, boolean isSuccess, Object... subjects) {
        ShortContentTagBean tagBean = null;
        if (subjects != null && subjects.length > 0 && subjects[0] instanceof ShortContentTagBean) {
            tagBean = (ShortContentTagBean) subjects[0];
        }
        //1.选择失败且为点赞：需要更新为原来未点赞的UI
        if (null != tagBean) {
            if (!isSuccess && adapter instanceof DynamicAdapter) {
                ((DynamicAdapter) adapter).updateCommentPraiseItemUI(mRecyclerView, !comment.isPraise(), tagBean.commentpos, tagBean.shortContentId);
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(MessageEvent event) {
        switch (event.MessageEventCode) {
            case MessageEventCode.PRAISE_CHANGED:
                //观点评论 点赞
                KVEntity<String, Boolean> kVEntity = (KVEntity) event.values;
                // Redraws the like state of the short content with that id, whichever screen
                // posted the change.
                if (kVEntity != null && adapter instanceof DynamicAdapter) {
                    ((DynamicAdapter) adapter).updatePraiseItemUI(mRecyclerView, kVEntity.id, kVEntity.value);
                }
                break;
            case MessageEventCode.REFRESH_FOUND_LIST:
                // Scrolls to top and reloads, but only while the fragment is visible.
                tabTriggerRefresh();
                break;
            case MessageEventCode.UserLoginTran.USER_LOGIN_SUCCESSFUL:
                // Request code 7015 is the one the publish clicks use, so only a login started
                // from publishing continues to the forbid check.
                if (UserManager.getInstance().loginRequestCode == 7015) {
                    setForbidState(FORBID_PUBLISH_KEY, false);
                }
                break;
            case MessageEventCode.DAY_NIGHT_CHANGED:
                // A full rebind restyles the rows, and footer text and line colors switch to the
                // dark or light palette.
                if (adapter != null) {
                    adapter.notifyDataSetChanged();
                    if (DarkModeUtils.isAppDarkMode()) {
                        adapter.setBottomTextColor(R.color.C_40FFFFFF);
                        adapter.setLineColor(R.color.C_40FFFFFF);
                    } else {
                        adapter.setBottomTextColor(R.color.C_40262626);
                        adapter.setLineColor(R.color.C_40262626);
                    }
                }
                break;
            case MessageEventCode.FOLLOW_CHANGED:
                //更新当前的关注状态
                FollowEventEntity followEventEntity = (FollowEventEntity) event.values;
                // Updates the follow state of matching rows, including changes this fragment posts
                // itself from onFollowsChange.
                if (!(event.values == null)) {
                    if (adapter instanceof DynamicAdapter) {
                        ((DynamicAdapter) adapter).updateFollowStatus(followEventEntity.id, followEventEntity.isFollow, followEventEntity.type);
                    }
                }
                break;
            case MessageEventCode.COMMENT_COUNT_CHANGED:
                KVEntity<String, Integer> kve = (KVEntity<String, Integer>) event.values;
                // Updates the shown comment count of the content with that id.
                if (adapter instanceof DynamicAdapter) {
                    ((DynamicAdapter) adapter).updateCommentCounts(kve.id, kve.value);
                }
                break;
            case MessageEventCode.TO_FOLLOW_OR_SYNC_STATUS:

                // Events tagged for other screens are ignored, and return leaves onEvent at once.
                if (!DynamicFragment.class.getSimpleName().equals(event.eventbusTagId)) {
                    return;
                }
                if (event.viewId == R.id.item_common_author_follow_iv) {
                    // In sync mode no request is sent. Following oneself hides the icon. Otherwise
                    // onFollowsChange is called as a success with the opposite of the view's
                    // activated state: an activated view gives 0, which posts FOLLOW_CHANGED with
                    // isFollow false.
                    if (event.shouldSyn) {
                        if (event.values instanceof View) {
                            View followView = (View) event.values;
                            TemplateMaterialInfo templateMaterialInfo = (TemplateMaterialInfo) followView.getTag();
                            if (templateMaterialInfo != null) {
                                if (UserManager.getInstance().getUserId() != null
                                        && templateMaterialInfo.authorId == Long.parseLong(UserManager.getInstance().getUserId())) {
                                    followView.setVisibility(View.GONE);
                                } else {
                                    onFollowsChange(templateMaterialInfo.authorId + "", 1, followView.isActivated() ? 0 : 1, true, followView);
                                }
                            }
                        }
                    } else {
                        if (event.values instanceof View) {
                            View followView = (View) event.values;
                            TemplateMaterialInfo templateMaterialInfo = (TemplateMaterialInfo) followView.getTag();
                            if (templateMaterialInfo != null) {
                                // The icon is flipped first and the request follows the new state.
                                // onFollowsChange flips it back if the request fails.
                                followView.setActivated(!followView.isActivated());
                                if (followView.isActivated()) {
                                    authorFollowPresenter.follow(String.valueOf(templateMaterialInfo.authorId), 1, followView);
                                } else {
                                    authorFollowPresenter.unfollow(String.valueOf(templateMaterialInfo.authorId), 1, followView);
                                }
                            }
                        }
                    }
                }
                break;
            case MessageEventCode.SHORT_CONTENT_PUBLISHING:
                // Only publishes started from fromPage 1 show the push bar, with the
                // pending-review status text.
                if (event.values instanceof ShortContentPublishingResult) {
                    ShortContentPublishingResult values = (ShortContentPublishingResult) event.values;
                    if (1 == values.fromPage) {
                        showPushResult(values.shortContent, "审核中");
                    }
                }
                break;
            case MessageEventCode.SHORT_CONTENT_VOTE_CHANGE:
                VoteLocalInfo localInfo = (VoteLocalInfo) event.values;
                // Redraws the vote card from the local vote info, as posted by onVoteResult or
                // other screens.
                if (localInfo != null && adapter instanceof DynamicAdapter) {
                    ((DynamicAdapter) adapter).updateVote(localInfo);
                }
                break;
            default:
                break;
        }
    }

    public void tabTriggerRefresh() {
        // Hidden or off-screen fragments ignore the request. A visible one scrolls to the top and
        // restarts the presenter's load.
        if (isVisible()) {
            if (mRecyclerView != null) {
                mRecyclerView.scrollToPosition(0);
            }
            if (presenter4 != null) {
                presenter4.start();
            }
        }
    }


    @Override
    public void onFollowsChange(String id, int type, int followOrUnFollow, boolean isSuccess, View v) {
        if (isSuccess) {
            EventBus.getDefault().post(new MessageEvent<>(MessageEventCode.FOLLOW_CHANGED,
                    new FollowEventEntity(type, id, followOrUnFollow == 1)));
            MediaEventBuilder builder = MediaEventBuilder.ofBean();
            if (type == 1) {
                builder.setMedia_content_type("writer");
            }
            SensorTracker.trackMediaFollow(builder.setMedia_content_id(id).setMedia_status(followOrUnFollow == 1 ? "add" : "cancel"));
        } else {
            v.setActivated(!v.isActivated());
        }

    }

    @Override
    public void setUserVisibleHint(boolean visible) {
        super.setUserVisibleHint(visible);
        if (visible) {
            startVisibleGif(false);
            ExposureSensor.sensorNoScroll(3, mRecyclerView, layoutManager,
                    DynamicFragment.class.getSimpleName(), null, adapter, null);
        } else {
            stopGifImages();
        }
    }

    private void stopGifImages() {
        // Only the layout last found by playGifAt is stopped; other cards are not searched.
        if (nineImageLayout != null) {
            nineImageLayout.stopGifImages();
        }
    }

    private void playGifAt(int position, boolean start) {
        // Negative positions are ignored. The holder is found only when that position is laid out,
        // and only a DynamicShortContentHolder has a nine-image layout. The field is replaced by
        // whatever the holder returns, even null.
        if (position >= 0) {
            if (mRecyclerView != null) {
                RecyclerView.ViewHolder holder = mRecyclerView.findViewHolderForAdapterPosition(position);
                if (holder instanceof DynamicShortContentHolder) {
                    nineImageLayout = ((DynamicShortContentHolder) holder).getNineImageLayout();
                    if (null != nineImageLayout) {
                        if (start) {
                            nineImageLayout.startGifImages();
                        } else {
                            nineImageLayout.stopGifImages();
                        }
                    }
                }
            }
        }
    }

    private void startVisibleGif(boolean isNewData) {
        // View type 7 marks the short-content rows searched for GIFs. For example, with
        // playingPosition 4 and the GIF card still at 4 and playing, nothing happens. If the card
        // is now at 6, pending messages are cancelled and a start for 6 is posted.
        int gifPosition = findGifItemPosition(7);
        if (gifPosition >= 0) {
            if (playingPosition != gifPosition || (nineImageLayout == null || !nineImageLayout.isGifImagesPlaying()) || isNewData) {
                cancelGifMessages();
                sendDelayedMessage(gifPosition, MSG_GIF_START);
                playingPosition = gifPosition;
            }
        }
    }
    protected int findGifItemPosition(int targetTypeId) {
        // The first row whose view type matches and which the adapter reports as a GIF short
        // content wins. It looks only at completely visible rows. Example: rows 2 to 5 visible,
        // row 3 matches the type but has no GIF, row 4 has one, so 4 is returned.
        if (layoutManager == null || !(adapter instanceof DynamicAdapter)) {
            return -1;
        }
        int startIndex = layoutManager.findFirstCompletelyVisibleItemPosition();
        int endIndex = layoutManager.findLastCompletelyVisibleItemPosition();
        // Both bounds are -1 when no row is completely visible. If only one bound is -1, the loop
        // still runs over whatever range the two bounds give.
        if (startIndex < 0 && endIndex < 0) {
            return -1;
        }
        for (int index = startIndex; index <= endIndex; index++) {
            if (targetTypeId == adapter.getItemViewType(index)) {
                // 只处理含GIF的短内容
                if (((DynamicAdapter) adapter).isGifShortContent(index)) {
                    return index;
                }
            }
        }
        return -1;    }

    protected void cancelGifMessages() {
        // Clears every pending start or stop message so a queued start for an old position cannot
        // play after the list has moved.
        handler.removeMessages(MSG_GIF_START);
        handler.removeMessages(MSG_GIF_STOP);
    }

    private void sendDelayedMessage(int pos, int what) {
        // An older pending message with the same code is dropped first. A negative position
        // cancels without posting. The zero delay runs the start on a later turn of the handler's
        // looper, not inline.
        handler.removeMessages(what);
        if (pos < 0) {
            return;
        }
        Message msg = Message.obtain();
        msg.arg1 = pos;
        msg.what = what;
        handler.sendMessageDelayed(msg, 0L);
    }

    @Override
    public void onSelectedCallback(VoteLocalInfo data, String optionIds) {
        //提交答案回调
        voteCommitPresenter.commitVoteData(data, optionIds);
    }

    @Override
    public void onClickShareBtnCallback(VoteLocalInfo data, String... shareTag) {
        //vote分享回调
        if (adapter instanceof DynamicAdapter) {
            ((DynamicAdapter) adapter).shareMyVote(data);
        }
    }

    private class ScrollListener extends RecyclerView.OnScrollListener {
        /**
         * On return to idle scrolling it restarts GIF selection if the layout manager is ready,
         * and reports exposure for the base class's exposureSensorList.
         */
        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                if (layoutManager != null) {
                    startVisibleGif(false);
                }
                ExposureSensor.doSensor(3, exposureSensorList,
                        DynamicFragment.class.getSimpleName(), null, null);
            }
        }
    }

    @Override
    public void onVoteResult(VoteLocalInfo data) {
        data.isExpand = true;
        EventBus.getDefault().post(new MessageEvent<>(MessageEventCode.SHORT_CONTENT_VOTE_CHANGE, data));
    }

    private void showPushResult(String result, String status) {
        // The bar shows the published content and its status, tagged with the "page_discover"
        // page.
        push_success_bar.setContent(result);
        push_success_bar.setStatus(status);
        push_success_bar.show("page_discover");
    }

}
