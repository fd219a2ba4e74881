/*
 * Wires NewsFlashFeedHolder's title, time and tag views from its layout and clears them again. The
 * constructor finds each by id and stores it on the holder; unbind nulls them and may run only
 * once.
 */
package com.ixratia.app.module.common.templateholder;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixratia.app.R;
import com.ixratia.app.ui.widget.TagsView;

public class NewsFlashFeedHolder_ViewBinding implements Unbinder {
    /**
     * The bound holder; null once unbound.
     */
    private NewsFlashFeedHolder target;

    @UiThread
    public NewsFlashFeedHolder_ViewBinding(NewsFlashFeedHolder target, View source) {
        this.target = target;

        // Throws if the id is absent or the view has another type.
        target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
        target.tv_time = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tv_time'", TextView.class);
        target.v_tags = Utils.findRequiredViewAsType(source, R.id.v_tags, "field 'v_tags'", TagsView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        NewsFlashFeedHolder target = this.target;
        // A second unbind throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tv_title = null;
        target.tv_time = null;
        target.v_tags = null;
    }
}
