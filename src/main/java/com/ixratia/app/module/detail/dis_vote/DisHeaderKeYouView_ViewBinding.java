/*
 * Connects DisHeaderKeYouView's annotated fields to the views in a layout and later clears them.
 * The constructor fills each field from the source view, and unbind nulls the same fields, after
 * which this binding cannot be used again.
 */
package com.ixratia.app.module.detail.dis_vote;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixratia.app.R;

public class DisHeaderKeYouView_ViewBinding<T extends DisHeaderKeYouView> implements Unbinder {
    protected T target;

    @UiThread
    public DisHeaderKeYouView_ViewBinding(T target, View source) {
        this.target = target;

        // ButterKnife's findRequiredViewAsType throws an exception naming the field if the id is
        // missing or the view has another type.
        target.iv_image = Utils.findRequiredViewAsType(source, R.id.iv_image, "field 'iv_image'", ImageView.class);
        target.tv_name = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tv_name'", TextView.class);
        target.tv_tag = Utils.findRequiredViewAsType(source, R.id.tv_tag, "field 'tv_tag'", TextView.class);
        target.tv_content = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tv_content'", TextView.class);
        target.tv_desc = Utils.findRequiredViewAsType(source, R.id.tv_desc, "field 'tv_desc'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // A second unbind call fails here because the first one cleared the target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.iv_image = null;
        target.tv_name = null;
        target.tv_tag = null;
        target.tv_content = null;
        target.tv_desc = null;

        this.target = null;
    }
}
