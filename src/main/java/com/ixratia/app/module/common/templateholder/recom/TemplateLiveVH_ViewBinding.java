/*
 * Resolves the live holder's seven view fields from the inflated layout, checking each against its
 * declared class, and nulls them on unbind. A missing id or a view of the wrong class throws at
 * construction, with the field name in the message. Each lookup is independent, so their order
 * does not matter. unbind runs once; the target is cleared first, so a repeated call throws
 * IllegalStateException.
 */
package com.ixratia.app.module.common.templateholder.recom;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixratia.app.R;
import com.ixratia.app.base.widget.BlurIconLayout;
import com.ixratia.app.base.widget.RatioByWidthImageView;
import com.ixratia.app.ui.widget.NewLiveTagsViewTop;

public class TemplateLiveVH_ViewBinding implements Unbinder {

    private TemplateLiveVH target;

    public TemplateLiveVH_ViewBinding(TemplateLiveVH target, View source) {
        this.target = target;

        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title,
                "field 'tvTitle'", TextView.class);
        // The typed lookup casts to the custom widget classes, so the layout must use these
        // classes or their subclasses for these ids.
        target.ivMain = Utils.findRequiredViewAsType(source, R.id.iv_main, "field " +
                "'ivMain'", RatioByWidthImageView.class);
        target.live_top = Utils.findRequiredViewAsType(source, R.id.v_tags,
                "field 'live_top'", NewLiveTagsViewTop.class);
        target.blur_layout = Utils.findRequiredViewAsType(source, R.id.blur_layout,
                "field 'blur_layout'", BlurIconLayout.class);
        target.tvTopOne = Utils.findRequiredViewAsType(source, R.id.tv_top_one, "field "
                + "'tvTopOne'", TextView.class);
        target.publishTimeTv = Utils.findRequiredViewAsType(source, R.id
                .live_publish_time_tv, "field 'publishTimeTv'", TextView.class);
        target.dividerView = Utils.findRequiredView(source, R.id.live_divider_view,
                "field 'dividerView'");
    }

    @Override
    public void unbind() {
        TemplateLiveVH target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // After unbind, bind and setDividerShow would fail on the null fields, while
        // setTextViewRead checks tvTitle and does nothing.
        target.tvTitle = null;
        target.ivMain = null;
        target.live_top = null;
        target.blur_layout = null;
        target.tvTopOne = null;
        target.publishTimeTv = null;
        target.dividerView = null;
    }
}
