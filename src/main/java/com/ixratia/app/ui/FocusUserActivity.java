/*
 * Shows a two-level list of authors: a top indicator of author groups, and below it a paged,
 * pull-to-refresh list of authors in the selected group, each with a follow toggle.
 * FocusUserPresenter loads the data and calls back through onShowAuthor, onShowAuthorSecond and
 * the error and empty callbacks. Picking a group in the indicator requests its first page, and
 * scrolling to the end requests the next. A follow tap goes through LoginActionWrapper tagged with
 * TAG and comes back as a TO_FOLLOW_OR_SYNC_STATUS event, which either follows through
 * followPresenter or posts a FOLLOW_CHANGED event. The adapter's follow state is updated from both
 * paths.
 */
package com.ixratia.app.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.ixratia.analytics.MediaEventBuilder;
import com.ixratia.analytics.SensorTracker;
import com.ixratia.app.R;
import com.ixratia.app.base.SwipeBackActivity;
import com.ixratia.app.base.list.fragment.LoadingMoreScrollListenerM;
import com.ixratia.app.base.presenter.BasePresenter;
import com.ixratia.app.base.widget.KrHeader;
import com.ixratia.app.cache.SharedPrefs;
import com.ixratia.app.entity.AuthorClassInfo;
import com.ixratia.app.entity.FollowEventEntity;
import com.ixratia.app.entity.MessageEvent;
import com.ixratia.app.entity.MessageEventCode;
import com.ixratia.app.entity.search.SearchHotWordInfo;
import com.ixratia.app.login.LoginActionWrapper;
import com.ixratia.app.module.common.FollowPresenter;
import com.ixratia.app.module.common.FollowView;
import com.ixratia.app.module.immersive.StatusBarUtils;
import com.ixratia.app.module.tabHome.search.SearchActivity;
import com.ixratia.app.module.tabHome.search.SearchHotManager;
import com.ixratia.app.module.userBusiness.user.UserHomeActivity;
import com.ixratia.app.ui.adapter.FocusUserAdapter;
import com.ixratia.app.ui.callback.AuthorView;
import com.ixratia.app.ui.dialog.CancelFollowDialog;
import com.ixratia.app.ui.presenter.FocusUserPresenter;
import com.ixratia.app.ui.widget.FocusAuthorIndicatorView;
import com.ixratia.app.utils.ClickUtils;
import com.ixratia.app.utils.DarkModeUtils;
import com.ixratia.app.utils.JsonUtils;
import com.ixratia.app.utils.StringUtils;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class FocusUserActivity extends SwipeBackActivity implements View.OnClickListener,
        LoadingMoreScrollListenerM.LoadingMoreListener,
        FollowView, AuthorView, FocusAuthorIndicatorView.AuthorIndicatorListener, PtrHandler {

    /**
     * Built in initData2 with the argument 1 and attached to this view there, then detached in
     * onDestroy, so it is usable only between those two calls.
     */
    FollowPresenter followPresenter;
    FocusUserAdapter adapter;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    LoadingMoreScrollListenerM loadMoreListener;
    @BindView(R.id.ll_error)
    View ll_error;
    @BindView(R.id.rl_empty)
    View rl_empty;
    @BindView(R.id.iv_empty)
    View iv_empty;
    @BindView(R.id.indicator_view)
    FocusAuthorIndicatorView indicator_view;
    @BindView(R.id.error_text)
    TextView error_text;
    @BindView(R.id.ptr_theme)
    protected PtrClassicFrameLayout mPtr;
    @BindView(R.id.iv_search)
    ImageView ivSearch;
    /**
     * The group chosen in the indicator; onLoadingMore pages within it, so it must be set before
     * the first load-more.
     */
    AuthorClassInfo selectedAuthor;
    /**
     * Id of the author whose follow button was tapped last, kept because the login round trip
     * returns only a view and onEvent needs the id; a second tap overwrites it.
     */
    private String selectedAuthorId;
    private List<SearchHotWordInfo.HotWordBean> hotWords;
    private static final int REQUEST_CODE = 1001;
    public static final String TAG = FocusUserActivity.class.getName();
    /**
     * Comes from the "_KEY" extra, which only start(Context, String) puts, and is handed to the
     * indicator's bindData; it is null after the other start overloads.
     */
    String key;
    MediaEventBuilder sensorInfo;//神策统计所需数据

    @Override
    protected BasePresenter providePresenter() {
        return configureSwipeBackLayout();
    }

    /**
     * Uses startActivityForResult on the fragment with REQUEST_CODE 1001, so the result is
     * delivered to that fragment rather than to its activity.
     */
    public static void start(Fragment context) {
        Intent starter = new Intent(context.getActivity(), FocusUserActivity.class);
        context.startActivityForResult(starter, REQUEST_CODE);
    }

    public static void start(Context context, String key) {
        Intent starter = new Intent(context, FocusUserActivity.class);
        starter.putExtra("_KEY", key);
        context.startActivity(starter);
    }

    /**
     * sensorInfo travels as a Serializable extra and is read back in initData2, which tracks it
     * once when present.
     */
    public static void start(Fragment fragment, MediaEventBuilder sensorInfo) {
        Intent starter = new Intent(fragment.getActivity(), FocusUserActivity.class);
        starter.putExtra("SENSOR_INFO", sensorInfo);
        fragment.startActivityForResult(starter, REQUEST_CODE);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The dark mode helper runs before super.onCreate, so it takes effect ahead of the base
        // class's own setup.
        DarkModeUtils.startActivityDarkMode(this);
        super.onCreate(savedInstanceState);
    }

    @Override
    public int provideLayoutId() {
        return R.layout.activity_focus_user;
    }

    @Override
    protected void initData2(Bundle savedInstanceState) {
        key = getIntent().getStringExtra("_KEY");
        // getSerializableExtra returns null when no "SENSOR_INFO" was put, which is why the
        // tracking call below is guarded.
        sensorInfo = (MediaEventBuilder) getIntent().getSerializableExtra("SENSOR_INFO");
        if (sensorInfo != null) {
            SensorTracker.trackMediaFollow(sensorInfo);
        }
        adapter = new FocusUserAdapter(this, this);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setAdapter(adapter);
        // Removing the item animator keeps RecyclerView from running its change animation on rows
        // when updateFollowStatus changes a single item's follow state.
        recyclerView.setItemAnimator(null);
        // The scroll listener reports load-more to the presenter directly, so FocusUserPresenter
        // must implement LoadingMoreListener or this cast throws ClassCastException.
        loadMoreListener = new LoadingMoreScrollListenerM((LoadingMoreScrollListenerM.LoadingMoreListener) presenter);
        recyclerView.addOnScrollListener(loadMoreListener);
        // The indicator is registered before the presenter's start, so the selection callback is
        // in place when group data comes back.
        indicator_view.setFocusIndicatorSelect(this);
        ((FocusUserPresenter) presenter).start();

        followPresenter = new FollowPresenter(1);
        followPresenter.attachView(this);
        ll_error.setVisibility(View.GONE);
        rl_empty.setVisibility(View.GONE);
        // A clickable, focusable empty view consumes touches, so taps on it don't fall through to
        // views underneath.
        rl_empty.setClickable(true);
        rl_empty.setFocusable(true);
        mPtr.setPtrHandler(this);
        KrHeader header = new KrHeader(this);
        header.setShowRefreshInfo(false);
        mPtr.setHeaderView(header);
        mPtr.addPtrUIHandler(header);
        mPtr.setPtrHandler(this);
        // A 1000 ms minimum loading time keeps the header visible for at least a second, even
        // though onRefreshBegin completes the refresh at once.
        mPtr.setDurationToCloseHeader(1000);
        mPtr.setDurationToClose(200);
        mPtr.setLoadingMinTime(1000);
        mPtr.setEnabledNextPtrAtOnce(true);
    }

    @Override
    protected void onDestroy() {
        // The dark mode cleanup runs before super.onDestroy, which mirrors onCreate, where the
        // setup runs before super.onCreate.
        DarkModeUtils.endActivityDarkMode(this);
        super.onDestroy();
        mPtr.notifyReset();
        if (recyclerView != null) {
            // Clearing the adapter and the pull handler drops the list's and the frame's
            // references to this activity and its adapter.
            recyclerView.setAdapter(null);
            mPtr.setPtrHandler(null);
        }
        if (followPresenter != null) {
            followPresenter.detachView();
        }
    }

    protected FocusUserPresenter configureSwipeBackLayout() {
        return new FocusUserPresenter();
    }

    @Override
    public void onShowAuthor(List<AuthorClassInfo> list) {
        // A successful group load clears both the error view and the empty view before the
        // indicator gets the groups.
        ll_error.setVisibility(View.GONE);
        rl_empty.setVisibility(View.GONE);
        indicator_view.bindData(list, key);
    }

    @Override
    public void onShowAuthorSecond(List<AuthorClassInfo> list, boolean isLoadMore) {
        // A load-more appends to the list. A first page replaces it and scrolls to the top, so a
        // new group never opens partway down.
        if (isLoadMore) {
            adapter.addToLast(list);
        } else {
            adapter.setList(list);
            recyclerView.scrollToPosition(0);
        }
        // bindFooter gets 0 when hasNext is true, or when hasNextNoValue is true and this page is
        // non-empty, and gets 1 otherwise. For example, a last, empty page with hasNextNoValue
        // true gives 1.
        boolean showFooter = ((FocusUserPresenter) presenter).hasNext()
                || (((FocusUserPresenter) presenter).hasNextNoValue() && StringUtils.notEmpty(list));
        adapter.bindFooter(!showFooter ? 1 : 0);
        loadMoreListener.loadingFinish();
        rl_empty.setVisibility(View.GONE);
    }

    @Override
    public void onShowError() {
        // refreshComplete is called so that a pull in progress closes its header even when loading
        // failed.
        mPtr.refreshComplete();
        ll_error.setVisibility(View.VISIBLE);
        rl_empty.setVisibility(View.GONE);
    }

    @Override
    public void onShowEmpty() {
        mPtr.refreshComplete();
        ll_error.setVisibility(View.GONE);
        rl_empty.setVisibility(View.VISIBLE);
        iv_empty.setBackgroundResource(R.drawable.img_no_network);
    }

    @Override
    public void onShowAuthorSecondFail() {
        loadMoreListener.loadingFinish();
    }

    private void setFollowStatus(long id, boolean isFollow) {
        // Maps the boolean to the adapter's 1/0 status and does nothing before the adapter exists.
        if (adapter != null) {
            adapter.updateFollowStatus(id, isFollow ? 1 : 0);
        }
    }

    private void followAuthor(long authorId, boolean isFollow) {
        // The row is updated before the network call, so the button flips at once whatever the
        // follow or unfollow request later reports.
        setFollowStatus(authorId, isFollow);
        if (isFollow) {
            followPresenter.follow(authorId + "");
        } else {
            followPresenter.unfollow(authorId + "");
        }
    }

    @OnClick({R.id.ll_error, R.id.iv_search})
    @Override
    public void onClick(View v) {
        // Rapid repeat taps return early but are still passed to the analytics click helper.
        if (ClickUtils.isFastDoubleClick()) {
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
            return;
        }
        switch (v.getId()) {
            case R.id.iv_search:
                SensorTracker.trackClick(MediaEventBuilder.ofBean()
                        .setMedia_source("user_list").setMedia_event_value("click_search_active"));
                // Falls back to an empty keyword when no hot word is current.
                SearchHotWordInfo.HotWordBean hotWordBean = SearchHotManager.getInstance().getCurrentHotWordBean();
                SearchActivity.startWithKeyword(this, hotWordBean != null ? hotWordBean.wordName : "",
                        MediaEventBuilder.ofBean().setMedia_source("user_list"));
                break;
            case R.id.ll_error:
                ((FocusUserPresenter) presenter).start();
                break;
            case R.id.item_user:
                // Row and follow-button clicks depend on the view carrying its AuthorClassInfo as
                // a tag under the same id. A row without one is ignored, and a follow button
                // without one does nothing.
                if (v.getTag(R.id.item_user) instanceof AuthorClassInfo) {
                    UserHomeActivity.start(this, ((AuthorClassInfo) v.getTag(R.id.item_user)).authorId, null);
                }
                break;
            case R.id.iv_author_follow:
                AuthorClassInfo authorClassInfo = (AuthorClassInfo) v.getTag(R.id.iv_author_follow);
                if (authorClassInfo != null) {
                    selectedAuthorId = authorClassInfo.authorId;
                    // An activated button means the author is already followed, so unfollowing
                    // first asks for confirmation and then takes the same login-wrapped path as a
                    // follow.
                    if (v.isActivated()) {
                        CancelFollowDialog dialog = CancelFollowDialog.instance();
                        dialog.setOnFollowListener(() -> {
                            checkLoginAndFollow(v, authorClassInfo);
                        });
                        dialog.show(getSupportFragmentManager());
                    } else {
                        // Long.parseLong throws NumberFormatException if authorId is not numeric;
                        // TAG is what onEvent checks to claim the returning event.
                        LoginActionWrapper.wrapAction(v.getId(), this, v,
                                Long.parseLong(authorClassInfo.authorId),
                                1, TAG, 7013);
                    }
                }
                break;
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    private void checkLoginAndFollow(View v, AuthorClassInfo authorClassInfo) {
        LoginActionWrapper.wrapAction(v.getId(), this, v,
                Long.parseLong(authorClassInfo.authorId),
                1, TAG, 7013);
    }

    @Override
    public void onLoadingMore() {
        ((FocusUserPresenter) presenter).getAuthorSecond(selectedAuthor, true);
    }

    @Override
    public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
        // Checks the list rather than the content argument, so a pull starts only when the
        // RecyclerView is scrolled to its top.
        return PtrDefaultHandler.checkContentCanBePulledDown(frame, recyclerView, header);
    }

    @Override
    public void onRefreshBegin(PtrFrameLayout frame) {
        ((FocusUserPresenter) presenter).onRefresh();
        // The refresh is completed right after it is requested, and setLoadingMinTime governs how
        // long the header stays open.
        mPtr.refreshComplete();
    }

    @Override
    public void onFollowsChange(String authorId, int platform, int status, boolean shouldSyn, View v) {
        // When syncing, the change is broadcast as FOLLOW_CHANGED with isFollow true only for
        // status 1. Otherwise only this list is updated, to the opposite of the view's current
        // activated state.
        if (shouldSyn) {
            EventBus.getDefault().post(
                    new MessageEvent<>(MessageEventCode.FOLLOW_CHANGED, new FollowEventEntity(platform, authorId, status == 1)));
        } else {
            // Ids that are empty or fail isNumberNotLt0 are skipped, so Long.parseLong is reached
            // only for values that check accepts.
            if (StringUtils.notEmpty(authorId) && StringUtils.isNumberNotLt0(authorId)) {
                setFollowStatus(Long.parseLong(authorId), !v.isActivated());
            }
        }
    }

    @Override
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(MessageEvent event) {
        switch (event.MessageEventCode) {
            case MessageEventCode.FOLLOW_CHANGED:
                if (event.values instanceof FollowEventEntity) {
                    FollowEventEntity entity = (FollowEventEntity) event.values;
                    if (StringUtils.notEmpty(entity.id) && StringUtils.isNumberNotLt0(entity.id)) {
                        setFollowStatus(Long.parseLong(entity.id), entity.isFollow);
                    }
                }
                break;
            case MessageEventCode.DAY_NIGHT_CHANGED:
                StatusBarUtils.setStatusBar(this, false);
                break;
            case MessageEventCode.TO_FOLLOW_OR_SYNC_STATUS:
                // Only events tagged with this screen's TAG, the value given to wrapAction, are
                // handled. Follow results meant for other screens are dropped here.
                if (!TAG.equals(event.eventbusTagId)) {
                    return;
                }
                if (event.viewId == R.id.iv_author_follow
                        && event.values instanceof View) {
                    View v = (View) event.values;
                    // Example: for an activated (followed) button with shouldSyn, the status is 0
                    // and FOLLOW_CHANGED carries isFollow false. Without shouldSyn, followAuthor
                    // unfollows selectedAuthorId.
                    if (event.shouldSyn) {
                        onFollowsChange(selectedAuthorId,
                                1, v.isActivated() ? 0 : 1, true, v);
                    } else {
                        followAuthor(Long.parseLong(selectedAuthorId), !v.isActivated());
                    }
                }
                break;
        }
    }

    @Override
    public void onIndicatorSelected(AuthorClassInfo info) {
        ((FocusUserPresenter) presenter).getAuthorSecond(info, false);
        selectedAuthor = info;
        // commit writes the selection as JSON under "author_info" synchronously on the calling
        // thread.
        SharedPrefs.get().put("author_info", JsonUtils.toJson(info)).commit();
    }
}
