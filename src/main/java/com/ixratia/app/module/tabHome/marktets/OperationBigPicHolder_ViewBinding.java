/*
 * Finds the image, the description text, the ratio frame and the gradient view by id, and assigns
 * them to the holder. It then clears all four on unbind. Each lookup fails if its id is missing or
 * names a view of another type, so the layout must contain all four.
 */
package com.ixratia.app.module.tabHome.marktets;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixratia.app.R;
import com.ixratia.app.base.widget.RatioFrameLayout;

public class OperationBigPicHolder_ViewBinding implements Unbinder {

    private OperationBigPicHolder holder;


    public OperationBigPicHolder_ViewBinding(OperationBigPicHolder target, View source) {
        this.holder = target;

        target.ivBigPic = Utils.findRequiredViewAsType(source, R.id.iv_big_pic, "field 'ivBigPic'", ImageView.class);
        target.tvDescription = Utils.findRequiredViewAsType(source, R.id.tv_description, "field 'tvDescription'", TextView.class);
        target.rlCommonBigPicView = Utils.findRequiredViewAsType(source, R.id.rl_common_big_pic_view, "field 'rlCommonBigPicView'", RatioFrameLayout.class);
        target.ivGradientBg = Utils.findRequiredViewAsType(source, R.id.iv_gradient_bg, "field 'ivGradientBg'", ImageView.class);
    }

    @Override
    public void unbind() {
        OperationBigPicHolder target = holder;
        // The holder is nulled after this check, so a second unbind call throws instead of
        // clearing fields again.
        if (target == null) {throw new IllegalStateException("Bindings already cleared.");}
        holder = null;

        target.ivBigPic = null;
        target.tvDescription = null;
        target.rlCommonBigPicView = null;
        target.ivGradientBg = null;
    }
}
