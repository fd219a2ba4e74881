/*
 * Looks up the six views of a UserViewHolder in the source view by id, checks each one's type and
 * assigns it to the matching field. The quoted field name labels the error thrown if an id is
 * missing or a view has the wrong type. unbind sets every field to null.
 */
package com.ixratia.app.module.tabHome.search.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixratia.app.R;
import com.ixratia.app.ui.widget.AuthenticationTag;

public class UserViewHolder_ViewBinding implements Unbinder {
    private UserViewHolder target;

    public UserViewHolder_ViewBinding(UserViewHolder target, View source) {
        this.target = target;

        target.mAvatarView = Utils.findRequiredViewAsType(source, R.id.avatar, "field 'mAvatarView'", ImageView.class);
        target.mNameView = Utils.findRequiredViewAsType(source, R.id.name, "field 'mNameView'", UserNameTextView.class);
        target.mFlagView = Utils.findRequiredViewAsType(source, R.id.flag, "field 'mFlagView'", TextView.class);
        target.tv_follow = Utils.findRequiredViewAsType(source, R.id.tv_follow, "field 'tv_follow'", TextView.class);
        target.cons_user = Utils.findRequiredViewAsType(source, R.id.cons_user, "field 'cons_user'", ConstraintLayout.class);
        target.iv_user_type_flag = Utils.findRequiredViewAsType(source, R.id.iv_user_type_flag, "field 'iv_user_type_flag'" , AuthenticationTag.class);
    }

    @Override
    public void unbind() {
        UserViewHolder target = this.target;
        // The first unbind drops the target, so any later call ends here with an exception instead
        // of touching the fields again.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.mAvatarView = null;
        target.mNameView = null;
        target.mFlagView = null;
        target.tv_follow = null;
        target.cons_user = null;
        target.iv_user_type_flag = null;
    }
}
