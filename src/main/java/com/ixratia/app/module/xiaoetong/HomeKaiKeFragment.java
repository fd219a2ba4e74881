/*
 * Hosts a web page for the course home inside a pull-to-refresh frame and hands the container to
 * the shared KaikeWebController, which loads and reloads the page. The constructor picks one of
 * two modes. Built with an activity, the fragment uses that activity. Built with no arguments, it
 * runs as a tab: it adds bottom padding, takes the top activity from ActivityManager, shows the
 * loading indicator and sends a page-view event on each refresh. From init until onDestroyView it
 * listens on EventBus and forwards login success to the controller.
 */
package com.ixratia.app.module.xiaoetong;

import android.app.Activity;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.BindView;

import com.ixratia.core.config.url.AppUrls;
import com.ixratia.analytics.SensorTracker;
import com.ixratia.app.R;
import com.ixratia.app.app.ActivityManager;
import com.ixratia.app.base.fragment.BaseFragment;
import com.ixratia.app.base.presenter.BasePresenter;
import com.ixratia.app.base.widget.KrHeader;
import com.ixratia.app.entity.MessageEvent;
import com.ixratia.app.entity.MessageEventCode;
import com.ixratia.app.utils.ResUtils;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 开课首页
 */

public class HomeKaiKeFragment extends BaseFragment implements PtrHandler {

    @BindView(R.id.ptr)
    PtrClassicFrameLayout mPtr;
    @BindView(R.id.rl_kaike_home_content)
    RelativeLayout rlKaikeHomeContent;
    /**
     * Passed to the controller when the page loads; only the one-argument constructor sets it,
     * otherwise init fills it from ActivityManager.
     */
    private Activity activity;
    /**
     * True only when the no-argument constructor was used.
     */
    private boolean isKaikeTab;

    @Override
    public BasePresenter providePresenter() {
        return null;
    }

    @Override
    public int provideLayoutId() {
        return R.layout.fragment_kaike_home;
    }

    /**
     * A fragment re-created by the system through the default factory goes through the no-argument
     * constructor, and so runs in tab mode.
     */
    public HomeKaiKeFragment(AppCompatActivity activity) {
        this.activity = activity;
        isKaikeTab = false;
    }

    public HomeKaiKeFragment() {
        isKaikeTab = true;
    }

    /**
     * Lets the tab host start a refresh; null is fine because onRefreshBegin never reads its frame
     * argument.
     */
    public void tabTriggerRefresh() {
        onRefreshBegin(null);
    }

    @Override
    protected void init() {
        // The guard keeps a repeated init from registering twice, which EventBus rejects with an
        // exception.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        KrHeader mKrHeader = new KrHeader(mContext);
        mKrHeader.setShowRefreshInfo(false);
        mPtr.setHeaderView(mKrHeader);
        mPtr.addPtrUIHandler(mKrHeader);
        mPtr.setPtrHandler(this);
        // The header stays visible for 1500 ms before it closes.
        mPtr.setDurationToCloseHeader(1500);

        if (isKaikeTab) {
            rlKaikeHomeContent.setPadding(0, 0, 0, ResUtils.dp(38));
            activity = ActivityManager.get().getTopActivity();
            mPtr.showLoadingIndicator();
        }
        KaikeWebController.getInstance().loadKaikeHomePage(activity, rlKaikeHomeContent, AppUrls.getKaikeHomeUrl());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(MessageEvent messageEvent) {
        // 开课登录事件
        if (messageEvent.MessageEventCode == MessageEventCode.UserLoginTran.USER_LOGIN_SUCCESSFUL) {
            KaikeWebController.getInstance().xiaoETlogin();
        }
    }

    @Override
    public boolean checkCanDoRefresh(PtrFrameLayout frame, View view, View view1) {
        // Pull-down is allowed only when the controller's home web view can no longer scroll up;
        // that web view is checked instead of the content view passed in.
        return PtrDefaultHandler.checkContentCanBePulledDown(frame, KaikeWebController.getInstance().getHomePageWebView(), view1);
    }

    @Override
    public void onRefreshBegin(PtrFrameLayout frame) {
        // Returns early while the views are not bound, for example when tabTriggerRefresh runs too
        // early.
        if (mPtr == null) return;
        mPtr.showLoadingIndicator();
        KaikeWebController.getInstance().homePageReload();
        // refreshComplete is called right after the reload is requested, not when the page
        // finishes loading.
        mPtr.refreshComplete();

        if (isKaikeTab) {
            SensorTracker.pageMediaReadList(ResUtils.getString(R.string.m_type_kaike), "page_home", true);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Mirrors the guarded register in init so the fragment stops receiving login events once
        // its views are gone.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }


}
