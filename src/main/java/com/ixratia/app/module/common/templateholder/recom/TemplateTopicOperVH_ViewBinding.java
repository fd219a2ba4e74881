/*
 * Connects TemplateTopicOperVH to its inflated layout in the Butter Knife style. The constructor
 * looks up each of the holder's fourteen bound views by id in source, checks each against its
 * declared type, and assigns it to the matching field. unbind sets those same fields back to null
 * and may be called only once.
 */
package com.ixratia.app.module.common.templateholder.recom;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixratia.app.R;
import com.ixratia.app.base.widget.BlurIconLayout;
import com.ixratia.app.ui.widget.FakeBoldTextView;

public class TemplateTopicOperVH_ViewBinding implements Unbinder {

    /**
     * Holds the holder until unbind; null means the bindings have already been cleared.
     */
    private TemplateTopicOperVH target;

    public TemplateTopicOperVH_ViewBinding(TemplateTopicOperVH target, View source) {
        this.target = target;
         // The quoted field name is used in the error message if the id is missing from source or
         // the view has the wrong type.
         target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", FakeBoldTextView.class);
        target.rlMore = Utils.findRequiredViewAsType(source, R.id.rl_more, "field 'rlMore'", RelativeLayout.class);
        target.ivCover = Utils.findRequiredViewAsType(source, R.id.iv_cover, "field 'ivCover'", ImageView.class);
        target.tvDuration = Utils.findRequiredViewAsType(source, R.id.tv_duration, "field 'tvDuration'", TextView.class);
        target.blurIconLayoutBlurIconBg = Utils.findRequiredViewAsType(source, R.id.blurIconLayout_blurIconBg, "field 'blurIconLayoutBlurIconBg'", BlurIconLayout.class);
        target.tvWidgetTitle = Utils.findRequiredViewAsType(source, R.id.tv_widgetTitle, "field 'tvWidgetTitle'", TextView.class);
        target.blurLayoutBottom = Utils.findRequiredViewAsType(source, R.id.blur_layout_bottom, "field 'blurLayoutBottom'", FrameLayout.class);
        target.rlView1 = Utils.findRequiredViewAsType(source, R.id.rl_view1, "field 'rlView1'", RelativeLayout.class);
        target.ivCover2 = Utils.findRequiredViewAsType(source, R.id.iv_cover2, "field 'ivCover2'", ImageView.class);
        target.tvDuration2 = Utils.findRequiredViewAsType(source, R.id.tv_duration2, "field 'tvDuration2'", TextView.class);
        target.blurIconLayoutBlurIconBg2 = Utils.findRequiredViewAsType(source, R.id.blurIconLayout_blurIconBg2, "field 'blurIconLayoutBlurIconBg2'", BlurIconLayout.class);
        target.tvWidgetTitle2 = Utils.findRequiredViewAsType(source, R.id.tv_widgetTitle2, "field 'tvWidgetTitle2'", TextView.class);
        target.blurLayoutBottom2 = Utils.findRequiredViewAsType(source, R.id.blur_layout_bottom2, "field 'blurLayoutBottom2'", FrameLayout.class);
        target.rlView2 = Utils.findRequiredViewAsType(source, R.id.rl_view2, "field 'rlView2'", RelativeLayout.class);
    }

    @Override
    public void unbind() {
        // A local copy lets the fields be cleared after the instance field has been nulled.
        TemplateTopicOperVH target = this.target;
        // A second unbind throws instead of silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

         // Every bound field is nulled so the holder stops referencing the views after unbind.
         target.tvTitle = null;
        target.rlMore = null;
        target.ivCover = null;
        target.tvDuration = null;
        target.blurIconLayoutBlurIconBg = null;
        target.tvWidgetTitle = null;
        target.blurLayoutBottom = null;
        target.rlView1 = null;
        target.ivCover2 = null;
        target.tvDuration2 = null;
        target.blurIconLayoutBlurIconBg2 = null;
        target.tvWidgetTitle2 = null;
        target.blurLayoutBottom2 = null;
        target.rlView2 = null;
    }
}
