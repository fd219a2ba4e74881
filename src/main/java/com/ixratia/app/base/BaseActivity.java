/*
 * Base screen for the app's activities. onCreate runs a fixed setup sequence: orientation, status
 * and navigation bars, the layout from provideLayoutId, ButterKnife binding, toolbar and back
 * buttons, and presenter attach. It then hands over to the subclass through initData2 before
 * registering with EventBus and ActivityManager. onDestroy undoes those registrations and detaches
 * the presenter, calling the onRelease hook in between. Subclasses steer the flow through the
 * hooks shouldSkipSetup, providePresenter, setupActionBar, shouldApplyFontScale and onEvent, while
 * finish may open MainActivity when the last tracked screen closes.
 */
package com.ixratia.app.base;

import android.content.BroadcastReceiver;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.media.AudioManager;
import android.os.Build;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ixratia.app.R;
import com.ixratia.app.app.ActivityManager;
import com.ixratia.app.base.presenter.AliveView;
import com.ixratia.app.base.presenter.BasePresenter;
import com.ixratia.app.base.widget.ActivityHelper;
import com.ixratia.app.cache.AppSettings;
import com.ixratia.app.entity.MessageEvent;
import com.ixratia.app.module.common.share.ShareFinishHandler;
import com.ixratia.app.module.immersive.StatusBarUtils;
import com.ixratia.app.module.lateronsee.LaterOnSeeFloatHelper;
import com.ixratia.app.module.lateronsee.manager.LaterOnSeeManager;
import com.ixratia.app.push.badge.BadgeManager;
import com.ixratia.app.ui.MainActivity;
import com.ixratia.app.utils.FontSizeUtils;
import com.ixratia.app.utils.ResourceUtils;
import com.ixratia.app.utils.SoftKeyboardFixer;
import com.lzf.easyfloat.permission.PermissionUtils;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.trello.rxlifecycle.components.support.RxAppCompatActivity;

import java.lang.reflect.Field;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public abstract class BaseActivity<P extends BasePresenter> extends RxAppCompatActivity implements AliveView {

    /**
     * Same key that ContainerOverlayToolbarActivity writes as a literal boolean extra.
     */
    public static final String startMainKey = "start_main";

    /**
     * Read in onCreate after layout binding, so a subclass must set it to true before
     * super.onCreate runs, for example in a field initializer, to get SoftKeyboardFixer applied.
     */
    protected boolean needAssist;
    /**
     * Starts false, becomes true at the start of onPause and false again in onResume.
     */
    public boolean isPaused;

    /**
     * The bound views are all optional: each stays null when the layout lacks its id or no layout
     * is set, which is why every use below checks for null.
     */
    @BindView(R.id.toolbar)
    protected Toolbar mToolbar;
    @BindView(R.id.toolbar_title)
    protected TextView toolbar_title;
    /**
     * 返回按钮默认按钮
     */
    @BindView(R.id.c_back)
    protected ImageView baseBack;

    /**
     * 添加默认的作者主页返回按钮
     */
    @BindView(R.id.c_back_author_home)
    protected ImageView baseCBack;

    /**
     * 添加默认的公司主页返回按钮
     */
    @BindView(R.id.c_back_company_home)
    protected ImageView baseCompBack;

    /**
     * Keeps the custom toolbar_title view in sync with setTitle, because onCreate turns off the
     * action bar's own title.
     */
    @Override
    protected void onTitleChanged(CharSequence title, int color) {
        super.onTitleChanged(title, color);
        if (toolbar_title != null) {
            toolbar_title.setText(title);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        final int id = item.getItemId();
        boolean result;
        // The up arrow closes the screen through finish, so the MainActivity fallback in finish
        // also applies; the menu click is tracked in both branches.
        if (id == android.R.id.home) {
            finish();
            result = true;
        } else {
            result = super.onOptionsItemSelected(item);
        }
        SensorsDataAutoTrackHelper.trackMenuItem(this, item);
        return result;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        ActivityHelper.fixScreenOrientation(this);
        super.onCreate(savedInstanceState);
        // When a subclass returns true, the method stops right after super.onCreate, so no layout,
        // presenter, initData2, EventBus or ActivityManager registration happens, though onDestroy
        // still runs its steps.
        if (shouldSkipSetup()) { return; }
        StatusBarUtils.setStatusBar(this, false);
        // setNavigationBarColor exists only from API 21, so the call is gated on Lollipop.
        boolean isM = Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP;
        if (isM) { getWindow().setNavigationBarColor(ResourceUtils.getColor(this, R.color.C_FFFFFF_262626)); }//设置底部导航栏颜色
        setVolumeControlStream(AudioManager.STREAM_MUSIC);// 修改系统Music音量
        int layoutId = provideLayoutId();
        // A layoutId of 0 or less leaves the activity without a content view and skips
        // ButterKnife, so all bound fields stay null.
        if (layoutId > 0) {
            setContentView(layoutId);
            ButterKnife.bind(this);
        }
        if (needAssist) { SoftKeyboardFixer.assistActivity(this); }
        if (mToolbar != null) {
            setSupportActionBar(mToolbar);
            androidx.appcompat.app.ActionBar actionBar = getSupportActionBar();
            // Re-resolves the title view from the content directly, overwriting the ButterKnife
            // binding.
            toolbar_title = findViewById(R.id.toolbar_title);
            if (actionBar != null) {
                // The built-in title is hidden so only toolbar_title shows text; setupActionBar
                // then lets subclasses adjust the bar further.
                actionBar.setDisplayShowTitleEnabled(false);
                setupActionBar(actionBar);
            }

        }
        // All three back buttons behave alike: they call finish, with its MainActivity fallback,
        // and then log the click.
        if (baseBack != null) {
            baseBack.setOnClickListener(v -> {
                this.finish();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            });
        }

        if (baseCBack != null) {
            baseCBack.setOnClickListener(v -> {
                this.finish();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            });
        }

        if (baseCompBack != null) {
            baseCompBack.setOnClickListener(
                    v -> {
                        this.finish();
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    }
            );
        }
        // The presenter is attached before initData2 so subclass setup can already use it; it
        // stays null unless providePresenter is overridden.
        presenter = providePresenter();
        if (presenter != null) {
            presenter.attachView(this);
        }
        initData2(savedInstanceState);
        // EventBus.register throws when the class has no @Subscribe method, and the empty onEvent
        // below guarantees one exists; subclasses override it to handle MessageEvent on the main
        // thread.
        EventBus.getDefault().register(this);
        ActivityManager.get().add(this);
        checkLaterOnSeeFloat();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Replaces the stored intent so later getIntent calls, including the extras passed on in
        // finish, see the newest launch data.
        setIntent(intent);
    }

    @Override
    protected void onResume() {
        super.onResume();
        isPaused = false;
        updateBadge();
    }

    /**
     * Badge clearing is skipped until privacy consent is recorded, so BadgeManager is not touched
     * before that.
     */
    private void updateBadge() {
        if (AppSettings.isAgreePrivacy()) {//每次进来之后先把红点清除
            BadgeManager.from(this).setBadgeNumber(0);
        }
    }

    @Override
    protected void onPause() {
        isPaused = true;
        hideKeyboard2();
        super.onPause();
    }

    protected void hideKeyboard2() {
        ResourceUtils.hideKeyboard(this);
    }

    /**
     * Called once per onCreate, after layout, toolbar, back buttons and presenter are ready, with
     * the same savedInstanceState.
     */
    protected abstract void initData2(Bundle savedInstanceState);

    /**
     * Layout resource to inflate; return 0 or less to set no content view.
     */
    public abstract int provideLayoutId();

    protected P presenter;

    /**
     * The default has no presenter, so attach and detach are both skipped.
     */
    protected P providePresenter() {
        return null;
    }

    protected void setupActionBar(final ActionBar actionBar) {
    }

    /**
     * 标题文字颜色（标题写在 toolbar_title 里）
     */
    public void setTitleTextColor(int color) {
        if (toolbar_title != null) {
            toolbar_title.setTextColor(color);
        }
    }

    /**
     * Return true to keep only fixScreenOrientation and super.onCreate; all other onCreate setup
     * is bypassed.
     */
    protected boolean shouldSkipSetup() {
        return false;
    }

    @Override
    protected void onDestroy() {
        // Input-method references are cleared first, then the EventBus and ActivityManager
        // registrations are removed, then onRelease runs while the presenter is still attached,
        // and only then is the presenter detached.
        clearInputMethodLeak(this);
        EventBus.getDefault().unregister(this);
        ActivityManager.get().remove(this);
        onRelease();
        if (presenter != null) { presenter.detachView(); }
        super.onDestroy();
    }

    /**
     * 子类可能需要释放资源
     */
    protected void onRelease() {

    }

    /**
     * {@link MessageEvent} 事件监听
     *
     * @param event 事件
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(MessageEvent event) {
    }

    @Override
    public boolean isAlive() {
        // Reports false as soon as finish has been called, even before onDestroy.
        return !isFinishing();
    }

    public static void startIntent(Context context, Class cls) {
        Intent intent = new Intent(context, cls);
        context.startActivity(intent);
    }

    @Override
    public Resources getResources() {
        // Builds a default Configuration, whose fontScale is 1.0, and writes it into the resources
        // on every call when scaling is wanted or the current scale is not 1.0. Example: with the
        // system font at 1.3 and shouldApplyFontScale false, the scale is reset to 1.0; with it
        // true, FontSizeUtils.getFontScale is used instead.
        Resources resources = super.getResources();
        if (resources != null) {
            Configuration configuration = new Configuration();
            configuration.setToDefaults();
            if (shouldApplyFontScale()) {
                configuration.fontScale = FontSizeUtils.getFontScale();
                resources.updateConfiguration(configuration, resources.getDisplayMetrics());
            } else if (resources.getConfiguration().fontScale != 1.0F) {
                resources.updateConfiguration(configuration, resources.getDisplayMetrics());
            }
        }
        return resources;
    }

    /**
     * Opt-in hook for getResources; the default false pins the font scale to 1.0.
     */
    protected boolean shouldApplyFontScale() {
        return false;
    }

    /**
     * Looks up each named field of InputMethodManager by reflection. A field holding a View whose
     * context is this one is set to null, while a View from another context ends the whole loop at
     * once. Any throwable, including a field not present on the device, is swallowed and also ends
     * the loop.
     */
    protected void clearInputMethodLeak(Context context) {
        if (context == null) { return; }
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm == null) { return; }
        String[] arr = new String[]{"mCurRootView", "mServedView", "mNextServedView", "mLastSrvView"};
        Field f;
        Object obj_get;
        try {
            for (String param : arr) {
                f = imm.getClass().getDeclaredField(param);
                if (!f.isAccessible()) { f.setAccessible(true); }
                obj_get = f.get(imm);
                if (obj_get != null && obj_get instanceof View) {
                    if (((View) obj_get).getContext() == context) { f.set(imm, null); } else { return; }
                }
            }
        } catch (Throwable t) { }
    }

    @Override
    public void unregisterReceiver(BroadcastReceiver receiver) {
        try {
            super.unregisterReceiver(receiver);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 10001 with a result intent is handled; a missing channel or status
        // extra arrives as -1.
        if (requestCode == 10001 && data != null) {
            int channel = data.getIntExtra("extra_channel", -1);
            int status = data.getIntExtra("extra_status", -1);
            new ShareFinishHandler().onShareFinish(channel, status);
        }
    }

    /**
     * 检测稍后再看的悬浮窗
     */
    private void checkLaterOnSeeFloat() {
        // Returns early when the permission check fails. With pending later-on-see items, the
        // window state is read before createFloatAndShow, so the count reset with an empty string
        // and 0 runs only for a freshly created window.
        if (!PermissionUtils.checkPermission(this)) { return; }
        if (LaterOnSeeManager.getInstance().hasLaterOnSee()) {
            boolean isFloatWindowCreate = LaterOnSeeFloatHelper.isFloatWindowCreate();
            LaterOnSeeFloatHelper.createFloatAndShow(this);
            if (!isFloatWindowCreate) { LaterOnSeeFloatHelper.updateLaterOnSeeFloatCount("", 0L); }
        }
    }

    @Override
    public void finish() {
        // The activity is still registered in ActivityManager here, since removal happens in
        // onDestroy, so a count of 1 means this is the last tracked screen and 0 covers one that
        // skipped setup. MainActivity then starts with this intent's extras when present.
        super.finish();
        //关闭最后一个页面的时候，如需要则直接跳转主页面
        if (ActivityManager.startMainActivity && ActivityManager.get().getActCounts() <= 1) {
            if (getIntent() == null) {
                MainActivity.start(this);
            } else {
                MainActivity.start(this, getIntent().getExtras());
            }
        }
    }

    /**
     * Closes without the MainActivity fallback in finish.
     */
    public void onlyFinish() {
        super.finish();
    }

    /**
     * 进入页面的转场动画：新页面从右侧滑入
     */
    public static void enterAct(Context context) {
        // Non-Activity contexts are ignored; overridePendingTransition only takes effect right
        // after startActivity or finish.
        if (context instanceof Activity) {
            ((Activity) context).overridePendingTransition(R.anim.slide_right_in, R.anim.empty);
        }
    }

    /**
     * 退出页面的转场动画：当前页面向右滑出
     */
    public static void exitAct(Activity activity) {
        if (activity != null) {
            activity.overridePendingTransition(R.anim.empty, R.anim.slide_right_out);
        }
    }
}
