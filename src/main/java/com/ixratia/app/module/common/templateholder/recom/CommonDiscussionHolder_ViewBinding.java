/*
 * Assigns the four @BindView fields of CommonDiscussionHolder from the views under source with
 * matching ids, and sets them to null on unbind. A missing id, or a view of another class, makes
 * findRequiredViewAsType throw, so the layout must provide each of them.
 */
package com.ixratia.app.module.common.templateholder.recom;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixratia.app.R;

public class CommonDiscussionHolder_ViewBinding implements Unbinder {
    private CommonDiscussionHolder target;

    public CommonDiscussionHolder_ViewBinding(CommonDiscussionHolder target, View source) {
        this.target = target;

        target.mBgIv = Utils.findRequiredViewAsType(source, R.id.item_common_discussion_bg_iv, "field 'mBgIv'", ImageView.class);
        target.mTitleTv = Utils.findRequiredViewAsType(source, R.id.item_common_discussion_title_tv, "field 'mTitleTv'", TextView.class);
        target.mJoinTv = Utils.findRequiredViewAsType(source, R.id.item_common_discussion_join_tv, "field 'mJoinTv'", TextView.class);
        target.mJoinNowTv = Utils.findRequiredViewAsType(source, R.id.item_common_discussion_join_now_tv, "field 'mJoinNowTv'", TextView.class);
    }

    @Override
    public void unbind() {
        CommonDiscussionHolder target = this.target;
        // Calling unbind twice throws, because the first call sets target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mBgIv = null;
        target.mTitleTv = null;
        target.mJoinTv = null;
        target.mJoinNowTv = null;
    }
}
