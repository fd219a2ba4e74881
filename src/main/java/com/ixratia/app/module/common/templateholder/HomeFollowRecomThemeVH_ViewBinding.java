/*
 * Looks up the five views of the theme card by id, assigns them to the holder's fields, and sets
 * them to null again on unbind.
 */
package com.ixratia.app.module.common.templateholder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixratia.app.R;

public class HomeFollowRecomThemeVH_ViewBinding implements Unbinder {
    private HomeFollowRecomThemeVH target;

    @UiThread
    public HomeFollowRecomThemeVH_ViewBinding(HomeFollowRecomThemeVH target, View source) {
        this.target = target;

        // Each lookup throws with the field name when the id is missing or the view's type differs
        // from the field's.
        target.ivLogo = Utils.findRequiredViewAsType(source, R.id.iv_logo, "field 'ivLogo'", ImageView.class);
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        target.ivFollowBtn = Utils.findRequiredViewAsType(source, R.id.iv_home_follow_recom_btn_theme, "field 'ivFollowBtn'", ImageView.class);
        target.tvFollowNum = Utils.findRequiredViewAsType(source, R.id.tv_follow_num, "field 'tvFollowNum'", TextView.class);
        target.tvDesc = Utils.findRequiredViewAsType(source, R.id.tv_desc, "field 'tvDesc'", TextView.class);
    }

    @Override
    public void unbind() {
        HomeFollowRecomThemeVH target = this.target;
        // After the first unbind, target is null, so any further call throws
        // IllegalStateException.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Clearing the fields drops the holder's references to the card's views.
        target.ivLogo = null;
        target.tvTitle = null;
        target.ivFollowBtn = null;
        target.tvFollowNum = null;
        target.tvDesc = null;
    }
}
