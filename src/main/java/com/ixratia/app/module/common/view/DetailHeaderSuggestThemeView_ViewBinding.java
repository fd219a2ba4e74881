/*
 * Connects the four child views of DetailHeaderSuggestThemeView to its fields by id, and sets them
 * back to null on unbind. Each lookup fails with an exception naming the field if the view is
 * absent or of another type.
 */
package com.ixratia.app.module.common.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixratia.app.R;

public class DetailHeaderSuggestThemeView_ViewBinding implements Unbinder {
    private DetailHeaderSuggestThemeView target;

    public DetailHeaderSuggestThemeView_ViewBinding(DetailHeaderSuggestThemeView target) {
        // The layout is inflated into the view itself, so the view is also where the children are
        // searched.
        this(target, target);
    }

    public DetailHeaderSuggestThemeView_ViewBinding(DetailHeaderSuggestThemeView target, View source) {
        this.target = target;

        target.iv_image = Utils.findRequiredViewAsType(source, R.id.iv_image, "field 'iv_image'", ImageView.class);
        target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
        target.tv_follow_number = Utils.findRequiredViewAsType(source, R.id.tv_follow_number, "field 'tv_follow_number'", TextView.class);
        target.tv_follow_subject = Utils.findRequiredViewAsType(source, R.id.tv_follow_subject, "field 'tv_follow_subject'", TextView.class);
    }

    @Override
    public void unbind() {
        DetailHeaderSuggestThemeView target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared before the fields, so a second unbind hits the check above and throws instead of
        // running again.
        this.target = null;

        target.iv_image = null;
        target.tv_title = null;
        target.tv_follow_number = null;
        target.tv_follow_subject = null;
    }
}
