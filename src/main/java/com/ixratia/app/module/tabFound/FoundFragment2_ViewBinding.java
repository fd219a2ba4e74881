/*
 * Butter Knife binding for FoundFragment2 that runs the base list binding first and then assigns
 * the toolbar title, toolbar shadow and load frame views by id. unbind clears the same three
 * fields after the base unbind. findRequiredView throws if an id is missing from the inflated
 * layout.
 */
package com.ixratia.app.module.tabFound;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.ixratia.app.R;
import com.ixratia.app.base.LoadFrameLayout;
import com.ixratia.app.base.list.fragment.BaseListFragment_ViewBinding;

public class FoundFragment2_ViewBinding<T extends FoundFragment2> extends BaseListFragment_ViewBinding<T> {

    @UiThread
    public FoundFragment2_ViewBinding(T target, View source) {
        super(target, source);
        target.toolbar_title = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbar_title'", TextView.class);
        target.toolbar_shadow = Utils.findRequiredView(source, R.id.toolbar_shadow, "field 'toolbar_shadow'");
        target.mLoadFrameLayout = Utils.findRequiredViewAsType(source, R.id.loadFrameLayout, "field 'mLoadFrameLayout'", LoadFrameLayout.class);
    }

    @Override
    public void unbind() {
        // The target is read into a local before super.unbind runs, and the three fields are
        // cleared through that local.
        FoundFragment2 target = (FoundFragment2) this.target;
        super.unbind();
        target.toolbar_title = null;
        target.toolbar_shadow = null;
        target.mLoadFrameLayout = null;
    }
}
