/*
 * Binds KaikeHomeActivity's container and "mine" text view on top of the base activity binding.
 * Unbind clears them before the parent clears its own fields.
 */
package com.ixratia.app.module.xiaoetong;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.Utils;

import com.ixratia.app.R;
import com.ixratia.app.base.BaseActivity_ViewBinding;

public class KaikeHomeActivity_ViewBinding extends BaseActivity_ViewBinding {

    private KaikeHomeActivity target;

    /**
     * With no source given, lookups start from the window's decor view, which covers the whole
     * activity layout.
     */
    @UiThread
    public KaikeHomeActivity_ViewBinding(KaikeHomeActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public KaikeHomeActivity_ViewBinding(KaikeHomeActivity target, View source) {
        super(target, source);
        this.target = target;

        // Each lookup throws if the id is absent or the view is not of the given type.
        target.frameLayout = Utils.findRequiredViewAsType(source, R.id.frameLayout, "field 'frameLayout'", ViewGroup.class);
        target.tvMine = Utils.findRequiredViewAsType(source, R.id.tv_kaike_home_mine, "field 'tvMine'", TextView.class);
    }

    @Override
    public void unbind() {
        KaikeHomeActivity target = this.target;
        if (target == null) {
            // A second unbind throws because the first one nulled target.
            throw new IllegalStateException("Bindings already cleared.");
        }

        this.target = null;

        target.frameLayout = null;
        target.tvMine = null;

        super.unbind();
    }
}
