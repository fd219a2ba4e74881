/*
 * Connects the holder's three view fields to views found by id in the inflated item, and clears
 * them again on unbind.
 */
package com.ixratia.app.module.common.templateholder;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixratia.app.R;
import com.ixratia.app.ui.widget.FakeBoldTextView;
import com.ixratia.app.ui.widget.ItemRecyclerView;

public class HomeFollowMyFollowThemeVH_ViewBinding implements Unbinder {
    private HomeFollowMyFollowThemeVH target;

    @UiThread
    public HomeFollowMyFollowThemeVH_ViewBinding(HomeFollowMyFollowThemeVH target, View source) {
        this.target = target;

        // Each lookup fails with an exception naming the field when the id is absent or the view
        // has a different type.
        target.tvModuleTitle = Utils.findRequiredViewAsType(source, R.id.tv_module_title, "field 'tvModuleTitle'", FakeBoldTextView.class);
        target.tvAllFollow = Utils.findRequiredViewAsType(source, R.id.tv_all_follow, "field 'tvAllFollow'", TextView.class);
        target.irvMyFollowTheme = Utils.findRequiredViewAsType(source, R.id.irv_my_follow_theme, "field 'irvMyFollowTheme'", ItemRecyclerView.class);
    }

    @Override
    public void unbind() {
        HomeFollowMyFollowThemeVH target = this.target;
        // A second unbind throws, since target was already set to null by the first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvModuleTitle = null;
        target.tvAllFollow = null;
        target.irvMyFollowTheme = null;
    }
}
