/*
 * Fills the logo and title fields of a hot-circle cell holder when VH calls ButterKnife.bind,
 * throwing if either view is absent. unbind nulls both fields and the stored target, and a second
 * call throws IllegalStateException.
 */
package com.ixratia.app.module.tabFound;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixratia.app.R;

public class DynamicHotCirclesItemAdapter$VH_ViewBinding implements Unbinder {
    private DynamicHotCirclesItemAdapter.VH target;

    @UiThread
    public DynamicHotCirclesItemAdapter$VH_ViewBinding(DynamicHotCirclesItemAdapter.VH target, View source) {
        this.target = target;

        target.ivCircleLogo = Utils.findRequiredViewAsType(source, R.id.iv_circle_logo, "field 'ivCircleLogo'",
                                                           ImageView.class);
        target.tvCircleTitle = Utils.findRequiredViewAsType(source, R.id.tv_circle_title, "field 'tvCircleTitle'",
                                                            TextView.class);
    }

    @Override
    public void unbind() {
        DynamicHotCirclesItemAdapter.VH target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Nulling target lets the check above detect a repeated unbind.
        this.target = null;

        target.ivCircleLogo = null;
        target.tvCircleTitle = null;
    }
}
