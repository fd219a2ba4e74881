/*
 * Fills the four view fields of BusinessThemeHolder from a root view by id, and clears them on
 * unbind. Each lookup names its field, so a missing id can be reported in terms of the field it
 * was meant for. A second unbind throws.
 */
package com.ixratia.app.module.common.templateholder;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixratia.app.R;
import com.ixratia.app.base.widget.RatioByWidthImageView;

public class BusinessThemeHolder_ViewBinding implements Unbinder {

    private BusinessThemeHolder target;

    public BusinessThemeHolder_ViewBinding(BusinessThemeHolder target, View source) {
        this.target = target;
        target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
        target.business_theme_iv = Utils.findRequiredViewAsType(source, R.id.business_theme_iv, "field " +
                "'business_theme_iv'", RatioByWidthImageView.class);
        target.tv_time = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tv_time'", TextView.class);
        // Uses findRequiredView without a cast because the field is a plain View.
        target.business_theme_divider_view = Utils.findRequiredView(source, R.id.business_theme_divider_view,
                "field 'business_theme_divider_view'");
    }

    @Override
    public void unbind() {
        BusinessThemeHolder target = this.target;
        // A null target means unbind already ran, so a second call fails fast.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tv_title = null;
        target.business_theme_iv = null;
        target.tv_time = null;
        target.business_theme_divider_view = null;
    }
}
