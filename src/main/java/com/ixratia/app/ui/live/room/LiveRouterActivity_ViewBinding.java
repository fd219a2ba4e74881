/*
 * Binds the router activity's root, error frame and loading views to its fields; unbind nulls them
 * once and then hands off to the base binding.
 */
package com.ixratia.app.ui.live.room;

import android.view.View;

import butterknife.internal.Utils;

import com.ixratia.app.R;
import com.ixratia.app.base.BaseActivity_ViewBinding;
import com.ixratia.app.base.LoadFrameLayout;

public class LiveRouterActivity_ViewBinding extends BaseActivity_ViewBinding {

  private LiveRouterActivity target;

  /**
   * Searches the whole window through the activity's decor view.
   */
  public LiveRouterActivity_ViewBinding(LiveRouterActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public LiveRouterActivity_ViewBinding(LiveRouterActivity target, View source) {
    super(target, source);

    this.target = target;

    // All three ids must exist in the layout, or findRequiredView throws; only loadFrameLayout is
    // cast-checked.
    target.rl_live_router_root = Utils.findRequiredView(source, R.id.rl_live_router_root, "field 'rl_live_router_root'");
    target.loadFrameLayout = Utils.findRequiredViewAsType(source, R.id.loadFrameLayout, "field 'loadFrameLayout'", LoadFrameLayout.class);
    target.layout_loading = Utils.findRequiredView(source, R.id.layout_loading, "field 'layout_loading'");
  }

  @Override
  public void unbind() {
    LiveRouterActivity target = this.target;
    // A second unbind finds target already cleared and throws instead of running twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rl_live_router_root = null;
    target.loadFrameLayout = null;
    target.layout_loading = null;

    super.unbind();
  }
}
