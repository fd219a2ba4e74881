/*
 * Binds the title and "more" text views of FoundTitleHolder from its layout and sets them back to
 * null on unbind; calling unbind twice throws.
 */
package com.ixratia.app.module.tabFound.holder;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixratia.app.R;

public class FoundTitleHolder_ViewBinding implements Unbinder {

    private FoundTitleHolder holder;

    @UiThread
    public FoundTitleHolder_ViewBinding(FoundTitleHolder target, View source) {
        this.holder = target;
        // Each lookup throws, naming the field, if the view is missing or is not a TextView.
        target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
        target.tv_more = Utils.findRequiredViewAsType(source, R.id.tv_more, "field 'tv_more'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        FoundTitleHolder target = this.holder;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.holder = null;

        target.tv_title = null;
        target.tv_more = null;
    }
}
