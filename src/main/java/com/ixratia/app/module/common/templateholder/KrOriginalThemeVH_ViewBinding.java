/*
 * Connects KrOriginalThemeVH's view fields to views found by id under a source view, and clears
 * them again. The constructor looks up each id and casts it to the field's type; a missing view or
 * wrong type makes the lookup fail with the field name in its message. unbind may run only once:
 * it drops the target reference first, then nulls every bound field.
 */
package com.ixratia.app.module.common.templateholder;

import android.view.View;
import android.widget.ImageView;
import android.widget.Space;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixratia.app.R;
import com.ixratia.app.ui.widget.FakeBoldTextView;

public class KrOriginalThemeVH_ViewBinding implements Unbinder {
  private KrOriginalThemeVH target;

  public KrOriginalThemeVH_ViewBinding(KrOriginalThemeVH target, View source) {
    this.target = target;

    target.ivLogo = Utils.findRequiredViewAsType(source, R.id.iv_logo, "field 'ivLogo'", ImageView.class);
    target.tvLogo = Utils.findRequiredViewAsType(source, R.id.tv_logo, "field 'tvLogo'", FakeBoldTextView.class);
    target.ivOriginalFollow = Utils.findRequiredViewAsType(source, R.id.iv_original_follow, "field 'ivOriginalFollow'", ImageView.class);
    target.ivMain = Utils.findRequiredViewAsType(source, R.id.iv_main, "field 'ivMain'", ImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvAuthorTime = Utils.findRequiredViewAsType(source, R.id.tv_author_time, "field 'tvAuthorTime'", TextView.class);
    target.v_tags_left_bottom = Utils.findRequiredViewAsType(source, R.id.v_tags, "field 'v_tags_left_bottom'", TextView.class);
    target.mark_space = Utils.findRequiredViewAsType(source, R.id.mark_space, "field 'mark_space'", Space.class);
  }

  @Override
  public void unbind() {
    KrOriginalThemeVH target = this.target;
    // A second unbind finds target already null and throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the fields is what makes any repeated call hit the check above.
    this.target = null;

    target.ivLogo = null;
    target.tvLogo = null;
    target.ivOriginalFollow = null;
    target.ivMain = null;
    target.tvTitle = null;
    target.tvAuthorTime = null;
      target.v_tags_left_bottom = null;
      target.mark_space = null;
  }
}
