/*
 * Main screen built on a left-and-right sliding menu. The content frame starts with a
 * TopicListFragment for "topics.json", the left menu holds MenuFragment and the right one
 * SecondaryMenuFragment. switchContent swaps the content fragment and closes any open menu. On
 * creation it requests splash data unless the static splashLoaded flag is set. The back key needs
 * two presses within two seconds to exit, which also clears the static isAppActive flag.
 */
package com.kr.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.inputmethod.InputMethodManager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.ixratia.app.R;
import com.kr.data.DataManager;
import com.kr.downloader.KrDownloadManager;
import com.kr.fragment.MenuFragment;
import com.kr.fragment.SecondaryMenuFragment;
import com.kr.fragment.TopicListFragment;
import com.slidingmenu.lib.SlidingMenu;
import com.slidingmenu.lib.app.SlidingFragmentActivity;
import com.umeng.analytics.MobclickAgent;

public class MainActivity extends SlidingFragmentActivity {

	private View	actionBarView;

	/**
	 * Static, so it is shared through the process: set true in onCreate and false only on exit by
	 * a double back press.
	 */
	public static boolean	isAppActive;
	SharedPreferences		prefs;
	private String			topicsFile		= "topics.json";
	Fragment					currentFragment;
	private long			lastBackPress	= 0;
	/**
	 * Static, so it is shared by every MainActivity in the process; showSplash skips the request
	 * while it is true.
	 */
	static boolean				splashLoaded	= false;

	Handler	handler	= new MainHandler(this);

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		isAppActive = true;

		com.google.analytics.tracking.android.c.a().a(getApplicationContext());
		com.google.analytics.tracking.android.c.a().a(this);

		// 设置滑动菜单
		initSlidingMenu(savedInstanceState);

		prefs = getSharedPreferences("kr_shared", Context.MODE_PRIVATE);

		// Runs after initSlidingMenu, so the menus and content already exist when the splash
		// request starts.
		showSplash();
	}

	public void showSplash() {
		if (!splashLoaded) {
			DataManager dm = DataManager.getInstance();
			dm.init(this);
			dm.loadFile("site/android_app_splash.json", true, new SplashDataCallback(this, dm));
		}
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
	}

	public void switchContent(Fragment fragment) {
		currentFragment = fragment;
		FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
		// Replaces whatever fragment is in the content frame and commits asynchronously;
		// showContent then closes an open menu.
		transaction.replace(R.id.content_frame, fragment);
		transaction.commit();
		getSlidingMenu().showContent();
	}

	public void startDownloadService() {
		DataManager.getInstance().init(this);

		Intent intent = new Intent(this, KrDownloadManager.class);
		// Starts KrDownloadManager for topics.json only.
		intent.putExtra("urls", topicsFile);
		startService(intent);
	}

	public void initSlidingMenu(Bundle savedInstanceState) {
		// Created before the views exist; it is committed into the content frame after
		// setContentView.
		currentFragment = new TopicListFragment(topicsFile);

		getSupportActionBar().setDisplayShowTitleEnabled(false);
		getSupportActionBar().setDisplayShowCustomEnabled(true);
		getSupportActionBar().setDisplayShowHomeEnabled(false);

		actionBarView = getLayoutInflater().inflate(R.layout.mainactionbar, null);
		((LinearLayout) actionBarView.findViewById(R.id.leftBtn)).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				toggle();
			}
		});
		((FrameLayout) actionBarView.findViewById(R.id.ll)).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
			}
		});
		((LinearLayout) actionBarView.findViewById(R.id.rightBtn)).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				getSlidingMenu().showSecondaryMenu(true);
			}
		});

		getSupportActionBar().setCustomView(actionBarView);// 设置包含布局

		// customize the SlidingMenu
		getSlidingMenu().setMode(SlidingMenu.LEFT_RIGHT);// 设置菜单的模式，有三种：SlidingMenu.RIGHT/SlidingMenu.LEFT/SlidingMenu.LEFT_RIGHT
		SlidingMenu sm = getSlidingMenu();
		sm.setShadowWidthRes(R.dimen.shadow_width);
		sm.setShadowDrawable(R.drawable.shadow);
		sm.setBehindOffsetRes(R.dimen.slidingmenu_offset);
		sm.setFadeDegree(0.35f);
		sm.setTouchModeAbove(SlidingMenu.TOUCHMODE_FULLSCREEN);

		// set the Above View
		setContentView(R.layout.content_frame);
		// The content frame exists only after setContentView, so this transaction must follow it.
		getSupportFragmentManager().beginTransaction().replace(R.id.content_frame, currentFragment).commit();

		// set the Behind View
		setBehindContentView(R.layout.menu_frame);
		FragmentTransaction t = getSupportFragmentManager().beginTransaction();
		MenuFragment mFrag = new MenuFragment(getSlidingMenu());
		t.replace(R.id.menu_frame, mFrag);
		t.commit();

		// set the Right View
		getSlidingMenu().setSecondaryMenu(R.layout.menu_frame_two);
		SecondaryMenuFragment secondaryMenuFragment = new SecondaryMenuFragment(getSlidingMenu());
		getSupportFragmentManager().beginTransaction().replace(R.id.menu_frame_two, secondaryMenuFragment).commit();

		getSlidingMenu().setSecondaryShadowDrawable(R.drawable.shadowright);
		getSlidingMenu().setShadowDrawable(R.drawable.shadow);

		// The listener gets the activity and the right menu fragment.
		getSlidingMenu().setOnOpenedListener(new MenuOpenedListener(this, secondaryMenuFragment));
	}

	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		boolean flag = true;
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// With a menu open, back only closes it and is consumed.
			if (getSlidingMenu().isMenuShowing()) {
				showContent();// 如果菜单已经出现，显示内容
				return flag;
			} else {
				long currentTime = System.currentTimeMillis();
				// Example: a last press at 10000 ms and the next at 11500 ms gives 1500, not above
				// 2000, so the app exits. A next press at 12600 ms instead gives 2600 and shows
				// the toast again. The first press always toasts because lastBackPress starts at
				// 0.
				if ((currentTime - lastBackPress) > 2000) {
					Toast.makeText(this, "再按一次退出", Toast.LENGTH_SHORT).show();
					lastBackPress = currentTime;
					return flag;
				} else {
					// No return here, so after finish the key still falls through to
					// super.onKeyUp.
					isAppActive = false;
					this.finish();
				}
			}
		}

		if (keyCode == KeyEvent.KEYCODE_MENU) {
			// The menu key toggles the menu and is then also passed to super.
			toggle();// 点击菜单键，可以显示或隐藏
		}

		flag = super.onKeyUp(keyCode, event);

		return flag;
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent event) {
		// On every touch-down the focused view's keyboard is hidden before normal dispatch, so
		// tapping anywhere dismisses it.
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			if (getCurrentFocus() != null)
				hideKeyboard(getCurrentFocus());
		}
		return super.dispatchTouchEvent(event);
	}

	@Override
	public void finish() {
		super.finish();
	}

	/**
	 * 隐藏软键盘
	 */
	protected void hideKeyboard(View v) {
		// A view with no window token is not attached, so there is nothing to hide.
		if (v != null && v.getWindowToken() != null) {
			InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
			imm.hideSoftInputFromWindow(v.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
		}
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}

	@Override
	public void onLowMemory() {
		super.onLowMemory();
		// Frees the androidquery bitmap memory cache under memory pressure.
		com.androidquery.callback.BitmapAjaxCallback.clearCache();
	}
}
