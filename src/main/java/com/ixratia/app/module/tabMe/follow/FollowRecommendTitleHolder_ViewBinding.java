/*
 * Assigns the four bound views of FollowRecommendTitleHolder from the inflated layout and nulls
 * them on unbind. A missing id makes the constructor throw with the quoted field name.
 */
package com.ixratia.app.module.tabMe.follow;

import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixratia.app.R;

public class FollowRecommendTitleHolder_ViewBinding implements Unbinder {
    private FollowRecommendTitleHolder target;

    public FollowRecommendTitleHolder_ViewBinding(FollowRecommendTitleHolder target, View source) {
        this.target = target;

        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        target.tvAllTheme = Utils.findRequiredViewAsType(source, R.id.tv_all_theme, "field 'tvAllTheme'", TextView.class);
        // viewUserLine is declared as a plain View, so it uses findRequiredView with no class
        // check.
        target.viewUserLine = Utils.findRequiredView(source, R.id.view_user_line, "field 'viewUserLine'");
        target.ctView = Utils.findRequiredViewAsType(source, R.id.ct_view, "field 'ctView'", ConstraintLayout.class);
    }

    @Override
    public void unbind() {
        FollowRecommendTitleHolder target = this.target;
        // A second unbind throws because target was already set to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvTitle = null;
        target.tvAllTheme = null;
        target.viewUserLine = null;
        target.ctView = null;
    }
}
