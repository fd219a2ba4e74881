/*
 * Binds the activity's fragment container and "mine" text by id under a root view, after the base
 * binding has done its own fields. The one-argument constructor uses the window's decor view as
 * that root. unbind clears these fields, then lets the base class clear its own, and throws if
 * called a second time.
 */
package com.ixratia.app.module.xiaoetong;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.Utils;

import com.ixratia.app.R;
import com.ixratia.app.base.BaseActivity_ViewBinding;

public class KaikeActivity_ViewBinding extends BaseActivity_ViewBinding {
    private KaikeActivity activity;

    @UiThread
    public KaikeActivity_ViewBinding(KaikeActivity activity) {
        // The decor view holds the entire content hierarchy, so every bound id is searched there.
        this(activity, activity.getWindow().getDecorView());
    }

    @UiThread
    public KaikeActivity_ViewBinding(KaikeActivity activity, View source) {
        // Base fields are bound first so the base class is ready before this class adds its own.
        super(activity, source);
        this.activity = activity;
        activity.frameLayout = Utils.findRequiredViewAsType(source, R.id.frameLayout, "field 'frameLayout'", ViewGroup.class);
        activity.tvMine = Utils.findRequiredViewAsType(source, R.id.tv_kaike_home_mine, "field 'tvMine'", TextView.class);
    }

    @Override
    public void unbind() {
        KaikeActivity target = activity;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Nulling the stored activity first makes a repeated unbind fail at the check above.
        activity = null;
        target.frameLayout = null;
        target.tvMine = null;
        // Base fields are released last, in the reverse order of binding.
        super.unbind();
    }
}
