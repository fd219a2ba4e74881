/*
 * Hosts the user's collection screen: it sets the title, places a MyCollectionFragment in
 * R.id.container and shows a login tip bar while the user is signed out. A separate
 * LoginPresenter, attached with this activity as its LoginView, drives one-click login, whose
 * results come back through pageInFailed, onLoginSuccess and onFailure. EventBus messages on the
 * main thread refresh the tip after login, re-apply the status bar after a day/night switch and
 * open the new-folder dialog. The on-screen back view and the hardware back key both end in
 * updatePopActivation, which finishes the activity.
 */
package com.ixratia.app.module.collect.mycollect;

import android.content.Context;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ixratia.analytics.MediaEventBuilder;
import com.ixratia.analytics.SensorTracker;
import com.ixratia.app.R;
import com.ixratia.app.app.UserManager;
import com.ixratia.app.base.SwipeBackActivity;
import com.ixratia.app.base.presenter.BasePresenter;
import com.ixratia.app.entity.MessageEvent;
import com.ixratia.app.entity.MessageEventCode;
import com.ixratia.app.login.LoginLauncher;
import com.ixratia.app.login.presenter.LoginPresenter;
import com.ixratia.app.login.thirdparty.PageTransitionListener;
import com.ixratia.app.login.ui.OneClickLoginManager;
import com.ixratia.app.login.view.LoginView;
import com.ixratia.app.module.collect.collectsearch.CollectSearchActivity;
import com.ixratia.app.module.collect.newfolder.NewCollectFolderDialogFragment;
import com.ixratia.app.module.immersive.StatusBarUtils;
import com.ixratia.app.utils.DarkModeUtils;
import com.ixratia.app.utils.ResourceUtils;
import com.ixratia.app.utils.ToastUtils;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MyCollectionActivity extends SwipeBackActivity implements PageTransitionListener, LoginView {
    /**
     * Kept apart from the screen presenter returned by providePresenter; it is created in
     * initData2 and detached in onDestroy.
     */
    private LoginPresenter loginPresenter;
    @BindView(R.id.tv_fast_login)
    TextView tvFastLogin;
    @BindView(R.id.tv_login_tip)
    TextView tvLoginTip;
    @BindView(R.id.ct_login_tip)
    ConstraintLayout ctLoginTip;

    @Override
    protected BasePresenter providePresenter() {
        return createPresenter();
    }

    public static void start(Context context) {
        startIntent(context, MyCollectionActivity.class);
    }

    /**
     * Protected so a subclass can supply another presenter; providePresenter returns whatever this
     * builds.
     */
    protected MyCollectPresenter createPresenter() {
        return new MyCollectPresenter();
    }

    @Override
    protected void initData2(final Bundle savedInstanceState) {
        setTitle(ResourceUtils.getString(R.string.collect));
        loginPresenter = new LoginPresenter(this);
        loginPresenter.attachView(this);
        // replace rather than add, so running this again swaps the fragment instead of stacking a
        // second one in the container.
        Fragment fragment = Fragment.instantiate(this, MyCollectionFragment.class.getName(), null);
        getSupportFragmentManager().beginTransaction().replace(R.id.container, fragment).commit();
        SensorTracker.trackCollectionPage("page_article");
        // Visible only while signed out; onEvent checks this again after a login succeeds.
        ctLoginTip.setVisibility(UserManager.getInstance().isLogin() ? View.GONE : View.VISIBLE);
        tvLoginTip.setText(ResourceUtils.getString(R.string.login_tip, ResourceUtils.getString(R.string.collect)));

        tvFastLogin.setOnClickListener(v -> onCompanyBackClick(v));
        // One-click login is offered only to signed-out users and only while
        // OneClickLoginManager.oneClickEnabled is on; the dialog is tagged with the favourite-page
        // source for analytics.
        if (!UserManager.getInstance().isLogin() && OneClickLoginManager.oneClickEnabled) {
            OneClickLoginManager.instance().setOneClickLogin(this, loginPresenter);
            OneClickLoginManager.instance().loginDialogView(MediaEventBuilder.ofBean().setMedia_event_value("click_homepopupbox_login").setMedia_source("mine_favorite"));
        }
    }

    /**
     * Tracks the top login click, then opens the login screen with this class name as its origin,
     * then reports the click to the Sensors auto-tracker.
     */
    private void onCompanyBackClick(View v) {
        SensorTracker.trackClick(MediaEventBuilder.ofBean().setMedia_event_value("click_top_login").setMedia_source("mine_favorite"));
        LoginLauncher.start(this, MyCollectionActivity.class.getName());
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * Wired through MyCollectionActivity_ViewBinding with debounced listeners; c_back finishes the
     * screen and iv_search opens collection search.
     */
    @OnClick({R.id.c_back, R.id.iv_search})
    public void click(View view) {
        switch (view.getId()) {
            case R.id.c_back:
                updatePopActivation();
                break;
            case R.id.iv_search:
                CollectSearchActivity.start(this, MediaEventBuilder.ofBean());
                break;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    @Override
    public void onEvent(MessageEvent event) {
        // Codes other than these three are ignored.
        switch (event.MessageEventCode) {
            case MessageEventCode.UserLoginTran.USER_LOGIN_SUCCESSFUL:
                // 收藏登录成功后刷新就登录状态
                ctLoginTip.setVisibility(UserManager.getInstance().isLogin() ? View.GONE : View.VISIBLE);
                break;
            case MessageEventCode.DAY_NIGHT_CHANGED:
                StatusBarUtils.setStatusBar(this, false);
                break;
            case MessageEventCode.CREATE_NEW_COLLECT_FOLDER:
                new NewCollectFolderDialogFragment().show(getSupportFragmentManager());
                break;
            default:
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back finishes the activity here, yet super.onKeyDown still runs and its result is
        // returned, so default key handling is kept.
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                updatePopActivation();
                break;
            default:
                break;
        }
        return super.onKeyDown(keyCode, event);
    }

    private void updatePopActivation() {
        finish();
    }

    @Override
    public int provideLayoutId() {
        return R.layout.activity_collection;
    }

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        // Dark mode starts before super.onCreate and ends in onDestroy, so the two calls bracket
        // the activity's life; ButterKnife.bind then fills the @BindView fields and the click
        // handler.
        DarkModeUtils.startActivityDarkMode(this);
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    /**
     * Both a failed page transition and a successful login close the one-click auth screen.
     */
    @Override
    public void pageInFailed(int reason) {
        OneClickLoginManager.instance().quitAuthActivity();
    }

    @Override
    public void onLoginSuccess() {
        OneClickLoginManager.instance().quitAuthActivity();
    }

    @Override
    public void onFailure(String msg) {
        ToastUtils.showMessage(msg);
    }

    @Override
    protected void onDestroy() {
        DarkModeUtils.endActivityDarkMode(this);
        super.onDestroy();
        // The null check covers an activity destroyed before initData2 created the presenter.
        if (loginPresenter != null) {
            loginPresenter.detachView();
        }
    }
}
