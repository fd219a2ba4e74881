/*
 * Shows an intro video from raw resources behind login, register and browse-without-account
 * buttons. On a normal launch it also starts background setup work and sends returning or
 * signed-in users straight to the main screen. onCreate picks the path: when opened from settings
 * it skips all startup work and acts only as a login prompt. The fromSettings flag also changes
 * what the browse button and the back key do. Video playback follows the activity lifecycle,
 * starting in onResume and pausing in onPause.
 */
package com.ixratia.app.activity;

import android.content.Context;
import android.content.Intent;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;

import com.ixratia.app.KrApplication;
import com.ixratia.app.R;
import com.ixratia.app.base.KrBaseActivity;
import com.ixratia.app.service.CityService;
import com.ixratia.app.service.CountFinaceService;
import com.ixratia.app.service.NewsColumnsService;
import com.ixratia.app.util.AppManager;
import com.ixratia.app.util.ClickUtils;
import com.ixratia.app.util.PrefsStore;
import com.ixratia.app.util.ToastUtils;
import com.ixratia.app.app.UserManager;
import com.ixratia.app.widget.KrVideoView;
import com.ixratia.app.widget.typeface.KrButton;
import com.ixratia.app.widget.typeface.KrTextView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * 登录页
 */
public class LoginActivity extends KrBaseActivity {

    private KrTextView loginText; // 登录
    private KrTextView newPeopleText; // 注册
    private KrButton freeButton; // 随便看看
    private KrVideoView videoView;
    /**
     * Read once in onCreate from the intent extra; true makes this screen a plain login prompt
     * that closes itself instead of opening the main screen.
     */
    private boolean fromSettings = false; // 是否来自设置页
    /**
     * Time in ms of the last back press that showed the exit hint; starting at 0 means the first
     * press always shows the hint.
     */
    private long lastBackTime = 0; // 最后一次点击返回键的时间

    /**
     * 开启loginactivity
     * @param context context
     */
    public static void startToLoginActivity(Context context) {
        Intent intent = new Intent(context, LoginActivity.class);
        // NEW_TASK plus CLEAR_TASK drops every activity in the current task so login becomes the
        // only screen, and lets a non-activity context start it.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        context.startActivity(intent);
    }

    /**
     * 开启loginactivity
     * @param context      context
     * @param fromSettings 是否来自设置页
     */
    public static void startToLoginActivity(Context context, boolean fromSettings) {
        // No task flags here, so login is pushed on top of the existing stack and closing it
        // returns there.
        Intent intent = new Intent(context, LoginActivity.class);
        intent.putExtra("fromSettings", fromSettings);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout is set before the superclass onCreate runs, so the views already exist for
        // any lookups made during it.
        setContentView(R.layout.activity_login);
        super.onCreate(savedInstanceState);

        Intent intent = getIntent();
        if (intent != null) {
            fromSettings = intent.getBooleanExtra("fromSettings", false);
        }
        // Read before it is written below, so it is false only on the very first launch; on any
        // later launch it is true and the user skips this screen.
        boolean isFirstLogin = PrefsStore.get("is_first_login", false);
        if (!fromSettings) {
            // 统计登录页面
            ClickUtils.onEventStatistical("Investor", "PV");
            startInitTask();
            // 清除旧的布局缓存（只执行一次）
            if (PrefsStore.get("layout_ver_340", true)) {
                PrefsStore.put("layout_ver", 0);
                PrefsStore.put("layout_json", "");
                PrefsStore.put("layout_ver_340", false);
                PrefsStore.commit();
            }
            // These services start on every normal launch, even when the user is sent to the main
            // screen right after.
            startService(new Intent(this, NewsColumnsService.class));
            startService(new Intent(this, CityService.class));
            CountFinaceService.startCountFinaceService(this);

            // 标记已启动过，下次直接进入主页
            PrefsStore.put("is_first_login", true);
            PrefsStore.commit();
            // Users go to the main screen if they have launched before or getUserInfo(true)
            // returns a user. Example: fresh install, no user, isFirstLogin false, so the video
            // screen stays.
            if (isFirstLogin || UserManager.getInstance().getUserInfo(true) != null) {
                MainActivity.startMainActivity(this);
                overridePendingTransition(R.anim.slide_right_in, R.anim.empty);
                PrefsStore.put("is_new_user", false);
                PrefsStore.commit();
                // Finishing after starting MainActivity removes login from the back stack.
                finish();
            }

        }

    }

    /**
     * 开始初始化的任务（异步任务）
     */
    private void startInitTask() {
        // LoginInitTask runs on a plain background thread so onCreate is not blocked; nothing
        // waits for it to end.
        new Thread(new LoginInitTask(this)).start();
    }

    static void copyAssetToSdcard(String file) {
        if (TextUtils.isEmpty(file)) {
            return;
        }
        String sDir = "/sdcard/kr36/" + KrApplication.getBaseApplication().getPackageName();
        String filePath = sDir + "/" + file;

        File direcotry = new File(sDir);
        if (!direcotry.exists()) {
            direcotry.mkdirs();
        }

        File picFile = new File(filePath);
        if (!picFile.exists()) {
            AssetManager am = KrApplication.getBaseApplication().getAssets();
            try {
                InputStream is = am.open(file);
                try {
                    Bitmap bm = BitmapFactory.decodeStream(is);
                    FileOutputStream fos = new FileOutputStream(sDir + "/" + file);
                    try {
                        bm.compress(Bitmap.CompressFormat.PNG, 100, fos);
                        fos.flush();
                    } finally {
                        fos.close();
                    }
                } finally {
                    is.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onClick(View v) {
        // Taps that ClickUtils judges too soon after the previous one are dropped, so a double tap
        // cannot open a screen twice.
        if (ClickUtils.isFastDoubleClick()) {
            return;
        }
        switch (v.getId()) {
            case R.id.login_free_tv: // 随便看看
                // From settings, browse just closes login back to the previous stack. Otherwise it
                // opens the main screen with SINGLE_TOP, reusing it if it is already on top, and
                // closes login.
                if (fromSettings) {
                    finish();
                    overridePendingTransition(R.anim.empty, R.anim.slide_right_out);
                } else {
                    Intent intent = new Intent(this, MainActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                    startActivity(intent);
                    overridePendingTransition(R.anim.slide_right_in, R.anim.empty);
                    finish();
                }
                break;

            case R.id.login_new_people:
                startActivity(new Intent(this, RegisterActivity.class));
                overridePendingTransition(R.anim.slide_in_bottom, R.anim.empty);
                break;

            case R.id.login_tv:
                startActivity(new Intent(this, ChooseLoginActivity.class));
                overridePendingTransition(R.anim.slide_in_bottom, R.anim.empty);
                break;

            default:
                break;
        }
    }

    @Override
    public void initView() {
        freeButton = (KrButton) findViewById(R.id.login_free_tv);
        newPeopleText = (KrTextView) findViewById(R.id.login_new_people);
        loginText = (KrTextView) findViewById(R.id.login_tv);

        videoView = (KrVideoView) findViewById(R.id.login_vv);
        // An android.resource URI for the bundled raw video, so the view plays it straight from
        // the app package.
        Uri uri = Uri.parse("android.resource://" + getPackageName() + "/" + R.raw.launch_video_320X240);
        videoView.setVideoURI(uri);
        videoView.requestFocus();
    }

    @Override
    public void initListener() {

        videoView.setOnCompletionListener(new VideoCompletionListener(this));

        videoView.setOnPreparedListener(new VideoPreparedListener(this));

        freeButton.setOnClickListener(this);
        newPeopleText.setOnClickListener(this);
        loginText.setOnClickListener(this);
    }

    @Override
    public void initData() {

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Playback restarts on each return; the isPlaying check avoids restarting a video that is
        // already running.
        if (null != videoView) {
            if (!videoView.isPlaying()) {
                videoView.start();
            }
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Only a playing video is paused; a paused or finished one is left as it is.
        if (null != videoView && videoView.isPlaying()) {
            videoView.pause();
            videoView.requestFocus();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Double-press-to-exit applies only on a normal launch; from settings, back falls through
        // to the default handling.
        if (!fromSettings && keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            // A press more than 2000 ms after the last hint shows the hint again, and a press
            // within 2000 ms closes all activities through AppManager. Example: hint at 10000 ms
            // and press at 11500 ms gives a gap of 1500, so the app exits. A press at 12500 gives
            // 2500, so the hint shows again.
            if (System.currentTimeMillis() - lastBackTime > 2000) {
                ToastUtils.showMessage(getApplicationContext(), "再点击一次退出应用", 2000);
                lastBackTime = System.currentTimeMillis();
            } else {
                AppManager.getInstance().finish();
                finish();
            }
            // Returning true consumes the key, so the default back action does not also run.
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
