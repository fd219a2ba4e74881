/*
 * Settings sub-screen with a set of fixed service entries and a list of extra entries supplied by
 * the presenter. The presenter is created through providePresenter and started in initData2.
 * onGetMoreService then adds one row per valid entry, with dividers between rows, or hides the
 * container when there is nothing to show. Fixed entries go through onClick, which ignores fast
 * repeated taps, opens a web page or the audio screen, and records a click event. Extra rows route
 * their own link through UriRouter. Dark mode starts before super.onCreate and ends before
 * super.onDestroy.
 */
package com.ixratia.app.module.tabMe;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.app.ActionBar;

import butterknife.BindView;
import butterknife.OnClick;

import com.ixratia.analytics.SensorTracker;
import com.ixratia.app.R;
import com.ixratia.app.base.SwipeBackActivity;
import com.ixratia.app.base.WebViewToolbarActivity;
import com.ixratia.app.base.presenter.BasePresenter;
import com.ixratia.app.cache.AppSettings;
import com.ixratia.app.entity.MessageEvent;
import com.ixratia.app.entity.MessageEventCode;
import com.ixratia.app.entity.MoreServiceBean;
import com.ixratia.app.module.common.share.ShareHandlerActivity;
import com.ixratia.app.module.common.share.bean.ShareEntity;
import com.ixratia.app.module.immersive.StatusBarUtils;
import com.ixratia.app.ui.MyAudioActivity;
import com.ixratia.app.ui.WebActivity;
import com.ixratia.app.ui.callback.MoreServiceView;
import com.ixratia.app.ui.presenter.MoreServicePresenter;
import com.ixratia.app.utils.ClickUtils;
import com.ixratia.app.utils.UriRouter;
import com.ixratia.app.utils.ResourceUtils;
import com.ixratia.app.utils.DarkModeUtils;
import com.ixratia.lib.skinhelper.view.SkinTextView;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 个人中心
 * 设置 -> 更多服务
 */
public class MoreServiceActivity extends SwipeBackActivity implements MoreServiceView {

    /**
     * Holds the extra service rows. It is hidden when the presenter delivers nothing usable.
     */
    @BindView(R.id.prs_extra_data_layout)
    LinearLayout mExtraDataLayout;

    @Override
    protected BasePresenter providePresenter() {
        // The base class keeps this as presenter, and initData2 casts it back to
        // MoreServicePresenter.
        return createPresenter();
    }

    /**
     * Kept separate so a subclass can return another MoreServicePresenter, which the cast in
     * initData2 still accepts.
     */
    protected MoreServicePresenter createPresenter() {
        return new MoreServicePresenter();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Set up before the base activity's creation runs, and torn down in onDestroy before the
        // base teardown.
        DarkModeUtils.startActivityDarkMode(this);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        DarkModeUtils.endActivityDarkMode(this);
        super.onDestroy();
    }

    @Override
    protected void initData2(Bundle savedInstanceState) {
        // After the title is set, the presenter is started. onGetMoreService is the view callback
        // through which this screen receives the extra services.
        setTitle(R.string.more_server);
        ((MoreServicePresenter) presenter).start();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void setupActionBar(ActionBar actionBar) {
        actionBar.setDisplayUseLogoEnabled(true);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finishActivity();
            SensorsDataAutoTrackHelper.trackMenuItem(this, item);
            return true;
        }
        boolean t = super.onOptionsItemSelected(item);
        SensorsDataAutoTrackHelper.trackMenuItem(this, item);
        return t;
    }

    @OnClick({R.id.prs_sound_zone, R.id.prs_city_join_zone, R.id.prs_vip_club_zone,
            R.id.join_zone, R.id.invest_zone})
    public void onClick(View v) {
        // A tap that comes too soon after the previous one is still reported to the analytics
        // helper but opens nothing.
        if (ClickUtils.isFastDoubleClick()) {
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
            return;
        }
        switch (v.getId()) {
            case R.id.join_zone://加入我们
                WebActivity.start(this, AppSettings.getJoin36KR());
                SensorTracker.trackClick("click_setting_join36kr");
                break;
            case R.id.invest_zone://投资者关系
                // The investor route from settings is turned into an address by UriRouter.queryUrl
                // before the page opens.
                WebViewToolbarActivity.toHere(this, 8, UriRouter.queryUrl(AppSettings.getInvestorRelationRoute()));
                SensorTracker.trackClick("click_setting_investor");
                break;
            case R.id.prs_sound_zone:
                SensorTracker.trackClick("click_setting_downloadedaudio");
                // Unlike the other entries, the click event here is recorded before the screen is
                // opened.
                MyAudioActivity.startIntent(this, MyAudioActivity.class);
                break;
            case R.id.prs_city_join_zone:
                WebActivity.start(this, AppSettings.getLinkCityJoin());
                SensorTracker.trackClick("click_setting_citypartner");
                break;
            case R.id.prs_vip_club_zone:
                WebActivity.start(this, AppSettings.getLinkVClub());
                SensorTracker.trackClick("click_setting_vclub");
                break;
            default:
                break;
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * app 分享
     */
    private void shareApp() {
        String title = getString(R.string.setting_share_title);
        String description = getString(R.string.setting_share_description);
        String url = getString(R.string.setting_share_url);
        ShareHandlerActivity.start(this, new ShareEntity.ShareBuilder()
                .from(12)
                .title(title)
                .rawTitle(title)
                .description(description)
                .content(url)
                .url(url)
                .id("0000")
                .build());
        SensorTracker.trackMediaShareClick("app", null, null);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key finishes the activity here, and the event is still passed on to the base
        // class.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finishActivity();
        }
        return super.onKeyDown(keyCode, event);
    }

    private void finishActivity() {
        finish();
    }

    public static void startSettingActivity(Context context) {
        // startIntent is the base helper that opens this activity from any context.
        startIntent(context, MoreServiceActivity.class);
    }

    /**
     * Description: 监听消息
     * <p>
     *
     * @param event 消息对象
     */
    @Override
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(MessageEvent event) {
        // Only DAY_NIGHT_CHANGED is handled. The status bar is reapplied so it follows the new
        // theme.
        if (event.MessageEventCode == MessageEventCode.DAY_NIGHT_CHANGED) {
            StatusBarUtils.setStatusBar(this, false);
        }
    }

    @Override
    public int provideLayoutId() {
        return R.layout.activity_more_service;
    }

    @Override
    public void onGetMoreService(MoreServiceBean moreServiceBean) {
        // A null bean, a null list and an empty list all hide the container.
        if (moreServiceBean == null || moreServiceBean.serviceList == null || moreServiceBean.serviceList.isEmpty()) {
            mExtraDataLayout.setVisibility(View.GONE);
        } else {
            mExtraDataLayout.setVisibility(View.VISIBLE);
            // Rows are only appended here and never removed, so each call adds to the rows of
            // earlier calls.
            for (MoreServiceBean.ServiceBean serviceBean : moreServiceBean.serviceList) {
                // Null entries and entries without a title or a route get no row.
                if (serviceBean == null || TextUtils.isEmpty(serviceBean.title) || TextUtils.isEmpty(serviceBean.route)) {
                    continue;
                }
                SkinTextView item = new SkinTextView(this);
                item.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
                item.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_arrow_right_light, 0);
                // 16 is Gravity.CENTER_VERTICAL.
                item.setGravity(16);
                item.setIncludeFontPadding(false);
                item.setMinHeight(ResourceUtils.dp(55));
                item.setPadding(ResourceUtils.getDimens(R.dimen.home_margin_left_right), 0, ResourceUtils.getDimens(R.dimen.home_margin_left_right), 0);
                item.setText(serviceBean.title);
                item.setTextColor(MoreServiceActivity.this.getResources().getColor(R.color.C_262626_FFFFFF));
                item.setTextSize(16);
                item.setOnClickListener(v -> onServiceClicked(serviceBean, v));
                mExtraDataLayout.addView(item);
                // The position is looked up in the full list, skipped entries included. For
                // example, with three valid entries the first two rows get a divider after them
                // and the third does not.
                if (moreServiceBean.serviceList.indexOf(serviceBean) != moreServiceBean.serviceList.size() - 1) {
                    //非最后一个分割线的添加
                    View view = new View(this);
                    view.setBackgroundColor(getResources().getColor(R.color.divider_line_08000000_08FFFFFF));
                    LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, ResourceUtils.getDimens(R.dimen.base_line_height));
                    // The divider is inset on the left only, matching the rows' left padding.
                    layoutParams.setMargins(ResourceUtils.getDimens(R.dimen.home_margin_left_right), 0, 0, 0);
                    view.setLayoutParams(layoutParams);
                    mExtraDataLayout.addView(view);
                }
            }
        }
    }

    private void onServiceClicked(MoreServiceBean.ServiceBean bean, View v) {
        // Each row captured its own entry, so a tap opens exactly that entry's route.
        UriRouter.router(this, bean.route);
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
}
