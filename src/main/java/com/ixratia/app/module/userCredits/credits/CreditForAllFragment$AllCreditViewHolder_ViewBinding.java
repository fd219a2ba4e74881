/*
 * Connects a credit row's holder to its views. The constructor looks up the type, time and score
 * text views by id and stores them in the holder's fields, and unbind clears those fields so the
 * holder no longer references the row.
 */
package com.ixratia.app.module.userCredits.credits;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixratia.app.R;

public class CreditForAllFragment$AllCreditViewHolder_ViewBinding<T extends CreditForAllFragment.AllCreditViewHolder> implements Unbinder {

    protected T target;

    @UiThread
    public CreditForAllFragment$AllCreditViewHolder_ViewBinding(T target, View source) {
        this.target = target;
        // Each lookup throws an exception naming the field when the view id is absent from the row
        // layout.
        target.mSignType = Utils.findRequiredViewAsType(source, R.id.userSignType, "field 'mSignType'", TextView.class);
        target.mSignTime = Utils.findRequiredViewAsType(source, R.id.userSignTime, "field 'mSignTime'", TextView.class);
        target.mSignScore = Utils.findRequiredViewAsType(source, R.id.userSignScore, "field 'mSignScore'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        // Clearing target makes a second unbind throw instead of silently succeeding.
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.mSignType = null;
        target.mSignTime = null;
        target.mSignScore = null;

        this.target = null;
    }
}
