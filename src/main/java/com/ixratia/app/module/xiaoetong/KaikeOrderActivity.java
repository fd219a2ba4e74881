/*
 * Shows the course order web page, which KaikeWebManager loads into frameLayout in onCreate, and
 * forwards pause, resume, destroy, back and activity results to the order-page side of that
 * manager. When the user is logged in, initView styles the status bar, logs in through the
 * manager, asks SubscribeAlreadyPresenter about subscribed goods and has AccountBindPresenter
 * fetch bind info. The bind info arrives in updateAccountInfo, which decides whether the WeChat
 * login tip shows. Tapping the tip starts WeChat login; the returned code goes to bindWeChat, and
 * loginXiaoETAfterBindWeChat repeats the login and the bind-info fetch. showHistoryOrderView
 * reveals the history button and, once per install flag, a timed guide overlay.
 */
package com.ixratia.app.module.xiaoetong;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;

import com.ixratia.app.config.ApiUrls;
import com.ixratia.analytics.SensorTracker;
import com.ixratia.analytics.MediaEventBuilder;
import com.ixratia.app.R;
import com.ixratia.app.app.UserManager;
import com.ixratia.app.base.ContainerToolbarActivity;
import com.ixratia.app.base.SwipeBackActivity;
import com.ixratia.app.base.presenter.BasePresenter;
import com.ixratia.app.entity.UserBindInfo;
import com.ixratia.app.login.LoginHelper;
import com.ixratia.app.login.thirdparty.WeChatLogin;
import com.ixratia.app.login.thirdparty.WeChatLoginListener;
import com.ixratia.app.module.account_manage.bind.AccountBindPresenter;
import com.ixratia.app.module.account_manage.bind.AccountBindView;
import com.ixratia.app.module.immersive.StatusBarUtils;
import com.ixratia.app.module.tabSubscribe.subscribeAlready.SubscribeAlreadyPresenter;
import com.ixratia.app.module.tabSubscribe.subscribeAlready.SubscribedAlreadyFragment;
import com.ixratia.app.utils.ClickUtils;
import com.ixratia.app.utils.ToastUtils;
import com.ixratia.app.utils.ViewUtils;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public class KaikeOrderActivity extends SwipeBackActivity implements View.OnClickListener, WeChatLoginListener, AccountBindView, XiaoETLoginListener {

    @BindView(R.id.frameLayout)
    ViewGroup frameLayout;
    @BindView(R.id.rl_history_order_guide_root)
    RelativeLayout rlHistoryOrderGuideRoot;
    @BindView(R.id.rl_history_order_guide_title)
    RelativeLayout rlHistoryOrderGuideTitle;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.tv_history)
    View tvHistory;
    @BindView(R.id.tv_fast_login)
    TextView tvFastLogin;
    @BindView(R.id.ct_login_tip)
    View ctLoginTip;

    public static void start(Context context) {
        Intent starter = new Intent(context, KaikeOrderActivity.class);
        context.startActivity(starter);
    }

    @Override
    public int provideLayoutId() {
        return R.layout.activity_kaike_order;
    }

    /**
     * The presenter comes from createPresenter; later casts to AccountBindPresenter depend on it
     * keeping that type.
     */
    @Override
    protected BasePresenter providePresenter() {
        return createPresenter();
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        // Without a login the screen hands off to LoginHelper and skips all setup below, so the
        // status bar stays unstyled and no bind info is fetched.
        if (!UserManager.getInstance().isLogin()) {
            LoginHelper.wrapAction(R.id.prs_order_zone, this, new int[]{7007});
            return;
        }
        StatusBarUtils.setStatusBarColor(this, ViewUtils.getColor(this, R.color.C_white));
        StatusBarUtils.setStatusBarFontWhite(this, false);
        setTitle(ViewUtils.getString(R.string.kaike_has_subscribe_title));
        KaikeWebManager.getInstance().xiaoETlogin();
        // A separate presenter, built with this activity as its view, asks whether any goods are
        // already subscribed.
        new SubscribeAlreadyPresenter(this).hasSubcribeGoods();
        // The presenter field may be null here, so the bind-info request is skipped then.
        if (presenter != null) {
            ((AccountBindPresenter) presenter).getBindInfo();
        }
    }

    @Override
    public void showHistoryOrderView() {
        tvHistory.setVisibility(View.VISIBLE);
        tvHistory.setOnClickListener(this);
        if (ApiUrls.hasKaikeShowHistoryOrderGuide()) {
            return;
        }
        // With a transparent status bar the overlay reaches the top of the screen, so the toolbar,
        // history button and guide title are each pushed down by the status bar height to stay
        // clear of it.
        StatusBarUtils.statusBarBgTransparent(this);
        ViewGroup.MarginLayoutParams titleParams = (ViewGroup.MarginLayoutParams) toolbar.getLayoutParams();
        titleParams.topMargin = ViewUtils.getStatusHeight();
        toolbar.setLayoutParams(titleParams);

        RelativeLayout.LayoutParams rightTvParams = (RelativeLayout.LayoutParams) tvHistory.getLayoutParams();
        rightTvParams.topMargin = ViewUtils.getStatusHeight();
        tvHistory.setLayoutParams(rightTvParams);

        ViewGroup.MarginLayoutParams rlHistoryOrderGuideTopParams = (ViewGroup.MarginLayoutParams) rlHistoryOrderGuideTitle.getLayoutParams();
        rlHistoryOrderGuideTopParams.topMargin = ViewUtils.getStatusHeight();
        rlHistoryOrderGuideTitle.setLayoutParams(rlHistoryOrderGuideTopParams);

        rlHistoryOrderGuideRoot.setVisibility(View.VISIBLE);
        // The overlay hides itself after 3000 ms.
        ViewUtils.postDelayed(() -> hideHistoryOrderGuide(), 3000L);
        // Navigation bar color can only be set from API 21.
        if (Build.VERSION.SDK_INT >= 21) {
            getWindow().setNavigationBarColor(ViewUtils.getColor(this, R.color.C_262626));
        }
        ApiUrls.setKaikeHasShowHistoryOrderGuide();
    }

    /**
     * Hides the overlay, restores the normal status bar and resets the toolbar and history-button
     * top margins to zero.
     */
    private void hideHistoryOrderGuide() {
        rlHistoryOrderGuideRoot.setVisibility(View.GONE);
        StatusBarUtils.setStatusBar(this, false);
        ViewGroup.MarginLayoutParams titleParams = (ViewGroup.MarginLayoutParams) toolbar.getLayoutParams();
        titleParams.topMargin = 0;
        toolbar.setLayoutParams(titleParams);

        RelativeLayout.LayoutParams rightTvParams = (RelativeLayout.LayoutParams) tvHistory.getLayoutParams();
        rightTvParams.topMargin = 0;
        tvHistory.setLayoutParams(rightTvParams);

        rlHistoryOrderGuideRoot.setVisibility(View.GONE);
        if (Build.VERSION.SDK_INT >= 21) {
            getWindow().setNavigationBarColor(ViewUtils.getColor(this, R.color.C_262626));
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // frameLayout must already be bound when super.onCreate returns, because the order page is
        // attached to it here.
        KaikeWebManager.getInstance().loadKaikeOrderPage(this, frameLayout, ApiUrls.getKaikeOrderUrl());
    }

    @Override
    protected void onPause() {
        super.onPause();
        KaikeWebManager.getInstance().orderPageCallPause();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        KaikeWebManager.getInstance().orderPageCallActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        KaikeWebManager.getInstance().orderPageCallDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
        KaikeWebManager.getInstance().orderPageCallResume();
    }

    @Override
    public void onBackPressed() {
        // Back first walks the order page's web history; only when there is none does the activity
        // close.
        if (KaikeWebManager.getInstance().orderPageCanGoBack()) {
            KaikeWebManager.getInstance().orderPageGoBack();
        } else {
            super.onBackPressed();
        }
    }

    /**
     * Builds the presenter used for bind-info fetches and WeChat binding.
     */
    protected AccountBindPresenter createPresenter() {
        return new AccountBindPresenter();
    }

    @Override
    public void loginXiaoETAfterBindWeChat() {
        // Logs in again and refreshes bind info, so the login tip reflects the new binding.
        KaikeWebManager.getInstance().xiaoETlogin();
        if (presenter != null) {
            ((AccountBindPresenter) presenter).getBindInfo();
        }
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        // Fast repeat taps are only reported to the Sensors helper; every path reports the click
        // exactly once.
        if (ClickUtils.isFastDoubleClick()) {
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
            return;
        }
        switch (v.getId()) {
            case R.id.tv_history:
                // Opens the history list in a toolbar container and closes this screen.
                startActivity(ContainerToolbarActivity.newKaiKeHistoryOrderInstance(this, ViewUtils.getString(R.string.history_order), SubscribedAlreadyFragment.class.getName()));
                finish();
                SensorTracker.trackClick(MediaEventBuilder.ofBean().setMedia_event_value("click_me_kaike_historical_order"));
                break;
            case R.id.tv_fast_login:
                // Starts WeChat login with this activity as listener; the code comes back in
                // onWeChatSuccess.
                WeChatLogin.getInstance().wXlogin(this);
                SensorTracker.trackClick(MediaEventBuilder.ofBean().setMedia_event_value("click_me_kaike_binding_wechat"));
                break;
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * Passes the WeChat code to the bind call together with platform value 1.
     */
    @Override
    public void onWeChatSuccess(String code) {
        ((AccountBindPresenter) presenter).bindWeChat(code, 1);
    }

    @Override
    public void bindSuccess(int platform, boolean isBind) {
        // Shows a bind-success or unbind-success message depending on isBind.
        ToastUtils.showMessage(isBind ? "绑定成功" : "解绑成功");
    }

    @Override
    public void bindFailure(int platform, boolean isBind) {
    }

    @Override
    public void updateAccountInfo(UserBindInfo userAccountInfo) {
        // Bind info is saved before updateLoginTip runs, because the tip reads it back from
        // UserManager.
        UserManager.getInstance().saveBindInfo(userAccountInfo);
        updateLoginTip();
    }

    @Override
    public void showLoadingDialog(boolean isLoading) {
    }

    /**
     * The tip and its click listener appear only while no WeChat account is bound; once one is
     * bound the tip is hidden.
     */
    private void updateLoginTip() {
        if (UserManager.getInstance().isWeixinBind()) {
            ctLoginTip.setVisibility(View.GONE);
        } else {
            ctLoginTip.setVisibility(View.VISIBLE);
            tvFastLogin.setOnClickListener(this);
        }
    }
}
