/*
 * Shows the course home web page inside a pull-to-refresh frame. initData registers with EventBus,
 * installs a KrHeader as both the refresh header and a UI handler, then asks the shared
 * KaikeWebManager to load the home URL into the bound RelativeLayout. The pull-down check and the
 * refresh both act on that manager's home-page WebView. A login-success event triggers a login
 * through the same manager. EventBus registration lasts until onDestroyView.
 */
package com.ixratia.app.module.xiaoetong;

import android.app.Activity;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.BindView;

import com.ixratia.app.config.ApiUrls;
import com.ixratia.app.R;
import com.ixratia.app.base.presenter.BasePresenter;
import com.ixratia.app.base.fragment.BaseFragment;
import com.ixratia.app.base.widget.KrHeader;
import com.ixratia.app.entity.MessageEvent;
import com.ixratia.app.entity.MessageEventCode;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class KaiKeFragment extends BaseFragment implements PtrHandler {
    @BindView(R.id.ptr)
    PtrClassicFrameLayout mPtr;
    @BindView(R.id.rl_kaike_home_content)
    RelativeLayout rlKaikeHomeContent;

    /**
     * Set only by the one-argument constructor; when the no-argument constructor is used, initData
     * falls back to getActivity().
     */
    private Activity activity;

    public KaiKeFragment() {
    }

    /**
     * Lets the host pass itself in, so the web page can be loaded with that activity even before
     * getActivity() would be consulted.
     */
    public KaiKeFragment(AppCompatActivity activity) {
        this.activity = activity;
    }

    @Override
    public BasePresenter providePresenter() {
        return null;
    }

    @Override
    public int provideLayoutId() {
        return R.layout.fragment_kaike_home;
    }

    @Override
    protected void initData() {
        // EventBus throws if the same subscriber registers twice, so registration is guarded in
        // case initData runs again.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        KrHeader header = new KrHeader(mContext);
        header.setShowRefreshInfo(false);
        mPtr.setHeaderView(header);
        mPtr.addPtrUIHandler(header);
        mPtr.setPtrHandler(this);
        // The header takes 1500 ms to close after a refresh completes.
        mPtr.setDurationToCloseHeader(1500);
        // Covers the no-argument constructor, where the field is still null at this point.
        if (activity == null) {
            activity = getActivity();
        }
        KaikeWebManager.getInstance().loadKaikeHomePage(activity, rlKaikeHomeContent, ApiUrls.getKaikeHomeUrl());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(MessageEvent message) {
        // Only a successful login is handled; any other event code falls through and is ignored.
        switch (message.MessageEventCode) {
            case MessageEventCode.UserLoginTran.USER_LOGIN_SUCCESSFUL:
                KaikeWebManager.getInstance().xiaoETlogin();
                break;
        }
    }

    @Override
    public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
        // The manager's home-page WebView is tested instead of the content argument, so a pull
        // starts only when that page is scrolled to its top.
        return PtrDefaultHandler.checkContentCanBePulledDown(frame, KaikeWebManager.getInstance().getHomePageWebView(),
                header);
    }

    @Override
    public void onRefreshBegin(PtrFrameLayout frame) {
        // The bound views are cleared when bindings are released, so a late refresh callback
        // returns without touching the frame.
        if (mPtr == null) {
            return;
        }
        mPtr.showLoadingIndicator();
        KaikeWebManager.getInstance().homePageReload();
        // Completion is signalled right after the reload is requested, so the header closes
        // without waiting for the page to finish loading.
        mPtr.refreshComplete();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Mirrors the guarded registration in initData; without it the destroyed view would keep
        // receiving login events.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }
}
