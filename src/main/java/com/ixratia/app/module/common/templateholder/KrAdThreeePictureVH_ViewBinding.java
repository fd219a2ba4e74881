/*
 * Connects KrAdThreeePictureVH to its layout through ButterKnife. The constructor assigns the
 * title, the three image views and the tag view from the given root view, and unbind sets all five
 * back to null. Each lookup throws if its view is missing or has another type. After the first
 * unbind, a second call throws instead of clearing again.
 */
package com.ixratia.app.module.common.templateholder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixratia.app.R;

public class KrAdThreeePictureVH_ViewBinding implements Unbinder {
    private KrAdThreeePictureVH target;

    public KrAdThreeePictureVH_ViewBinding(KrAdThreeePictureVH target, View source) {
        this.target = target;

        // These lookups complete before the holder's constructor body sets its tag on the item
        // view.
        target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
        target.iv_one = Utils.findRequiredViewAsType(source, R.id.iv_one, "field 'iv_one'", ImageView.class);
        target.iv_two = Utils.findRequiredViewAsType(source, R.id.iv_two, "field 'iv_two'", ImageView.class);
        target.iv_three = Utils.findRequiredViewAsType(source, R.id.iv_three, "field 'iv_three'", ImageView.class);
        target.v_tags = Utils.findRequiredViewAsType(source, R.id.v_tags, "field 'v_tags'", TextView.class);
    }

    @Override
    public void unbind() {
        KrAdThreeePictureVH target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The target is cleared first, so the null check above rejects any later unbind.
        this.target = null;

        target.tv_title = null;
        target.iv_one = null;
        target.iv_two = null;
        target.iv_three = null;
        target.v_tags = null;
    }
}
