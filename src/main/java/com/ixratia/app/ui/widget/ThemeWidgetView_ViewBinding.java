/*
 * ButterKnife binding for ThemeWidgetView. The constructor finds each annotated child of source by
 * id, casts it to the field's type and assigns it to the target; unbind clears those fields and
 * drops the target. The quoted field descriptions appear in the exception that findRequiredView
 * throws when a view is missing.
 */
package com.ixratia.app.ui.widget;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixratia.app.R;

public class ThemeWidgetView_ViewBinding<T extends ThemeWidgetView> implements Unbinder {
    protected T target;

    @UiThread
    public ThemeWidgetView_ViewBinding(T target, View source) {
        this.target = target;

        target.iv_theme_icon = Utils.findRequiredViewAsType(source, R.id.iv_theme_icon, "field 'iv_theme_icon'", ImageView.class);
        target.tv_theme_name = Utils.findRequiredViewAsType(source, R.id.tv_theme_name, "field 'tv_theme_name'", TextView.class);
        target.iv_article_image = Utils.findRequiredViewAsType(source, R.id.iv_article_image, "field 'iv_article_image'", ImageView.class);
        target.tv_time = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tv_time'", TextView.class);
        target.tv_article_name = Utils.findRequiredViewAsType(source, R.id.tv_article_name, "field 'tv_article_name'", TextView.class);
        // rl_theme is declared as a plain View, so it is bound without a cast.
        target.rl_theme = Utils.findRequiredView(source, R.id.rl_theme, "field 'rl_theme'");
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // The target is nulled at the end of unbind, so a second call fails here.
        if (target == null) { throw new IllegalStateException("Bindings already cleared."); }
        target.iv_theme_icon = null;
        target.tv_theme_name = null;
        target.iv_article_image = null;
        target.tv_time = null;
        target.tv_article_name = null;
        target.rl_theme = null;

        this.target = null;
    }
}
