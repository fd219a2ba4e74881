/*
 * Binds the five view fields of an author row holder to views looked up by id in the given root,
 * and clears them again on unbind. The constructor runs once per holder, and unbind may run only
 * once: a second call finds target already null and throws.
 */
package com.ixratia.app.module.tabHome.follow;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixratia.app.R;

public class HomeFollowItemAdapter$VH_ViewBinding implements Unbinder {
    private HomeFollowItemAdapter.VH target;

    @UiThread
    public HomeFollowItemAdapter$VH_ViewBinding(HomeFollowItemAdapter.VH target, View source) {
        this.target = target;

        // Each lookup fails with an error naming the field if the id is missing or the view has
        // another type.
        target.ivAuthorPic = Utils.findRequiredViewAsType(source, R.id.iv_author_pic, "field 'ivAuthorPic'", ImageView.class);
        target.tvAuthorName = Utils.findRequiredViewAsType(source, R.id.tv_author_name, "field 'tvAuthorName'", TextView.class);
        target.tvAuthorArticle = Utils.findRequiredViewAsType(source, R.id.tv_author_article, "field 'tvAuthorArticle'", TextView.class);
        target.tvAuthorVideo = Utils.findRequiredViewAsType(source, R.id.tv_author_video, "field 'tvAuthorVideo'", TextView.class);
        target.tvFollow = Utils.findRequiredViewAsType(source, R.id.tv_follow, "field 'tvFollow'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        HomeFollowItemAdapter.VH target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        this.target = null;

        target.ivAuthorPic = null;
        target.tvAuthorName = null;
        target.tvAuthorArticle = null;
        target.tvAuthorVideo = null;
        target.tvFollow = null;
    }
}
