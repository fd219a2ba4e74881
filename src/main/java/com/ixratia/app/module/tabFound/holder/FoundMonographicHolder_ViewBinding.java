/*
 * Binds the holder's topic container from the item view and nulls it on unbind. Unbinding twice
 * throws, because target is cleared on the first call.
 */
package com.ixratia.app.module.tabFound.holder;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixratia.app.R;

public class FoundMonographicHolder_ViewBinding<T extends FoundMonographicHolder> implements Unbinder {
    protected T target;


    @UiThread
    public FoundMonographicHolder_ViewBinding(T target, View source) {
        this.target = target;

        // Fails with the quoted description if found_topic_ll is missing or is not a LinearLayout.
        target.found_topic_ll = Utils.findRequiredViewAsType(source, R.id.found_topic_ll, "field 'found_topic_ll'", LinearLayout.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.found_topic_ll = null;


        this.target = null;
    }
}
