/*
 * Wires the fragment's extra views and its two click targets after the base binding, and undoes
 * both on unbind. tv_action and rl_focus_more get debouncing listeners that forward to the
 * fragment's onClick. unbind clears the fragment's view fields, then detaches those listeners
 * before dropping its own view references.
 */
package com.ixratia.app.module.tabHome.focus;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixratia.app.R;
import com.ixratia.app.base.list.fragment.BaseLazyListFragment_ViewBinding;

public class HomeDynamicFragment_ViewBinding<T extends HomeDynamicFragment> extends BaseLazyListFragment_ViewBinding<T> {
  /**
   * Kept so that unbind can detach the listeners set here.
   */
  private View viewTvAction;
  private View viewRlFocusMore;

  @UiThread
  public HomeDynamicFragment_ViewBinding(T target, View source) {
    super(target, source);

    target.ll_no_focus = Utils.findRequiredView(source, R.id.ll_no_focus, "field 'll_no_focus'");
    target.iv_anim_light = Utils.findRequiredView(source, R.id.iv_anim_light, "field 'iv_anim_light'");
    target.iv_anim_deep = Utils.findRequiredView(source, R.id.iv_anim_deep, "field 'iv_anim_deep'");
    target.tv_start = Utils.findRequiredViewAsType(source, R.id.tv_start, "field 'tv_start'", TextView.class);
    target.rl_dynamic_header = Utils.findRequiredView(source, R.id.rl_dynamic_header, "field 'rl_dynamic_header'");
    viewTvAction = Utils.findRequiredView(source, R.id.tv_action, "method 'onClick'");
    // The debouncing listener ignores further clicks until the main thread enables clicks again.
    // This guard is separate from the fragment's isFastDoubleClick check.
    viewTvAction.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    viewRlFocusMore = Utils.findRequiredView(source, R.id.rl_focus_more, "method 'onClick'");
    viewRlFocusMore.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    // Read into a local first, so the fragment's fields can still be cleared after super.unbind
    // has run.
    HomeDynamicFragment target = (HomeDynamicFragment) this.target;

    super.unbind();

    target.ll_no_focus = null;
    target.iv_anim_light = null;
    target.iv_anim_deep = null;
    target.tv_start = null;
    target.rl_dynamic_header = null;

    // Removing the listeners stops these views from holding the fragment through the anonymous
    // listener classes.
    viewTvAction.setOnClickListener(null);
    viewTvAction = null;
    viewRlFocusMore.setOnClickListener(null);
    viewRlFocusMore = null;
  }
}
