/*
 * ButterKnife binding for TemplateHotSpotSelectionVH. The constructor looks up the two item lists,
 * the sticky nav layout and the more button in the source view and writes them into the holder's
 * fields, and unbind nulls the same four fields. Each lookup fails with an exception naming the
 * field if the view is absent or of the wrong type.
 */
package com.ixratia.app.module.common.templateholder.recom;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixratia.app.R;
import com.ixratia.app.base.widget.StickyNavLayout;
import com.ixratia.app.ui.widget.ItemRecyclerView;

public class TemplateHotSpotSelectionVH_ViewBinding implements Unbinder {
  private TemplateHotSpotSelectionVH target;

  @UiThread
  public TemplateHotSpotSelectionVH_ViewBinding(TemplateHotSpotSelectionVH target, View source) {
    this.target = target;

    target.irv_hot_spot_has_more = Utils.findRequiredViewAsType(source, R.id.irv_hot_spot_has_more, "field 'irv_hot_spot_has_more'", ItemRecyclerView.class);
    target.irv_hot_spot_no_more = Utils.findRequiredViewAsType(source, R.id.irv_hot_spot_no_more, "field 'irv_hot_spot_no_more'", ItemRecyclerView.class);
    target.navlayout_list_root = Utils.findRequiredViewAsType(source, R.id.navlayout_list_root, "field 'navlayout_list_root'", StickyNavLayout.class);
    target.tvMore = Utils.findRequiredViewAsType(source, R.id.tv_more, "field 'tvMore'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TemplateHotSpotSelectionVH target = this.target;
    // A second unbind throws, because the first call clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.irv_hot_spot_has_more = null;
    target.irv_hot_spot_no_more = null;
    target.navlayout_list_root = null;
    target.tvMore = null;
  }
}
