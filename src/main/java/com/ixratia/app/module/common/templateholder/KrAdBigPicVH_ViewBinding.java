/*
 * Connects KrAdBigPicVH to its layout through ButterKnife. The constructor fills the title, image
 * and tag fields from the given root view, and unbind sets them back to null. A missing view or a
 * view of the wrong type makes the constructor throw.
 */
package com.ixratia.app.module.common.templateholder;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixratia.app.R;
import com.ixratia.app.base.widget.RatioByWidthImageView;

public class KrAdBigPicVH_ViewBinding implements Unbinder {
    private KrAdBigPicVH target;

    public KrAdBigPicVH_ViewBinding(KrAdBigPicVH target, View source) {
        this.target = target;

        // The string names the field in the error thrown when a lookup fails.
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        target.imageView = Utils.findRequiredViewAsType(source, R.id.imageView, "field 'imageView'", RatioByWidthImageView.class);
        target.tvTag = Utils.findRequiredViewAsType(source, R.id.tv_tag, "field 'tvTag'", TextView.class);
    }

    @Override
    public void unbind() {
        KrAdBigPicVH target = this.target;
        // A second unbind throws IllegalStateException.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvTitle = null;
        target.imageView = null;
        target.tvTag = null;
    }
}
