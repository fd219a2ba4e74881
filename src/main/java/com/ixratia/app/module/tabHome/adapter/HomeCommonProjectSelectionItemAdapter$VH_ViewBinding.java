/*
 * Binds the five views of a project-selection card holder. The constructor looks up each view by
 * id in the source view, failing with a message that names the field if the view is missing or of
 * the wrong type, and stores it on the target VH. unbind clears those fields and the target, and a
 * second call throws IllegalStateException.
 */
package com.ixratia.app.module.tabHome.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixratia.app.R;

public class HomeCommonProjectSelectionItemAdapter$VH_ViewBinding implements Unbinder {
  /**
   * Becomes null once unbind has run, which is how a repeated unbind is detected.
   */
  private HomeCommonProjectSelectionItemAdapter.VH target;

  @UiThread
  public HomeCommonProjectSelectionItemAdapter$VH_ViewBinding(HomeCommonProjectSelectionItemAdapter.VH target,
      View source) {
    this.target = target;

    target.ivLogo = Utils.findRequiredViewAsType(source, R.id.iv_logo, "field 'ivLogo'", ImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvDesc = Utils.findRequiredViewAsType(source, R.id.tv_desc, "field 'tvDesc'", TextView.class);
    target.tvTagOne = Utils.findRequiredViewAsType(source, R.id.tv_tag_one, "field 'tvTagOne'", TextView.class);
    target.tvTagTwo = Utils.findRequiredViewAsType(source, R.id.tv_tag_two, "field 'tvTagTwo'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HomeCommonProjectSelectionItemAdapter.VH target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivLogo = null;
    target.tvName = null;
    target.tvDesc = null;
    target.tvTagOne = null;
    target.tvTagTwo = null;
  }
}
