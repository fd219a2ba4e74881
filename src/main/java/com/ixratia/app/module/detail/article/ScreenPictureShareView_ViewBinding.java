/*
 * Binds iv_qp_code and iv_screen_capture of ScreenPictureShareView by id through
 * findRequiredViewAsType. That call throws if either view is missing or of another type. The
 * one-argument constructor searches the target itself.
 */
package com.ixratia.app.module.detail.article;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixratia.app.R;

/**
 * 截屏分享View
 *
 */
public class ScreenPictureShareView_ViewBinding implements Unbinder {
    private ScreenPictureShareView target;

    public ScreenPictureShareView_ViewBinding(ScreenPictureShareView target) {
        this(target, target);
    }

    public ScreenPictureShareView_ViewBinding(ScreenPictureShareView target, View source) {
        this.target = target;
        target.iv_qp_code = Utils.findRequiredViewAsType(source, R.id.iv_qp_code, "field 'iv_qp_code'", ImageView.class);
        target.iv_screen_capture = Utils.findRequiredViewAsType(source, R.id.iv_screen_capture, "field 'iv_screen_capture'", ImageView.class);
    }

    @Override
    public void unbind() {
        ScreenPictureShareView target = this.target;
        // target is cleared before the fields, so calling unbind a second time throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.iv_qp_code = null;
        target.iv_screen_capture = null;
    }
}
