/*
 * Fills the activity's pager, indicator and close-button fields by looking up each view by id
 * under the given root, which defaults to the window's decor view. A missing view or one of the
 * wrong type fails at bind time. unbind nulls the same fields and throws IllegalStateException on
 * a second call.
 */
package com.ixratia.app.module.achieve;

import android.view.View;
import android.widget.ImageView;

import butterknife.internal.Utils;

import com.ixratia.app.R;
import com.ixratia.app.base.BaseActivity_ViewBinding;
import com.ixratia.app.ui.widget.banner.LoopView;
import com.ixratia.app.ui.widget.banner.SimpleCircleIndicator;

public class AchieveDetailsFullScreenActivity_ViewBinding extends BaseActivity_ViewBinding {
  private AchieveDetailsFullScreenActivity target;

  public AchieveDetailsFullScreenActivity_ViewBinding(AchieveDetailsFullScreenActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public AchieveDetailsFullScreenActivity_ViewBinding(AchieveDetailsFullScreenActivity target,
      View source) {
    super(target, source);

    this.target = target;

    target.viewPagerLoop = Utils.findRequiredViewAsType(source, R.id.viewPager_loop, "field 'viewPagerLoop'", LoopView.class);
    target.indicator = Utils.findRequiredViewAsType(source, R.id.indicator, "field 'indicator'", SimpleCircleIndicator.class);
    target.ivClose = Utils.findRequiredViewAsType(source, R.id.iv_close, "field 'ivClose'", ImageView.class);
  }

  @Override
  public void unbind() {
    AchieveDetailsFullScreenActivity target = this.target;
    // target is cleared before the fields are, so any later unbind call fails this check.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.viewPagerLoop = null;
    target.indicator = null;
    target.ivClose = null;

    super.unbind();
  }
}
