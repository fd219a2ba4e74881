/*
 * Shows the all-hot-list screen: a ViewPager of HmAllHotListFragment pages with two tab
 * indicators, a date picker whose chosen date is pushed into the pages, share buttons, and a
 * subscribe toggle backed by AllHotListPresenter. As the AppBarLayout collapses, a compact toolbar
 * fades in, and the current offset is exposed through getVerticalOffset. The subscribed flag is
 * set only from presenter and dialog callbacks and is mirrored on both subscribe icons.
 * Subscribing while unsubscribed runs through a login-wrapped action, and a later
 * SUBSCRIBE_HOT_LOGIN event tagged for this class re-queries the state. When a matching activity
 * result returns, a poster dialog is built from the current page's data.
 */
package com.ixratia.app.module.tabHome.hotlist;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.ixratia.analytics.MediaEventBuilder;
import com.ixratia.analytics.SensorTracker;
import com.ixratia.app.R;
import com.ixratia.app.app.UserManager;
import com.ixratia.app.base.list.VerticalOffsetProvider;
import com.ixratia.app.base.list.activity.BaseLoadWithHeaderActivity;
import com.ixratia.app.base.presenter.BasePresenter;
import com.ixratia.app.base.widget.KrPagerIndicator;
import com.ixratia.app.entity.MessageEvent;
import com.ixratia.app.entity.MessageEventCode;
import com.ixratia.app.login.LoginActionWrapper;
import com.ixratia.app.login.ui.dialog.DatePickerDialogFragment;
import com.ixratia.app.module.common.share.ShareHandlerActivity;
import com.ixratia.app.module.common.share.factory.ShareUtils;
import com.ixratia.app.module.immersive.StatusBarUtils;
import com.ixratia.app.module.tabHome.subscribehot.SubscribeHotDialog;
import com.ixratia.app.player.view.KRAudioBarView;
import com.ixratia.app.player.view.ShowAudioBarViewImpl;
import com.ixratia.app.ui.callback.CommonCallback;
import com.ixratia.app.ui.dialog.KrDialog;
import com.ixratia.app.utils.DarkModeUtils;
import com.ixratia.app.utils.DateTimeUtils;
import com.ixratia.app.utils.FontManager;
import com.ixratia.app.utils.JsonUtils;
import com.ixratia.app.utils.ResourceUtils;
import com.ixratia.app.utils.ToastUtils;
import com.google.android.material.appbar.AppBarLayout;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

import java.text.SimpleDateFormat;
import java.util.List;
import java.util.Locale;

public class HmAllHotListActivity extends BaseLoadWithHeaderActivity implements VerticalOffsetProvider, IAllHotListView,
        SubscribeHotDialog.SubscribeListener,
        CommonCallback {
    /**
     * Passed to getSubscribeHotRankState and echoed back as the from argument of
     * onSubscribeHotState; only the login value can open the subscribe dialog.
     */
    public static final String SUBSCRIBE_STATE_FROM_CREATE = "get_subscribe_hot_rank_state_from_create";
    public static final String SUBSCRIBE_STATE_FROM_LOGIN = "get_subscribe_hot_rank_state_from_login";
    public static final int TAB_TODAY = 0;
    public static final int TAB_WEEK = 1;
    public static final int TAB_MONTH = 2;
    public static final int TAB_YEAR = 3;
    /**
     * Intent key for the page index that initData2 selects; a missing extra falls back to 0.
     */
    private static final String EXTRA_PARAM_TYPE = "PARAM_TYPE";
    @BindView(R.id.all_hot_back_iv)
    ImageView mBackIv;
    @BindView(R.id.all_hot_tool_back_iv)
    ImageView mToolBackIv;
    @BindView(R.id.all_hot_share_iv)
    ImageView mShareIv;
    @BindView(R.id.all_hot_indicator)
    KrPagerIndicator mKrPagerIndicator;
    @BindView(R.id.all_hot_tool_indicator)
    KrPagerIndicator mToolIndicator;
    @BindView(R.id.all_hot_view_pager)
    ViewPager mViewPager;
    @BindView(R.id.all_hot_header_bg_iv)
    ImageView mBgHeaderIv;
    @BindView(R.id.all_hot_appbar_layout)
    AppBarLayout mAppBarLayout;
    @BindView(R.id.all_hot_audio_tool_cl)
    ConstraintLayout mToolCl;
    @BindView(R.id.all_hot_subscribe_iv)
    ImageView mSubscribeIv;
    @BindView(R.id.all_hot_tool_subscribe_iv)
    ImageView mToolSubscribeIv;
    @BindView(R.id.all_hot_audio_bar)
    KRAudioBarView mKRAudioBarView;
    @BindView(R.id.all_hot_tool_share_iv)
    ImageView mToolShareIv;
    @BindView(R.id.all_hot_select_date_ll)
    LinearLayout mDateLl;
    @BindView(R.id.all_hot_select_date_tv)
    TextView mDateTv;
    @BindView(R.id.all_hot_date_tv)
    TextView mTodayTv;


    /**
     * Changed only by onSubscribeHotState, onSubscribeSuccess and cancelSubscribeHotSuccess; the
     * click handlers read it to choose between the cancel dialog and the login-wrapped subscribe
     * action.
     */
    private boolean subscribed = false;
    private SubscribeHotDialog subscribeHotDialog = null;
    /**
     * Last AppBarLayout offset (zero or negative), cached so getVerticalOffset can answer without
     * querying the layout.
     */
    private int verticalOffset = 0;
    /**
     * Starts as today; it is parsed back with DateTimeUtils.DATE_FORMAT, so that format must match
     * toyyyyMMdd's output.
     */
    private String date = DateTimeUtils.toyyyyMMdd(System.currentTimeMillis());

    @Override
    protected BasePresenter providePresenter() {
        return configureSwipeBackLayout();
    }

    /**
     * Several methods cast presenter to AllHotListPresenter, so any override must keep returning
     * that type.
     */
    protected AllHotListPresenter configureSwipeBackLayout() {
        return new AllHotListPresenter();
    }

    public static void start(Context context, int type) {
        Intent starter = new Intent(context, HmAllHotListActivity.class);
        starter.putExtra(EXTRA_PARAM_TYPE, type);
        context.startActivity(starter);
    }

    private int type;

    public int getType() {
        return type;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        DarkModeUtils.startActivityDarkMode(this);
        super.onCreate(savedInstanceState);
        // The base shows the loading layer after initData2; the pages load their own lists, so it
        // is hidden here, as AllHotListActivity does.
        setShadeView(false, false);
        StatusBarUtils.setStatusBar(this, true);
    }

    @Override
    protected void initData2(Bundle savedInstanceState) {
        if (getIntent() != null) {
            // Without an intent, type stays 0 and the first page is selected.
            type = getIntent().getIntExtra(EXTRA_PARAM_TYPE, 0);
        }

        // Month and day are zero-padded and the year follows a full-width comma.
        SimpleDateFormat sdf = new SimpleDateFormat("MM/dd，yyyy", Locale.getDefault());
        mTodayTv.setText(sdf.format(System.currentTimeMillis()));

        final AllHotListFragmentAdapter adapter = new AllHotListFragmentAdapter(getSupportFragmentManager());
        mBackIv.setOnClickListener(this::onBackClick5);
        mToolBackIv.setOnClickListener(this::onToolBackClick);
        //date select
        mDateLl.setOnClickListener(this::onDateClick);
        mDateTv.setTypeface(FontManager.INSTANCE.getSerifCnTypeface());
        // Converts the stored date string into a Date so it can be shown as MM/dd.
        mDateTv.setText(new SimpleDateFormat("MM/dd", Locale.getDefault()).format(DateTimeUtils.stringToDate(date, DateTimeUtils
                .DATE_FORMAT)));

        mViewPager.setAdapter(adapter);
        mKrPagerIndicator.setViewPager(mViewPager);
        mToolIndicator.setViewPager(mViewPager);
        // Keeps up to three pages on each side of the current one attached, which lets onSelected
        // reach them through getFragments.
        mViewPager.setOffscreenPageLimit(3);
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Swipe-back is enabled only on the first page, so on later pages a horizontal
                // swipe moves the pager instead of closing the screen.
                if (position == 0) setSwipeBackEnabled(true);
                else setSwipeBackEnabled(false);
                // FragmentPagerAdapter tags its pages as "android:switcher:<pagerId>:<position>"
                Fragment fragment = getSupportFragmentManager().findFragmentByTag("android:switcher:" +
                        mViewPager.getId() + ":" + position);
                // Each newly selected page receives the current date, in case it was picked while
                // that page was not attached.
                if (fragment != null && fragment instanceof HmAllHotListFragment) {
                    ((HmAllHotListFragment) fragment).setDate(date);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        mAppBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                HmAllHotListActivity.this.verticalOffset = verticalOffset;
                // The fade range is the total scroll range minus 138dp. For example, with a 600px
                // range and 138dp = 414px, the portion is 186px; an offset of -93 gives alpha 0.5,
                // and -186 gives 1, which also shows the toolbar indicator.
                float portion = appBarLayout.getTotalScrollRange() - ResourceUtils.dp(138);
                float alpha = Math.abs(verticalOffset * 1f) / portion;
                mToolCl.setAlpha(alpha);
                if (alpha >= 1) {
                    mToolIndicator.setVisibility(View.VISIBLE);
                } else {
                    mToolIndicator.setVisibility(View.GONE);
                }
            }
        });

        mToolSubscribeIv.setOnClickListener(this::onToolSubscribeClick);
        mSubscribeIv.setOnClickListener(this::onSubscribeClick);
        // Both share icons run the same share-and-track routine through handlers with different
        // names.
        mShareIv.setOnClickListener(this::onBackClick);
        mToolShareIv.setOnClickListener(this::onAuthorBackClick);
        // Logged-out users keep the unsubscribed icons until a login-triggered query updates them.
        if (UserManager.getInstance().isLogin()) {
            ((AllHotListPresenter) presenter).getSubscribeHotRankState(SUBSCRIBE_STATE_FROM_CREATE);
        }

        // Selects the requested page 200 ms later, after the adapter is attached. A page change
        // fires onPageSelected, which updates swipe-back and pushes the date.
        ResourceUtils.postDelayed(new Runnable() {
            @Override
            public void run() {
                mViewPager.setCurrentItem(type);
            }
        }, 200);
        // 音频
        new ShowAudioBarViewImpl().showBarView(mKRAudioBarView, this);
    }

    @Override
    public int provideLayoutId() {
        return R.layout.activity_hm_all_hot_list;
    }

    private void onBackClick5(View view) {
        finish();
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    private void onToolBackClick(View view) {
        finish();
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    //date select
    private void onDateClick(View view) {
        // Tracks the calendar click and then opens the picker at the current date; the chosen
        // value returns through onSelected.
        SensorTracker.trackClick(MediaEventBuilder.ofBean().setMedia_event_value("click_all_hot_list_calendar"));
        DatePickerDialogFragment.instance(date).show(this);
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }


    private void onToolSubscribeClick(View view) {
        // Subscribed users get a confirmation dialog; the others go through the login-wrapped
        // subscribe path.
        if (subscribed) {
            showCancelSubscribeDialog();
        } else {
            onCompanyBackClick(view);
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    private void onSubscribeClick(View view) {
        if (subscribed) {
            showCancelSubscribeDialog();
        } else {
            onCompanyBackClick(view);
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    private void onBackClick(View view) {
        // Both share icons pass the same fixed share arguments, so the share content does not
        // depend on the selected page or date.
        ShareHandlerActivity.start(this, ShareUtils.getShareEntity("-1", 61));
        SensorTracker.trackMediaShareClickWithEventValue("", "contentdetails_top", "", "全部热榜页");
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    //分享
    private void onAuthorBackClick(View view) {
        ShareHandlerActivity.start(this, ShareUtils.getShareEntity("-1", 61));
        SensorTracker.trackMediaShareClickWithEventValue("", "contentdetails_top", "", "全部热榜页");
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    @Override
    public void onEvent(MessageEvent event) {
        super.onEvent(event);
        // Acts only on login events whose payload is a View tagged by onCompanyBackClick with this
        // class's simple name, so logins started elsewhere do not trigger a state query.
        if (null != event && event.MessageEventCode == MessageEventCode.SUBSCRIBE_HOT_LOGIN) {
            if (event.values instanceof View) {
                View view = (View) event.values;
                if (view.getTag(R.id.tv_tag) instanceof String) {
                    String tagClick = (String) view.getTag(R.id.tv_tag);
                    if (getClass().getSimpleName().equals(tagClick)) {
                        ((AllHotListPresenter) presenter).getSubscribeHotRankState(SUBSCRIBE_STATE_FROM_LOGIN);
                    }
                }
            }
        }
    }

    private void onCompanyBackClick(View view) {
        // This tag is what onEvent later matches to recognize a login that started on this screen.
        view.setTag(R.id.tv_tag, getClass().getSimpleName());
        // The action is keyed by the view id and the array value 7020 before LoginActionWrapper
        // runs it.
        LoginActionWrapper.wrapAction(view.getId(), this, view, new int[]{7020});
    }

    private void showCancelSubscribeDialog() {
        final KrDialog dialog = new KrDialog.Builder()
                .content(getString(R.string.cancel_subscribe_alert_content))
                .positiveText(getString(R.string.close))
                .negativeText(getString(R.string.cancel_subscribe))
                .titleMarginTop(ResourceUtils.dp(35))    //会影响title位置
                .contentMarginBottom(ResourceUtils.dp(25))//会影响content位置
                .bottomActionSpaceHeight(ResourceUtils.dp(42))
                .build();
        dialog.setListener(new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // The negative button cancels the subscription; the flag and icons change only
                // when the presenter reports cancelSubscribeHotSuccess.
                if (DialogInterface.BUTTON_NEGATIVE == which) {
                    ((AllHotListPresenter) presenter).cancelSubscribeHot();
                    SensorTracker.trackClick(MediaEventBuilder.ofBean().setMedia_event_value("click_homepopupbox")
                            .setPopupbox_type("all_hot_list_subscription_cancel")
                            .setMedia_status("subscription_cancel"));
                } else if (DialogInterface.BUTTON_POSITIVE == which) {
                    SensorTracker.trackClick(MediaEventBuilder.ofBean().setMedia_event_value("click_homepopupbox")
                            .setPopupbox_type("all_hot_list_subscription_cancel")
                            .setMedia_status("close"));
                }
                SensorsDataAutoTrackHelper.trackDialog(dialog, which);
            }
        });
        // Records a page view of the cancel popup each time it is shown.
        dialog.showDialog(getSupportFragmentManager());
        SensorTracker.mediaPageView(MediaEventBuilder.ofBean().setMedia_event_value("page_homepopupbox")
                .setPopupbox_type("all_hot_list_subscription_cancel"));
    }

    @Override
    public void onSelected(int type, String date) {
        // Stores the picked date first so that pages selected later also receive it through
        // onPageSelected.
        this.date = date;
        SimpleDateFormat sdf = new SimpleDateFormat("MM/dd", Locale.getDefault());
        mDateTv.setText(sdf.format(DateTimeUtils.stringToDate(this.date, DateTimeUtils.DATE_FORMAT)));
        final List<Fragment> fragments = getSupportFragmentManager().getFragments();
        // Pushes the date to every attached hot-list page; pages that are not attached get it when
        // they are next selected.
        for (int i = 0; i < fragments.size(); i++) {
            if (fragments.get(i) != null && fragments.get(i) instanceof HmAllHotListFragment) {
                ((HmAllHotListFragment) fragments.get(i)).setDate(date);
            }
        }
    }

    @Override
    public void cancelSubscribeHotSuccess() {
        subscribed = false;
        updateSubscribeIcons(subscribed);
    }

    @Override
    public void onSubscribeHotState(String from, long status) {
        // A status of 0 means subscribed; any other value is treated as not subscribed.
        subscribed = status == 0;
        if (subscribed) {
            updateSubscribeIcons(true);
        } else {
            updateSubscribeIcons(false);
            // The subscribe prompt appears only when the query followed a login from this screen,
            // not on the query made at creation.
            if (SUBSCRIBE_STATE_FROM_LOGIN.equals(from)) {
                subscribeHotDialog = new SubscribeHotDialog(this,
                        MediaEventBuilder.ofBean().setPopupbox_type("all_hot_list_subscription"));
                subscribeHotDialog.show(getSupportFragmentManager());
            }
        }
    }

    /**
     * Keeps the header icon and the toolbar icon showing the same state.
     */
    private void updateSubscribeIcons(boolean subscribed) {
        mSubscribeIv.setImageResource(subscribed ? R.drawable.icon_all_hot_subscribed : R.drawable.icon_all_hot_subscribe);
        mToolSubscribeIv.setImageResource(subscribed ? R.drawable.icon_all_hot_subscribed : R.drawable.icon_all_hot_subscribe);
    }

    @Override
    public void onSubscribeSuccess() {
        // Called from SubscribeHotDialog's listener; it sets the flag, shows a toast and swaps
        // both icons.
        subscribed = true;
        ToastUtils.showMessage(ResourceUtils.getString(R.string.subscribe_success));
        updateSubscribeIcons(subscribed);
    }


    @Override
    public int getVerticalOffset() {
        return verticalOffset;
    }

    @Override
    protected void onDestroy() {
        // Ends dark mode before super.onDestroy, matching the start before super.onCreate.
        DarkModeUtils.endActivityDarkMode(this);
        super.onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Finds the visible page by the pager's fragment tag for the current item.
        Fragment fragment = getSupportFragmentManager().findFragmentByTag("android:switcher:" +
                mViewPager.getId() + ":" + mViewPager.getCurrentItem());
        if (fragment != null && fragment instanceof HmAllHotListFragment) {
            // Continues only for an OK result with request code 10001 whose data carries
            // extra_channel 17.
            if (resultCode == Activity.RESULT_OK && requestCode == 10001) {
                if (data != null && data.getIntExtra("extra_channel", -1) == 17) {
                    HmAllHotListFragment hotListFragment = (HmAllHotListFragment) fragment;
                    // With no list data there is nothing to draw, so a toast is shown and no
                    // dialog opens.
                    if (hotListFragment.getData().isEmpty()) {
                        ToastUtils.showMessage(R.string.empty_view_title);
                        return;
                    }
                    // The poster takes the page's date, index and list, with the list serialized
                    // to JSON for the dialog arguments.
                    HmAllHotPosterDialog dialog = HmAllHotPosterDialog.newInstance(hotListFragment.getDate(),
                            hotListFragment.getIndex(), JsonUtils.toJson(hotListFragment.getData()));
                    dialog.show(getSupportFragmentManager());
                }
            }
        }
    }
}
