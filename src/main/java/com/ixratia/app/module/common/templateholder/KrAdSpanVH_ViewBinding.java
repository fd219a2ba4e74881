/*
 * Connects KrAdSpanVH to its layout through ButterKnife. The constructor assigns the image view
 * and the close label before the holder's constructor uses them, and unbind sets both back to
 * null. A missing view throws, and so does a second unbind.
 */
package com.ixratia.app.module.common.templateholder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixratia.app.R;

public class KrAdSpanVH_ViewBinding implements Unbinder {
    private KrAdSpanVH target;

    public KrAdSpanVH_ViewBinding(KrAdSpanVH target, View source) {
        this.target = target;

        target.imageView = Utils.findRequiredViewAsType(source, R.id.imageView, "field 'imageView'", ImageView.class);
        // The close label must exist in the layout, because the holder's constructor sets a click
        // listener on it right after binding.
        target.tv_ad_across_column_close = Utils.findRequiredViewAsType(source, R.id.tv_ad_across_column_close, "field 'tv_ad_across_column_close'", TextView.class);
    }

    @Override
    public void unbind() {
        KrAdSpanVH target = this.target;
        // unbind works only once, and a second call throws IllegalStateException.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.imageView = null;
        target.tv_ad_across_column_close = null;
    }
}
