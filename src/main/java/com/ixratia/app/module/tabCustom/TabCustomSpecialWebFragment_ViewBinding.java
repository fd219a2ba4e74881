/*
 * Looks up the views of TabCustomSpecialWebFragment inside the given root view and stores them in
 * the fragment's fields, then clears them all on unbind. The constructor binds at once, and unbind
 * may follow only once, since a second call finds target already null and throws. Required lookups
 * fail when the view is missing, while optional lookups and plain findViewById calls leave the
 * field null, so code using those fields must expect null.
 */
package com.ixratia.app.module.tabCustom;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixratia.app.R;
import com.ixratia.app.base.LoadFrameLayout;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;

public class TabCustomSpecialWebFragment_ViewBinding implements Unbinder {
    private TabCustomSpecialWebFragment target;

    public TabCustomSpecialWebFragment_ViewBinding(TabCustomSpecialWebFragment target, View source) {
        this.target = target;

        // The first three views are required: a layout without fl_parent, ptr or web_exit makes
        // the constructor throw rather than leave a null field.
        target.fl_parent = Utils.findRequiredViewAsType(source, R.id.fl_parent, "field 'fl_parent'", LoadFrameLayout.class);
        target.mPtr = Utils.findRequiredViewAsType(source, R.id.ptr, "field 'mPtr'", PtrClassicFrameLayout.class);
        target.mExitBtn = Utils.findRequiredViewAsType(source, R.id.web_exit, "field 'mExitBtn'", ImageView.class);
        target.mTitleTv = Utils.findOptionalViewAsType(source, R.id.web_title, "field 'mTitleTv'", TextView.class);
        target.mMoreImg = Utils.findOptionalViewAsType(source, R.id.web_more, "field 'mMoreImg'", ImageView.class);
        target.mBackBtn = Utils.findOptionalViewAsType(source, R.id.c_back, "field 'mBackBtn'", ImageView.class);
        target.fl_header = Utils.findOptionalViewAsType(source, R.id.fl_header, "field 'fl_header'", FrameLayout.class);
        // These three are read as plain views with no type check, and stay null when the layout
        // lacks them.
        target.v_header_space = source.findViewById(R.id.v_header_space);
        target.rl_header_top = source.findViewById(R.id.rl_header_top);
        target.ll_header_buttons = Utils.findOptionalViewAsType(source, R.id.ll_header_buttons, "field 'll_header_buttons'", LinearLayout.class);
        target.v_status_bar_space = source.findViewById(R.id.v_status_bar_space);
    }

    @Override
    public void unbind() {
        TabCustomSpecialWebFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Dropping the target first makes any later unbind call hit the check above.
        this.target = null;
        target.fl_parent = null;
        target.mPtr = null;
        target.mExitBtn = null;
        target.mTitleTv = null;
        target.mMoreImg = null;
        target.mBackBtn = null;
        target.fl_header = null;
        target.v_header_space = null;
        target.rl_header_top = null;
        target.ll_header_buttons = null;
        target.v_status_bar_space = null;
    }
}
