/*
 * Extends the base activity binding with this screen's views. Two of them, the sign button and the
 * rules text, also get debounced click listeners that both forward to the activity's click method,
 * which tells them apart by id. Every other view is only looked up and cast. unbind clears all
 * these fields, detaches both listeners and drops the kept view references. Each lookup fails at
 * construction if the layout lacks the id or uses another widget type.
 */
package com.ixratia.app.module.userCredits.sign;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixratia.app.R;
import com.ixratia.app.base.LoadFrameLayout;
import com.ixratia.app.base.BaseActivity_ViewBinding;
import com.ixratia.app.ui.widget.SwitchButton;

public class UserSignActivity_ViewBinding<T extends UserSignActivity> extends BaseActivity_ViewBinding<T> {
    /**
     * Kept only so unbind can detach the click listeners from these two views.
     */
    private View signQuickView;
    private View signRoleView;

    @UiThread
    public UserSignActivity_ViewBinding(T target, View source) {
        super(target, source);

        View view;
        // One lookup serves both the field and the click target, so the error message names both.
        view = Utils.findRequiredView(source, R.id.userSign, "field 'mSignQuick' and method 'click'");
        target.mSignQuick = Utils.castView(view, R.id.userSign, "field 'mSignQuick'", TextView.class);
        signQuickView = view;
        // The debouncing listener drops a second rapid tap, so a double tap does not send two sign
        // requests.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.click(v);
            }
        });
        target.mSignContinueDays = Utils.findRequiredViewAsType(source, R.id.user_sign_remind_days_right, "field 'mSignContinueDays'", TextView.class);
        target.mSignContinueFirstDays = Utils.findRequiredViewAsType(source, R.id.user_sign_remind_days_left, "field 'mSignContinueFirstDays'", TextView.class);
        target.mSignContinueSecondDays = Utils.findRequiredViewAsType(source, R.id.user_sign_remind_days_mid, "field 'mSignContinueSecondDays'", TextView.class);
        target.mSignBottonContext = Utils.findRequiredViewAsType(source, R.id.userSignBottomContext, "field 'mSignBottonContext'", TextView.class);
        view = Utils.findRequiredView(source, R.id.userSignRole, "field 'mSignRole' and method 'click'");
        target.mSignRole = Utils.castView(view, R.id.userSignRole, "field 'mSignRole'", TextView.class);
        signRoleView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.click(v);
            }
        });
        target.mSignGroup = Utils.findRequiredView(source, R.id.user_sign_day_group, "field 'mSignGroup'");
        target.mGiftImage = Utils.findRequiredViewAsType(source, R.id.user_sign_gift_image, "field 'mGiftImage'", ImageView.class);
        target.mSwitchSignRemind = Utils.findRequiredViewAsType(source, R.id.switch_sign_remind, "field 'mSwitchSignRemind'", SwitchButton.class);
        target.loadFrameLayout = Utils.findRequiredViewAsType(source, R.id.sign_LoadFrameLayout, "field 'loadFrameLayout'", LoadFrameLayout.class);
    }

    @Override
    public void unbind() {
        // The target is read into a local before super.unbind, and the fields are cleared through
        // that local.
        UserSignActivity target = this.target;
        super.unbind();
        target.mSignQuick = null;
        target.mSignContinueDays = null;
        target.mSignContinueFirstDays = null;
        target.mSignContinueSecondDays = null;
        target.mSignBottonContext = null;
        target.mSignRole = null;
        target.mSignGroup = null;
        target.mGiftImage = null;
        target.mSwitchSignRemind = null;
        target.loadFrameLayout = null;
        // Detaching the listeners releases the activity from the views they hold.
        signQuickView.setOnClickListener(null);
        signQuickView = null;
        signRoleView.setOnClickListener(null);
        signRoleView = null;
    }
}
