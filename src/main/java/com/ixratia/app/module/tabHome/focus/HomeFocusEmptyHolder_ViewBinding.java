/*
 * Fills the empty-state holder's four view fields from the inflated row and checks that the
 * message view is a TextView. unbind nulls the fields and drops the target, so a repeat unbind
 * throws IllegalStateException.
 */
package com.ixratia.app.module.tabHome.focus;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixratia.app.R;

public class HomeFocusEmptyHolder_ViewBinding<T extends HomeFocusEmptyHolder> implements Unbinder {

    protected T target;

    @UiThread
    public HomeFocusEmptyHolder_ViewBinding(T target, View source) {
        this.target = target;

        target.container_focus_me = Utils.findRequiredView(source, R.id.container_focus_me, "field 'container_focus_me'");
        target.container_focus_more = Utils.findRequiredView(source, R.id.container_focus_more, "field 'container_focus_more'");
        // findRequiredViewAsType also casts, so a layout whose empty_text is not a TextView fails
        // here rather than later in bind().
        target.empty_text = Utils.findRequiredViewAsType(source, R.id.empty_text, "field 'empty_text'", TextView.class);
        target.tv_go_to_look = Utils.findRequiredView(source, R.id.tv_go_to_look, "field 'tv_go_to_look'");
    }

    @Override
    @CallSuper public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.container_focus_me = null;
        target.container_focus_more = null;
        target.empty_text = null;
        target.tv_go_to_look = null;

        // Clearing the target here is what lets the null check above catch a repeat unbind.
        this.target = null;
    }

}
