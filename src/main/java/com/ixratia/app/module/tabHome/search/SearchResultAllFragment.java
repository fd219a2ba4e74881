/*
 * Shows the combined ("all") tab of search results and routes taps on its rows to the matching
 * detail screens. The host posts a SEARCH_KEYWORD_UPDATE event on the EventBus, and this fragment
 * stores the keyword, clears the adapter and asks SearchResultAllPresenter to search. Results come
 * back through showContent, showEmptyPage or showErrorPage, and replies for an older keyword are
 * dropped. A follow tap gets a fresh followRequestId and goes through LoginActionWrapper. The
 * TO_FOLLOW_OR_SYNC_STATUS event tagged with that id then drives FollowPresenter and updates the
 * adapter's rows. Visibility and lifecycle callbacks report read time and the exposure of
 * on-screen items to Sensors analytics.
 */
package com.ixratia.app.module.tabHome.search;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.ixratia.analytics.MediaEventBuilder;
import com.ixratia.analytics.SensorTracker;
import com.ixratia.app.R;
import com.ixratia.app.app.UserManager;
import com.ixratia.app.base.list.fragment.BaseLazyListFragment;
import com.ixratia.app.base.list.fragment.BaseRefreshLoadMoreAdapter;
import com.ixratia.app.entity.FeedFlowInfo;
import com.ixratia.app.entity.FollowEventEntity;
import com.ixratia.app.entity.MessageEvent;
import com.ixratia.app.entity.MessageEventCode;
import com.ixratia.app.entity.base.CommonItem;
import com.ixratia.app.entity.search.SearchResultInfo;
import com.ixratia.app.login.LoginActionWrapper;
import com.ixratia.app.module.common.FollowPresenter;
import com.ixratia.app.module.common.FollowView;
import com.ixratia.app.module.companyaccount.CompanyAllActivity;
import com.ixratia.app.module.sensor.ExposureSensor;
import com.ixratia.app.module.tabHome.holder.TextViewReadListener;
import com.ixratia.app.module.tabHome.newsLatest.detail.NewsFlashDetailActivity;
import com.ixratia.app.module.tabHome.search.listener.AuthorClickListener;
import com.ixratia.app.module.tabHome.search.contract.FollowStatusListener;
import com.ixratia.app.module.tabHome.search.contract.HotWordListener;
import com.ixratia.app.module.tabHome.search.contract.SearchStateView;
import com.ixratia.app.module.userBusiness.user.UserHomeActivity;
import com.ixratia.app.player.VideoDetailActivity;
import com.ixratia.app.utils.ClickUtils;
import com.ixratia.app.utils.DarkModeUtils;
import com.ixratia.app.utils.ReadRecordUtils;
import com.ixratia.app.utils.ResourceUtils;
import com.ixratia.app.utils.StringUtils;
import com.ixratia.app.utils.UriRouter;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;

import java.util.List;
import java.util.UUID;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SearchResultAllFragment extends BaseLazyListFragment<CommonItem, SearchResultAllPresenter> implements
        View.OnClickListener, BaseRefreshLoadMoreAdapter.RetryListener, FollowView, FollowStatusListener,
        SearchStateView.ContentView {
    /**
     * Request code passed to UserHomeActivity.start for every author or company page opened from
     * this list.
     */
    public static final int REQUEST_CODE = 1001;
    /**
     * Static, so one value is shared by every instance in the process. A follow tap replaces it
     * with a new random UUID, and onEvent ignores any TO_FOLLOW_OR_SYNC_STATUS event whose tag id
     * differs, so only the latest tap's reply is acted on.
     */
    public static String followRequestId;
    /**
     * Current search term. It is set only by SEARCH_KEYWORD_UPDATE, and showContent and
     * showEmptyPage drop results whose key differs from it.
     */
    String keyword;
    String lastKeyword;
    /**
     * The host activity, when it implements HotWordListener; it is set in onAttach and cleared in
     * onDestroyView. Every use checks it for null, so taps still navigate when no host listens.
     */
    HotWordListener searchListener;
    /**
     * 是否正在执行关注请求，此时不刷新
     */
    private boolean isFollowing;
    /**
     * Mirrors the last setUserVisibleHint value; it gates read-time tracking in onPause and
     * onResume and the exposure report on resume.
     */
    private boolean isUserVisible;
    /**
     * Pull-to-refresh container; initView2 disables it, so this list cannot be refreshed by
     * pulling.
     */
    @BindView(R.id.ptr)
    PtrClassicFrameLayout mPtr;
    @BindView(R.id.recyclerView)
    protected RecyclerView mRecyclerView;
    /**
     * One shared analytics builder, passed to most navigation calls so opened pages are attributed
     * to the combined search tab.
     */
    MediaEventBuilder mediaParams = MediaEventBuilder.onlySource("search_result").setMedia_event_value("搜索_综合");
    @Override
    protected void initView2() {
        super.initView2();
        org.greenrobot.eventbus.EventBus.getDefault().register(this);
        mPtr.setEnabled(false);
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    ExposureSensor.doSensor(5, exposureSensorList,
                            SearchResultAllFragment.class.getSimpleName(), null, null);
                }
            }
        });
    }

    @Override
    protected void onPreCreate() {

    }

    @Override
    public int provideLayoutId() {
        return R.layout.fragment_list_refresh;
    }

    /**
     * Builds the FollowPresenter alongside the list presenter and attaches this fragment as its
     * FollowView. onDestroyView detaches it.
     */
    @Override
    public SearchResultAllPresenter providePresenter() {
        followPresenter = new FollowPresenter(1);
        followPresenter.attachView(this);
        return new SearchResultAllPresenter();
    }

    FollowPresenter followPresenter;

    public static Fragment newInstance() {
        return new SearchResultAllFragment();
    }

    /**
     * Only acts when the reply belongs to the current keyword. For example, a search for "abc"
     * that replies after the user switched to "abd" is ignored. A blank text falls back to a
     * default message, and a host SearchActivity gets the search tracked with result flag "null".
     */
    @Override
    public void showEmptyPage(String emptyText, String retryParam) {
        if (retryParam.equals(keyword) && adapter != null) {
            if (TextUtils.isEmpty(emptyText)) {
                emptyText = "暂无数据";
            }
            adapter.onShowEmpty(emptyText);
            if (getActivity() instanceof SearchActivity) {
                SensorTracker.trackMediaSearch(retryParam, ((SearchActivity) getActivity()).source, "null");
            }
        }
    }

    /**
     * Unlike the empty and content paths, this applies no keyword check, so an error from any
     * request replaces the list with the error page. It does nothing before the adapter exists.
     */
    @Override
    public void showErrorPage(String errorText) {
        if (adapter == null) {
            return;
        }
        if (TextUtils.isEmpty(errorText)) {
            errorText = "网络请求失败，点击屏幕重新加载";
        }
        adapter.onShowError(errorText);
    }

    @Override
    public void showContent(List<CommonItem> list, String key) {
        if (key.equals(keyword) && adapter != null) {
            ((SearchResultAllAdapter) adapter).setList(list, key);
            adapter.getFooterHolder().bind(1);
            if (getActivity() instanceof SearchActivity) {
                // An empty list sends no search tracking. If the first item's type is -700012, the
                // search is reported as "null"; otherwise it is reported as "nonnull".
                if (list.size() > 0) {
                    if (list.get(0).type == -700012) {
                        SensorTracker.trackMediaSearch(key, ((SearchActivity) getActivity()).source, "null");
                    } else {
                        SensorTracker.trackMediaSearch(key, ((SearchActivity) getActivity()).source, "nonnull");
                    }
                }
            }
            if (mRecyclerView != null && presenter3 != null) {
                // Posted 300 ms later, after the new rows were handed to the adapter, so the items
                // visible without any scroll are counted.
                mRecyclerView.postDelayed(() -> {
                    trackNoScrollExposure();
                }, 300);
            }
        }
    }

    /**
     * 不滑动的情况下的曝光埋点
     */
    private void trackNoScrollExposure() {
        ExposureSensor.sensorNoScroll(5, mRecyclerView, layoutManager,
                SearchResultAllFragment.class.getSimpleName(),
                null, adapter, null);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (followPresenter != null) {
            followPresenter.detachView();
        }
        org.greenrobot.eventbus.EventBus.getDefault().unregister(this);
        searchListener = null;
    }

    /**
     * 本地搜索框更新关键词后，拉取列表数据
     * 关注或取消关注对象并且被订阅者跟发起关注的是同一个
     * 同步关注对象的状态
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(MessageEvent event) {
        if (getActivity() == null || getActivity().isFinishing() || event == null) {
            return;
        }
        switch (event.MessageEventCode) {
            // After a login, the current keyword is searched again. This is skipped while
            // isFollowing is set: a follow tap sets it, and the TO_FOLLOW_OR_SYNC_STATUS branches
            // clear it.
            case MessageEventCode.UserLoginTran.USER_LOGIN_SUCCESSFUL: {
                if (!isFollowing) {
                    presenter3.searchKeyword(keyword);
                }
                break;
            }
            case MessageEventCode.SEARCH_KEYWORD_UPDATE: {
                SensorTracker.pageMediaReadList("搜索_综合", "page_search", true);
                // event.values is cast to String without a check. Old rows are cleared before the
                // adapter learns the new keyword and the presenter searches, so results of the
                // previous term never mix with the new ones.
                keyword = (String) event.values;
                lastKeyword = keyword;
                if (((SearchResultAllAdapter) adapter).getDataCount() > 0) {
                    ((SearchResultAllAdapter) adapter).clear();
                }
                ((SearchResultAllAdapter) adapter).updateKeyWord(keyword);
                presenter3.doSearch(keyword, false);
                break;
            }
            case MessageEventCode.FOLLOW_CHANGED: {
                // FOLLOW_CHANGED may be posted by onFollowsChange in this or any other subscriber.
                // The presenter's follow id is set first because setFollowStatus marks the rows
                // matching that id.
                if (event.values instanceof FollowEventEntity) {
                    FollowEventEntity followEventEntity = (FollowEventEntity) event.values;
                    followPresenter.updateFollowId(followEventEntity.id);
                    setFollowStatus(followEventEntity.isFollow);
                }
                break;
            }
            case MessageEventCode.TO_FOLLOW_OR_SYNC_STATUS: {
                // Returning here also ends handling for events that are not the reply to this
                // fragment's latest follow tap.
                if (followRequestId == null || !followRequestId.equals(event.eventbusTagId)) {
                    return;
                }
                // 点击关注或者取消关注
                if (event.viewId == R.id.tv_follow) { // 作者关注按钮
                    // In the sync path the target state is read from the button. If activated
                    // (already followed), follow becomes 0, else 1. onFollowsChange then
                    // broadcasts FOLLOW_CHANGED, which this fragment also receives, and that
                    // updates its own rows.
                    if (event.shouldSyn) { // 更新被订阅者的关注状态
                        isFollowing = false;
                        if (event.values instanceof View) {
                            View tvFollow = (View) event.values;
                            SearchResultInfo.Author item = (SearchResultInfo.Author) tvFollow.getTag();
                            if (item != null) {
                                onFollowsChange(item.authorId, 1, tvFollow.isActivated() ? 0 : 1, true, tvFollow);
                            }
                        }
                    } else {
                        // In the local path the button is flipped first and toggleFollow sends the
                        // matching request. For example, a button that is not activated becomes
                        // activated and triggers follow.
                        isFollowing = false;
                        if (event.values instanceof View) {
                            View tvFollow = (View) event.values;
                            SearchResultInfo.Author item = (SearchResultInfo.Author) tvFollow.getTag();
                            if (item != null) {
                                followPresenter.updateFollowId(item.authorId);
                            }
                            tvFollow.setActivated(!tvFollow.isActivated());
                            toggleFollow(tvFollow.isActivated(), tvFollow);
                        }
                    }
                } else if (event.viewId == R.id.tv_company_follow) { // 企业关注按钮
                    // Same two paths as the author button, keyed by companyId instead of authorId.
                    if (event.shouldSyn) { // 更新被订阅者的关注状态
                        isFollowing = false;
                        if (event.values instanceof View) {
                            View tvFollow = (View) event.values;
                            SearchResultInfo.CompanyItem item = (SearchResultInfo.CompanyItem) tvFollow.getTag();
                            if (item != null) {
                                onFollowsChange(item.companyId, 1, tvFollow.isActivated() ? 0 : 1, true, tvFollow);
                            }
                        }
                    } else {
                        isFollowing = false;
                        if (event.values instanceof View) {
                            View tvFollow = (View) event.values;
                            SearchResultInfo.CompanyItem item = (SearchResultInfo.CompanyItem) tvFollow.getTag();
                            if (item != null) {
                                followPresenter.updateFollowId(item.companyId);
                            }
                            tvFollow.setActivated(!tvFollow.isActivated());
                            toggleFollow(tvFollow.isActivated(), tvFollow);
                        }
                    }
                }
                break;
            }
            // Redraws rows for the new theme, then sets footer text and divider colors to the
            // light or dark variant.
            case MessageEventCode.DAY_NIGHT_CHANGED: {
                adapter.notifyDataSetChanged();
                if (DarkModeUtils.isAppDarkMode()) {
                    adapter.setBottomTextColor(R.color.C_40FFFFFF);
                    adapter.setLineColor(R.color.C_40FFFFFF);
                } else {
                    adapter.setBottomTextColor(R.color.C_40262626);
                    adapter.setLineColor(R.color.C_40262626);
                }
                break;
            }
        }
    }

    @Override
    protected BaseRefreshLoadMoreAdapter<CommonItem> provideAdapter() {
        SearchResultAllAdapter allAdapter = new SearchResultAllAdapter(context, this);
        allAdapter.setOnSearchTopAuthorClickListener(new AuthorClickListener() {
            @Override
            public void onSearchTopAuthorClick(SearchResultInfo.Author mResultInfo) {
                UserHomeActivity.start(context, mResultInfo.authorId, "article", mediaParams
                        , REQUEST_CODE);
            }

            @Override
            public void onSearchTopAuthorAllClick(SearchResultInfo.EntityList<SearchResultInfo.Author> author) {
                if (searchListener != null) {
                    searchListener.onChangePage("author");
                }
            }
        });
        allAdapter.setMinCountShowFooter(0);
        return allAdapter;
    }

    @Override
    public void onClick(View v) {
        if (v.getTag() instanceof FeedFlowInfo) {
            try {
                FeedFlowInfo bean = (FeedFlowInfo) v.getTag();
                UriRouter.router(getActivity(), bean.route, MediaEventBuilder.ofBean()
                        .setMedia_source("search_result_empty")
                        .setMedia_event_value("搜索_综合"));
                if (v.getTag(R.id.holder_title_read) instanceof TextViewReadListener) {
                    ((TextViewReadListener) v.getTag(R.id.holder_title_read)).setTextViewRead();
                    ReadRecordUtils.readRecordStore.saveOrUpdate(bean.itemId);
                }
            } catch (Exception e) {
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
            return;
        }
        // Taps repeated too quickly, keyed by this class name, are dropped but still reported as
        // clicks.
        if (ClickUtils.isFastDoubleClick(SearchResultAllFragment.class.getName())) {
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
            return;
        }
        // Most cases follow one pattern. They record the tapped item as a hot word (type and id)
        // through searchListener, then open it with mediaParams.
        switch (v.getId()) {
            case R.id.post: {
                // The keyboard is hidden before leaving the search screen.
                ResourceUtils.hideKeyboard(mRecyclerView);
                Object tag = v.getTag();
                if (tag instanceof SearchResultInfo.Article) {
                    SearchResultInfo.Article item = (SearchResultInfo.Article) tag;
                    String m = item.getType();
                    String value = item.itemId;
                    if (searchListener != null) {
                        searchListener.onSaveHotWord(m, value);
                    }
                    UriRouter.router(getActivity(), item.route, mediaParams);
                }
                break;
            }
            case R.id.content: {
                ResourceUtils.hideKeyboard(mRecyclerView);
                // Unlike post, this row keeps its article under the keyed tag R.id.content rather
                // than the plain tag.
                Object tag = v.getTag(R.id.content);
                if (tag instanceof SearchResultInfo.Article) {
                    SearchResultInfo.Article item = (SearchResultInfo.Article) tag;
                    String m = item.getType();
                    String value = item.itemId;
                    if (searchListener != null) {
                        searchListener.onSaveHotWord(m, value);
                    }
                    UriRouter.router(getActivity(), item.route, mediaParams);
                }
                break;
            }
            case R.id.user: {
                Object tag = v.getTag();
                if (tag instanceof SearchResultInfo.Author) {
                    SearchResultInfo.Author item = (SearchResultInfo.Author) tag;
                    if (searchListener != null) {
                        searchListener.onSaveHotWord("user", item.authorId);
                    }
                    UserHomeActivity.start(context, item.authorId, "article", mediaParams, REQUEST_CODE);
                }
                break;
            }
            case R.id.cons_user: {
                Object tag = v.getTag(R.id.cons_user);
                if (tag instanceof String) {
                    if (searchListener != null) {
                        searchListener.onSaveHotWord("user", (String) tag);
                    }
                    UserHomeActivity.start(context, (String) tag, "article", mediaParams, REQUEST_CODE);
                }
            }
            case R.id.company: {
                Object tag = v.getTag();
                if (tag instanceof SearchResultInfo.CompanyItem) {
                    SearchResultInfo.CompanyItem item = (SearchResultInfo.CompanyItem) tag;
                    if (searchListener != null) {
                        searchListener.onSaveHotWord("company", item.companyId);
                    }
                    UserHomeActivity.start(context, item.companyId, "article", mediaParams, REQUEST_CODE);
                }
                break;
            }
            case R.id.topic: {
                Object tag = v.getTag();
                if (tag instanceof SearchResultInfo.Topic) {
                    SearchResultInfo.Topic item = (SearchResultInfo.Topic) tag;
                    if (searchListener != null) {
                        searchListener.onSaveHotWord("monographic", item.itemId);
                    }
                    UriRouter.router(getActivity(), item.route, mediaParams);
                }
                break;
            }
            case R.id.newsflash: {
                // String.valueOf turns a null tag into "null" rather than throwing.
                String newsflashId = String.valueOf(v.getTag());
                if (searchListener != null) {
                    searchListener.onSaveHotWord("newsflash", newsflashId);
                }
                NewsFlashDetailActivity.start(getActivity(), newsflashId, mediaParams);
                break;
            }
            case R.id.video: {
                // The tag is cast without an instanceof check; a null tag ends the click early
                // after tracking it.
                SearchResultInfo.Video video = (SearchResultInfo.Video) v.getTag();
                if (video == null) {
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }
                if (searchListener != null) {
                    searchListener.onSaveHotWord("video", video.itemId);
                }
                VideoDetailActivity.start(getActivity(), video.itemId, mediaParams, video.isVerticalVideo());
                break;
            }
            case R.id.audio: {
                SearchResultInfo.Audio audio = (SearchResultInfo.Audio) v.getTag();
                if (audio == null) {
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }
                if (searchListener != null) {
                    searchListener.onSaveHotWord("audio", audio.itemId);
                }
                UriRouter.router(getContext(), audio.route, mediaParams);
                break;
            }
            case R.id.vote: {
                Object tag = v.getTag();
                if (tag instanceof SearchResultInfo.Vote) {
                    SearchResultInfo.Vote item = (SearchResultInfo.Vote) tag;
                    if (searchListener != null) {
                        searchListener.onSaveHotWord("vote", item.itemId);
                    }
                    UriRouter.router(getActivity(), item.route, mediaParams);
                }
                break;
            }
            case R.id.theme: {
                Object tag = v.getTag();
                if (tag instanceof SearchResultInfo.Discussion) {
                    SearchResultInfo.Discussion item = (SearchResultInfo.Discussion) tag;
                    if (searchListener != null) {
                        searchListener.onSaveHotWord("theme", item.itemId);
                    }
                    UriRouter.router(getActivity(), item.route, mediaParams);
                }
                break;
            }
            case R.id.item_search_live_root: {
                SearchResultInfo.Live live = (SearchResultInfo.Live) v.getTag();
                if (live == null) {
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }
                if (searchListener != null) {
                    searchListener.onSaveHotWord("live", live.itemId);
                }
                UriRouter.router(getActivity(), live.route, mediaParams);
                break;
            }
            // The hot word is saved with nulls before the footer's type picks the target. A type
            // the adapter knows switches tabs in the host; "company" opens the company list;
            // "project" routes to the footer's keyword as a link and tracks it as an otherH5 read;
            // anything else opens SearchOtherFragment.
            case R.id.tv_header_more: {
                if (searchListener != null) {
                    searchListener.onSaveHotWord(null, null);
                }
                Object tag = v.getTag();
                if (tag instanceof SearchResultInfo.Footer) {
                    SearchResultInfo.Footer footer = (SearchResultInfo.Footer) tag;
                    String keyWord = footer.getKeyword();
                    String morePageType = footer.getType();
                    if (SearchAdapter.isInAdapter(morePageType)) {
                        if (searchListener != null) {
                            searchListener.onChangePage(morePageType);
                        }
                    } else if ("company".endsWith(morePageType)) {
                        MediaEventBuilder media_source = MediaEventBuilder.ofBean().setMedia_source("search_enterprise");
                        CompanyAllActivity.start(getActivity(), media_source);
                    } else if ("project".endsWith(morePageType)) {
                        UriRouter.router(context, keyWord);
                        MediaEventBuilder media_source = MediaEventBuilder.ofBean();
                        media_source.setMedia_source("search_result")
                                .setMedia_event_value("搜索_综合").setMedia_content_type("otherH5")
                                .setMedia_content_id(keyWord);
                        SensorTracker.trackMediaRead(media_source);
                    } else {
                        SearchOtherFragment.start(getActivity(), keyWord, morePageType);
                    }
                }
                break;
            }
            // Marks a follow in progress and points the presenter at this author. A new request id
            // is created, and only ids that parse as non-negative numbers go to
            // LoginActionWrapper. The reply is expected as a TO_FOLLOW_OR_SYNC_STATUS event
            // carrying the same followRequestId.
            case R.id.tv_follow: {
                // 点击作者关注按钮
                isFollowing = true;
                SearchResultInfo.Author item = (SearchResultInfo.Author) v.getTag();
                followPresenter.updateFollowId(item.authorId);
                followRequestId = UUID.randomUUID().toString();
                if (StringUtils.isNumberNotLt0(item.authorId)) {
                    LoginActionWrapper.wrapAction(v.getId(), context, v, Long.parseLong(item.authorId), 1, followRequestId, 7013);
                }
                break;
            }
            // 点击搜索页动态进详情
            case R.id.tv_search_short_content: {
                SearchResultInfo.MomentsItem item = (SearchResultInfo.MomentsItem) v.getTag(R.id.tv_search_short_content);
                MediaEventBuilder builder = MediaEventBuilder.ofBean();
                builder.setMedia_source("search_result");
                builder.setMedia_event_value("搜索_综合");
                if (item != null && StringUtils.notEmpty(item.route)) {
                    if (searchListener != null) {
                        searchListener.onSaveHotWord("moments", item.itemId);
                    }
                    UriRouter.router(getContext(), item.route, builder);
                }
                break;
            }
            // 点击搜索页动态的作者进入作者页面
            case R.id.cons_short_content_user: {
                SearchResultInfo.MomentsItem item = (SearchResultInfo.MomentsItem) v.getTag(R.id.cons_short_content_user);
                MediaEventBuilder builder = MediaEventBuilder.ofBean();
                builder.setMedia_source("search_result");
                builder.setMedia_source_name("搜索_综合");
                if (item != null && StringUtils.notEmpty(item.authorRoute)) {
                    if (searchListener != null) {
                        searchListener.onSaveHotWord("moments", item.itemId);
                    }
                    UriRouter.router(getContext(), item.authorRoute, builder);
                }
                break;
            }
            // Same flow as tv_follow, keyed by companyId.
            case R.id.tv_company_follow: {
                // 点击企业关注按钮
                isFollowing = true;
                SearchResultInfo.CompanyItem item = (SearchResultInfo.CompanyItem) v.getTag();
                followPresenter.updateFollowId(item.companyId);
                followRequestId = UUID.randomUUID().toString();
                if (StringUtils.isNumberNotLt0(item.companyId)) {
                    LoginActionWrapper.wrapAction(v.getId(), context, v, Long.parseLong(item.companyId), 1, followRequestId, 7013);
                }
                break;
            }
            // The keyed tag holds the link itself. It is routed directly and tracked as an otherH5
            // read with the link as content id.
            case R.id.cons_project: {
                Object tag = v.getTag(R.id.cons_project);
                if (tag instanceof String) {
                    String link = (String) tag;
                    UriRouter.router(context, link);
                    MediaEventBuilder builder = MediaEventBuilder.ofBean();
                    builder.setMedia_source("search_result").setMedia_event_value("搜索_综合")
                            .setMedia_content_type("otherH5")
                            .setMedia_content_id(link);
                    SensorTracker.trackMediaRead(builder);
                }
                break;
            }
            default:
                break;
        }
        // Every click that reaches the end of the switch is reported to Sensors auto-tracking.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        if (activity instanceof HotWordListener) {
            searchListener = (HotWordListener) activity;
        }
    }

    @Override
    public void onFollowStatus() {
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onRetryListener() {
        adapter.onShowLoading();
        presenter3.searchKeyword(keyword);
    }

    /**
     * 搜索作者、公司时关注和取消关注的回调
     *
     * @param id           关注或者取消关注对象Id
     * @param type         对象的类型
     * @param follow       是否关注,1:关注；0:取消
     * @param shouldSync   是否需要同步到所有页面
     * @param followStatus 关注按钮
     */
    @Override
    public void onFollowsChange(String id, int type, int follow, boolean shouldSync, View followStatus) {
        if (shouldSync) {
            org.greenrobot.eventbus.EventBus.getDefault().post(new MessageEvent<FollowEventEntity>(MessageEventCode.FOLLOW_CHANGED,
                    new FollowEventEntity(type, id, follow == 1)));
        } else {
            setFollowStatus(!followStatus.isActivated());
        }
    }

    /**
     * The list is updated before any request. When the follow id equals the logged-in user's id,
     * the request and tracking are skipped, so the row changes only locally. Otherwise follow or
     * unfollow is sent with the button view and tracked under type "user".
     */
    private void toggleFollow(boolean isFollow, View view) {
        setFollowStatus(isFollow);
        if (TextUtils.equals(followPresenter.getFollowId(), UserManager.getInstance().getUserId())) {
            return;
        }
        if (isFollow) {
            followPresenter.follow(view);
            SensorTracker.trackMediaFollow("search_result", "user", followPresenter.getFollowId(), true);
        } else {
            followPresenter.unfollow(view);
            SensorTracker.trackMediaFollow("search_result", "user", followPresenter.getFollowId(), false);
        }
    }


    /**
     * The adapter updates rows matching the presenter's current follow id, so updateFollowId must
     * be called before this.
     */
    private void setFollowStatus(boolean isFollow) {
        ((SearchResultAllAdapter) adapter).updateFollowStatus(followPresenter.getFollowId(), isFollow);
    }

    /**
     * Starts true and is set false by onPause while the tab is visible. onResume restarts read
     * timing only when it is false. For example, visible → pause ends the timing → resume begins
     * it again. On the first resume, the timing comes from setUserVisibleHint instead.
     */
    private boolean shouldResumeTrack = true;

    @Override
    public void onPause() {
        super.onPause();
        if (isUserVisible) {
            shouldResumeTrack = false;
            SensorTracker.trackTimeEndMediaRead(MediaEventBuilder.ofBean().setMedia_columnname_type("page_search").setMedia_event_value("综合"));
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        isUserVisible = isVisibleToUser;
        if (isUserVisible) {
            SensorTracker.trackTimeBeginMediaRead();
        } else {
            SensorTracker.trackTimeEndMediaRead(MediaEventBuilder.ofBean().setMedia_columnname_type("page_search").setMedia_event_value("综合"));
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (isUserVisible && !shouldResumeTrack) {
            SensorTracker.trackTimeBeginMediaRead();
        }
        // 页面可见时上报未滑动情况下的曝光
        if (isUserVisible && presenter3 != null) {
            ExposureSensor.sensorNoScroll(5, mRecyclerView, layoutManager,
                    SearchResultAllFragment.class.getSimpleName(),
                    null, adapter, null);
        }
    }
}
