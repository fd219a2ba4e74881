/*
 * Assigns each of the sixteen view fields of TemplateThemeOperVH by finding its id in the source
 * view and checking its class. unbind sets every one of those fields back to null.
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
import com.ixratia.app.base.widget.RatioFrameLayout;
import com.ixratia.app.ui.widget.FakeBoldTextView;

public class TemplateThemeOperVH_ViewBinding implements Unbinder {
  /**
   * Held only until unbind; a null value marks the bindings as already cleared.
   */
  private TemplateThemeOperVH target;

  /**
   * Every lookup is required. A missing id, or a view of a class other than the one given, throws
   * with the field name in the message, so the layout must contain all sixteen ids with matching
   * view classes.
   */
  public TemplateThemeOperVH_ViewBinding(TemplateThemeOperVH target, View source) {
    this.target = target;

    target.ivCover = Utils.findRequiredViewAsType(source, R.id.iv_cover, "field 'ivCover'", ImageView.class);
    target.tvDuration = Utils.findRequiredViewAsType(source, R.id.tv_duration, "field 'tvDuration'", TextView.class);
    target.blurIconLayoutBlurIconBg = Utils.findRequiredViewAsType(source, R.id.blurIconLayout_blurIconBg, "field 'blurIconLayoutBlurIconBg'", BlurIconLayout.class);
    target.flCover = Utils.findRequiredViewAsType(source, R.id.fl_cover, "field 'flCover'", RatioFrameLayout.class);
    target.tvWidgetTitle = Utils.findRequiredViewAsType(source, R.id.tv_widgetTitle, "field 'tvWidgetTitle'", TextView.class);
    target.blurLayoutBottom = Utils.findRequiredViewAsType(source, R.id.blur_layout_bottom, "field 'blurLayoutBottom'", FrameLayout.class);
    target.ivCover2 = Utils.findRequiredViewAsType(source, R.id.iv_cover2, "field 'ivCover2'", ImageView.class);
    target.tvDuration2 = Utils.findRequiredViewAsType(source, R.id.tv_duration2, "field 'tvDuration2'", TextView.class);
    target.blurIconLayoutBlurIconBg2 = Utils.findRequiredViewAsType(source, R.id.blurIconLayout_blurIconBg2, "field 'blurIconLayoutBlurIconBg2'", BlurIconLayout.class);
    target.flCover2 = Utils.findRequiredViewAsType(source, R.id.fl_cover2, "field 'flCover2'", RatioFrameLayout.class);
    target.tvWidgetTitle2 = Utils.findRequiredViewAsType(source, R.id.tv_widgetTitle2, "field 'tvWidgetTitle2'", TextView.class);
    target.blurLayoutBottom2 = Utils.findRequiredViewAsType(source, R.id.blur_layout_bottom2, "field 'blurLayoutBottom2'", FrameLayout.class);
    target.rlView1 = Utils.findRequiredViewAsType(source, R.id.rl_view1, "field 'rlView1'", RelativeLayout.class);
    target.rlView2 = Utils.findRequiredViewAsType(source, R.id.rl_view2, "field 'rlView2'", RelativeLayout.class);
    target.rlMore = Utils.findRequiredViewAsType(source, R.id.rl_more, "field 'rlMore'", RelativeLayout.class);
    // The layout's tv_title must be a FakeBoldTextView; a plain TextView fails the class check.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", FakeBoldTextView.class);
  }

  @Override
  public void unbind() {
    TemplateThemeOperVH target = this.target;
    // A repeated unbind fails here instead of nulling the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the fields guarantees that the check above catches any later call.
    this.target = null;

    // After these assignments the holder has no views, so binding it again would fail on null
    // fields.
    target.ivCover = null;
    target.tvDuration = null;
    target.blurIconLayoutBlurIconBg = null;
    target.flCover = null;
    target.tvWidgetTitle = null;
    target.blurLayoutBottom = null;
    target.ivCover2 = null;
    target.tvDuration2 = null;
    target.blurIconLayoutBlurIconBg2 = null;
    target.flCover2 = null;
    target.tvWidgetTitle2 = null;
    target.blurLayoutBottom2 = null;
    target.rlView1 = null;
    target.rlView2 = null;
    target.rlMore = null;
    target.tvTitle = null;
  }
}
