/*
 * ButterKnife binding for OperationMultiPicHolder: the constructor fills llSmallPic from the
 * source view and fails if ll_small_pic is missing or not a LinearLayout, and unbind clears the
 * field.
 */
package com.ixratia.app.module.tabHome.marktets;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixratia.app.R;

public class OperationMultiPicHolder_ViewBinding implements Unbinder {
    private OperationMultiPicHolder target;

    public OperationMultiPicHolder_ViewBinding(OperationMultiPicHolder target, View source) {
        this.target = target;

        target.llSmallPic = Utils.findRequiredViewAsType(source, R.id.ll_small_pic, "field 'llSmallPic'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        OperationMultiPicHolder target = this.target;
        // A second unbind throws, because the target is dropped on the first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.llSmallPic = null;
    }
}
