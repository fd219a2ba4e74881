/*
 * Assigns the title text view and the move-author view from the item layout, and nulls both on
 * unbind.
 */
package com.ixratia.app.module.common.templateholder;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixratia.app.R;

public class HomeFollowRecomAuthorTitleVH_ViewBinding implements Unbinder {
    private HomeFollowRecomAuthorTitleVH target;

    @UiThread
    public HomeFollowRecomAuthorTitleVH_ViewBinding(HomeFollowRecomAuthorTitleVH target, View source) {
        this.target = target;

        target.tv_module_title = Utils.findRequiredViewAsType(source, R.id.tv_module_title, "field 'tv_module_title'", TextView.class);
        // findRequiredView does no type check, matching the field's plain View type.
        target.tvMoveAuthor = Utils.findRequiredView(source, R.id.tv_move_author, "field 'tvMoveAuthor'");
    }

    @Override
    public void unbind() {
        HomeFollowRecomAuthorTitleVH target = this.target;
        // Guards against unbinding twice: after the first call target is null and this throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tv_module_title = null;
        target.tvMoveAuthor = null;
    }
}
