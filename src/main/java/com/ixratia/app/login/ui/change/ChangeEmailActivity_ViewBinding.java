/*
 * Connects ChangeEmailActivity to its layout. The two panels and the two InputEmailView fields are
 * looked up by id and assigned, and the next and bind-mobile views get debouncing listeners that
 * forward to the activity's onClick. findRequiredView throws when an id is absent, so the layout
 * must contain all six ids.
 */
package com.ixratia.app.login.ui.change;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixratia.app.R;
import com.ixratia.app.base.BaseActivity_ViewBinding;

public class ChangeEmailActivity_ViewBinding extends BaseActivity_ViewBinding {
    private ChangeEmailActivity target;

    /**
     * Both clickable views are held only so unbind can detach their listeners.
     */
    private View nextView;

    private View goBindMobileView;

    public ChangeEmailActivity_ViewBinding(ChangeEmailActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public ChangeEmailActivity_ViewBinding(final ChangeEmailActivity target, View source) {
        super(target, source);

        this.target = target;

        View view;
        // The panels are bound as plain View because only their visibility is changed.
        target.ll_change_mail = Utils.findRequiredView(source, R.id.ll_change_mail, "field 'll_change_mail'");
        target.ll_bind_mobile = Utils.findRequiredView(source, R.id.ll_bind_mobile, "field 'll_bind_mobile'");
        // findRequiredViewAsType also checks the class, so these ids must be InputEmailView
        // instances in the layout.
        target.old_mail = Utils.findRequiredViewAsType(source, R.id.old_mail, "field 'old_mail'", InputEmailView.class);
        target.new_mail = Utils.findRequiredViewAsType(source, R.id.new_mail, "field 'new_mail'", InputEmailView.class);
        view = Utils.findRequiredView(source, R.id.tv_next, "method 'onClick'");
        nextView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_go_bind_mobile, "method 'onClick'");
        goBindMobileView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });
    }

    @Override
    public void unbind() {
        ChangeEmailActivity target = this.target;
        // A second unbind throws because target was cleared by the first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ll_change_mail = null;
        target.ll_bind_mobile = null;
        target.old_mail = null;
        target.new_mail = null;

        // Listeners are removed before the references are dropped, so the views stop forwarding
        // clicks to an unbound activity.
        nextView.setOnClickListener(null);
        nextView = null;
        goBindMobileView.setOnClickListener(null);
        goBindMobileView = null;

        super.unbind();
    }
}
