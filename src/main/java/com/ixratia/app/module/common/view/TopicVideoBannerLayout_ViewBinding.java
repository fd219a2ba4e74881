/*
 * Connects the image, title, time and blur views of a TopicVideoBannerLayout to its fields by id,
 * and clears them on unbind. Each lookup fails with an exception naming the field if the view is
 * absent or of the wrong type.
 */
package com.ixratia.app.module.common.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixratia.app.R;
import com.ixratia.app.base.widget.BlurIconLayout;

public class TopicVideoBannerLayout_ViewBinding implements Unbinder {
    private TopicVideoBannerLayout target;

    public TopicVideoBannerLayout_ViewBinding(TopicVideoBannerLayout target) {
        // The layout is inflated into the card itself, so the card is also where its views are
        // searched.
        this(target, target);
    }

    public TopicVideoBannerLayout_ViewBinding(TopicVideoBannerLayout target, View source) {
        this.target = target;

        target.iv_image = Utils.findRequiredViewAsType(source, R.id.iv_image, "field 'iv_image'", ImageView.class);
        target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
        target.tv_time = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tv_time'", TextView.class);
        target.blur_layout = Utils.findRequiredViewAsType(source, R.id.blur_layout, "field 'blur_layout'", BlurIconLayout.class);
    }

    @Override
    public void unbind() {
        TopicVideoBannerLayout target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared before the fields, so a second unbind throws instead of running again.
        this.target = null;

        target.iv_image = null;
        target.tv_title = null;
        target.tv_time = null;
        target.blur_layout = null;
    }
}
