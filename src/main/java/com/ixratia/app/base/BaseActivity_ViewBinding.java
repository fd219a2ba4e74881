/*
 * Binds and clears BaseActivity's optional views: the constructor looks each id up in the given
 * view, the window's decor view by default, and assigns the field, and unbind sets every field
 * back to null.
 */
package com.ixratia.app.base;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixratia.app.R;

public class BaseActivity_ViewBinding implements Unbinder {
    private BaseActivity target;

    public BaseActivity_ViewBinding(BaseActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public BaseActivity_ViewBinding(BaseActivity target, View source) {
        this.target = target;

        // An optional lookup returns null instead of failing when the id is absent, which the null
        // checks in BaseActivity rely on.
        target.mToolbar = Utils.findOptionalViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
        target.baseBack = Utils.findOptionalViewAsType(source, R.id.c_back, "field 'baseBack'", ImageView.class);
        target.baseCBack = Utils.findOptionalViewAsType(source, R.id.c_back_author_home, "field 'baseCBack'", ImageView.class);
        target.baseCompBack = Utils.findOptionalViewAsType(source, R.id.c_back_company_home, "field 'baseCompBack'", ImageView.class);
        target.toolbar_title = Utils.findOptionalViewAsType(source, R.id.toolbar_title, "field 'toolbar_title'", TextView.class);
    }

    @Override
    public void unbind() {
        BaseActivity target = this.target;
        // A second unbind throws, because the target reference is cleared on the first call.
        if (target == null) { throw new IllegalStateException("Bindings already cleared."); }
        this.target = null;

        target.mToolbar = null;
        target.baseBack = null;
        target.baseCBack = null;
        target.baseCompBack = null;
        target.toolbar_title = null;
    }
}
