/*
 * Connects MenuFragment's seven annotated view fields to views in the fragment's layout. The
 * constructor finds each view by id with a class check and assigns it, and unbind nulls all of
 * them. A binder can be unbound only once; a second call throws.
 */
package com.ixratia.app.module.tabHome.menu;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixratia.app.R;

public class MenuFragment_ViewBinding implements Unbinder {
    private MenuFragment target;

    @UiThread
    public MenuFragment_ViewBinding(MenuFragment target, View source) {
        this.target = target;
        target.ivMenuView = Utils.findRequiredViewAsType(source, R.id.iv_menu_view, "field 'ivMenuView'", ImageView.class);
        target.recyclerView_menu = Utils.findRequiredViewAsType(source, R.id.recyclerView_menu, "field 'recyclerView_menu'",
                MenuControlRecyclerView.class);
        target.tv_edit = Utils.findRequiredViewAsType(source, R.id.tv_edit, "field 'tv_edit'", TextView.class);
        target.tv_my_pd = Utils.findRequiredViewAsType(source, R.id.tv_my_pd, "field 'tv_my_pd'", TextView.class);
        target.fl_close = Utils.findRequiredViewAsType(source, R.id.fl_close, "field 'fl_close'", FrameLayout.class);
        target.rl_main = Utils.findRequiredViewAsType(source, R.id.rl_main, "field 'rl_main'", RelativeLayout.class);
        target.fl_main = Utils.findRequiredViewAsType(source, R.id.fl_main, "field 'fl_main'", FrameLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        MenuFragment target = this.target;
        // Guards against a second unbind, since target is cleared on the first.
        if (target == null) {throw new IllegalStateException("Bindings already cleared.");}
        this.target = null;

        target.ivMenuView = null;
        target.recyclerView_menu = null;
        target.tv_edit = null;
        target.tv_my_pd = null;
        target.fl_close = null;
        target.rl_main = null;
        target.fl_main = null;
    }
}
