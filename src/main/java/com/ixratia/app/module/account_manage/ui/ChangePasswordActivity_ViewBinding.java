/*
 * Connects the views of ChangePasswordActivity's layout to its fields and click handler. The
 * constructor looks up each required view in the source view, writes it into the activity's
 * package-level fields, and gives each of the seven clickable views a DebouncingOnClickListener
 * that forwards to onClick. unbind reverses this: it clears the target's fields, removes the
 * listeners, then lets the base class unbind. A second call to unbind throws because the target is
 * already null.
 */
package com.ixratia.app.module.account_manage.ui;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixratia.app.R;
import com.ixratia.app.base.BaseActivity_ViewBinding;
import com.ixratia.app.ui.widget.LoginCodeDownButton;

public class ChangePasswordActivity_ViewBinding extends BaseActivity_ViewBinding {
    /**
     * Set to null by unbind, which then serves as the already-cleared check.
     */
    private ChangePasswordActivity target;

    /**
     * The clickable views are held here too, so unbind can still remove their listeners after the
     * target's fields are nulled; tv_customer is held only here.
     */
    private View clearPasswordView;
    private View showPasswordView;
    private View deleteView;
    private View getVerificationView;
    private View soundCodeView;
    private View commitView;
    private View customerView;

    /**
     * Uses the window's decor view as the root, so the whole activity layout is searched.
     */
    public ChangePasswordActivity_ViewBinding(ChangePasswordActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public ChangePasswordActivity_ViewBinding(ChangePasswordActivity target, View source) {
        // The base binding runs first, before this class's own lookups.
        super(target, source);

        this.target = target;

        // findRequiredViewAsType throws if the id is missing or the view has the wrong type,
        // naming the field in the message.
        target.tv_current_phone = Utils.findRequiredViewAsType(source, R.id.tv_current_phone, "field 'tv_current_phone'", TextView.class);
        target.input_password = Utils.findRequiredViewAsType(source, R.id.input_password, "field 'input_password'", EditText.class);
        View view;
        // The description names both the field and the click method, so a lookup failure reports
        // both uses.
        view = Utils.findRequiredView(source, R.id.iv_clear_password, "field 'iv_clear_password' and method 'onClick'");
        target.iv_clear_password = view;
        clearPasswordView = view;
        // Butter Knife's debouncing listener drops a second click that arrives before the first
        // has been released on the main thread; every click then goes to the same onClick switch.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_show_password, "field 'iv_show_password' and method 'onClick'");
        target.iv_show_password = view;
        showPasswordView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.input_code = Utils.findRequiredViewAsType(source, R.id.input_code, "field 'input_code'", EditText.class);
        view = Utils.findRequiredView(source, R.id.iv_delete, "field 'iv_delete' and method 'onClick'");
        target.iv_delete = view;
        deleteView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_get_verification, "field 'tv_get_verification' and method 'onClick'");
        // The view is cast to LoginCodeDownButton for the field, while the plain View reference is
        // kept for the listener.
        target.tv_get_verification = Utils.castView(view, R.id.tv_get_verification, "field 'tv_get_verification'", LoginCodeDownButton.class);
        getVerificationView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_sound_code, "field 'tv_sound_code' and method 'onClick'");
        target.tv_sound_code = Utils.castView(view, R.id.tv_sound_code, "field 'tv_sound_code'", LoginCodeDownButton.class);
        soundCodeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_commit, "field 'tv_commit' and method 'onClick'");
        target.tv_commit = view;
        commitView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.ll_code_voice = Utils.findRequiredView(source, R.id.ll_code_voice, "field 'll_code_voice'");
        target.account_unavailable = Utils.findRequiredView(source, R.id.account_unavailable, "field 'account_unavailable'");
        // tv_customer is looked up only for its click; the activity has no field for it.
        view = Utils.findRequiredView(source, R.id.tv_customer, "method 'onClick'");
        customerView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    public void unbind() {
        // A local copy lets this.target be cleared first while the old target's fields are still
        // nulled.
        ChangePasswordActivity target = this.target;
        if (target == null)
            throw new IllegalStateException("Bindings already cleared.");

        this.target = null;

        target.tv_current_phone = null;
        target.input_password = null;
        target.iv_clear_password = null;
        target.iv_show_password = null;
        target.input_code = null;
        target.iv_delete = null;
        target.tv_get_verification = null;
        target.tv_sound_code = null;
        target.tv_commit = null;
        target.ll_code_voice = null;
        target.account_unavailable = null;

        // Removing each listener drops the view's reference back to the activity.
        clearPasswordView.setOnClickListener(null);
        clearPasswordView = null;
        showPasswordView.setOnClickListener(null);
        showPasswordView = null;
        deleteView.setOnClickListener(null);
        deleteView = null;
        getVerificationView.setOnClickListener(null);
        getVerificationView = null;
        soundCodeView.setOnClickListener(null);
        soundCodeView = null;
        commitView.setOnClickListener(null);
        commitView = null;
        customerView.setOnClickListener(null);
        customerView = null;

        // The base class unbinds last, after this class's own bindings are cleared.
        super.unbind();
    }
}
