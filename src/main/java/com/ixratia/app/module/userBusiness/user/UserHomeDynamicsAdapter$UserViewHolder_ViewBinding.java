/*
 * Looks up the user row holder's eight view fields in the row view by resource id, through
 * ButterKnife's Utils, and releases them on unbind. The holder is kept only from construction
 * until the single unbind call that is allowed, and a repeated unbind throws.
 */
package com.ixratia.app.module.userBusiness.user;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixratia.app.R;
import com.ixratia.app.ui.widget.AuthenticationTag;

public class UserHomeDynamicsAdapter$UserViewHolder_ViewBinding implements Unbinder {
    /**
     * Holder that owns the bound fields. It is null after unbind, and a second unbind detects that
     * and throws.
     */
    private UserHomeDynamicsAdapter.UserViewHolder holder;

    public UserHomeDynamicsAdapter$UserViewHolder_ViewBinding(UserHomeDynamicsAdapter.UserViewHolder userViewHolder, View view) {
        this.holder = userViewHolder;
        // Each required lookup fails with the quoted field name if the id is absent from the
        // inflated row layout. The AsType form also fails if the child has a different class.
        userViewHolder.mTimeView = Utils.findRequiredViewAsType(view, R.id.time, "field 'mTimeView'", TextView.class);
        userViewHolder.mTypeView = Utils.findRequiredViewAsType(view, R.id.type, "field 'mTypeView'", TextView.class);
        userViewHolder.mAvatarView = Utils.findRequiredViewAsType(view, R.id.avatar, "field 'mAvatarView'", ImageView.class);
        userViewHolder.mNameView = Utils.findRequiredViewAsType(view, R.id.name, "field 'mNameView'", TextView.class);
        userViewHolder.mFlagView = Utils.findRequiredViewAsType(view, R.id.flag, "field 'mFlagView'", TextView.class);
        userViewHolder.line = Utils.findRequiredView(view, R.id.line, "field 'line'");

        //企业私人号
        userViewHolder.iv_company_flag = Utils.findRequiredViewAsType(view, R.id.iv_company_flag, "field 'iv_company_flag'", ImageView.class);
        // The lookup checks that this child is an AuthenticationTag, because UserViewHolder.bind
        // calls setIdentity on it.
        userViewHolder.iv_user_type_flag = Utils.findRequiredViewAsType(view, R.id.iv_user_type_flag, "field 'iv_user_type_flag'", AuthenticationTag.class);
    }

    @Override
    public void unbind() {
        UserHomeDynamicsAdapter.UserViewHolder userViewHolder = this.holder;
        if (userViewHolder == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // The holder is cleared before the fields, so any later unbind call fails at the null
        // check above.
        this.holder = null;
        userViewHolder.mTimeView = null;
        userViewHolder.mTypeView = null;
        userViewHolder.mAvatarView = null;
        userViewHolder.mNameView = null;
        userViewHolder.mFlagView = null;
        userViewHolder.line = null;
        userViewHolder.iv_company_flag = null;
        userViewHolder.iv_user_type_flag = null;
    }
}
