/*
 * Binds two extra views of a home feed list fragment on top of the views its base list binding
 * sets up, and clears them again on unbind. The base constructor runs first and the base unbind
 * runs last.
 */
package com.ixratia.app.module.tabHome.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.ixratia.app.R;
import com.ixratia.app.base.list.fragment.BaseLazyListFragment_ViewBinding;

public class HomeCommonFragment_ViewBinding extends BaseLazyListFragment_ViewBinding {
    private HomeCommonFragment target;

    public HomeCommonFragment_ViewBinding(HomeCommonFragment target, View source) {
        super(target, source);
        this.target = target;

        // Optional lookup: if the layout has no such id, the field is left null instead of
        // failing.
        target.tv_refresh_result = Utils.findOptionalViewAsType(source, R.id.tv_refresh_result, "field 'tv_refresh_result'", TextView.class);
        target.comment_header_bg_iv = Utils.findRequiredViewAsType(source, R.id.comment_header_bg_iv, "field 'comment_header_bg_iv'", ImageView.class);
    }

    @Override
    public void unbind() {
        HomeCommonFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tv_refresh_result = null;
        target.comment_header_bg_iv = null;

        super.unbind();
    }
}
