/*
 * Binds the seven annotated fields of FollowRecommendUserHolder, llInfo included, to views in the
 * inflated layout and clears them in unbind. findRequiredViewAsType throws with the quoted field
 * name if an id is absent or the view has another class, so layout edits must keep these ids and
 * view types.
 */
package com.ixratia.app.module.tabMe.follow;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixratia.app.R;

public class FollowRecommendUserHolder_ViewBinding implements Unbinder {
    /**
     * Kept so unbind can clear the fields of the holder it bound.
     */
    private FollowRecommendUserHolder target;

    public FollowRecommendUserHolder_ViewBinding(FollowRecommendUserHolder target, View source) {
        this.target = target;

        target.avatar = Utils.findRequiredViewAsType(source, R.id.avatar, "field 'avatar'", ImageView.class);
        target.llInfo = Utils.findRequiredViewAsType(source, R.id.ll_info, "field 'llInfo'", LinearLayout.class);
        target.ivFollow = Utils.findRequiredViewAsType(source, R.id.iv_follow, "field 'ivFollow'", ImageView.class);
        target.item = Utils.findRequiredViewAsType(source, R.id.item, "field 'item'", ConstraintLayout.class);
        target.tvNumber = Utils.findRequiredViewAsType(source, R.id.tv_number, "field 'tvNumber'", TextView.class);
        target.tvLatestTitle = Utils.findRequiredViewAsType(source, R.id.tv_latest_title, "field 'tvLatestTitle'", TextView.class);
        target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    }

    @Override
    public void unbind() {
        FollowRecommendUserHolder target = this.target;
        // Calling unbind twice throws, because the first call set target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // target is cleared before the fields so that a repeated call is caught by the null check
        // above.
        this.target = null;

        target.avatar = null;
        target.llInfo = null;
        target.ivFollow = null;
        target.item = null;
        target.tvNumber = null;
        target.tvLatestTitle = null;
        target.tvName = null;
    }
}
