/*
 * Shows a full-screen bottom dialog with a two-tab pager, where each tab title carries a subscribe
 * toggle. initView registers for EventBus, asks SecondFloorPresenter to load data and builds the
 * tab navigator; showSecondFloor then stores the bean, rebuilds the titles and hands each tab's
 * info to any page fragment already added. Tapping a tab's subscribe toggle tags the layout with
 * that tab's info and goes through LoginActionWrapper. onEvent turns a TO_SUBSCRIBE_OR_SYNC_STATUS
 * event carrying such a tagged view into a FollowPresenter call, and onFollowsChange reports the
 * result and may offer a push opt-in through ColumnPushPresenter. Dismissing resets the navigation
 * bar colour and notifies the close listener.
 */
package com.ixratia.app.module.tabHome;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.ixratia.app.R;
import com.ixratia.app.base.fragment.BaseDialogFragment;
import com.ixratia.app.base.presenter.BasePresenter;
import com.ixratia.app.entity.HmSecondFloorBean;
import com.ixratia.app.entity.HmSecondFloorBean.HmSecondFloorInfo;
import com.ixratia.app.entity.MessageEvent;
import com.ixratia.app.entity.MessageEventCode;
import com.ixratia.app.login.LoginActionWrapper;
import com.ixratia.app.module.common.FollowPresenter;
import com.ixratia.app.module.common.FollowView;
import com.ixratia.app.module.tabHome.adapter.HmSecondFloorPageAdapter;
import com.ixratia.app.module.tabHome.presenter.ColumnPushPresenter;
import com.ixratia.app.module.tabHome.presenter.SecondFloorPresenter;
import com.ixratia.app.ui.dialog.CancelFollowDialog;
import com.ixratia.app.ui.dialog.KrDialog;
import com.ixratia.app.ui.widget.LinearGradientTextView;
import com.ixratia.app.ui.widget.OffsetLinePageIndicator;
import com.ixratia.app.utils.ResourceUtils;
import com.ixratia.app.utils.ToastUtils;
import com.ixratia.app.utils.ViewPagerIndicatorBinder;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

import java.lang.reflect.Field;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.CommonPagerTitleView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 首页推荐二楼页面
 */
@Deprecated
public class HmRecommendSecondFloorDialogFragment extends BaseDialogFragment
        implements
            FollowView,
            SecondFloorView,
            PushView {

    /**
     * Callback run from onDismiss after the dialog has been dismissed.
     */
    public static interface OnSecondFloorCloseListener {

        void onSecondFloorClose();
    }

    /**
     * The views below are looked up in initView and stay null before it runs.
     */
    View collapseView;
    LinearLayout collapseLayout;
    MagicIndicator indicator;
    ViewPager pager;
    ImageView topIcon1;
    ImageView topIcon2;

    /**
     * Kept so that showSecondFloor and onFollowsChange can call notifyDataSetChanged, which
     * rebuilds both tab titles from the current bean.
     */
    private CommonNavigator navigator;
    private HmSecondFloorPageAdapter pageAdapter;
    /**
     * Stays null until showSecondFloor receives a non-null bean; the title and click code read it
     * again each time so they see later updates.
     */
    private HmSecondFloorBean secondFloorBean;
    /**
     * Both extra presenters are created and attached in createPresenter, alongside the main one.
     */
    private FollowPresenter followPresenter;
    private ColumnPushPresenter columnPresenter;
    private OnSecondFloorCloseListener closeListener;

    /**
     * The returned object becomes the base class's presenter, which initView casts to
     * SecondFloorPresenter, so createPresenter must keep returning that type.
     */
    @Override
    protected BasePresenter providePresenter() {
        return createPresenter();
    }

    /**
     * Arguments are an empty bundle; all data is loaded after the view is created.
     */
    public static HmRecommendSecondFloorDialogFragment newInstance() {
        Bundle bundle = new Bundle();
        HmRecommendSecondFloorDialogFragment fragment = new HmRecommendSecondFloorDialogFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Besides building the main presenter, this sets up followPresenter and columnPresenter with
     * this fragment as their view, so they exist before any follow click or push prompt.
     */
    protected SecondFloorPresenter createPresenter() {
        followPresenter = new FollowPresenter();
        followPresenter.attachView(this);
        columnPresenter = new ColumnPushPresenter();
        columnPresenter.attachView(this);
        return new SecondFloorPresenter();
    }

    /**
     * The navigation bar colour is reset while the dialog window still exists, before
     * super.onDismiss; the close listener runs last.
     */
    @Override
    public void onDismiss(DialogInterface dialog) {
        if (getDialog() != null && getDialog().getWindow() != null) {
            getDialog().getWindow().setNavigationBarColor(Color.TRANSPARENT);
        }
        super.onDismiss(dialog);
        if (closeListener != null) {
            closeListener.onSecondFloorClose();
        }
    }

    @Override
    protected void initView() {
        super.initView();
        // The guard skips a second register call for the same subscriber, which EventBus rejects
        // with an exception.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        ((SecondFloorPresenter) presenter).loadSecondFloor();
        collapseLayout = contentView.findViewById(R.id.second_floor_collapse_ll);
        indicator = contentView.findViewById(R.id.second_floor_indicator);
        pager = contentView.findViewById(R.id.second_floor_pager);
        topIcon1 = contentView.findViewById(R.id.index_second_top_1_iv);
        topIcon2 = contentView.findViewById(R.id.index_second_top_2_iv);
        collapseView = contentView.findViewById(R.id.second_floor_collapse_view);
        collapseLayout.setOnClickListener(this::onCollapseClick);
        // Sets ViewPager's private fling distance to 10 and minimum fling velocity to 5, raw
        // values not scaled by density, so short, slow swipes still change page; if either field
        // cannot be reached, the exception is swallowed and the defaults stay.
        try {
            Field mFlingDistance = ViewPager.class.getDeclaredField("mFlingDistance");
            mFlingDistance.setAccessible(true);
            mFlingDistance.set(pager, 10);
            Field mMinimumVelocity = ViewPager.class.getDeclaredField("mMinimumVelocity");
            mMinimumVelocity.setAccessible(true);
            mMinimumVelocity.set(pager, 5);
        } catch (Exception e) {
            // do nothing
        }
        // The same navigator goes into the field so it can be refreshed later.
        CommonNavigator navigator = this.navigator = new CommonNavigator(getContext());
        navigator.setAdapter(new CommonNavigatorAdapter() {

            @Override
            public int getCount() {
                // Fixed at two tabs, matching the two cases handled in getTitleView and the loop
                // in showSecondFloor.
                return 2;
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int position) {
                // Called for each position whenever the navigator rebuilds, so every
                // notifyDataSetChanged creates fresh title views that reflect the current bean.
                CommonPagerTitleView commonPagerTitleView = new CommonPagerTitleView(getContext());
                commonPagerTitleView.setContentView(R.layout.item_second_floor_title);
                LinearGradientTextView titleView = commonPagerTitleView.findViewById(R.id.item_second_floor_title_tv);
                ConstraintLayout followLayout = commonPagerTitleView.findViewById(R.id.item_second_floor_follow_ll);
                TextView followTextView = commonPagerTitleView.findViewById(R.id.item_second_floor_follow_tv);
                ImageView followIconView = commonPagerTitleView.findViewById(R.id.item_second_floor_follow_iv);


                // Starting colours: tab 0 gets a three-colour gradient and tab 1 the same
                // translucent white twice; onSelected and onDeselected override these.
                titleView.setColors(position == 0
                        ?
                        new int[]{ResourceUtils.getColor(getContext(), R.color.C_BB84FB),
                                ResourceUtils.getColor(getContext(), R.color.C_5BC5FF),
                                ResourceUtils.getColor(getContext(), R.color.C_0BFEDE)}
                        :
                        new int[]{ResourceUtils.getColor(getContext(), R.color.C_80FFFFFF),
                                ResourceUtils.getColor(getContext(), R.color.C_80FFFFFF)});

                // Tab 0 reads financingInfo and tab 1 reads krReportInfo; tab 1's toggle is
                // INVISIBLE, so it keeps its space but takes no touches.
                HmSecondFloorInfo secondFloorInfo = null;
                if (position == 0) {
                    titleView.setText(R.string.financial_analysis);
                    secondFloorInfo = secondFloorBean != null ? secondFloorBean.financingInfo : null;
                    followLayout.setVisibility(View.VISIBLE);
                } else if (position == 1) {
                    titleView.setText(R.string.find_report);
                    secondFloorInfo = secondFloorBean != null ? secondFloorBean.krReportInfo : null;
                    followLayout.setVisibility(View.INVISIBLE);
                }

                // With no bean yet, the toggle keeps its layout defaults; with one, hasFollow == 1
                // shows "subscribed" and hides the icon, and any other value shows "subscribe".
                if (secondFloorInfo != null) { // 初步更新的状态文案
                    followTextView.setText(secondFloorInfo.hasFollow == 1 ? R.string.subscribed : R.string.subscribe);
                    followIconView.setVisibility(secondFloorInfo.hasFollow == 1 ? View.GONE : View.VISIBLE);
                }

                followLayout.setOnClickListener(view -> {
                    // Taps only act on the tab that is showing, and the info is read from the bean
                    // at tap time rather than from the copy captured when the title was built.
                    if (secondFloorBean != null && position == pager.getCurrentItem()) { // 需要为当前tab才可触发
                        HmSecondFloorInfo secondFloorInfo1 = null;
                        if (position == 0) {
                            secondFloorInfo1 = secondFloorBean.financingInfo;
                        } else if (position == 1) {
                            secondFloorInfo1 = secondFloorBean.krReportInfo;
                        }
                        if (secondFloorInfo1 != null && followPresenter != null) {
                            // The tag carries the info to onEvent, which uses it to decide between
                            // follow and unfollow.
                            followLayout.setTag(secondFloorInfo1);
                            // hasFollow 0 acts at once; any other value first asks for
                            // confirmation. Both paths pass the same arguments, with 4 for tab 0
                            // and 3 for tab 1.
                            if (secondFloorInfo1.hasFollow == 0) { // 更新状态，执行具体的订阅流水操作
                                LoginActionWrapper.wrapAction(followLayout.getId(), getContext(), followLayout, secondFloorInfo1.itemId,
                                        position == 0 ? 4 : 3,
                                        HmRecommendSecondFloorDialogFragment.class.getSimpleName(), 7025);
                            } else { // 已订阅的情况需要先弹出取消提示框，再更新状态
                                CancelFollowDialog cancelFollowDialog = CancelFollowDialog.instance();
                                cancelFollowDialog.setUnFollowText(ResourceUtils.getString(R.string.cancel_subscribe_no_more));
                                // Copied to an effectively final local so the dialog's lambda can
                                // capture it.
                                HmSecondFloorInfo finalSecondFloorInfo = secondFloorInfo1;
                                cancelFollowDialog.setOnFollowListener(() -> {
                                    LoginActionWrapper.wrapAction(followLayout.getId(), getContext(), followLayout, finalSecondFloorInfo.itemId,
                                            position == 0 ? 4 : 3,
                                            HmRecommendSecondFloorDialogFragment.class.getSimpleName(), 7025);
                                });
                                cancelFollowDialog.show(getChildFragmentManager());
                            }
                        }
                    }
                    // Tracking runs on every tap, including taps ignored by the check above.
                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                });
                // Selection styling: the selected title grows to 23 and the others shrink to 20,
                // and the toggle alpha is 1 when selected and 0.5 when not.
                commonPagerTitleView.setOnPagerTitleChangeListener(new CommonPagerTitleView.OnPagerTitleChangeListener() {

                    @Override
                    public void onSelected(int index, int totalCount) {
                        // The navigation bar and both backgrounds follow the selected tab's colour
                        // scheme.
                        if (getDialog() != null && getDialog().getWindow() != null) {
                            if (index == 0) {
                                getDialog().getWindow()
                                        .setNavigationBarColor(ResourceUtils.getColor(getContext(), R.color.C_15123D));
                            } else {
                                getDialog().getWindow()
                                        .setNavigationBarColor(ResourceUtils.getColor(getContext(), R.color.C_0C1D3D));
                            }
                        }
                        titleView.setTextSize(23);
                        titleView.setColors(
                                index == 0
                                        ?
                                        new int[]{ResourceUtils.getColor(getContext(), R.color.C_BB84FB),
                                                ResourceUtils.getColor(getContext(), R.color.C_5BC5FF),
                                                ResourceUtils.getColor(getContext(), R.color.C_0BFEDE)}
                                        :
                                        new int[]{ResourceUtils.getColor(getContext(), R.color.C_5F92EC),
                                                ResourceUtils.getColor(getContext(), R.color.C_5F92EC)});
                        followLayout.setAlpha(1f);
                        if (index == 0) {
                            collapseView.setBackgroundResource(R.color.C_0CFEDF);
                            contentView.setBackgroundResource(R.color.C_15123D);
                        } else {
                            contentView.setBackgroundResource(R.color.C_0C1D3D);
                            collapseView.setBackgroundResource(R.color.C_4386FF);
                        }
                    }

                    @Override
                    public void onDeselected(int index, int totalCount) {
                        titleView.setTextSize(20);
                        titleView.setColors(
                                new int[]{ResourceUtils.getColor(getContext(), R.color.C_80FFFFFF),
                                        ResourceUtils.getColor(getContext(), R.color.C_80FFFFFF)});
                        followLayout.setAlpha(0.5f);
                    }

                    @Override
                    public void onLeave(int index, int totalCount, float leavePercent, boolean leftToRight) {
                        // do nothing
                    }

                    // Cross-fades the two top icons while swiping. For example, enterPercent 0.3
                    // on tab 0 gives topIcon1 alpha 0.3 and topIcon2 alpha 0.7; tab 1 only fades
                    // when entered left to right.
                    @Override
                    public void onEnter(int index, int totalCount, float enterPercent, boolean leftToRight) {
                        if (index == 0) {
                            topIcon1.setAlpha(enterPercent);
                            topIcon2.setAlpha(1 - enterPercent);
                        } else if (index == 1 && leftToRight) {
                            topIcon2.setAlpha(enterPercent);
                            topIcon1.setAlpha(1 - enterPercent);
                        }
                    }
                });
                // Tapping a title jumps the pager to that tab.
                commonPagerTitleView.setOnClickListener(view -> {
                    pager.setCurrentItem(position);
                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                });
                return commonPagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                // Underline 40dp wide and 2dp high, shifted 49dp on x, with three colours; colours
                // use the fragment's context field rather than the parameter.
                OffsetLinePageIndicator indicator = new OffsetLinePageIndicator(context);
                indicator.setMode(3);
                indicator.setLineWidth(ResourceUtils.dp(40));
                indicator.setLineHeight(ResourceUtils.dp(2));
                indicator.setColors(ResourceUtils.getColor(HmRecommendSecondFloorDialogFragment.this.context, R.color.C_0CFEDF),
                        ResourceUtils.getColor(HmRecommendSecondFloorDialogFragment.this.context, R.color.C_4386FF),
                        ResourceUtils.getColor(HmRecommendSecondFloorDialogFragment.this.context, R.color.C_4386FF));
                indicator.setXOffset(ResourceUtils.dp(49));
                return indicator;
            }
        });
        indicator.setNavigator(navigator);
        pageAdapter = new HmSecondFloorPageAdapter(getChildFragmentManager());
        pager.setAdapter(pageAdapter);
        // Binding keeps indicator and pager in step in both directions, which drives the
        // onSelected and onEnter callbacks above.
        ViewPagerIndicatorBinder.bind(indicator, pager);
    }

    /**
     * dismiss() leads to onDismiss, which fires the close listener.
     */
    private void onCollapseClick(View view) {
        dismiss();
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    /**
     * Runs on the main thread because it may call presenters that update the UI. It only acts on a
     * view whose tag is an HmSecondFloorInfo, such as the follow layout tagged on click.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(MessageEvent event) {
        if (event.MessageEventCode == MessageEventCode.TO_SUBSCRIBE_OR_SYNC_STATUS) {
            // 通过FollowPresenter来执行具体动作，以更新订阅状态
            if (event.values instanceof View && ((View) event.values).getTag() != null &&
                    ((View) event.values).getTag() instanceof HmSecondFloorInfo) {
                HmSecondFloorInfo info = (HmSecondFloorInfo) (((View) event.values).getTag());
                // Same rule as the click handler: hasFollow 0 follows and any other value
                // unfollows, using the type carried in the event.
                if (info.hasFollow == 0) {
                    followPresenter.follow(String.valueOf(info.itemId), event.followType);
                } else {
                    followPresenter.unfollow(String.valueOf(info.itemId), event.followType);
                }
            }
        }
    }

    /**
     * No title bar; the bottom-dialog style governs the window look.
     */
    @Override
    protected void applyDialogStyle() {
        setStyle(DialogFragment.STYLE_NO_TITLE, R.style.BottomDialogNoFloating);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Makes the window fill the screen from the bottom with a transparent background, lays
        // content out behind the status and navigation bars, and draws both bars transparent.
        if (null != getDialog()) {
            Window dialogWindow = getDialog().getWindow();
            if (null != dialogWindow) {
                WindowManager.LayoutParams lp = dialogWindow.getAttributes();
                lp.gravity = Gravity.BOTTOM;
                lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
                lp.height = ViewGroup.LayoutParams.MATCH_PARENT;

                View decorView = dialogWindow.getDecorView();
                dialogWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                dialogWindow.setWindowAnimations(R.style.FadeDialogTheme);
                decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
                dialogWindow.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                dialogWindow.setStatusBarColor(Color.TRANSPARENT);
                dialogWindow.setNavigationBarColor(Color.TRANSPARENT);
                dialogWindow.setType(WindowManager.LayoutParams.TYPE_APPLICATION_PANEL);
                // Applied last so that the gravity and size set on lp above take effect.
                dialogWindow.setAttributes(lp);
            }
        }
    }

    /**
     * Holds one listener; a later call replaces the earlier one.
     */
    public void setOnSecondFloorCloseListener(OnSecondFloorCloseListener listener) {
        this.closeListener = listener;
    }

    /**
     * A null bean is ignored and the previous data stays.
     */
    @Override
    public void showSecondFloor(HmSecondFloorBean bean) {
        if (bean != null) {
            secondFloorBean = bean;
            CommonNavigator navigator = this.navigator;
            if (navigator != null && navigator.getAdapter() != null) { // 刷新下标题状态
                this.navigator.getAdapter().notifyDataSetChanged();
            }
            // Page fragments are looked up by the tag "android:switcher:<pagerId>:<position>";
            // pages not yet added are skipped.
            for (int i = 0; i < 2; i++) { // 刷新下属页面的内容状态
                Fragment fragment =
                        getChildFragmentManager().findFragmentByTag("android:switcher:" + pager.getId() + ":" + i);
                if (fragment != null && fragment.isAdded()) {
                    if (fragment instanceof HmSecondFloorFragment) {
                        switch (i) {
                            case 0:
                                ((HmSecondFloorFragment) fragment).setHmSecondFloorInfo(bean.financingInfo);
                                break;
                            case 1:
                                ((HmSecondFloorFragment) fragment).setHmSecondFloorInfo(bean.krReportInfo);
                                break;
                            default:
                        }
                    }
                }
            }
        }
    }

    /**
     * 订阅结果操作回调
     */
    @Override
    public void onFollowsChange(String followId, int followType, int hasFollow, boolean success) {
        if (success) { // 操作成功时
            if (hasFollow == 1) { // 订阅时，需要确认是否接收推送
                new KrDialog.Builder().title(ResourceUtils.getString(R.string.subscribe_column_success_alert_title, ""))
                        .content(getString(R.string.subscribe_interest_success_alert_content))
                        .positiveText(getString(R.string.yes))
                        .negativeText(getString(R.string.no))
                        .titleMarginTop(ResourceUtils.dp(30))
                        .contentMarginBottom(ResourceUtils.dp(29))
                        .bottomActionSpaceHeight(ResourceUtils.dp(42))
                        .build()
                        .setListener((dialog, which) -> onSubscribeResult(followId, dialog, which))
                        .showDialog(getChildFragmentManager());
            } else {
                ToastUtils.showMessage(ResourceUtils.getString(R.string.flash_unsubscribe_interest));
            }
            // Ids are compared as strings, so itemId 12 matches followId "12"; only financingInfo
            // is updated here.
            if (followId.equals(String.valueOf(secondFloorBean.financingInfo.itemId))) {
                secondFloorBean.financingInfo.hasFollow = hasFollow;
            }
            CommonNavigator navigator = this.navigator;
            if (navigator != null && navigator.getAdapter() != null) { // 需要刷新下block上的按钮的状态
                this.navigator.getAdapter().notifyDataSetChanged();
            }
        }
    }

    /**
     * Only the positive button turns on push for the id; tracking runs for every button.
     */
    private void onSubscribeResult(String id, DialogInterface dialog, int button) {
        if (button == Dialog.BUTTON_POSITIVE) { // 确认后开启推送
            columnPresenter.columnPush(id, 1, 3);
        }
        SensorsDataAutoTrackHelper.trackDialog(dialog, button);
    }

    /**
     * Success of the push opt-in needs no UI change here.
     */
    @Override
    public void onOpenPushSuccess(String id, int columnOrRole, int close) {
        // do nothing
    }

    /**
     * Layout holding the views looked up in initView.
     */
    @Override
    protected int provideLayoutId() {
        return R.layout.dialog_recommend_second_floor;
    }
}
