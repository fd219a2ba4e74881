/*
 * Binds TransferActivity's three view fields by id from a root view and clears them on unbind. The
 * one-argument constructor uses the activity window's decor view as that root.
 */
package com.ixratia.app.module.deskwidget;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.internal.Utils;

import com.ixratia.app.R;
import com.ixratia.app.base.BaseActivity_ViewBinding;

public class TransferActivity_ViewBinding extends BaseActivity_ViewBinding {

    private TransferActivity activity;

    public TransferActivity_ViewBinding(TransferActivity target) {
        this(target, target.getWindow().getDecorView());
    }


    public TransferActivity_ViewBinding(TransferActivity target, View source) {
        super(target, source);
        this.activity = target;

        // findRequiredViewAsType fails when a view is missing or has the wrong type, and the
        // quoted field name appears in the error message.
        target.kr_logo = Utils.findRequiredViewAsType(source, R.id.kr_logo, "field 'kr_logo'", ImageView.class);
        target.iv_logo = Utils.findRequiredViewAsType(source, R.id.iv_logo, "field 'iv_logo'", ImageView.class);
        target.fl_container = Utils.findRequiredViewAsType(source, R.id.fl_container, "field 'fl_container'", RelativeLayout.class);

    }

    @Override
    public void unbind() {
        TransferActivity target = this.activity;
        // The activity reference is nulled on the first unbind, so a second unbind throws.
        if(target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            this.activity = null;
            target.kr_logo = null;
            target.iv_logo = null;
            target.fl_container = null;

            super.unbind();
        }
    }
}
