/*
 * Connects KrAdSmallPicVH to its layout through ButterKnife. The constructor fills the title, main
 * image and tag fields from the given root view, and unbind sets them back to null. A missing or
 * mistyped view makes the lookup throw. A repeated unbind also throws.
 */
package com.ixratia.app.module.common.templateholder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixratia.app.R;

public class KrAdSmallPicVH_ViewBinding implements Unbinder {
    private KrAdSmallPicVH target;

    public KrAdSmallPicVH_ViewBinding(KrAdSmallPicVH target, View source) {
        this.target = target;

        // The quoted field name is used only in the error message when a lookup fails.
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        target.ivMain = Utils.findRequiredViewAsType(source, R.id.iv_main, "field 'ivMain'", ImageView.class);
        target.tvTag = Utils.findRequiredViewAsType(source, R.id.tv_tag, "field 'tvTag'", TextView.class);
    }

    @Override
    public void unbind() {
        KrAdSmallPicVH target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The target is cleared before the fields, so any later unbind call hits the check above.
        this.target = null;

        target.tvTitle = null;
        target.ivMain = null;
        target.tvTag = null;
    }
}
