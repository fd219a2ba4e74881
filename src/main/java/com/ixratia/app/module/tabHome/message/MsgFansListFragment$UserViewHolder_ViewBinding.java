/*
 * Finds the five views of a fans-list row by id, stores them in
 * MsgFansListFragment.UserViewHolder's fields, and nulls those fields again in unbind. Every
 * lookup is required, so a missing or mistyped view throws during construction.
 */
package com.ixratia.app.module.tabHome.message;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixratia.app.R;
import com.ixratia.app.ui.widget.AuthenticationTag;

public class MsgFansListFragment$UserViewHolder_ViewBinding implements Unbinder {
    private MsgFansListFragment.UserViewHolder target;

    public MsgFansListFragment$UserViewHolder_ViewBinding(MsgFansListFragment.UserViewHolder target, View source) {
        this.target = target;

        target.mAvatarView = Utils.findRequiredViewAsType(source, R.id.avatar, "field 'mAvatarView'", ImageView.class);
        target.mNameView = Utils.findRequiredViewAsType(source, R.id.name, "field 'mNameView'", TextView.class);
        target.fansTime = Utils.findRequiredViewAsType(source, R.id.fans_time, "field 'fansTime'", TextView.class);
        target.tv_follow_tip = Utils.findRequiredViewAsType(source, R.id.tv_follow_tip, "field 'tv_follow_tip'", TextView.class);
        // The user-type flag must be an AuthenticationTag, because bind calls setIdentity on it.
        target.iv_user_type_flag = Utils.findRequiredViewAsType(source, R.id.iv_user_type_flag, "field 'iv_user_type_flag'",
                AuthenticationTag.class);
    }

    @Override
    public void unbind() {
        MsgFansListFragment.UserViewHolder target = this.target;
        // Unbinding twice throws, since the first call cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mAvatarView = null;
        target.mNameView = null;
        target.fansTime = null;
        target.tv_follow_tip = null;
        target.iv_user_type_flag = null;
    }
}
