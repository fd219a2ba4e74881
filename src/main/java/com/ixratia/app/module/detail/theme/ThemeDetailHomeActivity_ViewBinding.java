/*
 * Binds the activity's three `@BindView` fields by looking each up in the source view, on top of
 * the base class bindings; `unbind` nulls them and then lets the base class clear its own.
 */
package com.ixratia.app.module.detail.theme;

import android.view.View;
import android.view.ViewGroup;

import butterknife.internal.Utils;

import com.ixratia.app.R;
import com.ixratia.app.base.list.activity.BaseLoadWithHeaderActivity_ViewBinding;

public class ThemeDetailHomeActivity_ViewBinding extends BaseLoadWithHeaderActivity_ViewBinding {

    private ThemeDetailHomeActivity activity;
    public ThemeDetailHomeActivity_ViewBinding(ThemeDetailHomeActivity activity) {
        // Without an explicit source, views are looked up from the window's decor view.
        this(activity, activity.getWindow().getDecorView());
    }

    public ThemeDetailHomeActivity_ViewBinding(ThemeDetailHomeActivity activity, View source) {
        super(activity, source);
        this.activity = activity;
        activity.cl_theme = Utils.findRequiredView(source, R.id.cl_theme, "field 'cl_theme'");
        activity.cl_column = Utils.findRequiredView(source, R.id.cl_column, "field 'cl_column'");
        activity.column_info = Utils.findRequiredViewAsType(source, R.id.column_info, "field 'column_info'", ViewGroup.class);
    }

    @Override
    public void unbind() {
        ThemeDetailHomeActivity target = activity;
        if (target == null) {
            // Calling `unbind` a second time fails, since the activity reference is cleared on the
            // first call.
            throw new IllegalStateException("Bindings already cleared.");
        }
        activity = null;
        target.cl_theme = null;
        target.cl_column = null;
        target.column_info = null;
        super.unbind();
    }
}
