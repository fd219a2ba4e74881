/*
 * Butter Knife view binding for the add-picture holder. The constructor fills the holder's field
 * from the inflated view. unbind clears it and works only once.
 */
package com.ixratia.app.module.shortContent;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixratia.app.R;
import com.ixratia.app.base.widget.RatioFrameLayout;

public class ShortContentAddPicHolder_ViewBinding implements Unbinder {
    private ShortContentAddPicHolder holder;

    public ShortContentAddPicHolder_ViewBinding(ShortContentAddPicHolder holder, View source) {
        this.holder = holder;
        // Butter Knife throws if no view with this id exists or if it is not a RatioFrameLayout.
        holder.add = Utils.findRequiredViewAsType(source, R.id.add, "field 'add'", RatioFrameLayout.class);
    }

    @Override
    public void unbind() {
        ShortContentAddPicHolder holder = this.holder;
        if (holder == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // The holder reference is dropped before the field is cleared, so a second unbind call
        // hits the exception above.
        this.holder = null;

        holder.add = null;
    }
}
