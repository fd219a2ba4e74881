/*
 * Runs the app's main screen: four bottom tabs, a video player laid over them, and a flow to pick,
 * crop and upload a photo. Tab clicks on the RadioGroup go through switchFragment, which replaces
 * the fragment in main_frame and keeps currentFragment up to date; most other methods read that
 * field to decide what to refresh or route. hasNewMessage and onEventMainThread route pending push
 * work: they read flags in PrefsStore, reset them, then check a tab or start another screen.
 * playVideo opens the player, whether started by the broadcast receiver or through TvInterface,
 * and closeTV tears it down. Gestures on the video seek, change volume or brightness, and show or
 * hide the controls, with delayed work posted on handler5.
 */
package com.ixratia.app.activity;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.database.ContentObserver;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.PowerManager;
import android.provider.Settings;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.onekeyshare.OnekeyShare;

import com.alibaba.fastjson.JSON;
import com.android.app.entity.AllTv;
import com.android.app.entity.KrNotModel;
import com.android.app.entity.KrUpLoadModel;
import com.android.app.entity.LoginData;
import com.android.app.entity.MessageCountData;
import com.ixratia.app.KrApplication;
import com.ixratia.app.R;
import com.ixratia.app.dialog.UpdateDescDialog;
import com.ixratia.app.fragment.BaseFragment;
import com.ixratia.app.fragment.FoundFragment;
import com.ixratia.app.fragment.HomeFragment;
import com.ixratia.app.fragment.MessageFragment;
import com.ixratia.app.fragment.MyFragment;
import com.ixratia.app.fragment.PlaceholderFragment;
import com.ixratia.app.interfaces.TvInterface;
import com.ixratia.app.interfaces.VideoPlayListener;
import com.ixratia.app.config.ApiUrls;
import com.ixratia.app.net.AppRequestCallBack;
import com.ixratia.app.net.HttpUtils;
import com.ixratia.app.net.Response;
import com.ixratia.app.picture.ImagePreview;
import com.ixratia.app.picture.IndustryManager;
import com.ixratia.app.picture.NetworkUtils;
import com.ixratia.app.picture.PictureActivity;
import com.ixratia.app.service.FilterDictService;
import com.ixratia.app.service.UserBasicService;
import com.ixratia.app.service.ZCDictService;
import com.ixratia.app.util.AppManager;
import com.ixratia.app.util.ClickUtils;
import com.ixratia.app.util.PrefsStore;
import com.ixratia.app.utils.ScreenUtils;
import com.ixratia.app.util.ToastUtils;
import com.ixratia.app.app.UserManager;
import com.ixratia.app.utils.ViewUtils;
import com.ixratia.app.widget.ConfirmDialog;
import com.ixratia.app.widget.LoadingDialog;
import com.ixratia.app.widget.tv.DisplayUtils;
import com.ixratia.app.widget.tv.FullScreenVideoView;
import com.ixratia.app.widget.tv.VolumnController;
import com.ixratia.app.widget.typeface.KrTextView;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.tencent.android.tpush.XGIOperateCallback;
import com.tencent.android.tpush.XGNotifaction;
import com.tencent.android.tpush.XGPushManager;
import com.tencent.android.tpush.XGPushNotifactionCallback;
import com.umeng.analytics.MobclickAgent;
import com.umeng.update.UmengUpdateAgent;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class MainActivity extends PictureActivity implements
		View.OnLayoutChangeListener, TvInterface, VideoPlayListener {
	/**
	 * Delay before the player controls hide again after a tap on the video.
	 */
	private final static int REQUEST_DELAY_MS = 5000;
	/**
	 * Broadcast action handled by tvReceiver; a non-empty "url" extra on such a broadcast starts
	 * playback.
	 */
	public final static String ACTION_TV = "36kr_tv";
	private RelativeLayout tvLayout;
	private ImageView zoomButton;
	private View shareView;
	ProgressBar tvProgress;
	private TextView blackLineView;
	ConfirmDialog videoDialog;
	LoadingDialog uploadDialog;
	AlertDialog chooseDialog;
	private FrameLayout mainFrame;
	private KrTextView msgCountView;
	private LinearLayout nightLayout;
	private KrTextView foundCountView;
	private View rootLayout;
	PlaceholderFragment adFragment;
	AllTv tvData;
	FullScreenVideoView videoView;
	private View closeView;
	RelativeLayout topLayout;
	private TextView titleView;
	View bottomLayout;
	SeekBar seekBar;
	ImageView startButton;
	TextView playTimeView;
	TextView totalTimeView;
	private AudioManager audioManager;
	float screenWidth;
	private float screenHeight;
	int pendingOffset;
	private VolumnController volumeController;
	/**
	 * System brightness as it was before any gesture changed it. initView reads it, the brightness
	 * observer refreshes it while no video is showing, and closeTV writes it back.
	 */
	private int originalBrightness;
	/**
	 * Last pointer position seen by the touch listener. Each move measures its delta from here, so
	 * a drag acts in small steps rather than as one jump from where it started.
	 */
	float lastTouchX;
	float lastTouchY;
	/**
	 * Pointer position at ACTION_DOWN. It is compared at ACTION_UP against tapSlopPx to tell a tap
	 * from a drag.
	 */
	int dragStartX;
	int dragStartY;
	/**
	 * Tap tolerance in pixels: 18 dp converted for this screen's density.
	 */
	int tapSlopPx;

	/**
	 * Most recently attached fragment that implements TvInterface, set in onAttachFragment.
	 */
	TvInterface fragmentCallback;
	/**
	 * Gate for toggleControls, which does nothing while this is false. playVideo sets it and
	 * closeTV clears it.
	 */
	private boolean controlsVisible = false;
	private boolean isFullScreen = false;
	/**
	 * True from playVideo's start path until closeTV. The back key, hideControlsTask and
	 * restoreBrightness all check it.
	 */
	boolean isTvShowing = false;
	RadioGroup tabGroup;
	FragmentManager fragmentManager2;
	/**
	 * Fragment now shown in main_frame. switchFragment sets it, and the routing code reads it to
	 * choose which refresh to run.
	 */
	BaseFragment currentFragment;

	private PowerManager powerManager = null;
	private PowerManager.WakeLock wakeLock = null;
	/**
	 * Makes sure the upload dialog is built only on the first window focus.
	 */
	private boolean firstFocus = true;
	private int windowHeight = 0;
	/**
	 * A third of the window height, set in onCreate. For example, a 1920 px window gives 640, so
	 * onLayoutChange only reacts when the bottom edge moves by more than 640 px.
	 */
	private int layoutChangeThreshold = 0;
	
	/**
	 * Registered in onResume and removed in onPause, so broadcasts start videos only while this
	 * activity is in the foreground.
	 */
	private BroadcastReceiver tvReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();
			if (ACTION_TV.equals(action)) {
				String url = intent.getStringExtra("url");
				if (!TextUtils.isEmpty(url)) {
					playVideo(url);
				}
			}
		}
	};

	/**
	 * Maps the 0–100 bar to a playback position. With progress 25 and a 200000 ms duration it
	 * seeks to 50000 ms and shows "00:50". Only user drags seek; the code's own setProgress calls
	 * arrive with fromUser false and are ignored here.
	 */
	private SeekBar.OnSeekBarChangeListener seekBarListener = new SeekBar.OnSeekBarChangeListener() {
		@Override
		public void onProgressChanged(SeekBar bar, int progress, boolean fromUser) {
			if (fromUser) {
				int position = progress * videoView.getDuration() / 100;
				videoView.seekTo(position);
				playTimeView.setText(formatTime(position));
			}
		}

		@Override
		public void onStartTrackingTouch(SeekBar bar) {
		}

		@Override
		public void onStopTrackingTouch(SeekBar bar) {
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The layout is set before super.onCreate, so any view lookup made during the superclass
		// step already finds it.
		setContentView(R.layout.main_activity);
		super.onCreate(savedInstanceState);
		ShareSDK.initSDK(ViewUtils.getContext());
		if (adFragment == null) {
			adFragment = new PlaceholderFragment();
		}

		fragmentManager2 = getSupportFragmentManager();

		powerManager = (PowerManager) getSystemService(POWER_SERVICE);
		// A partial wake lock keeps the CPU running during playback. playVideo acquires it, and
		// closeTV and onPause release it.
		wakeLock = powerManager.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, "Kr_Lock");

		rootLayout = findViewById(R.id.root_rl);
		windowHeight = ClickUtils.getWindowHightSec(KrApplication.getBaseApplication());
		layoutChangeThreshold = windowHeight / 3;

		UmengUpdateAgent.update(this);
		// After 500 ms, a web page stored in preferences opens in WebAcitvity if either URL or
		// ACTIVITY_ID is non-empty, carrying its title, subtitle and share picture. When both are
		// empty the runnable returns and nothing opens. The runnable sits on handler5, so
		// onDestroy cancels it if the activity goes away first.
		handler5.postDelayed(new Runnable() {

			@Override
			public void run() {
				String url = PrefsStore.get("URL", "");
				String activityId = PrefsStore.get("ACTIVITY_ID", "");
				if (TextUtils.isEmpty(url) && TextUtils.isEmpty(activityId)) {
					return;
				}

				String title = PrefsStore.get("TITLE", "");
				String desc = PrefsStore.get("SUB_TITLE", "");
				String imageUrl = PrefsStore.get("SHARE_PIC", "");

				Bundle bundle = new Bundle();
				bundle.putString("URL", url);
				bundle.putString("ACTIVITY_ID", activityId);
				bundle.putString("TITLE", title);
				bundle.putString("SUB_TITLE", desc);
				bundle.putString("SHARE_PIC", imageUrl);

				Intent intent = new Intent(MainActivity.this, WebAcitvity.class);
				intent.putExtras(bundle);
				startActivity(intent);
				PrefsStore.put("URL", "");
				PrefsStore.commit();

			}
		}, 500L);
		UserManager.clearFiles();
	}

	/**
	 * Called from onResume. Any exception thrown while registering is swallowed.
	 */
	public void registerBoradcastReceiver() {

		try {
			IntentFilter myIntentFilter = new IntentFilter();
			myIntentFilter.addAction(ACTION_TV);
			registerReceiver(tvReceiver, myIntentFilter);
		} catch (Exception e) {

		}
	}

	/**
	 * Called from onPause. The exception Android throws when unregistering a receiver that is not
	 * registered is swallowed here.
	 */
	public void unregisterBoradcastReceiver() {
		try {
			unregisterReceiver(tvReceiver);
		} catch (Exception e) {

		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();

		try {
			// initView registered this activity with EventBus. Any failure while unregistering is
			// ignored.
			EventBus.getDefault().unregister(this);
		} catch (Exception e) {
			
		}
		// Drops the delayed launch runnable, the posted event handlers and hideControlsTask, so
		// none of them runs after the activity is destroyed.
		handler5.removeMessages(0);
		handler5.removeCallbacksAndMessages(null);
		// Pairs with lightListener, which initListener calls to register this observer.
		getContentResolver().unregisterContentObserver(brightnessObserver);
	}

	@Override
	public void initView() {
		nightLayout = (LinearLayout) findViewById(R.id.ll_night);
		tabGroup = (RadioGroup) findViewById(R.id.tab_rb);
		startService(new Intent(this, FilterDictService.class));
		ZCDictService.startZCDictService(this);

		ShareSDK.initSDK(this);

		EventBus.getDefault().register(this);

		// Push setup runs only when the "push_msg_set" preference is on; it defaults to true. A
		// logged-in user with a non-empty id registers under that id, and anyone else registers
		// with the fixed account string. With the preference off, push is unregistered, but only
		// if its service is enabled. Any exception from the push library is swallowed.
		final LoginData infoUser = UserManager.getInstance().getUserInfo(true);
		try {
			if (PrefsStore.get("push_msg_set", true)) {
				if (infoUser != null && infoUser.getUser() != null && !TextUtils.isEmpty(infoUser.getUser().getId())) {
					String uid = infoUser.getUser().getId();

					XGPushManager.registerPush(KrApplication.getBaseApplication().getApplicationContext(), uid, new XGIOperateCallback() {
						@Override
						public void onSuccess(Object data, int flag) {
						}

						@Override
						public void onFail(Object data, int errCode, String msg) {
						}
					});
				} else {
					XGPushManager.registerPush(KrApplication.getBaseApplication().getApplicationContext(), "*");
				}

				// Each incoming push notification is shown as received.
				XGPushManager.setNotifactionCallback(new XGPushNotifactionCallback() {
					@Override
					public void handleNotify(XGNotifaction xgNotifaction) {
						xgNotifaction.doNotify();
					}
				});
			} else {
				if (XGPushManager.isEnableService(KrApplication.getBaseApplication())) {
					XGPushManager.unregisterPush(KrApplication.getBaseApplication());
				}
			}
		} catch (Exception e) {
			
		}

		startService(new Intent(this, UserBasicService.class));

		tvLayout = (RelativeLayout) findViewById(R.id.tv_rl);
		volumeController = new VolumnController(this);
		videoView = (FullScreenVideoView) findViewById(R.id.tv);
		zoomButton = (ImageView) findViewById(R.id.zoom);
		shareView = findViewById(R.id.share);
		playTimeView = (TextView) findViewById(R.id.play_time);
		totalTimeView = (TextView) findViewById(R.id.total_time);
		startButton = (ImageView) findViewById(R.id.start);
		seekBar = (SeekBar) findViewById(R.id.seekbar);
		closeView = findViewById(R.id.close);
		closeView.setOnClickListener(this);
		topLayout = (RelativeLayout) findViewById(R.id.top_rl);
		titleView = (TextView) findViewById(R.id.vt_text);
		bottomLayout = findViewById(R.id.manager_rl);
		tvProgress = (ProgressBar) findViewById(R.id.tv_progress);
		blackLineView = (TextView) findViewById(R.id.black_line);
		blackLineView.setVisibility(View.GONE);
		audioManager = (AudioManager) getSystemService(AUDIO_SERVICE);
		msgCountView = (KrTextView) findViewById(R.id.msg_count);
		// Screen size is read once here and updated on rotation in onConfigurationChanged. The
		// seek, volume and brightness gesture math divides by these values.
		screenWidth = DisplayUtils.getWidthInPx(this);
		screenHeight = DisplayUtils.getHeightInPx(this);
		tapSlopPx = DisplayUtils.dip2px(this, 18.0F);
		// Baseline brightness, which closeTV restores after gestures change it.
		originalBrightness = ClickUtils.getScreenBrightness(this);

		startButton.setOnClickListener(this);
		seekBar.setOnSeekBarChangeListener(seekBarListener);
		// The player stays hidden until playVideo shows it.
		tvLayout.setVisibility(View.GONE);
		mainFrame = (FrameLayout) findViewById(R.id.main_frame);

		foundCountView = (KrTextView) findViewById(R.id.found_count);

	}

	/**
	 * The badge shows in-mail + notice counts plus the per-user assistor count kept in
	 * preferences. A stored -1 (no value yet) counts as 0. For example, 50 + 30 + 25 = 105 shows
	 * "99+", while a total of 0 hides the badge.
	 */
	public void changeMsgCount() {
		MessageCountData countData = UserManager.getInstance().getCountData(true);
		int inmailCount = 0;
		int noticeCount = 0;
		if (countData != null) {
			inmailCount = countData.getInmail();
			noticeCount = countData.getNotice();
		}

		int assistorCount = PrefsStore.get("assistor_count_" + UserManager.getInstance().getID(), -1);
		if (assistorCount == -1) {
			assistorCount = 0;
		}

		if (msgCountView != null && (inmailCount + noticeCount != 0 || assistorCount != 0)) {
			int con = inmailCount + noticeCount + assistorCount;
			if (con > 99) {
				msgCountView.setText("99+");
			} else {
				msgCountView.setText(con + "");
			}

			msgCountView.setVisibility(View.VISIBLE);
		} else {
			msgCountView.setVisibility(View.GONE);
		}
	}

	@Override
	protected void onResume() {
		// The night overlay follows "news_is_night" every time the activity comes back to the
		// foreground.
		if (PrefsStore.get("news_is_night", false)) {
			nightLayout.setVisibility(View.VISIBLE);
		} else {
			nightLayout.setVisibility(View.GONE);
		}

		super.onResume();
		changeMsgCount();
		MobclickAgent.onResume(this);
		// The receiver and the layout-change listener are both attached on every resume.
		registerBoradcastReceiver();
		rootLayout.addOnLayoutChangeListener(MainActivity.this);
		// Routes any push flags and launch-intent type that came in while away.
		hasNewMessage(true);
		if (currentFragment != null && currentFragment instanceof FoundFragment) {
			((FoundFragment) currentFragment).refreshGrid();
		}
		AppManager.getInstance().clearProfile();
		// Re-checks the tab that matches currentFragment. RadioGroup does not fire its change
		// listener when the button is already checked, so no fragment switch happens when they
		// already match.
		syncTabCheck();
		// Compares the installed version with the stored one on each resume.
		checkVersionUpdate();
	}

	@Override
	public void initListener() {

		// Every tab check builds a new fragment with newInstance and hands it to switchFragment.
		// from is read before any branch nulls currentFragment, so the switch still sees the
		// outgoing fragment. The home tab refreshes an existing HomeFragment when online and shows
		// a toast when offline. The found tab first clears "fa_has_new" and redraws its badge. An
		// unknown id keeps the current fragment, so from equals to and nothing switches.
		tabGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				String tag = null;
				BaseFragment to;
				BaseFragment from = currentFragment;

				switch (checkedId) {
				case R.id.home_rb:
					if (currentFragment instanceof HomeFragment && NetworkUtils.hasInternet(MainActivity.this)) {
						HomeFragment fragment = (HomeFragment) currentFragment;
						fragment.refresh();
					}

					if (!NetworkUtils.hasInternet(MainActivity.this)) {
						ToastUtils.showMessage(MainActivity.this, getString(R.string.no_http));
					}

					tag = "home";
					to = HomeFragment.newInstance(tag);
					break;
				case R.id.msg_rb:
					changeMsgCount();
					AppManager.getInstance().clearProfile();
					tag = "message";
					if (!(currentFragment instanceof MessageFragment)) {
						currentFragment = null;
					}
					to = MessageFragment.newInstance(tag);
					break;
				case R.id.my_rb:
					tag = "my";
					if (!(currentFragment instanceof MyFragment)) {
						currentFragment = null;
					}

					to = MyFragment.newInstance(tag);
					break;
				case R.id.finaning_rb:
					PrefsStore.put("fa_has_new", false);
					PrefsStore.commit();
					updateFoundBadge();

					tag = "found";
					if (!(currentFragment instanceof FoundFragment)) {
						currentFragment = null;
					} else {
						((FoundFragment) currentFragment).refreshGrid();
					}

					to = FoundFragment.newInstance(tag);
					break;
				default:
					to = currentFragment;
					break;
				}

				if (from != to) {
					switchFragment(from, to, tag);
				}
			}
		});

		zoomButton.setOnClickListener(this);
		shareView.setOnClickListener(this);

		// Sets the zoom icon to match the full-screen flag at setup.
		if (!isFullScreen) {
			zoomButton.setImageResource(R.drawable.news_krtv_fullscreen);
		} else {
			zoomButton.setImageResource(R.drawable.news_krtv_shrinkscreen);
		}

		tvLayout.setOnClickListener(this);
		lightListener();
	}

	/**
	 * With no previous fragment, which is only the first tab check, the new one replaces
	 * main_frame and the transaction goes on the back stack; the per-type hooks below are not run
	 * on that path. Later switches replace without the back stack and then run those hooks.
	 * commitAllowingStateLoss lets a switch go through even after the state has been saved,
	 * instead of throwing.
	 */
	private void switchFragment(BaseFragment from, BaseFragment to, String tag) {
		FragmentTransaction transaction;
		if (from == null) {
			currentFragment = to;
			if (fragmentManager2 == null) {
				fragmentManager2 = this.getSupportFragmentManager();
			}

			transaction = fragmentManager2.beginTransaction();
			transaction.replace(R.id.main_frame, currentFragment);
			transaction.addToBackStack(null);
			transaction.commitAllowingStateLoss();
		} else {
			// Opening the message tab posts "PULLMESSAGESERVICE" on EventBus; onEventMainThread in
			// this class has no branch for that string.
			if (to != null && to instanceof MessageFragment) {
				EventBus.getDefault().post("PULLMESSAGESERVICE");
			}

			if (from != to) {
				transaction = fragmentManager2.beginTransaction();
				transaction.replace(R.id.main_frame, to);
				transaction.commitAllowingStateLoss();
				currentFragment = to;
				if (currentFragment != null) {
					// Any tab other than home closes the player. Home receives this activity as
					// its TvInterface so that it can call palyTv.
					if (!(currentFragment instanceof HomeFragment)) {
						closeTV();
					}

					if (currentFragment instanceof HomeFragment) {
						currentFragment.setTvInterface(this);
					} else if (currentFragment instanceof MyFragment) {
						MyFragment fragment = (MyFragment) currentFragment;
						fragment.setUserInfoView();
						startService(new Intent(this, UserBasicService.class));
					} else if (currentFragment instanceof MessageFragment) {
						((MessageFragment) currentFragment).setCountView();
						// The message list is refreshed only when "has_new_message" is set.
						if (PrefsStore.get("has_new_message", false)) {
							((MessageFragment) currentFragment).refresh();
						}
					} else if (currentFragment instanceof FoundFragment) {
						((FoundFragment) currentFragment).refreshGrid();
						((FoundFragment) currentFragment).refreshListView();
					}
				}
			}
		}
	}

	@Override
	public void initData() {
		// The first data load checks the home tab; the tab listener then creates the first
		// fragment through switchFragment's null-from path.
		if (currentFragment == null) {
			tabGroup.check(R.id.home_rb);
		}
		if (getIntent() != null) {
			Uri uri = getIntent().getData();
			// A launch URI whose host is "meetinglist" switches to the found tab after 700 ms and
			// asks FoundFragment to show meetings. The runnable is on handler5, so closeTV or
			// onDestroy can cancel it.
			if (uri != null && "meetinglist".equals(uri.getHost())) {
				handler5.postDelayed(new Runnable() {

					@Override
					public void run() {
						tabGroup.check(R.id.finaning_rb);
						if (currentFragment != null && currentFragment instanceof FoundFragment) {
							((FoundFragment) currentFragment).showMeeting();
						}
					}
				}, 700L);
			}
		}

		updateFoundBadge();
	}

	/**
	 * Handles pending navigation in this order. A stored news id opens that article. The
	 * "type_system" flag opens system messages, or the login chooser when signed out. The
	 * "type_inmail" flag moves to the message tab, or refreshes it if already there, and then
	 * returns early unless tabGroup is null. Each preference flag is cleared before acting on it,
	 * so it fires only once.
	 */
	public void hasNewMessage(final boolean init) {
		String news_id = PrefsStore.get("news_id", "");
		if (!TextUtils.isEmpty(news_id)) {
			PrefsStore.put("news_id", "");
			PrefsStore.commit();
			startActivity(NewsDetailActivityThree.newInstance(this, news_id));
			overridePendingTransition(R.anim.slide_right_in, R.anim.empty);
		}

		if (PrefsStore.get("type_system", false)) {
			PrefsStore.put("type_system", false);
			PrefsStore.commit();
			if (UserManager.getInstance().getUserInfo(true) != null) {
				SystemMsgActivity.startToSystemMsgActivity(this);
				overridePendingTransition(R.anim.slide_right_in, R.anim.empty);
			} else {
				ChooseLoginActivity.startChooseActivity(this, true);
				overridePendingTransition(R.anim.slide_in_bottom, R.anim.empty);
			}
		}

		if (PrefsStore.get("type_inmail", false)) {
			PrefsStore.put("type_inmail", false);
			PrefsStore.commit();
			if (!(currentFragment != null && currentFragment instanceof MessageFragment)) {
				if (tabGroup != null) {
					tabGroup.check(R.id.msg_rb);
					return;
				}
			} else {
				if (PrefsStore.get("has_new_message", false)) {
					((MessageFragment) currentFragment).refresh();
				}
				return;
			}
		}

		// The intent's type is emptied straight after reading, so a later resume with the same
		// intent does not repeat the routing.
		String type = getIntent().getStringExtra("type");
		getIntent().putExtra("type", "");
		// On the message tab, only a pending "has_new_message" flag matters: it is cleared and the
		// list refreshed. On any other tab the type picks a target. In-mail and assistor go to
		// messages, and assistor also opens its own screen. System opens system messages, news
		// opens the article named by "news_id", and router passes the pushed model to router().
		if (currentFragment != null && currentFragment instanceof MessageFragment) {
			if (PrefsStore.get("has_new_message", false)) {
				PrefsStore.put("has_new_message", false);
				PrefsStore.commit();
				((MessageFragment) currentFragment).refresh();
			}
		} else {
			if (!TextUtils.isEmpty(type)) {
				if ("inmail".endsWith(type) || "assistor".equals(type)) {
					tabGroup.check(R.id.msg_rb);
					if ("assistor".equals(type)) {
						startActivity(new Intent(this, AssistorActivity.class));
						overridePendingTransition(R.anim.slide_right_in, R.anim.empty);
					}
				} else if ("system".endsWith(type)) {
					tabGroup.check(R.id.msg_rb);
					SystemMsgActivity.startToSystemMsgActivity(this);
					overridePendingTransition(R.anim.slide_right_in, R.anim.empty);
				} else if ("news".endsWith(type)) {
					String newsId = getIntent().getStringExtra("news_id");
					if (!TextUtils.isEmpty(newsId)) {
						startActivity(NewsDetailActivityThree.newInstance(this, newsId));
						overridePendingTransition(R.anim.slide_right_in, R.anim.empty);
					}
				} else if ("router".equals(type)) {
					KrNotModel model = (KrNotModel) getIntent().getSerializableExtra("XG_PUSH_ROUTER_MODEL");
					router(model);
				}
			}
		}
	}

	/**
	 * Back press order: an open popup in the home news container swallows it; then an open player
	 * is closed. Otherwise a first press shows a toast, and a second press within 2000 ms finishes
	 * all activities through AppManager and then this one. For example, presses at 0 and 1500 ms
	 * exit, while presses at 0 and 2500 ms only show the toast again.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
			if (currentFragment != null && currentFragment instanceof HomeFragment && ((HomeFragment) currentFragment).getNewsContainerFragment().isPopShow()) {
				return true;
			}

			if (isTvShowing) {
				if (topLayout != null) {
					closeTV();
				}

				return true;
			}

			if (System.currentTimeMillis() - lastBackPressTime > 2000L) {
				ToastUtils.showMessage(getApplicationContext(), "再点击一次退出应用");
				lastBackPressTime = System.currentTimeMillis();
				return true;
			}

			AppManager.getInstance().finish();
			finish();
			return true;
		} else {
			return super.onKeyDown(keyCode, event);
		}
	}

	/**
	 * Time of the last back press that showed the exit toast. Starting at 0 means the first press
	 * always shows the toast.
	 */
	private long lastBackPressTime = 0;

	/**
	 * SINGLE_TOP plus CLEAR_TOP reuses an existing MainActivity and finishes any activities above
	 * it, instead of stacking a new instance.
	 */
	public static void startMainActivity(Context context) {
		context.startActivity(new Intent(context, MainActivity.class).setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP));
	}

	public static void startNewActivity(Context context) {
		Intent intent = new Intent(context, MainActivity.class);
		intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);
		context.startActivity(intent);
	}

	public static Intent getIntent(Context context) {
		return new Intent(context, MainActivity.class);
	}

	/**
	 * EventBus delivers posted String events here on the main thread. Each one is handled 50 ms
	 * later through handler5, so onDestroy and closeTV drop any that are still waiting. Strings
	 * with no branch below are ignored.
	 */
	public void onEventMainThread(final String eventMsg) {
		handler5.postDelayed(new Runnable() {
			@Override
			public void run() {
				if ("PUSH_AGAIN".equals(eventMsg)) {
					changeMsgCount();
					hasNewMessage(true);
				} else if ("MESSAGE_COUNT".equals(eventMsg)) {
					changeMsgCount();
				} else if ("LOGINSUCCESS".equals(eventMsg)) {
					// After login, this activity's result is set to OK and the checked tab is
					// brought back in line with currentFragment.
					setResult(RESULT_OK);
					syncTabCheck();
				} else if ("updateFoundBadge".equals(eventMsg)) {
					updateFoundBadge();
				}
			}
		}, 50L);
	}

	/**
	 * The found-tab dot shows while either "NEAR_ACTION_HAS_NEW" or "fa_has_new" is set.
	 */
	final void updateFoundBadge() {
		boolean foundHasNew = PrefsStore.get("NEAR_ACTION_HAS_NEW", false) || PrefsStore.get("fa_has_new", false);
		if (foundHasNew) {
			foundCountView.setVisibility(View.VISIBLE);
		} else {
			foundCountView.setVisibility(View.GONE);
		}
	}

	/**
	 * In landscape the width reading is stored in screenHeight and the height reading in
	 * screenWidth; in portrait they map directly. The gesture math reads these fields.
	 */
	@Override
	public void onConfigurationChanged(Configuration configuration) {
		if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
			screenHeight = DisplayUtils.getWidthInPx(this);
			screenWidth = DisplayUtils.getHeightInPx(this);
		} else if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
			screenWidth = DisplayUtils.getWidthInPx(this);
			screenHeight = DisplayUtils.getHeightInPx(this);
		}
		super.onConfigurationChanged(configuration);
	}

	@Override
	protected void onPause() {
		super.onPause();
		// A playing video is paused through the start button's click handler, which also swaps its
		// icon back to play.
		if (videoView != null && videoView.isPlaying()) {
			startButton.performClick();
		}
		// The wake lock is released whenever the activity leaves the foreground.
		if (wakeLock.isHeld()) {
			wakeLock.release();
		}
		MobclickAgent.onPause(this);
		unregisterBoradcastReceiver();
	}

	/**
	 * Maps currentFragment to its tab button. A null fragment or HomeFragment selects home.
	 */
	private void syncTabCheck() {
		if (tabGroup != null) {
			if (currentFragment != null && !(currentFragment instanceof HomeFragment)) {
				if (currentFragment instanceof FoundFragment) {
					tabGroup.check(R.id.finaning_rb);
				} else if (currentFragment instanceof MessageFragment) {
					tabGroup.check(R.id.msg_rb);
				} else if (currentFragment instanceof MyFragment) {
					tabGroup.check(R.id.my_rb);
				}
			} else {
				tabGroup.check(R.id.home_rb);
			}
		}
	}

	/**
	 * Moves back by the drag's share of the screen width, scaled to the video length. For example,
	 * a 108 px drag on a 1080 px wide screen with a 600000 ms video goes back 60000 ms. Playback
	 * starts if paused, and the bar and time label follow the new position. Any exception, such as
	 * an ArithmeticException from a zero duration in the progress division, is swallowed.
	 */
	private void seekBackward(float distance) {
		try {
			int currentPosition = videoView.getCurrentPosition() - (int) (distance / screenWidth * videoView.getDuration());
			if (!videoView.isPlaying()) {
				videoView.start();
			}

			videoView.seekTo(currentPosition);
			seekBar.setProgress((currentPosition * 100) / videoView.getDuration());
			playTimeView.setText(formatTime(currentPosition));
		} catch (Exception e) {
		}

	}

	/**
	 * Mirror of seekBackward, adding the offset instead of subtracting it.
	 */
	private void seekForward(float distance) {
		try {
			int currentPosition = videoView.getCurrentPosition() + (int) (distance / screenWidth * videoView.getDuration());
			if (!videoView.isPlaying()) {
				videoView.start();
			}

			videoView.seekTo(currentPosition);
			seekBar.setProgress((currentPosition * 100) / videoView.getDuration());
			playTimeView.setText(formatTime(currentPosition));
		} catch (Exception e) {

		}
	}

	/**
	 * Each step is drag / screenHeight × max × 3, so one full-height swipe covers three times the
	 * volume range. With screenHeight 1080, max 15 and a 72 px drag: 72/1080×15×3 = 3 steps down,
	 * floored at 0. The controller then shows volume×100/max, so 6 of 15 shows 40.
	 */
	final void decreaseVolume(float distance) {
		try {
			int maxVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
			int currentVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
			int volume = Math.max(currentVolume - ((int) (distance / screenHeight * maxVolume * 3.0F)), 0);
			audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, volume, 0);
			int percentage = (volume * 100) / maxVolume;
			volumeController.show(percentage);
		} catch (Exception e) {

		}
	}

	/**
	 * Same scaling as decreaseVolume, but upward and capped at the stream maximum.
	 */
	final void increaseVolume(float distance) {
		try {
			int maxVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
			int currentVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
			int volume = Math.min(currentVolume + ((int) (distance / screenHeight * maxVolume * 3.0F)), maxVolume);
			audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, volume, 0);
			int percent = (volume * 100) / maxVolume;
			volumeController.show(percent);
		} catch (Exception e) {

		}
	}

	/**
	 * Each step is drag / screenHeight × 255 × 3, so with screenHeight 1080 a 72 px drag gives 51.
	 * The new value is applied only if it stays within 1..255. A step past either end is dropped
	 * entirely rather than clamped.
	 */
	final void decreaseBrightness(float distance) {
		try {
			int brightness = (int) (distance / screenHeight * 255.0F * 3.0F);
			int currentBrighness = ClickUtils.getScreenBrightness(this);
			int resultBrightness = currentBrighness - brightness;
			if (resultBrightness <= 255 && resultBrightness > 0) {
				ClickUtils.setBrightness(this, resultBrightness);
			}
		} catch (Exception e) {

		}
	}

	/**
	 * Same rule upward: current 230 + 51 = 281 is out of range, so brightness stays at 230.
	 */
	final void increaseBrightness(float distance) {
		try {
			int brightness = (int) (distance / screenHeight * 255.0F * 3.0F);
			int currentBrighness = ClickUtils.getScreenBrightness(this);
			int resultBrightness = currentBrighness + brightness;
			if (resultBrightness <= 255 && resultBrightness > 0) {
				ClickUtils.setBrightness(this, resultBrightness);
			}
		} catch (Exception e) {

		}
	}

	/**
	 * An empty or "null" url only shows a message on the home tab. Network type 0 reports no
	 * connection. Type 1, or the stored "wifi_video" consent, plays the video. Any other type asks
	 * for confirmation; accepting stores the consent and calls this method again, which then
	 * plays. Playing shows the player with its spinner, holds the wake lock, and installs the
	 * prepared, completion, error, info and touch listeners before setting the path.
	 */
	public void playVideo(final String url) {
		if (!TextUtils.isEmpty(url) && !"null".equals(url)) {
			if (videoDialog == null) {
				videoDialog = new ConfirmDialog(this, ClickUtils.getWindowHightSec(this));
			}

			int network_type = ClickUtils.getNetworkType(this);
			if (network_type == 0) {
				if (currentFragment != null && currentFragment instanceof HomeFragment) {
					((HomeFragment) currentFragment).showTopMsg(getResources().getString(R.string.no_http));
				}
			} else if (network_type == 1 || PrefsStore.get("wifi_video", false)) {
				MobclickAgent.onEvent(KrApplication.getBaseApplication(), "krtv player", "krtv player");
				// Any current video is stopped and its listeners removed before the new one is set
				// up.
				if (videoView != null) {
					if (videoView.canPause()) {
						videoView.pause();
					}

					videoView.stopPlayback();
					clearVideo();
				}

				if (titleView != null) {
					if (!TextUtils.isEmpty(UserManager.getInstance().getTvTitle())) {
						titleView.setText(UserManager.getInstance().getTvTitle());
					} else {
						titleView.setText("");
					}
				}

				isTvShowing = true;
				controlsVisible = true;
				if (!wakeLock.isHeld()) {
					wakeLock.acquire();
				}
				tvLayout.setVisibility(View.VISIBLE);
				tvProgress.setVisibility(View.VISIBLE);

				blackLineView.setVisibility(View.VISIBLE);
				// On prepare, the bar range is set to 0–100 and playback starts. The spinner and
				// black line hide once playing, and the bar and label show the current position; a
				// position of 0 gives progress 0 and "00:00".
				videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {

					@Override
					public void onPrepared(MediaPlayer player) {
						int duration = videoView.getDuration();
						seekBar.setMax(100);
						videoView.start();
						if (videoView.isPlaying()) {
							tvProgress.setVisibility(View.GONE);
							blackLineView.setVisibility(View.GONE);
						}

						seekBar.setProgress(videoView.getCurrentPosition() * 100 / duration);
						playTimeView.setText(formatTime(videoView.getCurrentPosition()));
					}

				});

				videoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
					@Override
					public void onCompletion(MediaPlayer player) {
					}
				});

				videoView.setOnTouchListener(this.videoTouchListener);
				// An error shows a dialog with its error code, and that dialog's button closes the
				// player. Returning true marks the error as handled, so VideoView does not go on
				// to call the completion listener.
				videoView.setOnErrorListener(new MediaPlayer.OnErrorListener() {

					@Override
					public boolean onError(MediaPlayer player, int what, int extra) {
						if (videoDialog == null) {
							return true;
						}

						videoDialog.show(ScreenUtils.snapShotWithoutStatusBar(MainActivity.this), "你播放的文件无效,请重试" + " 错误代码" + what, new View.OnClickListener() {
							@Override
							public void onClick(View view) {
								videoDialog.dismiss();
								closeTV();
							}
						}, "取消", "重试", true, false);

						videoView.clearFocus();
						return true;
					}
				});

				// VideoView.setOnInfoListener exists only from API 17, hence the version check.
				// Info 701 shows the spinner and 702 hides it; both keep the black line hidden.
				if (Build.VERSION.SDK_INT >= 17) {
					videoView.setOnInfoListener(new MediaPlayer.OnInfoListener() {
						@Override
						public boolean onInfo(MediaPlayer player, int info, int extra) {
							switch (info) {
							case 701:
								tvProgress.setVisibility(View.VISIBLE);
								blackLineView.setVisibility(View.GONE);
								break;
							case 702:
								tvProgress.setVisibility(View.GONE);
								blackLineView.setVisibility(View.GONE);
								break;
							}
							return true;
						}

					});
				}

				videoView.setVideoPath(url);
				videoView.requestFocus();
			} else {
				videoDialog.show(ScreenUtils.snapShotWithoutStatusBar(this), "你处于2G/3G/4G网络下，\n播放视频会耗费大量流量，\n是否继续？", new View.OnClickListener() {

					@Override
					public void onClick(View view) {
						videoDialog.dismiss();
						PrefsStore.put("wifi_video", true);
						PrefsStore.commit();
						playVideo(url);
					}

				}, "取消", "继续", false, true);
			}
		} else {
			if (currentFragment != null && currentFragment instanceof HomeFragment) {
				((HomeFragment) currentFragment).showTopMsg("未找到视频地址");
			}
		}
	}

	/**
	 * Removing these listeners stops a stopped player from reacting to touches or late prepare and
	 * completion callbacks.
	 */
	public void clearVideo() {
		videoView.setOnTouchListener(null);
		videoView.setOnPreparedListener(null);
		videoView.setOnCompletionListener(null);
	}

	/**
	 * Formats milliseconds, with hours shown only when nonzero. For example, 65000 gives "01:05",
	 * and 3725000 is 3725 s, which gives "1:02:05".
	 */
	@SuppressLint("SimpleDateFormat")
	private String formatTime(long time) {
		long totalSeconds = time / 1000L;
		long hours = totalSeconds / 3600L;
		long minutes = (totalSeconds % 3600L) / 60L;
		long seconds = totalSeconds % 60L;
		if (hours > 0) {
			return String.format(Locale.US, "%d:%02d:%02d", hours, minutes, seconds);
		}
		return String.format(Locale.US, "%02d:%02d", minutes, seconds);
	}

	/**
	 * Clicks inside the fast-double-click window are dropped. Start toggles play and pause and
	 * swaps the icon. Zoom flips isFullScreen, switches between the landscape and portrait
	 * layouts, and hides the share button in full screen. Close calls closeTV.
	 */
	@Override
	public void onClick(View view) {
		if (!ClickUtils.isFastDoubleClick()) {
			switch (view.getId()) {
			case R.id.close:
				closeTV();
				break;
			case R.id.start:
				if (videoView.isPlaying()) {
					videoView.pause();
					startButton.setImageResource(R.drawable.news_krtv_play);
				} else {
					videoView.start();
					if (videoView.isPlaying()) {
						tvProgress.setVisibility(View.GONE);
					}

					startButton.setImageResource(R.drawable.news_krtv_pause);
				}
				break;
			case R.id.zoom:
				isFullScreen = !isFullScreen;
				if (!isFullScreen) {
					VerticalScreen();
					zoomButton.setImageResource(R.drawable.news_krtv_fullscreen);
					shareView.setVisibility(View.VISIBLE);
				} else {
					landscapeSetting();
					zoomButton.setImageResource(R.drawable.news_krtv_shrinkscreen);
					shareView.setVisibility(View.GONE);
				}
				break;
			case R.id.share:
				showShareDialog();
				break;
			}
		}
	}

	/**
	 * Runs only when tvData is set. A playing video is paused first. The share uses the video
	 * title as its text, falling back to the link when the title is empty. The link is also the
	 * title URL and site URL, the feature image is attached, and an extra copy-link entry puts the
	 * link on the clipboard.
	 */
	private void showShareDialog() {
		if (tvData != null) {
			if (videoView.isPlaying()) {
				videoView.pause();
				startButton.setImageResource(R.drawable.news_krtv_play);
				controlsVisible = true;
			}

			ShareSDK.initSDK(this);
			OnekeyShare shares = new OnekeyShare();
			String url = tvData.getTitle();
			shares.setTitle(getString(R.string.app_name));
			final String shareUrl = tvData.getYoukuUrl();
			shares.setTitleUrl(shareUrl);

			if (!TextUtils.isEmpty(url)) {
				shares.setText(url);
			} else {
				shares.setText(shareUrl);
			}

			shares.setImageUrl(tvData.getFeatureImg());
			shares.setUrl(shareUrl);
			shares.setComment("分享");
			shares.setSite(getString(R.string.app_name));
			shares.setSiteUrl(shareUrl);
			shares.setVenueName("示例资讯");
			shares.setVenueDescription("This is a beautiful place!");
			shares.setLatitude(39.9896F);
			shares.setLongitude(116.31307F);
			shares.setSilent(true);
			shares.setEditPageBackground(findViewById(android.R.id.content));
			Bitmap platFormImage = BitmapFactory.decodeResource(getResources(), R.drawable.news_icon_share_link);
			shares.setCustomerLogo(platFormImage, platFormImage, "复制链接", new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					ClipboardManager cmb = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
					cmb.setText(shareUrl);
					ToastUtils.showMessage(MainActivity.this, "复制成功");
				}
			});
			shares.show(this);
		}

	}

	/**
	 * Does nothing unless a video is showing, so repeated calls are no-ops. Otherwise it restores
	 * brightness and the portrait layout, and stops playback. It also removes every pending
	 * handler5 callback, including hideControlsTask, hides the player, clears its listeners and
	 * releases the wake lock.
	 */
	public void closeTV() {
		if (isTvShowing) {
			ClickUtils.setBrightness(this, originalBrightness);
			isFullScreen = false;
			VerticalScreen();
			zoomButton.setImageResource(R.drawable.news_krtv_fullscreen);
			controlsVisible = false;
			isTvShowing = false;

			blackLineView.setVisibility(View.GONE);
			if (videoView.canPause()) {
				videoView.pause();
			}

			videoView.stopPlayback();
			startButton.setImageResource(R.drawable.news_krtv_play);
			handler5.removeMessages(0);
			handler5.removeCallbacksAndMessages(null);
			tvLayout.setVisibility(View.GONE);
			clearVideo();
			if (wakeLock != null && wakeLock.isHeld()) {
				wakeLock.release();
			}
		}
	}

	/**
	 * Handles no messages of its own; it serves as a main-thread queue for delayed runnables. That
	 * lets closeTV and onDestroy cancel all of them with one call.
	 */
	@SuppressLint("HandlerLeak")
	Handler handler5 = new Handler() {
		@Override
		public void handleMessage(android.os.Message msg) {
			switch (msg.what) {
			default:
				break;
			}
		}
	};

	/**
	 * Runs 5 s after the controls appear. It hides them only if the player is still open and the
	 * top bar is still visible, so a manual hide in between is not undone.
	 */
	Runnable hideControlsTask = new Runnable() {
		@Override
		public void run() {
			if (isTvShowing && topLayout.getVisibility() == View.VISIBLE) {
				toggleControls();
			}
		}
	};

	boolean autoHide = true;

	/**
	 * Acts only while controlsVisible is true. Visible controls slide out and become GONE as each
	 * animation ends. Hidden controls are made VISIBLE, slide in, and get a new hide scheduled
	 * 5000 ms later, which replaces any earlier one.
	 */
	final void toggleControls() {
		if (controlsVisible) {
			if (topLayout.getVisibility() == View.VISIBLE) {
				topLayout.clearAnimation();
				Animation topEnterAnimation = AnimationUtils.loadAnimation(this, R.anim.option_leave_from_top);
				topEnterAnimation.setAnimationListener(new Animation.AnimationListener() {
					@Override
					public void onAnimationEnd(Animation animation) {
						topLayout.setVisibility(View.GONE);
					}

					@Override
					public void onAnimationRepeat(Animation animation) {
					}

					@Override
					public void onAnimationStart(Animation animation) {
					}
				});
				topLayout.startAnimation(topEnterAnimation);

				bottomLayout.clearAnimation();
				Animation bottomEnterAnimation = AnimationUtils.loadAnimation(this, R.anim.option_leave_from_bottom);
				bottomEnterAnimation.setAnimationListener(new Animation.AnimationListener() {
					@Override
					public void onAnimationEnd(Animation animation) {
						bottomLayout.setVisibility(View.GONE);
					}

					@Override
					public void onAnimationRepeat(Animation animation) {
					}

					@Override
					public void onAnimationStart(Animation animation) {
					}
				});
				bottomLayout.startAnimation(bottomEnterAnimation);
			} else {
				topLayout.setVisibility(View.VISIBLE);
				topLayout.clearAnimation();
				Animation topEnterAnimation = AnimationUtils.loadAnimation(this, R.anim.option_entry_from_top);
				topLayout.startAnimation(topEnterAnimation);
				bottomLayout.setVisibility(View.VISIBLE);
				bottomLayout.clearAnimation();
				Animation bottomEnterAnimation = AnimationUtils.loadAnimation(this, R.anim.option_entry_from_bottom);
				bottomLayout.startAnimation(bottomEnterAnimation);
				handler5.removeCallbacks(hideControlsTask);
				handler5.postDelayed(hideControlsTask, 5000L);
			}
		}
	}

	// Horizontal drags seek; in full screen, vertical drags change volume (right half) or brightness (left half)
	private View.OnTouchListener videoTouchListener = new View.OnTouchListener() {
		@Override
		public boolean onTouch(View view, MotionEvent event) {
			float eventX = event.getX();
			float eventY = event.getY();

			switch (event.getAction()) {
			// A horizontal move needs canSeekForward even when seeking back, and it hides both
			// bars. For a vertical move in full screen with screenWidth 1920, volume reacts to x
			// between 960 and 1745 and brightness to x between 174 and 960. Touches near either
			// edge are ignored.
			case MotionEvent.ACTION_MOVE:
				float delX = eventX - lastTouchX;
				float delY = eventY - lastTouchY;

				if (videoView.canSeekForward() && (Math.abs(delY) < Math.abs(delX))) {
					if (delX > 0) {
						seekForward(delX);
					} else if (delX < 0) {
						seekBackward(-delX);
					}

					topLayout.setVisibility(View.GONE);
					bottomLayout.setVisibility(View.GONE);
				} else if (Math.abs(delY) > Math.abs(delX)) {
					if (isFullScreen) {
						if (eventX > screenWidth / 2 && eventX < screenWidth * 10 / 11) {
							if (delY > 0) {
								decreaseVolume(delY);
							} else {
								increaseVolume(-delY);
							}
						} else if (eventX > screenWidth / 11 && eventX < screenWidth / 2) {
							if (delY > 0) {
								decreaseBrightness(delY);
							} else {
								increaseBrightness(-delY);
							}
						}
					}
				}
				break;
			// DOWN resets both the step reference and the tap reference to the press point.
			case MotionEvent.ACTION_DOWN:
				lastTouchX = eventX;
				lastTouchY = eventY;
				dragStartX = (int) eventX;
				dragStartY = (int) eventY;
				break;
			// A release within tapSlopPx of the press on both axes counts as a tap. All pending
			// handler5 work is cleared, a hide is scheduled after REQUEST_DELAY_MS, and the
			// controls are toggled.
			case MotionEvent.ACTION_UP:
				int dragEndX = (int) eventX;
				int dragEndY = (int) eventY;
				if (Math.abs(dragStartX - dragEndX) < tapSlopPx && Math.abs(dragStartY - dragEndY) < tapSlopPx) {
					handler5.removeCallbacksAndMessages(null);
					handler5.postDelayed(hideControlsTask, REQUEST_DELAY_MS);
					toggleControls();
				}
				view.performClick();
				return true;
			default:
				return true;
			}
			// Only MOVE and DOWN reach this point, because they break instead of returning, so the
			// next move measures from here.
			lastTouchX = eventX;
			lastTouchY = eventY;
			return true;
		}
	};

	/**
	 * Called through TvInterface, which switchFragment hands to HomeFragment; empty urls are
	 * ignored.
	 */
	@Override
	public void palyTv(String url) {
		if (!TextUtils.isEmpty(url)) {
			playVideo(url);
		}
	}

	/**
	 * Full screen: clears the force-not-fullscreen flag, sets fullscreen, locks landscape, and
	 * stretches the player to fill its parent (-1 is MATCH_PARENT).
	 */
	public void landscapeSetting() {
		getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(-1, -1);
		params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		params.addRule(RelativeLayout.ALIGN_PARENT_TOP);
		params.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		tvLayout.setLayoutParams(params);
	}

	/**
	 * Reverses landscapeSetting: the player becomes 200 dp tall at the top, fullscreen is cleared,
	 * and the orientation is locked to portrait.
	 */
	public void VerticalScreen() {
		android.widget.RelativeLayout.LayoutParams params = new android.widget.RelativeLayout.LayoutParams(-1, ClickUtils.Dp2Px(this, 200.0F));
		params.addRule(RelativeLayout.ALIGN_PARENT_TOP);
		tvLayout.setLayoutParams(params);
		getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN, WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
	}

	/**
	 * Watches the system brightness setting, including descendant URIs.
	 */
	public void lightListener() {
		getContentResolver().registerContentObserver(Settings.System.getUriFor(Settings.System.SCREEN_BRIGHTNESS), true, brightnessObserver);
	}

	/**
	 * While no video is showing, an outside brightness change becomes the new baseline that
	 * closeTV restores. While playing, gesture changes made here do not overwrite that baseline.
	 */
	final void restoreBrightness() {
		if (!isTvShowing) {
			originalBrightness = ClickUtils.getScreenBrightness(this);
			ClickUtils.setBrightness(this, originalBrightness);
		}
	}

	private ContentObserver brightnessObserver = new ContentObserver(new Handler()) {
		@Override
		public void onChange(boolean selfChange) {
			restoreBrightness();
		}
	};

	@Override
	public void sendPicPath(String path) {

	}

	@Override
	public void showPoto(Context context) {
		showPhotoDialog(context);
	}

	/**
	 * Each attached fragment is tried as a TvInterface. A fragment that is not one throws
	 * ClassCastException, which is swallowed, leaving the earlier callback in place.
	 */
	@Override
	public void onAttachFragment(Fragment fragment) {
		try {
			fragmentCallback = (TvInterface) fragment;
		} catch (Exception localException) {

		}

		super.onAttachFragment(fragment);
	}

	/**
	 * Result 1105 comes from ImagePreview: a returned "filepath" is cropped. With no data or no
	 * path the method returns without calling super. Every other request code goes to super.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		switch (requestCode) {
		case 1105:
			if (data != null) {
				String filePath = data.getStringExtra("filepath");
				if (filePath != null) {
					outputFile = new File(filePath);
					cropPicture(Uri.fromFile(outputFile));
					break;
				}
			}
			return;
		}

		super.onActivityResult(requestCode, resultCode, data);
	}

	private void cropPicture(Uri croupUri) {
		startCrop(croupUri, 1001, 1002);
	}

	/**
	 * First upload step. It shows the loading dialog, which is built in onWindowFocusChanged, so
	 * the window must already have had focus. It then requests an upload policy whose expiration
	 * is five minutes ahead in Unix seconds, (now + 300000 ms) / 1000. On errno 0 it parses the
	 * policy and signature and calls toServicePic. A nonzero errno dismisses the dialog and shows
	 * the server message with its code.
	 */
	private void uploadPicture(final File outputFile2) {
		if (outputFile2 != null) {
			uploadDialog.show(ScreenUtils.snapShotWithoutStatusBar(this));
			RequestParams params = new RequestParams();
			String param = "{\"bucket\":\"example-bucket\",\"expiration\":" + (System.currentTimeMillis() + 3000L * 100) / 1000L + ",\"save-key\":\"/{filemd5}\"}";
			params.addBodyParameter("param", param);
			params.addBodyParameter("type", "pic");
			HttpUtils.httpPost(ApiUrls.ActivityUrls, params, new AppRequestCallBack() {
				@Override
				public void success(ResponseInfo<String> responseInfo, Response response) {
					if (response != null && response.getErrno() == 0) {
						KrUpLoadModel model = JSON.parseObject(responseInfo.result, KrUpLoadModel.class);
						toServicePic(outputFile2, model);
					}
				}

				@Override
				public void response(Response response) {
					if (response != null && response.getErrno() != 0) {
						uploadDialog.dismiss();
						ToastUtils.showMessage(getApplicationContext(), response.getErrmsg() + " 错误代码:" + response.getErrno());
					}
				}
			});
		}
	}

	/**
	 * Second upload step: posts the file together with the policy and signature from the first
	 * step. Success shows a toast. The response callback closes both dialogs and shows any error
	 * message with its code.
	 */
	public void toServicePic(File outputFile2, KrUpLoadModel model) {
		RequestParams params = new RequestParams();
		params.addBodyParameter("policy", model.getData().getPolicy());
		params.addBodyParameter("signature", model.getData().getSignature());
		params.addBodyParameter("file", outputFile2);
		HttpUtils.httpPost("http://v0.api.upyun.com/example-bucket", params, new AppRequestCallBack() {

			@Override
			public void success(ResponseInfo<String> responseInfo, Response response) {
				if (response != null && response.getErrno() == 0) {
					ToastUtils.showMessage(getApplicationContext(), getResources().getString(R.string.update_success));
				}
			}

			@Override
			public void response(Response response) {
				dissDialog();
				uploadDialog.dismiss();
				if (response != null && response.getErrno() != 0) {
					ToastUtils.showMessage(getApplicationContext(), response.getErrmsg() + " 错误代码:" + response.getErrno());
				}
			}
		});
	}

	/**
	 * Picture results: 1001 uploads the file when online and when IndustryManager.uploadEnabled is
	 * set. 1002 opens ImagePreview, which reports back to onActivityResult as 1105. Null results
	 * are ignored.
	 */
	@Override
	public void onGetPictureEnd(int requestCode, Object object) {
		if (object != null) {
			switch (requestCode) {
			case 1001:
				if (NetworkUtils.hasInternet(this)) {
					try {
						outputFile = (File) object;
						if (IndustryManager.uploadEnabled) {
							uploadPicture(outputFile);
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
				} else {
					ToastUtils.showMessage(getApplicationContext(), getString(R.string.service_error));
				}
				break;
			case 1002:
				outputFile = (File) object;

				try {
					if (outputFile != null) {
						Intent intent = new Intent(MainActivity.this, ImagePreview.class);
						intent.putExtra("imageUri", outputFile.getAbsolutePath());
						startActivityForResult(intent, 1105);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
				break;
			}
		}
	}

	/**
	 * Only request code 1002 starts the camera; any other code just creates the file.
	 */
	private void capturePicture(Context context, int requestPic) {
		outputFile = createPhotoFile(context);
		if (outputFile != null && 1002 == requestPic) {
			startCamera(outputFile, 1002, 1000, 2, 512, 512);
		}
	}

	// Lets the picture dialog listeners of this package reach the camera step
	static void startCapture(MainActivity activity, Context context, int requestPic) {
		activity.capturePicture(context, requestPic);
	}

	/**
	 * The gallery is started with request code 1001, which onGetPictureEnd treats as ready to
	 * upload.
	 */
	final void openGallery() {
		outputFile = createPhotoFile(getApplicationContext());
		if (outputFile != null) {
			startGallery(outputFile, 1001, 1001, 2);
		}
	}

	/**
	 * The dialog is built once and reused, but its content and listeners are set again on every
	 * show. The gallery and camera choices are guarded against fast double clicks, and the camera
	 * also needs mounted external storage.
	 */
	private void showPhotoDialog(Context context) {
		if (chooseDialog == null) {
			chooseDialog = new AlertDialog.Builder(context, R.style.Translucent).create();
		}

		if (!chooseDialog.isShowing()) {
			chooseDialog.show();
			Window window = chooseDialog.getWindow();
			window.setContentView(R.layout.choose_pic_dialog);
			KrTextView cancelTextView = (KrTextView) window.findViewById(R.id.cancel);
			cancelTextView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					dissDialog();
				}
			});
			KrTextView galleryTextView = (KrTextView) window.findViewById(R.id.gallery);
			galleryTextView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					if (!ClickUtils.isFastDoubleClick()) {
						dissDialog();
						openGallery();
					}
				}
			});
			KrTextView captureTextView = (KrTextView) window.findViewById(R.id.camera);
			captureTextView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					if (!ClickUtils.isFastDoubleClick()) {
						dissDialog();
						if (!Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
							ToastUtils.showMessage(MainActivity.this, getString(R.string.nosdcard), 0);
						} else {
							capturePicture(MainActivity.this, 1002);
						}
					}
				}
			});
		}
	}

	/**
	 * Dismissal is posted to the UI thread, so network callbacks can call this.
	 */
	public void dissDialog() {
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				if (chooseDialog != null) {
					chooseDialog.dismiss();
				}
			}
		});
	}

	/**
	 * Built on the first focus, since uploadPicture needs uploadDialog to exist.
	 */
	@Override
	public void onWindowFocusChanged(boolean hasFocus) {

		super.onWindowFocusChanged(hasFocus);
		if (hasFocus && firstFocus) {
			firstFocus = false;
			if (uploadDialog == null) {
				uploadDialog = new LoadingDialog(this, ClickUtils.getWindowHightSec(this));
			}
		}
	}

	// The root shrinking (soft keyboard shown) lets the frame fill the screen; growing back puts it above the tab bar again
	@Override
	public void onLayoutChange(View view, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
		// With a threshold of 640, a bottom edge going from 1920 to 1100 (a drop of 820) lets the
		// frame fill the root. Rising by 820 puts it back ABOVE tab_layout. Smaller changes, or a
		// bottom of 0, are ignored.
		if (oldBottom != 0 && bottom != 0 && oldBottom - bottom > layoutChangeThreshold) {
			RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(-1, -1);
			mainFrame.setLayoutParams(params);
		} else {
			if (oldBottom != 0 && bottom != 0 && bottom - oldBottom > layoutChangeThreshold) {
				RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(-1, -1);
				params.addRule(RelativeLayout.ABOVE, R.id.tab_layout);
				mainFrame.setLayoutParams(params);
			}
		}
	}

	/**
	 * A non-empty parameter switches to the found tab and, after 500 ms, passes the parameter to
	 * FoundFragment if that is the current fragment.
	 */
	public void router(final KrNotModel model) {
		if (model != null && !TextUtils.isEmpty(model.getParameter())) {
			tabGroup.check(R.id.finaning_rb);
			tabGroup.postDelayed(new Runnable() {
				@Override
				public void run() {
					if (currentFragment != null && currentFragment instanceof FoundFragment) {
						((FoundFragment) currentFragment).router(model.getParameter());
					}
				}
			}, 500L);
		}
	}

	/**
	 * Animation listener whose three callbacks do nothing.
	 */
	class EmptyAnimationListener implements Animation.AnimationListener {
		@Override
		public void onAnimationEnd(Animation animation) {
		}

		@Override
		public void onAnimationRepeat(Animation animation) {
		}

		@Override
		public void onAnimationStart(Animation animation) {
		}
	}

	/**
	 * A new user only has the installed versionCode stored. Otherwise the stored code is compared
	 * first: stored 40 with installed 41 shows the update dialog once, then 41 is stored. With no
	 * stored value the default -1 also shows the dialog. A missing package only prints the stack
	 * trace.
	 */
	private void checkVersionUpdate() {
		try {
			String pkName = KrApplication.getBaseApplication().getPackageName();
			PackageInfo packageInfo = KrApplication.getBaseApplication().getPackageManager().getPackageInfo(pkName, 0);
			if (PrefsStore.get("is_new_user", true)) {
				PrefsStore.put("versionCode", packageInfo.versionCode);
				PrefsStore.commit();
			} else {
				long last_version = PrefsStore.get("versionCode", -1);
				if (last_version < packageInfo.versionCode) {
					UpdateDescDialog descDialog = new UpdateDescDialog();
					descDialog.show(getSupportFragmentManager(), "dialog");
				} 

				PrefsStore.put("versionCode", packageInfo.versionCode);
				PrefsStore.commit();
			}
		} catch (PackageManager.NameNotFoundException e) {

			e.printStackTrace();
		}
	}
}
