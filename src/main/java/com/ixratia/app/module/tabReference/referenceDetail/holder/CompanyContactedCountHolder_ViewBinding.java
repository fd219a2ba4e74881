/*
 * Connects CompanyContactedCountHolder's description and time text views to an inflated layout,
 * and releases them on unbind.
 */
package com.ixratia.app.module.tabReference.referenceDetail.holder;

import android.support.annotation.UiThread;
import android.support.annotation.CallSuper;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixratia.app.R;

public class CompanyContactedCountHolder_ViewBinding<T extends CompanyContactedCountHolder> implements Unbinder {

    protected T target;

    @UiThread
    public CompanyContactedCountHolder_ViewBinding(T target, View source) {
        this.target = target;

        // Either lookup throws, naming the field, if its id is missing under source or the view is
        // not a TextView.
        target.tv_description = Utils.findRequiredViewAsType(source, R.id.tv_description, "field 'tv_description'", TextView.class);
        target.tv_time = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tv_time'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // Stops a second unbind after target has been cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        target.tv_description = null;
        target.tv_time = null;
        this.target = null;
    }

}
