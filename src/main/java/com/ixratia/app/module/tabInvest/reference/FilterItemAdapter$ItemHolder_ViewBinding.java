/*
 * Binds and unbinds the text view of a filter item holder. The constructor looks up R.id.textView
 * in the holder's root view and assigns it to the holder. unbind clears that field and may be
 * called only once.
 */
package com.ixratia.app.module.tabInvest.reference;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixratia.app.R;

public class FilterItemAdapter$ItemHolder_ViewBinding<T extends FilterItemAdapter.ItemHolder> implements Unbinder {
    protected T target;

    @UiThread
    public FilterItemAdapter$ItemHolder_ViewBinding(T target, View source) {
        this.target = target;

        // Throws, naming the field, if the layout has no view with this id or the view is not a
        // TextView.
        target.textView = Utils.findRequiredViewAsType(source, R.id.textView, "field 'textView'", TextView.class);
    }

    @Override
    @CallSuper public void unbind() {
        T target = this.target;
        // A second unbind finds target already null and throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.textView = null;

        this.target = null;
    }
}
