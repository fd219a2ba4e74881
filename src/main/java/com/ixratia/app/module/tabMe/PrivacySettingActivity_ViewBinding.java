/*
 * Binds PrivacySettingActivity's four status labels and makes its four permission rows call the
 * activity's onClick. The labels are assigned straight into the activity's fields, while the row
 * views are kept here only so unbind can detach their listeners. Binding assigns the labels first,
 * then the rows. Unbind clears the activity's label fields, then removes the row listeners, and
 * finally lets the base binding release its own views.
 */
package com.ixratia.app.module.tabMe;

import android.view.View;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixratia.app.R;
import com.ixratia.app.base.BaseActivity_ViewBinding;

public class PrivacySettingActivity_ViewBinding extends BaseActivity_ViewBinding {
    private PrivacySettingActivity target;
    private View phoneStatusRootView;
    private View storageSpaceRootView;
    private View cameraRootView;
    private View floatingWindowRootView;

    /**
     * Searches from the window's decor view, so the activity's layout must already be in the
     * window.
     */
    public PrivacySettingActivity_ViewBinding(com.ixratia.app.module.tabMe.PrivacySettingActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    /**
     * target is final so the anonymous listeners below can capture it. Each listener calls onClick
     * on the activity passed in here.
     */
    public PrivacySettingActivity_ViewBinding(final PrivacySettingActivity target, View source) {
        super(target, source);
        this.target = target;
        View view;
        // Each lookup throws if its id is missing or the view is not a TextView. After binding,
        // onResume can therefore rely on all four labels being non-null.
        target.tv_phone_status_go_setting = Utils.findRequiredViewAsType(source, R.id.tv_phone_status_go_setting, "field 'tv_phone_status_go_setting'", TextView.class);
        target.tv_storage_space_go_setting = Utils.findRequiredViewAsType(source, R.id.tv_storage_space_go_setting, "field 'tv_storage_space_go_setting'", TextView.class);
        target.tv_camera_go_setting = Utils.findRequiredViewAsType(source, R.id.tv_camera_go_setting, "field 'tv_camera_go_setting'", TextView.class);
        target.tv_floating_window_go_setting = Utils.findRequiredViewAsType(source, R.id.tv_floating_window_go_setting, "field 'tv_floating_window_go_setting'", TextView.class);
        view = Utils.findRequiredView(source, R.id.cons_phone_status_permission_root, "method 'onClick'");
        phoneStatusRootView = view;
        // The debouncing listener filters rapid repeat taps before the activity's own fast-click
        // check sees them.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.cons_storage_space_permission_root, "method 'onClick'");
        storageSpaceRootView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.cons_camera_permission_root, "method 'onClick'");
        cameraRootView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.cons_floating_window_permission_root, "method 'onClick'");
        floatingWindowRootView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    @Override
    public void unbind() {
        PrivacySettingActivity target = this.target;
        // Calling unbind twice throws. The local copy lets the activity's fields be cleared after
        // this.target is nulled.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        target.tv_phone_status_go_setting = null;
        target.tv_storage_space_go_setting = null;
        target.tv_camera_go_setting = null;
        target.tv_floating_window_go_setting = null;
        phoneStatusRootView.setOnClickListener(null);
        phoneStatusRootView = null;
        storageSpaceRootView.setOnClickListener(null);
        storageSpaceRootView = null;
        cameraRootView.setOnClickListener(null);
        cameraRootView = null;
        floatingWindowRootView.setOnClickListener(null);
        floatingWindowRootView = null;
        super.unbind();
    }
}
