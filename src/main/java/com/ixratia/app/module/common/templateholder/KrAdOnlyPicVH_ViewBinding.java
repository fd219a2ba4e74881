/*
 * Connects KrAdOnlyPicVH to its layout through ButterKnife. The constructor assigns the image and
 * tag views found under the given root, and unbind sets them back to null. unbind may be called
 * only once.
 */
package com.ixratia.app.module.common.templateholder;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixratia.app.R;
import com.ixratia.app.base.widget.RatioByWidthImageView;

public class KrAdOnlyPicVH_ViewBinding implements Unbinder {
    private KrAdOnlyPicVH target;

    public KrAdOnlyPicVH_ViewBinding(KrAdOnlyPicVH target, View source) {
        this.target = target;

        // This throws if the id is missing or the view is not a RatioByWidthImageView.
        target.imageView = Utils.findRequiredViewAsType(source, R.id.imageView, "field 'imageView'", RatioByWidthImageView.class);
        target.tvTag = Utils.findRequiredViewAsType(source, R.id.tv_tag, "field 'tvTag'", TextView.class);
    }

    @Override
    public void unbind() {
        KrAdOnlyPicVH target = this.target;
        // Once the bindings are cleared, a second unbind throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.imageView = null;
        target.tvTag = null;
    }
}
