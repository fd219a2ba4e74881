/*
 * Binds the view fields of a follower-row holder to the matching children of a row view by
 * resource id, and clears them again on unbind. The constructor fills every field before the
 * holder is used. unbind nulls them all and can run only once per binding.
 */
package com.ixratia.app.module.userBusiness.user;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixratia.app.R;

public class FansFragment$UserViewHolder_ViewBinding implements Unbinder {

    private FansFragment.UserViewHolder target;

    @UiThread
    public FansFragment$UserViewHolder_ViewBinding(FansFragment.UserViewHolder target, View source) {
        this.target = target;

        // Each required lookup throws if the id is missing from source or the view is not of the
        // given class. The quoted field name appears in that error message.
        target.mAvatarView = Utils.findRequiredViewAsType(source, R.id.avatar, "field 'mAvatarView'",
                ImageView.class);
        target.mNameView = Utils.findRequiredViewAsType(source, R.id.name, "field 'mNameView'", TextView.class);
        target.mFlagView = Utils.findRequiredViewAsType(source, R.id.flag, "field 'mFlagView'", TextView.class);
        target.userTag = Utils.findRequiredViewAsType(source, R.id.user_tag, "field 'userTag'", ImageView.class);
        target.fansTime = Utils.findRequiredViewAsType(source, R.id.fans_time, "field 'fansTime'", TextView.class);
        // This one is bound as a plain View with no type check, because the holder only changes
        // its layout params.
        target.ll_content = Utils.findRequiredView(source, R.id.ll_content, "field 'll_content'");
    }

    @Override
    @CallSuper
    public void unbind() {
        FansFragment.UserViewHolder target = this.target;
        // The stored target is cleared before the fields are nulled, so a second unbind call fails
        // here rather than doing the work again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mAvatarView = null;
        target.mNameView = null;
        target.mFlagView = null;
        target.userTag = null;
        target.fansTime = null;
        target.ll_content = null;
    }
}
