/*
 * Connects HotSpotSelectionItemVH's annotated fields to views under a given root view and later
 * clears them. The constructor looks up each id with Butter Knife's required-view helpers, which
 * throw when an id is missing or the view has the wrong type. unbind nulls every field and the
 * target.
 */
package com.ixratia.app.module.common.templateholder.recom;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixratia.app.R;
import com.ixratia.app.base.widget.BlurIconLayout;
import com.ixratia.app.ui.widget.FakeBoldTextView;

public class HotSpotSelectionItemVH_ViewBinding implements Unbinder {
  private HotSpotSelectionItemVH target;

  public HotSpotSelectionItemVH_ViewBinding(HotSpotSelectionItemVH target, View source) {
    this.target = target;

    target.ivCover = Utils.findRequiredViewAsType(source, R.id.iv_cover, "field 'ivCover'", ImageView.class);
    target.tvTopMark = Utils.findRequiredViewAsType(source, R.id.tv_top_mark, "field 'tvTopMark'", TextView.class);
    // This view is looked up without a type check because the field is a plain View.
    target.vFooterPrePart = Utils.findRequiredView(source, R.id.v_footer_pre_part, "field 'vFooterPrePart'");
    target.tvLeftBottom = Utils.findRequiredViewAsType(source, R.id.tv_left_bottom, "field 'tvLeftBottom'", TextView.class);
    target.tvTitleSS = Utils.findRequiredViewAsType(source, R.id.tv_title_ss, "field 'tvTitleSS'", FakeBoldTextView.class);
    target.blurLayout = Utils.findRequiredViewAsType(source, R.id.blurLayout, "field 'blurLayout'", BlurIconLayout.class);
    target.tvDuration = Utils.findRequiredViewAsType(source, R.id.tv_duration, "field 'tvDuration'", TextView.class);
    target.tvLabel = Utils.findRequiredViewAsType(source, R.id.tv_label, "field 'tvLabel'", TextView.class);
    target.ivCoverAlpha = Utils.findRequiredViewAsType(source, R.id.iv_cover_alpha, "field 'ivCoverAlpha'", ImageView.class);
  }

  /**
   * unbind may run only once: a second call finds target already null and throws
   * IllegalStateException.
   */
  @Override
  public void unbind() {
    HotSpotSelectionItemVH target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivCover = null;
    target.tvTopMark = null;
    target.vFooterPrePart = null;
    target.tvLeftBottom = null;
    target.tvTitleSS = null;
    target.blurLayout = null;
    target.tvDuration = null;
    target.tvLabel = null;
    target.ivCoverAlpha = null;
  }
}
