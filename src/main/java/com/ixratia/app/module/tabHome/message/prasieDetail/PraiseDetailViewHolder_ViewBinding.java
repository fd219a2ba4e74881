/*
 * Fills and clears the four view fields of PraiseDetailViewHolder. The lookup throws, naming the
 * field in its message, if the layout lacks a view or holds one of another type.
 */
package com.ixratia.app.module.tabHome.message.prasieDetail;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixratia.app.R;
import com.ixratia.app.ui.widget.AuthenticationTag;

public class PraiseDetailViewHolder_ViewBinding implements Unbinder {
    private PraiseDetailViewHolder target;

    public PraiseDetailViewHolder_ViewBinding(PraiseDetailViewHolder target, View source) {
        this.target = target;

        target.item_praise = Utils.findRequiredViewAsType(source, R.id.item_praise, "field 'item_praise'", LinearLayout.class);
        target.ic_avatar = Utils.findRequiredViewAsType(source, R.id.ic_avatar, "field 'ic_avatar'", ImageView.class);
        target.tv_author_name = Utils.findRequiredViewAsType(source, R.id.tv_author_name, "field 'tv_author_name'", TextView.class);
        target.iv_user_type_flag= Utils.findRequiredViewAsType(source, R.id.iv_user_type_flag, "field 'iv_user_type_flag'"
                , AuthenticationTag.class);
    }

    @Override
    public void unbind() {
        PraiseDetailViewHolder target = this.target;
        // Unbinding twice throws, because target is cleared on the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // These four lines must match the lookups in the constructor, or a view reference outlives
        // the binding.
        target.item_praise = null;
        target.ic_avatar = null;
        target.tv_author_name = null;
        target.iv_user_type_flag = null;
    }
}
