/*
 * Extends the OldVideoChannelHolder binding with the extra img_more view of UserHomeVideoHolder.
 * The parent constructor binds the inherited fields first; unbind clears img_more and then
 * delegates so the parent clears its own fields.
 */
package com.ixratia.app.module.common.templateholder;

import android.view.View;
import android.widget.ImageView;

import butterknife.internal.Utils;

import com.ixratia.app.R;

public class UserHomeVideoHolder_ViewBinding extends OldVideoChannelHolder_ViewBinding {
    private UserHomeVideoHolder target;

    public UserHomeVideoHolder_ViewBinding(UserHomeVideoHolder target, View source) {
        super(target, source);

        // This class keeps its own reference to the target, separate from the parent binding's, so
        // each level can clear its own fields.
        this.target = target;

        target.img_more = Utils.findRequiredViewAsType(source, R.id.img_more, "field 'img_more'", ImageView.class);
    }

    @Override
    public void unbind() {
        UserHomeVideoHolder target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.img_more = null;

        super.unbind();
    }
}
