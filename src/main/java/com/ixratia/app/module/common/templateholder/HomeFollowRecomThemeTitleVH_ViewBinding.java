/*
 * Assigns the title text view and the move-theme view from the item layout, and sets both back to
 * null on unbind.
 */
package com.ixratia.app.module.common.templateholder;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixratia.app.R;

public class HomeFollowRecomThemeTitleVH_ViewBinding implements Unbinder {
    private HomeFollowRecomThemeTitleVH target;

    @UiThread
    public HomeFollowRecomThemeTitleVH_ViewBinding(HomeFollowRecomThemeTitleVH target, View source) {
        this.target = target;

        target.tv_module_title = Utils.findRequiredViewAsType(source, R.id.tv_module_title, "field 'tv_module_title'", TextView.class);
        // A plain required lookup with no cast, since the field is typed as View.
        target.tvMoveTheme = Utils.findRequiredView(source, R.id.tv_move_theme, "field 'tvMoveTheme'");
    }

    @Override
    public void unbind() {
        HomeFollowRecomThemeTitleVH target = this.target;
        // Unbinding twice throws, as target is null after the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tv_module_title = null;
        target.tvMoveTheme = null;
    }
}
