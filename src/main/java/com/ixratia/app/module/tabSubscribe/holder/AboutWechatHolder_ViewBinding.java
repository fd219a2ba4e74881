/*
 * Looks up the holder's text view by id on construction. unbind nulls that field and the stored
 * target, so a second unbind throws IllegalStateException.
 */
package com.ixratia.app.module.tabSubscribe.holder;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixratia.app.R;

public class AboutWechatHolder_ViewBinding<T extends AboutWechatHolder> implements Unbinder {
    protected T target;

    @UiThread
    public AboutWechatHolder_ViewBinding(T target, View source) {
        this.target = target;

        // The lookup fails unless the inflated layout has a TextView with this id.
        target.textView = Utils.findRequiredViewAsType(source, R.id.textView, "field 'textView'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.textView = null;
    }
}
