/*
 * Startup screen that picks between a scheduled splash advert and the default background. When the
 * splash window stored in the "kr_shared" preferences includes the current time, it colors the
 * background and animates the logo. It then hands the advert image URL to SplashAnimationListener.
 * Otherwise it reads the installed version name and starts an update check through DataManager and
 * SettingsHandler. Either way it makes sure the details-bottom site file is cached, and
 * promptUpdate either finishes the activity or posts msgDone to LoadingHandler depending on
 * returnMode.
 */
package com.kr.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.DialogInterface.OnClickListener;
import android.content.DialogInterface.OnKeyListener;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.telephony.TelephonyManager;
import android.view.GestureDetector;
import android.view.KeyEvent;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.actionbarsherlock.app.SherlockActivity;
import com.actionbarsherlock.view.Window;
import com.ixratia.app.R;
import com.kr.cache.CacheManager;
import com.kr.data.DataManager;
import com.kr.downloader.KrDownloadManager;
import com.kr.downloader.UpdateService;
import com.kr.utils.FGesture;
import com.umeng.analytics.MobclickAgent;

import java.io.IOException;
import java.io.OptionalDataException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;

public class LoadingActivity extends SherlockActivity {

	FGesture			backgroundLayout;

	LinearLayout		adviseView;

	TextView			statusText;
	/**
	 * When 1, promptUpdate posts msgDone to the handler instead of finishing the activity.
	 */
	int						returnMode;
	boolean				updateChecked;
	boolean				hasSplash;
	boolean				splashShown;
	private final int	msgCheck			= 1;
	private final int	msgSplash			= 2;
	private final int	msgDone			= 3;
	SimpleDateFormat	dateFormat;
	String				pendingUrl		= null;
	SharedPreferences	settingsPrefs;
	SharedPreferences	sharedPrefs;

	/**
	 * The handler and gesture listener get this activity so they can call its package-level
	 * methods.
	 */
	Handler					handler			= new LoadingHandler(this);
	GestureDetector.OnGestureListener	gestureListener	= new SwipeGestureListener(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		com.crashlytics.android.Crashlytics.start(this);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_loading);

		// Mode 0 is MODE_PRIVATE; the same "kr_shared" file is read by the login screen.
		sharedPrefs = getApplicationContext().getSharedPreferences("kr_shared", 0);

		backgroundLayout = (FGesture) findViewById(R.id.backGroundLayout);
		adviseView = (LinearLayout) findViewById(R.id.adviseView);

		String splashBegin = sharedPrefs.getString("splash_begin", null);
		String splashEnd = sharedPrefs.getString("splash_end", null);

		if (splashBegin != null) {
			// Replacing the separator "T" with a space turns a value of the form dateTtime into
			// date time before it reaches DataManager.isNowBetween.
			splashBegin = splashBegin.replace("T", " ");
		}
		if (splashEnd != null) {
			splashEnd = splashEnd.replace("T", " ");
		}
		
		// Both bounds must be present; if either is missing, startup takes the default background
		// and the update check.
		if (splashBegin != null && splashEnd != null && DataManager.isNowBetween(splashBegin, splashEnd)) {
			hasSplash = true;
			
			String splashImageUrl = sharedPrefs.getString("splash_img", null);
			String backgroundColor = sharedPrefs.getString("splash_bg_color", null);

			ImageView adviseImageView = (ImageView) this.findViewById(R.id.advise);
			final ImageView logo = (ImageView) this.findViewById(R.id.logo);

			// splash_bg_color must hold a string that Color.parseColor accepts, such as #RRGGBB,
			// or this line throws.
			backgroundLayout.setBackgroundColor(Color.parseColor(backgroundColor));

			// The animation is started on the logo before its duration, fill and listener are set;
			// startNow then restarts it with those settings.
			final Animation animation = AnimationUtils.loadAnimation(this, R.drawable.trans);
			logo.startAnimation(animation);
			animation.setDuration(800);
			animation.setRepeatCount(0);
			animation.setFillAfter(true);
			animation.setAnimationListener(new SplashAnimationListener(this, splashImageUrl, adviseImageView));

			logo.setAnimation(animation);
			animation.startNow();

		} else {
			backgroundLayout.setBackgroundDrawable(getResources().getDrawable(R.drawable.splash_background));
			// Only the non-splash path starts an update check directly in onCreate.
			try {
				checkForUpdate(getApplicationContext().getPackageManager()
						.getPackageInfo(getApplicationContext().getPackageName(), 0).versionName);
			} catch (PackageManager.NameNotFoundException e) {
				e.printStackTrace();
			}
		}
		
		try {
			ArrayList list = new ArrayList();
			// An empty cached list triggers a load of the same path through DataManager; any
			// exception is printed and startup goes on.
			list = CacheManager.getInstance(getApplicationContext()).readFileList("site/android_app_view_details_bottom.json");
			if(list.size() <= 0){
				DataManager dm = DataManager.getInstance();
				dm.init(this.getApplicationContext());
				dm.loadFile("site/android_app_view_details_bottom.json", true, new DetailsBottomCallback(this));
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	final void loadFeatureTopics() {
		ArrayList topics = new ArrayList();
		CacheManager cm = CacheManager.getInstance(this.getApplicationContext());
		try {
			// If the read throws, topics keeps its empty initial list, so the fetch below still
			// runs.
			topics = cm.readList("kFeature", 1);
		} catch (OptionalDataException e) {
			e.printStackTrace();
		} catch (ClassNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}

		// Fetches the feature topics only when nothing was cached.
		if (topics.size() <= 0) {
			DataManager dm = DataManager.getInstance();
			dm.init(getApplicationContext());
			dm.loadTopics("topics/feature.json", new TopicListHandler(this));
		}
	}

	final void startDownloadServices() {
		DataManager.getInstance().init(getApplicationContext());

		// One Intent is reused: each startService call sends it with the current "urls" extra, so
		// seven download requests go out, one per file.
		Intent intent = new Intent(getApplicationContext(), KrDownloadManager.class);
		intent.putExtra("urls", "topics.json");
		this.getApplicationContext().startService(intent);

		intent.putExtra("urls", "topics/category/us-startups.json");
		this.getApplicationContext().startService(intent);

		intent.putExtra("urls", "topics/category/cn-startups.json");
		this.getApplicationContext().startService(intent);

		intent.putExtra("urls", "topics/category/breaking.json");
		this.getApplicationContext().startService(intent);

		intent.putExtra("urls", "topics/category/cn-news.json");
		this.getApplicationContext().startService(intent);

		intent.putExtra("urls", "topics/category/digest.json");
		this.getApplicationContext().startService(intent);

		intent.putExtra("urls", "topics/category/column.json");
		this.getApplicationContext().startService(intent);
	}

	/**
	 * False when the connectivity service or an active network is missing; otherwise whether the
	 * active network is available.
	 */
	final boolean hasActiveNetwork() {
		ConnectivityManager connectivityManager = (ConnectivityManager) getApplicationContext().getSystemService(
				Context.CONNECTIVITY_SERVICE);
		boolean available = false;
		if (connectivityManager == null)
			return available;
		NetworkInfo info = connectivityManager.getActiveNetworkInfo();
		if (info != null)
			available = connectivityManager.getActiveNetworkInfo().isAvailable();
		return available;
	}

	/**
	 * Checks only the Wi-Fi network, whether or not it is the active one.
	 */
	public boolean isWifiConnected() {
		ConnectivityManager cm = (ConnectivityManager) this.getSystemService(Context.CONNECTIVITY_SERVICE);
		boolean conneted;
		if (cm == null)
			return false;
		NetworkInfo info = cm.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
		conneted = info != null && info.isConnected();
		return conneted;
	}
	
	/**
	 * False when there is no active network or it is unavailable; otherwise the result is whether
	 * the active network is connected, for mobile and other types alike.
	 */
	public boolean isNetworkConnected() {
		ConnectivityManager localConnectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
		if (localConnectivityManager.getActiveNetworkInfo() == null
				|| !localConnectivityManager.getActiveNetworkInfo().isAvailable()) {
			return false;
		} else {
			NetworkInfo localNetworkInfo = localConnectivityManager.getActiveNetworkInfo();
			if ((localNetworkInfo != null) && (localNetworkInfo.getType() == ConnectivityManager.TYPE_MOBILE)
					&& (localNetworkInfo.getSubtype() >= TelephonyManager.NETWORK_TYPE_EVDO_0)) {
				return localNetworkInfo.isConnected();
			}else{
				return localNetworkInfo.isConnected();
			}
		}
	}

	/**
	 * Loads the remote settings file and passes it to SettingsHandler together with the installed
	 * version name.
	 */
	final void checkForUpdate(String currentVersion) {
		DataManager dm = DataManager.getInstance();
		dm.init(this);
		dm.loadSettings("settings/all.json", new SettingsHandler(this, currentVersion));
	}

	/**
	 * Off Wi-Fi, asks first with a non-cancelable dialog ("Update only on Wi-Fi?", with "Update
	 * now" and "Later"). On Wi-Fi, it starts UpdateService with the URL at once. Both buttons and
	 * the Wi-Fi path end the same way: msgDone to the handler when returnMode is 1, otherwise
	 * finish.
	 */
	final void promptUpdate(final String updateUrl) {
		if (!this.isWifiConnected()) {
			AlertDialog.Builder dialog = new AlertDialog.Builder(LoadingActivity.this);
			dialog.setCancelable(false);
			dialog.setInverseBackgroundForced(false);
			dialog.setMessage("是否仅在WIFI下更新？");
			dialog.setTitle("注意");
			dialog.setPositiveButton("立即更新 ", new OnClickListener() {
				public void onClick(DialogInterface dialog, int which) {
					Intent intent = new Intent(getApplicationContext(), UpdateService.class);
					intent.putExtra("url", updateUrl);
					getApplicationContext().startService(intent);
					if(returnMode == 1){
						handler.sendEmptyMessage(msgDone);
					}else{
						finish();
					}
				}
			}).setNegativeButton("稍后再说", new OnClickListener() {
				public void onClick(DialogInterface dialog, int which) {
					if(returnMode == 1){
						handler.sendEmptyMessage(msgDone);
					}else{
						finish();
					}
				}
			}).create();

			// Finishes the activity if the dialog is cancelled, without checking returnMode.
			dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
				@Override
				public void onCancel(DialogInterface arg0) {
					finish();
				}
			});

			AlertDialog alert = dialog.create();
			// Consumes the search key so it cannot act while the dialog is up.
			alert.setOnKeyListener(new OnKeyListener() {
				@Override
				public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
					if (keyCode == KeyEvent.KEYCODE_SEARCH) {
						return true;
					} else {
						return false;
					}
				}
			});

			alert.show();
		} else {
			Intent intent = new Intent(getApplicationContext(), UpdateService.class);
			intent.putExtra("url", updateUrl);
			getApplicationContext().startService(intent);
			if(returnMode == 1){
				handler.sendEmptyMessage(msgDone);
			}else{
				finish();
			}
		}
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// Umeng session tracking; onResume and onPause must stay paired.
		MobclickAgent.onResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}
}
