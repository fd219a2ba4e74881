/*
 * Finds the title TextView, the whole-topic link view and the row LinearLayout, stores them in
 * BigMonographicHolder, and clears them again on unbind. Each lookup throws if its view is
 * missing, and the title and container lookups also throw if the view has the wrong type, so the
 * card layout must have all three ids.
 */
package com.ixratia.app.module.tabHome.recommand;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixratia.app.R;

public class BigMonographicHolder_ViewBinding<T extends BigMonographicHolder> implements Unbinder {
    protected T target;

    @UiThread
    public BigMonographicHolder_ViewBinding(T target, View source) {
        this.target = target;
        target.tv_big_monographic_title = Utils.findRequiredViewAsType(source, R.id.tv_big_monographic_title, "field 'tv_big_monographic_title'", TextView.class);
        target.container_to_whole_monographic = Utils.findRequiredView(source, R.id.container_to_whole_monographic, "field 'container_to_whole_monographic'");
        target.container = Utils.findRequiredViewAsType(source, R.id.container, "field 'container'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // This check turns a repeated unbind into an IllegalStateException instead of a silent
        // no-op.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.tv_big_monographic_title = null;
        target.container_to_whole_monographic = null;
        target.container = null;

        this.target = null;
    }
}
