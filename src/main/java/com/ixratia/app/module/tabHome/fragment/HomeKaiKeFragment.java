/*
 * Shows a web page owned by the KaikeWebManager singleton inside rlKaikeHomeContent, wrapped in a
 * pull-to-refresh layout with a KrHeader. There is no presenter: loadData2 loads the page, and a
 * pull or tabTriggerRefresh reloads it through onRefreshBegin. A pull may start only when the
 * manager's web view is at its top. A login event on EventBus makes the manager run its login.
 */
package com.ixratia.app.module.tabHome.fragment;

import android.view.View;
import android.widget.RelativeLayout;

import butterknife.BindView;

import com.ixratia.app.config.ApiUrls;
import com.ixratia.analytics.SensorTracker;
import com.ixratia.app.R;
import com.ixratia.app.app.ActivityManager;
import com.ixratia.app.base.presenter.BasePresenter;
import com.ixratia.app.base.fragment.LazyFragment;
import com.ixratia.app.base.widget.KrHeader;
import com.ixratia.app.entity.MessageEvent;
import com.ixratia.app.entity.MessageEventCode;
import com.ixratia.app.module.xiaoetong.KaikeWebManager;
import com.ixratia.app.utils.ViewUtils;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class HomeKaiKeFragment extends LazyFragment implements PtrHandler {

    @BindView(R.id.ptr)                     PtrClassicFrameLayout mPtr;
    @BindView(R.id.rl_kaike_home_content)   RelativeLayout        rlKaikeHomeContent;

    @Override
    public int provideLayoutId() {
        return R.layout.fragment_kaike_home;
    }

    /**
     * No presenter; page loading and reloading go through KaikeWebManager.
     */
    @Override
    public BasePresenter providePresenter() {
        return null;
    }


    /**
     * Runs the same path as a pull; the null frame is never read by onRefreshBegin.
     */
    public void tabTriggerRefresh() {
        onRefreshBegin(null);
    }

    @Override
    protected void initView2() {
        if (!EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().register(this);
        KrHeader header = new KrHeader(activity);
        header.setShowRefreshInfo(false);
        mPtr.setHeaderView(header);
        mPtr.addPtrUIHandler(header);
        mPtr.setPtrHandler(this);
        // The header stays open 1500 ms before closing after a refresh completes.
        mPtr.setDurationToCloseHeader(1500);
        rlKaikeHomeContent.setPadding(0, 0, 0, ViewUtils.dp(38));
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(MessageEvent event) {
        switch (event.MessageEventCode) {
            case MessageEventCode.UserLoginTran.USER_LOGIN_SUCCESSFUL:
                KaikeWebManager.getInstance().xiaoETlogin();
                break;
            default:
                break;
        }
    }

    @Override
    public boolean checkCanDoRefresh(PtrFrameLayout frame, View ignoredContent, View header) {
        // The view passed in by the layout is ignored because the page lives in the manager's web
        // view; pulling down is allowed only when that view is scrolled to its top.
        View realContent = KaikeWebManager.getInstance().getHomePageWebView();
        return PtrDefaultHandler.checkContentCanBePulledDown(frame, realContent, header);
    }

    @Override
    public void onRefreshBegin(PtrFrameLayout frame) {
        // Returns early while the views are not bound.
        if (mPtr == null) return;
        mPtr.autoRefresh();
        KaikeWebManager.getInstance().homePageReload();
        mPtr.refreshComplete();
        SensorTracker.pageMediaReadList(ViewUtils.getString(R.string.m_type_kaike), "page_home", true);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().unregister(this);
    }

    @Override
    protected void loadData2() {
        // Only the refresh animation depends on mPtr; the page load runs either way, attached to
        // the current top activity.
        if (mPtr != null) {
            mPtr.autoRefresh();
        }
        KaikeWebManager.getInstance()
                       .loadKaikeHomePage(ActivityManager.get().getTopActivity(),
                                          rlKaikeHomeContent, ApiUrls.getKaikeHomeUrl());
    }
}
