/*
 * ButterKnife view binder for CommonProjectSelectionCardHolder. The constructor looks up the three
 * views by id in source and assigns them to the holder's fields. findRequiredViewAsType throws if
 * a view is missing or of the wrong type. unbind clears those fields and its own target.
 */
package com.ixratia.app.module.common.templateholder.recom;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixratia.app.R;
import com.ixratia.app.ui.widget.ItemRecyclerView;

public class CommonProjectSelectionCardHolder_ViewBinding implements Unbinder {
    private CommonProjectSelectionCardHolder target;

    public CommonProjectSelectionCardHolder_ViewBinding(CommonProjectSelectionCardHolder target, View source) {
        this.target = target;

        target.mItemRecyclerView = Utils.findRequiredViewAsType(source, R.id.item_common_project_selection_rv, "field 'mItemRecyclerView'", ItemRecyclerView.class);
        target.mTitleTv = Utils.findRequiredViewAsType(source, R.id.item_common_project_selection_title_tv, "field 'mTitleTv'", TextView.class);
        target.mMoreIv = Utils.findRequiredViewAsType(source, R.id.item_common_project_selection_more_tv, "field 'mMoreIv'", ImageView.class);
    }

    @Override
    public void unbind() {
        CommonProjectSelectionCardHolder target = this.target;
        // The target is cleared on the first unbind, so a second call throws instead of silently
        // doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mItemRecyclerView = null;
        target.mTitleTv = null;
        target.mMoreIv = null;
    }
}
