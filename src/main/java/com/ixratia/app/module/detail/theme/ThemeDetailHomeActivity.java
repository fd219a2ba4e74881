/*
 * Runs the detail page for a theme or a column, chosen per load by `entity.isColumn()`.
 * `providePresenter` reads `themeId` from the intent and hands it to `ThemeDetailHeadPresenter`,
 * whose loaded `ThemeDetailInfo` reaches `setHeaderView` to fill both headers and build the
 * content area once. Follow and subscribe clicks are passed through `LoginActionWrapper` with a
 * tag string, and the outcome comes back through EventBus into `onEvent`, which only acts when the
 * event's tag matches. Results are pushed to the headers and rebroadcast on EventBus as
 * `FOLLOW_CHANGED` or `SUBSCRIBE_COLUMN_STATUS_CHANGE`. `followPresenter` is created in
 * `initData2` and detached in `onDestroy`.
 */
package com.ixratia.app.module.detail.theme;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.SparseArray;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.ixratia.analytics.MediaEventBuilder;
import com.ixratia.analytics.SensorTracker;
import com.ixratia.app.cache.SharedPrefs;
import com.ixratia.app.R;
import com.ixratia.app.base.list.activity.BaseLoadWithHeaderActivity;
import com.ixratia.app.base.widget.KrPagerIndicator;
import com.ixratia.app.entity.FollowEventEntity;
import com.ixratia.app.entity.MessageEvent;
import com.ixratia.app.entity.MessageEventCode;
import com.ixratia.app.entity.SubscribeColumnInfo;
import com.ixratia.app.entity.ThemeDetailInfo;
import com.ixratia.app.login.LoginActionWrapper;
import com.ixratia.app.module.common.FollowPresenter;
import com.ixratia.app.module.common.FollowView;
import com.ixratia.app.module.common.share.ShareHandlerActivity;
import com.ixratia.app.module.common.share.bean.ShareEntity;
import com.ixratia.app.ui.dialog.KrDialog;
import com.ixratia.app.ui.widget.SimpleIPageIndicator;
import com.ixratia.app.utils.AppInfoUtils;
import com.ixratia.app.utils.ClickUtils;
import com.ixratia.app.utils.DarkModeUtils;
import com.ixratia.app.utils.PushUtil;
import com.ixratia.app.utils.ResourceUtils;
import com.ixratia.app.utils.StringUtils;
import com.ixratia.app.utils.ToastUtils;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ThemeDetailHomeActivity extends BaseLoadWithHeaderActivity<ThemeDetailHeadPresenter> implements FollowView,
        ThemeDetailPushView {

    /**
     * The full class name, used as the tag for theme follow actions and matched in the
     * `TO_FOLLOW_OR_SYNC_STATUS` branch of `onEvent`; column subscribe actions use
     * `getSimpleName()` instead, and each branch only matches its own form.
     */
    private static final String TAG = ThemeDetailHomeActivity.class.getName();

    private ViewGroup infoContainer;
    private ThemeDetailHeader headerView;
    private ColumnDetailHeader columnHeader;
    /**
     * Assigned only in `providePresenter`, so share, push and subscribe code that reads it depends
     * on that having run first; it is parsed as a long for subscribe actions.
     */
    private String themeId;

    /**
     * Stays null until `initData2`, which is why `onDestroy` checks it before detaching.
     */
    FollowPresenter followPresenter;
    /**
     * Mutually exclusive containers: `setHeaderView` makes exactly one of `cl_column` and
     * `cl_theme` visible, depending on `isColumn()`.
     */
    @BindView(R.id.cl_theme) View cl_theme;
    @BindView(R.id.cl_column) View cl_column;
    @BindView(R.id.column_info) ViewGroup column_info;


    @Override
    public ThemeDetailHeadPresenter providePresenter() {
        // The intent extra `_ID` is written by both `start` overloads.
        themeId = getIntent().getStringExtra("_ID");
        return new ThemeDetailHeadPresenter(themeId);
    }

    /**
     * A null `sensorInfo` is replaced by an empty builder, so this overload always carries
     * `SENSOR_INFO` and `setHeaderView` will track a media read; a result is requested only from
     * an `Activity` with `requestCode` other than -1, so an application context with code 5 still
     * uses plain `startActivity`.
     */
    public static void start(Context context, String themeId, MediaEventBuilder sensorInfo, int requestCode) {
        if (sensorInfo == null) {
            sensorInfo = MediaEventBuilder.ofBean();
        }
        Intent intent = new Intent(context, ThemeDetailHomeActivity.class);
        intent.putExtra("_ID", themeId);
        intent.putExtra("SENSOR_INFO", sensorInfo);
        if (context instanceof Activity && requestCode != -1) {
            ((Activity) context).startActivityForResult(intent, requestCode);
        } else {
            context.startActivity(intent);
        }
    }

    /**
     * Carries no `SENSOR_INFO`, so the tracking block in `setHeaderView` that reads it is skipped;
     * the `_from` flag is read there as `isFrom3dTouch`.
     */
    public static void start(Context context, String themeId, boolean isFromJpush) {
        Intent intent = new Intent(context, ThemeDetailHomeActivity.class);
        intent.putExtra("_ID", themeId);
        intent.putExtra("_from", isFromJpush);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Dark mode is started before `super.onCreate` inflates anything and is ended in
        // `onDestroy`.
        DarkModeUtils.startActivityDarkMode(this);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initData2(Bundle savedInstance) {
        // The activity listens to both headers, so their buttons arrive in `onClick`.
        followPresenter = new FollowPresenter(2);
        followPresenter.attachView(this);
        infoContainer = findViewById(R.id.info);
        headerView = findViewById(R.id.app_bar);
        columnHeader = findViewById(R.id.column_header);
        headerView.setOnClickListener(this);
        columnHeader.setHeaderClickListener(this);
    }

    @Override
    public int provideLayoutId() {
        return R.layout.activity_my_theme_detail_home;
    }

    @Override
    public void onFollowsChange(String itemId, int followModel, int checkStatus, boolean result, View view) {
        // The header is reloaded whatever the outcome. On failure the header is set to the
        // opposite of the view's activation, which undoes the flip made in `onEvent` before
        // calling `follow` or `unfollow`.
        presenter.getThemeDetailHead(true);
        if (result) {
            MessageEvent<FollowEventEntity> msg = new MessageEvent<>(MessageEventCode.FOLLOW_CHANGED, new FollowEventEntity(followModel,
                    itemId, checkStatus == 1));
            EventBus.getDefault().post(msg);
        } else {
            headerView.updateFollowStatus(!view.isActivated());
        }
    }

    @Override
    public void onClick(View v) {
        // The click is still reported to the tracker before returning, as on every other early
        // exit here.
        if (ClickUtils.isFastDoubleClick()) {
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
            return;
        }
        super.onClick(v);
        switch (v.getId()) {
            case R.id.c_back:
                finish();
                break;
            case R.id.img_share:
            case R.id.iv_share: {
                ShareHandlerActivity.start(ThemeDetailHomeActivity.this, new ShareEntity.ShareBuilder().id(themeId)
                        .description("")
                        .isTop(true)
                        .from(48)
                        .entityType(2000)
                        .build());
                break;
            }
            case R.id.theme_follow_btn:
            case R.id.toolbar_action_theme: {
                // The item id must be non-empty and a non-negative number before parsing; the
                // action is tagged with `TAG` so its result returns through
                // `TO_FOLLOW_OR_SYNC_STATUS`.
                if (StringUtils.notEmpty(presenter.getItemId()) && StringUtils.isNumberNotLt0(presenter.getItemId())) {
                    long id = Long.parseLong(presenter.getItemId());
                    LoginActionWrapper.wrapAction(v.getId(), this, v, id, 2, TAG, 7013);
                }
            }
            break;
            case R.id.tv_open_push: {
                // The `ThemeDetailInfo` is stored on the view as a keyed tag; without it the click
                // only gets tracked. A currently pushed state sends 0 and otherwise 1, toggling
                // push.
                ThemeDetailInfo tag = (ThemeDetailInfo) v.getTag(R.id.tv_open_push);
                if (tag == null) {
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }
                if (tag.isPush()) {
                    presenter.columnPush(themeId, 0, true);
                } else {
                    presenter.columnPush(themeId, 1, true);
                }
            }
            break;
            case R.id.ll_detail_subscribe: {
                // Tagged with `getSimpleName()`, matching the check in
                // `TO_SUBSCRIBE_OR_SYNC_STATUS`; a non-numeric `themeId` throws on parse, is
                // printed, and leaves only the tracking call.
                ThemeDetailInfo tag = (ThemeDetailInfo) v.getTag(R.id.ll_detail_subscribe);
                if (tag == null) {
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }
                if (tag.isFollow()) {
                    try {
                        long id = Long.parseLong(themeId);
                        LoginActionWrapper.wrapAction(v.getId(), this, v, id, 2,
                                ThemeDetailHomeActivity.class.getSimpleName(),
                                7025);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    try {
                        long id = Long.parseLong(themeId);
                        LoginActionWrapper.wrapAction(v.getId(), this, v, id, 2,
                                ThemeDetailHomeActivity.class.getSimpleName(),
                                7025);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
            break;
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * Fills both headers and swaps the visible container on every call. Building the content area
     * appends views or fragments, so with `isUpdate` true it stops after the headers to avoid
     * adding a second pager or list.
     */
    public void setHeaderView(ThemeDetailInfo entity, boolean isUpdate) {
        headerView.setHeaderData(entity);
        columnHeader.setHeaderData(entity);
        if (entity.isColumn()) {
            cl_column.setVisibility(View.VISIBLE);
            cl_theme.setVisibility(View.GONE);
        } else {
            cl_column.setVisibility(View.GONE);
            cl_theme.setVisibility(View.VISIBLE);
        }
        if (isUpdate) {
            return;
        }
        // Three layouts: both new and hot get a two-tab pager, only new gets a single fragment,
        // and anything else, such as hot without new, gets the empty layout. The column container
        // replaces `infoContainer` for columns.
        if (entity.hasNew() && entity.hasHot()) {
            ViewGroup mContainer = infoContainer;
            if (entity.isColumn()) {
                mContainer = column_info;
            }
            ResourceUtils.inflate(this, R.layout.view_theme_new_hot, mContainer, true);
            // Finds the pager and indicator inside the layout just inflated into the container.
            ViewPager viewPager = findViewById(R.id.viewpager);
            NewHotPagerAdapter pagerAdapter = new NewHotPagerAdapter(getSupportFragmentManager(), entity);
            // With exactly two pages here, a limit equal to the count keeps both tab fragments
            // alive while switching.
            viewPager.setOffscreenPageLimit(pagerAdapter.getCount());
            viewPager.setAdapter(pagerAdapter);
            viewPager.addOnPageChangeListener(new SimpleIPageIndicator() {
                @Override
                public void onPageSelected(int position) {
                    // Swipe-back is on only on the first page and off on the second; other
                    // positions leave it as it was.
                    if (position == 0) {
                        setSwipeBackEnabled(true);
                    } else if (position == 1) {
                        setSwipeBackEnabled(false);
                    }
                }
            });
            KrPagerIndicator indicator = findViewById(R.id.indicator);
            indicator.setStyleListener(new KrPagerIndicator.TabStyleListener() {
                @Override
                public View getTabView(int position, String text, int textColor, int textSize) {
                    // Only the second (hot) tab gets a custom view with a marker image; every
                    // other position returns null.
                    if (position == 1) {
                        View root = ResourceUtils.inflate(ThemeDetailHomeActivity.this, R.layout.view_theme_hot_tag);
                        TextView textView = root.findViewById(R.id.tv_theme_hot);
                        textView.setTextColor(textColor);
                        textView.setText(text);
                        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
                        // The marker is hidden on a first install or once the hot tab has been
                        // opened, as recorded in the `theme_hot_tag_872` preference.
                        root.findViewById(R.id.img_theme_hot_tag).setVisibility(isHotTagHidden() ? View.GONE : View.VISIBLE);
                        return root;
                    }
                    return null;
                }

                @Override
                public void updateTabView(ViewGroup container, int last, int current, float positionOffset, int textColor) {
                    if (current == 1) {
                        // Opening the hot tab stores the preference so `isHotTagHidden` hides the
                        // marker on later visits, then the tab is styled bold and recoloured.
                        SharedPrefs.get().put("theme_hot_tag_872", true).commit();
                        View root = container.getChildAt(current);
                        if (root == null) {
                            return;
                        }
                        root.findViewById(R.id.img_theme_hot_tag).setVisibility(View.GONE);
                        TextView img = root.findViewById(R.id.tv_theme_hot);
                        img.setTextColor(textColor);
                        img.getPaint().setFakeBoldText(true);
                    } else if (last == 1) {
                        View root = container.getChildAt(last);
                        // The `instanceof` test also returns on a null child; leaving the hot tab
                        // restores normal weight and the passed colour.
                        if (!(root instanceof RelativeLayout)) {
                            return;
                        }
                        TextView textView = root.findViewById(R.id.tv_theme_hot);
                        textView.setTextColor(textColor);
                        textView.getPaint().setFakeBoldText(false);
                    }
                }
            });
            indicator.setTabGravity(1);
            indicator.setViewPager(viewPager, 0);
        } else if (entity.hasNew()) {
            // A single list fills the whole area, so it is added straight into the container by id
            // rather than through a pager.
            int conId = entity.isColumn() ? R.id.column_info : R.id.info;
            getSupportFragmentManager().beginTransaction()
                    .add(conId, ThemeDetailNewHotFragment.instance(1, themeId, entity
                            .categoryTitle, true))
                    .commit();
        } else {
            ViewGroup mContainer = infoContainer;
            if (entity.isColumn()) {
                mContainer = column_info;
            }
            ResourceUtils.inflate(this, R.layout.item_them_empty, mContainer, true);
        }

        // Present only when started through the overload that takes `MediaEventBuilder`. The
        // category title fills the event value only when none was supplied.
        MediaEventBuilder sensorInfo = (MediaEventBuilder) getIntent().getSerializableExtra("SENSOR_INFO");
        if (sensorInfo != null) {
            sensorInfo.setMedia_content_type("theme").setMedia_content_id(presenter.getItemId());
            if (StringUtils.isEmpty(sensorInfo.mediaEventValue)) {
                sensorInfo.setMedia_event_value(entity.categoryTitle);
            }
            SensorTracker.addReadValueFromPush(sensorInfo);
            SensorTracker.trackMediaRead(sensorInfo);
        }

        // Set only by the `start` overload that takes `isFromJpush`, and defaults to false
        // otherwise; when true, a push report plus launch and read events are sent.
        boolean isFrom3dTouch = getIntent().getBooleanExtra("_from", false);
        if (isFrom3dTouch) {
            PushUtil.pushReport();
            SensorTracker.trackMediaAppLaunch("3Dtouch", null, null, null);
            SensorTracker.trackMediaRead(MediaEventBuilder.ofBean().setMedia_source("3Dtouch")
                    .setMedia_content_type("theme")
                    .setMedia_content_id(presenter.getItemId())
                    .setMedia_event_value(entity.categoryTitle));
        }

    }

    private boolean isHotTagHidden() {
        // Either condition hides the marker, so a fresh install never shows it.
        return AppInfoUtils.isFirstInstall(this) || SharedPrefs.get().get("theme_hot_tag_872", false);
    }


    /**
     * `titles` is keyed by tab type, and `SparseArray` keeps keys sorted ascending, so position 0
     * is latest (key 1) and position 1 is hottest (key 2). It is only built when both are present,
     * giving a count of 2.
     */
    private class NewHotPagerAdapter extends FragmentPagerAdapter {

        private static final int TYPE_LATEST = 1;
        private static final int TYPE_HOTTEST = 2;

        private SparseArray<String> titles = new SparseArray<>();
        private String categoryTitle;

        NewHotPagerAdapter(FragmentManager fm, ThemeDetailInfo entity) {
            super(fm);
            if (entity.hasNew()) {
                titles.put(TYPE_LATEST, "最新");
            }
            if (entity.hasHot()) {
                titles.put(TYPE_HOTTEST, "最热");
            }
            categoryTitle = entity.categoryTitle;
        }

        @Override
        public Fragment getItem(int position) {
            // Turns the position into its type key through `keyAt`, so each fragment receives the
            // list type 1 or 2; an unknown key yields null.
            switch (titles.keyAt(position)) {
                case TYPE_LATEST:
                    return ThemeDetailNewHotFragment.instance(1, themeId, categoryTitle);
                case TYPE_HOTTEST:
                    return ThemeDetailNewHotFragment.instance(2, themeId, categoryTitle);
                default:
                    return null;
            }
        }

        @Override
        public int getCount() {
            return titles.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return titles.valueAt(position);
        }
    }


    /**
     * 变更订阅状态
     */
    @Override
    public void onSubscribeChange(final String columnId, int followModel, int checkStatus, int pushStatus, boolean isSuccess, boolean showPushSettingDialog, View view) {
        // Nothing happens on failure, not even the broadcast. With `showPushSettingDialog` the
        // given state is applied directly. Otherwise a subscribe (`checkStatus` 1) asks whether to
        // turn on push, and an unsubscribe clears both states and shows a toast.
        if (!isSuccess) {
            return;
        }
        // 变更订阅状态
        if (showPushSettingDialog) {
            changeSubscribeState(columnId, checkStatus, pushStatus);
        } else {
            if (checkStatus == 1) {
                KrDialog dialog = new KrDialog.Builder()
                        .title(ResourceUtils.getString(R.string.subscribe_column_success_alert_title, ""))
                        .content(getString(R.string.subscribe_interest_success_alert_content))
                        .positiveText(getString(R.string.yes))
                        .negativeText(getString(R.string.no))
                        .contentMarginBottom(ResourceUtils.dp(29))
                        .bottomActionSpaceHeight(ResourceUtils.dp(52))
                        .windowHorizontalMargin(ResourceUtils.dp(45))
                        .lineHeight(ResourceUtils.dp(1))
                        .btnDividerShow(true)
                        .lineColor(ResourceUtils.getColor(this, R.color.C_000000_FFFFFF))
                        .bottomActionSpaceHeight(ResourceUtils.dp(42))
                        .build();
                // The dialog's answer goes to `onSubscribeDialogResult`; `columnId` is final so
                // the lambda can capture it.
                dialog.setListener((dialog1, which) -> onSubscribeDialogResult(columnId, dialog1, which))
                        .showDialog(getSupportFragmentManager());
            } else {
                changeSubscribeState(columnId, 0, 0);
                ToastUtils.showMessage(ResourceUtils.getString(R.string.flash_unsubscribe_interest));
            }
        }

        // Broadcast on every successful path, with the follow flag true only when `checkStatus` is
        // 1.
        MessageEvent<FollowEventEntity> msg = new MessageEvent<>(
                MessageEventCode.FOLLOW_CHANGED,
                new FollowEventEntity(followModel, columnId, !(checkStatus != 1)));
        EventBus.getDefault().post(msg);
    }

    private void onSubscribeDialogResult(String columnId, DialogInterface dialogInterface, int which) {
        // "Yes" asks the presenter to turn on push without a toast, while "No" records subscribed
        // with push off. Any other button value only gets tracked.
        if (which == DialogInterface.BUTTON_POSITIVE) {
            presenter.columnPush(columnId, 1, false);
        } else if (which == DialogInterface.BUTTON_NEGATIVE) {
            changeSubscribeState(columnId, 1, 0);
        }
        SensorsDataAutoTrackHelper.trackDialog(dialogInterface, which);
    }

    /**
     * 变更订阅状态
     */
    private void changeSubscribeState(String columnId, int subscribeStatus, int pushStatus) {
        // Single point where the column header and other listeners learn the new subscribe and
        // push pair; the callbacks below pass (1,1) after push on, (1,0) after push off and (0,0)
        // after unsubscribe.
        columnHeader.changeSubscribeStatus(subscribeStatus, pushStatus);
        MessageEvent<SubscribeColumnInfo> msg = new MessageEvent<>(MessageEventCode.SUBSCRIBE_COLUMN_STATUS_CHANGE, new SubscribeColumnInfo
                (columnId, subscribeStatus, pushStatus));
        EventBus.getDefault().post(msg);
    }

    @Override
    public void openPushSuccess(String columnId, boolean showToast) {
        if (showToast) {
            ToastUtils.showMessage(ResourceUtils.getString(R.string.open_push));
        }
        changeSubscribeState(columnId, 1, 1);
    }

    @Override
    public void unPushSuccess(String columnId) {
        ToastUtils.showMessage(ResourceUtils.getString(R.string.flash_unpush_interest));
        changeSubscribeState(columnId, 1, 0);
    }

    @Override
    protected void onDestroy() {
        // Ends the dark mode started in `onCreate` and detaches the follow presenter before the
        // base teardown.
        DarkModeUtils.endActivityDarkMode(this);
        if (followPresenter != null) {
            followPresenter.detachView();
        }
        super.onDestroy();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    @Override
    public void onEvent(MessageEvent messageEvent) {
        // EventBus delivers these on the main thread, so headers and views can be touched
        // directly.
        switch (messageEvent.MessageEventCode) {
            case MessageEventCode.DAY_NIGHT_CHANGED: {
                headerView.updateOffectChange();
                columnHeader.updateOffsetChange();
            }
            break;
            case MessageEventCode.TO_SUBSCRIBE_OR_SYNC_STATUS: {
                // Ignores subscribe results meant for other screens; only actions tagged with this
                // class's simple name from `onClick` pass.
                if (!ThemeDetailHomeActivity.class.getSimpleName().equals(messageEvent.eventbusTagId)) {
                    return;
                }
                if (messageEvent.viewId == R.id.ll_detail_subscribe) {
                    // 订阅状态
                    if (!(messageEvent.values instanceof View)) {
                        return;
                    }
                    View view = (View) messageEvent.values;
                    if (!(view.getTag(R.id.ll_detail_subscribe) instanceof ThemeDetailInfo)) {
                        return;
                    }
                    // -1 marks a failed parse, so a non-numeric `themeId` drops the event, as does
                    // one that is literally -1.
                    long columnId = -1;
                    try {
                        columnId = Long.parseLong(themeId);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    if (columnId == -1) {
                        return;
                    }
                    // In sync mode, an activated view means currently subscribed, so `checkStatus`
                    // becomes 0 (unsubscribe). Showing the push dialog is passed as true, which
                    // sends `onSubscribeChange` straight to `changeSubscribeState`. For example,
                    // an inactive view with push status 1 gives subscribe 1 and push 1.
                    if (messageEvent.shouldSyn) {
                        int pushStatus = messageEvent.subscribePushStatus == 1 ? 1 : 0;
                        int checkStatus = view.isActivated() ? 0 : 1;
                        onSubscribeChange(String.valueOf(columnId), 2,
                                checkStatus, pushStatus, true, true, view);
                        SensorTracker.trackMediaFollow(MediaEventBuilder.ofBean().setMedia_content_id(String.valueOf(columnId))
                                .setMedia_status(checkStatus == 1 ? "add" : "cancel")
                                .setMedia_source("column").setMedia_content_type("column"));
                    } else {
                        // Otherwise the request goes to the presenter based on the current
                        // activation, and the tracked status is the intended one.
                        boolean isActivate = view.isActivated();
                        if (isActivate) {
                            followPresenter.unSubscribe(String.valueOf(columnId), 2, view);
                        } else {
                            followPresenter.subscribe(String.valueOf(columnId), 2, view);
                        }
                        SensorTracker.trackMediaFollow(MediaEventBuilder.ofBean().setMedia_content_id(String.valueOf(columnId))
                                .setMedia_status(isActivate ? "cancel" : "add")
                                .setMedia_source("column")
                                .setMedia_content_type("column"));
                    }
                }
            }
            break;
            case MessageEventCode.FOLLOW_CHANGED: {
                if (messageEvent.values instanceof FollowEventEntity) {
                    FollowEventEntity values = (FollowEventEntity) messageEvent.values;
                    // Only events for the item shown here change the header's follow button.
                    if (TextUtils.equals(values.id, presenter.getItemId())) {
                        headerView.updateFollowStatus(values.isFollow);
                    }
                }
            }
            break;
            case MessageEventCode.TO_FOLLOW_OR_SYNC_STATUS: {
                // Only follow actions tagged with `TAG` in `onClick` are handled here.
                if (!TAG.equals(messageEvent.eventbusTagId)) {
                    return;
                }
                if (messageEvent.viewId == R.id.theme_follow_btn ||
                        messageEvent.viewId == R.id.toolbar_action_theme) {
                    // 订阅状态
                    if (!(messageEvent.values instanceof View)) {
                        return;
                    }
                    View view = (View) messageEvent.values;
                    // In sync mode the result is applied as successful, with `checkStatus` 0 when
                    // the button is already activated.
                    if (messageEvent.shouldSyn) {
                        int checkStatus = view.isActivated() ? 0 : 1;
                        onFollowsChange(presenter.getItemId(), 2, checkStatus, true, view);
                    } else {
                        // The button is flipped before the request so the new state chooses
                        // `follow` or `unfollow` and is what gets tracked; a failed request
                        // reverts it in `onFollowsChange`.
                        view.setActivated(!view.isActivated());
                        if (view.isActivated()) {
                            followPresenter.follow(presenter.getItemId(), 2, view);
                        } else {
                            followPresenter.unfollow(presenter.getItemId(), 2, view);
                        }
                        SensorTracker.trackMediaFollow("themedetails", "theme", presenter
                                .getItemId(), view.isActivated());
                    }
                }
            }
            break;
            default: {
            }
        }
    }
}
