/*
 * Looks up the title and summary TextViews by id inside the row view and assigns them to a
 * ThemeViewHolder, then nulls them again in unbind. A missing or wrongly typed view makes
 * findRequiredViewAsType fail while the holder is being built.
 */
package com.ixratia.app.module.tabHome.search.holder;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixratia.app.R;

public class ThemeViewHolder_ViewBinding implements Unbinder {
    private ThemeViewHolder target;

    @UiThread
    public ThemeViewHolder_ViewBinding(ThemeViewHolder target, View source) {
        this.target = target;
        target.mTitleView = Utils.findRequiredViewAsType(source, R.id.title, "field 'mTitleView'", TextView.class);
        target.mSummaryView = Utils.findRequiredViewAsType(source, R.id.summary, "field 'mSummaryView'", TextView.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        ThemeViewHolder target = this.target;
        // Because target is cleared below, a second unbind call throws here instead of silently
        // repeating.
        if (target == null)
            throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        target.mTitleView = null;
        target.mSummaryView = null;
    }
}
