/*
 * Hosts the push settings screen. initData2 installs PushManagerFragment into the container and
 * registers this activity as its callback. When the fragment reports the loaded PushSettingInfo, a
 * one-time guide overlay may be shown over a transparent status bar. Tapping the overlay restores
 * the toolbar margin, hides the overlay and resets the navigation bar colour. Back presses go
 * first to whichever fragment registered through setSelectedFragment.
 */
package com.ixratia.app.module.userBusiness.pushmanager;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.appcompat.app.ActionBar;
import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.OnClick;

import com.ixratia.analytics.SensorTracker;
import com.ixratia.app.R;
import com.ixratia.app.app.KrApplication;
import com.ixratia.app.base.SwipeBackActivity;
import com.ixratia.app.base.fragment.BackPressHandler;
import com.ixratia.app.base.fragment.FragmentSelector;
import com.ixratia.app.cache.AppSettings;
import com.ixratia.app.entity.MessageEvent;
import com.ixratia.app.entity.MessageEventCode;
import com.ixratia.app.entity.push.PushSettingInfo;
import com.ixratia.app.module.immersive.StatusBarUtils;
import com.ixratia.app.utils.DarkModeUtils;
import com.ixratia.app.utils.PushUtil;
import com.ixratia.app.utils.ResourceUtils;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class PushManagerActivity extends SwipeBackActivity implements FragmentSelector,
		PushManagerFragment.OnPushSettingInfoLoadedListener {

	@BindView(R.id.ll_push_manage_guide_root)
	View ll_push_manage_guide_root;
	@BindView(R.id.toolbar)
	View toolbar;
	@BindView(R.id.tv_push_manage_guide_top)
	View tv_push_manage_guide_top;

	private BackPressHandler selectedFragment;

	public static void start(Context context) {
		context.startActivity(new Intent(context, PushManagerActivity.class));
	}

	/**
	 * initData2 reads the "_from" extra. Only launches through this overload can set it true,
	 * while start(context) leaves it absent, so it defaults to false.
	 */
	public static void start(Context context, boolean fromPushBox) {
		Intent intent = new Intent(context, PushManagerActivity.class);
		intent.putExtra("_from", fromPushBox);
		context.startActivity(intent);
	}

	@Override public int provideLayoutId() {
		return R.layout.activity_push_manager;
	}

	@Override protected void onCreate(@Nullable Bundle savedInstanceState) {
		// Dark mode is entered before super.onCreate and left before super.onDestroy, so it spans
		// everything the base class does while creating and destroying.
		DarkModeUtils.startActivityDarkMode(this);
		super.onCreate(savedInstanceState);
	}

	@Override protected void onDestroy() {
		DarkModeUtils.endActivityDarkMode(this);
		super.onDestroy();
	}

	@Override protected void initData2(Bundle savedInstanceState) {
		// 设置页面标题
		setTitle(ResourceUtils.getString(R.string.setting_push));
		// 设置推送页面
		PushManagerFragment pushManagerFragment = (PushManagerFragment) Fragment.instantiate(this,
				PushManagerFragment.class.getName());
		// The listener is set before the transaction is committed, so it is in place before the
		// fragment can load and report its settings.
		pushManagerFragment.setOnLoadPushSettingInfoListener(this);
		getSupportFragmentManager().beginTransaction().replace(R.id.container, pushManagerFragment).commit();
		// When the launch came through start(context, true), it is reported through PushUtil and
		// tracked as a launch with source "3Dtouch".
		if (getIntent().getBooleanExtra("_from", false)) {
			PushUtil.pushReport();
			SensorTracker.trackMediaAppLaunch("3Dtouch", null, null, null);
		}
	}

	@Override protected void setupActionBar(ActionBar actionBar) {
		actionBar.setDisplayUseLogoEnabled(true);
	}

	@Override public boolean onOptionsItemSelected(MenuItem item) {
		// The home item goes through onBackPressed so a registered fragment can intercept it. Both
		// branches log the item for analytics.
		if (item.getItemId() != android.R.id.home) {
			// 神策埋点
			boolean optionsItemSelected = super.onOptionsItemSelected(item);
			SensorsDataAutoTrackHelper.trackMenuItem(this, item);
			return optionsItemSelected;
		} else {
			onBackPressed();
			// 神策埋点
			SensorsDataAutoTrackHelper.trackMenuItem(this, item);
			return true;
		}
	}

	@Override public void setSelectedFragment(BackPressHandler handler) {
		this.selectedFragment = handler;
	}

	@Override public void onBackPressed() {
		// Falls back to the default back behaviour when no fragment registered or the registered
		// one returns false, meaning it did not consume the press.
		if (selectedFragment == null || !selectedFragment.onBackPressed()) {
			super.onBackPressed();
		}
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	@Override public void onEvent(MessageEvent event) {
		// Only day/night changes are handled; the status bar is reapplied so it matches the new
		// mode, and other event codes are ignored.
		switch (event.MessageEventCode) {
			case MessageEventCode.DAY_NIGHT_CHANGED:
				StatusBarUtils.setStatusBar(this, false);
				break;
		}
	}

	@OnClick({ R.id.ll_push_manage_guide_root })
	public void onClick(View view) {
		// Undoes the layout changes made in onLoadPushSettingInfo: the toolbar's top margin goes
		// back to 0, the overlay is hidden and the navigation bar gets its normal colour.
		if (view.getId() == R.id.ll_push_manage_guide_root) {
			StatusBarUtils.setStatusBar(this, false);
			ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) toolbar.getLayoutParams();
			lp.topMargin = 0;
			toolbar.setLayoutParams(lp);
			ll_push_manage_guide_root.setVisibility(View.GONE);
			// setNavigationBarColor exists from API 21 (LOLLIPOP), hence the version check.
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
				PushManagerActivity.this.getWindow()
						.setNavigationBarColor(ResourceUtils.getColor(PushManagerActivity.this, R.color.C_FFFFFF_262626));
			}
		}
		// 神策埋点
		SensorsDataAutoTrackHelper.trackViewOnClick(view);
	}

	@Override public void onLoadPushSettingInfo(PushSettingInfo pushSettingInfo) {
		// The flag is set before any condition is checked, so after the first load the guide is
		// not considered again, even when the conditions below did not hold.
		if (!AppSettings.hasFirstShowPushManagerPage()) {
			AppSettings.setFirstShowPushManagerPage();
			if (pushSettingInfo != null) {
				// The guide shows only when neither hasFreq nor hasPref is true, app push is on
				// and system notifications are allowed. For example, hasFreq true alone skips it.
				if (!ResourceUtils.hasBoolean(pushSettingInfo.hasFreq)
						&& !ResourceUtils.hasBoolean(pushSettingInfo.hasPref)
						&& pushSettingInfo.isAppPush()
						&& PushUtil.isSystemLevelNotifyOpen(KrApplication.getBaseApplication())) {
					// With a transparent status bar the content draws beneath it. The toolbar is
					// pushed down by the status bar height, and the guide text's top padding grows
					// by the same amount. For example, a height of 72 with an existing padding of
					// 20 gives 92.
					StatusBarUtils.statusBarBgTransparent(this);
					ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) toolbar.getLayoutParams();
					lp.topMargin = ResourceUtils.getStatusHeight();
					toolbar.setLayoutParams(lp);
					tv_push_manage_guide_top.setPadding(tv_push_manage_guide_top.getPaddingLeft(),
							tv_push_manage_guide_top.getPaddingTop() + ResourceUtils.getStatusHeight(),
							tv_push_manage_guide_top.getPaddingRight(),
							tv_push_manage_guide_top.getPaddingBottom());
					ll_push_manage_guide_root.setVisibility(View.VISIBLE);
					if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
						// The navigation bar is tinted to match the dim overlay while the guide is
						// visible. onClick restores the normal colour.
						PushManagerActivity.this.getWindow().setNavigationBarColor(ResourceUtils
								.getColor(PushManagerActivity.this, R.color.C_60000000));
					}
				}
			}
		}
	}
}
