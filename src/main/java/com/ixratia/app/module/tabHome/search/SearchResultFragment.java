/*
 * Shows one tab of search results as a list, sends taps on result rows to detail screens, and
 * keeps follow, like, vote and comment-count state in step through EventBus. The fragment's
 * arguments give the presenter and the adapter their key, type and priority flag. The presenter
 * loads pages, while keyword and type changes arrive as MessageEvents and restart the presenter
 * with the new keyword. A follow tap goes through a login wrapper tagged with a random request id,
 * and its answer comes back as a TO_FOLLOW_OR_SYNC_STATUS event that is handled only when the tag
 * matches. The like, vote and follow changes made here are posted on the bus and come back to this
 * fragment's own onEvent to patch its rows.
 */
package com.ixratia.app.module.tabHome.search;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.ixratia.analytics.MediaEventBuilder;
import com.ixratia.analytics.SensorTracker;
import com.ixratia.app.R;
import com.ixratia.app.app.UserManager;
import com.ixratia.app.base.list.fragment.BaseListFragment;
import com.ixratia.app.base.list.fragment.BaseRefreshLoadMoreAdapter;
import com.ixratia.app.entity.FeedAudioInfo;
import com.ixratia.app.entity.FeedFlowInfo;
import com.ixratia.app.entity.FollowEventEntity;
import com.ixratia.app.entity.HomeVideoFlowInfo;
import com.ixratia.app.entity.KVEntity;
import com.ixratia.app.entity.MessageEvent;
import com.ixratia.app.entity.MessageEventCode;
import com.ixratia.app.entity.TemplateMaterialInfo;
import com.ixratia.app.entity.VoteLocalInfo;
import com.ixratia.app.entity.base.CommonItem;
import com.ixratia.app.entity.search.SearchResultInfo;
import com.ixratia.app.entity.search.SearchType;
import com.ixratia.app.entity.shortContent.ShortContentItemList;
import com.ixratia.app.login.LoginActionWrapper;
import com.ixratia.app.module.comment.presenter.CommentPresenter;
import com.ixratia.app.module.common.ContentHelper;
import com.ixratia.app.module.common.FollowPresenter;
import com.ixratia.app.module.common.FollowView;
import com.ixratia.app.module.common.PraiseView2;
import com.ixratia.app.module.common.PraisePresenter;
import com.ixratia.app.module.common.VoteCommitPresenter;
import com.ixratia.app.module.common.VoteView;
import com.ixratia.app.module.detail.column.AllAudioColumnActivity;
import com.ixratia.app.module.detail.column.AudioHomeActivity;
import com.ixratia.app.module.shortContent.customView.ShortContentVotePlugView;
import com.ixratia.app.module.shortContent.ShortContentShareHelper;
import com.ixratia.app.module.tabHome.holder.TextViewReadListener;
import com.ixratia.app.module.tabHome.newsLatest.detail.NewsFlashDetailActivity;
import com.ixratia.app.module.tabHome.search.contract.FollowStatusListener;
import com.ixratia.app.module.tabHome.search.contract.SearchListView;
import com.ixratia.app.module.userBusiness.user.UserHomeActivity;
import com.ixratia.app.player.VideoDetailActivity;
import com.ixratia.app.ui.ApplinkRouterActivity;
import com.ixratia.app.utils.ClickUtils;
import com.ixratia.app.utils.ReadRecordUtils;
import com.ixratia.app.utils.ResourceUtils;
import com.ixratia.app.utils.StringUtils;
import com.ixratia.app.utils.UriRouter;

import java.util.UUID;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Acts as click listener for every row view the adapter binds, and as the view for the follow,
 * praise and vote presenters it creates in initView2.
 */
public class SearchResultFragment extends BaseListFragment<CommonItem, SearchResultPresenter> implements View.OnClickListener,
        FollowView, PraiseView2, VoteView, ShortContentVotePlugView.VoteCardCallback, FollowStatusListener, SearchListView {

    /**
     * Request code passed to UserHomeActivity.start from both author row cases in onClick.
     */
    public static final int REQUEST_CODE_USER_HOME = 0x3e9;
    /**
     * Argument key for the priority-relation flag; it is written by newInstance and read back by
     * providePresenter and provideAdapter.
     */
    private static final String PRIORITY_RELATION_KEY = "KEY_IS_PRIORITY_RELATION";
    FollowPresenter followPresenter;
    public PraisePresenter praisePresenter;
    private int searchType;
    /**
     * Set when the follow button is tapped and cleared when the matching TO_FOLLOW_OR_SYNC_STATUS
     * event arrives; while it is set, a login-success event does not reload the author list.
     */
    private boolean followPending;
    /**
     * Fresh UUID for each follow tap; bus events whose eventbusTagId differs are ignored, so only
     * the latest tap's answer is handled.
     */
    private String followRequestId;
    private CommentPresenter commentHelper;
    private VoteCommitPresenter votePresenter;
    /**
     * True when the arguments' type is "author"; it is set in provideAdapter and read when a login
     * succeeds.
     */
    boolean isAuthorSearch;
    /**
     * This flag and isNoMore together gate onFollowStatus, so follow states are rebound only while
     * the list is at rest and fully loaded.
     */
    private boolean isScrollIdle = true;
    /**
     * Starts true and changes only on downward scrolls, taking the footer's hasMore state at that
     * moment.
     */
    private boolean isNoMore = true;

    @Override
    public int provideLayoutId() {
        return R.layout.fragment_search_result;
    }

    @Override
    protected void initView2() {
        // Paired with the unregister call at the end of onDestroyView, so each view lifetime
        // registers exactly once.
        EventBus.getDefault().register(this);
        super.initView2();
        // Pull-to-refresh is off; reloads come only from bus events, sort taps and retry.
        mPtr.setEnabled(false);
        votePresenter = new VoteCommitPresenter();
        votePresenter.attachView(this);
        MediaEventBuilder eventBuilder = MediaEventBuilder.ofBean();
        eventBuilder.setMedia_source("search_result");
        // Likes from this screen are tracked with media source "search_result".
        praisePresenter = new PraisePresenter(120, eventBuilder);
        praisePresenter.attachView(this);
        followPresenter = new FollowPresenter(1);
        followPresenter.attachView(this);

        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Only downward scrolls (dy > 0) update isNoMore, so a manual drag upward keeps
                // the value from the last downward scroll.
                if (dy > 0) { // 筛选掉手动上拉  dx \ dy < 0 ；
                    if (!adapter.getFooterHolder().hasMore()) {
                        isNoMore = true;
                    } else {
                        isNoMore = false;
                    }
                }
            }

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // IDLE marks the list as at rest; DRAGGING and SETTLING both count as moving.
                // Other states leave the flag unchanged.
                switch (newState) {
                    case RecyclerView.SCROLL_STATE_IDLE:
                        isScrollIdle = true;
                        break;
                    case RecyclerView.SCROLL_STATE_DRAGGING:
                    case RecyclerView.SCROLL_STATE_SETTLING:
                        isScrollIdle = false;
                        break;
                }
            }
        });
    }

    /**
     * The type string picks the tab; passing "author" makes provideAdapter flag the list as an
     * author search.
     */
    public static Fragment newInstance(String type, boolean isPriorityRelation) {
        Bundle bundle = new Bundle();
        bundle.putString("_TYPE", type);
        bundle.putBoolean(PRIORITY_RELATION_KEY, isPriorityRelation);
        Fragment fragment = new SearchResultFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public SearchResultPresenter providePresenter() {
        // Defaults are kept only when there is no arguments bundle; Bundle.getString returns null
        // for a missing entry, so key or type may reach the presenter as null.
        String key = "";
        String type = "";
        boolean isPriorityRelation = false;
        Bundle arguments = getArguments();
        if (arguments != null) {
            key = arguments.getString("_KEY");
            type = arguments.getString("_TYPE");
            isPriorityRelation = arguments.getBoolean(PRIORITY_RELATION_KEY);
        }
        return new SearchResultPresenter(key, type, isPriorityRelation);
    }

    @Override
    protected BaseRefreshLoadMoreAdapter<CommonItem> provideAdapter() {
        String key = "";
        String type = "";
        boolean isPriorityRelation = false;
        final Bundle arguments = getArguments();
        if (arguments != null) {
            key = arguments.getString("_KEY");
            type = arguments.getString("_TYPE");
            isPriorityRelation = arguments.getBoolean(PRIORITY_RELATION_KEY);
        }
        // The negation of this flag is the fourth adapter argument, so author searches and all
        // other types differ there.
        isAuthorSearch = "author".equals(type);
        SearchResultAdapter adapter =
                new SearchResultAdapter(getContext(), this, key, !isAuthorSearch, isPriorityRelation, this,
                        type);
        // The load-more footer is shown once the list holds at least one item.
        adapter.setMinCountShowFooter(1);
        return adapter;
    }

    @Override
    public void refreshData() {
        // An empty list is left as it is, with no loading state shown; otherwise the rows are
        // cleared and the loading view replaces them.
        if (adapter.getItemCount() > 0) {
            adapter.clear();
            adapter.onShowLoading();
        }
    }

    @Override
    public void onClick(View v) {
        // Feed-flow rows are handled before the double-click guard, so they are not throttled.
        // When the title holder is tagged, the title is marked read and the item id is saved in
        // the read records. Any exception ends the tap silently.
        if (v.getTag() instanceof FeedFlowInfo) {
            try {
                MediaEventBuilder eventBuilder = presenter4.trackPoint(true);
                FeedFlowInfo info = (FeedFlowInfo) v.getTag();
                UriRouter.router(getActivity(), info.route, eventBuilder);
                if (v.getTag(R.id.holder_title_read) instanceof TextViewReadListener) {
                    ((TextViewReadListener) v.getTag(R.id.holder_title_read)).setTextViewRead();
                    ReadRecordUtils.readRecordStore.saveOrUpdate(info.itemId);
                }
            } catch (Exception e) {
            }
            return;
        }
        // The tracking builder is made before the throttle check, so trackPoint(false) also runs
        // for taps that are then dropped.
        MediaEventBuilder eventBuilder = presenter4.trackPoint(false);
        // Throttling is keyed by this class name, so every view of the fragment shares one
        // double-click window.
        if (ClickUtils.isFastDoubleClick(SearchResultFragment.class.getName())) {
            return;
        }
        switch (v.getId()) {
            case R.id.rl_user:
                // The author route comes from the author_route tag; with no String tag the route
                // stays empty and nothing opens.
                String item_route = "";
                Object routeTag = v.getTag(R.id.author_route);
                if (routeTag instanceof String) {
                    item_route = (String) routeTag;
                }
                MediaEventBuilder builder1 = MediaEventBuilder.ofBean();
                builder1.setMedia_source("search_result");
                builder1.setMedia_source_name("搜索_动态内容");
                if (StringUtils.notEmpty(item_route)) {
                    UriRouter.router(context, item_route, builder1);
                }
                break;
            case R.id.tv_header_more: // 去音频列表
                 if (getActivity() != null){
                     AllAudioColumnActivity.start(getActivity(), MediaEventBuilder.ofBean().setMedia_source("page_search").setMedia_value_name("搜索_音频"));
                 }
                break;
            // Sort buttons act only while activated. The list is cleared and shows loading before
            // the presenter reloads with sort "score"; the tracker records "related".
            case R.id.sort_relation:
                if (!v.isActivated()) {
                    return;
                }
                adapter.clear();
                adapter.onShowLoading();
                presenter4.setSort("score");
                SensorTracker.tracSearchResualtSort("related");
                break;
            // Same flow as relevance sort, with presenter sort "date" and tracked value "time".
            case R.id.sort_time:
                if (!v.isActivated()) {
                    return;
                }
                adapter.clear();
                adapter.onShowLoading();
                presenter4.setSort("date");
                SensorTracker.tracSearchResualtSort("time");
                break;
            case R.id.video:
                // Like the other content cases, this opens the item and then saves it to search
                // history as a type string plus item id.
                SearchResultInfo.Video video = (SearchResultInfo.Video) v.getTag();
                VideoDetailActivity.start(getContext(), video.itemId, eventBuilder, video.isVerticalVideo());
                presenter4.saveSearchHistory("video", video.itemId);
                break;
            case R.id.post:
                Object tag = v.getTag();
                if (tag instanceof SearchResultInfo.Article) {
                    SearchResultInfo.Article article = (SearchResultInfo.Article) tag;
                    String type = article.getType();
                    String itemId = article.itemId;
                    UriRouter.router(getActivity(), article.route, eventBuilder);
                    presenter4.saveSearchHistory(type, itemId);
                }
                break;
            case R.id.audio:
                SearchResultInfo.Audio audio = (SearchResultInfo.Audio) v.getTag();
                if (audio == null) {
                    return;
                }
                UriRouter.router(getContext(), audio.route, eventBuilder);
                presenter4.saveSearchHistory("audio", audio.itemId);
                break;
            case R.id.item_search_live_root:
                SearchResultInfo.Live live = (SearchResultInfo.Live) v.getTag();
                if (live == null) {
                    return;
                }
                UriRouter.router(getActivity(), live.route, eventBuilder);
                presenter4.saveSearchHistory("live", live.itemId);
                break;
            case R.id.newsflash:
                // The tag is turned into the id with String.valueOf, so any tag object's string
                // form is used both to open the item and as its history id.
                String newsFlashId = String.valueOf(v.getTag());
                NewsFlashDetailActivity.start(getContext(), newsFlashId, eventBuilder);
                presenter4.saveSearchHistory("newsflash", newsFlashId);
                break;
            case R.id.user:
                Object object = v.getTag();
                // Only Author tags open the user home, with source name "搜索_作者" and
                // REQUEST_CODE_USER_HOME.
                if (object instanceof SearchResultInfo.Author) {
                    SearchResultInfo.Author author = (SearchResultInfo.Author) object;
                    eventBuilder.setMedia_source_name("搜索_作者");
                    UserHomeActivity.start(context, author.authorId, "article", eventBuilder, REQUEST_CODE_USER_HOME);
                    presenter4.saveSearchHistory("user", author.authorId);
                }
                break;
            case R.id.cons_user:
                // This row keeps the user id under its own view id as a tag key, not as the plain
                // tag.
                Object userTag = v.getTag(R.id.cons_user);
                if (userTag instanceof String) {
                    String userId = (String) userTag;
                    UserHomeActivity.start(context, userId, "article", eventBuilder, REQUEST_CODE_USER_HOME);
                    presenter4.saveSearchHistory("user", userId);
                }
                break;
            case R.id.tv_follow:
                // followPending and the follow id are set before the login wrapper runs, so the
                // later sync event can find the author and skip a reload on login.
                followPending = true;
                SearchResultInfo.Author authorInfo = (SearchResultInfo.Author) v.getTag();
                followPresenter.updateFollowId(authorInfo.authorId);
                followRequestId = UUID.randomUUID().toString();
                // The wrapper is called only when StringUtils.isNumberNotLt0 accepts the id,
                // because Long.parseLong comes next and the request id travels with it.
                if (StringUtils.isNumberNotLt0(authorInfo.authorId)) {
                    LoginActionWrapper.wrapAction(v.getId(), context, v, Long.parseLong(authorInfo.authorId), 1, followRequestId, 7013);
                }
                break;
            case R.id.lin_zan:
                Object objItemId = v.getTag(R.id.item_id);
                if (objItemId instanceof String) {
                    String itemId = (String) objItemId; //点赞用到的id
                    Object objItemIsPraised = v.getTag(R.id.item_is_praised);
                    if (objItemIsPraised instanceof TemplateMaterialInfo) {
                        // The new state is the opposite of the current hasPraise value; for
                        // example, hasPraise read as true sends praise(itemId, false).
                        boolean status = !ResourceUtils.hasBoolean(((TemplateMaterialInfo) objItemIsPraised).hasPraise);
                        praisePresenter.praise(itemId, status);
                    }
                }
                break;
            case R.id.lin_share:
                Object objShare = v.getTag(R.id.lin_share_data);
                if (objShare instanceof TemplateMaterialInfo) {
                    TemplateMaterialInfo shortContentHolderInfo = (TemplateMaterialInfo) objShare;
                    // Special characters are stripped from the material's content before it is
                    // turned into a ShortContentItemList for sharing.
                    shortContentHolderInfo.content = ContentHelper.textRemoveSpecialChar(shortContentHolderInfo.content);
                    ShortContentItemList item = ShortContentItemList.fromTempInfo(shortContentHolderInfo);
                    ShortContentShareHelper.share(item, 53);
                    SensorTracker.trackMediaShareClick("moments", "search_result",
                            shortContentHolderInfo.itemId);
                }
                break;
            case R.id.lin_link:
                // Both values default to empty when their tags are missing, so the router still
                // gets a string link and a content id.
                String link = "";
                String linkId = "";
                Object objLink = v.getTag(R.id.lin_link);
                if (objLink instanceof String) {
                    link = (String) objLink;
                }
                Object objLinkId = v.getTag(R.id.item_id);
                if (objLinkId instanceof String) {
                    linkId = (String) objLinkId;
                }
                MediaEventBuilder builder = MediaEventBuilder.ofBean().setMedia_source("momens_self")
                        .setMedia_source_content_id("" + linkId);
                ApplinkRouterActivity.router(context, link, builder);
                break;
            case R.id.lin_comment:
                Object objLinkComment = v.getTag();
                // The comment route is the plain tag; the list position, when tagged as an
                // Integer, is added to the tracking builder.
                if (objLinkComment instanceof String) {
                    MediaEventBuilder builder2 = MediaEventBuilder.ofBean();
                    Object index = v.getTag(R.id.sensor_index);
                    if (index instanceof Integer) {
                        int dataIndex = ((int) index);
                        builder2.setMedia_index_number(dataIndex);
                    }
                    UriRouter.router(context, (String) objLinkComment, builder2);
                }
                break;
            case R.id.ctv_short_content:
            case R.id.item_short_content:
                Object objLinkContent = v.getTag();
                if (objLinkContent instanceof String) {
                    MediaEventBuilder builder3 = MediaEventBuilder.ofBean();
                    builder3.setMedia_event_value("搜索_动态内容");
                    builder3.setMedia_source("search_result");
                    UriRouter.router(context, (String) objLinkContent, builder3);
                }
                break;
            case R.id.holder_column_audio:
                try {
                    // A tag that is not HomeVideoFlowInfo, or material that is not FeedAudioInfo,
                    // raises an exception that is ignored, so nothing opens.
                    HomeVideoFlowInfo tag1 = (HomeVideoFlowInfo) v.getTag();
                    FeedAudioInfo video1 = (FeedAudioInfo) tag1.templateMaterial;
                    AudioHomeActivity.start(
                            getActivity(), video1.itemId,
                            MediaEventBuilder.ofBean().setMedia_source("search_result").setMedia_event_value("搜索_音频")
                                    .setMedia_content_type("audiocolumn")
                                    .setMedia_columnname_type("page_search"));
                } catch (Exception e) {
                }
                break;
        }
    }

    @Override
    public void onDestroyView() {
        // The three presenters are detached after the base teardown, each only if it was created.
        super.onDestroyView();
        if (followPresenter != null) {
            followPresenter.detachView();
        }
        if (votePresenter != null) {
            votePresenter.detachView();
        }
        if (praisePresenter != null) {
            praisePresenter.detachView();
        }
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(MessageEvent event) {
        // Runs on the main thread. Events are dropped while the fragment has no activity, while it
        // is finishing, or when the event is null.
        if (getActivity() == null) {
            return;
        }
        if (getActivity().isFinishing() || event == null) {
            return;
        }
        switch (event.MessageEventCode) {
            case MessageEventCode.UserLoginTran.USER_LOGIN_SUCCESSFUL:
                // Only author search reloads after login, and only when no follow tap is waiting
                // for its answer.
                if (!isAuthorSearch) {
                    return;
                }
                if (!followPending) {
                    presenter4.start();
                }
                break;
            case MessageEventCode.SEARCH_RESULT_TYPE:
                // The tab type is stored for later keyword updates. A type above zero restarts the
                // search through getType, for example 6 gives "author".
                SearchType type = (SearchType) event.values;
                searchType = type.type;
                ((SearchResultAdapter) adapter).updateKeyWord(type.keyWord);
                if (searchType > 0) {
                    presenter4.start(type.keyWord, getType(searchType));
                }
                break;
            case MessageEventCode.FOLLOW_CHANGED: // 更新关注状态
                if (event.values instanceof FollowEventEntity) {
                    FollowEventEntity followEventEntity = (FollowEventEntity) event.values;
                    // The follow id is set before refreshFollowStatus because that method reads
                    // the id back from followPresenter.
                    followPresenter.updateFollowId(followEventEntity.id);
                    // 直接操作关注状态
                    refreshFollowStatus(followEventEntity.isFollow);
                }
                break;
            case MessageEventCode.PRAISE_CHANGED: // 更新点赞状态
                // Rows with this item id are patched in place from the id/value pair, without
                // reloading.
                KVEntity<String, Boolean> likeStatus = (KVEntity) event.values;
                if (likeStatus != null && adapter instanceof SearchResultAdapter) {
                    ((SearchResultAdapter) adapter).updatePraiseItemUI(mRecyclerView, likeStatus.id,
                            likeStatus.value);
                }
                break;
            case MessageEventCode.SHORT_CONTENT_VOTE_CHANGE: // 更新投票
                VoteLocalInfo voteLocalInfo = (VoteLocalInfo) event.values;
                if (voteLocalInfo != null && adapter instanceof SearchResultAdapter) {
                    ((SearchResultAdapter) adapter).updateVoteResult(voteLocalInfo.itemId, voteLocalInfo.voteItemList);
                }
                break;
            case MessageEventCode.COMMENT_COUNT_CHANGED: // 更新评论数
                KVEntity<String, Integer> updateCommenetKVEntity = (KVEntity) event.values;
                if (updateCommenetKVEntity != null && adapter instanceof SearchResultAdapter) {
                    ((SearchResultAdapter) adapter).updataCommentCounts(updateCommenetKVEntity.id,
                            updateCommenetKVEntity.value);
                }
                break;
            case MessageEventCode.SEARCH_KEYWORD_UPDATE:
                ((SearchResultAdapter) adapter).updateKeyWord((String) event.values);
                // Reuses the type from the last SEARCH_RESULT_TYPE event; while searchType is
                // still 0 only the adapter keyword changes.
                if (searchType > 0) {
                    presenter4.start((String) event.values, getType(searchType));
                }
                break;
            case MessageEventCode.TO_FOLLOW_OR_SYNC_STATUS:
                // Events from other follow taps, or any before a tap has been made, carry another
                // tag id and are ignored.
                if (followRequestId == null || !followRequestId.equals(event.eventbusTagId)) {
                    return;
                }
                if (event.viewId == R.id.tv_follow) {
                    // Sync branch: the view's activated state is turned into isFollow, so an
                    // activated button gives 0 and an inactive one gives 1. onFollowsChange then
                    // posts FOLLOW_CHANGED, which this fragment also receives.
                    if (event.shouldSyn) {
                        followPending = false;
                        Object values = event.values;
                        if (values instanceof View) {
                            View view = (View) values;
                            SearchResultInfo.Author authorInfo = (SearchResultInfo.Author) view.getTag();
                            if (authorInfo != null) {
                                onFollowsChange(authorInfo.authorId, 1, view.isActivated() ? 0 : 1,
                                        true,
                                        view);
                            }
                        }
                    } else {
                        // Local branch: the button is toggled first, and its new activated state
                        // decides whether updateFollowState follows or unfollows.
                        followPending = false;
                        Object values = event.values;
                        if (values instanceof View) {
                            View view = (View) values;
                            SearchResultInfo.Author authorInfo = (SearchResultInfo.Author) view.getTag();
                            if (authorInfo != null) {
                                followPresenter.updateFollowId(authorInfo.authorId);
                            }
                            view.setActivated(!view.isActivated());
                            updateFollowState(view.isActivated(), view);
                        }
                    }
                }
                break;
        }
    }

    @Override
    public void onFollowStatus() {
        // Rows are rebound only when scrolling has stopped and the last downward scroll found no
        // more pages; otherwise the update is skipped.
        if (isScrollIdle && isNoMore) {
            ((SearchResultAdapter) adapter).updateUserFollow();
        }
    }

    @Override
    public void onFollowsChange(final String targetId, int type, final int isFollow, boolean shouldSyn, View view) {
        // With shouldSyn the change is posted, and isFollow 1 means followed. Without it the list
        // is refreshed with isFollow == 0, so 0 gives true here.
        if (shouldSyn) {
            EventBus.getDefault().post(new MessageEvent<>(MessageEventCode.FOLLOW_CHANGED,
                    new FollowEventEntity(type, targetId, isFollow == 1)));
        } else {
            refreshFollowStatus(isFollow == 0);
        }
    }

    /**
     * 更新关注状态
     */
    private void updateFollowState(boolean isFollow, View view) {
        // 直接操作关注状态
        refreshFollowStatus(isFollow);
        // The list is updated first; the network follow or unfollow is skipped when the follow id
        // matches the current user's id.
        if (TextUtils.equals(followPresenter.getFollowId(), UserManager.getInstance().getUserId())) {
            return;
        }
        if (isFollow) {
            followPresenter.follow(view);
        } else {
            followPresenter.unfollow(view);
        }
    }

    /**
     * 刷新关注状态
     */
    private void refreshFollowStatus(boolean isFollow) {
        // Rows matching the presenter's current follow id get the new state.
        if (adapter instanceof SearchResultAdapter) {
            ((SearchResultAdapter) adapter).updateFollowStatus(followPresenter.getFollowId(), isFollow);
        }
    }

    @Override
    public void showLoadingIndicator(boolean pullToRefresh) {

    }

    @Override
    public void onRetryListener() {
        // Shows the loading view before restarting the presenter with its current query.
        adapter.onShowLoading();
        presenter4.start();
    }

    @Override
    public void onPraiseStatus(boolean isPraise, boolean doApiAction, String itemId) {
        // Posted only when doApiAction is true; the event returns to onEvent as PRAISE_CHANGED and
        // patches the matching rows.
        if (doApiAction) {
            EventBus.getDefault().post(new MessageEvent<>(MessageEventCode.PRAISE_CHANGED,
                    new KVEntity<>(itemId, isPraise)));
        }
    }

    @Override
    public void onClickShareBtnCallback(VoteLocalInfo voteLocalInfo, String... itemId) {
    }

    @Override
    public void onVoteResult(VoteLocalInfo voteLocalInfo) {
        // The card is marked expanded before the result is posted, so rows updated from the event
        // show the expanded result.
        voteLocalInfo.isExpand = true;
        EventBus.getDefault().post(new MessageEvent<>(MessageEventCode.SHORT_CONTENT_VOTE_CHANGE, voteLocalInfo));
    }

    @Override
    public void onSelectedCallback(VoteLocalInfo voteItemCallBackBean, String ids) {
        // The chosen option ids are committed through votePresenter, which was attached to this
        // fragment in initView2.
        votePresenter.commitVoteData(voteItemCallBackBean, ids);
    }

    public String getType(int type) {
        // Maps the numeric tab type to the presenter's type string; callers pass only values above
        // zero, and anything outside 1 to 7 yields an empty string.
        switch (type) {
            case 1:
                return "article";
            case 2:
                return "newsflash";
            case 3:
                return "live";
            case 4:
                return "video";
            case 5:
                return "audio";
            case 6:
                return "author";
            case 7:
                return "moments";
            default:
                return "";
        }
    }
}
