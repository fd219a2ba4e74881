/*
 * Butter Knife binding for LogoActivity. The constructor looks up the four required views by id
 * and stores them in the activity's fields. The image and skip views also send clicks to onClick
 * through debouncing listeners, and unbind() clears both the fields and those listeners.
 */
package com.ixratia.login.ui;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixratia.app.R;
import com.ixratia.app.base.BaseActivity_ViewBinding;

public class LogoActivity_ViewBinding<T extends LogoActivity> extends BaseActivity_ViewBinding<T> {

    /**
     * Kept only so unbind() can detach their listeners.
     */
    private View ivLogoView;

    private View tvSkipView;

    @UiThread
    public LogoActivity_ViewBinding(final T target, View source) {
        super(target, source);
        // A required lookup fails with the given description when the layout lacks the id.
        target.bottom_logo_layout = Utils.findRequiredViewAsType(source, R.id.bottom_logo_layout, "field 'bottom_logo_layout'", RelativeLayout.class);
        View view;
        view = Utils.findRequiredView(source, R.id.iv_logo, "field 'iv_logo' and method 'onClick'");
        target.iv_logo = Utils.castView(view, R.id.iv_logo, "field 'iv_logo'", ImageView.class);
        ivLogoView = view;
        // Filters rapid repeat taps before passing the click to onClick.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_skip, "field 'tv_skip' and method 'onClick'");
        target.tv_skip = Utils.castView(view, R.id.tv_skip, "field 'tv_skip'", TextView.class);
        tvSkipView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
        target.layout_adv = Utils.findRequiredViewAsType(source, R.id.layout_adv, "field 'layout_adv'", FrameLayout.class);
    }

    @Override
    public void unbind() {
        T target = this.target;

        super.unbind();
        // The fields are nulled after super.unbind() so the activity no longer holds the views.
        target.bottom_logo_layout = null;
        target.iv_logo = null;
        target.tv_skip = null;
        target.layout_adv = null;

        // Removing the listeners drops their reference to the activity.
        ivLogoView.setOnClickListener(null);
        ivLogoView = null;
        tvSkipView.setOnClickListener(null);
        tvSkipView = null;
    }
}
