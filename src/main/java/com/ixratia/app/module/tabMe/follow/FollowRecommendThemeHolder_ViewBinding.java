/*
 * Wires the six @BindView fields of FollowRecommendThemeHolder to views in the inflated layout,
 * and clears them again on unbind. Each lookup uses ButterKnife's findRequiredViewAsType, which
 * throws with the quoted field name when an id is missing or the view has a different class.
 */
package com.ixratia.app.module.tabMe.follow;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixratia.app.R;

public class FollowRecommendThemeHolder_ViewBinding implements Unbinder {
    /**
     * Kept so unbind can clear the fields of the same holder it filled.
     */
    private FollowRecommendThemeHolder target;

    public FollowRecommendThemeHolder_ViewBinding(FollowRecommendThemeHolder target, View source) {
        this.target = target;

        target.avatar = Utils.findRequiredViewAsType(source, R.id.avatar, "field 'avatar'", ImageView.class);
        target.ivFollow = Utils.findRequiredViewAsType(source, R.id.iv_follow, "field 'ivFollow'", ImageView.class);
        target.item = Utils.findRequiredViewAsType(source, R.id.item, "field 'item'", ConstraintLayout.class);
        target.tvNumber = Utils.findRequiredViewAsType(source, R.id.tv_number, "field 'tvNumber'", TextView.class);
        target.tvLatestTitle = Utils.findRequiredViewAsType(source, R.id.tv_latest_title, "field 'tvLatestTitle'", TextView.class);
        target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    }

    @Override
    public void unbind() {
        FollowRecommendThemeHolder target = this.target;
        // unbind works once per binding; a second call throws because the first call set target to
        // null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.avatar = null;
        target.ivFollow = null;
        target.item = null;
        target.tvNumber = null;
        target.tvLatestTitle = null;
        target.tvName = null;
    }
}
