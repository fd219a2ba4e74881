/*
 * Binds each of the header's eight views and clears them on unbind; a missing id or wrong view
 * class fails the lookup while the binding is built.
 */
package com.ixratia.app.module.tabLive.livedry;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixratia.app.R;
import com.ixratia.app.base.widget.BlurIconLayout;
import com.ixratia.app.ui.widget.FakeBoldTextView;

public class LiveDryHeader_ViewBinding implements Unbinder {
    private LiveDryHeader target;

    public LiveDryHeader_ViewBinding(LiveDryHeader target) {
        // The header is its own source, since its layout is inflated into it.
        this(target, target);
    }

    public LiveDryHeader_ViewBinding(LiveDryHeader target, View source) {
        this.target = target;

        target.cBack = Utils.findRequiredViewAsType(source, R.id.c_back, "field 'cBack'", ImageView.class);
        target.tvToolbarTitle = Utils.findRequiredViewAsType(source, R.id.tv_toolbar_title, "field 'tvToolbarTitle'", FakeBoldTextView.class);
        // The toolbar is kept as a plain View, so only its presence is checked.
        target.toolbar = Utils.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
        target.rlMain = Utils.findRequiredViewAsType(source, R.id.rl_main, "field 'rlMain'", RelativeLayout.class);
        target.imgThemeBg = Utils.findRequiredViewAsType(source, R.id.img_theme_bg, "field 'imgThemeBg'", ImageView.class);
        target.tvTopContent = Utils.findRequiredViewAsType(source, R.id.tv_top_content, "field 'tvTopContent'", FakeBoldTextView.class);
        target.tvMoreLive = Utils.findRequiredViewAsType(source, R.id.tv_more_live, "field 'tvMoreLive'", TextView.class);
        target.blur_layout = Utils.findRequiredViewAsType(source, R.id.blur_layout, "field 'blur_layout'", BlurIconLayout.class);
    }

    @Override
    public void unbind() {
        LiveDryHeader target = this.target;
        // Clearing the target first makes any second unbind throw here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.cBack = null;
        target.tvToolbarTitle = null;
        target.toolbar = null;
        target.rlMain = null;
        target.imgThemeBg = null;
        target.tvTopContent = null;
        target.tvMoreLive = null;
        target.blur_layout = null;
    }
}
