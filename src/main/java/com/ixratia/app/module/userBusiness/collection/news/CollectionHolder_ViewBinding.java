/*
 * Binds CollectionHolder's title and type text fields to the R.id.title and R.id.type views in the
 * source view, and clears both on unbind.
 */
package com.ixratia.app.module.userBusiness.collection.news;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixratia.app.R;

public class CollectionHolder_ViewBinding<T extends CollectionHolder> implements Unbinder {
    protected T target;

    @UiThread
    public CollectionHolder_ViewBinding(T target, View source) {
        this.target = target;

        target.mTitleView = Utils.findRequiredViewAsType(source, R.id.title, "field 'mTitleView'", TextView.class);
        target.mTypeView = Utils.findRequiredViewAsType(source, R.id.type, "field 'mTypeView'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // Bindings can be cleared only once; target is nulled at the end, so a repeated unbind
        // throws instead of silently doing nothing.
        if (target == null) { throw new IllegalStateException("Bindings already cleared."); }

        target.mTitleView = null;
        target.mTypeView = null;

        this.target = null;
    }
}
