/*
 * Base dialog fragment that is pinned to the bottom of the screen, with an optional layout and
 * presenter and one dismiss callback. It is shown by adding itself to a FragmentManager under its
 * class name, and a pending flag guards against repeated adds. Its window is registered with
 * GraySkinManager once attached and unregistered on dismiss. Dismissal can arrive in two ways:
 * through dismissAllowingStateLoss or straight through onDismiss. The dismissHandled flag makes
 * sure the listener fires only once per dismissal, and isDismissIntercepted lets subclasses
 * suppress it.
 */
package com.ixratia.app.base.fragment;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.ixratia.app.R;
import com.ixratia.app.base.presenter.AliveView;
import com.ixratia.app.base.presenter.BasePresenter;
import com.ixratia.app.module.skin2.GraySkinManager;
import com.trello.rxlifecycle.components.support.RxDialogFragment;

public class BaseDialogFragment<P extends BasePresenter> extends RxDialogFragment implements AliveView {

    protected Context context;
    protected View contentView;

    public P presenter;

    protected static final String valuesKey = "values";
    /**
     * Set by show and cleared only in onAttach, so calls made between the commit and the attach
     * are ignored.
     */
    private boolean transactionPending;
    /**
     * True between dismissAllowingStateLoss and the next onDismiss, which tells onDismiss that the
     * listener has already been handled.
     */
    private boolean dismissHandled;
    /**
     * Static, so it is shared by every instance: set when any dialog window is configured and
     * cleared on any dismiss.
     */
    public static boolean showing;
    protected DismissListener dismissListener;

    @Override
    public void onAttach(Context activity) {
        context = activity;
        transactionPending = false;
        dismissHandled = false;
        super.onAttach(activity);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // The style must be set before super builds the dialog, or it would not apply.
        applyDialogStyle();
        return super.onCreateDialog(savedInstanceState);
    }

    /**
     * A value of 0 or less means no layout is inflated, and onCreateView falls back to the
     * superclass view.
     */
    protected int provideLayoutId() {
        return 0;
    }

    protected P providePresenter() {
        return null;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (provideLayoutId() > 0) {
            contentView = inflater.inflate(provideLayoutId(), container, false);
        }
        // The presenter is attached before initView so that subclasses can use it there.
        presenter = providePresenter();
        if (presenter != null) {
            presenter.attachView(this);
        }
        initView();
        if (contentView == null) {
            return super.onCreateView(inflater, container, savedInstanceState);
        }
        return contentView;
    }

    protected void initView() {

    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if(getDialog() != null && getDialog().getWindow() != null){
            final WindowManager.LayoutParams attributes = this.getDialog().getWindow().getAttributes();
            attributes.gravity = Gravity.BOTTOM;
            //修改dialog的宽度填充满整个屏幕，-1为match parent
            attributes.width = -1;
            // A height of -2 means wrap content, so the dialog is only as tall as its content.
            attributes.height = -2;
            this.getDialog().getWindow().setAttributes(attributes);
            BaseDialogFragment.showing = true;
            GraySkinManager.getInstance().register(getDialog().getWindow());
        }
    }


    public synchronized void show(FragmentManager fragmentManager) {
        if (fragmentManager == null) {
            return;
        }
        // The class name is the tag, so every instance of one subclass shares the same tag.
        final String tag = getClass().getName();
        if (isAdded()) {
            return;
        }
        if (this.transactionPending) {
            return;
        }
        // The flag is set before the commit so that a second call returns while the add is still
        // pending.
        this.transactionPending = true;
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        // The state-loss commit lets show work even after the host has saved its state, at the
        // cost of the add being lost on restore.
        fragmentTransaction.add(this, tag).commitAllowingStateLoss();
    }

    public void show(AppCompatActivity act) {
        if (act == null || act.isFinishing() || isAdded()) {
            return;
        }
        FragmentManager fragmentManager = act.getSupportFragmentManager();
        show(fragmentManager);
    }


    @Override
    public void dismiss() {
        // Every dismiss call is routed through the state-loss variant.
        this.dismissAllowingStateLoss();
    }

    @Override
    public void dismissAllowingStateLoss() {
        if(getDialog() != null){
            GraySkinManager.getInstance().unRegister(getDialog().getWindow());
        }
        // The flag is set before super so that a later onDismiss for this dismissal skips the
        // listener.
        dismissHandled = true;
        super.dismissAllowingStateLoss();
        showing = false;
        // When a subclass intercepts, showing is still cleared but the listener is not called.
        if (isDismissIntercepted()) {
            return;
        }
        if (dismissListener != null) {
            dismissListener.onDismiss();
        }
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        if(getDialog() != null){
            GraySkinManager.getInstance().unRegister(getDialog().getWindow());
        }
        // This branch covers closes that skip dismissAllowingStateLoss, such as the back key or a
        // touch outside; the listener fires only here in that case.
        if (!dismissHandled) {
            showing = false;
            if (!isDismissIntercepted() && dismissListener != null) {
                dismissListener.onDismiss();
            }
        }
        // The flag is reset so that the next dismissal is judged from scratch.
        dismissHandled = false;
    }

    protected boolean isDismissIntercepted() {
        return false;
    }

    public void setDismissDialog(DismissListener dismissListener) {
        this.dismissListener = dismissListener;
    }

    @Override
    public void onDestroyView() {
        if (presenter != null) {
            presenter.detachView();
        }
        super.onDestroyView();
    }

    /**
     * The fragment is alive while its activity exists and is not finishing; otherwise the answer
     * depends on whether it is still added.
     */
    @Override
    public boolean isAlive() {
        if (getActivity() != null && !getActivity().isFinishing()) {
            return true;
        } else {
            return isAdded();
        }
    }

    protected void applyDialogStyle() {
        setStyle(STYLE_NO_TITLE, R.style.BottomDialog);
    }

}
