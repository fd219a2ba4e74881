/*
 * Looks up the title, the content list and the button of a VoteCardBoxView by id and stores them
 * in its fields; a missing id makes the lookup throw. No click listeners are set here, because the
 * view attaches its own. unbind nulls the fields and throws if the binding was already cleared.
 */
package com.ixratia.app.ui.widget;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixratia.app.R;

public class VoteCardBoxView_ViewBinding implements Unbinder {

    private VoteCardBoxView target;

    /**
     * The view itself is the root for the lookups.
     */
    public VoteCardBoxView_ViewBinding(VoteCardBoxView target) {
        this(target, target);
    }

    public VoteCardBoxView_ViewBinding(VoteCardBoxView target, View source) {
        this.target = target;

        target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
        target.ll_content = Utils.findRequiredViewAsType(source, R.id.ll_content, "field 'll_content'", LinearLayout.class);
        target.tv_button = Utils.findRequiredViewAsType(source, R.id.tv_button, "field 'tv_button'", TextView.class);
    }

    @Override
    public void unbind() {
        VoteCardBoxView target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tv_title = null;
        target.ll_content = null;
        target.tv_button = null;
    }
}
