/*
 * Shows a strip of top-level themes and, below it, a paged list of second-level themes for the
 * selected one, with follow and subscribe toggles on each row. FocusSuggestPresenter feeds the
 * screen through onShowTheme, onShowThemeSecond, onShowError and onShowEmpty. Picking a strip item
 * requests a fresh page, and scrolling to the end or pulling down asks the presenter for more. A
 * subscribe tap goes through LoginActionWrapper and comes back as an EventBus event tagged with
 * this class's simple name. From there FollowPresenter and onSubscribeChange update hasFollow and
 * hasPush on the adapter rows and broadcast FOLLOW_CHANGED. selectedTheme is the state shared
 * between strip selection and load-more requests.
 */
package com.ixratia.app.ui;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.ixratia.analytics.MediaEventBuilder;
import com.ixratia.analytics.SensorTracker;
import com.ixratia.app.cache.SharedPrefs;
import com.ixratia.app.R;
import com.ixratia.app.base.SwipeBackActivity;
import com.ixratia.app.base.list.fragment.LoadingMoreScrollListenerM;
import com.ixratia.app.base.presenter.BasePresenter;
import com.ixratia.app.base.widget.KrHeader;
import com.ixratia.app.entity.FollowEventEntity;
import com.ixratia.app.entity.MessageEvent;
import com.ixratia.app.entity.MessageEventCode;
import com.ixratia.app.entity.SubscribeColumnInfo;
import com.ixratia.app.entity.ThemeRecommendInfo;
import com.ixratia.app.login.LoginActionWrapper;
import com.ixratia.app.module.common.FollowPresenter;
import com.ixratia.app.module.common.FollowView;
import com.ixratia.app.module.detail.theme.ThemeDetailHomeActivity;
import com.ixratia.app.module.detail.theme.business.ThemeDetailBusinessActivity;
import com.ixratia.app.module.immersive.StatusBarUtils;
import com.ixratia.app.module.tabHome.search.SearchActivity;
import com.ixratia.app.ui.adapter.FocusSuggestAdapter;
import com.ixratia.app.ui.callback.ThemeView;
import com.ixratia.app.ui.dialog.KrDialog;
import com.ixratia.app.ui.presenter.FocusSuggestPresenter;
import com.ixratia.app.ui.widget.FocusIndicatorView;
import com.ixratia.app.utils.ClickUtils;
import com.ixratia.app.utils.DarkModeUtils;
import com.ixratia.app.utils.JsonUtils;
import com.ixratia.app.utils.ResourceUtils;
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

public class FocusSuggestActivity extends SwipeBackActivity  implements View.OnClickListener,
        LoadingMoreScrollListenerM.LoadingMoreListener, FollowView, ThemeView,
        FocusIndicatorView.ThemeIndicatorListener, PtrHandler {

    /**
     * Holds the fully qualified class name; getSimpleName, not this value, is the tag matched in
     * onClick and onEvent.
     */
    public static final String className = FocusSuggestActivity.class.getName();

    @BindView(R.id.ll_error)
    View ll_error;
    @BindView(R.id.rl_empty)
    View rl_empty;
    @BindView(R.id.iv_empty)
    View iv_empty;
    @BindView(R.id.indicator_view)
    FocusIndicatorView indicator_view;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.error_text)
    TextView error_text;
    @BindView(R.id.ptr_theme)
    protected PtrClassicFrameLayout mPtr;
    @BindView(R.id.iv_search)
    ImageView ivSearch;

    FocusSuggestAdapter adapter;
    LoadingMoreScrollListenerM loadMoreListener;
    FollowPresenter subscribePresenter;

    ThemeRecommendInfo selectedTheme;

    @Override
    public int provideLayoutId() {
        return R.layout.activity_focus_suggest;
    }

    @Override
    protected BasePresenter providePresenter() {
        // The presenter built here is the FocusSuggestPresenter that later code casts `presenter`
        // back to, so this method must keep returning that type.
        return this.configureSwipeBackLayout();
    }

    /**
     * The request code passed when opening either theme detail screen from a list row.
     */
    private static final int REQUEST_CODE_THEME = 1000;
    /**
     * The request code used by both Fragment-based start methods so the calling fragment can match
     * the result.
     */
    private static final int REQUEST_CODE_SUGGEST = 1001;

    public static void start(Fragment fragment) {
        Activity activity = fragment.getActivity();
        Intent intent = new Intent(activity, FocusSuggestActivity.class);
        fragment.startActivityForResult(intent, REQUEST_CODE_SUGGEST);
    }

    /**
     * _KEY is read in initData2 and handed to the indicator strip along with each top-level theme
     * list.
     */
    public static void start(Context context, String _KEY) {
        Intent intent = new Intent(context, FocusSuggestActivity.class);
        intent.putExtra("_KEY", _KEY);
        context.startActivity(intent);
    }
    /**
     * MediaEventBuilder must be Serializable, because initData2 reads this extra back with
     * getSerializableExtra and a cast.
     */
    public static void start(Context context, String _KEY,MediaEventBuilder mediaPageViewInfo) {
        Intent intent = new Intent(context, FocusSuggestActivity.class);
        intent.putExtra("_KEY", _KEY);
        intent.putExtra(mediaPageViewKey, mediaPageViewInfo);
        context.startActivity(intent);
    }

    /**
     * The builder stored under SENSOR_INFO triggers a media-follow tracking call once the screen's
     * data is initialised.
     */
    public static void start(Fragment fragment, MediaEventBuilder sensorInfo) {
        Intent intent = new Intent(fragment.getActivity(), FocusSuggestActivity.class);
        intent.putExtra("SENSOR_INFO", sensorInfo);
        fragment.startActivityForResult(intent, REQUEST_CODE_SUGGEST);
    }

    protected FocusSuggestPresenter configureSwipeBackLayout() {
        return new FocusSuggestPresenter();
    }
    /**
     * Set from the _KEY extra and null when the activity was opened without one.
     */
    String key;
    MediaEventBuilder sensorInfo;
    private static final String mediaPageViewKey = "sensor_info_media_page_view";
    MediaEventBuilder mediaPageViewInfo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        DarkModeUtils.startActivityDarkMode(this);
        super.onCreate(savedInstanceState);
    }


    @Override
    protected void initData2(Bundle savedInstanceState) {
        // Each extra is optional, and a missing tracking builder only skips its tracking call.
        key = getIntent().getStringExtra("_KEY");
        sensorInfo = (MediaEventBuilder) getIntent().getSerializableExtra("SENSOR_INFO");
        mediaPageViewInfo = (MediaEventBuilder) getIntent().getSerializableExtra(mediaPageViewKey);
        if (sensorInfo != null) {
            SensorTracker.trackMediaFollow(sensorInfo);
        }
        if(mediaPageViewInfo != null) {
            SensorTracker.mediaPageView(mediaPageViewInfo);
        }
        adapter = new FocusSuggestAdapter(this, this);
        // A one-column grid in vertical orientation lays rows out like a plain vertical list.
        GridLayoutManager linearLayoutManager = new GridLayoutManager(this, 1);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setAdapter(adapter);
        // The load-more callbacks go to the presenter cast to LoadingMoreListener, not to this
        // activity's onLoadingMore.
        loadMoreListener = new LoadingMoreScrollListenerM((LoadingMoreScrollListenerM.LoadingMoreListener) presenter);
        recyclerView.addOnScrollListener(loadMoreListener);
        indicator_view.setFocusIndicatorSelect(this);
        ((FocusSuggestPresenter) presenter).start();
        // Follow and subscribe requests from rows and events go through this presenter, which is
        // given this activity as its view.
        subscribePresenter = new FollowPresenter(2);
        subscribePresenter.attachView(this);
        ll_error.setVisibility(View.GONE);
        rl_empty.setVisibility(View.GONE);
        // Making the empty layout clickable and focusable stops touches from reaching the views
        // behind it.
        rl_empty.setClickable(true);
        rl_empty.setFocusable(true);

        mPtr.setPtrHandler(this);
        KrHeader header = new KrHeader(this);
        header.setShowRefreshInfo(false);
        mPtr.setHeaderView(header);
        mPtr.addPtrUIHandler(header);
        mPtr.setPtrHandler(this);
        // The header takes one second to close, and loading lasts at least one second, so even an
        // instant refresh shows its animation.
        mPtr.setDurationToCloseHeader(1000);
        mPtr.setDurationToClose(200);
        mPtr.setLoadingMinTime(1000);
        mPtr.setEnabledNextPtrAtOnce(true);

    }

    @Override
    protected void onDestroy() {
        DarkModeUtils.endActivityDarkMode(this);
        super.onDestroy();
        mPtr.notifyReset();
        if (recyclerView != null) {
            recyclerView.setAdapter(null);
            mPtr.setPtrHandler(null);
        }
        // Detaches so the follow presenter no longer holds this activity after it is destroyed.
        if (subscribePresenter != null) {
            subscribePresenter.detachView();
        }
    }


    @Override
    public void onShowTheme(List<ThemeRecommendInfo> list) {
        ll_error.setVisibility(View.GONE);
        rl_empty.setVisibility(View.GONE);
        // Passes the launch key along with the list; both overlays are hidden first so a retry
        // after an error shows the strip.
        indicator_view.bindData(list, key);
    }

    @Override
    public void onShowError() {
        // Ends any running pull-to-refresh before the error layout, whose tap calls start() again,
        // is shown.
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
    public void onShowThemeSecond(List<ThemeRecommendInfo> list, boolean isLoadMore) {
        // A load-more result is appended, while a first page replaces the list and jumps back to
        // the top.
        if (isLoadMore) {
            adapter.addToLast(list);
        } else {
            adapter.setList(list);
            recyclerView.scrollToPosition(0);
        }
        // The footer shows "no more" when hasNext is false and either hasNextNoValue is false or
        // this page came back empty. For example, with hasNext false and hasNextNoValue true, a
        // page of 5 items gives isNoMore false and footer 0, while an empty page gives footer 1.
        boolean isNoMore = (!((FocusSuggestPresenter) presenter).hasNext()) && (
                !((FocusSuggestPresenter) presenter).hasNextNoValue()
                        || !StringUtils.notEmpty(list));
        adapter.bindFooter(isNoMore ? 1 : 0);
        // Releases the scroll listener so the next scroll to the end can request another page.
        loadMoreListener.loadingFinish();
        rl_empty.setVisibility(View.GONE);
    }

    /**
     * Maps the boolean to 1 or 0 for the adapter, and does nothing before the adapter exists.
     */
    private void updateFollowStatus(long id, boolean followStatus) {
        if (adapter != null) {
            adapter.updateFollowStatus(id, followStatus ? 1 : 0);
        }
    }

    private void followCategory(long themeId, boolean followStatus) {
        updateFollowStatus(themeId, followStatus);
        if (followStatus) {
            subscribePresenter.follow(themeId + "");
        } else {
            subscribePresenter.unfollow(themeId + "");
        }
        SensorTracker.trackMediaFollow("themelist", "user", String.valueOf(subscribePresenter.getFollowId()), followStatus);
    }

    @Override
    public void onShowThemeSecondFail() {
        // A failed page only releases the load-more listener, so the list and footer stay as they
        // were.
        loadMoreListener.loadingFinish();
    }

    @Override
    @OnClick({R.id.iv_search, R.id.ll_error})
    public void onClick(View view) {
        // A fast double tap is ignored, but the click is still reported to the auto-tracker, as it
        // is on every other exit path.
        if (ClickUtils.isFastDoubleClick()) {
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
            return;
        }
        switch (view.getId()) {
            case R.id.ll_error:
                ((FocusSuggestPresenter) presenter).start();
                break;
            case R.id.iv_search:
                SensorTracker.trackClick(MediaEventBuilder.ofBean().setMedia_source("theme_list").setMedia_event_value("click_search_active"));
                SearchActivity.startWithKeyword(this, "", MediaEventBuilder.ofBean().setMedia_source("theme_list"));
                break;
            // Row subscribe buttons carry their ThemeRecommendInfo under the ll_subscribe tag key,
            // and a button without one is ignored.
            case R.id.ll_subscribe: {
                ThemeRecommendInfo theme = (ThemeRecommendInfo) view.getTag(R.id.ll_subscribe);
                if (theme == null) {
                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                    return;
                }
                // Unsubscribing needs confirmation in a dialog, while subscribing goes straight to
                // the login-wrapped action.
                if (theme.isFollow()) {
                    new KrDialog.Builder()
                            .title(ResourceUtils.getString(R.string.cancel_subscribe_title, ""))
                            .positiveText(getString(R.string.confirm))
                            .negativeText(getString(R.string.cancel))
                            .contentMarginBottom(ResourceUtils.dp(29))
                            .bottomActionSpaceHeight(ResourceUtils.dp(52))
                            .windowHorizontalMargin(ResourceUtils.dp(45))
                            .lineHeight(ResourceUtils.dp(1))
                            .btnDividerShow(true)
                            .lineColor(ResourceUtils.getColor(this, R.color.C_000000_FFFFFF))
                            .build()
                            .setListener((dialog, which) ->
                                    onCancelSubscribeConfirmed(view, theme, dialog, which)
                            )
                            .showDialog(getSupportFragmentManager());
                } else {
                    String tagId = FocusSuggestActivity.class.getSimpleName();
                    // The simple class name passed here is the eventbusTagId that onEvent requires
                    // before handling TO_SUBSCRIBE_OR_SYNC_STATUS.
                    LoginActionWrapper.wrapAction(view.getId(), this, view, theme.categoryId, 2, tagId, 7025);
                }
                break;
            }
            case R.id.item_theme: {
                ThemeRecommendInfo theme = (ThemeRecommendInfo) view.getTag(R.id.item_theme);
                if (theme != null) {
                    SensorTracker.trackClick(MediaEventBuilder.ofBean()
                            .setMedia_source("theme_list")
                            .setMedia_content_id(String.valueOf(theme.categoryId))
                            .setMedia_content_type("theme")
                            .setMedia_event_value("click_into_themedetails"));

                    // A categoryType of 1 opens the business detail screen, and any other value
                    // opens the standard theme detail screen.
                    if (theme.categoryType == 1) {
                        ThemeDetailBusinessActivity.startForResult(
                                this,
                                theme.categoryId,
                                MediaEventBuilder.ofBean()
                                        .setMedia_source("themelist")
                                        .setMedia_event_value(theme.categoryTitle),
                                REQUEST_CODE_THEME);
                    } else {
                        ThemeDetailHomeActivity.start(
                                this,
                                String.valueOf(theme.categoryId),
                                MediaEventBuilder.onlySource("themelist"),
                                REQUEST_CODE_THEME
                        );
                    }
                }
                break;
            }
            default:
                break;
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    private void onCancelSubscribeConfirmed(View view, ThemeRecommendInfo theme, DialogInterface dialog, int which) {
        // Only the positive button runs the same login-wrapped action as a direct subscribe, and
        // every button press is tracked.
        if (which == DialogInterface.BUTTON_POSITIVE) {
            String tagId = FocusSuggestActivity.class.getSimpleName();
            LoginActionWrapper.wrapAction(view.getId(), this, view, theme.categoryId, 2, tagId, 7025);
        }
        SensorsDataAutoTrackHelper.trackDialog(dialog, which);
    }

    @Override
    public void onIndicatorSelected(ThemeRecommendInfo theme) {
        ((FocusSuggestPresenter) presenter).getSubjectSecond(theme, false);
        // Stored before any load-more so onLoadingMore pages the theme just picked, and also saved
        // as JSON under theme_info.
        selectedTheme = theme;
        SharedPrefs.get().put("theme_info", JsonUtils.toJson(theme)).commit();
    }

    @Override
    public void onLoadingMore() {
        ((FocusSuggestPresenter) presenter).getSubjectSecond(selectedTheme, true);
    }

    @Override
    public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
        // Checks the RecyclerView rather than the passed content view, so a pull starts only when
        // the list is scrolled to the top.
        return PtrDefaultHandler.checkContentCanBePulledDown(frame, recyclerView, header);
    }

    @Override
    public void onRefreshBegin(PtrFrameLayout frame) {
        ((FocusSuggestPresenter) presenter).onRefresh();
        // Completes straight away, without waiting for the presenter's response, so the header
        // closes once its minimum loading time has passed.
        mPtr.refreshComplete();
    }

    @Override
    public void onFollowsChange(String categoryId, int customizeType, int followStatus, boolean isNotifyPage, View view) {
        // When the page should be notified, a FOLLOW_CHANGED event is posted, and onEvent handles
        // that for this list too. Otherwise the row flips to the opposite of the view's current
        // activated state.
        if (isNotifyPage) {
            EventBus.getDefault().post(new MessageEvent<>(MessageEventCode.FOLLOW_CHANGED, new FollowEventEntity(customizeType, categoryId, followStatus == 1)));
        } else {
            // Ids that are empty or fail isNumberNotLt0 are skipped, so Long.parseLong only sees
            // numeric ids.
            if (StringUtils.notEmpty(categoryId) && StringUtils.isNumberNotLt0(categoryId)) {
                updateFollowStatus(Long.parseLong(categoryId), !view.isActivated());
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    @Override
    public void onEvent(MessageEvent event) {
        switch (event.MessageEventCode) {
            case MessageEventCode.FOLLOW_CHANGED: {
                if (event.values instanceof FollowEventEntity) {
                    FollowEventEntity entity = (FollowEventEntity) event.values;
                    if (StringUtils.notEmpty(entity.id) && StringUtils.isNumberNotLt0(entity.id)) {
                        updateFollowStatus(Long.parseLong(entity.id), entity.isFollow);
                    }
                }
            }
            break;
            case MessageEventCode.DAY_NIGHT_CHANGED: {
                StatusBarUtils.setStatusBar(this, false);
            }
            break;
            case MessageEventCode.TO_SUBSCRIBE_OR_SYNC_STATUS: {
                // Events tagged for other screens end here, so only subscribe taps that started in
                // this activity are acted on.
                if (!FocusSuggestActivity.class.getSimpleName().equals(event.eventbusTagId)) {
                    return;
                }
                if (event.viewId == R.id.ll_subscribe && event.values instanceof View) {
                    Object tag = ((View) event.values).getTag(R.id.ll_subscribe);
                    if (tag instanceof ThemeRecommendInfo) {
                        long themeId = ((ThemeRecommendInfo) tag).categoryId;
                        View view = (View) event.values;
                        // With shouldSyn the change is applied locally as already successful, with
                        // the push flag from the event. Otherwise a real subscribe or unsubscribe
                        // request is sent, chosen by the view's activated state.
                        if (event.shouldSyn) {
                            // The new status is the opposite of the button's current activated
                            // state.
                            boolean openPush = event.subscribePushStatus == 1;
                            boolean subscribe = !view.isActivated();
                            onSubscribeChange(String.valueOf(themeId), 2, subscribe ? 1 : 0, openPush ? 1 : 0, true, true, view);
                            SensorTracker.trackMediaFollow(MediaEventBuilder.ofBean()
                                    .setMedia_content_id(String.valueOf(themeId))
                                    .setMedia_status(subscribe ? "add" : "cancel")
                                    .setMedia_source("themelist")
                                    .setMedia_content_type("column"));
                        } else {
                            //订阅专栏
                            boolean isActivated = view.isActivated();
                            if (isActivated) {
                                subscribePresenter.unSubscribe(String.valueOf(themeId), 2, view);
                            } else {
                                subscribePresenter.subscribe(String.valueOf(themeId), 2, view);
                            }
                            SensorTracker.trackMediaFollow(MediaEventBuilder.ofBean()
                                    .setMedia_content_id(String.valueOf(themeId))
                                    .setMedia_status(isActivated ? "cancel" : "add")
                                    .setMedia_source("themelist")
                                    .setMedia_content_type("column"));
                        }
                    }
                }
            }
            break;
            case MessageEventCode.SUBSCRIBE_COLUMN_STATUS_CHANGE: {
                if (event.values instanceof SubscribeColumnInfo) {
                    SubscribeColumnInfo subscribeColumnInfo = (SubscribeColumnInfo) event.values;
                    boolean isOpenPush = subscribeColumnInfo.isOpenPush == 1;
                    boolean isSubscribe = subscribeColumnInfo.isSubscribe == 1;
                    // A null view is passed because the change comes from outside this list, and
                    // followPush true skips the push prompt.
                    onSubscribeChange(subscribeColumnInfo.id, 2, isSubscribe ? 1 : 0, isOpenPush ? 1 : 0, true, true, null);
                }
            }
            default:
                break;
        }
    }

    @Override
    public void onSubscribeChange(String columnId, int customizeType, int followStatus, int pushStatus,
                                  boolean success, boolean followPush, View view) {
        // Failed requests change nothing, and no FOLLOW_CHANGED event is posted for them.
        if (!success) {
            return;
        }
        // Marks the row as subscribed with push on first. The later calls then correct hasPush, so
        // with followPush true, followStatus 1 and pushStatus 0 the row ends at (1, 0).
        updateSubscribeState(columnId, followStatus, 1);
        if (followPush) {
            updateSubscribeState(columnId, followStatus, pushStatus);
        } else {
            // A new subscription with the push state still undecided asks the user. Until they
            // answer, the row shows push as on from the call above.
            if (followStatus == 1) {
                new KrDialog.Builder()
                        .title(ResourceUtils.getString(R.string.subscribe_column_success_alert_title, ""))
                        .content(getString(R.string.subscribe_interest_success_alert_content))
                        .positiveText(getString(R.string.yes))
                        .negativeText(getString(R.string.no))
                        .contentMarginBottom(ResourceUtils.dp(29))
                        .bottomActionSpaceHeight(ResourceUtils.dp(52))
                        .windowHorizontalMargin(ResourceUtils.dp(45))
                        .lineHeight(ResourceUtils.dp(1))
                        .roundRect(0)
                        .btnDividerShow(true)
                        .lineColor(ResourceUtils.getColor(this, R.color.C_000000_FFFFFF))
                        .build()
                        .setListener((dialog, which) -> onPushDialogClick(columnId, dialog, which))
                        .showDialog(getSupportFragmentManager());
            } else {
                // On unsubscribe both flags are cleared before the toast is shown.
                updateSubscribeState(columnId, 0, 0);
                com.ixratia.app.utils.TopToast.showTopToast(this, ResourceUtils.getString(R.string.flash_unsubscribe_interest));
            }
        }
        // Broadcast for every successful change, including ones that showed the dialog, so other
        // screens and this list's own follow handler stay in sync.
        EventBus.getDefault().post(new MessageEvent<>(MessageEventCode.FOLLOW_CHANGED, new FollowEventEntity(customizeType, columnId, followStatus == 1)));
    }

    private void onPushDialogClick(String columnId, DialogInterface dialog, int which) {
        // Yes asks the presenter to enable push, which onOpenPushSuccess then reflects, and No
        // leaves the row subscribed with push off. Any other dismissal changes nothing.
        if (which == DialogInterface.BUTTON_POSITIVE) {
            ((FocusSuggestPresenter) presenter).columnPush(columnId, 1);
        } else if (which == DialogInterface.BUTTON_NEGATIVE) {
            updateSubscribeState(columnId, 1, 0);
        }
        SensorsDataAutoTrackHelper.trackDialog(dialog, which);
    }

    /**
     * @param hasFollow 0 未关注；1 关注
     * @param hasPush   0 关闭；1 开启
     */
    private void updateSubscribeState(String cateId, int hasFollow, int hasPush) {
        // Matches on the decimal string of categoryId and updates only the first matching row. A
        // null id never matches, and neither does an id with leading zeros such as "0042" for 42.
        if (adapter != null && adapter.getList() != null) {
            for (int i = 0; i < adapter.getList().size(); i++) {
                ThemeRecommendInfo info = adapter.getList().get(i);
                if (String.valueOf(info.categoryId).equals(cateId)) {
                    info.hasFollow = hasFollow;
                    info.hasPush = hasPush;
                    adapter.notifyItemChanged(i);
                    return;
                }
            }
        }
    }

    @Override
    public void onOpenPushSuccess(String columnId) {
        // A successful push request marks the row as both subscribed and pushed.
        updateSubscribeState(columnId, 1, 1);
    }
}
