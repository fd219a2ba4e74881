/*
 * Binds WebDetailActivity's view fields to views found by id under a source root, and clears them
 * again on unbind. Every lookup uses findOptionalViewAsType, so an id missing from the layout
 * leaves that field null rather than failing. A view of the wrong type is reported using the
 * quoted field description. The binding keeps its target until unbind, which may run only once.
 */
package com.ixratia.app.module.detail.news;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.internal.Utils;

import com.ixratia.app.R;
import com.ixratia.app.base.BaseActivity_ViewBinding;
import com.ixratia.app.base.LoadFrameLayout;
import com.ixratia.app.module.collect.mycollect.CollectSuccessPopView;

public class WebDetailActivity_ViewBinding extends BaseActivity_ViewBinding {

    private WebDetailActivity target;

    public WebDetailActivity_ViewBinding(WebDetailActivity target) {
        // Uses the window's decor view as the root, so the whole activity hierarchy is searched.
        this(target, target.getWindow().getDecorView());
    }

    public WebDetailActivity_ViewBinding(WebDetailActivity target, View source) {
        // The base binding sets up the base activity's fields before this class binds its own.
        super(target, source);

        this.target = target;

        target.loadFrameLayout = Utils.findOptionalViewAsType(source,
                R.id.container, "field 'loadFrameLayout'", LoadFrameLayout.class);
        target.mAuthorImageView = Utils.findOptionalViewAsType(source,
                R.id.imageView, "field 'mAuthorImageView'", ImageView.class);
        target.toolbarTitle = Utils.findOptionalViewAsType(source,
                R.id.toolbar_title, "field 'toolbarTitle'", TextView.class);
        target.toolbar = Utils.findOptionalViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        target.llToolbar = Utils.findOptionalViewAsType(source, R.id.ll_toolbar, "field 'llToolbar'", LinearLayout.class);
        target.cBack = Utils.findOptionalViewAsType(source, R.id.c_back, "field 'cBack'", ImageView.class);
        target.iv_collect = Utils.findOptionalViewAsType(source, R.id.iv_collect, "field 'iv_collect'", ImageView.class);
        target.iv_share = Utils.findOptionalViewAsType(source, R.id.iv_share, "field 'iv_share'", ImageView.class);
        target.cl_collect_success_pop_view = Utils.findOptionalViewAsType(source, R.id.cl_collect_success_pop_view, "field 'cl_collect_success_pop_view'", CollectSuccessPopView.class);
    }

    @Override
    public void unbind() {
        WebDetailActivity target = this.target;
        // A second unbind throws. The reference is cleared before the fields, so the binding no
        // longer holds the activity afterwards.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.loadFrameLayout = null;
        target.mAuthorImageView = null;
        target.toolbarTitle = null;
        target.toolbar = null;
        target.llToolbar = null;
        target.cBack = null;
        target.iv_collect = null;
        target.iv_share = null;
        target.cl_collect_success_pop_view = null;

        // The base fields are released last, in reverse of the order they were bound in the
        // constructor.
        super.unbind();
    }
}
