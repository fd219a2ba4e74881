/*
 * Binds the four views of a ReportDomainHolder through ButterKnife. The constructor finds each
 * view by id in source and assigns it to the holder; unbind clears those fields and drops the
 * holder reference.
 */
package com.ixratia.app.module.tabReference.reportDomainList;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixratia.app.R;

public class ReportDomainHolder_ViewBinding<T extends ReportDomainHolder> implements Unbinder {
    protected T target;

    @UiThread
    public ReportDomainHolder_ViewBinding(T target, View source) {
        this.target = target;

        // Each lookup throws if the id is missing or the view has a different type, so the layout
        // and the fields must stay in step.
        target.imageView = Utils.findRequiredViewAsType(source, R.id.imageView, "field 'imageView'", ImageView.class);
        target.tv_description = Utils.findRequiredViewAsType(source, R.id.tv_description, "field 'tv_description'", TextView.class);
        target.tv_time = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tv_time'", TextView.class);
        target.tv_author = Utils.findRequiredViewAsType(source, R.id.tv_author, "field 'tv_author'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // Calling unbind twice throws, since target is null after the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.imageView = null;
        target.tv_description = null;
        target.tv_time = null;
        target.tv_author = null;

        this.target = null;
    }
}
