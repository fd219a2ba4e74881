/*
 * Binds the five views of a ResearchReportHolder through ButterKnife. The constructor looks up
 * each id in source and stores the view in the holder's field, and unbind nulls those fields and
 * the holder reference.
 */
package com.ixratia.app.module.tabReference.reportList;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixratia.app.R;

public class ResearchReportHolder_ViewBinding<T extends ResearchReportHolder> implements Unbinder {
    protected T target;

    @UiThread
    public ResearchReportHolder_ViewBinding(T target, View source) {
        this.target = target;

        // Each lookup throws if its id is missing from source or the view has the wrong class.
        target.imageView = Utils.findRequiredViewAsType(source, R.id.imageView, "field 'imageView'", ImageView.class);
        target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
        target.tv_description = Utils.findRequiredViewAsType(source, R.id.tv_description, "field 'tv_description'", TextView.class);
        target.tv_date = Utils.findRequiredViewAsType(source, R.id.tv_date, "field 'tv_date'", TextView.class);
        // tag_new is bound as a plain View, so the badge can be any view type in the layout.
        target.tag_new = Utils.findRequiredView(source, R.id.tag_new, "field 'tag_new'");
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // A second unbind call throws because the first call cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.imageView = null;
        target.tv_title = null;
        target.tv_description = null;
        target.tv_date = null;
        target.tag_new = null;

        this.target = null;
    }
}
