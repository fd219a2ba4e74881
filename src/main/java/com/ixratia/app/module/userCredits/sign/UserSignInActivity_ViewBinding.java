/*
 * Connects UserSignInActivity's fields to views in its layout and routes clicks on the sign and
 * rules views to click(View). Each lookup requires the view to exist with the expected type. If it
 * doesn't, construction throws, naming the field in the message. unbind reverses this: it nulls
 * every bound field, detaches the two click listeners it kept references to, and can run only
 * once.
 */
package com.ixratia.app.module.userCredits.sign;

import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixratia.app.R;
import com.ixratia.app.base.BaseActivity_ViewBinding;
import com.ixratia.app.base.LoadFrameLayout;
import com.ixratia.app.base.widget.RatioByWidthImageView;
import com.ixratia.app.base.widget.RatioFrameLayout;
import com.ixratia.app.ui.widget.FakeBoldTextView;

public class UserSignInActivity_ViewBinding extends BaseActivity_ViewBinding {
    private UserSignInActivity target;

    private View userSignView;

    private View signRoleView;

    /**
     * Uses the window's decor view as the root, so the activity's content view must already be
     * set.
     */
    public UserSignInActivity_ViewBinding(UserSignInActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public UserSignInActivity_ViewBinding(final UserSignInActivity target, View source) {
        super(target, source);
        this.target = target;

        target.tv_continue_day_num = Utils.findRequiredViewAsType(source, R.id.tv_continue_day_num, "field 'tv_continue_day_num'",
                FakeBoldTextView.class);
        target.tv_days_sum_num = Utils.findRequiredViewAsType(source, R.id.tv_days_sum_num, "field 'tv_days_sum_num'",
                TextView.class);
        target.tv_current_credits_num = Utils.findRequiredViewAsType(source, R.id.tv_current_credits_num, "field 'tv_current_credits_num'",
                TextView.class);
        View view;
        // One lookup serves both the field and the click handler. The view is kept so that unbind
        // can remove its listener.
        view = Utils.findRequiredView(source, R.id.userSign, "field 'userSign' and method 'click'");
        target.userSign = Utils.castView(view, R.id.userSign, "field 'userSign'",
                TextView.class);
        userSignView = view;
        // The debouncing listener guards against rapid repeat taps before they reach click(View).
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.click(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.userSignRole, "field 'mSignRole' and method 'click'");
        target.mSignRole = Utils.castView(view, R.id.userSignRole, "field 'mSignRole'",
                TextView.class);
        signRoleView = view;
        // Same routing as the sign view; click(View) tells the two apart by view id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.click(p0);
            }
        });
        target.loadFrameLayout = Utils.findRequiredViewAsType(source, R.id.sign_LoadFrameLayout, "field 'loadFrameLayout'", LoadFrameLayout.class);

        target.sign_background = Utils.findRequiredViewAsType(source, R.id.sign_background, "field 'sign_background'", RatioByWidthImageView.class);

        target.cl_sign = Utils.findRequiredViewAsType(source, R.id.cl_sign, "field 'cl_sign'", ConstraintLayout.class);

        target.signListBg = Utils.findRequiredViewAsType(source, R.id.rf_sign_list_bg, "field 'signListBg'", RatioFrameLayout.class);
    }

    @Override
    public void unbind() {
        UserSignInActivity target = this.target;
        // A second unbind throws, because the first one nulled target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tv_continue_day_num = null;
        target.tv_days_sum_num = null;
        target.tv_current_credits_num = null;

        target.userSign = null;
        target.mSignRole = null;
        target.loadFrameLayout = null;
        target.sign_background = null;
        target.cl_sign = null;
        target.signListBg = null;
        // The saved view references are what let the listeners be detached after the fields are
        // cleared.
        userSignView.setOnClickListener(null);
        userSignView = null;
        signRoleView.setOnClickListener(null);
        signRoleView = null;

        // Base bindings are released last, after this class's own fields and listeners.
        super.unbind();
    }
}
