/*
 * Connects MarketsHotHolder's two annotated fields to views in the holder's root view. The
 * constructor looks up each view by id and assigns it, and unbind clears both fields again.
 */
package com.ixratia.app.module.tabHome.marktets;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixratia.app.R;

public class MarketsHotHolder_ViewBinding implements Unbinder {
    private MarketsHotHolder target;

    @UiThread
    public MarketsHotHolder_ViewBinding(MarketsHotHolder target, View source) {
        this.target = target;
        target.ivHotTitleImg = Utils.findRequiredViewAsType(source, R.id.iv_hot_title_img, "field 'ivHotTitleImg'",
                ImageView.class);
        target.llHotList = Utils.findRequiredViewAsType(source, R.id.ll_hot_list, "field 'llHotList'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        MarketsHotHolder target = this.target;
        // A second unbind throws, because the first call nulls target.
        if (target == null) {throw new IllegalStateException("Bindings already cleared.");}
        this.target = null;

        target.ivHotTitleImg = null;
        target.llHotList = null;
    }
}
