/*
 * Fills the theme-item holder's cover image, title and unread-count fields from its item view by
 * id, and on unbind nulls them so the holder no longer references those views.
 */
package com.ixratia.app.module.tabHome.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixratia.app.R;

public class HomeFollowMyFollowThemeItemAdapter$VH_ViewBinding implements Unbinder {
    private HomeFollowMyFollowThemeItemAdapter.VH target;

    public HomeFollowMyFollowThemeItemAdapter$VH_ViewBinding(HomeFollowMyFollowThemeItemAdapter.VH target, View source) {
        this.target = target;

        // Each lookup throws if the id is absent or the view is not of the given class, and the
        // quoted field name is used in that error.
        target.iv_theme_face = Utils.findRequiredViewAsType(source, R.id.iv_theme_face, "field 'iv_theme_face'", ImageView.class);
        target.tv_theme_title = Utils.findRequiredViewAsType(source, R.id.tv_theme_title, "field 'tv_theme_title'", TextView.class);
        target.tv_theme_update_num = Utils.findRequiredViewAsType(source, R.id.tv_theme_update_num, "field 'tv_theme_update_num'", TextView.class);
    }

    @Override
    public void unbind() {
        HomeFollowMyFollowThemeItemAdapter.VH target = this.target;
        // A second unbind call fails here, since the first one already nulled target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.iv_theme_face = null;
        target.tv_theme_title = null;
        target.tv_theme_update_num = null;
    }
}
