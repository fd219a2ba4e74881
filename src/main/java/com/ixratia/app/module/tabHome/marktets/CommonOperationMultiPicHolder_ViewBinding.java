/*
 * Finds the row container by id and assigns it to the holder's field, then clears it on unbind.
 */
package com.ixratia.app.module.tabHome.marktets;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixratia.app.R;

public class CommonOperationMultiPicHolder_ViewBinding implements Unbinder {

    private CommonOperationMultiPicHolder holder;


    public CommonOperationMultiPicHolder_ViewBinding(CommonOperationMultiPicHolder target, View source) {
        this.holder = target;

        target.llSmallPic = Utils.findRequiredViewAsType(source, R.id.ll_small_pic, "field 'llSmallPic'", LinearLayout.class);

    }

    @Override
    public void unbind() {
        CommonOperationMultiPicHolder target = holder;
        // The holder is nulled after this check, so unbind cannot run twice.
        if (target == null) {throw new IllegalStateException("Bindings already cleared.");}
        holder = null;

        target.llSmallPic = null;

    }
}
