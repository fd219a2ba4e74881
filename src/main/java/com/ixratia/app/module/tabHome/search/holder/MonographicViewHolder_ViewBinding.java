/*
 * Looks up the three TextViews of MonographicViewHolder by layout id in the constructor, using
 * Butter Knife's findRequiredViewAsType, which fails if a view is absent or of another type.
 * unbind nulls the same fields again.
 */
package com.ixratia.app.module.tabHome.search.holder;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixratia.app.R;

public class MonographicViewHolder_ViewBinding<T extends MonographicViewHolder> implements Unbinder {
    protected T target;

    @UiThread
    public MonographicViewHolder_ViewBinding(T target, View source) {
        this.target = target;

        target.mTitleView = Utils.findRequiredViewAsType(source, R.id.title, "field 'mTitleView'", TextView.class);
        target.mTimeView = Utils.findRequiredViewAsType(source, R.id.time, "field 'mTimeView'", TextView.class);
        target.tag = Utils.findRequiredViewAsType(source, R.id.tv_tag_flag, "field 'tag'", TextView.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        T target = this.target;
        // target is cleared at the end of unbind, so a second call throws here instead of touching
        // a released holder.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.mTitleView = null;
        target.mTimeView = null;
        target.tag = null;

        this.target = null;
    }
}
