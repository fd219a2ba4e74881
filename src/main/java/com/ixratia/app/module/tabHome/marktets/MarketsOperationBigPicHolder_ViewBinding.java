/*
 * Fills the four view fields of MarketsOperationBigPicHolder from its root view by id, checking
 * each view's class. unbind clears them again, so the holder no longer holds references to its
 * views.
 */
package com.ixratia.app.module.tabHome.marktets;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixratia.app.R;
import com.ixratia.app.base.widget.RatioFrameLayout;

public class MarketsOperationBigPicHolder_ViewBinding implements Unbinder {
    private MarketsOperationBigPicHolder target;

    @UiThread
    public MarketsOperationBigPicHolder_ViewBinding(MarketsOperationBigPicHolder target, View source) {
        this.target = target;
        target.ivBigPic = Utils.findRequiredViewAsType(source, R.id.iv_big_pic, "field 'ivBigPic'", ImageView.class);
        target.tvDescription = Utils.findRequiredViewAsType(source, R.id.tv_description, "field 'tvDescription'",
                TextView.class);
        target.rlMarketsBigPicView = Utils.findRequiredViewAsType(source, R.id.rl_markets_big_pic_view,
                "field 'rlMarketsBigPicView'", RatioFrameLayout.class);
        target.ivGradientBg = Utils.findRequiredViewAsType(source, R.id.iv_gradient_bg, "field 'ivGradientBg'", ImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        MarketsOperationBigPicHolder target = this.target;
        // Unbinding twice throws, because the first call nulls target.
        if (target == null) {throw new IllegalStateException("Bindings already cleared.");}
        this.target = null;

        target.ivBigPic = null;
        target.tvDescription = null;
        target.rlMarketsBigPicView = null;
        target.ivGradientBg = null;
    }
}
