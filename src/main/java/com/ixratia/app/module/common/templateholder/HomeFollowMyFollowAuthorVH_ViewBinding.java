/*
 * Finds the holder's single list view by id, checking it is an ItemRecyclerView, and stores it;
 * unbind nulls it and throws if run twice. The holder's constructor uses this field right after
 * super(), so it has to be set by then.
 */
package com.ixratia.app.module.common.templateholder;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixratia.app.R;
import com.ixratia.app.ui.widget.ItemRecyclerView;

public class HomeFollowMyFollowAuthorVH_ViewBinding implements Unbinder {

    private HomeFollowMyFollowAuthorVH target;

    public HomeFollowMyFollowAuthorVH_ViewBinding(HomeFollowMyFollowAuthorVH target, View source) {
        this.target = target;
        target.irv_my_follow_author = Utils.findRequiredViewAsType(source, R.id.irv_my_follow_author,
                "field 'irv_my_follow_author'", ItemRecyclerView.class);
    }

    @Override
    public void unbind() {
        HomeFollowMyFollowAuthorVH target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.irv_my_follow_author = null;
    }
}
