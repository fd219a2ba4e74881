/*
 * Looks up MrsProjectDetailActivity's fourteen bound views in its layout and assigns them to the
 * activity's fields after the base binding has run; unbind sets the same fourteen fields back to
 * null. No click listeners are set here, so the only state this binding keeps is the target
 * activity.
 */
package com.ixratia.app.module.userBusiness.user.mrs;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.Utils;

import com.ixratia.app.R;
import com.ixratia.app.base.list.activity.BaseLoadWithHeaderActivity_ViewBinding;
import com.google.android.material.appbar.AppBarLayout;

public class MrsProjectDetailActivity_ViewBinding extends BaseLoadWithHeaderActivity_ViewBinding {
  /**
   * Null after unbind; a second unbind then throws.
   */
  private MrsProjectDetailActivity target;

  @UiThread
  public MrsProjectDetailActivity_ViewBinding(MrsProjectDetailActivity target) {
    // Uses the window's decor view as the root in which views are looked up.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MrsProjectDetailActivity_ViewBinding(MrsProjectDetailActivity target, View source) {
    // The base binding runs first, so its views are bound before these fields.
    super(target, source);

    this.target = target;

    // Each lookup throws, naming the field, if the id is missing from the layout or the view has
    // another type.
    target.img_mrs_logo = Utils.findRequiredViewAsType(source, R.id.img_mrs_logo, "field 'img_mrs_logo'", ImageView.class);
    target.tv_mrs_name = Utils.findRequiredViewAsType(source, R.id.tv_mrs_name, "field 'tv_mrs_name'", TextView.class);
    target.tv_mrs_intro = Utils.findRequiredViewAsType(source, R.id.tv_mrs_intro, "field 'tv_mrs_intro'", TextView.class);
    target.tv_trades_1 = Utils.findRequiredViewAsType(source, R.id.tv_trades_1, "field 'tv_trades_1'", TextView.class);
    target.tv_trades_2 = Utils.findRequiredViewAsType(source, R.id.tv_trades_2, "field 'tv_trades_2'", TextView.class);
    target.tv_base_intro = Utils.findRequiredViewAsType(source, R.id.tv_base_intro, "field 'tv_base_intro'", TextView.class);
    target.ll_point = Utils.findRequiredViewAsType(source, R.id.ll_point, "field 'll_point'", LinearLayout.class);
    target.ll_history = Utils.findRequiredViewAsType(source, R.id.ll_history, "field 'll_history'", LinearLayout.class);
    target.ll_member = Utils.findRequiredViewAsType(source, R.id.ll_member, "field 'll_member'", LinearLayout.class);
    target.app_bar = Utils.findRequiredViewAsType(source, R.id.app_bar, "field 'app_bar'", AppBarLayout.class);
    target.c_back = Utils.findRequiredViewAsType(source, R.id.c_back, "field 'c_back'", ImageView.class);
    target.toolbar_name = Utils.findRequiredViewAsType(source, R.id.toolbar_name, "field 'toolbar_name'", TextView.class);
    target.dd_shadow = Utils.findRequiredViewAsType(source, R.id.dd_shadow, "field 'dd_shadow'", FrameLayout.class);
    target.img_bg = Utils.findRequiredViewAsType(source, R.id.img_bg, "field 'img_bg'", ImageView.class);
  }

  @Override
  public void unbind() {
    MrsProjectDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields so that a repeat call fails at the check above.
    this.target = null;

    target.img_mrs_logo = null;
    target.tv_mrs_name = null;
    target.tv_mrs_intro = null;
    target.tv_trades_1 = null;
    target.tv_trades_2 = null;
    target.tv_base_intro = null;
    target.ll_point = null;
    target.ll_history = null;
    target.ll_member = null;
    target.app_bar = null;
    target.c_back = null;
    target.toolbar_name = null;
    target.dd_shadow = null;
    target.img_bg = null;

    // The base binding is cleared last, the reverse of the order used in the constructor.
    super.unbind();
  }
}
