/*
 * Finds the title TextView and the more view for VideoTitleHolder and clears both again on unbind,
 * which may be called only once.
 */
package com.ixratia.app.module.tabHome.holder;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixratia.app.R;

public class VideoTitleHolder_ViewBinding<T extends VideoTitleHolder> implements Unbinder {
    protected T target;

    @UiThread
    public VideoTitleHolder_ViewBinding(T target, View source) {
        this.target = target;
        target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
        // tv_more is looked up as a plain View with no type check, so any view with this id fits.
        // tv_title must be a TextView or binding throws.
        target.tv_more = Utils.findRequiredView(source, R.id.tv_more, "field 'tv_more'");
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.tv_title = null;
        target.tv_more = null;

        this.target = null;
    }
}
