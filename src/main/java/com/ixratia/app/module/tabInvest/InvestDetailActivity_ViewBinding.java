/*
 * Binds InvestDetailActivity's input bar on top of the base activity bindings, searching either
 * the window's decor view or a given root view. On unbind it nulls the field first and then
 * releases the base bindings.
 */
package com.ixratia.app.module.tabInvest;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.internal.Utils;

import com.ixratia.app.R;
import com.ixratia.app.base.BaseActivity_ViewBinding;

public class InvestDetailActivity_ViewBinding extends BaseActivity_ViewBinding {
    private InvestDetailActivity target;

    public InvestDetailActivity_ViewBinding(InvestDetailActivity target) {
        // The one-argument form searches the whole window, so input_container must exist somewhere
        // in the activity's view tree as a LinearLayout.
        this(target, target.getWindow().getDecorView());
    }

    public InvestDetailActivity_ViewBinding(InvestDetailActivity target, View source) {
        super(target, source);
        this.target = target;

        target.inputContainer = Utils.findRequiredViewAsType(source, R.id.input_container, "field 'inputContainer'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        InvestDetailActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Nulling target first makes a second unbind throw.
        this.target = null;

        target.inputContainer = null;

        super.unbind();
    }
}
