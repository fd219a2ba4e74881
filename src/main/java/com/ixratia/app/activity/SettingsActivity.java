/*
 * Shows the settings screen: night-mode and Wi-Fi video toggles persisted through PrefsStore, a
 * cache size row, and entry points to push settings, about, welcome and logout. Confirmation and
 * loading dialogs are built on first window focus, and the click handlers rely on them. Cache
 * sizing and clearing run on a background thread through CacheSizeTask. Logout first calls the
 * push manager, then clears badges, cookies and the user session before finishing, while page time
 * is reported to analytics between onResume and onPause.
 */
package com.ixratia.app.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.ixratia.app.KrApplication;
import com.ixratia.app.R;
import com.ixratia.app.base.KrBaseActivity;
import com.ixratia.app.utils.ClickUtils;
import com.ixratia.app.utils.PrefsStore;
import com.ixratia.app.utils.ScreenUtils;
import com.ixratia.app.app.UserManager;
import com.ixratia.app.widget.ConfirmDialog;
import com.ixratia.app.widget.LoadingDialog;
import com.ixratia.app.widget.ToggleButton;
import com.ixratia.app.widget.typeface.KrButton;
import com.ixratia.app.widget.typeface.KrTextView;
import com.tencent.android.tpush.XGIOperateCallback;
import com.tencent.android.tpush.XGPushManager;
import com.umeng.analytics.MobclickAgent;

/**
 * 设置，清除缓存
 */
public class SettingsActivity extends KrBaseActivity {

    private ImageView backButton;

    private RelativeLayout clearRow;
    private KrButton aboutButton;// 关于界面
    private KrButton welcomeButton;// 欢迎界面
    private KrButton pushButton;
    private KrButton exitButton;
    private KrTextView titleText;
    private ToggleButton wifiToggle;//不在Wifi环境下观看视频
    private ToggleButton nightToggle;
    KrTextView cacheNumText;
    LoadingDialog loadingDialog;
    ConfirmDialog logoutDialog;
    ConfirmDialog clearCacheDialog;
    /**
     * Guards onWindowFocusChanged so the dialogs are created only on the first focus gain.
     */
    private boolean firstFocus = true;// 是否第一次获取焦点

    /**
     * Returns the Intent without starting it; the caller decides how to launch it.
     */
    public static Intent newInstance(Activity act) {
        return new Intent(act, SettingsActivity.class);
    }

    @Override protected void onCreate(Bundle savedInstanceState) {
        // The layout is set before super.onCreate so the base class can find views during its own
        // creation.
        setContentView(R.layout.activity_settings);
        super.onCreate(savedInstanceState);
    }

    @Override protected void onPause() {
        super.onPause();
        // onPageEnd here pairs with onPageStart in onResume under the same page name, so the
        // recorded page time covers the visible period.
        MobclickAgent.onPageEnd("我的-设置");
        MobclickAgent.onPause(this);
    }

    @Override protected void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("我的-设置");
        MobclickAgent.onResume(this);
    }

    @Override public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Dialog construction waits for the first focus, when the window has a measured height and
        // can be snapshotted; the exit and clear-cache clicks use these instances.
        if (hasFocus && firstFocus) {
            firstFocus = false;
            // 展示对话框
            if (loadingDialog == null) {
                loadingDialog = new LoadingDialog(SettingsActivity.this, ClickUtils.getWindowHightSec(SettingsActivity.this));
            }
            if (logoutDialog == null) {
                logoutDialog = new ConfirmDialog(SettingsActivity.this, ClickUtils.getWindowHightSec(SettingsActivity.this));
            }
            if (clearCacheDialog == null) {
                clearCacheDialog = new ConfirmDialog(SettingsActivity.this, ClickUtils.getWindowHightSec(SettingsActivity.this));
            }
        }
    }

    @Override public void initView() {
        backButton = (ImageView) findViewById(R.id.iv_back);
        titleText = (KrTextView) findViewById(R.id.center_txt);
        pushButton = (KrButton) findViewById(R.id.kbt_push);
        exitButton = (KrButton) findViewById(R.id.kbt_exit);
        wifiToggle = (ToggleButton) findViewById(R.id.tbt_wifi);
        nightToggle = (ToggleButton) findViewById(R.id.tbt_night);
        cacheNumText = (KrTextView) findViewById(R.id.clear_num);
        clearRow = (RelativeLayout) findViewById(R.id.clear_rl);
        aboutButton = (KrButton) findViewById(R.id.ktv_about);    //关于界面
        welcomeButton = (KrButton) findViewById(R.id.ktv_welcome);    //欢迎界面
        backButton.setVisibility(View.VISIBLE);
        titleText.setText("设置");
        titleText.setVisibility(View.VISIBLE);
        // The night toggle starts from the "news_is_night" preference, default off. The Wi-Fi
        // toggle is switched on here, but initData then resets it from its stored value.
        if (PrefsStore.get("news_is_night", false)) {// 是否启用默认夜间模式
            nightToggle.setToggleOn();
        } else {
            nightToggle.setToggleOff();
        }
        wifiToggle.setToggleOn();
    }

    @Override public void initListener() {
        backButton.setOnClickListener(this);
        pushButton.setOnClickListener(this);
        exitButton.setOnClickListener(this);
        clearRow.setOnClickListener(this);
        aboutButton.setOnClickListener(this);
        welcomeButton.setOnClickListener(this);
        wifiToggle.setOnToggleChanged(new ToggleButton.OnToggleChanged() {
            @Override public void onToggle(boolean on) {
                // Each toggle change writes and commits the preference first, then mirrors the new
                // state on the toggle itself.
                if (on) {
                    PrefsStore.put("wifi_video", on);
                    PrefsStore.commit();
                    wifiToggle.setToggleOn();
                } else {
                    PrefsStore.put("wifi_video", on);
                    PrefsStore.commit();
                    wifiToggle.setToggleOff();
                }
            }
        });

        nightToggle.setOnToggleChanged(new ToggleButton.OnToggleChanged() {

            @Override public void onToggle(boolean on) {
                if (on) {// 是否启用夜间模式
                    PrefsStore.put("news_is_night", on);
                    PrefsStore.commit();
                    // The night choice is also pushed into two application-wide flags, so other
                    // screens can read it from the application object.
                    KrApplication.getBaseApplication().setNewsBright(true);
                    KrApplication.getBaseApplication().setEntrepreneursNightBright(true);
                    nightToggle.setToggleOn();
                } else {
                    PrefsStore.put("news_is_night", on);
                    PrefsStore.commit();
                    KrApplication.getBaseApplication().setNewsBright(false);
                    KrApplication.getBaseApplication().setEntrepreneursNightBright(false);
                    nightToggle.setToggleOff();
                }
            }
        });
    }

    @Override public void initData() {
        // The exit button is hidden when getUserInfo(true) returns null.
        if (UserManager.getInstance().getUserInfo(true) == null) {
            exitButton.setVisibility(View.GONE);
        }
        // Defaults to false, overriding the on state set in initView.
        if (PrefsStore.get("wifi_video", false)) {// 不在Wifi环境下观看视频
            wifiToggle.setToggleOn();
        } else {
            wifiToggle.setToggleOff();
        }
        setCacheTxt(false);
    }

    public void setCacheTxt(boolean isClear) {
        // Only a clear shows the loading dialog. The first size query from initData runs silently,
        // so it does not need the dialog that is only created on first focus.
        if (isClear) {
            loadingDialog.show(ScreenUtils.snapShotWithoutStatusBar(SettingsActivity.this));
        }
        // The task runs on a new plain thread so that counting or deleting cache stays off the UI
        // thread; CacheSizeTask receives this activity and the clear flag.
        Runnable calculateCash = new CacheSizeTask(this, isClear);
        Thread thread = new Thread(calculateCash);
        thread.start();
    }

    /**
     * 清除缓存点击事件
     */
    private View.OnClickListener clearClickListener = new View.OnClickListener() {

        @Override public void onClick(View view) {
            // The confirm dialog closes before the clear starts.
            clearCacheDialog.dismiss();
            setCacheTxt(true);
        }
    };

    private View.OnClickListener logoutClickListener = new View.OnClickListener() {

        @Override public void onClick(View view) {
            // The double-tap guard keeps one confirm from starting two logouts.
            if (ClickUtils.isFastDoubleClick()) {
                return;
            }
            logoutDialog.dismiss();
            loadingDialog.show(ScreenUtils.snapShotWithoutStatusBar(SettingsActivity.this));
            //反注册推送
            XGPushManager.registerPush(KrApplication.getBaseApplication().getApplicationContext(), "*", new XGIOperateCallback() {
                @Override public void onSuccess(Object data, int flag) {
                    logout();
                }

                @Override public void onFail(Object data, int errCode, String msg) {
                    logout();
                }
            });
            MobclickAgent.onEvent(KrApplication.getBaseApplication(), "Log out", "Log out");
        }
    };

    @Override public void onClick(View view) {
        if (ClickUtils.isFastDoubleClick())// 防止快速点击
        {
            return;
        }
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                overridePendingTransition(R.anim.empty, R.anim.slide_right_out);
                break;
            case R.id.kbt_push:// 推送
                startActivity(PushSettingsActivity.newInstance(this));
                overridePendingTransition(R.anim.slide_right_in, R.anim.empty);
                break;
            case R.id.kbt_exit:// 退出
                logoutDialog.show(ScreenUtils.snapShotWithoutStatusBar(SettingsActivity.this), "是否退出登录？", logoutClickListener, "退出", 0);
                break;
            case R.id.clear_rl:// 清除缓存
                clearCacheDialog.show(ScreenUtils.snapShotWithoutStatusBar(SettingsActivity.this), "将会清除所有缓存，离线内容以及图片，是否清除？", clearClickListener,
                        "确定", 0);
                break;
            case R.id.ktv_about:// 关于
                AboutActivity.startToAboutActivity(SettingsActivity.this);
                overridePendingTransition(R.anim.slide_right_in, R.anim.empty);
                break;
            case R.id.ktv_welcome:// 欢迎
                LoginActivity.startToLoginActivity(SettingsActivity.this, true);
                overridePendingTransition(R.anim.slide_right_in, R.anim.empty);
                break;
        }
    }

    //退出登录成功之后操作
    final void logout() {
        loadingDialog.dismiss();
        // A per-user badge counter stored as 0 becomes -1; any other value, such as 3, is left
        // unchanged.
        if (PrefsStore.get("assistor_count_" + UserManager.getInstance().getID(), 0) == 0) {
            PrefsStore.put("assistor_count_" + UserManager.getInstance().getID(), -1);// 消除小红点
        }
        PrefsStore.put("fa_has_new", false);// 消除小红点
        // One commit stores both badge changes before the session is torn down.
        PrefsStore.commit();
        // The badge key above reads the user ID before exitLogin runs; cookie removal, exitLogin
        // and cookie store clearing follow in that order.
        UserManager.removeCookie(getApplicationContext());// 摧毁cookie
        UserManager.getInstance().exitLogin();
        UserManager.getInstance().cookieStoreClear();
        // The isFinishing check avoids finishing twice if the screen was already closing while the
        // push call was pending.
        if (!isFinishing()) {
            finish();
            overridePendingTransition(R.anim.empty, R.anim.slide_right_out);
        }
    }
}
