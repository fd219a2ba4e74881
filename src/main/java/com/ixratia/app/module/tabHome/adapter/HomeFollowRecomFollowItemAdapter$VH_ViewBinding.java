/*
 * Fills the recommended-author holder's six view fields (avatar, name, article and video counts,
 * follow icon, user-type tag) from its item view by id, and nulls them all on unbind.
 */
package com.ixratia.app.module.tabHome.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixratia.app.R;
import com.ixratia.app.ui.widget.AuthenticationTag;

public class HomeFollowRecomFollowItemAdapter$VH_ViewBinding implements Unbinder {
    private HomeFollowRecomFollowItemAdapter.VH target;

    public HomeFollowRecomFollowItemAdapter$VH_ViewBinding(HomeFollowRecomFollowItemAdapter.VH target, View source) {
        this.target = target;

        // Each lookup throws if the id is missing or the view is not the given class, naming the
        // quoted field in the error.
        target.ivAuthorPic = Utils.findRequiredViewAsType(source, R.id.iv_author_pic, "field 'ivAuthorPic'", ImageView.class);
        target.tvAuthorName = Utils.findRequiredViewAsType(source, R.id.tv_author_name, "field 'tvAuthorName'", TextView.class);
        target.tvAuthorArticle = Utils.findRequiredViewAsType(source, R.id.tv_author_article, "field 'tvAuthorArticle'", TextView.class);
        target.tvAuthorVideo = Utils.findRequiredViewAsType(source, R.id.tv_author_video, "field 'tvAuthorVideo'", TextView.class);
        target.ivFollow = Utils.findRequiredViewAsType(source, R.id.iv_follow, "field 'ivFollow'", ImageView.class);
        // This view must be an AuthenticationTag or a subclass of it, or the lookup throws.
        target.iv_user_type_flag = Utils.findRequiredViewAsType(source, R.id.iv_user_type_flag, "field 'iv_user_type_flag'", AuthenticationTag.class);
    }

    @Override
    public void unbind() {
        HomeFollowRecomFollowItemAdapter.VH target = this.target;
        // Calling unbind twice fails here, because the first call nulled target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ivAuthorPic = null;
        target.tvAuthorName = null;
        target.tvAuthorArticle = null;
        target.tvAuthorVideo = null;
        target.ivFollow = null;
        target.iv_user_type_flag = null;
    }
}
