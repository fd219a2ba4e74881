/*
 * Fills a TopicVideoLoopHolder's container, LoopView and indicator fields from the views with
 * matching ids under the source view, and clears them in unbind. A missing view or a type mismatch
 * makes the lookup throw.
 */
package com.ixratia.app.module.common.templateholder;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixratia.app.R;
import com.ixratia.app.ui.widget.banner.LoopView;
import com.ixratia.app.ui.widget.banner.SimpleTwoIndicator;

public class TopicVideoLoopHolder_ViewBinding implements Unbinder {
  private TopicVideoLoopHolder target;

  @UiThread
  public TopicVideoLoopHolder_ViewBinding(TopicVideoLoopHolder target, View source) {
    this.target = target;

    target.rl_loop_container = Utils.findRequiredViewAsType(source, R.id.rl_loop_container, "field 'rl_loop_container'", RelativeLayout.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager_loop, "field 'viewPager'", LoopView.class);
    target.indicator = Utils.findRequiredViewAsType(source, R.id.indicator, "field 'indicator'", SimpleTwoIndicator.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TopicVideoLoopHolder target = this.target;
    // Calling unbind twice throws, because the target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rl_loop_container = null;
    target.viewPager = null;
    target.indicator = null;
  }
}
