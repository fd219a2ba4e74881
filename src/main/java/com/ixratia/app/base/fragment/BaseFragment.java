/*
 * Abstract base fragment that inflates a subclass layout, binds views with ButterKnife and creates
 * and attaches a presenter each time its view is created. It then calls initView2. The presenter
 * is detached when the view is destroyed. A 401 helper routes relogin codes to the login screen,
 * and onDestroy drops any EventBus registration.
 */
package com.ixratia.app.base.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

import com.ixratia.app.app.ApiConstants;
import com.ixratia.app.base.presenter.AliveView;
import com.ixratia.app.base.presenter.BasePresenter;
import com.ixratia.app.login.ui.LoginActivity;
import com.ixratia.app.widget.Logger;
import com.trello.rxlifecycle.components.support.RxFragment;

import org.greenrobot.eventbus.EventBus;

public abstract class BaseFragment<P extends BasePresenter> extends RxFragment implements AliveView {

    protected P presenter;
    protected View rootView;
    protected Context context;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The root view is inflated only once per instance, so a recreated view reuses the same
        // object; binding and the presenter are redone on every call.
        if (rootView == null) {
            rootView = inflater.inflate(provideLayoutId(), container, false);
        }
        ButterKnife.bind(this, rootView);
        // Each view creation gets a fresh presenter from providePresenter, which may return null.
        presenter = providePresenter();
        if (presenter != null) {
            presenter.attachView(this);
        }
        Logger.i("currentFragment----------" + getClass().getName());
        // initView2 runs after binding and after the presenter is attached, so both are ready
        // inside it.
        initView2();
        return rootView;
    }

    public abstract int provideLayoutId();

    public abstract P providePresenter();

    @Override
    public void onDestroyView() {
        if (presenter != null) {
            presenter.detachView();
        }
        super.onDestroyView();
    }

    @Override
    public boolean isAlive() {
        if (getActivity() != null && !getActivity().isFinishing()) {
            return true;
        } else {
            return isAdded();
        }
    }

    protected abstract void initView2();

    /**
     * 401：登录已失效，打开登录页并返回 true（调用方不再提示错误）
     */
    protected boolean error_401(int code) {
        // Any code other than the relogin code returns false, which leaves error handling to the
        // caller.
        if (code != ApiConstants.ResponseCode.RESPONSE_CODE_RELOGIN) {
            return false;
        }
        LoginActivity.startDirectly(context);
        return true;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Only a registered fragment is unregistered, so subclasses may register or not as they
        // choose.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }


}
