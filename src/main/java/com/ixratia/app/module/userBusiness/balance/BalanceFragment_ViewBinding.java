/*
 * Butter Knife view binding for BalanceFragment. The constructor finds eight views in the source
 * view by id and assigns them to the fragment's fields, and unbind sets those fields back to null.
 * The findRequired lookups throw when an id is missing or has the wrong type, and the error
 * message names the field. unbind works once: it clears target, so a second call throws
 * IllegalStateException.
 */
package com.ixratia.app.module.userBusiness.balance;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixratia.app.R;

public class BalanceFragment_ViewBinding<T extends BalanceFragment> implements Unbinder {
    protected T target;

    @UiThread
    public BalanceFragment_ViewBinding(T target, View source) {
        this.target = target;

        target.mProgressView = Utils.findRequiredViewAsType(source, R.id.progress, "field 'mProgressView'", ProgressBar.class);
        target.mBalanceView = Utils.findRequiredViewAsType(source, R.id.balance, "field 'mBalanceView'", TextView.class);
        target.mNoticeView = Utils.findRequiredViewAsType(source, R.id.notice, "field 'mNoticeView'", TextView.class);
        target.mNoticeContainerView = Utils.findRequiredViewAsType(source, R.id.notice_container, "field 'mNoticeContainerView'", LinearLayout.class);
        target.mContainerView = Utils.findRequiredViewAsType(source, R.id.container, "field 'mContainerView'", GridView.class);
        target.mRechargeProgressView = Utils.findRequiredViewAsType(source, R.id.recharge_progress, "field 'mRechargeProgressView'", ProgressBar.class);
        // These two views are kept as plain View, with no type check or cast.
        target.mWXPayView = Utils.findRequiredView(source, R.id.wx_pay, "field 'mWXPayView'");
        target.mPayView = Utils.findRequiredView(source, R.id.pay, "field 'mPayView'");
    }

    @CallSuper
    @Override
    public void unbind() {
        T target = this.target;
        // A null target means unbind has already run.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.mProgressView = null;
        target.mBalanceView = null;
        target.mNoticeView = null;
        target.mNoticeContainerView = null;
        target.mContainerView = null;
        target.mRechargeProgressView = null;
        target.mWXPayView = null;
        target.mPayView = null;

        // Dropping the fragment reference lets the fragment be collected and lets the guard above
        // catch a repeated unbind.
        this.target = null;
    }
}
