/*
 * ButterKnife binding for TemplateLiveOperVH. The constructor finds the title, the card row and
 * the more area in the source view and writes them into the holder, and unbind clears those
 * fields.
 */
package com.ixratia.app.module.common.templateholder.recom;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixratia.app.R;

public class TemplateLiveOperVH_ViewBinding implements Unbinder {
  private TemplateLiveOperVH target;

  @UiThread
  public TemplateLiveOperVH_ViewBinding(TemplateLiveOperVH target, View source) {
    this.target = target;

    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.llLive = Utils.findRequiredViewAsType(source, R.id.ll_live, "field 'llLive'", LinearLayout.class);
    // rl_more is also the tag key that bind uses to store the item on this view.
    target.rlMore = Utils.findRequiredViewAsType(source, R.id.rl_more, "field 'rlMore'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TemplateLiveOperVH target = this.target;
    // unbind may run only once; a second call finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.llLive = null;
    target.rlMore = null;
  }
}
