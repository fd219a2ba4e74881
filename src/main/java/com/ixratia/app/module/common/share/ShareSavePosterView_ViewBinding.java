/*
 * Binds the eight views that ShareSavePosterView declares with @BindView. The constructor looks
 * each one up by id under the source view and stores it in the matching field, and unbind sets
 * them back to null. The one-argument constructor uses the poster itself as the source of its
 * views.
 */
package com.ixratia.app.module.common.share;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixratia.app.R;
import com.ixratia.app.base.widget.RatioFrameLayout;

public class ShareSavePosterView_ViewBinding implements Unbinder {
    private ShareSavePosterView target;

    public ShareSavePosterView_ViewBinding(ShareSavePosterView target) {
        this(target, target);
    }

    public ShareSavePosterView_ViewBinding(ShareSavePosterView target, View source) {
        this.target = target;
        // findRequiredViewAsType throws IllegalStateException when an id is absent or the view is
        // not of the given type, naming the field in the message. A layout change that drops one
        // of these ids therefore fails at binding time rather than later.
        target.iv_poster_long_img = Utils.findRequiredViewAsType(source, R.id.iv_poster_long_img, "field 'iv_poster_long_img'", ImageView.class);
        target.iv_poster_short_img = Utils.findRequiredViewAsType(source, R.id.iv_poster_short_img, "field 'iv_poster_short_img'", ImageView.class);
        target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
        target.tv_time = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tv_time'", TextView.class);
        target.iv_code = Utils.findRequiredViewAsType(source, R.id.iv_code, "field 'iv_code'", ImageView.class);
        target.fl_poster_long = Utils.findRequiredViewAsType(source, R.id.fl_poster_long, "field 'fl_poster_long'", RatioFrameLayout.class);
        target.fl_poster_short = Utils.findRequiredViewAsType(source, R.id.fl_poster_short, "field 'fl_poster_short'", RatioFrameLayout.class);
        target.iv_mini_code = Utils.findRequiredViewAsType(source, R.id.iv_mini_code, "field 'iv_mini_code'", ImageView.class);
    }

    @Override
    public void unbind() {
        ShareSavePosterView target = this.target;
        // A second unbind finds target already null and throws, so each binding can be cleared
        // only once.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // target is cleared before the fields, which marks the binding as spent even though the
        // field assignments follow.
        this.target = null;

        target.iv_poster_long_img = null;
        target.iv_poster_short_img = null;
        target.tv_title = null;
        target.tv_time = null;
        target.iv_code = null;
        target.fl_poster_long = null;
        target.fl_poster_short = null;
        target.iv_mini_code = null;
    }
}
