/*
 * Fills FocusUserHolder's annotated view fields from the row's view and clears them in unbind.
 * Each lookup is required, so a layout missing one of these ids, or holding a view of another
 * type, fails at construction with an IllegalStateException. No listeners are attached here; the
 * holder sets its own click listeners on every bind, so unbind has only fields to clear.
 */
package com.ixratia.app.module.userBusiness.focus;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixratia.app.R;
import com.ixratia.app.module.tabHome.search.holder.UserNameTextView;
import com.ixratia.app.ui.widget.AuthenticationTag;

public class FocusUserHolder_ViewBinding implements Unbinder {

    private FocusUserHolder holder;

    public FocusUserHolder_ViewBinding(FocusUserHolder holder, View source) {
        this.holder = holder;
        holder.mAvatarView = Utils.findRequiredViewAsType(source, R.id.avatar, "field 'mAvatarView'", ImageView.class);
        // Cast to UserNameTextView, so the name id in the row layout must hold that view type.
        holder.mNameView = Utils.findRequiredViewAsType(source, R.id.name, "field 'mNameView'", UserNameTextView.class);
        holder.mFlagView = Utils.findRequiredViewAsType(source, R.id.flag, "field 'mFlagView'", TextView.class);
        holder.ivVip = Utils.findRequiredViewAsType(source, R.id.iv_vip, "field 'ivVip'", ImageView.class);
        holder.ivMyUserFollow = Utils.findRequiredViewAsType(source, R.id.iv_my_user_follow, "field 'ivMyUserFollow'", ImageView.class);
        holder.tvLatestTitle = Utils.findRequiredViewAsType(source, R.id.tv_latest_title, "field 'tvLatestTitle'", TextView.class);

        holder.iv_user_type_flag = Utils.findRequiredViewAsType(source, R.id.iv_user_type_flag,
            "field 'iv_user_type_flag'", AuthenticationTag.class);
    }

    @Override
    public void unbind() {
        // A second unbind throws, because the holder reference is cleared on the first.
        FocusUserHolder holder = this.holder;
        if (holder == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.holder = null;

        holder.mAvatarView = null;
        holder.mNameView = null;
        holder.mFlagView = null;
        holder.ivVip = null;
        holder.ivMyUserFollow = null;
        holder.tvLatestTitle = null;

        holder.iv_user_type_flag = null;
    }
}
