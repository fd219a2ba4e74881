/*
 * Connects DynamicTitleHolder's mTitleIv to its view. The constructor finds the view by id and
 * checks its type, and unbind clears both that field and the stored target.
 */
package com.ixratia.app.module.common.templateholder.dynamic;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixratia.app.R;

public class DynamicTitleHolder_ViewBinding implements Unbinder {
    private DynamicTitleHolder target;

    public DynamicTitleHolder_ViewBinding(DynamicTitleHolder target, View source) {
        this.target = target;

        target.mTitleIv = Utils.findRequiredViewAsType(source, R.id.item_dynamic_recommend_title_iv,
                                                       "field 'mTitleIv'", ImageView.class);
    }

    @Override
    public void unbind() {
        DynamicTitleHolder target = this.target;
        // A second unbind throws, because target is already null by then.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTitleIv = null;
    }
}
