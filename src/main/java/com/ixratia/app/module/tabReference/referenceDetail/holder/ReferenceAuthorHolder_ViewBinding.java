/*
 * Connects ReferenceAuthorHolder's avatar image and three text views to an inflated layout, and
 * clears them in unbind. The target is kept so unbind can reach it.
 */
package com.ixratia.app.module.tabReference.referenceDetail.holder;

import android.support.annotation.UiThread;
import android.support.annotation.CallSuper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixratia.app.R;

public class ReferenceAuthorHolder_ViewBinding<T extends ReferenceAuthorHolder> implements Unbinder {
    protected T target;

    @UiThread
    public ReferenceAuthorHolder_ViewBinding(T target, View source) {
        this.target = target;

        // Each lookup throws, naming the field, if the id is absent under source or the view is of
        // the wrong class.
        target.iv_avatar = Utils.findRequiredViewAsType(source, R.id.iv_avatar, "field 'iv_avatar'", ImageView.class);
        target.tv_name = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tv_name'", TextView.class);
        target.tv_position = Utils.findRequiredViewAsType(source, R.id.tv_position, "field 'tv_position'", TextView.class);
        target.tv_time = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tv_time'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // After one unbind, target is null, so calling it again throws here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        target.iv_avatar = null;
        target.tv_name = null;
        target.tv_position = null;
        target.tv_time = null;
        this.target = null;
    }
}
