/*
 * Looks up this holder's image and delete views under the given root with ButterKnife's required
 * lookups, which throw if either view is missing. Unbind nulls both fields, and a second unbind
 * throws.
 */
package com.ixratia.app.module.shortContent;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixratia.app.R;

public class ShortContentShowPicHolder_ViewBinding implements Unbinder {

    /**
     * Null once unbound, which is how a repeated unbind is detected.
     */
    private ShortContentShowPicHolder target;

    public ShortContentShowPicHolder_ViewBinding(ShortContentShowPicHolder target, View source) {
        this.target = target;
        target.ivImage = Utils.findRequiredViewAsType(source, R.id.iv_image, "field 'ivImage'", ImageView.class);
        target.ivImgDelete = Utils.findRequiredViewAsType(source, R.id.iv_img_delete, "field 'ivImgDelete'", ImageView.class);
    }

    @Override
    public void unbind() {
        ShortContentShowPicHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        target.ivImage = null;
        target.ivImgDelete = null;
    }
}
