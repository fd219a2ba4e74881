/*
 * Assigns the avatar, name, title, follow button, row container and badge views of
 * TopicListUserHolder from the inflated row. unbind clears all six fields.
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

public class TopicListUserHolder_ViewBinding implements Unbinder {
    private TopicListUserHolder target;

    /**
     * The holder's constructor uses tv_follow and cons_user right after binding, so these lookups
     * must succeed first.
     */
    public TopicListUserHolder_ViewBinding(TopicListUserHolder target, View source) {
        this.target = target;

        target.mAvatarView = Utils.findRequiredViewAsType(source, R.id.avatar, "field 'mAvatarView'", ImageView.class);
        // The R.id.name view must be a UserNameTextView in the layout, or this lookup throws.
        target.mNameView = Utils.findRequiredViewAsType(source, R.id.name, "field 'mNameView'", UserNameTextView.class);
        target.mFlagView = Utils.findRequiredViewAsType(source, R.id.flag, "field 'mFlagView'", TextView.class);

        target.tv_follow = Utils.findRequiredViewAsType(source, R.id.tv_follow, "field 'tv_follow'", ImageView.class);
        target.cons_user = Utils.findRequiredViewAsType(source, R.id.cons_user, "field 'cons_user'", ConstraintLayout.class);
        target.iv_user_type_flag = Utils.findRequiredViewAsType(source, R.id.iv_user_type_flag, "field 'iv_user_type_flag'", AuthenticationTag.class);
    }

    @Override
    public void unbind() {
        TopicListUserHolder target = this.target;
        // A second unbind throws, because target is null after the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mAvatarView = null;
        target.mNameView = null;
        target.mFlagView = null;
        target.tv_follow = null;

        target.cons_user = null;
        target.iv_user_type_flag = null;
    }
}
