/*
 * Connects the circle header's four child views to its fields and nulls them on unbind. The
 * one-argument constructor uses the header itself as the search root, because its children are
 * inflated into it. Each lookup throws if an id is missing or has the wrong class. A second unbind
 * throws IllegalStateException.
 */
package com.ixratia.app.module.circle;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixratia.app.R;
import com.ixratia.app.ui.widget.FakeBoldTextView;

public class CircleDetailHeader_ViewBinding implements Unbinder {
    private CircleDetailHeader target;

    public CircleDetailHeader_ViewBinding(CircleDetailHeader target) {
        // The header is both the target and the view searched.
        this(target, target);
    }

    public CircleDetailHeader_ViewBinding(CircleDetailHeader target, View source) {
        this.target = target;

        target.iv_circle = Utils.findRequiredViewAsType(source, R.id.iv_circle, "field 'iv_circle'", ImageView.class);
        target.tv_circle_title = Utils.findRequiredViewAsType(source, R.id.tv_circle_title, "field 'tv_circle_title'", FakeBoldTextView.class);
        target.tv_num = Utils.findRequiredViewAsType(source, R.id.tv_num, "field 'tv_num'", TextView.class);
        target.tv_circle_desc = Utils.findRequiredViewAsType(source, R.id.tv_circle_desc, "field 'tv_circle_desc'", TextView.class);
    }

    @Override
    public void unbind() {
        // The target is nulled before the fields are cleared, so any later call fails the check
        // above.
        CircleDetailHeader target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.iv_circle = null;
        target.tv_circle_title = null;
        target.tv_num = null;
        target.tv_circle_desc = null;
    }
}
