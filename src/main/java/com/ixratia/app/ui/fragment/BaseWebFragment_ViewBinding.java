/*
 * Binds the optional loading layout of a BaseWebFragment from its inflated view and clears it on
 * unbind; findOptional leaves the field null when the layout lacks that id, which is why the
 * fragment null-checks it.
 */
package com.ixratia.app.ui.fragment;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixratia.app.R;
import com.ixratia.app.base.LoadFrameLayout;

public class BaseWebFragment_ViewBinding implements Unbinder {
  private BaseWebFragment target;

  public BaseWebFragment_ViewBinding(BaseWebFragment target, View source) {
    this.target = target;

    target.mLoadFrameLayout = Utils.findOptionalViewAsType(source, R.id.base_web_loading_layout, "field 'mLoadFrameLayout'", LoadFrameLayout.class);
  }

  @Override
  public void unbind() {
    BaseWebFragment target = this.target;
    // A second unbind throws, because target is cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mLoadFrameLayout = null;
  }
}
