/*
 * ButterKnife binding for CommonTitleHolder. It assigns the title and 'more' views by id and
 * clears them on unbind.
 */
package com.ixratia.app.ui.holder;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixratia.app.R;

public class CommonTitleHolder_ViewBinding implements Unbinder {
    private CommonTitleHolder target;

    public CommonTitleHolder_ViewBinding(CommonTitleHolder target, View source) {
        this.target = target;

        target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
        target.item_more_title = Utils.findRequiredViewAsType(source, R.id.item_more_title, "field 'item_more_title'", TextView.class);
    }

    @Override
    public void unbind() {
        // Throws if unbind already ran.
        CommonTitleHolder target = this.target;
        if (target == null)
            throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tv_title = null;
        target.item_more_title = null;
    }
}
