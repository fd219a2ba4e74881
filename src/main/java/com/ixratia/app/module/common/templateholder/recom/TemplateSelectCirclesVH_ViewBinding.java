/*
 * Finds the circle card's eight required views in the inflated layout and writes them into the
 * holder's fields; unbind clears the same eight fields and may run only once.
 */
package com.ixratia.app.module.common.templateholder.recom;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixratia.app.R;

public class TemplateSelectCirclesVH_ViewBinding implements Unbinder {
    private TemplateSelectCirclesVH target;

    public TemplateSelectCirclesVH_ViewBinding(TemplateSelectCirclesVH target, View source) {
        this.target = target;
        // Typed lookups throw if the id is missing or the view is of another type. ll_circles must
        // be a LinearLayout because the holder casts its rows' params to
        // LinearLayout.LayoutParams.
        target.ll_circles = Utils.findRequiredViewAsType(source, R.id.ll_circles, "field 'll_circles'", LinearLayout.class);
        // The field scrollView is filled from the view with id scroll_circles.
        target.scrollView = Utils.findRequiredViewAsType(source, R.id.scroll_circles, "field 'scrollView'", ScrollView.class);
        target.tv_label = Utils.findRequiredViewAsType(source, R.id.tv_label, "field 'tv_label'", TextView.class);
        target.iv_circle_logo = Utils.findRequiredViewAsType(source, R.id.iv_circle_logo, "field 'iv_circle_logo'", ImageView.class);
        target.tv_circle_name = Utils.findRequiredViewAsType(source, R.id.tv_circle_name, "field 'tv_circle_name'", TextView.class);
        target.tv_circle_desc = Utils.findRequiredViewAsType(source, R.id.tv_circle_desc, "field 'tv_circle_desc'", TextView.class);
        // The two click targets are looked up untyped, as plain View.
        target.rl_more_select_circles = Utils.findRequiredView(source, R.id.rl_more_select_circles, "field 'rl_more_select_circles'");
        target.select_circles_alpha_for_click = Utils.findRequiredView(source, R.id.select_circles_alpha_for_click, "field 'select_circles_alpha_for_click'");
    }

    @Override
    public void unbind() {
        TemplateSelectCirclesVH target = this.target;
        // A second unbind fails here, since target is set to null below.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ll_circles = null;
        target.scrollView = null;
        target.tv_label = null;
        target.iv_circle_logo = null;
        target.tv_circle_name = null;
        target.tv_circle_desc = null;
        target.rl_more_select_circles = null;
        target.select_circles_alpha_for_click = null;
    }
}
