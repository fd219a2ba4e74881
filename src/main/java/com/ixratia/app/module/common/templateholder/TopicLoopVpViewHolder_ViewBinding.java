/*
 * Finds the banner container, the LoopView and the circle indicator of a TopicLoopVpViewHolder by
 * id under the source view and writes them into its fields; unbind clears them. rl_banner is bound
 * as a plain View because the holder only changes its visibility.
 */
package com.ixratia.app.module.common.templateholder;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixratia.app.R;
import com.ixratia.app.ui.widget.banner.LoopView;
import com.ixratia.app.ui.widget.banner.SimpleCircleIndicator;

public class TopicLoopVpViewHolder_ViewBinding implements Unbinder {
  private TopicLoopVpViewHolder target;

  @UiThread
  public TopicLoopVpViewHolder_ViewBinding(TopicLoopVpViewHolder target, View source) {
    this.target = target;

    target.rl_banner = Utils.findRequiredView(source, R.id.rl_banner, "field 'rl_banner'");
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager_loop, "field 'viewPager'", LoopView.class);
    target.indicator = Utils.findRequiredViewAsType(source, R.id.indicator, "field 'indicator'", SimpleCircleIndicator.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TopicLoopVpViewHolder target = this.target;
    // Throws when called again after the fields have already been cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rl_banner = null;
    target.viewPager = null;
    target.indicator = null;
  }
}
