/*
 * Connects BindEmailActivity's ButterKnife-annotated fields and its click handler to the views of
 * the inflated layout. The constructor finds each required view in the source view and stores it
 * in the matching activity field. For the four clickable views it also attaches a debouncing
 * listener that forwards to the activity's onClick. Those four views are kept in private fields so
 * unbind can remove their listeners after the activity fields are nulled. The base binding is set
 * up before, and torn down before, this class's own bindings.
 */
package com.ixratia.app.module.account_manage.ui;

import androidx.annotation.UiThread;
import android.view.View;
import android.widget.EditText;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixratia.app.R;
import com.ixratia.app.base.BaseActivity_ViewBinding;
import com.ixratia.app.ui.widget.LoginCodeDownButton;
import com.ixratia.app.ui.widget.UserPrivacyProtocolView;

public class BindEmailActivity_ViewBinding<T extends BindEmailActivity> extends BaseActivity_ViewBinding {
    protected T target;

    /**
     * Kept only so unbind can detach the click listeners; the activity fields are cleared on their
     * own.
     */
    private View ivClearView;
    private View ivClearCodeView;
    private View inputActionView;
    private View tvGetVerificationView;

    @UiThread
    public BindEmailActivity_ViewBinding(T target, View source) {
        super(target, source);
        this.target = target;

        View view;
        // Each findRequired call throws IllegalStateException, naming the field, when the id is
        // missing from the layout, so removing a view from the layout fails at bind time.
        target.input_email = Utils.findRequiredViewAsType(source, R.id.input_email, "field 'input_email'", EditText.class);
        view = Utils.findRequiredView(source, R.id.iv_clear, "field 'iv_clear' and method 'onClick'");
        target.iv_clear = view;
        ivClearView = view;
        // Every debounced listener forwards to the single onClick, which branches on the view id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.input_code = Utils.findRequiredViewAsType(source, R.id.input_code, "field 'input_code'", EditText.class);
        view = Utils.findRequiredView(source, R.id.iv_clear_code, "field 'iv_clear_code' and method 'onClick'");
        target.iv_clear_code = view;
        ivClearCodeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.input_action, "field 'input_action' and method 'onClick'");
        target.input_action = view;
        inputActionView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_get_verification, "field 'tv_get_verification' and method 'onClick'");
        // Looked up as a plain View for the listener, then cast to LoginCodeDownButton; a view of
        // any other type makes the cast throw.
        target.tv_get_verification = Utils.castView(view, R.id.tv_get_verification, "field 'tv_get_verification'", LoginCodeDownButton.class);
        tvGetVerificationView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // Has no click binding; the activity only reads its selection state and sets a status
        // listener on it.
        target.v_user_privacy = Utils.findRequiredViewAsType(source, R.id.v_user_privacy, "field 'v_user_privacy'", UserPrivacyProtocolView.class);
    }

    @Override
    public void unbind() {
        T target = this.target;

        super.unbind();
        // Nulling the activity fields stops the activity from referencing the old view tree.
        target.input_email = null;
        target.iv_clear = null;
        target.input_code = null;
        target.iv_clear_code = null;
        target.input_action = null;
        target.tv_get_verification = null;
        target.v_user_privacy = null;

        // Removing each listener releases the anonymous class that holds the target.
        ivClearView.setOnClickListener(null);
        ivClearView = null;
        ivClearCodeView.setOnClickListener(null);
        ivClearCodeView = null;
        inputActionView.setOnClickListener(null);
        inputActionView = null;
        tvGetVerificationView.setOnClickListener(null);
        tvGetVerificationView = null;
    }
}
