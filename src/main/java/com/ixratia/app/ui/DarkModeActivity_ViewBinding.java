/*
 * Binds DarkModeActivity's three radio buttons and its radio group to the views with matching ids,
 * then clears those fields again on unbind. Binding fails with an error if a required view is
 * missing from the layout.
 */
package com.ixratia.app.ui;

import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.internal.Utils;

import com.ixratia.app.R;
import com.ixratia.app.base.BaseActivity_ViewBinding;

public class DarkModeActivity_ViewBinding extends BaseActivity_ViewBinding {
    private DarkModeActivity activity;

    public DarkModeActivity_ViewBinding(DarkModeActivity activity) {
        // With no source view given, views are looked up in the activity window's decor view.
        this(activity, activity.getWindow().getDecorView());
    }

    public DarkModeActivity_ViewBinding(DarkModeActivity activity, View source) {
        super(activity, source);
        this.activity = activity;

        activity.followSystem = Utils.findRequiredViewAsType(source, R.id.follow_system, "field 'followSystem'", RadioButton.class);
        activity.dayMode = Utils.findRequiredViewAsType(source, R.id.day_mode, "field 'dayMode'", RadioButton.class);
        activity.nightMode = Utils.findRequiredViewAsType(source, R.id.night_mode, "field 'nightMode'", RadioButton.class);
        activity.darkRadio = Utils.findRequiredViewAsType(source, R.id.dark_radio, "field 'darkRadio'", RadioGroup.class);
    }

    @Override
    public void unbind() {
        DarkModeActivity target = activity;
        // A second unbind call throws, because the first call clears the target reference.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        activity = null;


        target.followSystem = null;
        target.dayMode = null;
        target.nightMode = null;
        target.darkRadio = null;

        super.unbind();
    }
}
