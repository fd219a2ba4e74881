/*
 * Attaches FoundAdImageHolder's three view fields to views found by id in the item layout, and
 * clears them on unbind. A missing or wrongly typed view throws IllegalStateException during
 * construction. unbind nulls the target first, so a second call throws.
 */
package com.ixratia.app.module.tabFound.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixratia.app.R;

public class FoundAdImageHolder_ViewBinding implements Unbinder {
    private FoundAdImageHolder target;

    public FoundAdImageHolder_ViewBinding(FoundAdImageHolder target, View source) {
        this.target = target;

        target.imageView = Utils.findRequiredViewAsType(source, R.id.imageView, "field 'imageView'", ImageView.class);
        target.found_ad_tag = Utils.findRequiredViewAsType(source, R.id.found_ad_tag, "field 'found_ad_tag'", TextView.class);
        // item_found_ad only has to exist; any View type is accepted.
        target.item_found_ad = Utils.findRequiredView(source, R.id.item_found_ad, "field 'item_found_ad'");
    }

    @Override
    public void unbind() {
        FoundAdImageHolder target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        target.imageView = null;
        target.found_ad_tag = null;
        target.item_found_ad = null;
    }
}
