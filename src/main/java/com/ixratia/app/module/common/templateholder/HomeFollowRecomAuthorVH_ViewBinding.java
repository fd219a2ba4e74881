/*
 * Looks up the nine views of the author card by id, assigns them to the holder's fields, and
 * releases all of them on unbind.
 */
package com.ixratia.app.module.common.templateholder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixratia.app.R;
import com.ixratia.app.ui.widget.AuthenticationTag;

public class HomeFollowRecomAuthorVH_ViewBinding implements Unbinder {
    /**
     * The holder being bound; it stays set until unbind, which uses it to tell whether the
     * bindings were already cleared.
     */
    private HomeFollowRecomAuthorVH target;

    @UiThread
    public HomeFollowRecomAuthorVH_ViewBinding(HomeFollowRecomAuthorVH target, View source) {
        this.target = target;

        // Every lookup is required: a missing id, or a view whose type differs from the field's,
        // fails with an exception naming that field.
        target.ivLogo = Utils.findRequiredViewAsType(source, R.id.iv_logo, "field 'ivLogo'", ImageView.class);
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        target.ivFollowBtn = Utils.findRequiredViewAsType(source, R.id.iv_home_follow_recom_btn_author, "field 'ivFollowBtn'", ImageView.class);
        target.tvFollowNum = Utils.findRequiredViewAsType(source, R.id.tv_follow_num, "field 'tvFollowNum'", TextView.class);
        target.tvDesc = Utils.findRequiredViewAsType(source, R.id.tv_desc, "field 'tvDesc'", TextView.class);
        target.flag = Utils.findRequiredViewAsType(source, R.id.flag, "field 'flag'", TextView.class);
        target.itemAuthor = Utils.findRequiredViewAsType(source, R.id.item_author, "field 'itemAuthor'", ConstraintLayout.class);
        target.ivCompanyFlag = Utils.findRequiredViewAsType(source, R.id.iv_company_flag, "field 'ivCompanyFlag'", ImageView.class);
        // The view under iv_user_type_flag must be an AuthenticationTag, since the field is
        // declared as that widget.
        target.iv_user_type_flag = Utils.findRequiredViewAsType(source, R.id.iv_user_type_flag, "field 'iv_user_type_flag'", AuthenticationTag.class);
    }

    @Override
    public void unbind() {
        HomeFollowRecomAuthorVH target = this.target;
        // Calling unbind twice throws, because the first call already set target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Clearing each field drops the holder's references to the views.
        target.ivLogo = null;
        target.tvTitle = null;
        target.ivFollowBtn = null;
        target.tvFollowNum = null;
        target.tvDesc = null;
        target.flag = null;
        target.itemAuthor = null;
        target.ivCompanyFlag = null;
        target.iv_user_type_flag = null;
    }
}
