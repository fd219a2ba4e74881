/*
 * Hosts the favorites screen: a ViewPager of collection tabs linked to a pager indicator, plus a
 * login prompt bar that shows while the user is logged out. onCreate applies dark mode and binds
 * the views. initView builds the pager, the tab analytics and the login prompt, and attaches a
 * login presenter that reports back through the LoginCallback and LoginView methods. Login-success
 * events hide the prompt, day/night events refresh the status bar, and onDestroy ends dark mode
 * and detaches the presenter.
 */
package com.ixratia.app.module.userBusiness.collection;

import android.content.Context;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ixratia.analytics.SensorTracker;
import com.ixratia.analytics.MediaEventBuilder;
import com.ixratia.app.R;
import com.ixratia.app.app.UserManager;
import com.ixratia.app.base.SwipeBackActivity;
import com.ixratia.app.base.widget.KrPagerIndicator;
import com.ixratia.app.entity.MessageEvent;
import com.ixratia.app.entity.MessageEventCode;
import com.ixratia.app.login.LoginActivity;
import com.ixratia.app.login.callback.LoginCallback;
import com.ixratia.app.login.presenter.LoginPresenter;
import com.ixratia.app.login.ui.LoginManager;
import com.ixratia.app.login.view.LoginView;
import com.ixratia.app.module.immersive.StatusBarUtils;
import com.ixratia.app.utils.DarkModeUtils;
import com.ixratia.app.utils.ResUtils;
import com.ixratia.app.utils.ToastUtils;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * @describe 收藏-我的文章-栏目
 */

public class CollectionActivity extends SwipeBackActivity implements LoginCallback, LoginView {

    @BindView(R.id.indicator) KrPagerIndicator mIndicator;
    @BindView(R.id.viewPager) ViewPager mViewPager;
    @BindView(R.id.tv_login_tip) TextView tvLoginTip;
    @BindView(R.id.tv_fast_login) TextView tvFastLogin;
    @BindView(R.id.ct_login_tip) ConstraintLayout ctLoginTip;

    /**
     * Assigned only in initView, so it is null until then; onDestroy checks for null before
     * detaching it.
     */
    private LoginPresenter presenter;

    public static void start(Context context) {
        startIntent(context, CollectionActivity.class);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        presenter = new LoginPresenter(this);
        presenter.attachView(this);
        CollectionPagerAdapter adapter = new CollectionPagerAdapter(getSupportFragmentManager());

        mViewPager.setAdapter(adapter);
        // The limit equals the adapter's page count, so no tab's page is torn down when the user
        // moves to another tab.
        mViewPager.setOffscreenPageLimit(adapter.getCount());
        mIndicator.setViewPager(mViewPager);

        //神策-我的收藏tab点击
        SensorTracker.trackCollectionPage("page_article");

        // Records each tab the user selects. The first tab is recorded once above, because this
        // listener only fires when the selection changes. Positions outside 0 to 2 record nothing.
        mViewPager.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                switch (position) {
                    case 0:
                        //神策-我的收藏tab点击
                        SensorTracker.trackCollectionPage("page_article");
                        break;

                    case 1:
                        //神策-我的收藏tab点击
                        SensorTracker.trackCollectionPage("page_va");
                        break;

                    case 2:
                        //神策-我的收藏tab点击
                        SensorTracker.trackCollectionPage("page_other");
                        break;
                }
            }
        });
        // The login tip bar is visible only while logged out; onEvent repeats this check after a
        // login succeeds.
        ctLoginTip.setVisibility(UserManager.getInstance().isLogin() ? View.GONE : View.VISIBLE);
        // Fills the shared login tip template with the collect string, so the tip names this
        // feature.
        tvLoginTip.setText(ResUtils.getString(R.string.login_tip, ResUtils.getString(R.string.collect)));
        tvFastLogin.setOnClickListener(this::onLoginClick);

        // Offers the one-click login popup only when the user is logged out and the LoginManager
        // flag allows it. The presenter built above is handed to that login flow.
        if (!UserManager.getInstance().isLogin() && LoginManager.shouldShowTip) {
            LoginManager.instance().setOneClickLogin(this, presenter);
            LoginManager.instance().loginDialogView(MediaEventBuilder.ofBean()
                    .setMedia_event_value("click_homepopupbox_login")
                    .setMedia_source("mine_favorite"));
        }
    }

    /**
     * Handles the tip bar's quick-login button. It records a top-login click with the favorites
     * source, then opens LoginActivity with this class name as the caller.
     */
    private void onLoginClick(View view) {
        SensorTracker.trackClick(MediaEventBuilder.ofBean()
                .setMedia_event_value("click_top_login")
                .setMedia_source("mine_favorite"));
        LoginActivity.start(this, CollectionActivity.class.getName());
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    @OnClick(R.id.c_back)
    public void click(View view) {
        if (view.getId() == R.id.c_back) {
            closeActivity();
        }
    }

    @Override
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(MessageEvent event) {
        switch (event.MessageEventCode) {
            case MessageEventCode.UserLoginTran.USER_LOGIN_SUCCESSFUL:
                // 刷新登录提示
                ctLoginTip.setVisibility(UserManager.getInstance().isLogin() ? View.GONE : View.VISIBLE);
                break;

            case MessageEventCode.DAY_NIGHT_CHANGED:
                // 刷新状态栏
                StatusBarUtils.setStatusBar(this, false);
                break;
            default:
                break;
        }
    }

    /**
     * The back key finishes the activity, but the event is still passed on, and the superclass
     * result is returned for every key.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // 返回键
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            closeActivity();
        }
        return super.onKeyDown(keyCode, event);
    }

    private void closeActivity() {
        finish();
    }

    /**
     * Dark mode is started before super.onCreate and ended in onDestroy, so the two calls pair up.
     * ButterKnife.bind then fills the BindView fields.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        DarkModeUtils.startActivityDarkMode(this);
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    /**
     * A failed login page and a successful login both close the one-click auth screen.
     */
    @Override
    public void pageInFailed(int platform) {
        LoginManager.instance().quitAuthActivity();
    }

    @Override
    public void onLoginSuccess() {
        LoginManager.instance().quitAuthActivity();
    }


    @Override
    public void onFailure(String msg) {
        ToastUtils.showMessage(msg);
    }

    @Override
    public int provideLayoutId() {
        return R.layout.activity_collection;
    }

    /**
     * Ends dark mode before super.onDestroy, then detaches the presenter from this view if
     * initView assigned it.
     */
    @Override
    protected void onDestroy() {
        DarkModeUtils.endActivityDarkMode(this);
        super.onDestroy();
        if (presenter != null) {
            presenter.detachView();
        }
    }
}
