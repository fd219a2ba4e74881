/*
 * Connects the view fields of a SelectedThemeItemAdapter.VH to the views of its item layout and
 * clears them again. The constructor looks up each view in source by id and assigns it to the
 * holder, cast to the field's type; unbind sets every field back to null.
 */
package com.ixratia.app.module.tabLive.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixratia.app.R;

public class SelectedThemeItemAdapter$VH_ViewBinding implements Unbinder {
  private SelectedThemeItemAdapter.VH target;

  public SelectedThemeItemAdapter$VH_ViewBinding(SelectedThemeItemAdapter.VH target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if a view with this id is missing from source or has another
    // type, so the item layout must contain all six ids.
    target.imgThemeBg = Utils.findRequiredViewAsType(source, R.id.img_theme_bg, "field 'imgThemeBg'", ImageView.class);
    target.tvUpdateTime = Utils.findRequiredViewAsType(source, R.id.tv_update_time, "field 'tvUpdateTime'", TextView.class);
    target.rlThemeBg = Utils.findRequiredViewAsType(source, R.id.rl_theme_bg, "field 'rlThemeBg'", RelativeLayout.class);
    target.tvThemeName = Utils.findRequiredViewAsType(source, R.id.tv_theme_name, "field 'tvThemeName'", TextView.class);
    target.itemSelectedTheme = Utils.findRequiredViewAsType(source, R.id.item_selected_theme, "field 'itemSelectedTheme'", RelativeLayout.class);
    target.llSelectedThemeLookMore = Utils.findRequiredViewAsType(source, R.id.ll_selected_theme_look_more, "field 'llSelectedThemeLookMore'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    SelectedThemeItemAdapter.VH target = this.target;
    // A second unbind call fails here, because the first call already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgThemeBg = null;
    target.tvUpdateTime = null;
    target.rlThemeBg = null;
    target.tvThemeName = null;
    target.itemSelectedTheme = null;
    target.llSelectedThemeLookMore = null;
  }
}
