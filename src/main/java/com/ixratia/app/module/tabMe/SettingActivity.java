/*
 * Settings screen that shows and edits app preferences. On create it fills the auto-play switch,
 * the logout button's visibility and the font-size name; on every resume it recomputes the cache
 * size, the push label and the dark-mode label. One click handler sends each bound row to its
 * action by view id, after a fast-double-click check, and reports every click to the analytics
 * helper. Clearing the cache and logging out share one progress dialog, created on first use,
 * shown at once and dismissed later through delayed posts. The activity registers with EventBus in
 * onCreate and unregisters in onDestroy, so day/night change events can restyle the status bar and
 * relabel the dark-mode row.
 */
package com.ixratia.app.module.tabMe;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.ixratia.analytics.SensorTracker;
import com.ixratia.app.R;
import com.ixratia.app.app.KrApplication;
import com.ixratia.app.app.UserManager;
import com.ixratia.app.base.SwipeBackActivity;
import com.ixratia.app.base.WebViewToolbarActivity;
import com.ixratia.app.cache.AppSettings;
import com.ixratia.app.cache.SharedPrefs;
import com.ixratia.app.entity.MessageEvent;
import com.ixratia.app.entity.MessageEventCode;
import com.ixratia.app.login.LoginActionWrapper;
import com.ixratia.app.login.ui.dialog.KRProgressDialog;
import com.ixratia.app.module.common.share.ShareHandlerActivity;
import com.ixratia.app.module.common.share.bean.ShareEntity;
import com.ixratia.app.module.immersive.StatusBarUtils;
import com.ixratia.app.module.userBusiness.pushmanager.PushManagerActivity;
import com.ixratia.app.module.userBusiness.setting.AboutFragment;
import com.ixratia.app.module.userBusiness.setting.PersonalizedRecommendActivity;
import com.ixratia.app.player.cache.VideoCacheManager;
import com.ixratia.app.ui.DarkModeActivity;
import com.ixratia.app.ui.dialog.KrDialog;
import com.ixratia.app.ui.widget.SwitchButton;
import com.ixratia.app.utils.ClickUtils;
import com.ixratia.app.utils.DarkModeUtils;
import com.ixratia.app.utils.FileCacheUtils;
import com.ixratia.app.utils.FontSizeUtils;
import com.ixratia.app.utils.PositionUtil;
import com.ixratia.app.utils.PushUtil;
import com.ixratia.app.utils.ResourceUtils;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 设置
 */
public class SettingActivity extends SwipeBackActivity implements CompoundButton.OnCheckedChangeListener {

    /**
     * These view fields are assigned by SettingActivity_ViewBinding and set back to null by its
     * unbind, so they hold views only between binding and unbind.
     */
    @BindView(R.id.switch_auto_video)
    SwitchButton switch_auto_video;
    @BindView(R.id.tv_night_mode)
    TextView tv_night_mode;
    @BindView(R.id.tv_cache_num)
    TextView tv_cache_num;
    @BindView(R.id.tv_push_setting)
    TextView tv_push_setting;
    @BindView(R.id.v_status)
    View v_status;
    @BindView(R.id.tv_exit)
    View tv_exit;
    @BindView(R.id.tv_font_size)
    TextView tv_font_size;

    /**
     * Stays null until showProgress first runs and is then reused for both cache clearing and
     * logout, which is why onRelease checks it for null.
     */
    private KRProgressDialog progressDialog;

    /**
     * Opens this screen through the base class helper startIntent, passing only the class and no
     * extras.
     */
    public static void start(Context context) {
        startIntent(context, SettingActivity.class);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Runs before super.onCreate, so it comes ahead of the base class setup; it is paired with
        // endActivityDarkMode in onDestroy.
        DarkModeUtils.startActivityDarkMode(this);
        super.onCreate(savedInstanceState);

        StatusBarUtils.setStatusBar(this, true);
        // The isRegistered guard prevents a second registration, which EventBus rejects with an
        // exception.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    protected void initData2(Bundle savedInstanceState) {
        setTitle(R.string.other_setting);

        // Gives the placeholder v_status full width and the status bar's height, so the content
        // below it starts under the bar.
        LinearLayout.LayoutParams linearParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                StatusBarUtils.getStatusBarHeight(this));
        v_status.setLayoutParams(linearParams);

        // The listener is attached before the stored value is applied, so any change notice from
        // setChecked also reaches onCheckedChanged.
        switch_auto_video.setOnCheckedChangeListener(this);
        switch_auto_video.setChecked(AppSettings.isAutoPlayFlowVideo());

        // 是否显示退出按钮
        tv_exit.setVisibility(UserManager.getInstance().isLogin() ? View.VISIBLE : View.GONE);

        // Set only here, unlike the labels that onResume refreshes each time.
        tv_font_size.setText(FontSizeUtils.getFontSize().getFontSizeName());
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Passing false only measures the cache and deletes nothing; this runs on every resume, as
        // do the push and dark-mode labels, so they are current after returning from the screens
        // opened here.
        refreshCacheSize(false);
        boolean isAllow = PushUtil.isSystemAndAppNotifyOpen(ResourceUtils.getApplicationContext());
        tv_push_setting.setText(isAllow ? R.string.setting_push_on : R.string.setting_push_off);
        updatePopActivation();
    }

    @Override
    public int provideLayoutId() {
        return R.layout.activity_other_setting;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Only the auto-video switch is handled; its value is saved persistently and also copied
        // into the static AppSettings.autoPlayFlow field.
        if (buttonView.getId() == R.id.switch_auto_video) {
            AppSettings.saveAutoPlayFlowVideo(isChecked);
            AppSettings.autoPlayFlow = isChecked;
        }
        // Reached for any switch using this listener, not just the auto-video one.
        SensorsDataAutoTrackHelper.trackViewOnClick(buttonView);

    }

    @OnClick({R.id.rl_privacy_protocol_root, R.id.tv_about, R.id.tv_account_manage, R.id.tv_edit_data,
            R.id.tv_exit, R.id.tv_share, R.id.v_night_mode, R.id.v_clear_cache, R.id.v_push_setting, R.id.v_font_size,
            R.id.v_personalized_recommendations})
    public void onClick(View view) {
        // 防止重复点击
        if (ClickUtils.isFastDoubleClick(SettingActivity.class.getName())) {
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
            return;
        }
        switch (view.getId()) {
            case R.id.v_personalized_recommendations:
                // 个性化推荐页面
                PersonalizedRecommendActivity.start(this);
                break;
            case R.id.v_push_setting:
                // 推送设置
                SensorTracker.trackClick("click_setting_push");
                PushManagerActivity.start(this);
                break;
            case R.id.tv_edit_data:
                // 编辑个人资料
                LoginActionWrapper.wrapAction(view.getId(), this, new int[]{7017});
                SensorTracker.trackClick("click_me_information");
                break;
            case R.id.tv_account_manage:
                // 账户管理
                LoginActionWrapper.wrapAction(view.getId(), this, new int[]{7018});
                SensorTracker.trackClick("click_setting_account");
                break;
            case R.id.v_night_mode:
                //夜晚模式
                if (DarkModeUtils.isSupportSettingFollowSystem()) {
                    DarkModeActivity.start(this);
                } else {
                    DarkModeUtils.setDarkMode(!DarkModeUtils.isAppDarkMode());
                }
                break;
            case R.id.rl_privacy_protocol_root:
                WebViewToolbarActivity.loadUserAgreementLinkV2(this);
                SensorTracker.trackClick("click_setting_privacypolicy");
                break;
            case R.id.v_font_size:
                //字号
                FontSizeDialogFragment.newInstance().show(this);
                break;
            // The cache is cleared synchronously inside refreshCacheSize(true) before either delay
            // starts. The finish text then appears at 800 ms and the dialog closes at 1100 ms, so
            // the finish text shows for about 300 ms.
            case R.id.v_clear_cache:
                // 步骤1：弹出进度框，进度提示“正在清除缓存”
                showProgress(getString(R.string.setting_clear_cache_loading));
                // 步骤2：清除缓存
                refreshCacheSize(true);
                // 步骤3：进度提示“缓存已清除”
                ResourceUtils.postDelayed(this::getFloatLocation, 800);
                // 步骤4：收回进度框
                ResourceUtils.postDelayed(this::onRelease, 1100);
                SensorTracker.trackClick("click_setting_clearcache");
                break;
            // configureSwipeBackLayout builds the share payload and opens the share screen.
            case R.id.tv_share:
                // 分享APP
                configureSwipeBackLayout();
                SensorTracker.trackClick("click_setting_share36kr");
                break;
            case R.id.tv_about:
                // 关于我们
                AboutFragment.start(this);
                SensorTracker.trackClick("click_setting_about36kr");
                break;
            // The dialog result goes to onExitDialogResult, where only the positive button logs
            // out.
            case R.id.tv_exit:
                // 退出登录
                new KrDialog.Builder()
                        .content(getString(R.string.setting_exit_dialog_content))
                        .build()
                        .setListener((dialog, which) -> onExitDialogResult(dialog, which))
                        .showDialog(getSupportFragmentManager());

                SensorTracker.trackClick("click_setting_signout");
                break;
            default:
                break;
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    /**
     * Runs 800 ms after a cache clear starts; progressDialog is non-null here because showProgress
     * ran first in the same click.
     */
    private void getFloatLocation() {
        progressDialog.setMessage(getString(R.string.setting_clear_cache_finish));
    }

    /**
     * Other buttons only record the dialog event. On confirm it shows a progress dialog with an
     * empty message, logs the user out, and 1500 ms later animatePopToDefault closes the dialog
     * and the screen.
     */
    private void onExitDialogResult(DialogInterface dialog, int which) {
        if (which == DialogInterface.BUTTON_POSITIVE) {
            showProgress("");
            UserManager.getInstance().exit();
            ResourceUtils.postDelayed(this::animatePopToDefault, 1500);
        }
        SensorsDataAutoTrackHelper.trackDialog(dialog, which);
    }

    /**
     * Delayed end of logout: the dialog is dismissed before finish closes the activity.
     */
    private void animatePopToDefault() {
        onRelease();
        finish();
    }

    /**
     * Reuses the single dialog instance, so later calls call show again on the same object instead
     * of creating a new dialog.
     */
    private void showProgress(String msg) {
        if (progressDialog == null) {
            progressDialog = new KRProgressDialog(this);
        }
        progressDialog.show(msg);
    }

    @Override
    protected void onRelease() {
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
    }

    /**
     * 更新界面。
     */
    private void refreshCacheSize(boolean clearCache) {
        // With clearCache true it calls FileCacheUtils.clearAllCache, PositionUtil.clear,
        // clearInvestPublish and VideoCacheManager.removeAllCache, and empties the "feedback"
        // prefs; with false it skips all of that. In both cases the size is measured again
        // afterwards, so the label shows the state after any clearing.
        if (clearCache) {
            // 清除缓存
            FileCacheUtils.clearAllCache(KrApplication.getBaseApplication());
            PositionUtil.clear();
            UserManager.getInstance().clearInvestPublish();
            VideoCacheManager.removeAllCache(KrApplication.getBaseApplication());
            SharedPrefs.get("feedback").clear();
        }
        String cacheSize = FileCacheUtils.getTotalCacheSize(KrApplication.getBaseApplication());
        tv_cache_num.setText(cacheSize);
    }

    /**
     * Builds the share payload from string resources, using the same URL string as both content
     * and url, then opens the share handler and records a share click.
     */
    private void configureSwipeBackLayout() {
        String title = getString(R.string.setting_share_title);
        String description = getString(R.string.setting_share_description);
        String shareApp36 = getString(R.string.setting_share_url);
        ShareEntity shareEntity = new ShareEntity.ShareBuilder()
                .from(12).title(title).rawTitle(title).description(description).content(shareApp36).url(shareApp36)
                .id("0000").build();
        ShareHandlerActivity.start(this, shareEntity);
        SensorTracker.trackMediaShareClick("app", null, null);
    }

    private void updatePopActivation(){
        // Following the system setting takes priority; the app's own dark flag is checked only
        // when that setting is off, giving three possible labels.
        if (DarkModeUtils.isFollowSystemDarkMode()) {
            tv_night_mode.setText(R.string.follow_system);
        } else {
            if (DarkModeUtils.isAppDarkMode()) {
                tv_night_mode.setText(R.string.setting_dark_mode_on);
            } else {
                tv_night_mode.setText(R.string.setting_dark_mode_off);
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    @Override
    public void onEvent(MessageEvent event) {
        // Only DAY_NIGHT_CHANGED is acted on; the status bar is set again and the dark-mode label
        // recomputed after the mode switches.
        if (event.MessageEventCode == MessageEventCode.DAY_NIGHT_CHANGED) {
            StatusBarUtils.setStatusBar(this, true);
            updatePopActivation();
        }
    }

    @Override
    protected void onDestroy() {
        // Unregistering matches the guarded register in onCreate, so the bus keeps no reference to
        // a destroyed activity.
        super.onDestroy();
        DarkModeUtils.endActivityDarkMode(this);
        EventBus.getDefault().unregister(this);
    }
}
