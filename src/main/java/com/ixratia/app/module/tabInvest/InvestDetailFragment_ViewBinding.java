/*
 * Binds InvestDetailFragment's input and inputContainer fields to the R.id.input and
 * R.id.input_container views found in the source view, and clears both fields again on unbind.
 */
package com.ixratia.app.module.tabInvest;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixratia.app.R;

public class InvestDetailFragment_ViewBinding<T extends InvestDetailFragment> implements Unbinder {
    protected T target;

    @UiThread
    public InvestDetailFragment_ViewBinding(T target, View source) {
        this.target = target;

        // findRequiredViewAsType fails at bind time if a view is absent or of the wrong type,
        // instead of leaving a null field.
        target.input = Utils.findRequiredViewAsType(source, R.id.input, "field 'input'", TextView.class);
        target.inputContainer = Utils.findRequiredViewAsType(source, R.id.input_container, "field 'inputContainer'",
                LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // Bindings can be cleared only once; target is nulled at the end, so a second unbind
        // throws.
        if (target == null) { throw new IllegalStateException("Bindings already cleared."); }

        target.input = null;
        target.inputContainer = null;

        this.target = null;
    }
}
