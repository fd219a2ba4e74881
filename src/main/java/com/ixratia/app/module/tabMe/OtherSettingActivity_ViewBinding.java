/*
 * Connects OtherSettingActivity's fields and click handling to its layout views. The constructor
 * looks up each required view by id and stores the switch and the personal information row on the
 * activity. It puts a DebouncingOnClickListener on the four rows, and each listener forwards to
 * the activity's onClick. It keeps its own references to those rows so that unbind can detach
 * their listeners and then clear the activity's fields; unbind succeeds only once per binding.
 */
package com.ixratia.app.module.tabMe;

import android.view.View;

import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixratia.app.R;
import com.ixratia.app.base.BaseActivity_ViewBinding;
import com.ixratia.app.ui.widget.SwitchButton;

public class OtherSettingActivity_ViewBinding extends BaseActivity_ViewBinding {
    /**
     * Set to null by unbind; a null value marks the bindings as already cleared.
     */
    private OtherSettingActivity target;
    /**
     * The four rows are kept only so that unbind can remove their click listeners.
     */
    private View personalInfoDownloadRoot;
    private View userServeRoot;
    private View privacyProtocolRoot;
    private View privacySettingRoot;

    @UiThread
    public OtherSettingActivity_ViewBinding(OtherSettingActivity target) {
        // Uses the window's decor view as the root in which views are looked up.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public OtherSettingActivity_ViewBinding(final OtherSettingActivity target, View source) {
        super(target, source);
        this.target = target;
        // findRequiredViewAsType throws, naming the field, if the id is absent from the layout or
        // the view has another type.
        target.switch_auto_video = Utils.findRequiredViewAsType(source, R.id.switch_auto_video, "field 'switch_auto_video'", SwitchButton.class);
        // The description names both the field and the method because this row is stored on the
        // activity and also forwards clicks.
        View view = Utils.findRequiredView(source, R.id.rl_personal_info_download_root, "field 'rl_personal_info_download_root' and method 'onClick'");
        target.rl_personal_info_download_root = view;
        this.personalInfoDownloadRoot = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // The other three rows need only click forwarding, so no activity field is set for them.
        View view2 = Utils.findRequiredView(source, R.id.rl_protocol_user_serve_root, "method 'onClick'");
        this.userServeRoot = view2;
        view2.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        View view3 = Utils.findRequiredView(source, R.id.rl_privacy_protocol_root, "method 'onClick'");
        this.privacyProtocolRoot = view3;
        view3.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        View view4 = Utils.findRequiredView(source, R.id.rl_privacy_setting_root, "method 'onClick'");
        this.privacySettingRoot = view4;
        view4.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    public void unbind() {
        OtherSettingActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Cleared first, so a second unbind call hits the exception above.
        this.target = null;
        target.switch_auto_video = null;
        target.rl_personal_info_download_root = null;
        // Removing the listeners drops the views' references to the activity, which each
        // forwarding listener holds.
        this.personalInfoDownloadRoot.setOnClickListener(null);
        this.personalInfoDownloadRoot = null;
        this.userServeRoot.setOnClickListener(null);
        this.userServeRoot = null;
        this.privacyProtocolRoot.setOnClickListener(null);
        this.privacyProtocolRoot = null;
        this.privacySettingRoot.setOnClickListener(null);
        this.privacySettingRoot = null;
        // The base binding clears what it bound after this class's own fields are cleared.
        super.unbind();
    }
}
