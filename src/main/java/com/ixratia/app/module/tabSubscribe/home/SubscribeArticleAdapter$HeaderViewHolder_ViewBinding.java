/*
 * Binds the header row's count, order and format text views from an inflated item view into a
 * SubscribeArticleAdapter.HeaderViewHolder, and clears them again in unbind. unbind takes the
 * stored target and nulls it before clearing the fields, so it works once per binding object.
 */
package com.ixratia.app.module.tabSubscribe.home;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixratia.app.R;

public class SubscribeArticleAdapter$HeaderViewHolder_ViewBinding implements Unbinder {

    private SubscribeArticleAdapter.HeaderViewHolder target;

    public SubscribeArticleAdapter$HeaderViewHolder_ViewBinding(SubscribeArticleAdapter.HeaderViewHolder target, View source) {
        this.target = target;

        // Each lookup throws an exception naming the field if the id is missing from the layout or
        // the view is not a TextView.
        target.mCountView = Utils.findRequiredViewAsType(source, R.id.count, "field 'mCountView'", TextView.class);
        target.mOrderView = Utils.findRequiredViewAsType(source, R.id.order, "field 'mOrderView'", TextView.class);
        target.mFormatView = Utils.findRequiredViewAsType(source, R.id.format, "field 'mFormatView'", TextView.class);
    }

    @Override
    public void unbind() {
        SubscribeArticleAdapter.HeaderViewHolder target = this.target;
        // A second unbind finds the target already cleared and throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mCountView = null;
        target.mOrderView = null;
        target.mFormatView = null;

    }
}
