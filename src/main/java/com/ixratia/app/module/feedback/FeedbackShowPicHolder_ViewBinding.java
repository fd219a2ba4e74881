/*
 * Finds the image and delete views of a FeedbackShowPicHolder by id and clears them on unbind.
 */
package com.ixratia.app.module.feedback;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixratia.app.R;
import com.ixratia.app.base.widget.BlurIconLayout;

public class FeedbackShowPicHolder_ViewBinding implements Unbinder {
    private FeedbackShowPicHolder target;

    public FeedbackShowPicHolder_ViewBinding(FeedbackShowPicHolder target, View source) {
        this.target = target;

        // Fails with the quoted field name if the cell layout lacks the id or has the wrong view
        // type.
        target.ivImage = Utils.findRequiredViewAsType(source, R.id.iv_image, "field 'ivImage'", ImageView.class);
        target.llDelete = Utils.findRequiredViewAsType(source, R.id.ll_delete, "field 'llDelete'", BlurIconLayout.class);
    }

    @Override
    public void unbind() {
        FeedbackShowPicHolder target = this.target;
        // Unbinding twice throws, since target is nulled on the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ivImage = null;
        target.llDelete = null;
    }
}
