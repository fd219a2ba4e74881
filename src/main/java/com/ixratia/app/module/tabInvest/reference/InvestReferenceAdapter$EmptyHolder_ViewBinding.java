/*
 * Binds and unbinds the retry text view of the empty-state holder. The constructor looks up
 * R.id.reference_emptyRetry in the root view and stores it on the holder. unbind clears the field
 * and the target, and a second call throws.
 */
package com.ixratia.app.module.tabInvest.reference;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixratia.app.R;

public class InvestReferenceAdapter$EmptyHolder_ViewBinding<T extends InvestReferenceAdapter.EmptyHolder> implements Unbinder {
    protected T target;

    @UiThread
    public InvestReferenceAdapter$EmptyHolder_ViewBinding(T target, View source) {
        this.target = target;

        // Throws, naming the field, if the view is missing from the layout or is not a TextView.
        target.referenceEmptyRetry = Utils.findRequiredViewAsType(source, R.id.reference_emptyRetry, "field 'referenceEmptyRetry'", TextView.class);
    }

    @Override
    @CallSuper public void unbind() {
        T target = this.target;
        // Guards against a double unbind. After the first call, target is null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.referenceEmptyRetry = null;

        this.target = null;
    }
}
