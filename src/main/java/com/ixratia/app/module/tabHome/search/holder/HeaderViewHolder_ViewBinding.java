/*
 * Binds the title and "more" link TextViews of a HeaderViewHolder by id. unbind drops the target
 * and nulls both fields, and a second call throws IllegalStateException.
 */
package com.ixratia.app.module.tabHome.search.holder;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixratia.app.R;

public class HeaderViewHolder_ViewBinding implements Unbinder {
    private HeaderViewHolder target;

    public HeaderViewHolder_ViewBinding(HeaderViewHolder target, View source) {
        this.target = target;

        target.mTitleView = Utils.findRequiredViewAsType(source, R.id.title, "field 'mTitleView'", TextView.class);
        // The header layout must contain tv_header_more; if the id is missing, construction
        // throws.
        target.tv_header_more = Utils.findRequiredViewAsType(source, R.id.tv_header_more, "field 'tv_header_more'", TextView.class);
    }

    @Override
    public void unbind() {
        HeaderViewHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTitleView = null;
        target.tv_header_more = null;
    }
}
